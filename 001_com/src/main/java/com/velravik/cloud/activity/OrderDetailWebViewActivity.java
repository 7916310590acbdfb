/*
 * Hosts the cloud-service order and payment page in a WebView and connects that page to native
 * payment flows. onCreate fills a shared request entity from the user cache, the device and the
 * intent extras. It then reads a cached auto-pay decision or asks the cloud service for one,
 * obtains a Braintree client token when auto-pay is on, resolves a pay web server (an intent
 * override, a per-device cache or a network lookup) and POSTs the entity to it as JSON. The page
 * steers the app by navigating to status URLs that start with ACTION_INFO:
 * shouldOverrideUrlLoading parses them to hand off to Alipay, WeChat, PayPal or Braintree, and
 * stores a WebAction that later decides what the back button does. Payment results arrive through
 * onActivityResult, onResume, a broadcast receiver and SDK callbacks, and most of them re-POST the
 * order page or an order query; mCurVer, taken from the chosen server, switches both the JSON
 * envelope shape and the Braintree endpoints.
 */
package com.velravik.cloud.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.base.BaseHuaweiUIActivity;
import com.lanlevio.adapter.lemon.AppInstallUtils;
import com.lanlevio.adapter.lemon.DebugLog2;
import com.lanlevio.adapter.lemon.EmailAddressChecker;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.lanlevio.adapter.lemon.PayUtil;
import com.lanlevio.adapter.lemon.PayWebServerCache;
import com.velravik.cloud.R;
import com.velravik.cloud.constant.Constants;
import com.velravik.cloud.pay.base.BasePayWebPagePostEntity;
import com.velravik.cloud.pay.base.BaseQueryOrderPostEntity;
import com.velravik.cloud.pay.base.NewPostEntity;
import com.velravik.cloud.pay.braintree.BraintreeOrderEntity;
import com.velravik.cloud.pay.braintree.HistoryOrdersRequest;
import com.velravik.cloud.pay.braintree.UpdatePaymentMethodEntity;
import com.velravik.cloud.pay.paypal.PayPalQueryOrderPostEntity;
import com.velravik.cloud.ui.widget.CloudTitleBar2;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;
import com.velravik.cloud.utils.WebAction;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.AutoPaySupportResult;
import com.velravik.sdk.cloud.v5.ClientTokenHelper;
import com.velravik.sdk.cloud.v5.ClientTokenResponse;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订购/续费服务界面
 */
public class OrderDetailWebViewActivity extends BaseHuaweiUIActivity implements CloudTitleBar2.OnTitleItemClickListener {
    /**
     * Intent extra keys read by initData; the static start methods below write them.
     */
    public static final String EXTRA_ORDER_TYPE = "ORDER_TYPE";
    public static final String EXTRA_DEVICE_ID = "DEVICE_ID";
    /**
     * Values stored under EXTRA_ORDER_TYPE. initData builds the request differently for 2, 3 and
     * 4, while 1 has no builder branch and only affects how the screen closes in onBackPressed and
     * on RETURN_APP_IMMEDIATELY.
     */
    public static final int ORDER_TYPE_UPDATE_SERVICE_BY_BIND_INFO = 1;
    public static final int ORDER_TYPE_ADD_SERVICE = 2;
    public static final int ORDER_TYPE_ADD_SERVICE_CONVENIENT = 3;
    /**
     * 通过修改云服务升级套餐, 需要传userCloudInfo
     */
    public static final int ORDER_TYPE_UPDATE_SERVICE_BY_USER_CLOUD_INFO = 4;
    private static final int PAYPAL_REQUEST_CODE = 0;
    private static final String TAG = OrderDetailWebViewActivity.class.getSimpleName();
    private static final String PATH_CLOUD_ORDER_NEW = "/Danacloud/Cloudorder/webView";
    private static final String NEW_PATH_CLOUD_ORDER_NEW = "/Danapay/View/view";
    /**
     * Endpoint that receives an order query instead of the order page; used after WeChat payment
     * returns and when WeChat is not installed.
     */
    private static final String PATH_QUERY_ORDER = "/Danacloud/Cloudorder/orderQuery";
    private static final String PATH_ORDER_LIST = "/Danacloud/Cloudorder/showOrderlist";
    private static final int BRAINTREE_REQUEST_CODE = 1;
    /**
     * Compared with mCurVer: only a server version equal to 2 switches to the params_obj envelope,
     * the newer Braintree paths and the alternate Referer.
     */
    private static final int SUPPORT_MAX_VER = 2;
    private static final int SUPPORT_MIN_VER = 1;
    /**
     * Prefix of the in-page navigation URLs the order page uses to report payment status and
     * actions; matched by substring, so the prefix may appear anywhere in the URL.
     */
    private static String ACTION_INFO = "http://velravik_pay_wap/?action_status=";
    /**
     * Resolved by name at runtime in onTitleItemClicked, so this module has no compile-time
     * dependency on that activity.
     */
    private static final String CLOUD_SETTING_ACTIVITY_CLASS_NAME = "com.garviza.video.activity.CloudServiceSettingActivity";
    private WebView mOrderWebView;
    private ProgressBarDeterminate mProgress;
    private CloudTitleBar2 mTitleBar;
    private String mDeviceName;
    /**
     * Fallback used when the launching intent carries no order type.
     */
    private int mOrderType = ORDER_TYPE_ADD_SERVICE;
    private ServiceType mServiceType;
    /**
     * Single request body re-posted to the order page after every failure, cancel or return; its
     * fields are filled once in selectPayMethod and initData and are not rebuilt later.
     */
    private BasePayWebPagePostEntity mRequestPayWebPagePostEntity;
    /**
     * Query body for order status requests; service_type is set in initData and the PayPal fields
     * in handlePayPal.
     */
    private BaseQueryOrderPostEntity mQueryOrderPostEntity;
    private UserCloudInfo mUserCloudInfo;
    private String mDeviceId;
    private boolean mIsPaymentOver = false;
    private boolean mIsActivity = false;
    private int mActivityId = 0;
    /**
     * Base URL of the pay web server, joined directly with a path such as mCloudOrderPath or
     * PATH_QUERY_ORDER; stays null until requestPayWebServer resolves it from the cache or the
     * network.
     */
    private String mPayWebServer;
    /**
     * Default path until requestPayWebServer replaces it with the path supplied for the chosen
     * server.
     */
    private String mCloudOrderPath = NEW_PATH_CLOUD_ORDER_NEW;
    /**
     * Last action reported by the page; onBackPressed switches on it.
     */
    private WebAction mAction = WebAction.NORMAL;
    /**
     * Guards the page-loaded analytics broadcast so that it is sent once per screen even though
     * onPageFinished fires for every page.
     */
    private boolean mIsFirstLoaded = false;
    /**
     * Server version, 1 until a server is resolved; drives old2NewPostJson, sendNonce2WebServer
     * and the Referer in loadUrl.
     */
    private int mCurVer = 1;
    /**
     * Braintree client token; getBraintreeOrderEntity reads its customerId, so it must be set
     * before that method runs.
     */
    private ClientTokenResponse clientTokenResponse;
    private BraintreeOrderEntity mBraintreeOrderEntity;
    private String mWebViewVer;
    /**
     * Outer envelope posted to the server; old2NewPostJson puts the request entity inside it on
     * every post.
     */
    private NewPostEntity mNewPostEntity;
    private boolean mShowSettingEntry = false;
    private WxPayResultReceiver mWXPayRespReceiver;
    boolean hasIntoWxPay = false;
    /**
     * True while the user has been sent to WeChat; onResume and WxPayResultReceiver clear it so
     * the order query is issued only once.
     */
    private boolean mGotoWeiXin = false;

    /**
     * Starts the Braintree drop-in through PayUtil. A success forwards the nonce to the server; a
     * failure re-posts the order page so the user lands back on it.
     */
    private void callBraintreeSDK() {
        PayUtil.get().startBrainTreePay(new PayUtil.PayCallback() {
            @Override
            public void onFail(String s) {
                Log.e(TAG, "onFail:callBraintreeSDK = <" + s + ">");
                mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath,
                        old2NewPostJson(mRequestPayWebPagePostEntity).getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public void onSuccess(String nonce) {
                // Logs only whether a nonce arrived, never its value.
                LogUtil.e("Braintree", "nonce:" + (nonce == null ? null : "<hidden>"));
                sendNonce2WebServer(nonce);
            }
        });
    }

    /**
     * The order of these steps matters: selectPayMethod creates the entities that initData writes
     * into, and the WebView client must be attached before initParamsAndLoad posts the first page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velravik_cloud_activity_order_detail_webview);
        initViews();
        selectPayMethod(getPackageName(), UserCache.getCache().isAutoPay());
        initData();
        initWebviewSettings();
        initParamsAndLoad();
        comeInAndSendToAnalytics();
        PayUtil.get().createParams(this);
    }

    /**
     * Creates both post entities and fills the fields that depend only on the user, the app and
     * the installed apps. The device- and order-specific fields are added afterwards by initData.
     */
    private void selectPayMethod(String packageName, boolean isAutoPay) {
        long t1 = System.currentTimeMillis();
        mWebViewVer = "view_V5";
        this.mRequestPayWebPagePostEntity = new BasePayWebPagePostEntity();
        this.mQueryOrderPostEntity = new BaseQueryOrderPostEntity();

        this.mRequestPayWebPagePostEntity.user_name = UserCache.getCache().getUser().getAccountName();
        this.mRequestPayWebPagePostEntity.app_core = Velravik.get().getBuilder().getApiType().getNum();
        this.mRequestPayWebPagePostEntity.client_id = MetaDataUtil.getClientId(this);
        this.mRequestPayWebPagePostEntity.app_did = PhoneUtil.getAppDid();
        this.mRequestPayWebPagePostEntity.language = LanguageUtil.getSystemLanguage(this);
        this.mRequestPayWebPagePostEntity.core_code = Velravik.get().getBuilder().getEnterpriseCode();
        // os is fixed at 0 for both entities.
        this.mRequestPayWebPagePostEntity.os = 0;
        this.mRequestPayWebPagePostEntity.version = getVersion();
        this.mRequestPayWebPagePostEntity.token = UserCache.getCache().getUser().getToken();
        this.mRequestPayWebPagePostEntity.package_name = packageName;
        // WeChat app and H5 payments are offered only when WeChat is installed; otherwise both
        // flags are 0 and the app id is empty.
        if (AppInstallUtils.isWeChatInstalled(getApplicationContext())) {
            this.mRequestPayWebPagePostEntity.wxpay_app = 1;
            this.mRequestPayWebPagePostEntity.wxpay_h5 = 1;

            mRequestPayWebPagePostEntity.wxpay_appid = "YOUR_WECHAT_APP_ID";
        } else {
            this.mRequestPayWebPagePostEntity.wxpay_app = 0;
            this.mRequestPayWebPagePostEntity.wxpay_h5 = 0;
            this.mRequestPayWebPagePostEntity.wxpay_appid = "";
        }

        if (AppInstallUtils.isAlipayInstalled(getApplicationContext())) {
            this.mRequestPayWebPagePostEntity.alipay_app = 1;
        } else {
            this.mRequestPayWebPagePostEntity.alipay_app = 1;
        }

        if (this.mQueryOrderPostEntity != null) {
            this.mQueryOrderPostEntity.user_name = UserCache.getCache().getUser().getAccountName();
            this.mQueryOrderPostEntity.app_core = Velravik.get().getBuilder().getApiType().getNum();
            this.mQueryOrderPostEntity.app_did = PhoneUtil.getAppDid();
            this.mQueryOrderPostEntity.country = "";
            this.mQueryOrderPostEntity.language = LanguageUtil.getSystemLanguage(this);
            this.mQueryOrderPostEntity.os = 0;
            this.mQueryOrderPostEntity.token = UserCache.getCache().getUser().getToken();
        }
        // Measures how long building the entities took and logs the duration in milliseconds.
        long t2 = System.currentTimeMillis();
        long d = t2 - t1;
        Log.e("jdoe", "time = " + d);
    }

    /**
     * Local broadcast with type 0 marks entering the order screen; the same action carries type 2
     * for the first page load and type 1 for a completed payment.
     */
    private void comeInAndSendToAnalytics() {
        Intent i = new Intent("Cloud_Service_Analytics");
        i.putExtra("type", 0);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
    }

    private void loadedWebOkToAnalytics() {
        Intent i = new Intent("Cloud_Service_Analytics");
        i.putExtra("type", 2);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
    }

    /**
     * Reads the launch extras and completes the request entity for the order type. For example,
     * type 3 with device "d1" goes through builderPostEntityByAddType("d1", serviceType), and type
     * 4 copies ids and the expiry from the UserCloudInfo.
     */
    private void initData() {
        mIsActivity = getIntent().getBooleanExtra("is_activity", false);
        mActivityId = getIntent().getIntExtra("activity_id", 0);

        mOrderType = getIntent().getIntExtra(EXTRA_ORDER_TYPE, ORDER_TYPE_ADD_SERVICE);
        mDeviceName = getIntent().getStringExtra(Constants.EXTRA_DEVICE_NAME);

        // A missing class code array leaves class_code null, while a missing device name becomes
        // an empty string.
        String[] classCodes = getIntent().getStringArrayExtra(Constants.EXTRA_DEVICE_CLASS_CODE);
        mRequestPayWebPagePostEntity.class_code = classCodes;
        mRequestPayWebPagePostEntity.device_name = mDeviceName == null ? "" : mDeviceName;

        if (mOrderType == ORDER_TYPE_ADD_SERVICE) {
            mServiceType = (ServiceType) getIntent().getSerializableExtra(Constants.EXTRA_SERVICE_TYPE);
            builderPostEntityByAddType(mServiceType);
        } else if (mOrderType == ORDER_TYPE_ADD_SERVICE_CONVENIENT) {
            mDeviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
            mServiceType = (ServiceType) getIntent().getSerializableExtra(Constants.EXTRA_SERVICE_TYPE);
            builderPostEntityByAddType(mDeviceId, mServiceType);
        } else if (mOrderType == ORDER_TYPE_UPDATE_SERVICE_BY_USER_CLOUD_INFO) {
            mUserCloudInfo = (UserCloudInfo) getIntent().getSerializableExtra(Constants.EXTRA_USER_CLOUD_INFO);
            builderPostEntityByUpdateType(mUserCloudInfo);
        }
        // The query entity takes its service type from the explicit ServiceType if one was read,
        // otherwise from the UserCloudInfo; type 1 sets neither and leaves it unset.
        if (mQueryOrderPostEntity != null && mServiceType != null) {
            mQueryOrderPostEntity.service_type = mServiceType.getNum();
        } else if (mQueryOrderPostEntity != null && mUserCloudInfo != null) {
            mQueryOrderPostEntity.service_type = mUserCloudInfo.getServiceType().getNum();
        }

        // The envelope carries the campaign flag, the campaign id and the page version string
        // "view_V5" set in selectPayMethod.
        mNewPostEntity = new NewPostEntity();
        mNewPostEntity.activity = mIsActivity;
        mNewPostEntity.activity_id = mActivityId;
        mNewPostEntity.view_str = mWebViewVer;
    }

    /**
     * Fills the request for a new service on a known device; serviceType must not be null here,
     * because getNum is called on it directly.
     */
    private void builderPostEntityByAddType(String device_id, ServiceType serviceType) {
        mRequestPayWebPagePostEntity.country = "";
        mRequestPayWebPagePostEntity.device_id = device_id;
        mRequestPayWebPagePostEntity.cloud_info_id = "";
        mRequestPayWebPagePostEntity.p_order_id = "";
        mRequestPayWebPagePostEntity.service_type = serviceType.getNum();
        // An expiry of "-1" is sent for new purchases, which have no existing expiry.
        mRequestPayWebPagePostEntity.expire_time = String.valueOf(-1);
    }

    private void builderPostEntityByAddType(ServiceType serviceType) {
        mRequestPayWebPagePostEntity.country = "";
        mRequestPayWebPagePostEntity.device_id = "";
        mRequestPayWebPagePostEntity.cloud_info_id = "";
        mRequestPayWebPagePostEntity.p_order_id = "";
        // A missing service type falls back to ServiceType.IPCAM.
        mRequestPayWebPagePostEntity.service_type = serviceType == null ? ServiceType.IPCAM.getNum() : serviceType.getNum();
        mRequestPayWebPagePostEntity.expire_time = String.valueOf(-1);
    }

    /**
     * Fills the request for upgrading an existing subscription from its UserCloudInfo, including
     * its id, order id and expiry.
     */
    private void builderPostEntityByUpdateType(UserCloudInfo userCloudInfo) {
        mRequestPayWebPagePostEntity.country = "";
        mRequestPayWebPagePostEntity.device_id = userCloudInfo.getDeviceId();
        mRequestPayWebPagePostEntity.cloud_info_id = userCloudInfo.getId();
        mRequestPayWebPagePostEntity.p_order_id = userCloudInfo.getOrderId();
        mRequestPayWebPagePostEntity.service_type = userCloudInfo.getServiceType().getNum();
        // The expiry is converted from milliseconds to whole seconds by integer division; for
        // example, 90500 ms becomes "90".
        mRequestPayWebPagePostEntity.expire_time = String.valueOf(userCloudInfo.getExpireTime() / 1000);
    }

    /**
     * Binds the views, registers this activity as the title bar listener, and colours the status
     * bar to match the system night mode.
     */
    private void initViews() {
        mOrderWebView = (WebView) findViewById(R.id.velravik_cloud_order_detail_webview);
        mProgress = (ProgressBarDeterminate) findViewById(R.id.velravik_cloud_loading_progress);
        mTitleBar = (CloudTitleBar2) findViewById(R.id.velravik_cloud_title_bar2);
        mTitleBar.setOnTitleItemClickListener(this);

        mTitleBar.setTitleText(R.string.velravik_cloud_order_detail);
        // The settings icon on the right of the title bar is shown only when the launcher passed
        // SHOW_SETTING_ENTRY as true.
        if (getIntent() != null) {
            mShowSettingEntry = getIntent().getBooleanExtra("SHOW_SETTING_ENTRY", false);
            mTitleBar.setRightImageVisibility(mShowSettingEntry);
            DebugLog2.debug(TAG, "onHandleCloudInfo isOpenCloud = " + mShowSettingEntry);
        }
        // Masks uiMode down to its night bits. The undefined case falls through to the light
        // colour, like NIGHT_NO.
        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        android.util.Log.d(TAG, "currentNightMode =  " + currentNightMode);
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                setStatusBar(getResources().getColor(R.color.velravik_cloud_new_title_txt_color));
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark mode
                setStatusBar(Color.BLACK);
                break;
            default:
                setStatusBar(getResources().getColor(R.color.velravik_cloud_new_title_txt_color));
                break;
        }
    }

    /**
     * Chooses the loading path. With auto-pay on, a Braintree client token is obtained before the
     * page is requested; with it off, the page is requested at once. When no decision is cached
     * yet, the cloud service is asked and its answer is stored in UserCache, so later visits skip
     * the network check.
     */
    private void initParamsAndLoad() {
        Log.e(TAG, "initParamsAndLoad:UserCache.getCache().hasSetAutoPay() = <" + UserCache.getCache().hasSetAutoPay() + ">");
        Log.e(TAG, "initParamsAndLoad:UserCache.getCache().isAutoPay() = <" + UserCache.getCache().isAutoPay() + ">");
        if (UserCache.getCache().hasSetAutoPay()) {
            if (!UserCache.getCache().isAutoPay()) {
                requestPayWebServer();
            } else {
                requestClientToken();
            }
        } else {
            // The query runs on the io scheduler and the result is handled on the main thread; any
            // error closes the screen.
            CloudService.getInstance().checkSupportAutoPay(1234)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AutoPaySupportResult>() {
                        @Override
                        public void accept(AutoPaySupportResult autoPaySupportResult) {
                            UserCache.getCache().setAutoPay(autoPaySupportResult.support());
                            UserCache.getCache().setHasSetAutoPay(true);
                            Log.e(TAG, "call: result.support() = <" + autoPaySupportResult.support() + ">");
                            if (autoPaySupportResult.support()) {
                                requestClientToken();
                            } else {
                                requestPayWebServer();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            finish();
                        }
                    });
        }
    }

    /**
     * Returns an order entity at once when a client token is already held. Otherwise it starts an
     * asynchronous fetch and returns null; when the token arrives, the callback stores it and
     * calls handleBraintree again, which then builds the entity synchronously and starts the SDK.
     */
    private BraintreeOrderEntity buildBraintreeOrderEntity(String url) {
        if (this.clientTokenResponse == null) {
            ClientTokenHelper.fetchClientToken(true, response -> {
                if (response != null) {
                    OrderDetailWebViewActivity.this.clientTokenResponse = response;
                    handleBraintree(url);
                } else {
                    Log.e(TAG, "buildBraintreeOrderEntity: clientTokenResponse = <" + response + ">");
                }
            });
        } else {
            return getBraintreeOrderEntity(url);
        }
        return null;
    }

    /**
     * Configures the WebView for the payment page: JavaScript is on, file and content access are
     * off, HTTP resources inside HTTPS pages are refused, and navigation, progress and SSL
     * callbacks are wired to this activity.
     */
    private void initWebviewSettings() {
        WebSettings settings = mOrderWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);

        // A fixed 100% text zoom keeps the page layout independent of the system font-size
        // setting.
        settings.setTextZoom(100);

        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小

        // Removes these three JavaScript interface names before this activity's own bridge is
        // added, so the page sees only "dnjs" from this code.
        mOrderWebView.removeJavascriptInterface("accessibility");
        mOrderWebView.removeJavascriptInterface("accessibilityTraversal");
        mOrderWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Exposes JsImageBridge to page scripts as window.dnjs.
        mOrderWebView.addJavascriptInterface(new JsImageBridge(), "dnjs");
        mOrderWebView.setInitialScale(100);
        // A colour of 0 is fully transparent, so the activity background shows until the page
        // paints.
        mOrderWebView.setBackgroundColor(0);

        mOrderWebView.setWebViewClient(new WebViewClient() {

            // Hides the progress bar when a page finishes and sends the page-loaded analytics
            // broadcast only for the first finished page.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!mIsFirstLoaded) { //防止重复上报，监听该状态
                    loadedWebOkToAnalytics();
                    mIsFirstLoaded = true;
                }

                if (mProgress.getVisibility() == View.VISIBLE) {
                    mProgress.setVisibility(View.GONE);
                }
            }

            // Shows the progress bar again on every new navigation; onProgressChanged then
            // advances it.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // url发生变化后调用控件显示及加载网页
                if (mProgress.getVisibility() == View.GONE) {
                    mProgress.setVisibility(View.VISIBLE);
                }
            }

            // Checks run in a fixed order and the first match wins. A status URL that contains
            // "alipay" anywhere is handed to handleAlipay before the ACTION_INFO branch is
            // reached. Every path except the tenpay and weixin.qq.com hosts returns true, so the
            // WebView never loads those URLs by itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading   url: " + url);
                // This scheme makes the page reload the order form by re-posting the request
                // entity.
                if (url.startsWith("danales://")) {
                    mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, old2NewPostJson(mRequestPayWebPagePostEntity).getBytes(StandardCharsets.UTF_8));
                    Log.e(TAG, " startsWith(\"danales://\")");
                    return true;
                }
                // Alipay links are opened outside the WebView, through the system.
                if (url.contains("alipays:") || url.contains("alipay")) {
                    handleAlipay(url);
                    return true;
                }
                // Status URL: it is first reported to analytics, then dispatched by payment
                // method, and finally its action_status is stored or acted on.
                if (url.contains(ACTION_INFO)) {
                    analyticPayAction(url);
                    // Native handling runs only when trade_status is 3 together with a known
                    // pay_method; any other status skips straight to the WebAction handling below.
                    if (url.contains("pay_method=wxpay") && url.contains("trade_status=3")) {// 微信支付
                        Log.e(TAG, "handleWXPay(url)");
                        handleWXPay(url);
                    } else if (url.contains("pay_method=paypal") && url.contains("trade_status=3")) {// paypal支付
                        Log.e(TAG, "handlePayPal(url)");
                        handlePayPal(url);
                    } else if (url.contains("pay_method=braintree") && url.contains("trade_status=3")) {
                        handleBraintree(url);
                        Log.e(TAG, " handleBraintree(url)");
                    }
                    // For example, "...?action_status=2&pay_method=alipay" gives parseWebAction
                    // the token "2", which WebAction.getWebAction maps to an action.
                    WebAction action = parseWebAction(url);
                    if (action == WebAction.NORMAL) {
                        mAction = action;
                    } else if (action == WebAction.RETURN_APP_IMMEDIATELY) {//返回APP
                        if (!url.contains("pay_method=wxpay") && !url.contains("pay_method=paypal")) {
                            if (mOrderType == ORDER_TYPE_ADD_SERVICE || mOrderType == ORDER_TYPE_UPDATE_SERVICE_BY_BIND_INFO) {
                                goToMainActivity();
                            } else {
                                finish();
                            }
                        }
                    } else if (action == WebAction.MODIFY_BACK_BUTTON_TO_BACK_APP) {//更改返回键为直接返回手机APP
                        // After this action, Back closes the screen instead of navigating back
                        // within the page.
                        mIsPaymentOver = true;
                        mAction = action;
                    } else if (action == WebAction.NO_ACTION) {
                        mAction = action;
                    } else if (action == WebAction.MODIFY_BACK_BUTTON_TO_RELOAD) {
                        mAction = action;
                    } else if (action == WebAction.MODIFY_BACK_NORMAL) {
                        mAction = action;
                    }

                } else {
                    if (url.startsWith("weixin://")) {
                        Log.i(TAG, "weixinweixinweixin 1111");

                        mGotoWeiXin = true;

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mAction = WebAction.MODIFY_BACK_BUTTON_TO_BACK_APP;
                        return true;
                    }

                    // Returning false lets the WebView load these WeChat and tenpay H5 payment
                    // hosts itself.
                    if (url.contains(".tenpay.com") || url.contains(".weixin.qq.com")) {
                        return false;
                    } else if (EmailAddressChecker.isEmailAddress(url)) {
                        Log.w(TAG, "检测到邮箱链接");
                        Intent data = new Intent(Intent.ACTION_SEND);
                        data.setType("plain/text");
                        data.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{url});
                        data.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                        data.putExtra(android.content.Intent.EXTRA_TEXT, "");
                        startActivity(Intent.createChooser(data, getString(com.garviza.libcore.R.string.choose_email_app)));
                    } else {
                        // Any other URL is loaded explicitly in the same WebView, so this callback
                        // sees its later redirects again.
                        hasIntoWxPay = false;
                        mOrderWebView.loadUrl(url);
                    }
                    return true;
                }
                return true;
            }

            // Every SSL error cancels the load, so a page with a certificate problem is never
            // shown.
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        });

        // Mirrors the page load percentage (0 to 100) onto the determinate progress bar.
        mOrderWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                mProgress.setProgress(progress);
            }
        });
    }

    private void gotoOrderList() {
        HistoryOrdersRequest request = new HistoryOrdersRequest();
        request.token = UserCache.getCache().getUser().getToken();
        request.language = "EN";
        request.device_id = mRequestPayWebPagePostEntity.device_id;
        request.device_name = mRequestPayWebPagePostEntity.device_name;
        request.p_order_id = mRequestPayWebPagePostEntity.p_order_id;

    }


    /**
     * Reads only the single character after "trade_status=". For example, "a&trade_status=3&b"
     * gives 3 and "trade_status=12" gives 1; a null URL, a missing key or a non-digit gives -1. A
     * URL that ends right after the "=" makes charAt throw StringIndexOutOfBoundsException, which
     * is not caught.
     */
    private int parseTradeStatus(String url) {
        if (url == null) {
            return -1;
        }

        if (url.contains("trade_status=")) {
            int start = url.indexOf("trade_status=");
            if (start > -1) {
                char tradeStatus = url.charAt(start + "trade_status=".length());
                try {
                    return Integer.parseInt(String.valueOf(tradeStatus));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the text between "pay_method=" and the next '&', or up to the end. For example,
     * "pay_method=paypal&x=1" gives "paypal"; a null URL or a missing key gives null.
     */
    private String parsePayMethod(String url) {
        if (url == null) {
            return null;
        }
        if (url.contains("pay_method=")) {
            int start = url.indexOf("pay_method=");
            if (start > -1) {
                String method = url.substring(start + "pay_method=".length());
                int end = method.indexOf("&");
                if (end > -1) {
                    method = method.substring(0, end);
                }
                return method;
            }
        }
        return null;
    }

    /**
     * Only trade_status 1 produces the completed-payment broadcast; every other value, including
     * -1, is ignored here.
     */
    private void analyticPayAction(String url) {
        int tradeStatus = parseTradeStatus(url);
        //True(1);False(0);
        String payMethod = parsePayMethod(url);
        if (tradeStatus == 1) {
            payOverAndSendToAnalytics(payMethod, tradeStatus);
        }
    }

    /**
     * Sends analytics type 1 with the payment method (which may be null) and the trade status.
     */
    private void payOverAndSendToAnalytics(String payMethod, int tradeStatus) {
        Intent i = new Intent("Cloud_Service_Analytics");
        i.putExtra("type", 1);
        i.putExtra("payMethod", payMethod);
        i.putExtra("tradeStatus", tradeStatus);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
    }

    /**
     * Hands the URL to the system. If nothing can open it, a dialog offers to open the Alipay
     * download page in a browser; Cancel simply dismisses it.
     */
    private void handleAlipay(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            new AlertDialog.Builder(this)
                    .setMessage("未检测到支付宝客户端,请安装后重试.")
                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * Opens the URL externally and silently ignores any failure, such as no app being able to
     * handle it.
     */
    private void handleWeixin(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {

        }
    }

    /**
     * Any exception while building the entity, for example a NumberFormatException from a
     * non-numeric service_id, is logged and the SDK is not started.
     */
    private void handleBraintree(String url) {
        DebugLog2.debug("Braintree", url);
        try {
            mBraintreeOrderEntity = buildBraintreeOrderEntity(url);
            if (mBraintreeOrderEntity != null) {
                callBraintreeSDK();
            }
        } catch (Exception e) {
            Log.e(TAG, "handleBraintree:npe = <" + e.getMessage() + ">");
        }
    }

    /**
     * Copies the order fields from the status URL into a Braintree entity and adds the customer
     * id, enterprise code, user token and app version. Absent numeric fields default to 0, except
     * service_type, which defaults to -1. Non-numeric values throw from parseInt.
     */
    @NonNull
    private BraintreeOrderEntity getBraintreeOrderEntity(String url) {
        Map<String, String> values = parseEncryptedUrl(url);
        BraintreeOrderEntity e = new BraintreeOrderEntity();
        e.service_id = !TextUtils.isEmpty(values.get("service_id")) ? Integer.parseInt(values.get("service_id")) : 0;
        e.time_len = !TextUtils.isEmpty(values.get("time_len")) ? Integer.parseInt(values.get("time_len")) : 0;
        e.space_size = !TextUtils.isEmpty(values.get("space_size")) ? Integer.parseInt(values.get("space_size")) : 0;
        e.currency = values.get("currency");
        e.country = values.get("country");
        e.recurring = values.get("recurring");
        e.cycle_id = values.get("cycle_id");
        e.device_id = values.get("device_id");
        e.trial = !TextUtils.isEmpty(values.get("trial")) ? Integer.parseInt(values.get("trial")) : 0;
        e.purpose = values.get("purpose");
        e.language = values.get("language");
        e.device_name = values.get("device_name");
        // Requires clientTokenResponse to be set; buildBraintreeOrderEntity only calls this method
        // when it is.
        e.customer_id = this.clientTokenResponse.customerId();
        e.core_code = Velravik.get().getBuilder().getEnterpriseCode();
        e.token = UserCache.getCache().getUser().getToken();
        e.version = getVersion();
        e.service_type = !TextUtils.isEmpty(values.get("service_type")) ? Integer.parseInt(values.get("service_type")) : -1;
        e.cloud_info_id = values.get("cloud_info_id");
        e.p_order_id = values.get("p_order_id");
        e.attach_params = values.get("attach_params");
        return e;
    }

    /**
     * 功能：解析请求报文
     */
    private Map<String, String> parseEncryptedUrl(String s) {

        Map<String, String> retValue = new HashMap<>();
        String[] data = s.split("&");

        for (String value : data) {
            // Duplicate keys keep the last value, since put overwrites earlier entries.
            String[] values = value.split("=");
            if (values.length == 2) {
                retValue.put(values[0], urlDecode(values[1]));
            } else {
                retValue.put(values[0], "");
            }
        }

        return retValue;
    }

    /**
     * Decodes percent-escapes and '+' as UTF-8; for example, "a+b%2Fc" becomes "a b/c". UTF-8 is
     * always supported, so the catch returns "" only in theory.
     */
    private String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Copies the PayPal order details from the status URL into the shared query entity. A missing
     * time_len becomes 0, and a non-numeric one throws NumberFormatException.
     */
    private void handlePayPal(String url) {
        Map<String, String> values = parseEncryptedUrl(url);
        mQueryOrderPostEntity.order_id = values.get("order_id");
        mQueryOrderPostEntity.pay_method = values.get("pay_method");
        mQueryOrderPostEntity.device_name = values.get("device_name");
        mQueryOrderPostEntity.service_name = values.get("service_name");
        mQueryOrderPostEntity.time_len = !TextUtils.isEmpty(values.get("time_len")) ? Integer.parseInt(values.get("time_len")) : 0;
        mQueryOrderPostEntity.price = values.get("price");
    }

    private void handleWXPay(String url) {
        if (!AppInstallUtils.isAppInstalled(getApplicationContext(), "com.tencent.mm")) {
            Toast.makeText(this, R.string.not_install_this_app, Toast.LENGTH_SHORT).show();
            mOrderWebView.postUrl(mPayWebServer + PATH_QUERY_ORDER, old2NewPostJson(mRequestPayWebPagePostEntity).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Extracts the value after ACTION_INFO up to the next '&' and maps it through
     * WebAction.getWebAction. A null URL or a URL without the prefix yields NORMAL.
     */
    private WebAction parseWebAction(String url) {

        if (url == null) {
            return WebAction.NORMAL;
        }
        if (url.contains(ACTION_INFO)) {
            int index = url.indexOf(ACTION_INFO);
            if (index > -1) {
                String actionInfo = url.substring(index + ACTION_INFO.length());
                int end = actionInfo.indexOf("&");
                if (end > -1) {
                    return WebAction.getWebAction(actionInfo.substring(0, end));
                }
                return WebAction.getWebAction(actionInfo);
            }

        }
        return WebAction.NORMAL;
    }

    /**
     * Builds "label_versionName_versionCode" from this package; for example, label "App", name
     * "2.1" and code 210 give "App_2.1_210". An empty string is returned if the package cannot be
     * found.
     */
    public String getVersion() {

        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo;
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
            String temp = String.valueOf(getApplicationInfo().loadLabel(pm));
            temp += "_" + packageInfo.versionName + "_" + packageInfo.versionCode;
            return temp;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only resultCode is examined. OK leaves the page as it is; cancel and any other code re-post
     * the order page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK: {
                break;
            }
            case Activity.RESULT_CANCELED: {
                LogUtil.e("Braintree", "the user canceled");
                mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, old2NewPostJson(mRequestPayWebPagePostEntity).getBytes(StandardCharsets.UTF_8));
                break;
            }
            default: {
                mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, old2NewPostJson(mRequestPayWebPagePostEntity).getBytes(StandardCharsets.UTF_8));
                break;
            }
        }
        // Every result discards the cached client token and requests a new one with no callback,
        // so the next Braintree payment does not reuse the old token.
        UserCache.getCache().setClientTokenResponse(null);
        ClientTokenHelper.fetchClientToken(true, null);
    }

    /**
     * 处理返回事件
     */
    @Override
    public void onBackPressed() {
        // Back behaviour depends on the last action the page reported. RETURN_APP_IMMEDIATELY and
        // NO_ACTION swallow the press entirely.
        Log.d(TAG, "onBackPressed   mAction: " + mAction);

        switch (mAction) {
            case NORMAL:
                if (mOrderWebView.canGoBack()) {
                    Log.d(TAG, "onBackPressed   mAction: " + mAction);
                    mOrderWebView.goBack();
                } else {
                    super.onBackPressed();
                }
                break;
            case RETURN_APP_IMMEDIATELY:
            case NO_ACTION:
                break;
            // For order types 2 and 1 this goes through goToMainActivity, otherwise it calls
            // finish directly; in the shown code both close this screen.
            case MODIFY_BACK_BUTTON_TO_BACK_APP:
                if (mOrderType == ORDER_TYPE_ADD_SERVICE || mOrderType == ORDER_TYPE_UPDATE_SERVICE_BY_BIND_INFO) {
                    goToMainActivity();
                } else {
                    finish();
                }
                break;
            // Reloads the current page instead of going back; if the WebView has no URL yet,
            // nothing happens.
            case MODIFY_BACK_BUTTON_TO_RELOAD:
                String url = mOrderWebView.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    mOrderWebView.loadUrl(url);
                }
                break;
            case MODIFY_BACK_NORMAL:
                if (mOrderWebView.canGoBack()) {
                    mOrderWebView.goBack();
                } else {
                    super.onBackPressed();
                }
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Only finishes this activity; no other screen is started here.
     */
    public void goToMainActivity() {
        finish();
    }

    /**
     * After the user returns from WeChat, an order query is posted once. The flag is cleared
     * first, so later resumes do not repeat the query. The check also requires the cached
     * new-server version for this device to be 0.
     */
    @Override
    public void onResume() {
        super.onResume();

        int newCurVer = PayWebServerCache.getInstance().getNewServerVersion(mDeviceId);
        Log.e(TAG, "mGotoWeiXin" + mGotoWeiXin + " newCurVer =" + newCurVer);
        if (mGotoWeiXin && newCurVer == 0) {
            mGotoWeiXin = false;
            mOrderWebView.postUrl(mPayWebServer + PATH_QUERY_ORDER, buildWXPayQueryOrderPostData().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Unregisters the WeChat receiver if it was registered, then stops and destroys the WebView so
     * that it holds no page or JavaScript after the activity ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterWXReceiver();
        if (mOrderWebView != null) {
            mOrderWebView.stopLoading();
            mOrderWebView.getSettings().setJavaScriptEnabled(false);
            mOrderWebView.clearHistory();
            mOrderWebView.removeAllViews();
            mOrderWebView.destroy();
        }
        // Posts the plain string "updateCloudServiceInfo" on the default EventBus so that
        // subscribers can refresh cloud service data after this screen closes.
        EventBus.getDefault().post("updateCloudServiceInfo");
    }

    /**
     * Opens the screen as order type 3 for the given device. The device name extra is added only
     * when non-null, so initData falls back to "".
     */
    public static void startActivityForAddService(Activity activity, String deviceId, ServiceType
            serviceType, String deviceName, String[] class_code, boolean isActivity, int activityId) {
        Intent intent = new Intent(activity, OrderDetailWebViewActivity.class);
        intent.putExtra(EXTRA_ORDER_TYPE, ORDER_TYPE_ADD_SERVICE_CONVENIENT);
        intent.putExtra(Constants.EXTRA_SERVICE_TYPE, serviceType);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra("is_activity", isActivity);
        intent.putExtra("activity_id", activityId);
        if (deviceName != null) {
            intent.putExtra(Constants.EXTRA_DEVICE_NAME, deviceName);
        }
        intent.putExtra(Constants.EXTRA_DEVICE_CLASS_CODE, class_code);
        activity.startActivity(intent);
    }

    /**
     * Same as startActivityForAddService, but also passes SHOW_SETTING_ENTRY, which controls the
     * settings icon in the title bar.
     */
    public static void startActivityForAddServiceWithSettingMenu(Activity activity, String
            deviceId, ServiceType serviceType, String deviceName, String[] class_code,
                                                                 boolean isActivity, int activityId, boolean showSettingEntry) {
        Intent intent = new Intent(activity, OrderDetailWebViewActivity.class);
        intent.putExtra(EXTRA_ORDER_TYPE, ORDER_TYPE_ADD_SERVICE_CONVENIENT);
        intent.putExtra(Constants.EXTRA_SERVICE_TYPE, serviceType);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra("is_activity", isActivity);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("SHOW_SETTING_ENTRY", showSettingEntry);
        if (deviceName != null) {
            intent.putExtra(Constants.EXTRA_DEVICE_NAME, deviceName);
        }
        intent.putExtra(Constants.EXTRA_DEVICE_CLASS_CODE, class_code);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen as order type 4 for upgrading an existing subscription described by
     * userCloudInfo; no device id extra is passed.
     */
    public static void startActivityForUpdateService(Activity activity, UserCloudInfo
            userCloudInfo, String deviceName, String[] class_code, boolean isActivity, int activityId) {
        Intent intent = new Intent(activity, OrderDetailWebViewActivity.class);
        intent.putExtra(EXTRA_ORDER_TYPE, ORDER_TYPE_UPDATE_SERVICE_BY_USER_CLOUD_INFO);
        intent.putExtra(Constants.EXTRA_USER_CLOUD_INFO, userCloudInfo);
        intent.putExtra("is_activity", isActivity);
        intent.putExtra("activity_id", activityId);
        if (deviceName != null) {
            intent.putExtra(Constants.EXTRA_DEVICE_NAME, deviceName);
        }
        intent.putExtra(Constants.EXTRA_DEVICE_CLASS_CODE, class_code);
        activity.startActivity(intent);
    }

    /**
     * The left icon applies the same rules as the Back key. The right text acts only while it
     * shows the "orders" string. The right icon opens the settings screen by reflection and passes
     * the device id.
     */
    @Override
    public void onTitleItemClicked(CloudTitleBar2.TitleIdentifier identifier) {
        if (identifier == CloudTitleBar2.TitleIdentifier.LEFT_ICON) {
            onBackPressed();
        } else if (identifier == CloudTitleBar2.TitleIdentifier.RIGHT_TEXT) {
            if (TextUtils.equals(getResources().getString(R.string.orders), mTitleBar.getRightText())) {
                gotoOrderList();
            }
        } else if (identifier == CloudTitleBar2.TitleIdentifier.RIGHT_ICON) {
            try {
                // A missing class is logged instead of crashing, which lets this module run in
                // apps that do not include the settings screen.
                Class settingsActivityClass = Class.forName(CLOUD_SETTING_ACTIVITY_CLASS_NAME);
                Intent intent = new Intent(this, settingsActivityClass);
                intent.putExtra("device_id", mDeviceId);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                DebugLog2.error(TAG, "cloud setting activity class not found, navigation failed");
            }
        }
    }

    /**
     * Sends the Braintree nonce according to the entity's purpose: "create" posts the entity with
     * the nonce into the WebView, "change" calls the update-payment-method API, and any other
     * purpose does nothing.
     */
    private void sendNonce2WebServer(String nonce) {
        if (mBraintreeOrderEntity != null) {
            // 需要关闭GSON的htmlEscaping特性
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();

            String createTransactionServerPath;
            String updatePaymentMethodServerPath;
            // Server version 2 uses the newer endpoints; every other version uses the V5 Braintree
            // endpoints.
            if (mCurVer == SUPPORT_MAX_VER) {
                createTransactionServerPath = "/Danapay/View/braintreeBackResult";
                updatePaymentMethodServerPath = "/Danapay/Pay/updatePaymentMethod";
            } else {
                createTransactionServerPath = "/Braintree/V5/createTransaction";
                updatePaymentMethodServerPath = "/Braintree/V5/updatePaymentMethod";
            }
            // The nonce is written into the entity only for "create"; for "change" it travels
            // inside UpdatePaymentMethodEntity.
            if ("create".equals(mBraintreeOrderEntity.purpose)) {
                mBraintreeOrderEntity.nonce = nonce;
                mOrderWebView.postUrl(mPayWebServer + createTransactionServerPath, gsonBuilder.create().toJson(mBraintreeOrderEntity).getBytes(StandardCharsets.UTF_8));
            } else if ("change".equals(mBraintreeOrderEntity.purpose)) {
                requestUpdatePaymentMethod(new UpdatePaymentMethodEntity(mBraintreeOrderEntity.cycle_id, mBraintreeOrderEntity.token, mBraintreeOrderEntity.customer_id, nonce), mPayWebServer + updatePaymentMethodServerPath);
            }
        }
    }

    /**
     * POSTs a JSON body with a Referer header on the io scheduler, copies the response's
     * Set-Cookie header into the WebView cookie store, and renders the returned HTML on the main
     * thread with url as its base, so relative links and cookies resolve against that server.
     */
    @Deprecated
    public void loadUrl(final String url, final String body) {

        Observable.just(1)
                .map(new io.reactivex.rxjava3.functions.Function<Object, String>() {
                    @Override
                    public String apply(Object integer) {
                        // The Referer depends on the server version: version 2 sends the full
                        // https origin, and any other version sends the bare host.
                        String referer = "payhost.example";
                        if (mCurVer == 2) {
                            referer = "https://cn-pay.payhost.example";
                        }
                        OkHttpClient okhttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);
                        Call call = okhttpClient.newCall(new Request
                                .Builder().post(requestBody)
                                .url(url)
                                .addHeader("Referer", referer)
                                .build());
                        try {
                            Response response = call.execute();

                            // Session cookies are cleared before the new cookie is set, so only
                            // the cookie from this response survives among the session cookies.
                            CookieSyncManager.createInstance(OrderDetailWebViewActivity.this);
                            CookieManager instance = CookieManager.getInstance();
                            instance.setAcceptCookie(true);
                            instance.removeSessionCookie();
                            instance.setCookie(url, response.header("Set-Cookie"));
                            CookieSyncManager.getInstance().sync();
                            return response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (s != null) {
                            // A null result from a failed request leaves the current page
                            // unchanged.
                            mOrderWebView.loadDataWithBaseURL(url, s, "text/html", "utf-8", null);
                        }

                    }
                });
    }

    /**
     * GET variant of the deprecated method above: the same Referer choice, threading and
     * rendering, without a body or cookie handling.
     */
    public void loadUrl(final String url) {

        Observable.just(1)
                .map(new io.reactivex.rxjava3.functions.Function<Object, String>() {
                    @Override
                    public String apply(Object integer) {
                        String referer = "payhost.example";
                        if (mCurVer == 2) {
                            referer = "https://cn-pay.payhost.example";
                        }
                        OkHttpClient okhttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
                        Call call = okhttpClient.newCall(new Request
                                .Builder()
                                .url(url)
                                .addHeader("Referer", referer)
                                .build());
                        try {
                            Response response = call.execute();
                            return response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (s != null) {
                            mOrderWebView.loadDataWithBaseURL(url, s, "text/html", "utf-8", null);
                        }

                    }
                });
    }

    /**
     * Colours the status bar and picks dark or light status-bar icons from the colour's luminance.
     * Below Android 6.0 it does nothing, because the light status-bar flag needs that level.
     */
    @Override
    public void setStatusBar(@ColorInt int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(color);
        //设置亮色或者暗色
        if (isLightColor(color)) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Treats a relative luminance of 0.5 or more as light; for example, white (1.0) gets dark
     * icons, while black (0.0) gets light ones.
     */
    private boolean isLightColor(@ColorInt int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * Reuses a client token cached in UserCache when present; otherwise it fetches one. Both paths
     * continue with requestPayWebServer, and a null token closes the screen.
     */
    private void requestClientToken() {
        ClientTokenResponse clientTokenResponse = UserCache.getCache().getClientTokenResponse();
        if (clientTokenResponse != null) {
            this.clientTokenResponse = clientTokenResponse;
            requestPayWebServer();
            return;
        }
        // The fetch callback may run off the main thread, so it hops to the UI thread before
        // touching the activity and the WebView.
        ClientTokenHelper.fetchClientToken(false, (clientTokenResponse1) -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run:response = <" + clientTokenResponse1 + ">");
                if (clientTokenResponse1 == null) {
                    finish();
                    return;
                }
                OrderDetailWebViewActivity.this.clientTokenResponse = clientTokenResponse1;
                requestPayWebServer();
            }
        }));
    }

    /**
     * Resolves where to post the order page, in this order: a "hostUrl" intent extra, the
     * per-device PayWebServerCache entry, or a network lookup. Each path posts the request entity
     * wrapped by old2NewPostJson.
     */
    private void requestPayWebServer() {
        // The override URL is used exactly as given; mPayWebServer and mCurVer keep their previous
        // values.
        String hostUrl = getIntent().getStringExtra("hostUrl");
        if (!TextUtils.isEmpty(hostUrl)) {
            mOrderWebView.postUrl(hostUrl, old2NewPostJson(mRequestPayWebPagePostEntity).getBytes(StandardCharsets.UTF_8));
        } else {
            // A cached server also restores the path and version, so the JSON envelope matches
            // what that server expects.
            if (PayWebServerCache.getInstance().getFlag(mDeviceId)) {
                mPayWebServer = PayWebServerCache.getInstance().getServerUrl(mDeviceId);
                mCloudOrderPath = PayWebServerCache.getInstance().getServerPath(mDeviceId);
                mCurVer = PayWebServerCache.getInstance().getServerVersion(mDeviceId);
                mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, old2NewPostJson(mRequestPayWebPagePostEntity).getBytes(StandardCharsets.UTF_8));
                Log.e(TAG, "requestPayWebServer:mPayWebServer + mCloudOrderPath = <" + mPayWebServer + mCloudOrderPath + ">");
            } else {
                // The lookup shows a loading indicator. An empty server list cancels the indicator
                // and loads nothing; an error cancels it and closes the screen.
                loading();
                Velravik.get().getCloudService().getPayWebServers(1, 1, 2, mDeviceId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GetPayWebServersResult>() {
                            @Override
                            public void accept(GetPayWebServersResult getPayWebServersResult) {
                                cancelLoading();
                                List<PayWebServer> datas = getPayWebServersResult.getPayWebServersList();
                                // Only the first server in the list is used; it is cached for this
                                // device and flagged so that later visits skip the lookup.
                                if (datas != null && datas.size() > 0) {
                                    PayWebServer payWebServer = datas.get(0);
                                    mPayWebServer = payWebServer.getUrlStringWithPath("");
                                    mCloudOrderPath = payWebServer.getPath();
                                    mCurVer = payWebServer.getVersion();
                                    PayWebServerCache.getInstance().putServer(mDeviceId, payWebServer);
                                    PayWebServerCache.getInstance().setFlag(mDeviceId, true);
                                    mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, old2NewPostJson(mRequestPayWebPagePostEntity).getBytes(StandardCharsets.UTF_8));
                                    Log.e(TAG, "call:mPayWebServer + mCloudOrderPath = <" + mPayWebServer + mCloudOrderPath + ">");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                cancelLoading();
                                finish();
                            }
                        });
            }
        }
    }

    private String old2NewPostJson(BasePayWebPagePostEntity obj) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        if (mCurVer == SUPPORT_MAX_VER) {
            mNewPostEntity.params_obj = obj;
        } else {
            mNewPostEntity.params = gson.toJson(obj);
        }
        return gson.toJson(mNewPostEntity);
    }

    /**
     * Calls the update-payment-method endpoint asynchronously. OkHttp runs the callbacks on a
     * background thread, so toasts and the WebView are reached through runOnUiThread. Success,
     * failure and an HTTP error all re-post the order page.
     */
    private void requestUpdatePaymentMethod(UpdatePaymentMethodEntity entity, String url) {
        loading();
        OkHttpClient okhttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(entity));
        okhttpClient.newCall(new Request.Builder().url(url).post(requestBody).build())
                .enqueue(new Callback() {
                    // A network failure shows the failure text followed by the exception message,
                    // or "unknown" when there is none.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        cancelLoading();
                        String message = e.getMessage() == null ? "unknown" : e.getMessage();
                        DebugLog2.error("Braintree", "UpdatePaymentMethod失败：" + message);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.change_payment_method_failed) + message, Toast.LENGTH_SHORT).show();
                                mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, old2NewPostJson(mRequestPayWebPagePostEntity).getBytes(StandardCharsets.UTF_8));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        cancelLoading();
                        // The status and body are read here, on the callback thread, because the
                        // response body may be read only once and only off the UI thread.
                        final boolean successful = response.isSuccessful();
                        final int code = response.code();
                        String message = response.body().string();
                        DebugLog2.error("Braintree", "UpdatePaymentMethod成功：" + message);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (successful) {
                                    Toast.makeText(getApplicationContext(), R.string.change_payment_method_successfully, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.change_payment_method_failed) + code, Toast.LENGTH_SHORT).show();
                                }
                                mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, old2NewPostJson(mRequestPayWebPagePostEntity).getBytes(StandardCharsets.UTF_8));
                            }
                        });
                    }
                });
    }

    /**
     * Listens for the "WXPayonRespAction" broadcast that carries the WeChat payment result to
     * WxPayResultReceiver.
     */
    private void registerWXReceiver() {
        mWXPayRespReceiver = new WxPayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("WXPayonRespAction");
        registerReceiver(mWXPayRespReceiver, filter);
    }

    /**
     * Unregisters only when a receiver was registered and clears the field, so a second call does
     * nothing.
     */
    private void unRegisterWXReceiver() {
        if (mWXPayRespReceiver != null) {
            unregisterReceiver(mWXPayRespReceiver);
            mWXPayRespReceiver = null;
        }
    }

    private String buildPayPalQueryOrderPostData(String payment_id) {
        ((PayPalQueryOrderPostEntity) mQueryOrderPostEntity).payment_id = payment_id;
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.toJson(mQueryOrderPostEntity);
    }

    /**
     * Serializes the shared query entity with the fields gathered so far and without HTML
     * escaping, for the order-query endpoint.
     */
    private String buildWXPayQueryOrderPostData() {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.toJson(mQueryOrderPostEntity);
    }

    /**
     * JavaScript bridge exposed as "dnjs". Its methods run on a WebView binder thread, not on the
     * UI thread.
     */
    public class JsImageBridge {

        /**
         * Returns a cached PNG for the current device and the index idx as Base64 in {"imgData":
         * ...}. A missing file gives an empty imgData, while a file that exists but cannot be
         * decoded throws IllegalArgumentException to the page.
         */
        @JavascriptInterface
        public String getRtImg(int idx) throws JSONException {
            Log.d(TAG, "getRtImg: ");
            String username = UserCache.getCache().getUser().getAccountName();
            // The path is external storage, then com.velravik.unify, the account name, "cache",
            // and finally deviceId_idx.png; for example, device "d1" with idx 2 reads d1_2.png.
            String path = Environment.getExternalStorageDirectory() + File.separator + "com.velravik.unify" + File.separator + username + File.separator + "cache" + File.separator +
                    mRequestPayWebPagePostEntity.device_id + "_" + idx + ".png";
            String base64data = "";
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                ByteArrayOutputStream baos = null;
                try {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                } catch (OutOfMemoryError | Exception e) {
                    System.gc();
                }

                if (bitmap == null) {
                    throw new IllegalArgumentException("argument bitmap is null!!! ");
                }

                try {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    baos.flush();
                    baos.close();
                    base64data = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
                } catch (Exception e) {

                } finally {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // org.json accepts the single-quoted form here and toString re-emits it with
                // double quotes, so both branches return the same shape.
                String result = "{'imgData':'" + base64data + "'}";
                JSONObject obj = new JSONObject(result);
                Log.d(TAG, "getRtImg: result   " + obj.toString());
                return obj.toString();
            }

            String result = "{\"imgData\":\"" + base64data + "\"}";
            JSONObject obj = new JSONObject(result);
            Log.d(TAG, "getRtImg: result  else " + obj.toString());
            return obj.toString();
        }
    }

    /**
     * Receives the WeChat payment result broadcast. A cancel re-posts the order page; any other
     * code, including a missing one (which defaults to 0), posts an order query.
     */
    public class WxPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the flag here stops onResume from sending a second order query for the same
            // payment.
            mGotoWeiXin = false;
            int errCode = intent.getIntExtra("WXPayonRespErrCode", 0);
            // -2: 用户取消支付
            if (errCode == -2) {
                mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, old2NewPostJson(mRequestPayWebPagePostEntity).getBytes(StandardCharsets.UTF_8));
            } else {
                mOrderWebView.postUrl(mPayWebServer + PATH_QUERY_ORDER, buildWXPayQueryOrderPostData().getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
