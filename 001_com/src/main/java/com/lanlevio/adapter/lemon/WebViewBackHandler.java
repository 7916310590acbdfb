/*
 * Handles the back key for a WebView screen. A back press first goes to the optional
 * BackEventHandler; if that does not consume it, the WebView steps back through its history. A
 * true result means one of them handled the press, and false means neither could.
 */
package com.lanlevio.adapter.lemon;

import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * H5返回键监听及处理
 *
 */

public class WebViewBackHandler implements BackKeyListener {
    public BackEventHandler backPressListener;
    public WebView webView;

    public WebViewBackHandler(WebView webView, final BackEventHandler backEventHandler) {
        this.webView = webView;
        backPressListener = backEventHandler;
    }

    public static final WebViewBackHandler create(WebView webView, BackEventHandler backEventHandler) {
        return new WebViewBackHandler(webView, backEventHandler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackPressed();
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // A handler that returns true takes precedence even when the WebView could go back.
        if (backPressListener != null && backPressListener.event()) return true;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
