/*
 * Shows the online customer-service web page in a WebView and ties it to native back navigation,
 * file picking and a JavaScript bridge. initWebView builds the WebView, installs a page client and
 * an OnlineServiceChromeClient with this activity as listener, and exposes JsBridge. It then loads
 * a URL read from preferences, finishing at once if that URL is empty. After each page load, a
 * script rewrites window.history.go into navigation to GO_BACK_MARKER URLs;
 * shouldOverrideUrlLoading intercepts these and turns them into native history moves or finishing.
 * Image and video picks return through imagePickerLauncher to the chrome client, which hands them
 * to the page.
 */
package com.garviza.app.ui.settings.help;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.garviza.common.activity.web.H5WebViewActivity;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.WebViewFactory;
import com.lanlevio.adapter.lemon.PrefStore;
import com.velravik.sdk.utils.StringExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class OnlineServiceWebViewActivity extends H5WebViewActivity implements OnlineServiceChromeClient.ChromeClientCallback {

    /**
     * Path prefix that the injected script navigates to. The text after its final '#' is the step
     * count, so "/CONSTANTS_GO_BACK#-2" means two entries back.
     */
    public final static String GO_BACK_MARKER = "/CONSTANTS_GO_BACK#";
    public OnlineServiceChromeClient chromeClient;
    /**
     * When true, the back key goes to the page through the inherited callWebPageGoBack instead of
     * native history.
     */
    public boolean webControlEnabled = false;
    /**
     * Receives one Uri from a GetContent pick, or null when cancelled, and passes it to the chrome
     * client through onFileChosen.
     */
    public ActivityResultLauncher getContentLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), result -> onFileChosen(result));
    public ActivityResultLauncher imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any result other than RESULT_OK with data, including a cancel, reports null
                    // so the page's waiting callback still gets an answer.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        // A single pick arrives in getData. Multiple picks, allowed by
                        // EXTRA_ALLOW_MULTIPLE, arrive in ClipData instead.
                        Uri uri = result.getData().getData();
                        if (uri != null) {
                            chromeClient.onFileSelected(uri);
                        } else {
                            try {
                                ClipData clipData = result.getData().getClipData();
                                if (clipData != null && clipData.getItemCount() > 0) {
                                    List<Uri> uriArrayList = new ArrayList<>();
                                    for (int index = 0; index < clipData.getItemCount(); index++) {
                                        ClipData.Item curItem = clipData.getItemAt(index);
                                        // Items without a Uri are skipped. If none has one, an
                                        // empty array is sent, which the single-Uri callback sees
                                        // as null.
                                        if (curItem != null && curItem.getUri() != null) {
                                            uriArrayList.add(curItem.getUri());
                                        }
                                    }
                                    Uri[] arrayUri = new Uri[uriArrayList.size()];
                                    uriArrayList.toArray(arrayUri);
                                    chromeClient.onFilesSelected(arrayUri);
                                } else {
                                    chromeClient.onFileSelected(null);
                                }
                            } catch (Exception ex) {
                                // Any failure while reading the clip data is reported as no
                                // selection.
                                chromeClient.onFileSelected(null);
                            }
                        }
                    } else {
                        chromeClient.onFileSelected(null);
                    }
                }
            });

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, OnlineServiceWebViewActivity.class));
    }

    /**
     * Requests images and videos with multiple selection allowed. Two listed device brands get
     * ACTION_GET_CONTENT; all others get ACTION_PICK. imagePickerLauncher handles the result.
     */
    public final void openImagePicker() {
        Intent intent = new Intent();
        String brand = Build.BRAND;
        if (brand.equalsIgnoreCase("vivo") || brand.equalsIgnoreCase("oppo")) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_PICK);
        }
        intent.setType("image/*,video/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        imagePickerLauncher.launch(intent);
    }

    private void onFileChosen(Uri uri) {
        chromeClient.onFileSelected(uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(com.garviza.appalcidae.R.string.help_customer_service);
    }

    public final boolean isUrlAnchor(@NonNull String current, @NonNull String tobebeCompared) {
        return StringExtensionsKt.isAnchor(current,tobebeCompared);
    }

    // Replaces window.history.go so that page navigation is routed through GO_BACK_MARKER urls
    public void injectGoBackScript(String loadedUrl) {
        Log.d(TAG, "onPageFinished222 " + loadedUrl);
        // For example, window.history.go(-1) becomes a navigation to GO_BACK_MARKER + "-1", which
        // shouldOverrideUrlLoading catches instead of the page moving through its own history.
        // This runs after every finished page, because loading a new document restores the
        // original function.
        webView.loadUrl("javascript:(function(){window.history.go = function(index){window.location.href='" + GO_BACK_MARKER + "'+index;}})()");
    }

    // True when every history entry down to index 1 is only an anchor of the start url
    public final boolean shouldExitHistory() {
        // Index 0 is never checked. For example, history [start, start#a, start#b] at index 2
        // checks #b and #a, then returns true. url is the start url set in loadInitialUrl.
        boolean shouldExit = true;
        WebBackForwardList list = webView.copyBackForwardList();
        int currentIndex = list.getCurrentIndex();
        for (int index = currentIndex; index >= 1; index--) {
            WebHistoryItem item = list.getItemAtIndex(index);
            Log.d(TAG, "shouldExit: " + item.getUrl());
            if (!isUrlAnchor(url, item.getUrl())) {
                shouldExit = false;
                break;
            }
        }
        return shouldExit;
    }

    public void handleGoBackUrl(String url) {
        android.util.Log.d(TAG, "shouldOverrideUrlLoading22 " + url);
        if (!TextUtils.isEmpty(url) && url.contains(GO_BACK_MARKER)) {
            // Defaults to one step back if the number cannot be parsed. For
            // "/CONSTANTS_GO_BACK#-2", split("#")[1] is "-2".
            int steps = -1;
            try {
                steps = Integer.parseInt(url.split("#")[1]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // If history cannot move that far, for example go(-3) with only two earlier entries,
            // the activity closes instead.
            if (webView.canGoBackOrForward(steps)) {
                webView.goBackOrForward(steps);
                Log.d(TAG, "canGoBackOrForward ");
            } else {
                Log.d(TAG, "finish ");
                finish();
            }
        }
    }

    @Override
    public void loadInitialUrl(WebView wv) {
        // The start url comes from a stored preference. It is also the reference url that
        // shouldExitHistory compares against.
        url = PrefStore.getDefaultString("url_resource_online_service", "");
        Log.i(TAG, "URL_ONLINE_SERVICE url=" + url);
        // With no url there is nothing to show, so the activity closes before the parent loads
        // anything.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        super.loadInitialUrl(wv);
    }

    @Override
    public void initData() {
        hasCookie = false;
        supportChangeTitle = false;
    }

    @Override
    public void initWebView() {
        // Zero height with weight 1 makes the WebView fill the container's remaining vertical
        // space.
        LinearLayout.LayoutParams linearLayoutParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        linearLayoutParams.weight = 1.0f;
        linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        webView = WebViewFactory.create(this);
        webView.setLayoutParams(linearLayoutParams);
        webContainer.addView(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                android.util.Log.d("JsInterface", "onPageFinished " + url);
                OnlineServiceWebViewActivity.this.injectGoBackScript(url);
                super.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                String url = request.getUrl().toString();
                android.util.Log.d("JsInterface", "shouldOverrideUrlLoading " + url);
                OnlineServiceWebViewActivity.this.handleGoBackUrl(url);
                // Returning true stops the WebView from loading the marker url itself, since
                // handleGoBackUrl has already moved history or finished.
                if (url.contains(GO_BACK_MARKER)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, request);
            }

        });
        chromeClient = new OnlineServiceChromeClient();
        // The activity answers the chrome client's open-file, open-image and permission callbacks.
        chromeClient.setListener(OnlineServiceWebViewActivity.this);
        webView.setWebChromeClient(chromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        String userAgentString = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgentString + "native_android");
        Log.d(TAG, "setClientAndJSInterface, getUserAgentString " + webSettings.getUserAgentString());
        // The bridge is registered before loadInitialUrl so that it is present on the first page.
        attachWebViewClient();
        loadInitialUrl(webView);
    }

    @Override
    public void onBackPressed() {
        if (webControlEnabled) {
            Log.d(TAG, "onClickBack, web control back");
            callWebPageGoBack();
            return;
        }
        // With native history, back closes the screen when only anchors of the start url remain
        // behind, and otherwise steps back one entry. With no history at all, the parent handles
        // back.
        if (webView.canGoBack()) {
            Log.d(TAG, "onClickBack, webview.canGoBack()");
            boolean isHistoryEmpty = shouldExitHistory();
            if (isHistoryEmpty) {
                finishAfterTransition();
            } else {
                webView.goBack();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void attachWebViewClient() {

        // Exposes JsBridge to page scripts as window.tinetWebviewApi.
        webView.addJavascriptInterface(new JsBridge(), "tinetWebviewApi");
    }

    @Override
    public void onOpenFile() {
        Log.d(TAG, " loadFile ");
    }

    @Override
    public void onOpenImage() {
        Log.d(TAG, " loadImage ");
        openImagePicker();
    }

    @Override
    public void onVideoPermissionRequest(String[] resources) {
        // Only logs. The request stays stored in the chrome client until grantPermission answers
        // it.
        Log.d(TAG, " requestVideoPermission " + resources);
    }

    public class JsBridge {

        @JavascriptInterface
        public void back() {
            Log.d(TAG, "JsInterface, back");
            // Lets the page close this screen directly.
            OnlineServiceWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void redirect(String url) {
            // Only logs the call.
            Log.d(TAG, "JsInterface, redirect");
        }

    }
}
