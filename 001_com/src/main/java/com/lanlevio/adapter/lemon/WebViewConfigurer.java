/*
 * A chainable setup API for a WebView. Each method attaches a WebViewClient, a WebChromeClient or
 * a DownloadListener to the given view and returns a WebViewConfigurer.
 */
package com.lanlevio.adapter.lemon;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface WebViewConfigurer {
    WebViewConfigurer setWebViewClient(WebView view, WebViewClient client);

    WebViewConfigurer setChromeClient(WebView view, WebChromeClient chromeClient);

    WebViewConfigurer setDownloadListener(WebView view, DownloadListener listener);
}
