/*
 * Shows the instructions guide in a WebView, choosing a Chinese or English address from the system
 * language. onCreate inflates the shared privacy layout, binds the views and runs initData, which
 * sets the title and then configures and loads the WebView. Unlike HelpCenterActivity, this
 * activity registers no script bridge object and shows no loading dialog.
 */
package com.belvilix.settings.denytermservice;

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

public class InstructionsActivity extends DoorBellBaseActivity {

    @BindView(R.id.velravik_socket_title_text)
    TextView tvTitle;

    @BindView(R.id.webview)
    WebView webview;

    @OnClick({R.id.velravik_socket_title_back})
    void onClickTitleLeft() {
        // Closes the screen directly; pages visited inside the WebView are not stepped back
        // through first.
        finish();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, InstructionsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as PrivacyActivity, which is why the title is bound to
        // velravik_socket_title_text.
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Must run after ButterKnife.bind, since tvTitle stays null until the binding is made.
        tvTitle.setText(R.string.instructions);
        initWebview();

    }

    private void initWebview() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);//是否启用JS
        settings.setSupportZoom(true);//是否能够缩放
        settings.setBuiltInZoomControls(true);//显示缩放控件
        settings.setUseWideViewPort(true);//图片自适应屏幕大小

        //防止 File 访问
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //自适应屏幕
        settings.setLoadWithOverviewMode(true);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(false);
        // Removes any JavaScript interfaces registered under these names, so page script cannot
        // reach objects through them.
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.removeJavascriptInterface("searchBoxJavaBridge_");

        // 0 is fully transparent ARGB, letting the layout behind show through until the page
        // paints.
        webview.setBackgroundColor(0); // 设置背景色
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true; //禁用 长按弹出复制框
            }
        });

        // Both addresses point at the same guide and differ only in the lang query value.
        if (LanguageUtil.isChineseSystem(this)) {
            webview.loadUrl("https://docs.example/app-web/user-guide/db0032_5k/index.html?lang=zh-hans");
        } else {
            webview.loadUrl("https://docs.example/app-web/user-guide/db0032_5k/index.html?lang=en");
        }
    }

    /**
     * Left empty: this screen takes no action on device DPS results.
     */
    @Override
    public void onGetDeviceDpsWithInfoSuccess(int status, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int errCode, String errMsg) {

    }
}
