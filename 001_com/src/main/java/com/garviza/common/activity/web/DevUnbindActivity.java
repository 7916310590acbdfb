/*
 * Shows the web page for unbinding one device, identified by the id passed in the device_id extra.
 * The page address carries the system language, the app's light or dark theme and the device id. A
 * JavaScript bridge lets the page open the dialer. After each page load and configuration change
 * the page is told through setFoldableScreen whether this is a foldable screen in portrait. The
 * title bar's right icon opens the offline settings screen.
 */
package com.garviza.common.activity.web;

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

import androidx.annotation.RequiresApi;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.activity.offline.OfflineSettingActivity;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.velravik.sdk.utils.LanguageUtil;

public class DevUnbindActivity extends H5WebViewActivity {


    public String deviceId2;

    /**
     * The id travels as the device_id extra, which initData reads back into deviceId2.
     */
    public static void startActivity(Context context, String deviceId2) {
        Intent intent = new Intent(context, DevUnbindActivity.class);
        intent.putExtra("device_id", deviceId2);
        context.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void loadInitialUrl(WebView mWebView) {
        String lang;
        // Any Chinese system locale maps to zh-hans; every other language gets en.
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())){
            lang = "zh-hans";
        }else {
            lang = "en";
        }
        Configuration configuration = VelravikApplication.get().getContext().getResources().getConfiguration();
        // Keeps only the night-mode bits; an undefined night mode leaves the theme at light.
        int mode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        String darkMode = "light";
        if (mode == Configuration.UI_MODE_NIGHT_NO){
            darkMode = "light";
        }else if (mode == Configuration.UI_MODE_NIGHT_YES){
            darkMode = "dark";
        }
        // Example: an English light-mode system with id abc gives
        // lang=en&device_id=abc&theme=light in the part after the #.
        url = String.format("https://setup.example/web/app/device-setup-web-hilink/index.html#/unbind?lang=%s&device_id=%s&theme=%s", lang, deviceId2, darkMode);
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "unsupported device series " + deviceId2);
            return;
        }

        super.loadInitialUrl(mWebView);
    }

    @Override
    public void attachWebViewClient() {
        super.attachWebViewClient();
        webView.addJavascriptInterface(new DevUnbindActivity.DevUnbindJsBridge(), "JavaScriptClass");
    }

    @Override
    public void onFoldStateChanged() {
        if (webView != null) {
            // True only in portrait on a foldable screen; the value is quoted, so the page
            // receives the string 'true' or 'false'. The null check covers calls after onDestroy
            // has cleared webView or before the view exists.
            boolean divideList = !OrientationHelper.INSTANCE.isLandscape() && ScreenUtil.isFoldScreen(this);
            String js = "javascript:setFoldableScreen('" + divideList + "')";
            webView.loadUrl(js);
        }
    }

    @Override
    public void initData() {
        super.initData();
        this.supportChangeTitle = false;
        deviceId2 = getIntent().getStringExtra("device_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.unbind_2_2));
        binding.titlebar.rightIcon.setImageResource(R.drawable.icon_more_black);
        binding.titlebar.rightIcon.setVisibility(View.VISIBLE);
        binding.titlebar.rightIcon.setOnClickListener(this::onSettingsClick);
        setNeedUpdateWidthView(webView);
    }

    private void onSettingsClick(View v) {
        OfflineSettingActivity.startActivityBoundByOther(this);
    }

    /**
     * Registered as JavaScriptClass; callPhone runs off the UI thread, so dialPhoneNumber posts
     * the work to the UI thread.
     */
    public class DevUnbindJsBridge{
        @JavascriptInterface
        public void callPhone(String phone) {
            dialPhoneNumber(phone);
        }
    }


    /**
     * Prefixes the number with tel: and opens the dialer; the user still has to place the call.
     */
    public final void dialPhoneNumber(String phoneNumber) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);
            }
        });
    }
}
