package com.garviza.foundation.util;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * WebView helper.
 */

public class WebViewHelper {
    /**
     * add web view to parent with application context.
     *
     * @param context  context
     * @param parent   parent view to add WebView
     * @param lp       layout params of added WebView in parent.
     * @return WebView created to add into parent
     */
    public static WebView addWebView(Context context, ViewGroup parent, ViewGroup.LayoutParams lp) {
        // The WebView is built on the application context so it holds no reference to the caller's
        // context, such as an Activity.
        WebView webView = new WebView(context.getApplicationContext());
        webView.setLayoutParams(lp);
        parent.addView(webView);
        return webView;
    }

    public static void destroy(WebView webView) {
        // Any non-null WebView is torn down, whether or not it is attached to a window. A null
        // WebView is left as it is.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            // destroy() runs last, after the view has been taken out of its parent, so the WebView
            // is no longer in the view hierarchy when it is destroyed.
            webView.destroy();
        }
    }
}
