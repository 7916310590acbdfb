/*
 * Pairs a WebView with the ViewGroup layout that holds it. The WebView may be null, but the layout
 * never is.
 */
package com.lanlevio.adapter.lemon;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WebViewContainer<T extends WebView, V extends ViewGroup> {

    /**
     * 获取webView.
     */
    @Nullable
    T getWebView();

    /**
     * 获取layout.
     */
    @NonNull
    V getLayout();


}
