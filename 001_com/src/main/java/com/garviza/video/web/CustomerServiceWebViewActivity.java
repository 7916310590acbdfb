/*
 * Shows a FAQ page in the inherited web screen and lets the page take part in back navigation.
 * loadPage takes the FAQ url from ProductFeature and falls back to a fixed address when that url
 * is empty. setupWebViewClient adds a JavaScript bridge named JavaScriptClass, through which the
 * page can dial the service number, trigger a back press, or hand back handling to itself.
 * onBackPressed then does one of four things: it asks the page to go back, leaves the screen when
 * the remaining history holds only anchors of the base url, steps back in the WebView, or falls
 * through to the parent.
 */
package com.garviza.video.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.R;
import com.velravik.sdk.utils.device.ProductFeature;

public class CustomerServiceWebViewActivity extends H5WebViewActivity {

    /**
     * Set by the page through changeBackController; while true, back presses are passed to the
     * page's clickBackBtn script.
     */
    public boolean webBackControlled = false;

    /**
     * 判断当前页面是否为基础url下的锚点页
     *
     * @param baseUrl     基础的url
     * @param currentPage 当前web页面
     */
    public final boolean isSameHashPage(@NonNull String baseUrl, @NonNull String currentPage) {
        return currentPage.startsWith(baseUrl + "#");
    }

    public void setWebBackControlled(boolean webBackControlled) {
        this.webBackControlled = webBackControlled;
    }

    /**
     * Walks the history from the current entry down to index 1 and returns false at the first
     * entry that is not an anchor of url; index 0 is never checked. With history [base, base#/a,
     * base#/b] at index 2 the result is true, so back leaves the screen instead of stepping
     * through anchors; with [base, other, base#/a] the result is false.
     */
    public final boolean canExitByHistory() {
        WebBackForwardList history = webView.copyBackForwardList();
        int currIndex = history.getCurrentIndex();
        for (int i = currIndex; i >= 1; i--) {
            WebHistoryItem item = history.getItemAtIndex(i);
            Log.d(TAG, "shouldExit: " + item.getUrl());
            if (isSameHashPage(url, item.getUrl())) {
                continue;
            }
            return false;
        }
        return true;
    }

    public static class ServiceJsBridge {
        public ServiceCallback callback;

        public ServiceJsBridge(@NonNull ServiceCallback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public void callAfterSale() {
            callback.onCallAfterSale();
        }

        @JavascriptInterface
        public void popBackController() {
            callback.onAppGoBack();
        }

        @JavascriptInterface
        public void changeBackController(int i) {
            callback.onBackControllerChanged(i);
        }

    }

    public interface ServiceCallback {
        void onCallAfterSale();

        void onAppGoBack();

        void onBackControllerChanged(int i);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CustomerServiceWebViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        useWebTitle = false;
    }

    @Override
    public void loadPage(WebView web) {
        url = ProductFeature.get().getUrlFaq();
        if (TextUtils.isEmpty(url)){
            url = "https://faq.example/app-web/faq/common/index.html";
        }
        Log.i(TAG, "faq url=" + url);
        super.loadPage(web);
    }

    @Override
    public void setupWebViewClient() {
        super.setupWebViewClient();

        // Each callback wraps its work in runOnUiThread because bridge calls arrive off the main
        // thread.
        ServiceJsBridge bridge = new ServiceJsBridge(new ServiceCallback() {
            @Override
            public void onCallAfterSale() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(tagAfterSale(CustomerServiceWebViewActivity.this), "_callAfterSale, onCall");
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        dialIntent.setData(Uri.parse("tel:" + getString(R.string.service_phone)));
                        startActivity(dialIntent);
                    }
                });
            }

            @Override
            public void onAppGoBack() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(tagAppGoBack(CustomerServiceWebViewActivity.this), "_appGoBack, onCall");
                        CustomerServiceWebViewActivity.this.onBackPressed();
                    }
                });
            }

            @Override
            public void onBackControllerChanged(int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(tagBackController(CustomerServiceWebViewActivity.this), "_backController, onCall, i=" + i);
                        // Only the value 2 hands back control to the page; every other value
                        // returns back handling to the app.
                        if (i == 2) {
                            setWebBackControlled(true);
                        } else {
                            setWebBackControlled(false);
                        }
                    }
                });
            }

        });

        // Registered right after the client. In BaseBrowserActivity.initWebView this happens
        // before loadPage, so the first page can already use the bridge.
        webView.addJavascriptInterface(bridge, "JavaScriptClass");

    }

    /**
     * Order matters: the page's own back control wins over history, and the anchor check is only
     * reached when the WebView can go back.
     */
    @Override
    public void onBackPressed() {
        if (webBackControlled) {
            Log.d(TAG, "onClickBack, web control back");
            goBackInWebPage();
        } else if (webView.canGoBack()) {
            Log.d(TAG, "onClickBack, webview.canGoBack()");
            boolean shouldExit = canExitByHistory();
            if (shouldExit) {
                finishAfterTransition();
            } else {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(com.garviza.video.plugin.R.string.tv_customer_service);
    }
    /**
     * Static TAG accessors used by the anonymous callbacks.
     */
    public static String tagAfterSale(CustomerServiceWebViewActivity reference){
        return reference.TAG;
    }
    public static String tagAppGoBack(CustomerServiceWebViewActivity reference){
        return reference.TAG;
    }
    public static String tagBackController(CustomerServiceWebViewActivity reference){
        return reference.TAG;
    }
}
