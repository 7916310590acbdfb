/* Stand-in for AgentWeb's WebParentLayout (com.just.agentweb, not served on Maven Central): the
 * frame that holds AgentWeb's WebView. */
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebParentLayout extends FrameLayout {
    private WebView webView;

    public WebParentLayout(Context context) {
        super(context);
    }

    void bindWebView(WebView view) {
        webView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }
}
