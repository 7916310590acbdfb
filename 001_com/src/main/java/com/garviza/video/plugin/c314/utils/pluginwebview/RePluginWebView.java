/*
 * A WebView whose three constructors each call WebViewResourceHelper.addChromeResourceIfNeeded
 * with the given context right after the platform constructor, whether it is built in code or
 * inflated from a layout.
 */
package com.garviza.video.plugin.c314.utils.pluginwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RePluginWebView extends WebView {

    public RePluginWebView(Context context) {
        super(context);
        init(context);
    }

    public RePluginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RePluginWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        WebViewResourceHelper.addChromeResourceIfNeeded(context);
    }
}
