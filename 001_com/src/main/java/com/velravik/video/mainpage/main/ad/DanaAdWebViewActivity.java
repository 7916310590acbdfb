/*
 * Shows the web page named by the "url" intent extra in a WebView under a title bar whose left
 * image closes the screen. onCreate binds the views, hides the PDF view and shows the WebView, and
 * only then calls readHtmlFormAssets, which sets up the WebView and loads the URL.
 */
package com.velravik.video.mainpage.main.ad;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;
import com.github.barteksc.pdfviewer.PDFView;

public class DanaAdWebViewActivity extends BaseActivity {
    private String mUrl;
    private WebView mWebView;
    private PDFView mPdfView;
    private RelativeLayout titleBar;
    private TextView tvTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_webview);
        mWebView = (WebView) findViewById(R.id.webview);
        mPdfView = (PDFView) findViewById(R.id.pdfview);
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        tvTitleBar = (TextView) titleBar.findViewById(R.id.tv_titlebar_title);
        ImageView img_titlebar_left = (ImageView) titleBar.findViewById(R.id.img_titlebar_left);
        img_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The URL comes only from the launching intent, and getStringExtra returns null when the
        // "url" extra is absent.
        mUrl = getIntent().getStringExtra("url");
        // The PDF view stays hidden on this path, so the WebView is the only content shown under
        // the title bar.
        mPdfView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        readHtmlFormAssets();
    }

    /**
     * Applies JavaScript, zoom and viewport settings before loadUrl so the first load already uses
     * them. It needs mWebView to be bound first, which onCreate does.
     */
    private void readHtmlFormAssets() {
        WebSettings webSettings = mWebView.getSettings();
        //设置是否启用js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true); //是否可以缩放，默认true
        webSettings.setBuiltInZoomControls(true); //是否显示缩放按钮，默认false
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置webview推荐使用的窗口
        // Overview mode together with a wide viewport zooms out so a wide page first fits the
        // screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // Color.alpha(0) extracts the alpha of color 0, which is 0, the fully transparent color,
        // so the layout behind the WebView shows through.
        mWebView.setBackgroundColor(Color.alpha(0));// 设置背景色透明

        mWebView.loadUrl(mUrl);
    }
}
