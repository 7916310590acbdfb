/*
 * Shows the device user guide in the shared H5 web view. The launcher passes a device id, and
 * loadInitialUrl takes the guide address from ProductFeature and loads it only when it is
 * non-empty. After each page load and after every configuration change, updateWebPadding injects
 * script that copies the layout's horizontal padding onto the page body.
 */
package com.garviza.common.activity.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.device.ProductFeature;

/**
 * 说明书
 */
public class UserGuideActivity extends H5WebViewActivity {

    /**
     * The device_id extra is read back only for the error log in loadInitialUrl when the product
     * has no guide address.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, UserGuideActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void loadInitialUrl(WebView webView) {
        // An empty or null address means nothing is loaded and only an error is logged; otherwise
        // the inherited url field is set before super.loadInitialUrl runs.
        url = ProductFeature.get().getUrlUserGuide();
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "unsupported device series " + getIntent().getStringExtra("device_id"));
        } else {
            Log.e(TAG, "url   " + url);
            super.loadInitialUrl(webView);
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        android.util.Log.d(TAG, "onPageFinished: ");
        // Not forced here, so a zero layout padding leaves the page's own body padding untouched
        // after load.
        updateWebPadding(false);
    }

    @Override
    public void initData() {
        super.initData();
        // Set after super.initData() so these two inherited flags end up with the values given
        // here.
        hasCookie = false;
        supportChangeTitle = false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forced so that a padding that has dropped to 0 still overwrites the earlier value with
        // 0px.
        updateWebPadding(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getResources().getString(R.string.the_instructions));
    }

    public void updateWebPadding(boolean isForce) {
        // Applies the layout's horizontal padding to the page body
        int padding = getLayoutPadding();
        if (padding > 0 || isForce) {
            // For example, a layout padding of 24 gives '24px' for both the left and the right
            // body padding.
            String paddingStr = padding + "px";
            String format = "javascript:(function() {" +
                    "document.body.style.paddingLeft = '" + paddingStr + "';" +
                    "document.body.style.paddingRight = '" + paddingStr + "';" +
                    "document.body.style.paddingLeft = '" + paddingStr + " !important';" +
                    "document.body.style.paddingRight = '" + paddingStr + " !important';" +
                    "})()";
            webView.evaluateJavascript(format, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
