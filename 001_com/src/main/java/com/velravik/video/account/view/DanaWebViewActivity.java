/*
 * Shows either a PDF from the app's assets or a web page, depending on the intent's "URL" extra,
 * under a title bar whose text comes from the "TITLE" extra. onCreate binds the views, makes the
 * back arrow finish the screen, then calls readPdfFromAssets. That method picks the viewer by
 * whether the URL starts with "http" and passes web URLs to loadUrl. loadUrl configures the
 * WebView and installs a client that turns email links into a send-mail chooser. It then appends a
 * theme query parameter matching the system night mode before loading the page.
 */
package com.velravik.video.account.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.EmailAddressChecker;
import com.velravik.sdk.R;
import com.velravik.video.base.context.BaseMVPActivity;
import com.github.barteksc.pdfviewer.PDFView;

public class DanaWebViewActivity extends BaseMVPActivity {
    private RelativeLayout titleBar;
    private TextView tvTitleBar;
    private WebView mWebView;
    private PDFView mPdfView;

    /**
     * Needs mWebView bound by onCreate first; the theme suffix is added to the local parameter
     * only, so the caller's string is left untouched.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl(String url) {

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//如果访问的页面中有Javascript，则webview必须设置支持Javascript
        settings.setSupportZoom(true);          //支持缩放，默认为true。
        //设置内置的缩放控件。
        // 若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        //支持内容重新布局，一共有四种方式
        // 默认的是NARROW_COLUMNS
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        // 自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        mWebView.setBackgroundColor(0); // 设置背景色
        // Page start and finish are only logged; shouldOverrideUrlLoading returns true (the
        // WebView does not navigate) only for email addresses, and false lets the WebView load
        // every other link itself.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "onPageFinished:" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e(TAG, "onPageStarted: " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e(TAG, "setWebViewClient shouldOverrideUrlLoading  " + request.getUrl().toString());
                //邮箱url格式：mailto:邮箱地址
                boolean isMatch = EmailAddressChecker.isEmailAddress(request.getUrl().toString());
                if (isMatch) {
                    //开启邮件发送
                    final Intent gmail = new Intent(Intent.ACTION_SEND);
                    gmail.setType("text/plain");
                    // getSchemeSpecificPart drops the scheme, so for a "mailto:" URI the text
                    // after the colon becomes the single recipient.
                    gmail.putExtra(Intent.EXTRA_EMAIL, new String[]{request.getUrl().getSchemeSpecificPart()});
                    gmail.putExtra(Intent.EXTRA_SUBJECT, "");
                    gmail.putExtra(Intent.EXTRA_TEXT, "");
                    // The chooser lists every app that accepts a text/plain ACTION_SEND, with
                    // empty subject and body prefilled.
                    startActivity(Intent.createChooser(gmail, DanaWebViewActivity.this.getString(R.string.choose_email_app)));
                }
                Log.i(TAG, "isMatch = " + isMatch);
                return isMatch;
            }
        });
        /**
         * UI_MODE_NIGHT_UNDEFINED = 0x00;
         * UI_MODE_NIGHT_NO = 0x10;
         * UI_MODE_NIGHT_YES = 0x20;
         */
        int nightMode = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Masking uiMode keeps only the night bits, so a dark device turns "…/page" into
        // "…/page?theme=dark", a light one into "…/page?theme=light", and an undefined mode loads
        // the URL unchanged.
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                url += "?theme=dark";
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                url += "?theme=light";
                break;
            default:
                break;
        }
        Log.i("DanaWebViewActivity","url: " + url);
        mWebView.loadUrl(url);
    }

    /**
     * Anything not starting with "http" (which also covers "https") is treated as an asset path;
     * only one of the two views is visible at a time.
     */
    private void readPdfFromAssets() {
        Intent currentIntent = getCurrentIntent();
        String url = currentIntent.getStringExtra("URL");
        if (!url.startsWith("http")) {
            mPdfView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            // Opens at the first page, scrolls vertically since horizontal swiping is off, and
            // renders annotations.
            mPdfView.fromAsset(url)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .swipeHorizontal(false)
                    .load();
            Log.i("DanaWebViewActivity", "url path " + url);
        }else {
            mPdfView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            loadUrl(url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the base class's onCreate
        // runs.
        setTheme = true;
        super.onCreate(savedInstanceState);
        setContentView(com.garviza.smarthome.R.layout.activity_webview);
        mWebView = findViewById(com.garviza.libappad.R.id.webview);
        mPdfView = findViewById(com.garviza.libappad.R.id.pdfview);
        titleBar = (RelativeLayout)findViewById(com.garviza.libappad.R.id.titlebar);
        // The title text and back arrow are looked up inside the title bar rather than the whole
        // layout.
        tvTitleBar = titleBar.findViewById(com.garviza.video.R.id.tv_titlebar_title);
        ImageView backImg =titleBar.findViewById(com.garviza.video.R.id.img_titlebar_left);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });

        Intent currentIntent = getCurrentIntent();
        String title = currentIntent.getStringExtra("TITLE");
        tvTitleBar.setText(title);
        // Reads the "URL" extra from the same intent again to choose between PDF and web content.
        readPdfFromAssets();
    }
}
