/*
 * Shows the device unbind web page for one device and lets that page open the phone dialer.
 * startActivity stores the device id in the intent extra device_id, and initData reads it back.
 * loadInitialUrl then places it in the page url together with a language and a light or dark
 * theme. The title bar gains a right icon that opens offline settings, and fold state changes are
 * passed to the page through a setFoldableScreen script call.
 */
package com.garviza.video.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.VelravikApplication;

import com.garviza.libcore.utils.HuaweiPadUtils;
import com.garviza.common.activity.web.H5WebViewActivity;
import com.lanlevio.adapter.lemon.ScreenUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.activity.offline.OfflineSettingActivity;
import com.velravik.sdk.utils.LanguageUtil;

public class DevUnbindActivity extends H5WebViewActivity {

    /**
     * Read from the intent in initData. It is null when the extra is missing, and String.format
     * then writes the text null into the url.
     */
    public String deviceId;

    /**
     * 打开设备解绑页面
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, DevUnbindActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }


    private void openOfflineSettings(View v) {
        OfflineSettingActivity.startActivity(this);
    }

    @Override
    public void initData() {
        super.initData();
        supportChangeTitle = false;
        deviceId = getIntent().getStringExtra("device_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.unbind_2_2));

        binding.titlebar.rightIcon.setImageResource(R.drawable.icon_more_black);
        binding.titlebar.rightIcon.setVisibility(View.VISIBLE);
        // 添加离线模式入口
        binding.titlebar.rightIcon.setOnClickListener(this::openOfflineSettings);
        setNeedUpdateWidthView(webView);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void loadInitialUrl(WebView wView) {
        // lang is zh-hans when the system language is Chinese and en otherwise.
        boolean followSystem = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal());
        String lang = followSystem ? "zh-hans" : "en";

        // using night mode value instead of theme value to determine the theme
        int uiMode = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode;
        // Masking keeps only the night bits: a uiMode of 0x21 masks to 0x20, UI_MODE_NIGHT_YES,
        // which gives dark; undefined or any other value gives light.
        uiMode &= Configuration.UI_MODE_NIGHT_MASK;
        final String theme;
        switch (uiMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                theme = "dark";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                theme = "light";
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                theme = "light";
        }
        // The device id is inserted as given, without URL encoding.
        url = String.format("https://setup.example/web/app/device-setup-web-hilink/index.html#/unbind?lang=%s&device_id=%s&theme=%s", lang, deviceId, theme);
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "unsupported device series " + deviceId);
            return;
        }
        super.loadInitialUrl(wView);
    }

    @Override
    public void attachWebViewClient() {
        super.attachWebViewClient();
        webView.addJavascriptInterface(new DialJsBridge(), "JavaScriptClass");
    }

    public class DialJsBridge {

        /**
         * Called by the page on a WebView background thread, which is why dialPhone posts its work
         * to the UI thread.
         */
        @JavascriptInterface
        public void callPhone(@NonNull String phone) {
            dialPhone(phone);
        }
    }

    public final void dialPhone(@NonNull String phone) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + phone));
                startActivity(dialIntent);
            }
        });
    }

    @Override
    public void onFoldStateChanged() {
        if (webView != null) {
            // The page receives the string true only when the screen is foldable and isInWithLand
            // is false, and false otherwise; nothing is sent while there is no WebView.
            webView.loadUrl("javascript:setFoldableScreen('" + (HuaweiPadUtils.INSTANCE.isInWithLand() == false && ScreenUtil.isFoldable()) + "')");

        }
    }
}
