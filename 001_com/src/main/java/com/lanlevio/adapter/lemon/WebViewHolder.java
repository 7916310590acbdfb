/*
 * Contract exposing a WebView, its FrameLayout container, a view type, and a create method
 * returning a holder.
 */
package com.lanlevio.adapter.lemon;

import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * WebView 容器和视图的抽象
 */

public interface WebViewHolder extends Provider2 {
    int getViewType();

    FrameLayout getContainer();

    WebViewHolder create();

    WebView getWebView();
}
