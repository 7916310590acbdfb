/*
 * Shows a cloud-service order page in a WebView and drives its payment flows. onCreate fills the
 * post entities from the user cache and the launching intent. It then takes the auto-pay path
 * (Braintree client token) or the manual path, which either reads a cached setting or asks the
 * server first. It resolves the pay web server from the process-wide cache or from the server, and
 * POSTs the JSON built by old2NewPostJson to it. The WebViewClient catches the page's action URLs:
 * it routes WeChat, PayPal, Braintree and Alipay payments, and sets mAction, which onBackPressed
 * then follows. Most steps share mRequestPayWebPagePostEntity, mQueryOrderPostEntity,
 * mPayWebServer, mCloudOrderPath and mCurVer.
 */
package com.velravik.cloud.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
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

import androidx.core.graphics.ColorUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.cloud.R;
import com.velravik.cloud.activity.base.BaseActivity;
import com.velravik.cloud.constant.Constants;
import com.velravik.cloud.pay.base.BasePayWebPagePostEntity;
import com.velravik.cloud.pay.base.BaseQueryOrderPostEntity;
import com.velravik.cloud.pay.base.NewPostEntity;
import com.velravik.cloud.pay.braintree.BraintreeOrderEntity;
import com.velravik.cloud.pay.braintree.HistoryOrdersRequest;
import com.velravik.cloud.pay.braintree.UpdatePaymentMethodEntity;
import com.velravik.cloud.pay.paypal.PayPalQueryOrderPostEntity;
import com.velravik.cloud.ui.widget.VelravikCloudTitleBar;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;
import com.velravik.cloud.utils.AppCheck;
import com.velravik.cloud.utils.PayWebServerCache;
import com.velravik.cloud.utils.WebAction;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.AutoPaySupportResult;
import com.velravik.sdk.cloud.v5.ClientTokenHelper;
import com.velravik.sdk.cloud.v5.ClientTokenResponse;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 订单详情
 */
public class OrderDetailWebViewActivity extends BaseActivity implements VelravikCloudTitleBar.OnTitleViewClickListener {
    /**
     * Prefix of the URLs the order page navigates to when it signals an action; parseWebAction
     * reads the text between this prefix and the next "&" as the action.
     */
    private static String ACTION_INFO = "http://velravik_pay_wap/?action_status=";

    /**
     * Order kinds passed in EXTRA_ORDER_TYPE. initData builds the post entity only for kinds 2, 3
     * and 4, while the back and return-to-app handling treats kinds 1 and 2 alike.
     */
    public static final int ORDER_TYPE_UPDATE_SERVICE_BY_BIND_INFO = 1;//续费
    public static final int ORDER_TYPE_ADD_SERVICE = 2;//新增服务
    public static final int ORDER_TYPE_ADD_SERVICE_CONVENIENT = 3;//新增服务
    public static final int ORDER_TYPE_UPDATE_SERVICE_BY_USER_CLOUD_INFO = 4;//续费
    public static final String EXTRA_ORDER_TYPE = "ORDER_TYPE";
    public static final String EXTRA_DEVICE_ID = "DEVICE_ID";
    private WebView mOrderWebView;
    private ProgressBarDeterminate mProgress;
    private VelravikCloudTitleBar mTitleBar;
    /**
     * Starts at the newer view path and is replaced by the path the pay web server reports, or by
     * the cached path, before the first page is posted.
     */
    private String mCloudOrderPath = NEW_PATH_CLOUD_ORDER_NEW;
    private static final String PATH_CLOUD_ORDER_NEW = "/Danacloud/Cloudorder/webView";
    /**
     * Posted to after a WeChat payment, to show the order result page.
     */
    private static final String PATH_QUERY_ORDER = "/Danacloud/Cloudorder/orderQuery";
    /**
     * Appended to mPayWebServer to form the order history URL opened from the title bar.
     */
    private static final String PATH_ORDER_LIST = "/Danacloud/Cloudorder/showOrderlist";
    private static final String NEW_PATH_CLOUD_ORDER_NEW = "/Danapay/View/view";

    private String mDeviceName;
    private UserCloudInfo mUserCloudInfo;
    private ServiceType mServiceType;
    private String mDeviceId;
    /**
     * Set in selectPayMethod and copied into NewPostEntity.view_str by initData, so it must be set
     * first.
     */
    private String mWebViewVer;
    /**
     * Body of the order page request. Fields shared by all orders come from selectPayMethod, and
     * fields specific to the order kind come from the builderPostEntity methods.
     */
    private BasePayWebPagePostEntity mRequestPayWebPagePostEntity;
    private NewPostEntity mNewPostEntity;
    /**
     * Order query body; the WeChat and PayPal handlers overwrite its order fields from the action
     * URL before it is posted.
     */
    private BaseQueryOrderPostEntity mQueryOrderPostEntity;

    /**
     * Base URL (scheme, host and port) of the pay web server; paths are appended to it, and
     * isPayWebServerPage compares page origins against it.
     */
    private String mPayWebServer;
    /**
     * Current back-button behaviour, updated from each action URL and read only by onBackPressed.
     */
    private WebAction mAction = WebAction.NORMAL;
    private int mOrderType = ORDER_TYPE_ADD_SERVICE;
    /**
     * Set once the page switches the back button to return to the app.
     */
    private boolean mIsPaymentOver = false;
    private boolean mIsActivity = false;
    private int mActivityId = 0;
    /**
     * Ensures the "page loaded" analytics broadcast fires only for the first finished page.
     */
    private boolean mIsFirstLoaded = false;

    /**
     * Protocol version of the chosen pay server, requested in the range
     * SUPPORT_MIN_VER..SUPPORT_MAX_VER. Version 2 nests the request as an object, uses the newer
     * Braintree paths and a different Referer.
     */
    private int mCurVer = SUPPORT_MIN_VER;
    private static final int SUPPORT_MIN_VER = 1;
    private static final int SUPPORT_MAX_VER = 2;

    private static final int PAYPAL_REQUEST_CODE = 0;
    private static final int BRAINTREE_REQUEST_CODE = 1;

    /**
     * Built from a Braintree action URL and later completed with the payment nonce in
     * sendNonce2WebServer.
     */
    private BraintreeOrderEntity mBraintreeOrderEntity;

    /**
     * Braintree client token and customer id; only set on the auto-pay path through
     * requestClientToken, and handleBraintree dereferences it.
     */
    private ClientTokenResponse clientTokenResponse;


    /**
     * Receives the WeChat pay result broadcast; onDestroy unregisters it when it is non-null.
     */
    private WXPayRespReceiver mWXPayRespReceiver;

    private IWXAPI mWxApi;
    /**
     * Cleared whenever an ordinary URL is loaded inside the WebView.
     */
    boolean hasIntoWxPay = false;

    /**
     * True between sending a WeChat PayReq and receiving its result broadcast; while it stays
     * true, each onResume re-posts the order query.
     */
    private boolean mGotoWeiXin = false;

    /**
     * Written on the UI thread in onPageStarted and read by getRtImg on the WebView's JavaScript
     * bridge thread, hence volatile.
     */
    private volatile String mCurrentPageUrl;

    /**
     * Launches the order page to add a service to a known device (order kind 3). initData reads
     * the device id and service type back, and the device name is put only when non-null.
     */
    public static void startActivityForAddService(Activity activity, String deviceId, ServiceType serviceType, String deviceName,
                                                  String[] classCode, boolean isActivity, int activityId) {
        Intent intent = new Intent(activity, OrderDetailWebViewActivity.class);
        intent.putExtra(EXTRA_ORDER_TYPE, ORDER_TYPE_ADD_SERVICE_CONVENIENT);
        intent.putExtra(Constants.EXTRA_SERVICE_TYPE, serviceType);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra("is_activity", isActivity);
        intent.putExtra("activity_id", activityId);
        if (deviceName != null) intent.putExtra(Constants.EXTRA_DEVICE_NAME, deviceName);
        intent.putExtra(Constants.EXTRA_DEVICE_CLASS_CODE, classCode);
        activity.startActivity(intent);
    }

    /**
     * Launches the order page to renew an existing service (order kind 4); initData reads the
     * UserCloudInfo back as a Serializable extra and takes the device id, service type and expiry
     * from it.
     */
    public static void startActivityForUpdateService(Activity activity, UserCloudInfo userCloudInfo, String deviceName,
                                                     String[] classCode, boolean isActivity, int activityId) {
        Intent intent = new Intent(activity, OrderDetailWebViewActivity.class);
        intent.putExtra(EXTRA_ORDER_TYPE, ORDER_TYPE_UPDATE_SERVICE_BY_USER_CLOUD_INFO);
        intent.putExtra(Constants.EXTRA_USER_CLOUD_INFO, userCloudInfo);
        intent.putExtra("is_activity", isActivity);
        intent.putExtra("activity_id", activityId);
        if (deviceName != null) intent.putExtra(Constants.EXTRA_DEVICE_NAME, deviceName);
        intent.putExtra(Constants.EXTRA_DEVICE_CLASS_CODE, classCode);
        activity.startActivity(intent);
    }


    /**
     * Treats a colour as light when its relative luminance is at least 0.5; for example white
     * (1.0) is light and black (0.0) is not.
     */
    private boolean isLightColor(int color) {
        if (ColorUtils.calculateLuminance(color) >= 0.5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On API 23 and up, tints the status bar and picks dark icons on a light background so they
     * stay visible. Older systems are left unchanged.
     */
    protected void setStatusBar(int color) {
        //只修改大于等于android  6.0的系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //更改状态栏颜色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The platform draws a colour from setStatusBarColor only when system bar backgrounds
            // are drawn and the translucent status flag is off, so both flag changes are needed.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);

            // setSystemUiVisibility replaces all flags, so passing 0 clears a light-status-bar
            // flag set earlier.
            if (isLightColor(color))
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            else
                getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * The order here matters. selectPayMethod creates the entities that initData fills, and the
     * JavaScript bridge and WebViewClient must be installed before initParamsAndLoad, which can
     * post the page synchronously when the server is cached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velravik_cloud_activity_order_detail_webview);
        initViews();
        selectPayMethod(getPackageName(), UserCache.getCache().isAutoPay());
        initData();
        initWebviewSettings();
        initParamsAndLoad();
        comeInAndSendToAnalytics();
    }

    /**
     * Picks manual payment (pay server only) or auto-pay (client token first, then pay server).
     * When the cache has never recorded the choice, it asks the server and stores the answer so
     * later openings skip this query.
     */
    private void initParamsAndLoad() {
        if (UserCache.getCache().hasSetAutoPay()) {//已经设置过
            if (!UserCache.getCache().isAutoPay()) {//手动
                requestPayWebServer();
            } else
                requestClientToken();
        } else {
            // The answer is delivered on the main thread. A failed query closes the activity,
            // because without the choice no page can be loaded.
            CloudService.getInstance().checkSupportAutoPay(1234)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AutoPaySupportResult>() {
                        @Override
                        public void call(AutoPaySupportResult autoPaySupportResult) {
                            UserCache.getCache().setAutoPay(autoPaySupportResult.support());
                            UserCache.getCache().setHasSetAutoPay(true);
                            if (autoPaySupportResult.support()) {
                                requestClientToken();
                            } else {
                                requestPayWebServer();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            finish();
                        }
                    });
            return;

        }

    }

    /**
     * Fills the fields that every order request shares: account, token, language, app version and
     * device id. It also sets the installed-wallet flags, so the server can offer only the payment
     * methods this device can open.
     */
    private void selectPayMethod(String package_name, boolean auto_pay) {
        long timeMillis = System.currentTimeMillis();
        mWebViewVer = "view_V5";
        mRequestPayWebPagePostEntity = new BasePayWebPagePostEntity();
        mQueryOrderPostEntity = new BaseQueryOrderPostEntity();
        mRequestPayWebPagePostEntity.user_name = UserCache.getCache().getUser().getAccountName();
        mRequestPayWebPagePostEntity.app_core = Velravik.get().getBuilder().getApiType().getNum();
        mRequestPayWebPagePostEntity.client_id = MetaDataUtil.getClientId(this);
        mRequestPayWebPagePostEntity.app_did = PhoneUtil.getAppDid();
        mRequestPayWebPagePostEntity.language = getSystemLanguage();
        mRequestPayWebPagePostEntity.core_code = Velravik.get().getBuilder().getEnterpriseCode();
        mRequestPayWebPagePostEntity.os = 0;
        mRequestPayWebPagePostEntity.version = getVersion();
        mRequestPayWebPagePostEntity.token = UserCache.getCache().getUser().getToken();
        mRequestPayWebPagePostEntity.package_name = package_name;
        // With WeChat installed, both WeChat modes are flagged 1 and an app id is sent; otherwise
        // both flags are 0 and the app id is empty.
        if (AppCheck.isWeixinInstalled(getApplicationContext())) {
            mRequestPayWebPagePostEntity.wxpay_app = 1;
            mRequestPayWebPagePostEntity.wxpay_h5 = 1;
            mRequestPayWebPagePostEntity.wxpay_appid = "YOUR_WECHAT_APP_ID";
        } else {
            mRequestPayWebPagePostEntity.wxpay_app = 0;
            mRequestPayWebPagePostEntity.wxpay_h5 = 0;
            mRequestPayWebPagePostEntity.wxpay_appid = "";
        }
        mRequestPayWebPagePostEntity.alipay_app = AppCheck.isAlipayInstalled(getApplicationContext()) ? 1 : 1;
        if (mQueryOrderPostEntity != null) {
            mQueryOrderPostEntity.user_name = UserCache.getCache().getUser().getAccountName();
            mQueryOrderPostEntity.app_core = Velravik.get().getBuilder().getApiType().getNum();
            mQueryOrderPostEntity.app_did = PhoneUtil.getAppDid();
            mQueryOrderPostEntity.country = "";
            mQueryOrderPostEntity.language = getSystemLanguage();
            mQueryOrderPostEntity.os = 0;
            mQueryOrderPostEntity.token = UserCache.getCache().getUser().getToken();
        }
        // Elapsed milliseconds spent building the entities, written only to the log.
        long time = System.currentTimeMillis() - timeMillis;

        com.garviza.foundation.logger.Log.e("dwj", "time = " + time);
    }

    /**
     * Uses the cached token when the user cache has one and skips the network. Otherwise it
     * fetches a token, and a null result closes the activity.
     */
    private void requestClientToken() {
        ClientTokenResponse cache = UserCache.getCache().getClientTokenResponse();
        if (cache != null) {
            clientTokenResponse = cache;
            requestPayWebServer();
            return;
        }

        ClientTokenHelper.fetchClientToken(false, new ClientTokenHelper.ClientTokenCallback() {
            @Override
            public void clientToken(final ClientTokenResponse clientTokenResponse) {
                // The callback may arrive off the main thread, and the next step touches the
                // WebView, so it is moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (clientTokenResponse == null) {
                            finish();
                        } else {
                            OrderDetailWebViewActivity.this.clientTokenResponse = clientTokenResponse;
                            requestPayWebServer();
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds the views and registers this activity for title bar clicks. Every night-mode case, the
     * default included, applies the same colour to the status bar and the title bar.
     */
    private void initViews() {
        mOrderWebView = (WebView) findViewById(R.id.velravik_cloud_order_detail_webview);
        mProgress = (ProgressBarDeterminate) findViewById(R.id.velravik_cloud_loading_progress);
        mTitleBar = (VelravikCloudTitleBar) findViewById(R.id.velravik_cloud_transport_main_titlebar);
        mTitleBar.setOnTitleViewClickListener(this);

        // Keeps only the night bits of uiMode, so the switch sees YES, NO or an undefined value.
        int nightModeMask = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeMask) {
            case Configuration.UI_MODE_NIGHT_YES:
            case Configuration.UI_MODE_NIGHT_NO: {
                setStatusBar(getResources().getColor(R.color.velravik_cloud_new_title_txt_color));
                mTitleBar.setBackgroundColor(getResources().getColor(R.color.velravik_cloud_new_title_txt_color));
                break;
            }
            default: {
                setStatusBar(getResources().getColor(R.color.velravik_cloud_new_title_txt_color));
                mTitleBar.setBackgroundColor(getResources().getColor(R.color.velravik_cloud_new_title_txt_color));
                break;
            }
        }
    }

    /**
     * Reads the launch extras into the entities created by selectPayMethod. A missing order type
     * falls back to ORDER_TYPE_ADD_SERVICE. Kind 1 has no branch here, so the device and order
     * fields are left untouched for it.
     */
    private void initData() {
        mIsActivity = getIntent().getBooleanExtra("is_activity", false);
        mActivityId = getIntent().getIntExtra("activity_id", 0);

        mOrderType = getIntent().getIntExtra(EXTRA_ORDER_TYPE, ORDER_TYPE_ADD_SERVICE);
        mDeviceName = getIntent().getStringExtra(Constants.EXTRA_DEVICE_NAME);
        String[] classCode = getIntent().getStringArrayExtra(Constants.EXTRA_DEVICE_CLASS_CODE);
        mRequestPayWebPagePostEntity.class_code = classCode;
        // A missing device name is sent as an empty string.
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
        // The query carries the service type: from the added ServiceType for new services, or from
        // the UserCloudInfo for renewals.
        if (mQueryOrderPostEntity != null) {
            if (mServiceType != null)//新增服务时
                mQueryOrderPostEntity.service_type = mServiceType.getNum();
            else if (mUserCloudInfo != null)//续费时
                mQueryOrderPostEntity.service_type = mUserCloudInfo.getServiceType().getNum();
        }
        // Wrapper sent for every page post; old2NewPostJson fills its params fields per request.
        mNewPostEntity = new NewPostEntity();
        mNewPostEntity.activity = mIsActivity;
        mNewPostEntity.activity_id = mActivityId;
        mNewPostEntity.view_str = mWebViewVer;
    }

    /**
     * Opens the order history with the current page's device and parent order ids and a fixed "EN"
     * language. It relies on mPayWebServer having been resolved.
     */
    private void gotoOrderList() {

        HistoryOrdersRequest request = new HistoryOrdersRequest();
        request.token = UserCache.getCache().getUser().getToken();
        request.language = "EN";
        request.device_id = mRequestPayWebPagePostEntity.device_id;
        request.device_name = mRequestPayWebPagePostEntity.device_name;
        request.p_order_id = mRequestPayWebPagePostEntity.p_order_id;

        HistoryOrdersActivity.startActivity(this, request, mPayWebServer + PATH_ORDER_LIST);
    }

    /**
     * Loads the order page at once when the server is cached. Otherwise it shows a spinner, asks
     * for servers supporting versions 1 to 2, takes the first one and caches it for the process.
     * With an empty or null list it posts nothing and caches nothing, so the next call asks again.
     * An error closes the activity.
     */
    private void requestPayWebServer() {
        if (PayWebServerCache.getInstance().hasSet()) {
            mPayWebServer = PayWebServerCache.getInstance().getPayWebServer();
            mCloudOrderPath = PayWebServerCache.getInstance().getCloudOrderPath();
            mCurVer = PayWebServerCache.getInstance().getCurVer();
            // The body is the UTF-8 encoding of the wrapper JSON, sent as a POST so the page
            // receives the order parameters.
            mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, EncodingUtils.getBytes(old2NewPostJson(mRequestPayWebPagePostEntity), "utf-8"));
            Log.d("web", mPayWebServer + mCloudOrderPath);

        } else {
            loading();
            int trace_id = BaseRequest.createTraceId();
            Velravik.get().getCloudService().getPayWebServers(trace_id, SUPPORT_MIN_VER, SUPPORT_MAX_VER)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetPayWebServersResult>() {
                        @Override
                        public void call(GetPayWebServersResult getPayWebServersResult) {
                            cancelLoading();
                            List<PayWebServer> pay_web_servers = getPayWebServersResult.getPayWebServersList();
                            if (pay_web_servers != null && pay_web_servers.size() > 0) {
                                // Only the first returned server is used; its version decides the
                                // request format from then on.
                                PayWebServer pay_web_server = pay_web_servers.get(0);
                                mPayWebServer = pay_web_server.getUrlStringWithPath("");
                                mCloudOrderPath = pay_web_server.getPath();
                                mCurVer = pay_web_server.getVersion();

                                PayWebServerCache.getInstance().setPayWebServer(mPayWebServer);
                                PayWebServerCache.getInstance().setCloudOrderPath(mCloudOrderPath);
                                PayWebServerCache.getInstance().setCurVer(mCurVer);
                                // Set after the three values, so hasSet() being true means all of
                                // them are filled.
                                PayWebServerCache.getInstance().setHasSet(true);

                                mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, EncodingUtils.getBytes(old2NewPostJson(mRequestPayWebPagePostEntity), "utf-8"));
                                Log.d("web", mPayWebServer + mCloudOrderPath);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            cancelLoading();
                            finish();
                        }
                    });
        }
    }

    /**
     * Requires the WeChat API object; true only when the app is installed and its API level is
     * supported.
     */
    private boolean isWxAppInstalledAndSupported() {
        return mWxApi.isWXAppInstalled() && mWxApi.isWXAppSupportAPI();
    }


    /**
     * POSTs JSON off the main thread with a version-dependent Referer. It copies the response's
     * Set-Cookie header into the WebView cookie store for the URL, then shows the HTML with the
     * URL as base, so relative links and cookies resolve against it. An IOException yields null,
     * and nothing is shown.
     */
    public void loadUrl(final String url, final String datas) {
        Observable.just(null).map(new Func1<Object, String>() {
            @Override
            public String call(Object o) {
                String referer = (mCurVer == SUPPORT_MAX_VER) ? "https://cn-pay.vendor.example" : "vendor.example";
                OkHttpClient client = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), datas);
                Call call = client.newCall(new Request.Builder().post(requestBody).url(url)
                        .addHeader("Referer", referer).build());
                Response response;
                try {
                    response = call.execute();
                    // CookieSyncManager.getInstance() throws unless createInstance was called
                    // first, so this must precede the sync below.
                    CookieSyncManager.createInstance(OrderDetailWebViewActivity.this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    // Session cookies are cleared before the single new cookie is stored.
                    cookieManager.removeSessionCookie();
                    cookieManager.setCookie(url, response.header("Set-Cookie"));
                    CookieSyncManager.getInstance().sync();
                    return response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;

            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        if (result != null)
                            mOrderWebView.loadDataWithBaseURL(url, result, "text/html", "utf-8", null);
                    }
                });
    }

    /**
     * GETs the page off the main thread with the version-dependent Referer and shows it with the
     * URL as base. Cookies are not touched here, and a failed request leaves the current page as
     * it is.
     */
    public void loadUrl(final String url) {
        Observable.just(null).map(new Func1<Object, String>() {
            @Override
            public String call(Object o) {
                Log.e("zzq-weixin", mCurVer + "");
                String referer = (mCurVer == SUPPORT_MAX_VER) ? "https://cn-pay.vendor.example" : "vendor.example";
                OkHttpClient client = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
                Call call = client.newCall(new Request.Builder().url(url)
                        .addHeader("Referer", referer).build());
                Response response;
                try {
                    response = call.execute();
                    return response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;

            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        if (result != null)
                            mOrderWebView.loadDataWithBaseURL(url, result, "text/html", "utf-8", null);
                    }
                });
    }

    private String old2NewPostJson(BasePayWebPagePostEntity basePayPost) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        if (mCurVer == 2) {
            mNewPostEntity.params_obj = basePayPost;
        } else
            mNewPostEntity.params = gson.toJson(basePayPost);
        return gson.toJson(mNewPostEntity);

    }

    /**
     * Builds "label_versionName_versionCode", e.g. "App_2.1.0_57", and returns an empty string if
     * the package cannot be found.
     */
    public String getVersion() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            return this.getApplicationInfo().loadLabel(getPackageManager()) + "_" + pi.versionName + "_" + pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Renewal: device and service type come from the existing service. The expiry is converted
     * from milliseconds to seconds, e.g. 90000 ms becomes "90".
     */
    private void builderPostEntityByUpdateType(UserCloudInfo userCloudInfo) {
        mRequestPayWebPagePostEntity.country = "";
        mRequestPayWebPagePostEntity.device_id = userCloudInfo.getDeviceId();
        mRequestPayWebPagePostEntity.cloud_info_id = "";
        mRequestPayWebPagePostEntity.p_order_id = "";
        mRequestPayWebPagePostEntity.service_type = userCloudInfo.getServiceType().getNum();
        mRequestPayWebPagePostEntity.expire_time = String.valueOf(userCloudInfo.getExpireTime() / 1000L);

    }

    /**
     * Adding a service to a given device: -1 as expiry marks that no service exists yet.
     */
    private void builderPostEntityByAddType(String deviceId, ServiceType serviceType) {
        mRequestPayWebPagePostEntity.country = "";
        mRequestPayWebPagePostEntity.device_id = deviceId;
        mRequestPayWebPagePostEntity.cloud_info_id = "";
        mRequestPayWebPagePostEntity.p_order_id = "";
        mRequestPayWebPagePostEntity.service_type = serviceType.getNum();
        mRequestPayWebPagePostEntity.expire_time = String.valueOf(-1);

    }

    /**
     * Adding a service without a device: the device id is empty and a null service type falls back
     * to IPCAM.
     */
    private void builderPostEntityByAddType(ServiceType serviceType) {
        mRequestPayWebPagePostEntity.country = "";
        mRequestPayWebPagePostEntity.device_id = "";
        mRequestPayWebPagePostEntity.cloud_info_id = "";
        mRequestPayWebPagePostEntity.p_order_id = "";
        mRequestPayWebPagePostEntity.service_type = serviceType != null ? serviceType.getNum() : ServiceType.IPCAM.getNum();
        mRequestPayWebPagePostEntity.expire_time = String.valueOf(-1);
    }


    /**
     * Maps the system locale to the tags the pay server accepts. Chinese with country CN gives
     * ZH-CN, and any other Chinese region, or no region, gives ZH-TW. Unlisted languages fall back
     * to EN-US.
     */
    public String getSystemLanguage() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        Log.e("getSystemLanguage", "language" + language + "; country " + country);
        if (language.equalsIgnoreCase("ja"))
            return "JA-JP";
        else if (language.equalsIgnoreCase("en"))
            return "EN-US";
        else if (language.equalsIgnoreCase("ko"))
            return "KO-KR";
        else if (language.equalsIgnoreCase("fr"))
            return "FR-FR";
        else if (language.equalsIgnoreCase("es"))
            return "ES-ES";
        else if (language.equalsIgnoreCase("it"))
            return "IT-IT";
        else if (language.equalsIgnoreCase("ru"))
            return "RU-RU";
        else if (language.equalsIgnoreCase("pl"))
            return "PL-PL";
        else if (language.equalsIgnoreCase("de"))
            return "DE-DE";
        else if (language.equalsIgnoreCase("cs"))
            return "CS-CS";
        else if (language.equalsIgnoreCase("zh")) {
            if (country.equalsIgnoreCase("CN"))
                return "ZH-CN";
            else
                return "ZH-TW";
        } else
            return "EN-US";
    }


    /**
     * 暴露给网页的接口，返回设备缓存图片的Base64数据
     */
    class dnjs {
        /**
         * Called by page script with a snapshot index. It answers with the cached PNG for the
         * current device as Base64 in {"imgData":...}. It returns an empty imgData when the
         * current page is not on the pay server or the file is missing, and it throws when the
         * file cannot be decoded.
         */
        @JavascriptInterface
        public String getRtImg(int index) throws JSONException {
            Log.d("zzq", "getRtImg: ");
            String accountName = UserCache.getCache().getUser().getAccountName();
            // Example path: <external storage>/com.velravik.unify/<account
            // name>/cache/<device_id>_2.png for index 2.
            String path = Environment.getExternalStorageDirectory() + File.separator + "com.velravik.unify"
                    + File.separator + accountName
                    + File.separator + "cache" + File.separator
                    + mRequestPayWebPagePostEntity.device_id
                    + "_"
                    + index + ".png";

            File file = new File(path);
            // The origin check keeps local device images from being handed to a page served from
            // any other host.
            if (!isPayWebServerPage(mCurrentPageUrl) || !file.exists() || !file.isFile()) {
                String result = "{\"imgData\":\"" + "" + "\"}";
                JSONObject resultObj = new JSONObject(result);
                Log.d("zzq", "getRtImg: result  else " + resultObj.toString());
                return resultObj.toString();
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // False is the default and means the full bitmap is decoded, not only its size.
            opts.inJustDecodeBounds = false;
            String rt = "";
            ByteArrayOutputStream baos = null;
            Bitmap bitmap = null;

            // An OutOfMemoryError or other failure leaves bitmap null, which the check below turns
            // into an exception for the caller.
            try {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Exception e) {
                System.gc();
            }

            if (bitmap == null) {
                throw new IllegalArgumentException("argument bitmap is null!!! ");
            }
            try {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 is ignored by the encoder.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP keeps the Base64 on one line so it fits inside a JSON string.
                rt = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            } catch (Exception e) {
            } finally {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // org.json accepts single-quoted strings, and toString() writes the result back with
            // double quotes.
            String result = "{'imgData':'" + rt + "'}";
            JSONObject resultObj = new JSONObject(result);
            Log.d("zzq", "getRtImg: result   " + resultObj.toString());
            return resultObj.toString();
        }

    }

    private boolean isPayWebServerPage(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mPayWebServer)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri server = Uri.parse(mPayWebServer);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(server.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(server.getScheme())
                && page.getPort() == server.getPort();
    }

    /**
     * Enables JavaScript for the order page while blocking mixed content, file access and content
     * access. It removes the system-added script interfaces, exposes dnjs, and installs the URL
     * router and progress handling.
     */
    private void initWebviewSettings() {
        WebSettings settings = mOrderWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Mixed-content control exists from API 21; there it blocks HTTP resources on HTTPS pages.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);

        // Removes interfaces that some older WebViews add by themselves, so page script can reach
        // no Java objects other than dnjs.
        mOrderWebView.removeJavascriptInterface("accessibility");
        mOrderWebView.removeJavascriptInterface("accessibilityTraversal");
        mOrderWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mOrderWebView.addJavascriptInterface(new dnjs(), "dnjs");

        // Every branch returns true, so the WebView never follows a link by itself. The checks run
        // in a fixed order: custom scheme, Alipay, action URL, weixin scheme, WeChat pay hosts,
        // then everything else.
        mOrderWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This custom scheme asks the app to post the order page again with the current
                // request body.
                if (url.startsWith("danales://")) {
                    mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, EncodingUtils.getBytes(old2NewPostJson(mRequestPayWebPagePostEntity), "utf-8"));
                    return true;
                }

                // A plain substring test, so any URL containing "alipay" anywhere goes to the
                // Alipay handler.
                if (url.contains("alipays:") || url.contains("alipay")) {
                    handleAlipay(url);
                    return true;
                }

                // Action URLs are reported to analytics and dispatched, and are never loaded.
                if (url.contains(ACTION_INFO)) {
                    analyticPayAction(url);

                    // Substring checks: "trade_status=3" also matches "trade_status=30", and
                    // pay_method must match exactly one of the three methods for a handler to run.
                    if (url.contains("pay_method=wxpay") && url.contains("trade_status=3")) {
                        handleWXPay(url);
                    } else if (url.contains("pay_method=paypal") && url.contains("trade_status=3")) {
                        handlePayPal(url);
                    } else if (url.contains("pay_method=braintree") && url.contains("trade_status=3")) {
                        handleBraintree(url);
                    }
                    WebAction action = parseWebAction(url);
                    if (action == WebAction.NORMAL) {
                        mAction = action;
                    } else if (action == WebAction.RETURN_APP_IMMEDIATELY) {
                        // For WeChat and PayPal an immediate return is ignored, because those
                        // payments continue in the app.
                        if (url.contains("pay_method=wxpay") || url.contains("pay_method=paypal")) {

                        } else {
                            // goToMainActivity only finishes, so both branches close the order
                            // page.
                            if (mOrderType == ORDER_TYPE_ADD_SERVICE || mOrderType == ORDER_TYPE_UPDATE_SERVICE_BY_BIND_INFO)
                                goToMainActivity();
                            else
                                finish();
                        }
                    } else if (action == WebAction.MODIFY_BACK_BUTTON_TO_BACK_APP) {
                        mIsPaymentOver = true;
                        mAction = action;
                    } else if (action == WebAction.NO_ACTION) {
                        mAction = action;
                    } else if (action == WebAction.MODIFY_BACK_BUTTON_TO_RELOAD) {
                        mAction = action;
                    } else if (action == WebAction.MODIFY_BACK_NORMAL) {
                        mAction = action;
                    }
                    return true;
                }
                // The weixin scheme is handed to the system; if no app handles it, the error is
                // swallowed and the page stays as it is.
                if (url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        return true;
                    }
                    return true;
                }

                // WeChat pay pages are fetched through loadUrl(url) so the request carries the
                // Referer header.
                if (url.contains(".tenpay.com") || url.contains(".weixin.qq.com")) {
                    loadUrl(url);
                    return true;
                }

                hasIntoWxPay = false;
                mOrderWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before the page loads so getRtImg checks against the page that is now
                // showing.
                mCurrentPageUrl = url;
                if (mProgress.getVisibility() == View.GONE) {
                    mProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the first finished page triggers the analytics broadcast, and redirects or
                // later pages do not.
                if (!mIsFirstLoaded) {
                    loadedWebOkToAnalytics();
                    mIsFirstLoaded = true;
                }
                if (mProgress.getVisibility() == View.VISIBLE) {
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError
                    error) {
                // Any certificate error cancels the load, so the page is not shown.
                handler.cancel();
            }
        });

        mOrderWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
            }
        });

    }

    /**
     * Opens the Alipay link in the system. If nothing can handle it, a dialog offers to open the
     * Alipay download page instead.
     */
    private void handleAlipay(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("未检测到支付宝客户端,请安装后重试.")
                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }


    /**
     * Hands a WeChat link to the system and ignores any failure.
     */
    private void handleWeixin(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Splits the whole URL on "&" and then "=", so the first key holds everything before the first
     * "&". For "p?x=1&sign=a%3Db" the keys are "p?x" and "sign", with sign decoded to "a=b". A raw
     * "k=a=b" gives "", while "k=ab==" gives "ab" because split drops trailing empties.
     */
    private Map<String, String> parseEncryptedUrl(String url) {
        Map<String, String> map = new HashMap<>();
        String[] split = url.split("&");
        for (String s : split) {
            String[] split1 = s.split("=");
            if (split1.length == 2) {
                map.put(split1[0], urlDecode(split1[1]));
            } else {
                map.put(split1[0], "");
            }
        }
        return map;
    }

    /**
     * URLDecoder turns "+" into a space; an empty string is returned only if UTF-8 were
     * unsupported.
     */
    private String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Without WeChat it shows a toast and posts the query path with the page entity. Otherwise it
     * sends the PayReq and sets mGotoWeiXin, so onResume and the result receiver can query the
     * order.
     */
    private void handleWXPay(String url) {
        boolean isInstalled = AppCheck.isInstalled(getApplicationContext(), "com.tencent.mm");

        if (!isInstalled) {
            Toast.makeText(this, R.string.not_install_this_app, Toast.LENGTH_SHORT).show();
            mOrderWebView.postUrl(mPayWebServer + PATH_QUERY_ORDER, EncodingUtils.getBytes(old2NewPostJson(mRequestPayWebPagePostEntity), "utf-8"));
        } else {
            PayReq payReq = buildWXPayReq(url);
            if (payReq != null) {
                mGotoWeiXin = true;
                mWxApi.sendReq(payReq);
            }
        }
    }

    /**
     * Fills the PayReq from the URL parameters and stores the order details in the query entity
     * for the later query. A missing time_len becomes 0, and a non-numeric one throws
     * NumberFormatException.
     */
    private PayReq buildWXPayReq(String url) {
        Map<String, String> map = parseEncryptedUrl(url);
        PayReq req = new PayReq();
        req.appId = map.get("appid");
        req.nonceStr = map.get("noncestr");
        req.packageValue = map.get("package");
        req.partnerId = map.get("partnerid");
        req.prepayId = map.get("prepayid");
        req.timeStamp = map.get("timestamp");
        req.sign = map.get("sign");

        mQueryOrderPostEntity.order_id = map.get("order_id");
        mQueryOrderPostEntity.pay_method = map.get("pay_method");
        mQueryOrderPostEntity.device_name = map.get("device_name");
        mQueryOrderPostEntity.service_name = map.get("service_name");
        mQueryOrderPostEntity.time_len = !TextUtils.isEmpty(map.get("time_len")) ? Integer.parseInt(map.get("time_len")) : 0;
        mQueryOrderPostEntity.price = map.get("price");
        return req;
    }

    /**
     * HTML escaping is disabled so the query JSON keeps characters such as '=' literal.
     */
    private String buildWXPayQueryOrderPostData() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return builder.create().toJson(mQueryOrderPostEntity);
    }

    /**
     * Clears mGotoWeiXin first, so onResume stops re-querying. A missing error code reads as 0 and
     * is handled like any result other than cancel.
     */
    class WXPayRespReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mGotoWeiXin = false;
            int code = intent.getIntExtra("WXPayonRespErrCode", 0);
            if (code == -2) {// 用户取消支付
                // After a cancel, the order page is shown again instead of the result page.
                mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, EncodingUtils.getBytes(old2NewPostJson(mRequestPayWebPagePostEntity), "utf-8"));
            } else {
                mOrderWebView.postUrl(mPayWebServer + PATH_QUERY_ORDER, EncodingUtils.getBytes(buildWXPayQueryOrderPostData(), "utf-8"));
            }
        }
    }

    /**
     * Records the PayPal order details in the query entity; no payment is started here.
     */
    private void handlePayPal(String url) {
        Map<String, String> map = parseEncryptedUrl(url);
        mQueryOrderPostEntity.order_id = map.get("order_id");
        mQueryOrderPostEntity.pay_method = map.get("pay_method");
        mQueryOrderPostEntity.device_name = map.get("device_name");
        mQueryOrderPostEntity.service_name = map.get("service_name");
        mQueryOrderPostEntity.time_len = !TextUtils.isEmpty(map.get("time_len")) ? Integer.parseInt(map.get("time_len")) : 0;
        mQueryOrderPostEntity.price = map.get("price");
    }

    /**
     * Adds the PayPal payment id and serializes the query entity; the cast requires the entity to
     * be a PayPalQueryOrderPostEntity.
     */
    private String buildPayPalQueryOrderPostData(String paymentId) {
        ((PayPalQueryOrderPostEntity) mQueryOrderPostEntity).payment_id = paymentId;
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return builder.create().toJson(mQueryOrderPostEntity);
    }

    /**
     * Requires clientTokenResponse, which only the auto-pay path sets.
     */
    private void handleBraintree(String url) {
        Log.e("Braintree", url);
        mBraintreeOrderEntity = buildBraintreeOrderEntity(url);
        //唤起SDK进行支付
        callBraintreeSDK(clientTokenResponse.clientToken());
    }

    /**
     * Numeric fields missing from the URL default to 0 and service_type to -1; a non-numeric value
     * throws NumberFormatException. The customer id, core code, token and version come from the
     * app, not from the URL.
     */
    private BraintreeOrderEntity buildBraintreeOrderEntity(String url) {
        Map<String, String> map = parseEncryptedUrl(url);
        BraintreeOrderEntity orderEntity = new BraintreeOrderEntity();
        orderEntity.service_id = !TextUtils.isEmpty(map.get("service_id")) ? Integer.parseInt(map.get("service_id")) : 0;
        orderEntity.time_len = !TextUtils.isEmpty(map.get("time_len")) ? Integer.parseInt(map.get("time_len")) : 0;
        orderEntity.space_size = !TextUtils.isEmpty(map.get("space_size")) ? Integer.parseInt(map.get("space_size")) : 0;
        orderEntity.currency = map.get("currency");
        orderEntity.country = map.get("country");
        orderEntity.recurring = map.get("recurring");
        orderEntity.cycle_id = map.get("cycle_id");
        orderEntity.device_id = map.get("device_id");
        orderEntity.trial = !TextUtils.isEmpty(map.get("trial")) ? Integer.parseInt(map.get("trial")) : 0;
        orderEntity.purpose = map.get("purpose");
        orderEntity.language = map.get("language");
        orderEntity.device_name = map.get("device_name");

        orderEntity.customer_id = clientTokenResponse.customerId();
        orderEntity.core_code = Velravik.get().getBuilder().getEnterpriseCode();
        orderEntity.token = UserCache.getCache().getUser().getToken();
        orderEntity.version = getVersion();
        orderEntity.service_type = !TextUtils.isEmpty(map.get("service_type")) ? Integer.parseInt(map.get("service_type")) : -1;
        orderEntity.cloud_info_id = map.get("cloud_info_id");
        orderEntity.p_order_id = map.get("p_order_id");
        orderEntity.attach_params = map.get("attach_params");

        return orderEntity;
    }

    /**
     * Does nothing without a pending Braintree order. A "create" purpose posts the order with the
     * nonce to the WebView. A "change" purpose sends an update request over HTTP. Any other
     * purpose is ignored. The version picks the endpoint paths.
     */
    private void sendNonce2WebServer(String nonce) {
        if (mBraintreeOrderEntity != null) {
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();

            String createPath;
            String updatePath;
            if (mCurVer == 2) {
                createPath = "/Danapay/View/braintreeBackResult";
                updatePath = "/Danapay/Pay/updatePaymentMethod";
            } else {
                createPath = "/Braintree/V5/createTransaction";
                updatePath = "/Braintree/V5/updatePaymentMethod";
            }
            if ("create".equals(mBraintreeOrderEntity.purpose)) {
                mBraintreeOrderEntity.nonce = nonce;
                mOrderWebView.postUrl(mPayWebServer + createPath, EncodingUtils.getBytes(builder.create().toJson(mBraintreeOrderEntity), "utf-8"));
            } else if ("change".equals(mBraintreeOrderEntity.purpose)) {
                UpdatePaymentMethodEntity paymentMethodEntity = new UpdatePaymentMethodEntity(mBraintreeOrderEntity.cycle_id,
                        mBraintreeOrderEntity.token, mBraintreeOrderEntity.customer_id, nonce);
                requestUpdatePaymentMethod(paymentMethodEntity, mPayWebServer + updatePath);
            }
        }
    }

    /**
     * Sends the payment method update asynchronously. OkHttp calls back on its own thread, so
     * toasts and WebView calls are moved to the UI thread. Both outcomes post the order page again
     * so it shows the current state.
     */
    private void requestUpdatePaymentMethod(UpdatePaymentMethodEntity paymentMethodEntity, String url) {
        loading();
        OkHttpClient client = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(paymentMethodEntity));
        Request request = new Request.Builder().url(url).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cancelLoading();
                // IOException messages can be null, so "unknown" is shown instead.
                final String reason = e.getMessage() == null ? "unknown" : e.getMessage();
                Log.e("Braintree", "UpdatePaymentMethod失败：" + reason);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(getApplicationContext(),
                                OrderDetailWebViewActivity.this.getResources().getString(R.string.change_payment_method_failed)
                                        + reason,
                                Toast.LENGTH_SHORT).show();

                        mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath,
                                EncodingUtils.getBytes(old2NewPostJson(mRequestPayWebPagePostEntity), "utf-8"));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                cancelLoading();
                // string() reads the whole body and closes it, so it can be read only once.
                Log.e("Braintree", "UpdatePaymentMethod成功：" + response.body().string());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), R.string.change_payment_method_successfully, Toast.LENGTH_SHORT).show();

                        mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath,
                                EncodingUtils.getBytes(old2NewPostJson(mRequestPayWebPagePostEntity), "utf-8"));
                    }
                });
            }
        });
    }

    /**
     * The back key follows the mode set by the last action URL. NORMAL and MODIFY_BACK_NORMAL go
     * back in WebView history and leave the activity only when there is no history.
     */
    @Override
    public void onBackPressed() {
        switch (mAction) {
            case NORMAL: {
                if (mOrderWebView.canGoBack()) {
                    mOrderWebView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
            break;
            // Back is swallowed in these modes, so the user must use the page's own controls.
            case NO_ACTION:
            case RETURN_APP_IMMEDIATELY:
                //什么都不做
                break;
            // Kinds 1 and 2 call goToMainActivity and the rest call finish; both end up closing
            // the activity.
            case MODIFY_BACK_BUTTON_TO_BACK_APP:
                if (mOrderType == ORDER_TYPE_ADD_SERVICE || mOrderType == ORDER_TYPE_UPDATE_SERVICE_BY_BIND_INFO) {
                    goToMainActivity();
                } else {
                    finish();
                }
                break;
            case MODIFY_BACK_BUTTON_TO_RELOAD: {
                // loadUrl issues a GET, so a page first reached by postUrl is fetched again
                // without its body.
                String url = mOrderWebView.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    mOrderWebView.loadUrl(url);
                }
            }
            break;
            case MODIFY_BACK_NORMAL: {
                if (mOrderWebView.canGoBack()) {
                    mOrderWebView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
            break;
            default:
                super.onBackPressed();
                break;
        }
    }

    /**
     * The right text opens the order history only while it reads the "orders" string, so other
     * right-button texts do nothing here.
     */
    @Override
    public void onTitleBarClick(VelravikCloudTitleBar.TitleBarView titleBarView) {
        if (titleBarView == VelravikCloudTitleBar.TitleBarView.LEFT_IMAGE_VIEW) {
            onBackPressed();
        } else if (titleBarView == VelravikCloudTitleBar.TitleBarView.RIGHT_TEXT_VIEW
                && TextUtils.equals(getResources().getString(R.string.orders), mTitleBar.getRightText())) {
            gotoOrderList();
        }
    }

    /**
     * Only finishes this activity; the caller then shows whatever lies beneath it.
     */
    public void goToMainActivity() {
        finish();
    }


    /**
     * Returns the action text after ACTION_INFO up to the next "&", e.g. ACTION_INFO +
     * "2&pay_method=wxpay" yields "2", mapped by WebAction.getWebAction. A null URL or one without
     * the prefix gives NORMAL.
     */
    private WebAction parseWebAction(String url) {
        if (url == null) {
            return WebAction.NORMAL;
        }
        if (url.contains(ACTION_INFO)) {
            int insertIndex = url.indexOf(ACTION_INFO);
            if (insertIndex > -1) {
                url = url.substring(insertIndex + ACTION_INFO.length());
                int endIndex = url.indexOf("&");
                if (endIndex > -1) {
                    url = url.substring(0, endIndex);
                }
                return WebAction.getWebAction(url);
            }
        }
        return WebAction.NORMAL;
    }

    /**
     * Reads the single character after "trade_status=", so "trade_status=12" gives 1 and
     * "trade_status=x" gives -1. At least one character must follow the key.
     */
    private int parseTradeStatus(String url) {
        if (url == null) {
            return -1;
        }
        if (url.contains("trade_status=")) {
            int insertIndex = url.indexOf("trade_status=");
            if (insertIndex > -1) {
                // 13 is the length of "trade_status=".
                url = url.substring(insertIndex + 13);
                char tradeStatus = url.charAt(0);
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
     * Returns the text after "pay_method=" up to the next "&" or the end, e.g.
     * "pay_method=paypal&x=1" gives "paypal". It returns null when the key is absent.
     */
    private String parsePayMethod(String url) {
        if (url == null) {
            return null;
        }
        if (url.contains("pay_method=")) {
            int insertIndex = url.indexOf("pay_method=");
            if (insertIndex > -1) {
                // 11 is the length of "pay_method=".
                url = url.substring(insertIndex + 11);
                int endIndex = url.indexOf("&");
                if (endIndex > -1) {
                    return url.substring(0, endIndex);
                } else {
                    return url;
                }
            }
        }
        return null;
    }

    /**
     * Only trade status 1 is reported; other statuses send nothing.
     */
    private void analyticPayAction(String url) {
        int status = parseTradeStatus(url);

        String pay_method = parsePayMethod(url);

        if (status == 1) {
            payOverAndSendToAnalytics(pay_method, status);
        }
    }

    /**
     * Analytics event type 1 carries the pay method and trade status, sent through the plugin's
     * local broadcast manager.
     */
    private void payOverAndSendToAnalytics(String pay_method, int status) {
        Intent intent = new Intent("Cloud_Service_Analytics");
        intent.putExtra("type", 1);
        intent.putExtra("payMethod", pay_method);
        intent.putExtra("tradeStatus", status);

        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(getApplicationContext()), intent);
    }

    /**
     * Analytics event type 0, sent once from onCreate when the page is entered.
     */
    private void comeInAndSendToAnalytics() {
        Intent intent = new Intent("Cloud_Service_Analytics");
        intent.putExtra("type", 0);

        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(getApplicationContext()), intent);
    }

    /**
     * Analytics event type 2, sent when the first page finishes loading.
     */
    private void loadedWebOkToAnalytics() {
        Intent intent = new Intent("Cloud_Service_Analytics");
        intent.putExtra("type", 2);

        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(getApplicationContext()), intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning from WeChat before its result broadcast arrives shows the order query page.
        // The flag is not cleared here, so each resume queries again until the receiver clears it.
        if (mGotoWeiXin) {
            mOrderWebView.postUrl(mPayWebServer + PATH_QUERY_ORDER, EncodingUtils.getBytes(buildWXPayQueryOrderPostData(), "utf-8"));
        }
    }

    /**
     * The null check and reset make repeated calls harmless.
     */
    private void unRegisterWXReceiver() {
        if (mWXPayRespReceiver != null) {
            unregisterReceiver(mWXPayRespReceiver);
            mWXPayRespReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterWXReceiver();
        if (mWxApi != null) {
            mWxApi.unregisterApp();
        }
    }

    //Braintree
    private void callBraintreeSDK(String clientToken) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
