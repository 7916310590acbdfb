/*
 * Shows a help page for connection errors inside a WebView, under a title bar whose back button
 * closes the screen. onCreate sets the layout, binds the views through ButterKnife, and then
 * configures and loads the WebView. The page language follows the system: a Chinese system
 * requests the zh-hans variant and any other requests en-us.
 */
package com.belvilix.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.LanguageUtil;
import com.belvilix.base.context.DoorBellBaseActivity;

import java.util.Map;

public class ErrorConnectHelpWebActivity extends DoorBellBaseActivity {
    @BindView(R.id.velravik_socket_title_text)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webview;

    @OnClick(R.id.velravik_socket_title_back)
    void onClickTitleLeft() {
        finish();
    }

    /**
     * Starts this screen with a plain intent; no extras are read.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ErrorConnectHelpWebActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_connect);
        // Must follow setContentView, because binding looks up views in the layout that call
        // installed; binding earlier would not find them.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTitle.setText(R.string.error_coonect_help);
        initWebview();
    }

    private void initWebview() {
        WebSettings webSettings = webview.getSettings();
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置支持页面缩放
        webSettings.setSupportZoom(true);
        // 设置显示放大缩小的控件
        webSettings.setBuiltInZoomControls(true);
        // 设置使用宽视口
        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccess(false);//禁止访问文件

        // Single-column layout together with overview mode makes the page fit the screen width
        // when it first shows.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // 禁止 webView 中的 js 读取 file:// 路径文件及 content 内容
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(false);

        // Removes any Java objects exposed to page script under these three names before the page
        // loads.
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.removeJavascriptInterface("searchBoxJavaBridge_");

        // 设置WebView背景透明
        webview.setBackgroundColor(0);
        // 屏蔽长按
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so the WebView does not run its
                // own long-press behaviour.
                return true;
            }
        });
        // The current time in milliseconds goes into the query string, so each opening requests a
        // different URL. The part after # selects the page section.
        if (LanguageUtil.isChineseSystem(this)) {
            webview.loadUrl("https://help.example/app-web/help/db003/index.html?lang=zh-hans&is_plugin=0&t" + System.currentTimeMillis() + "#/unreachable");
        } else {
            webview.loadUrl("https://help.example/app-web/help/db003/index.html?lang=en-us&is_plugin=0&t" + System.currentTimeMillis() + "#/unreachable");
        }
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int requestId, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int requestId, String errorMsg) {

    }
}
