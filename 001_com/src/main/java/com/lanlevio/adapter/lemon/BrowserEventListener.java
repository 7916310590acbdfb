package com.lanlevio.adapter.lemon;

import android.webkit.WebView;

/**
 * Page events of a browser screen's WebView: the first page is about to load, and a page has
 * finished loading.
 */
public interface BrowserEventListener {
    void onBrowserPageStarted(WebView view, String url);

    void onBrowserPageFinished(WebView view, String url);
}
