/* Stand-in for the Tencent X5 (TBS) WebViewClient (com.tencent.smtt, not served on Maven Central):
 * page callbacks of the X5 WebView stand-in. */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
