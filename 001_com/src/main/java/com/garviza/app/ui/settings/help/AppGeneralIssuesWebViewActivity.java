/*
 * Shows the general FAQ help page in the shared H5 web screen and lets the page drive navigation
 * through a JavaScript bridge. JsBridge is exposed as "JavaScriptClass"; its three methods forward
 * to a JsCallback that switches to the UI thread before it acts. The page can ask to go back, hand
 * back-press handling to itself, or open the dialer on the service phone number. onBackPressed
 * then uses webControlBack first, then the WebView history, then the default back.
 */
package com.garviza.app.ui.settings.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.garviza.common.activity.web.H5WebViewActivity;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.R;
import com.velravik.sdk.utils.StringExtensionsKt;

public class AppGeneralIssuesWebViewActivity extends H5WebViewActivity {
    /**
     * Set only by the page through changeBackController; while true, back presses go to the page
     * instead of the WebView history.
     */
    public boolean webControlBack = false;

    /**
     * Starts AppGeneralIssuesWebViewActivity.
     *
     * @param context currentContext
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AppGeneralIssuesWebViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void loadInitialUrl(WebView webView) {
        // The URL is assigned before the base load, and shouldExitWebHistory compares history
        // entries against it.
        url = "https://help.example/app-web/faq/common/index.html";
        Log.i(TAG, "faq url=" + url);
        super.loadInitialUrl(webView);
    }

    @Override
    public void attachWebViewClient() {
        super.attachWebViewClient();
        // WebView calls JavascriptInterface methods on a background thread, so each callback below
        // moves its work to the UI thread.
        webView.addJavascriptInterface(new JsBridge(new JsCallback() {
            @Override
            public void onGoBack() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "_appGoBack, onCall");
                        AppGeneralIssuesWebViewActivity.this.onBackPressed();
                    }
                });
            }

            @Override
            public void onBackControllerChanged(int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "_backController, onCall, i=" + i);
                        // Only the value 2 hands back handling to the page; any other value gives
                        // it back to the activity.
                        setWebControlBack(i == 2);
                    }
                });
            }

            @Override
            public void onCallAfterSale() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "_callAfterSale, onCall");

                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + AppGeneralIssuesWebViewActivity.this.getString(R.string.service_phone));
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
            }
        }), "JavaScriptClass");
    }

    @Override
    public void initData() {
        super.initData();
        // Assigned after the base initData, so this value is the one that remains in effect.
        supportChangeTitle = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(com.garviza.appalcidae.R.string.help_general_issues_title);
    }

    @Override
    public void onBackPressed() {

        if (webControlBack) {
            Log.d(TAG, "onClickBack, web control back");
            callWebPageGoBack();
        } else if (webView.canGoBack()) {
            Log.d(TAG, "onClickBack, webview.canGoBack()");
            // Finishes instead of stepping back when every earlier history entry only counts as an
            // anchor of url.
            if (shouldExitWebHistory()) {
                finishAfterTransition();
            } else {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    public final boolean shouldExitWebHistory() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        int currentIndex = webBackForwardList.getCurrentIndex();
        // Walks from the current entry down to index 1; with current index 2 it checks entries 2
        // and 1, and it returns false at the first entry that fails isAnchor against url.
        for (int i = currentIndex; i >= 1; i--) {
            WebHistoryItem itemAtIndex = webBackForwardList.getItemAtIndex(i);
            Log.d(TAG, "shouldExit: " + itemAtIndex.getUrl());
            if (!StringExtensionsKt.isAnchor(url, itemAtIndex.getUrl())) {
                return false;
            }
        }
        return true;
    }

    public void setWebControlBack(boolean webControlBack) {
        this.webControlBack = webControlBack;
    }


    public interface JsCallback {
        void onCallAfterSale();

        void onBackControllerChanged(int i);

        void onGoBack();
    }

    public static class JsBridge {
        public JsCallback callback;

        public JsBridge(@NonNull JsCallback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public void callAfterSale() {
            callback.onCallAfterSale();
        }

        @JavascriptInterface
        public void changeBackController(int i) {
            callback.onBackControllerChanged(i);
        }

        @JavascriptInterface
        public void popBackController() {
            callback.onGoBack();
        }
    }
}
