/*
 * Shows the product user guide in a web view. startActivity launches the screen with a device id
 * extra, and onCreate sets up the title bar and back button, then calls initWebView. loadUrl
 * overrides the base browser hook and takes the guide address from ProductFeature.
 */
package com.garviza.video.plugin.c314.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.databinding.ActivityTitleEmptyForWebviewBinding;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseBrowserActivity;

public class UserGuideActivity extends BaseBrowserActivity {
    /**
     * Read from the "device_id" extra and used only in the error log when there is no guide URL;
     * it is null if the screen was started without the extra.
     */
    String mDeivceId;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, UserGuideActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    private ActivityTitleEmptyForWebviewBinding dataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_title_empty_for_webview);
        // Hands the binding's root to the base class's rootLayout field before initWebView runs.
        rootLayout = dataBinding.rootLayout;
        dataBinding.titlebar.titleTextview.setText(getResources().getString(R.string.the_instructions));
        mDeivceId = getIntent().getStringExtra("device_id");
        dataBinding.titlebar.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initWebView();
    }

    @Override
    protected void loadUrl(WebView webView) {
        // The address comes from ProductFeature, not from the device id. If it is null or empty,
        // the web view stays unloaded and only an error with the id is logged.
        url = ProductFeature.get().getUrlUserGuide();
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "unsupported device series " + mDeivceId);
        } else {
            Log.e(TAG, "url   " + url);
            webView.loadUrl(url);
        }
    }
}
