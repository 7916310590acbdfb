/*
 * Shows a web page in a WebView built at runtime and passes app, user and device details to it as
 * cookies. onCreate runs in a fixed order: views are made, initData gathers values into two client
 * info objects, the WebView is configured, setCookie writes the cookies for the target url, and
 * only then is the page loaded. The page calls back through the JavaScriptClass bridge to control
 * a title-bar button, navigate in the app, refresh the token cookie or report tracking events. The
 * activity in turn calls page functions on button taps and on back navigation, and hands payment
 * app links to other apps.
 */
package com.velravik.video.mainpage.main.ad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.util.WebViewHelper;
import com.garviza.smarthome.R;
import com.garviza.um.H5FieldBuilder;
import com.garviza.um.UMManager;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;
import com.lanlevio.adapter.lemon.AppInstallUtils;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.video.adddevice.entity.ClientInfoEntity_a;
import com.velravik.video.adddevice.entity.ClientInfoEntity_b;
import com.garviza.app.ui.adddevice.entity.PairingEntity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.activity.CloudStateListActivity;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.tip.LoadingDialog;

public class AdWebViewActivity extends BaseActivity {

    private static final String TAG = "AdWebViewActivity";

    private LinearLayout rootLayout;
    private WebView webview;
    private ProgressBarDeterminate progressBar;
    private TextView title;
    private View backButton;
    private ImageView topRightButton;
    /**
     * Target page address from the "url" intent extra; every cookie in setCookie is also set for
     * this address.
     */
    private String url;
    private String userId;
    /**
     * Last pairing parameters the page passed through passConfigNetParams.
     */
    private PairingEntity pairingEntity;
    private ClientInfoEntity_a clientInfoEntity_a;
    private ClientInfoEntity_b clientInfoEntity_b;

    /**
     * Tag from the page's last showActionBarRightBtn call, sent back to the page when the
     * title-bar button is tapped.
     */
    String btnTag;
    int btnresId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_dev_add);
        initview();
        initData();
        initWebviewSettings();

        // Must follow initData, because setCookie reads url and both client info objects; loading
        // the page afterwards means its first request already carries the cookies.
        setCookie();
        Log.d(TAG, "url=" + url);
        webview.loadUrl(url);

    }

    private void initview() {
        progressBar = (ProgressBarDeterminate) findViewById(R.id.web_add_loading_progress);
        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);

        // Create WebView programmatically
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // With a zero height and weight 1, the WebView takes its size from the space the layout's
        // other children leave.
        params.weight = 1.0f;
        webview = WebViewHelper.addWebView(getApplicationContext(), rootLayout, params);

        title = (TextView) findViewById(R.id.tv_titlebar_title);
        String titleSent = getIntent().getStringExtra("title");
        // Without a title extra the title view stays hidden; later page titles from
        // onReceivedTitle change only its text, not its visibility.
        if (TextUtils.isEmpty(titleSent)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleSent);
        }

        backButton = findViewById(R.id.img_titlebar_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the back button also steps back through page
                // history and asks the page before closing.
                onBackPressed();
            }
        });

        topRightButton = (ImageView) findViewById(R.id.img_titlebar_top_right);
        // Kept invisible until the page asks for it through showActionBarRightBtn.
        topRightButton.setVisibility(View.INVISIBLE);
        topRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the page's clickActionBarRightBtn function with the tag passed in
                        // the same setTopRightButton call that made the button visible.
                        webview.loadUrl("javascript:clickActionBarRightBtn('" + btnTag + "')");
                    }
                });
            }
        });
    }

    /**
     * Gathers the values setCookie writes: app details into clientInfoEntity_a and device, session
     * and network details into clientInfoEntity_b.
     */
    public void initData() {
        url = getIntent().getStringExtra("url");
        userId = UserCache.getCache().getUser().getUserId();

        String apptype = String.valueOf(Velravik.get().getBuilder().getApiType().getNum());

        // App Info
        String app_core = apptype;
        String client_id = MetaDataUtil.getClientId(this);
        String language = LanguageUtil.getSystemLanguage(this);
        String os = "1";//1 android
        String app_version = getVersion();
        // Sent as "1" or "0" rather than a boolean, matching the other string-valued cookie
        // fields.
        String is_oversea = HQApplication.isOverSea ? "1" : "0";

        clientInfoEntity_a = new ClientInfoEntity_a(app_core, client_id, language, os, app_version, is_oversea);

        // Additional App Info
        String androidDeviceId = PhoneUtil.getAppDid();
        String token = UserCache.getCache().getUser().getToken();
        String packageName = getPackageName();
        String isWifi = NetStateBaseUtil.isWifiConnected() ? "2" : "1"; // 1 移动网络 2 wifi 网络
        String hostAddr = DnsManager.getInstance().getVelravikHostAddr();


        clientInfoEntity_b = new ClientInfoEntity_b(androidDeviceId, token, packageName, isWifi, hostAddr);

    }

    private void initWebviewSettings() {
        WebSettings webSettings = webview.getSettings();
        // Required for the JavaScriptClass bridge and for the javascript calls made on button taps
        // and back navigation.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // File and content access are switched off below, so the view cannot read local files or
        // content providers.
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setTextZoom(100);//禁止文字大小受系统影响
        webSettings.setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21; NEVER_ALLOW blocks plain-http resources
        // inside an https page.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //设置不允许加载本地文件
        webSettings.setAllowFileAccess(false);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webview, String titlestr) {
                super.onReceivedTitle(webview, titlestr);
                // Page titles of 30 or more characters are shown at 16sp, shorter ones at 20sp; a
                // 35-character title gets 16.
                if (titlestr.length() >= 30) {
                    title.setTextSize(16);
                } else {
                    title.setTextSize(20);

                }
                title.setText(titlestr);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The WebView reports progress from 0 to 100, which is fed straight into the
                // progress bar.
                progressBar.setProgress(newProgress);
            }
        });
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading = " + url);
                // Returning true stops the WebView from loading the address itself; payment app
                // schemes are opened by other apps, and every other address returns false and
                // loads in the view.
                if (url.startsWith("alipays:") || url.startsWith("alipay:")) {
                    handleAlipay(url);
                    return true;
                } else if (url.startsWith("weixin://")) {//微信支付
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // A failure to launch is only printed, and true is still returned so the
                        // WebView never tries to load the scheme.
                        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }


                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, "onPageStarted ");
                // Each page start opens a loading dialog and brings the progress bar back if an
                // earlier page finish had hidden it.
                showLoading();
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling on any certificate error aborts the load, so pages with invalid
                // certificates are never shown.
                handler.cancel();//拒绝SSL请求
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                Log.d(TAG, "onReceivedError ");
                hideLoading();

                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Log.d(TAG, "onReceivedError ");
                hideLoading();
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });
        JavaScriptClass jsc = new JavaScriptClass();
        // Page script reaches the bridge as window.JavaScriptClass; only methods marked
        // @JavascriptInterface are callable.
        webview.addJavascriptInterface(jsc, "JavaScriptClass");

    }

    /**
     * startActivity throws when no app handles the scheme; the catch then shows a dialog offering
     * to open a download page or cancel.
     */
    private void handleAlipay(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {

            new AlertDialog.Builder(AdWebViewActivity.this)
                    .setMessage("未检测到支付宝客户端,请安装后重试.")
                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            AdWebViewActivity.this.startActivity(new Intent("android.intent.action.VIEW", alipayUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        }
                    }).setNegativeButton("取消", null).show();
        }
    }


    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the window goes away, then releases the WebView
        // before the base class tears down.
        hideLoading();
        WebViewHelper.destroy(webview);
        super.onDestroy();
    }


    private void showLoading() {
        LoadingDialog.createDefault(this).show();
        // Lets the user close the loading dialog by tapping outside it.
        LoadingDialog.getDialog().setCanceledOnTouchOutside(true);
    }


    private void hideLoading() {
        // Does nothing when no dialog exists, so page callbacks and onDestroy can call it without
        // a check.
        LoadingDialog mLoadingDialog = LoadingDialog.getDialog();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Bridge methods are called on a WebView background thread, which is why the button methods
     * post their view changes with runOnUiThread.
     */
    public class JavaScriptClass {
        @JavascriptInterface
        @Deprecated
        public void showActionBarRightBtn(final int btnResId, final String btnTag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTopRightButton(btnResId, btnTag);
                }
            });

        }

        @JavascriptInterface
        @Deprecated
        public void hideActionBarRightBtn() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideTopRightButton();
                }
            });
        }


        @JavascriptInterface
        public String passConfigNetParams(int configWay, String ssid, String wifiPwd, String otherContent, String aspModel) {

            // Keeps the page's pairing parameters in pairingEntity; the page receives an empty
            // string in return.
            pairingEntity = new PairingEntity(configWay, ssid, wifiPwd, otherContent, aspModel);
            if (pairingEntity.getConfigType() == 1 || pairingEntity.getConfigType() == 2) {

            } else if (pairingEntity.getConfigType() == 3) {

            } else if (pairingEntity.getConfigType() == 4) {

            }


            return "";

        }

        @JavascriptInterface
        public void jumpToApp(String page, String options) {
            Log.d(TAG, "jumpToApp page = " + page + " options = " + options);
            // An empty page name shows a server error toast; "cloudService" opens the cloud state
            // list and closes this screen, "home" only closes it, and any other name is ignored;
            // options are only logged.
            if (TextUtils.isEmpty(page)) {
                Log.e(TAG, "jumpToApp page = null");
                ToastUtil.show(getApplicationContext(),
                        getResources().getString(R.string.error_form_cloud_server));
            } else {
                switch (page) {
                    case "cloudService":
                        // 打开具体页面
                        CloudStateListActivity.startActivity(AdWebViewActivity.this);
                        finish();
                        break;
                    case "home": {
                        finish();
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        @JavascriptInterface
        public void refreshToken() {
            // Reads the current token from the user cache and rewrites the full cookie set so
            // later page requests carry it.
            if (clientInfoEntity_b != null) {
                clientInfoEntity_b.setToken(UserCache.getCache().getUser().getToken());
                setCookie();
            }

        }

        @JavascriptInterface
        public void track(String traceInfo) {
            Log.e(TAG, "track: traceInfo = <" + traceInfo + ">");
            // Hands the trace string to UMManager; a null builder is only logged, so no event
            // fields are applied.
            H5FieldBuilder h5FieldBuilder = UMManager.getInstance().reportEventFromH5(getApplication(), traceInfo);
            if (h5FieldBuilder != null) {
                h5FieldBuilder.addSubFields().apply();
            } else {
                Log.e(TAG, "track: h5FieldBuilder = <" + h5FieldBuilder + ">");
            }
        }


    }


    /**
     * Requires initData to have run. It clears existing cookies for all sites, then writes each
     * value as its own cookie for url, for example "os=1" or "wxpay_h5=1" when that app is
     * installed, and flush makes them persistent.
     */
    public void setCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookie();
        cookieManager.setCookie(url, "app_core=" + clientInfoEntity_a.getApp_core());
        cookieManager.setCookie(url, "client_id=" + clientInfoEntity_a.getClient_id());
        cookieManager.setCookie(url, "language=" + clientInfoEntity_a.getLanguage());
        cookieManager.setCookie(url, "os=" + clientInfoEntity_a.getOs());
        cookieManager.setCookie(url, "user_id=" + userId);
        cookieManager.setCookie(url, "os_version=" + Build.VERSION.SDK_INT);
        Log.d(TAG, "app_version=" + clientInfoEntity_a.getApp_version());
        cookieManager.setCookie(url, "app_version=" + clientInfoEntity_a.getApp_version());
        cookieManager.setCookie(url, "is_oversea=" + clientInfoEntity_a.getIsOverSea());

        cookieManager.setCookie(url, "app_did=" + clientInfoEntity_b.getApp_did());
        cookieManager.setCookie(url, "token=" + clientInfoEntity_b.getToken());
        cookieManager.setCookie(url, "app_package_name=" + clientInfoEntity_b.getApp_package_name());
        cookieManager.setCookie(url, "net_type=" + clientInfoEntity_b.getNet_type());
        cookieManager.setCookie(url, "udh_host_addr=" + clientInfoEntity_b.getHostAddr());
        cookieManager.setCookie(url, "wxpay_h5=" + (AppInstallUtils.isWeChatInstalled(getApplicationContext()) ? 1 : 0));
        cookieManager.setCookie(url, "alipay_h5=" + (AppInstallUtils.isAlipayInstalled(getApplicationContext()) ? 1 : 0));

        cookieManager.flush();
    }

    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // Builds label, versionName and versionCode joined by underscores; label "Demo", name
            // "2.1" and code 21 give "Demo_2.1_21", and an empty string if the package lookup
            // fails.
            return getApplicationInfo().loadLabel(getPackageManager()) + "_" + info.versionName + "_" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Records the tag sent back to the page on a tap and shows the button.
     */
    public void setTopRightButton(int btnresId, String tag) {
        this.btnresId = btnresId;
        btnTag = tag;

        topRightButton.setVisibility(View.VISIBLE);
    }

    public void hideTopRightButton() {
        // The stored tag is kept, so showing the button again without a new tag reuses it.
        topRightButton.setVisibility(View.INVISIBLE);
        Log.w(TAG, "Received HideTopRightButton() call");
    }


    @Override
    public void onBackPressed() {
        // Steps back through page history first; only with no history left is the page asked
        // whether to close.
        if (webview.canGoBack() == true) {
            webview.goBack();
        } else {
            webview.evaluateJavascript("javascript:beforeunload()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.w(TAG, "onReceiveValue " + value);
                    // evaluateJavascript hands back the result JSON-encoded, so only a boolean
                    // true keeps the screen open; a string "true" arrives as "\"true\"", and a
                    // missing function or undefined result gives "null", all of which call finish.
                    if (!TextUtils.equals(value, "true")) {
                        finish();
                    }
                }
            });
        }
    }
}
