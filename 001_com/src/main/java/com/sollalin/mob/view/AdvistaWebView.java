/*
 * A WebView that, when built, turns on JavaScript and automatic image loading, allows mixed
 * content in compatibility mode, and sends page events to an AdWebViewClient bound to itself.
 */
package com.sollalin.mob.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.AdWebViewClient;
import com.sollalin.log.LogReporter;

public class AdvistaWebView extends WebView {

    public AdvistaWebView(@NonNull Context context) {
        this(context, null);
    }

    public AdvistaWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Any exception while configuring is logged asynchronously instead of thrown, so
        // construction still succeeds with whatever settings were applied before the failure.
        try {
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            setWebViewClient(new AdWebViewClient(this));
        } catch (Exception e) {
            LogReporter.logAsync("AdvistaWebView", e);
        }
    }


}
