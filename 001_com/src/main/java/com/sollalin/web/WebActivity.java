/*
 * Shows a web page whose URL comes in the "loadUrl" intent extra. The back button steps back
 * through the page history before closing, and the close button closes at once. onCreate finishes
 * the activity if the web view is missing or the URL is null or empty; otherwise it loads the page
 * and reports a stage through LogReporter. Exceptions are logged asynchronously rather than
 * thrown. onDestroy stops and destroys the web view before calling the superclass.
 */
package com.sollalin.web;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.elrinor.dynamic.sdk.R;
import com.sollalin.log.LogReporter;
import com.sollalin.log.Logger2;
import com.sollalin.mob.view.AdvistaWebView;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    private static final String THIS_FILE = "WebActivity";

    public AdvistaWebView webView;
    public ImageView backButton;
    public ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advista_activity_web);

        try {
            backButton = (ImageView) this.findViewById(R.id.iv_back);
            closeButton = (ImageView) this.findViewById(R.id.iv_close);

            webView = (AdvistaWebView) this.findViewById(R.id.web_view);
            if (webView == null) {
                Logger2.errorChunked(THIS_FILE, "WebView is null");
                // finish only schedules the close, so the return is what stops the rest of
                // onCreate.
                this.finish();
                return;
            }

            if (backButton != null) {
                // Back walks the page history first and closes the screen only when there is
                // nothing to go back to.
                backButton.setOnClickListener(view -> {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        WebActivity.this.finish();
                    }
                });
            }

            if (closeButton != null) {
                closeButton.setOnClickListener(view -> WebActivity.this.finish());
            }

            Intent intent = this.getIntent();
            String urlStr = intent.getStringExtra("loadUrl");
            if (urlStr == null || urlStr.isEmpty()) {
                Logger2.errorChunked(THIS_FILE, "URL is null or empty");
                this.finish();
                return;
            }

            Map<String, String> map = new HashMap<>();
            // The page is loaded with an empty header map.
            webView.loadUrl(urlStr, map);
            LogReporter.reportStage(this, 8, 2, 0, "");
        } catch (Exception ex) {
            // Any failure during setup is logged and the activity is left open in whatever state
            // it reached.
            LogReporter.logAsync(THIS_FILE, ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                // Loading is stopped before destroy, and the field is cleared so a repeated call
                // skips the teardown.
                webView.stopLoading();
                webView.destroy();
                webView = null;
            }
        } catch (Exception ex) {
            LogReporter.logAsync(THIS_FILE, ex);
        }

        super.onDestroy();
    }
}
