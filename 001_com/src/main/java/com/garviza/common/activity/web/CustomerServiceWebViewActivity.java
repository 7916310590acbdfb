/*
 * Shows the FAQ and customer-service page, taking the address from the product features with a
 * fixed fallback. A JavaScript bridge named JavaScriptClass lets the page trigger a back press,
 * take over back handling, or open the dialer with the service number. Each bridge call is moved
 * to the UI thread because bridge methods run off it. Back presses go to the page's clickBackBtn
 * while the page controls back, close the screen when the remaining history differs only by
 * anchors, and otherwise step back or fall to the base behavior.
 */
package com.garviza.common.activity.web;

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
import com.velravik.sdk.utils.StringExtensionsKt;
import com.velravik.sdk.utils.device.ProductFeature;

public class CustomerServiceWebViewActivity extends H5WebViewActivity {

    /**
     * True while the page has taken over back handling; changed only through setWebBackControl.
     */
    public boolean webControlBack = false;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CustomerServiceWebViewActivity.class));
    }

    @Override
    public void loadInitialUrl(WebView mWebView) {
        // Overwrites any url set earlier, so this screen always loads the product FAQ address or
        // the fallback.
        url = ProductFeature.get().getUrlFaq();
        if (TextUtils.isEmpty(url)) {
            url = "https://help.example/app-web/faq/common/index.html";
        }
        Log.i(TAG, "faq url=" + url);
        super.loadInitialUrl(mWebView);
    }

    @Override
    public void attachWebViewClient() {
        super.attachWebViewClient();
        webView.addJavascriptInterface(new CustomerServiceJsBridge(new BackControllerCallback() {
            @Override
            public void onPopBackController() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "_appGoBack, onCall");
                        // Runs the same logic as the hardware back button, including the
                        // webControlBack check.
                        onBackPressed();
                    }
                });
            }

            @Override
            public void onChangeBackController(int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "_backController, onCall, i=" + i);
                        // 2: the page handles back presses itself
                        setWebBackControl(i == 2);
                    }
                });
            }

            @Override
            public void onCallAfterSale() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "_callAfterSale, onCall");
                        // ACTION_DIAL only opens the dialer with the number filled in; the call is
                        // not placed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + getString(R.string.service_phone));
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
        this.supportChangeTitle = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(com.garviza.common.R.string.tv_customer_service);
    }

    @Override
    public void onBackPressed() {
        if (webControlBack) {
            // 使用 js 的后退事件
            Log.d(TAG, "onClickBack, web control back");
            callWebPageGoBack();
            return;
        }
        if (webView.canGoBack()) {
            Log.d(TAG, "onClickBack, webview.canGoBack()");
            // Example: history start, start#a, start#b at index 2; both later entries are anchors
            // of the start url, so back closes the screen instead of stepping through anchors.
            if (this.shouldExitViaHistory()) {
                finishAfterTransition();
            } else {
                webView.goBack();
            }

        } else {
            // Reached only when there is no history, so the base class goes to its backBehavior
            // check or the page's beforeunload().
            super.onBackPressed();
        }
    }

    /**
     * Returns true when every history entry down to the second one differs from the start url only by its anchor.
     */
    public final boolean shouldExitViaHistory() {
        WebBackForwardList history = this.webView.copyBackForwardList();
        // Entry 0 is never checked, so it may be any url; a current index of 0 skips the loop and
        // returns true.
        for (int i = history.getCurrentIndex(); i >= 1; i--) {
            WebHistoryItem item = history.getItemAtIndex(i);
            Log.d(TAG, "shouldExit: " + item.getUrl());
            if (!isAnchorUrl(this.url, item.getUrl())) {
                return false;
            }
        }
        return true;
    }

    public final boolean isAnchorUrl(@NonNull String original, @NonNull String another) {
        // The comparison rule belongs to isAnchor; the start url is passed first.
        return StringExtensionsKt.isAnchor(original, another);
    }

    public void setWebBackControl(boolean webControl) {
        this.webControlBack = webControl;
    }

    /**
     * Page script calls these methods on a WebView thread; they only forward to the callback,
     * which moves the work to the UI thread.
     */
    public static class CustomerServiceJsBridge{

        public BackControllerCallback callback;
        public CustomerServiceJsBridge(@NonNull BackControllerCallback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public void changeBackController(int i) {
            this.callback.onChangeBackController(i);
        }

        @JavascriptInterface
        public void callAfterSale() {
            this.callback.onCallAfterSale();
        }

        @JavascriptInterface
        public void popBackController() {
            this.callback.onPopBackController();
        }
    }

    public interface BackControllerCallback{
        void onPopBackController();
        void onChangeBackController(int i);
        void onCallAfterSale();
    }
}
