/*
 * Shows an order history page by POSTing a request object, serialized to JSON, into a WebView at a
 * URL handed over through the launching Intent. startActivity packs both values as extras.
 * onCreate builds the views and configures the WebView, then initData reads the extras back and
 * posts. The WebView client shows the progress bar while a page loads and refuses any page that
 * fails its SSL check.
 */
package com.velravik.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velravik.cloud.R;
import com.velravik.cloud.activity.base.BaseActivity;
import com.velravik.cloud.pay.braintree.HistoryOrdersRequest;
import com.velravik.cloud.ui.widget.VelravikCloudTitleBar;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;

public class HistoryOrdersActivity extends BaseActivity {


    private VelravikCloudTitleBar mTitle;
    private ProgressBarDeterminate mProgress;
    private WebView mWebView;
    private HistoryOrdersRequest mRequest;
    private String mUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.velravik_cloud_activity_history_order);

        // initView must run first because initData uses mWebView, which stays null until initView
        // binds it.
        initView();
        initData();

    }


    /**
     * These extra keys must match the ones initData reads, and the request is read back with
     * getSerializableExtra.
     */
    public static void startActivity(Context context, HistoryOrdersRequest request, String url) {

        Intent intent = new Intent(context, HistoryOrdersActivity.class);
        intent.putExtra("order_list_param", request);
        intent.putExtra("url", url);
        context.startActivity(intent);

    }


    private void initData() {

        mRequest = (HistoryOrdersRequest) getIntent().getSerializableExtra("order_list_param");
        mUrl = getIntent().getStringExtra("url");

        // Without a request nothing is posted and the WebView stays empty.
        if (mRequest != null) {
            mWebView.postUrl(mUrl, obj2Json(mRequest).getBytes(StandardCharsets.UTF_8));
        }

    }

    private String obj2Json(Object obj) {

        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        return gson.toJson(obj);
    }


    private void initView() {

        mTitle = findViewById(R.id.title);
        mTitle.setOnTitleViewClickListener(new VelravikCloudTitleBar.TitleViewClickListener() {
            @Override
            public void onTitleViewClick(VelravikCloudTitleBar.TitleBarView titleBarView) {
                // Both the left image and the right text close the page; clicks on any other title
                // part are ignored.
                if (titleBarView == VelravikCloudTitleBar.TitleBarView.LEFT_IMAGE_VIEW
                        || titleBarView == VelravikCloudTitleBar.TitleBarView.RIGHT_TEXT_VIEW) {
                    finish();
                }
            }
        });


        mProgress = findViewById(R.id.progress);
        mWebView = findViewById(R.id.webview);
        initWebView();
    }


    private void initWebView() {

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Mixed-content mode exists only from API 21, so older devices skip this; with NEVER_ALLOW
        // an HTTPS page will not load HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        settings.setAllowFileAccess(false);
        // Drops these named JavaScript bridges in case the system registered them, so page script
        // cannot call them.
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so the WebView loads any link the page navigates to
                // by itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //显示进度条 （执行loading）
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //隐藏进度条 （取消掉loading）
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate check fails, and nothing
                // here tells the user why.
                handler.cancel();
            }
        });

    }


}
