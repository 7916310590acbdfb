/*
 * Hosts a WebView that fills the spare height of rootLayout, loads the url field and links page
 * JavaScript to native actions. rootLayout and url must be set before initWebView runs, because it
 * adds the view to rootLayout and ends by loading url. initWebView configures the view, installs a
 * WebViewClient that turns mail links into a send-mail chooser, and registers a bridge object
 * under the name JavaScriptClass. Through that bridge the page can dial the service number,
 * trigger a native back, or take over back handling. onBackPressed then either asks the page to go
 * back, pops WebView history or leaves the activity.
 */
package com.zendanor.video.base.context;

import android.annotation.SuppressLint;

import com.velravik.video.base.context.BaseActivity;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.R;
import com.garviza.libcore.utils.EmailUtils;
import com.garviza.libcore.utils.WebViewHelper;

public class BaseBrowserActivity extends BaseActivity {

    /**
     * Run by webPageGoBack while the page holds back control; the page must define clickBackBtn,
     * and its result is only logged.
     */
    private static final String JAVASCRIPT_WEB_GO_BACK = "javascript:clickBackBtn()";

    private static final String URL = "url";
    private static final String TITLE = "title";

    /**
     * Loaded by the default loadUrl, and also the base that shouldExit compares history entries
     * against when looking for in-page anchors.
     */
    protected String url;

    protected WebView webview;
    protected LinearLayout rootLayout;

    /**
     * True while the page has claimed the back key; only changeBackController with the value 2
     * sets it, and any other value clears it.
     */
    protected boolean webControlBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    protected void initWebView() {
        // A height of 0 with weight 1 makes the WebView take whatever height the other children of
        // a vertical rootLayout leave.
        LinearLayout.LayoutParams PPlayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        PPlayoutParams.weight = 1.0f;
        PPlayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        webview = new WebView(getApplicationContext());
        webview.setLayoutParams(PPlayoutParams);
        rootLayout.addView(webview);
        WebSettings webSettings = webview.getSettings();
        // JavaScript is required both for the JavaScriptClass bridge and for the script that
        // webPageGoBack evaluates.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);//设置WebView是否使用预览模式加载界面
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // File access, file-URL cross-origin access, content-provider access and geolocation are
        // all turned off here and below, so pages cannot read local files or providers through
        // this view.
        webSettings.setAllowFileAccess(false);
        /**
         * using single column mode
         */
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        //设置文本的显示比例
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // Removes three names that some older system WebViews expose by default as JavaScript
        // objects, so JavaScriptClass is the only bridge this method adds.
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.setInitialScale(100);//100 的时候是不缩放
        // A color of 0 is fully transparent, so rootLayout's background shows until the page
        // paints.
        webview.setBackgroundColor(0);
        webview.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e(TAG, "setWebViewClient shouldOverrideUrlLoading  " + request.getUrl().toString());
                boolean matches = EmailUtils.isMatchMailUrl(request.getUrl().toString());
                if (matches) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{request.getUrl().getSchemeSpecificPart()});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(intent, getString(R.string.choose_email_app)));
                }
                Log.i(TAG, "isMatch = " + matches);
                return matches;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e(TAG, "onPageStarted: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "onPageFinished:" + url);
                // Layout hook, run after every finished page load and again on each configuration
                // change.
                updateButtonWide();
            }
        });
        // Bridge methods are called on a WebView background thread, so every callback below posts
        // its work to the UI thread before touching the activity.
        webview.addJavascriptInterface(new CustomerServiceJsInterface(new JsCallback() {
            @Override
            public void _callAfterSale() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "_callAfterSale, onCall");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the service number filled in; it
                        // does not place the call.
                        Uri data = Uri.parse("tel:" + getString(R.string.service_phone));
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void _appGoBack() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "_appGoBack, onCall");
                        // Goes through onBackPressed, so the same three-way choice applies as for
                        // the hardware back key.
                        onBackPressed();
                    }
                });
            }

            @Override
            public void _backController(final int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "_backController, onCall, i=" + i);
                        // Only the value 2 hands back handling to the page; any other value
                        // returns it to native handling.
                        setWebControlBack(i == 2);
                    }
                });
            }
        }), "JavaScriptClass");
        loadUrl(webview);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateButtonWide();
    }

    /**
     * Empty here; subclasses override it to adjust their layout once a page has loaded or the
     * screen has changed.
     */
    protected void updateButtonWide() {

    }

    /**
     * Default last step of initWebView: it loads the url field as it is. Subclasses may override
     * it to load something else.
     */
    protected void loadUrl(WebView webView) {
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        // webview is used here without a null check, so initWebView must run before the first
        // resume.
        webview.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        WebViewHelper.destroy(webview);
        // Cleared after teardown, so code that runs later cannot reach the destroyed view through
        // this field.
        webview = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webControlBack) {
            Log.d(TAG, "onClickBack, web control back");
            webPageGoBack();
        } else if (webview.canGoBack()) {
            Log.d(TAG, "onClickBack, webview.canGoBack()");
            if (shouldExit()) {
                finishAfterTransition();
            } else {
                webview.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void setWebControlBack(boolean controlBack) {
        this.webControlBack = controlBack;
    }

    public void webPageGoBack() {
        webview.evaluateJavascript(JAVASCRIPT_WEB_GO_BACK, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Log.d(TAG, "webPageGoBack, onReceiveValue=" + s);
            }
        });
    }

    /**
     * Walks history from the current index down to index 1; entry 0 is never examined. Returns
     * true only if every visited entry starts with url plus "#". With url P and history [P, P#a,
     * P#b] at index 2, both visited entries match, so the activity closes instead of stepping
     * through anchors.
     */
    private boolean shouldExit() {
        boolean result = true;
        WebBackForwardList history = webview.copyBackForwardList();
        int index = history.getCurrentIndex();
        while (index >= 1) {
            WebHistoryItem item = history.getItemAtIndex(index);
            Log.d(TAG, "shouldExit: " + item.getUrl());
            if (isAnchor(url, item.getUrl())) {
                index--;
            } else {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * A plain prefix test on url plus "#": url P itself does not match. With history [P, P#a, P]
     * at index 2, shouldExit returns false at once and the WebView goes back.
     */
    private boolean isAnchor(String currentUrl, String itemUrl) {
        return itemUrl.startsWith(currentUrl + "#");
    }

    /**
     * The object the page sees as JavaScriptClass. Only the three annotated methods can be called
     * from JavaScript, and each one just forwards to the callback.
     */
    private static class CustomerServiceJsInterface {
        private JsCallback callback;

        public CustomerServiceJsInterface(JsCallback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public void callAfterSale() {
            callback._callAfterSale();
        }

        @JavascriptInterface
        public void popBackController() {
            callback._appGoBack();
        }

        @JavascriptInterface
        public void changeBackController(int i) {
            callback._backController(i);
        }
    }

    /**
     * Implemented by the anonymous class in initWebView; it keeps bridge calls apart from the
     * activity's own methods.
     */
    interface JsCallback {
        void _callAfterSale();

        void _appGoBack();

        void _backController(int i);
    }
}
