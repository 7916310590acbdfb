/*
 * Shows a web page from the intent's url extra in a WebView, with a title bar, progress bar and
 * loading dialog, and bridges page and app in both directions. onCreate builds the views, gathers
 * client, network and user values into fields, configures the WebView, and then writes those
 * values as cookies for the url. Only after that does it load the page, so the first request
 * already carries them. The page calls back through the object exposed as JavaScriptClass to show
 * or hide the right title button, hand over pairing parameters, jump into the app, refresh the
 * token cookie or record a trace. The app calls into the page through clickActionBarRightBtn when
 * the right button is tapped, and through beforeunload when back is pressed with no history left.
 */
package com.garviza.video.plugin.c314.adInfo;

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
import android.view.ViewGroup;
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

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.Pecker;
import com.garviza.foundation.util.WebViewHelper;
import com.garviza.video.plugin.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;
import com.velravik.cloud.utils.AppCheck;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.garviza.common.dialog.LoadingDialog;

public class AdWebViewActivity extends BaseActivity {
    private static final String TAG = "AdWebViewActivity";
    private ProgressBarDeterminate progressBar;
    private WebView webview;
    private LinearLayout rootLayout;
    private String url;
    private TextView title;
    private View backButton;
    private ImageView topRightButton;
    private String userId;
    /**
     * Action tag set by the page through showActionBarRightBtn and sent back to it in
     * clickActionBarRightBtn when the right title button is tapped.
     */
    String btnTag;
    int btnresId;
    /**
     * Both are filled by initData and read by setCookie; refreshToken replaces the token in
     * clientNetInfo before the cookies are rewritten.
     */
    private ClientInfoEntity_a clientInfo;
    private ClientInfoEntity_b clientNetInfo;
    /**
     * Holds the values from the page's most recent passConfigNetParams call.
     */
    private PairingEntity pairingEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_dev_add);
        initview();
        initData();
        initWebviewSettings();
        // setCookie reads url and both client entities, so it has to run after initData; loadUrl
        // comes last so the page request goes out with the cookies already set.
        setCookie();
        Log.d(TAG, "url=" + url);
        webview.loadUrl(url);
    }

    private void initview() {
        progressBar = (ProgressBarDeterminate) findViewById(R.id.web_add_loading_progress);
        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);

        // Zero height with weight 1 makes the WebView take all the vertical space rootLayout has
        // left after its other children.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        // WebViewHelper.addWebView places the new WebView in rootLayout with these params, using
        // the application context rather than the activity.
        webview = WebViewHelper.addWebView(getApplicationContext(), rootLayout, params);
        title = (TextView) findViewById(R.id.tv_titlebar_title);
        String title_str = getIntent().getStringExtra("title");
        // With no title extra, the title view stays hidden until the page reports its own title in
        // onReceivedTitle.
        if (TextUtils.isEmpty(title_str)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(title_str);
        }

        backButton = findViewById(R.id.img_titlebar_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar back arrow follows the same rule as the system back key: history
                // first, then the page's beforeunload.
                onBackPressed();
            }
        });

        topRightButton = (ImageView) findViewById(R.id.img_title_right);
        // INVISIBLE keeps the button's space in the layout while it is hidden; the page makes it
        // visible through showActionBarRightBtn.
        topRightButton.setVisibility(View.INVISIBLE);
        topRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the page's clickActionBarRightBtn, passing btnTag as a quoted string
                // argument.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webview.loadUrl("javascript:clickActionBarRightBtn('" + btnTag + "')");
                    }
                });
            }
        });
    }

    public void initData() {
        url = getIntent().getStringExtra("url");
        // Id and token come from the current cached user, so UserCache must hold a user when this
        // activity starts.
        userId = UserCache.getCache().getUser().getUserId();
        String app_core = String.valueOf(Velravik.get().getBuilder().getApiType().getNum());
        String client_id = MetaDataUtil.getClientId(this);
        String language = LanguageUtil.getSystemLanguage(this);
        String version = getVersion();
        clientInfo = new ClientInfoEntity_a(app_core, client_id, language, "1", version,
                "0");

        String app_did = PhoneUtil.getAppDid();
        String token = UserCache.getCache().getUser().getToken();
        String app_package_name = getPackageName();
        // net_type is "2" when Wi-Fi is connected and "1" otherwise, which includes having no
        // connection at all.
        String net_type = NetStateBaseUtil.isWifiConnected() ? "2" : "1";
        String hostAddr = DnsManager.getInstance().getVelravikHostAddr();
        clientNetInfo = new ClientInfoEntity_b(app_did, token, app_package_name, net_type, hostAddr);
    }

    private void initWebviewSettings() {
        WebSettings settings = webview.getSettings();
        // JavaScript has to stay on for the JavaScriptClass bridge as well as for the javascript:
        // and evaluateJavascript calls this activity makes into the page.
        settings.setJavaScriptEnabled(true);
        //页面自适应手机屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);// 设置支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);

        // Page access to file: and content: URLs, cross-origin access from file pages, and
        // geolocation are all turned off.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        //禁用字体调整大小
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);

        // MIXED_CONTENT_NEVER_ALLOW makes an https page refuse any http subresource; the setting
        // exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setAllowFileAccess(false);
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String tl) {
                super.onReceivedTitle(view, tl);
                // A reported page title makes the title view visible even when initview hid it.
                title.setVisibility(View.VISIBLE);
                // Titles of 30 or more characters get 16sp text and shorter ones get 20sp; for
                // example, a 30-character title is drawn at 16 and a 29-character one at 20.
                if (tl.length() >= 30) {
                    title.setTextSize(16);
                } else {
                    title.setTextSize(20);
                }
                title.setText(tl);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is passed straight to the bar.
                progressBar.setProgress(newProgress);
            }
        });

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading = " + url);
                // Returning true stops the WebView from loading the url itself, and payment-app
                // schemes are handed to an external app instead; every other url returns false and
                // loads in place.
                if (url.startsWith("alipays:") || url.startsWith("alipay:")) {
                    handleAlipay(url);
                    return true;
                }

                if (url.startsWith("weixin://")) {
                    try {
                        // If no app can open the weixin scheme, the exception is only printed, and
                        // the WebView still does not navigate.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
                // Each page start opens a loading dialog; onPageFinished, either onReceivedError
                // and onDestroy dismiss it through hideLoading.
                showLoading();
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                // The progress bar is hidden when a page finishes and shown again at the next page
                // start.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error, so a page with an invalid
                // certificate is never shown.
                handler.cancel();
            }

            // This overload is used from API 23 on and also fires for failing subresources such as
            // images, so a single failed resource dismisses the loading dialog; the int-code
            // overload below serves older releases.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.d(TAG, "onReceivedError ");
                hideLoading();
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d(TAG, "onReceivedError ");
                hideLoading();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Page script reaches this object as window.JavaScriptClass, and only its
        // @JavascriptInterface methods can be called from it.
        webview.addJavascriptInterface(new JavaScriptClass(), "JavaScriptClass");
    }

    private void handleAlipay(String url) {
        try {
            // When no app handles the scheme, startActivity throws; the catch shows a dialog whose
            // positive button opens a download page in the browser and whose negative button only
            // closes it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            new AlertDialog.Builder(this)
                    .setMessage("未检测到支付宝客户端,请安装后重试.")
                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri aliasLina = Uri.parse("https://d.alipay.com");
                            startActivity(new Intent(Intent.ACTION_VIEW, aliasLina).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the WebView is destroyed, so it is not left
        // attached to a finishing activity.
        hideLoading();
        WebViewHelper.destroy(webview);
        super.onDestroy();
    }

    private void showLoading() {
        LoadingDialog.createDefault(this).show();
        // The dialog just created is fetched again through getDialog and made cancellable by a tap
        // outside, so the user can dismiss it while a page is still loading.
        LoadingDialog.getDialog().setCanceledOnTouchOutside(true);
    }

    private void hideLoading() {
        // Dismisses whatever dialog LoadingDialog.getDialog returns; if there is none, nothing
        // happens.
        LoadingDialog loadingDialog = LoadingDialog.getDialog();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void setCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // All existing cookies are cleared first, so each call rebuilds the whole set from the
        // current field values; refreshToken relies on this to replace the old token.
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookie();
        // Every cookie is set for url, which must already hold the intent's url extra.
        cookieManager.setCookie(url, "app_core=" + clientInfo.getApp_core());
        cookieManager.setCookie(url, "client_id=" + clientInfo.getClient_id());
        cookieManager.setCookie(url, "language=" + clientInfo.getLanguage());
        cookieManager.setCookie(url, "os=" + clientInfo.getOs());
        cookieManager.setCookie(url, "user_id=" + userId);
        cookieManager.setCookie(url, "os_version=" + Build.VERSION.SDK_INT);
        Log.d(TAG,"app_version="+clientInfo.getApp_version());
        cookieManager.setCookie(url, "app_version=" + clientInfo.getApp_version());
        cookieManager.setCookie(url, "is_oversea=" + clientInfo.getIsOverSea());

        cookieManager.setCookie(url, "app_did=" + clientNetInfo.getApp_did());
        cookieManager.setCookie(url, "token=" + clientNetInfo.getToken());
        cookieManager.setCookie(url, "app_package_name=" + clientNetInfo.getApp_package_name());
        cookieManager.setCookie(url, "net_type=" + clientNetInfo.getNet_type());
        cookieManager.setCookie(url, "udh_host_addr=" + clientNetInfo.getHostAddr());

        // wxpay_h5 and alipay_h5 are 1 when the matching app is installed and 0 otherwise; for
        // example, having only the first app installed gives 1 and 0.
        cookieManager.setCookie(url, "wxpay_h5=" + (AppCheck.isWeixinInstalled(getApplicationContext()) ? 1 : 0));
        cookieManager.setCookie(url, "alipay_h5=" + (AppCheck.isAlipayInstalled(getApplicationContext()) ? 1 : 0));

        // device_id is written only when ProductFeature has a current device; otherwise that
        // cookie is absent.
        Device device = ProductFeature.get().getDevice();
        if (device != null) {
            cookieManager.setCookie(url, "device_id=" + device.getDeviceId());
        }

        // flush makes the cookies just written persistent.
        cookieManager.flush();
    }

    public String getVersion() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, a label App with versionName 2.1 and versionCode 21 gives "App_2.1_21";
            // a NameNotFoundException yields an empty string.
            return getApplicationInfo().loadLabel(getPackageManager()) + "_" + pi.versionName + "_" + pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    public void setTopRightButton(int drawableResId, String action) {
        btnresId = drawableResId;
        btnTag = action;
        // Once shown, a tap on the button sends action back to the page through
        // clickActionBarRightBtn.
        topRightButton.setVisibility(View.VISIBLE);
    }

    public void hideTopRightButton() {
        topRightButton.setVisibility(View.INVISIBLE);
        Log.w(TAG, "Received HideTopRightButton() call");
    }

    @Override
    public void onBackPressed() {
        // When the WebView has history, back steps back inside it; otherwise the page's
        // beforeunload decides whether the activity closes.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            webview.evaluateJavascript("javascript:beforeunload()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Log.w(TAG, "onReceiveValue " + s);
                    // evaluateJavascript delivers the result as JSON text, so only a script
                    // boolean true, which arrives as "true", keeps the activity open. Any other
                    // result finishes it, including "null" when the function returns nothing.
                    if (!TextUtils.equals(s, "true")) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * js调用java的方法必须由@JavascriptInterface修饰，否则无法调用
     */
    public class JavaScriptClass {

        /**
         * 接收js传递过来的页面右上角的按钮参数信息
         * @param resId 图片资源的id
         * @param action 按钮点击后回传给页面的标识参数
         */
        @Deprecated
        @JavascriptInterface
        public void showActionBarRightBtn(final int resId, final String action) {
            // Bridge methods run on a WebView background thread, so view changes are posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTopRightButton(resId, action);
                }
            });
        }

        @Deprecated
        @JavascriptInterface
        public void hideActionBarRightBtn() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideTopRightButton();
                }
            });
        }

        @JavascriptInterface
        public String passConfigNetParams(int configType, String SSID, String ssidPassword, String deviceSn, String deviceType) {
            // Each call replaces the stored pairing values, and the method returns an empty string
            // whatever the config type is.
            pairingEntity = new PairingEntity(configType, SSID, ssidPassword, deviceSn, deviceType);
            if (pairingEntity.getConfigType() != 1 && pairingEntity.getConfigType() != 2) {
                pairingEntity.getConfigType();
            }
            return "";
        }

        /**
         * 页面跳转
         * @param page 需要跳转的页面: "home" "cloudService"
         * @param options 跳转时的参数
         */
        @JavascriptInterface
        public void jumpToApp(String page, String options) {
            Log.d(TAG, "jumpToApp page = " + page + " options = " + options);
            // An empty or null page is logged and ignored, and a page name that matches no case
            // does nothing.
            if (TextUtils.isEmpty(page)) {
                Log.e(TAG, "jumpToApp page = null");
                return;
            }
            switch (page) {
                case "home":
                    finish();
                    break;
                case "cloudService":
                    // For cloudService, the service page opens only when a current device exists,
                    // but the activity finishes in both cases.
                    Device device = ProductFeature.get().getDevice();
                    if (device != null) {
                        // 跳转到云服务页面
                        OrderDetailWebViewActivity.startActivityForAddServiceWithSettingMenu(AdWebViewActivity.this,
                                device.getDeviceId(), ServiceType.IPCAM,
                                (device == null ? "" : device.getAlias()),ClassCodeUtil.convertClassCode(device.getDeviceType()),false,0,true);
                    }
                    finish();
                    break;
            }
        }

        /**
         * token需要刷新时的回调
         */
        @JavascriptInterface
        public void refreshToken() {
            // Does nothing until initData has built clientNetInfo.
            if (clientNetInfo == null) {
                return;
            }
            // Rereads the token from the cached user, then rewrites every cookie through
            // setCookie.
            clientNetInfo.setToken(UserCache.getCache().getUser().getToken());
            setCookie();
        }

        @JavascriptInterface
        public void track(String traceInfo) {
            Log.e(TAG, "track: traceInfo = <" + traceInfo + ">");
            // Logs the trace text and passes it unchanged to Pecker.appendActionLink.
            Pecker.appendActionLink(traceInfo);
        }
    }

}
