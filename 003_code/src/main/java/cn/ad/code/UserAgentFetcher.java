/*
 * A Runnable that reads the default WebView user agent string and writes it into slot 0 of the
 * array the caller passed in, which serves as its output.
 */
package cn.ad.code;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class UserAgentFetcher implements Runnable {

    public final Context context;
    public final String[] userAgents;

    public UserAgentFetcher(Context context, String[] buffer) {
        this.context = context;
        this.userAgents = buffer;
    }

    @Override
    public void run() {
        WebView webView = null;
        try {
            // The WebView is built on the application context, so it does not hold the caller's
            // context.
            final Context appContext = context.getApplicationContext();
            webView = new WebView(appContext);
            WebSettings settings = webView.getSettings();
            String userAgent = settings.getUserAgentString();
            this.userAgents[0] = userAgent;

        } catch (Throwable exception) {

        } finally {
            // The WebView is destroyed whether or not the read succeeded; on any failure, slot 0
            // keeps its previous value.
            try {
                if (webView != null) {
                    webView.destroy();
                }
            } catch (Throwable e) {
            }
        }
    }
}
