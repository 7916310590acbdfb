/*
 * Hosts one WebView inside webContainer and drives its lifecycle: initWebView creates, sizes and
 * configures the view, attaches the client, then loads url. The inner client shows a loading
 * dialog when a page starts and dismisses it when the page finishes or fails. It sends email,
 * Alipay and WeChat links to other apps instead of the WebView. Back presses step through page
 * history, then let the page's beforeunload() decide whether to stay. Subclasses customize through
 * configureWebSettings, attachWebViewClient, loadInitialUrl, onUrlLoaded and onFoldStateChanged;
 * webContainer must be set before initWebView, and pause, resume and back handling need the
 * WebView it creates.
 */
package com.garviza.common.activity.web;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.WebViewHelper;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.BrowserEventListener;
import com.lanlevio.adapter.lemon.EmailAddressChecker;

public class BaseBrowserActivity extends BaseActivity {

    /**
     * Calls the page's own clickBackBtn(); used by callWebPageGoBack so the page can handle a back
     * press itself.
     */
    public static final String CLICK_BACK_SCRIPT = "javascript:clickBackBtn()";

    public LinearLayout webContainer;
    public WebView webView;

    public String url;

    public BrowserWebViewClient webViewClient;

    public BrowserEventListener browserEventListener;

    /**
     * When backBehavior equals exitBehavior, onBackPressed closes the screen at once without
     * touching history; with the defaults 0 and 1 they differ, so history is used.
     */
    public int backBehavior = 0;
    public int exitBehavior = 1;

    /**
     * Example on a fold screen 400dp wide: (400 - 12) / 8 * 6 = 291, plus 12 gives 303, so each
     * side gets (400 - 303) / 2 = 48dp. Other screens get no padding.
     */
    public int getLayoutPadding() {
        if (ScreenUtil.isFoldScreen(this)) {
            // side padding that centres a 6-of-8-column content area
            int width = ScreenUtil.screenWidthDp;
            int height = (int) ((width - 12) / 8f * 6f) + 12;
            return (width - height) / 2;
        }
        return 0;
    }

    /**
     * Called from initWebView right after the WebView is created, so webView is non-null here;
     * overrides call super first and then add settings. JavaScript is on, file and content access
     * are off, and text zoom is fixed at 100 percent.
     */
    public void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * An empty or null url loads nothing and skips onUrlLoaded; otherwise the hook runs before the
     * load starts. Overrides can fill in url and then call super.
     */
    public void loadInitialUrl(WebView webView) {
        if (!TextUtils.isEmpty(url)) {
            onUrlLoaded(url);
            webView.loadUrl(url);
        }
    }

    /**
     * Reuses a client already assigned to webViewClient and only builds the default one when none
     * exists. Subclasses override this to register JavaScript bridges after the client is set.
     */
    public void attachWebViewClient() {
        if (webViewClient == null) {
            webViewClient = new BrowserWebViewClient();
        }
        webView.setWebViewClient(webViewClient);
    }

    public class BrowserWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(TAG, "onPageFinished:" + url);
            dismissLoading();
            // Lets the current fold or orientation state reach the freshly loaded page; a subclass
            // override may push it into the page with JavaScript.
            onFoldStateChanged();
            if (browserEventListener != null) {
                browserEventListener.onBrowserPageFinished(view, url);
            } else {
                Log.d(TAG, "onPageFinished:  onPageFinishedListener = null");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e(TAG, "onPageStarted: " + url);
            showLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            Log.d(TAG, "onReceivedError ");
            dismissLoading();
            super.onReceivedError(view, req, rerr);
        }

        @Deprecated
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "onReceivedError ");
            dismissLoading();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request instead of proceeding.
            handler.cancel();
        }

        /**
         * Returning true stops the WebView from loading the url itself. An alipay: or alipays:
         * url is handed to an external app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "shouldOverrideUrlLoading = " + url);
            // Email addresses are checked first, so a mail link never reaches the scheme tests
            // below; the chooser opens with the address prefilled.
            if (EmailAddressChecker.isEmailAddress(url)) {
                //发邮件
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{url});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, getString(R.string.choose_email_app)));
                return true;
            }
            if (url.startsWith("alipays:") || url.startsWith("alipay:")) {
                handleAlipay(url);
                return true;
            } else if (url.startsWith("weixin://")) {
                // If no app takes the weixin url, the error is only logged; true is still
                // returned, so the WebView never loads that url itself.
                try {
                    Intent weixinIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    weixinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(weixinIntent);
                } catch (Exception e) {
                    Log.e(TAG, "weixin pay error", e);
                    e.printStackTrace();
                }
                return true;
            } else {
                // Any other url is left to the WebView to load.
                return false;
            }
        }
    }

    /**
     * Opened on each page start and closed by page finish, load errors or onDestroy; touching
     * outside it also dismisses it.
     */
    public final void showLoading() {
        LoadingDialog.createDefault(this).show();
        Dialog loadingDialog = LoadingDialog.getDialog();
        if (loadingDialog != null){
            loadingDialog.setCanceledOnTouchOutside(true);
        }
    }

    public final void dismissLoading() {
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * If starting the external app throws, such as when nothing handles the scheme, a dialog
     * offers to open the Alipay download page or cancel.
     */
    public final void handleAlipay(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            new AlertDialog.Builder(BaseBrowserActivity.this)
                    .setMessage("未检测到支付宝客户端,请安装后重试.")
                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            Intent intent = new Intent(Intent.ACTION_VIEW, alipayUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * The WebView gets height 0 with weight 1, so it fills the container's remaining vertical
     * space. onBrowserPageStarted fires once here, before the first load, not for each page.
     */
    public void initWebView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        webView = WebViewHelper.createWebView(BaseBrowserActivity.this);
        webView.setLayoutParams(params);
        webContainer.addView(webView);
        configureWebSettings();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        //remove risk interface
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.setInitialScale(100);
        // Color 0 is fully transparent, so the container's background shows until the page paints.
        webView.setBackgroundColor(0);
        attachWebViewClient();
        if (browserEventListener != null) {
            browserEventListener.onBrowserPageStarted(webView, url);
        }
        loadInitialUrl(webView);
    }

    public void onUrlLoaded(String url) {
        // do nothing default
    }

    @Override
    public void onBackPressed() {
        // With default values this branch is skipped; backBehavior must be changed for back to
        // close the screen directly.
        if (backBehavior == exitBehavior) {
            finish();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no history left, only the exact result "true" keeps the screen open; any other
            // value, including "null" when the script yields nothing, finishes it.
            webView.evaluateJavascript("javascript:beforeunload()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.w(TAG, "onReceiveValue " + value);

                    if (!TextUtils.equals(value, "true")) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Hook called after every page finish and every configuration change; the default does
     * nothing.
     */
    public void onFoldStateChanged() {
        // do nothing;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onFoldStateChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedDealLocalModeStatus(false);
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        // The dialog is dismissed first so none stays open after the screen closes; webView is
        // then nulled, which is why onFoldStateChanged overrides check for null.
        WebViewHelper.destroy(webView);
        webView = null;
        super.onDestroy();
    }

    /**
     * Requires initWebView to have run, since webView is used here and in onResume without a null
     * check.
     */
    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    /**
     * 通知 H5 APP 点击返回按钮
     */
    public void callWebPageGoBack() {
        // Only notifies the page; the returned value is logged and does not affect navigation.
        webView.evaluateJavascript(CLICK_BACK_SCRIPT, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Log.d(TAG, "webPageGoBack, onReceiveValue=" + s);
            }
        });
    }

    /**
     * Set it before initWebView to receive the onBrowserPageStarted call made there.
     */
    public void setBrowserEventListener(BrowserEventListener browserEventListener) {
        this.browserEventListener = browserEventListener;
    }
}
