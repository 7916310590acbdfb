package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.webkit.WebView;

import com.garviza.libcore.utils.WebViewHelper;

/**
 * WebViews for the help pages, built on the application context (see WebViewHelper).
 */
public class WebViewFactory {

    public static WebView create(Context context) {
        return WebViewHelper.createWebView(context);
    }
}
