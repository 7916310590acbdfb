/*
 * Browser screen for ad pages: it adds DOM storage to the inherited web settings and shows the
 * title text only when a title is present.
 */
package com.garviza.common.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

public class AdWebViewActivity extends H5WebViewActivity {
    @Override
    public void configureWebSettings() {
        super.configureWebSettings();
        // Runs after super, so it adds to the base settings rather than being overwritten by them.
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(title)) {
            binding.titlebar.titleTextview.setVisibility(View.GONE);
        } else {
            binding.titlebar.titleTextview.setText(title);
        }
    }
}
