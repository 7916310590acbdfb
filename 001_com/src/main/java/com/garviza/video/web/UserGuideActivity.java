/*
 * Shows the product user guide in the inherited web screen, with the progress bar and web title
 * turned off. loadPage takes the url from ProductFeature and loads nothing if it is empty. After
 * each page finishes and after each configuration change, applyWebPadding injects left and right
 * body padding computed by getWebViewPadding.
 */
package com.garviza.video.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.device.ProductFeature;

public class UserGuideActivity extends H5WebViewActivity {

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, UserGuideActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        showProgressBar = false;
        useWebTitle = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getResources().getString(R.string.the_instructions));
    }
    @Override
    public void loadPage(WebView wView) {
        url =ProductFeature.get().getUrlUserGuide();
        // With no guide url the screen stays blank; the device id extra is read only to be logged.
        if (TextUtils.isEmpty(url)){
            String deviceId = getIntent().getStringExtra("device_id");
            com.garviza.foundation.logger.Log.e(TAG, "unsupported device series " + deviceId);
            return;
        }
        com.garviza.foundation.logger.Log.e(TAG,"url   "+url);
        super.loadPage(wView);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d(TAG, "onPageFinished: ");
        // Passing false skips the script when the padding is 0, so ordinary screens are left
        // untouched.
        applyWebPadding(false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // force is true here, so a change back to a non-foldable screen writes 0px and clears any
        // padding set earlier.
        applyWebPadding(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void applyWebPadding(boolean force) {
        int padding = getWebViewPadding();
        // For example, a padding of 225 becomes the CSS value 225px on both sides.
        if (padding>0 || force){
            String _pad = padding+"px";
            webView.evaluateJavascript("javascript:(function() {" +
                    "document.body.style.paddingLeft = '" + _pad + "';" +
                    "document.body.style.paddingRight = '" + _pad + "';" +
                    "document.body.style.paddingLeft = '" + _pad + " !important';" +
                    "document.body.style.paddingRight = '" + _pad + " !important';" +
                    "})()", null);
        }
    }
}
