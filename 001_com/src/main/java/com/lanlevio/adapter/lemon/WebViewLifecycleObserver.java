/*
 * Forwards host lifecycle events to a WebView, pausing and resuming both the view and the WebView
 * timers; resume and pause do nothing when the WebView is null.
 */
package com.lanlevio.adapter.lemon;

import android.webkit.WebView;

/**
 * 用于处理 WebView 的生命周期
 */
public class WebViewLifecycleObserver implements WebViewLifecycle {
    public WebView webView;

    public WebViewLifecycleObserver(WebView webView) {
        this.webView = webView;
    }


    @Override
    public void onResume() {
        if (null != webView) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        if (null != webView) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    public void onDestroy() {
        if (null != webView) {
            // Timers are resumed before teardown because WebView timers are process-wide.
            // com.just.agentweb.b.g is called outside the null check.
            webView.resumeTimers();
        }
        com.just.agentweb.b.g(webView);
    }
}
