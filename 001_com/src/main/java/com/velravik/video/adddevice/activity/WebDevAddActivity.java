/*
 * Runs a device-adding and network-setup flow whose screens are web pages shown in a WebView, with
 * the native side handling Wi-Fi, permissions, pairing and navigation. Each static starter puts
 * its launch data into Intent extras and also posts it as a sticky WebDevParams event. onCreate
 * registers for that event, builds client info, sets cookies and loads a URL chosen from the
 * launch data. The page calls methods on JavaScriptClass, and the activity answers by running
 * javascript: URLs such as passSsid, passSearchedDevId and notifyNetTypeChange. SSID, ssidObtined,
 * pairingEntity and webDevParams are shared between the bridge callbacks, the lifecycle methods
 * and the network observer.
 */
package com.velravik.video.adddevice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.HQApplication;

import com.garviza.app.config.ConfigUrls;
import com.lanlevio.adapter.lemon.PermissionHelper;
import com.garviza.app.ui.adddevice.CommonH5Activity;
import com.garviza.app.ui.adddevice.entity.ClientInfoEntity_a;
import com.garviza.app.ui.adddevice.entity.ClientInfoEntity_b;
import com.garviza.app.ui.adddevice.entity.H5JsonInfo;
import com.garviza.app.ui.adddevice.entity.PairingEntity;
import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.lanlevio.adapter.lemon.AirLinkPresenter;
import com.lanlevio.adapter.lemon.AirLinkPresenterDelegate;
import com.garviza.app.ui.adddevice.mvp.airlink.SearchDevPresenter;
import com.garviza.app.ui.adddevice.mvp.airlink.SearchDevPresenterImpl;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.settings.share.AppShareByAccountActivity;
import com.lanlevio.adapter.lemon.WifiUtil;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.WiFiUtil;
import com.garviza.smarthome.R;
import com.garviza.um.H5FieldBuilder;
import com.garviza.um.UMManager;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.airlink.Airlink;
import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.device.qrlink.QrLink;
import com.velravik.sdk.dns.host.DnsHostManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.video.adddevice.constant.IntentConstant;
import com.velravik.video.adddevice.presenter.IWifiSettingPresenter;
import com.velravik.video.adddevice.presenter.WifiSettingPresenterImpl;
import com.velravik.video.adddevice.view.IWifiSettingView;
import com.velravik.video.aplink.activity.AddDeviceTipActivity1;
import com.velravik.video.aplink.activity.InputWifiInfoActivity;
import com.velravik.video.aplink.activity.LinkToDevActivity;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.libcore.utils.ScreenUtils;
import com.zendanor.video.util.ToastUtil;
import com.garviza.common.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import com.garviza.data.WebDevParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanlevio.adapter.lemon.PrefStore;

import com.garviza.libcore.utils.WebViewHelper;

public class WebDevAddActivity extends BaseActivity implements IWifiSettingView {
    private static final String TAG = "WebDevAddActivity";
    /**
     * Sent as the "scan_type" extra and later written into the action_type cookie;
     * ACTION_TYPE_CONFIG_NET (2) marks reconfiguring the network of an existing device.
     */
    private static final int ACTION_TYPE_ADD_DEV = 1;
    private static final int ACTION_TYPE_CONFIG_NET = 2;

    /**
     * Created in initData by WebViewHelper rather than read from the layout, and destroyed through
     * the same helper in onDestroy.
     */
    private WebView webview;
    private LocationManager mLocationManager;
    /**
     * Registered at most once, in onGranted when location is off, and unregistered in onDestroy.
     */
    private ContentObserver mGpsMonitor = null;
    private ImageView topRightButton;
    private String url;
    private IWifiSettingPresenter mPresenter;

    /**
     * Last SSID read through mPresenter; checkWifi compares it with the current one to decide
     * whether to push a new SSID to the page.
     */
    private String SSID;
    private String BSSID;
    private View backButton;
    private TextView title;
    private LinearLayout rootLayout;
    private ProgressBarDeterminate progressBar;

    private WifiTester wifiTester;
    /**
     * Set when the page calls obtainSsid and cleared by changeBackController(1); while false,
     * network changes do not trigger checkWifi.
     */
    private boolean ssidObtined;

    private ClientInfoEntity_a clientInfoEntity_a;
    private ClientInfoEntity_b clientInfoEntity_b;
    private int controller;
    /**
     * Stored by setTopRightButton but not read anywhere in this class; only btnTag is passed back
     * to the page.
     */
    int btnresId;
    String btnTag;
    long startTime;
    long endTime;
    private String userId;

    private SearchDevPresenter mSearchPresenter;
    private AirLinkPresenter mAirLinkPrestener;

    /**
     * Built by getQrCode or passConfigNetParams; QRCode and airLink read it, so one of those
     * bridge calls must come first.
     */
    private PairingEntity pairingEntity;

    private static final String EXTRA_DEVICE_ID = "device_id";
    private static final String EXTRA_PRODUCT_MODE = "product_mode";
    private static final String EXTRA_PRODUCT_CODE = "product_code";
    /**
     * page, pageId and product are saved when the Wi-Fi picker is opened for result and are used
     * to rebuild the setup URL in onActivityResult.
     */
    String page;
    int pageId;
    String product;
    /**
     * Request code used to match the InputWifiInfoActivity result in onActivityResult.
     */
    private static final int JUMP_TO_WIFI_FOR_RESULT = 1700;
    private static final String EXTRA_ADD_DEVICE_WITH_MODE = "for_add_dev_with_mode";
    private int defScreenBrightness;
    private WebDevParams webDevParams;
    /**
     * True only while an Airlink run started by airLink() is active; stopAirLink checks it so it
     * stops only runs this screen started.
     */
    private boolean mGotoAirlink = false;

    /**
     * Launches the generic add-device page: only "scan_type" is sent, with no "action" extra, so
     * getUrl falls back to webDevParams for the action.
     */
    public static void startActivityForAddDev(Context context) {
        Intent intent = new Intent(context, WebDevAddActivity.class);
        final int actionType = ACTION_TYPE_ADD_DEV;
        intent.putExtra("scan_type", actionType);
        WebDevParams params = new WebDevParams();
        params.setIntentType(actionType);
        // The sticky post keeps the same data available to onMessage even if the Intent extras are
        // missing, which getUrl and jumpToWifiFromH5 rely on as a fallback.
        EventBus.getDefault().postSticky(params);
        context.startActivity(intent);
    }

    /**
     * Same as startActivityForAddDev, except that the "action" extra selects the
     * INTENT_ACTION_FROM_DEBUG2 branch in getUrl, which loads a fixed page.
     */
    public static void startActivityForAddDeBug2(Context context) {
        Intent intent = new Intent(context, WebDevAddActivity.class);
        final int actionType = ACTION_TYPE_ADD_DEV;
        intent.putExtra("scan_type", actionType);
        intent.putExtra("action", IntentConstant.INTENT_ACTION_FROM_DEBUG2);
        WebDevParams params = new WebDevParams();
        params.setIntentType(actionType);
        EventBus.getDefault().postSticky(params);
        context.startActivity(intent);
    }

    /**
     * The device_id and product_mode extras are set here; setCookie writes device_id as a cookie
     * only because the Intent carries that key.
     */
    public static void startActivityForConfigNet(Context context, String devId, String productMode) {
        Intent intent = new Intent(context, WebDevAddActivity.class);
        final int actionType = ACTION_TYPE_CONFIG_NET;
        intent.putExtra("scan_type", actionType);
        intent.putExtra(EXTRA_DEVICE_ID, devId);
        intent.putExtra(EXTRA_PRODUCT_MODE, productMode);
        WebDevParams params = new WebDevParams();
        params.setIntentType(actionType);
        params.setDeviceId(devId);
        params.setProductMode(productMode);
        EventBus.getDefault().postSticky(params);
        context.startActivity(intent);
    }

    /**
     * Used after a scan. The SSID list, image, product code and pin code are kept so that
     * jumpToWifiFromH5 can hand them to InputWifiInfoActivity when the page asks for the Wi-Fi
     * step.
     */
    public static void startActivityFromScan(Context context,
                                             ArrayList<String> ssidList,
                                             String imgUrl,
                                             String productCode,
                                             String pinCode,
                                             int linkType) {

        Intent intent = new Intent(context, WebDevAddActivity.class);
        final int actionType = IntentConstant.INTENT_ACTION_FROM_SCAN;
        intent.putExtra("action", actionType);
        intent.putStringArrayListExtra("device_ssid", ssidList);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra(EXTRA_PRODUCT_CODE, productCode);
        intent.putExtra("pin_code", pinCode);
        intent.putExtra("link_type", linkType);
        WebDevParams params = new WebDevParams();
        params.setActionFrom(actionType);
        params.setDeviceSsid(ssidList);
        params.setImg_url(imgUrl);
        params.setProductCode(productCode);
        params.setPinCode(pinCode);
        params.setLinkType(linkType);
        EventBus.getDefault().postSticky(params);
        context.startActivity(intent);
    }

    /**
     * When deviceInfo is null, no product code is added to either the Intent or the params, but
     * the null aplink_info extra is still put.
     */
    public static void startActivityFromApSearch(Context context, ApLinkInfo deviceInfo, String deviceBssid, int linkType) {
        Intent intent = new Intent(context, WebDevAddActivity.class);
        final int actionType = IntentConstant.INTENT_ACTION_FROM_AP_SEARCH;
        intent.putExtra("action", actionType);
        intent.putExtra("aplink_info", deviceInfo);
        intent.putExtra("device_bssid", deviceBssid);
        WebDevParams params = new WebDevParams();
        if (deviceInfo != null) {
            intent.putExtra(EXTRA_PRODUCT_CODE, deviceInfo.getProduct_code());
            params.setProductCode(deviceInfo.getProduct_code());
        }
        intent.putExtra("link_type", linkType);
        params.setActionFrom(actionType);
        params.setApLinkInfo(deviceInfo);
        params.setDeviceBssid(deviceBssid);
        params.setLinkType(linkType);
        EventBus.getDefault().postSticky(params);
        context.startActivity(intent);
    }

    /**
     * An empty productCode is left out of both the Intent and the params, so getUrl sees a null
     * pid unless webDevParams supplies one.
     */
    public static void startActivityFromHand(Context context, String productCode, int linkType) {
        Intent intent = new Intent(context, WebDevAddActivity.class);
        final int actionType = IntentConstant.INTENT_ACTION_FROM_HAND;
        intent.putExtra("action", actionType);
        intent.putExtra("link_type", linkType);
        WebDevParams params = new WebDevParams();
        if (!TextUtils.isEmpty(productCode)) {
            intent.putExtra(EXTRA_PRODUCT_CODE, productCode);
            params.setProductCode(productCode);
        }
        params.setActionFrom(actionType);
        params.setLinkType(linkType);
        EventBus.getDefault().postSticky(params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that BaseActivity can read it while it creates the
        // activity.
        setTheme = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_dev_add);
        // The starting brightness is only logged later; restoring brightness uses -1.0f instead.
        defScreenBrightness = com.lanlevio.adapter.lemon.ScreenUtil.getScreenBrightness(getApplicationContext());
        // Registering before initial() means the sticky WebDevParams, delivered to onMessage on
        // registration, is set before getUrl and setCookie read it.
        EventBus.getDefault().register(this);
        // initData has to come first, because it creates the WebView, the presenter and the client
        // info entities that the settings, the permission callbacks and setCookie use.
        initData();
        initWebviewSettings();
        checkPermission(-1, R.string.get_permission_for_add_device, -1, 2
                , Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CHANGE_WIFI_STATE);

        // Runs getUrl and then loadUrl, because setCookie needs the chosen url as the cookie
        // domain.
        initial();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bound to this lifecycle owner and removed again in onStop, so each start/stop pair adds
        // and drops one observer.
        NetworkLiveData.getInstance(this).observe(this, networkState -> {
            Log.d(TAG, "netChangeCall ssidObtined = " + ssidObtined);
            // Before the page has asked for the SSID through obtainSsid, network changes are
            // ignored.
            if (ssidObtined) {
                checkWifi();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionHelper permissionHelper = this.mPermissionHelper;
        // Permissions are checked again only when the helper says a recheck is needed, so ordinary
        // resumes skip the prompt.
        if (permissionHelper != null && permissionHelper.needRecheck()) {
            checkPermission(-1, R.string.get_permission_for_add_device, -1, 2
                    , Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CHANGE_WIFI_STATE);
        }
    }

    @Override
    protected void onDestroy() {
        WebViewHelper.destroy(webview);
        if (mGpsMonitor != null) {
            getContentResolver().unregisterContentObserver(mGpsMonitor);
        }
        // Stops any prepared Airlink run, even one not started through airLink(), which is unlike
        // stopAirLink.
        if (Airlink.getInstance().isPrepared()) {
            Airlink.getInstance().stop();
        }
        // Removes every sticky event on the bus, not only WebDevParams, so a later launch without
        // new params will not see stale ones.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // -1.0f hands brightness control back to the system preference, undoing any
        // setAppScreenBrightness(100) from the page.
        changeAppScreenBrightness(-1.0f);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessage(WebDevParams webDevParams) {
        Log.e(TAG, "onMessage: WebDevParams = <" + webDevParams + ">");
        this.webDevParams = webDevParams;
    }

    @Override
    public void onDenied(int requestCode, int permission, boolean needIntercept, String tips, int denyTimes) {
        super.onDenied(requestCode, permission, needIntercept, tips, denyTimes);
        // The toast appears only when the tips argument equals the fine-location permission name;
        // other denials are left to the base class.
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(tips)) {
            ToastUtil.showToast(this, R.string.wifi_ssid_get_permisssion_failed);
        }
    }

    @Override
    public void onGranted(int requestCode, String permission) {
        super.onGranted(requestCode, permission);
        // Any Airlink run this screen started is stopped before the Wi-Fi state is read again.
        stopAirLink();

        checkWifi();

        // Reading the SSID needs location services to be on, so when they are off the SSID read
        // waits for the settings observer.
        if (!isLocationEnabled()) {
            if (mGpsMonitor == null) {
                // Created only once; if onGranted runs again, a second observer is not registered.
                mGpsMonitor = new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        // Only the GPS provider being enabled triggers a new SSID read; other
                        // location setting changes are ignored.
                        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            SSID = mPresenter.getSSID();
                        }
                    }
                };
                getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
            }
            ToastUtil.showToast(this, R.string.wifi_ssid_require_permission);
        } else {
            SSID = mPresenter.getSSID();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        NetworkLiveData.getInstance(this).removeObservers(this);
    }

    public void setController(int controller) {
        this.controller = controller;
    }

    /**
     * Shows the button and stores the tag that the click handler sends back to the page through
     * clickActionBarRightBtn.
     */
    public void setTopRightButton(int resId, String tag) {
        this.btnresId = resId;
        this.btnTag = tag;
        topRightButton.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the app label, the version name and the version code with underscores; this is the
     * value sent in the app_version cookie.
     */
    public String getVersion() {
        return getApplicationInfo().loadLabel(getPackageManager()) + "_"
                + HQApplication.get().getBCVersionName() + "_"
                + HQApplication.get().getBCVersionCode();
    }

    /**
     * Maps the UI locale language to the tag the page expects. For example, zh with country CN
     * gives "ZH-CN", zh with any other country such as TW or HK gives "ZH-TW", and an unlisted
     * language such as pt gives "EN-US".
     */
    public String getSystemLanguage() {
        Locale locale = getResources().getConfiguration().locale;
        String country = locale.getCountry();
        String language = locale.getLanguage();
        String clientLanguage = "";

        if (language.equalsIgnoreCase("ja")) {
            clientLanguage = "JA-JP";
        } else if (language.equalsIgnoreCase("en")) {
            clientLanguage = "EN-US";
        } else if (language.equalsIgnoreCase("ko")) {
            clientLanguage = "KO-KR";
        } else if (language.equalsIgnoreCase("fr")) {
            clientLanguage = "FR-FR";
        } else if (language.equalsIgnoreCase("es")) {
            clientLanguage = "ES-ES";
        } else if (language.equalsIgnoreCase("it")) {
            clientLanguage = "IT-IT";
        } else if (language.equalsIgnoreCase("ru")) {
            clientLanguage = "RU-RU";
        } else if (language.equalsIgnoreCase("pl")) {
            clientLanguage = "PL-PL";
        } else if (language.equalsIgnoreCase("de")) {
            clientLanguage = "DE-DE";
        } else if (language.equalsIgnoreCase("cs")) {
            // Czech maps to "CS-CS", not to a language-region pair, and the page receives it
            // exactly this way.
            clientLanguage = "CS-CS";
        } else if (language.equalsIgnoreCase("zh")) {
            if (country.equalsIgnoreCase("CN"))
                clientLanguage = "ZH-CN";
            else
                clientLanguage = "ZH-TW";
        } else {
            clientLanguage = "EN-US";
        }
        return clientLanguage;
    }

    /**
     * Sets the starting state and collects the client details that setCookie sends to the page. It
     * must run after setContentView, because it looks up views from R.layout.activity_web_dev_add.
     */
    public void initData() {
        controller = 1;
        ssidObtined = false;
        Calendar.getInstance();
        userId = UserCache.getCache().getUser().getUserId();
        mPresenter = new WifiSettingPresenterImpl(this);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        wifiTester = new WifiTester();
        progressBar = findViewById(R.id.web_add_loading_progress);
        rootLayout = findViewById(R.id.rootLayout);
        // A height of 0 with weight 1 makes the WebView take the space that the other children of
        // rootLayout leave over.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1f;
        webview = WebViewHelper.addWebView(getApplicationContext(), rootLayout, params);
        title = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_left_icon);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topRightButton = findViewById(R.id.iv_right_icon);
        topRightButton.setVisibility(View.INVISIBLE);
        topRightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Loading the javascript: URL on the UI thread keeps WebView access on the thread
                // that created it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webview.loadUrl("javascript:clickActionBarRightBtn('" + btnTag + "')");
                    }
                });
            }
        });
        String appType = String.valueOf(Velravik.get().getBuilder().getApiType().getNum());
        String uuid = MetaDataUtil.getClientId(this);
        String language = getSystemLanguage();
        String os = "1";
        String versionName = getVersion();
        // The oversea flag and the network type are sent as the strings "1"/"0" and "2" (Wi-Fi) /
        // "1" (other), the same codes that checkWifi later updates.
        String IsOverSea = HQApplication.isOverSea ? "1" : "0";
        clientInfoEntity_a = new ClientInfoEntity_a(appType, uuid, language, os, versionName, IsOverSea);
        String did = PhoneUtil.getAppDid();
        String token = UserCache.getCache().getUser().getToken();
        String appPackageName = getPackageName();
        String netType = NetStateBaseUtil.isWifiConnected() ? "2" : "1";
        String hostAddr = DnsHostManager.getInstance().getHostAddr();
        // Captured once here; refreshToken and checkWifi update the token and net_type on this
        // same entity before cookies are rewritten.
        clientInfoEntity_b = new ClientInfoEntity_b(did, token, appPackageName, netType, hostAddr);
    }

    public boolean isLocationEnabled() {
        try {
            // Reads the system LOCATION_MODE setting; any mode other than off counts as enabled.
            int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting is treated as location disabled, which sends onGranted down the
            // wait-for-GPS path.
            return false;
        }
    }

    private void initial() {
        getUrl();
        loadUrl();
    }

    /**
     * Picks the page URL. Each of action, linkType and pid comes from the Intent first and from
     * webDevParams when the extra is missing (-1 or empty). For example, action FROM_HAND with
     * linkType LINK_TYPE_FIRST loads the device setup page, and any other linkType loads the
     * add-device page for pid.
     */
    private void getUrl() {
        int action = getIntent().getIntExtra("action", -1);
        int linkType = getIntent().getIntExtra("link_type", -1);
        String pid = getIntent().getStringExtra(EXTRA_PRODUCT_CODE);
        Log.d(TAG, "getUrl actionType = " + action + " linkType = " + linkType + " productCode = " + pid);
        Log.e(TAG, "getUrl: webDevParams = <" + webDevParams + ">");
        if (action == -1 && webDevParams != null) {
            action = webDevParams.getActionFrom();
        }
        if (linkType == -1 && webDevParams != null) {
            linkType = webDevParams.getLinkType();
        }
        if (TextUtils.isEmpty(pid) && webDevParams != null) {
            pid = webDevParams.getProductCode();
        }
        switch (action) {
            case IntentConstant.INTENT_ACTION_FROM_AP_SEARCH:
            case IntentConstant.INTENT_ACTION_FROM_SCAN:
                // The boolean argument is true only for LINK_TYPE_ANOTHER, so any other link type,
                // including -1, gets the plain add-device URL.
                url = ConfigUrls.getAddDeviceUrl(pid, linkType == IntentConstant.LINK_TYPE_ANOTHER);
                break;

            case IntentConstant.INTENT_ACTION_FROM_HAND:
                if (linkType == IntentConstant.LINK_TYPE_FIRST) {
                    url = ConfigUrls.getDeviceSetupUrl();
                } else {
                    url = ConfigUrls.getAddDeviceUrl(pid, linkType == IntentConstant.LINK_TYPE_ANOTHER);
                }
                break;
            case IntentConstant.INTENT_ACTION_FROM_DEBUG2: //Debug2
                url = "https://web.example/web/app/device-setup-web-test/index.html";
                break;
            // Covers an action of -1 and any action not listed, including the add-device and
            // config-net starters, which do not set "action" in the Intent.
            default:
                if (linkType == IntentConstant.LINK_TYPE_FIRST) {
                    url = ConfigUrls.getDeviceSetupUrl();
                } else {
                    url = ConfigUrls.getAddDeviceUrl(pid, linkType == IntentConstant.LINK_TYPE_ANOTHER);
                }
                break;
        }
    }

    public void loadUrl() {
        setCookie();
        Log.d(TAG, "url=" + url);
        webview.loadUrl(url);
    }

    /**
     * Clears all existing cookies and then writes the client, user and launch values for the
     * current url. It is called again from checkWifi and refreshToken, so each call replaces the
     * whole set rather than adding to it.
     */
    public void setCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Removing session cookies and then all cookies stops values from an earlier session or
        // user from reaching the page.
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
        cookieManager.setCookie(url, "app_ver_id=" + HQApplication.get().getBCVersionCode());
        // The device_id, action_type and product_code cookies are written only when the Intent
        // carries their key; the webDevParams fallback applies only when that extra is present but
        // empty or -1.
        if (getIntent().hasExtra(EXTRA_DEVICE_ID)) {
            String deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
            if (TextUtils.isEmpty(deviceId) && webDevParams != null) {
                deviceId = webDevParams.getDeviceId();
            }
            cookieManager.setCookie(url, "device_id=" + deviceId);
        }
        if (getIntent().hasExtra("scan_type")) {
            int scan_type = getIntent().getIntExtra("scan_type", -1);
            if (scan_type == -1 && webDevParams != null) {
                scan_type = webDevParams.getIntentType();
            }
            cookieManager.setCookie(url, "action_type=" + scan_type);
        }
        if (getIntent().hasExtra(EXTRA_PRODUCT_CODE)) {
            String product_code = getIntent().getStringExtra(EXTRA_PRODUCT_CODE);
            if (TextUtils.isEmpty(product_code) && webDevParams != null) {
                product_code = webDevParams.getProductCode();
            }
            cookieManager.setCookie(url, "product_code=" + product_code);
        }
        // Flushing writes the cookies to storage so that they are in place for the load that
        // follows.
        cookieManager.flush();
    }

    /**
     * Reads the current SSID, finds its BSSID and band, and looks up any password that saveSsid
     * stored for that SSID. It passes SSID, BSSID, band flag, wifiTester.is_Strong(), the fixed
     * value '2' and the password to the page's passSsid. Networks that are neither 2.4 GHz nor
     * dual-band are not passed.
     */
    public void passSsid() {
        Log.d(TAG, "passSsid");
        SSID = mPresenter.getSSID();
        String bssid = WiFiUtil.findBssid(SSID, "WebDevAddActivitypassSsid");
        boolean is_24G = WiFiUtil.is24GWifi(SSID, "WebDevAddActivity") || WiFiUtil.isDualFrequencyWifi(SSID, "WebDevAddActivity");
        // The default is an empty string, so an SSID with no saved password sends '' to the page.
        String password = PrefStore.getStringFrom("sp_save_wifi_password", SSID, "");
        Log.i(TAG, "passSsid SSID=" + SSID + ",BSSID=" + bssid + ",is24G=" + is_24G);
        if (is_24G) {
            webview.loadUrl("javascript:passSsid('" + escapeJs(SSID) + "', '" + escapeJs(bssid) + "', '" + is_24G + "', '" + wifiTester.is_Strong() + "','2','"
                    + escapeJs(password) + "')");
        }
    }

    /**
     * Called from the Airlink search callback for each device found, already on the UI thread.
     */
    public void passSearchDeviceId(String deviceId) {//活动搜索方式时反馈给H5deviceid
        webview.loadUrl("javascript:passSearchedDevId('" + escapeJs(deviceId) + "')");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(Object value) {
        // String.valueOf turns null into "null" and a JSONObject into its JSON text before
        // escaping.
        String text = String.valueOf(value);
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again; for example, O'Neil becomes O\'Neil.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @Override
    public void onPasswordError(String errorMessage) {
    }

    @Override
    public void onSsidError(String errorMessage) {
    }

    @Override
    public void onShowSsid(String ssid) {
    }

    @Override
    public void onShowPassword(String password) {
    }

    /**
     * Updates the Wi-Fi reading, sends the SSID again if it changed after the page asked for it,
     * and then rewrites the cookies and tells the page the new net type. It does nothing once the
     * activity is destroyed, because it can be called from the network observer.
     */
    public void checkWifi() {
        Log.d(TAG, "checkWifi");
        if (!isActivityDestroyed()) {
            if (NetStateBaseUtil.isWifiConnected()) {
                if (wifiTester != null) {
                    wifiTester.update(WiFiUtil.getWifiManager("WebDevAddActivity"));
                }
                // SSID is null until a first read, so a change is pushed only after some SSID was
                // known and the page has called obtainSsid.
                if (SSID != null && (!SSID.equals(mPresenter.getSSID())) && ssidObtined) {
                    SSID = mPresenter.getSSID();
                    passSsid();
                }
                // "2" means Wi-Fi and "1" means other; the same code goes into the net_type cookie
                // and into notifyNetTypeChange.
                clientInfoEntity_b.setNet_type("2");
            } else {
                clientInfoEntity_b.setNet_type("1");
            }
            setCookie();
            webview.loadUrl("javascript:notifyNetTypeChange('" + clientInfoEntity_b.getNet_type() + "')");
        }
    }

    /**
     * Any Airlink run is stopped first; then the WebView's own history is walked back before the
     * activity itself is closed.
     */
    @Override
    public void onBackPressed() {
        stopAirLink();
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            goBack();
        }
    }

    public void hideTopRightButton() {
        topRightButton.setVisibility(View.INVISIBLE);
        Log.w("code: dev", "Received HideTopRightButton() call");
    }

    /**
     * Expects JSON with "device_id" and "scope"; if either is missing or the JSON is malformed,
     * getString throws and the exception is only logged, so nothing opens.
     */
    private void jumpToH5UnbindFromH5(String options) {
        String deviceId = "";
        try {
            JSONObject jsonObj = new JSONObject(options);
            deviceId = jsonObj.getString("device_id");
            String scope = jsonObj.getString("scope");
            Log.d(TAG, "deviceId = " + deviceId + " scope = " + scope);
            Intent startIntent = CommonH5Activity.createStartIntent(this, getString(R.string.device_bound_tips_2_2),
                    ConfigUrls.getApplyUnbindUrl(deviceId), null, CommonH5Activity.class);
            this.startActivity(startIntent);
        } catch (Exception e) {
            Log.e(TAG, " jumpToH5UnbindFromH5 : is not proper JSON " + e);
        }
    }

    /**
     * Marks local devices for refresh and opens the home screen with refresh=2; this activity is
     * not finished here.
     */
    private void jumpToHomeFromH5() {
        stopAirLink();
        HQApplication.get().setNeedRefreshDeviceLocal(true);
        Intent homeIntent = new Intent(WebDevAddActivity.this, AppHomeActivity.class);
        homeIntent.putExtra("refresh", 2);
        this.startActivity(homeIntent);
    }

    /**
     * Needs "owner_name", "device_id" and "product_img" in the JSON; any missing key stops the
     * jump, and the exception is logged.
     */
    private void jumpToBindFromH5(String options) {
        try {
            JSONObject jsonObj = new JSONObject(options);
            String productName = jsonObj.getString("owner_name");
            String deviceId = jsonObj.getString("device_id");
            String productImgRes = jsonObj.getString("product_img");
            LinkToDevActivity.startToBind(this, deviceId, productImgRes, productName);
        } catch (Exception e) {
            Log.e(TAG, " jumpToBindFromH5 : is not proper JSON " + e);
        }
    }

    /**
     * A cur_type of 1 or 2 opens the Wi-Fi picker for a result, so the page can continue with the
     * chosen network. Otherwise the Wi-Fi screen is started directly with the data that matches
     * how this activity was launched.
     */
    private void jumpToWifiFromH5(String options) {
        H5JsonInfo h5JsonInfo = new Gson().fromJson(options, H5JsonInfo.class);
        Log.d(TAG, "jumpToApp info = " + h5JsonInfo);
        if (h5JsonInfo != null && (h5JsonInfo.getCur_type() == 1 || h5JsonInfo.getCur_type() == 2)) {
            //跳转到选择wifi页面
            Intent intent = new Intent(WebDevAddActivity.this, InputWifiInfoActivity.class);
            // Saved in fields because onActivityResult needs them to rebuild the setup URL after
            // the picker returns.
            pageId = h5JsonInfo.getH5_page();
            page = "match";
            product = h5JsonInfo.getProductCode();
            intent.putExtra("action", IntentConstant.INTENT_ACTION_TO_WIFI_WITH_BACK);
            intent.putExtra("img_url", h5JsonInfo.getProductImg());
            if (TextUtils.isEmpty(product) && webDevParams != null) {
                product = webDevParams.getProductCode();
            }
            intent.putExtra(EXTRA_PRODUCT_CODE, product);
            Log.d(TAG, "jumpToWifiFromH5 INTENT_ACTION_TO_WIFI_WITH_BACK");
            startActivityForResult(intent, JUMP_TO_WIFI_FOR_RESULT);
        } else {
            // This branch reads the action only from the Intent extra, so launches that carry no
            // "action" extra land in the default toast.
            Intent intentInput = getIntent();
            int action = intentInput.getIntExtra("action", -1);
            switch (action) {
                case IntentConstant.INTENT_ACTION_FROM_HAND:
                case IntentConstant.INTENT_ACTION_FROM_DEBUG2:
                    // A null h5JsonInfo comes from empty or null options; the user then sees the
                    // cloud-server error toast and no screen opens.
                    if (h5JsonInfo == null) {
                        Log.e(TAG, "jumpToApp info = null");
                        ToastUtil.show(getApplicationContext(), getResources().getString(R.string.error_form_cloud_server));
                    } else {
                        Log.e(TAG, "jumpToApp product_code = " + (TextUtils.isEmpty(h5JsonInfo.getSupport_product())
                                ? h5JsonInfo.getProductCode() : h5JsonInfo.getSupport_product()));
                        InputWifiInfoActivity.start(WebDevAddActivity.this, h5JsonInfo.getProductImg(), h5JsonInfo.getProductCode(), h5JsonInfo.getSupport_product());
                    }
                    break;

                case IntentConstant.INTENT_ACTION_FROM_SCAN:
                    ArrayList<String> ssidList = getIntent().getStringArrayListExtra("device_ssid");
                    // Each launch value comes from the Intent first and falls back to webDevParams
                    // when it is missing or empty.
                    if (ssidList == null || ssidList.isEmpty()) {
                        if (webDevParams != null) {
                            ssidList = webDevParams.getDeviceSsid();
                        }
                    }
                    String imgUrl = getIntent().getStringExtra("img_url");
                    if (TextUtils.isEmpty(imgUrl) && webDevParams != null) {
                        imgUrl = webDevParams.getImg_url();
                    }
                    String productCode = getIntent().getStringExtra(EXTRA_PRODUCT_CODE);
                    if (TextUtils.isEmpty(productCode) && webDevParams != null) {
                        productCode = webDevParams.getProductCode();
                    }
                    String pinCode = getIntent().getStringExtra("pin_code");
                    if (TextUtils.isEmpty(pinCode) && webDevParams != null) {
                        pinCode = webDevParams.getPinCode();
                    }
                    InputWifiInfoActivity.start(this, ssidList, imgUrl, productCode, pinCode);
                    break;

                case IntentConstant.INTENT_ACTION_FROM_AP_SEARCH:
                    ApLinkInfo apLinkInfo = getIntent().getParcelableExtra("aplink_info");
                    if (apLinkInfo == null && webDevParams != null) {
                        apLinkInfo = webDevParams.getApLinkInfo();
                    }
                    String bssid = getIntent().getStringExtra("device_bssid");
                    if (TextUtils.isEmpty(bssid) && webDevParams != null) {
                        bssid = webDevParams.getDeviceBssid();
                    }
                    InputWifiInfoActivity.start(this, apLinkInfo, bssid);
                    break;

                default:
                    ToastUtil.show(getApplicationContext(), getResources().getString(R.string.error_form_cloud_server));
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode = " + requestCode);
        // Only a successful picker result that carries data continues; a cancelled picker leaves
        // the page unchanged.
        if (requestCode == JUMP_TO_WIFI_FOR_RESULT && resultCode == RESULT_OK && data != null) {
            Log.d(TAG, "product = " + product + " page = " + page + " pageId = " + pageId);
            // The local url shadows the field, so the cookie domain and isAppPageUrl still use the
            // first URL. For example, product ABC, page match and pageId 3 give the setup URL
            // followed by "#/?product=ABC&page=match&pageId=3".
            String url = String.format(ConfigUrls.getDeviceSetupUrl() + "#/?product=%s&page=%s&pageId=%s", product, page, pageId);
            Log.d(TAG, "onActivityResult url = " + url);
            String ssid = data.getStringExtra("ssid");
            String bssid = WiFiUtil.findBssid(ssid, "WebDevAddActivity" + "onActivityResult");
            String password = data.getStringExtra("password");
            JSONObject json = new JSONObject();
            try {
                json.put("ssid", ssid);
                json.put("bssid", bssid);
                json.put("password", password);
            } catch (JSONException e) {
                // A JSONException here is rethrown unchecked instead of being skipped, so a
                // failure cannot be missed.
                throw new RuntimeException(e);
            }
            Log.d(TAG, "onActivityResult ssid = " + ssid + " bssid = " + bssid);
            if (null != webview) {
                // The chosen network is handed to the current page's passSelectWifi before the
                // setup URL replaces that page.
                webview.loadUrl("javascript:passSelectWifi('" + escapeJs(json) + "')");
                webview.loadUrl(url);
            }
        }
    }

    /**
     * Sets up JavaScript, DOM storage and the clients that drive the loading UI, the title and
     * link handling, and exposes JavaScriptClass to pages. It needs webview from initData and runs
     * before the first load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebviewSettings() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setAllowFileAccess(false);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Titles of 30 characters or more are shown at size 16 and shorter ones at 20, so
                // long titles fit in the bar.
                if (pageTitle.length() >= 30) {
                    title.setTextSize(16);
                } else {
                    title.setTextSize(20);
                }
                title.setText(pageTitle);
            }
        });

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, "onPageStarted ");
                // Each page start shows the shared loading dialog; onPageFinished and both
                // onReceivedError overrides dismiss it.
                showLoading();
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            // Links to the app's own page hosts stay in the WebView; any other link is handed to
            // the system as ACTION_VIEW and is not loaded here, because true is returned.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAppPageUrl(url)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "shouldOverrideUrlLoading: no handler for " + url);
                }
                return true;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels the load, so the page is not shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d(TAG, "onReceivedError ");
                hideLoading();
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.d(TAG, "onReceivedError ");
                hideLoading();
                super.onReceivedError(view, request, error);
            }
        });

        // Pages reach the bridge as window.JavaScriptClass; each method marked
        // @JavascriptInterface can be called from script.
        webview.addJavascriptInterface(new JavaScriptClass(), "JavaScriptClass");

    }

    // Pages with access to the JavaScript interface are kept to the hosts of the app's own pages.
    private boolean isAppPageUrl(String target) {
        // An empty target and any scheme other than http or https are rejected before the host is
        // compared.
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || scheme == null
                || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        return host.equalsIgnoreCase(hostOf(url)) || host.equalsIgnoreCase(hostOf(ConfigUrls.getDeviceSetupUrl()));
    }

    private static String hostOf(String pageUrl) {
        return TextUtils.isEmpty(pageUrl) ? null : Uri.parse(pageUrl).getHost();
    }

    /**
     * Needs pairingEntity to be set first. It encodes its SSID, password and check code together
     * with a fixed type string.
     */
    public String QRCode() {
        return new QrLink(pairingEntity.getSsid(), pairingEntity.getPassword(),
                pairingEntity.getCheckCode(), "G132D6").generateQrCode();
    }

    /**
     * Starts Airlink pairing with the SSID and password from pairingEntity. If the presenter
     * accepts the Wi-Fi info, it sets mGotoAirlink so stopAirLink can end the run, submits the
     * Wi-Fi data, starts a local search, and forwards each found device id to the page.
     */
    public void airLink() {
        WifiInfoEntity wifiInfoEntity = new WifiInfoEntity(pairingEntity.getSsid(), pairingEntity.getPassword(),
                WifiUtil.getWifiCapabilities(
                        Velravik.get().getBuilder().getContext(),
                        pairingEntity.getSsid()));
        // A failed check shows the SSID/password-too-long toast, and no search starts.
        if (mPresenter.verifyWifiInfo(wifiInfoEntity)) {
            setGotoAirlink(true);
            mSearchPresenter = new SearchDevPresenterImpl(WebDevAddActivity.this);
            mAirLinkPrestener = new AirLinkPresenterDelegate();
            mSearchPresenter.setSearchType(0);
            mAirLinkPrestener.submitWifi(wifiInfoEntity);
            mSearchPresenter.startSearch();
            // A new callback is registered on every successful airLink() call; each one forwards
            // results on the UI thread because the searched callback may run on another thread.
            Velravik.get().getDeviceSdk().cbDispatcher().searchDispatcher().register(new OnLocalSearchCallback() {
                @Override
                public void onDeviceSearched(int i, final LocalDevice localDevice) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            passSearchDeviceId(localDevice.getDevice_id());
                        }
                    });
                }
            });
        } else {
            ToastUtil.showToast(getApplicationContext(), R.string.ssid_pwd_too_long);
        }
    }

    /**
     * Interact with webPage in bidirectional ways.<br>
     * WebPage Call API: <code> function callAndroidInterfaceName(method) {
     * window.injectName.method();}
     * </code> Here, you make it.
     */
    public class JavaScriptClass {

        @JavascriptInterface
        public void jumpToNetConfigPage() {
            Log.d(TAG, "jumpToNetConfigPage");
            goToWifiSetting();
        }

        @JavascriptInterface
        public void obtainSsid() {
            // The flag is set right away on the bridge thread, and from then on network changes
            // re-send the SSID through checkWifi.
            ssidObtined = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    passSsid();
                }
            });
        }

        /**
         * H5界面调用生成二维码
         */
        @JavascriptInterface
        @Deprecated
        public String getQrCode(int action, String ssid, String pwd, String type, String ssidType) {
            // Replaces any earlier pairingEntity and returns the QR code string to the calling
            // script synchronously.
            pairingEntity = new PairingEntity(action, ssid, pwd, type, ssidType);
            return QRCode();
        }

        /**
         * H5界面调用隐藏右上角的按钮
         */
        @Deprecated
        @JavascriptInterface
        public void hideActionBarRightBtn() {
            runOnUiThread(() -> hideTopRightButton());
        }

        /**
         * H5界面调用显示右上角的按钮
         */
        @Deprecated
        @JavascriptInterface
        public void showActionBarRightBtn(int resId, String tag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTopRightButton(resId, tag);
                }
            });

        }

        @Deprecated
        @JavascriptInterface
        public void jumpToAddSharer() {
            // Without a device_id extra, nothing happens.
            String deviceId = getIntent().getStringExtra("device_id");
            if (TextUtils.isEmpty(deviceId)) {
                return;
            }
            AppShareByAccountActivity.startActivity(WebDevAddActivity.this, deviceId);
        }

        @Deprecated
        @JavascriptInterface
        public void jumpToApAddDeviceConnect(String productType, String imgUrl) {
            Log.d(TAG, "jumpToApAddDeviceConnect: " + productType + "  , " + imgUrl);
            // Both AP-connect methods open the same tip screen with CLEAR_TOP; they differ only in
            // sending a product mode or the raw JSON.
            Intent intent = new Intent(WebDevAddActivity.this, AddDeviceTipActivity1.class);
            intent.putExtra("product_mode", productType);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        @Deprecated
        @JavascriptInterface
        public void jumpToApAddDeviceConnectV2(String json) {
            Log.d(TAG, "jumpToApAddDeviceConnectV2: " + json);
            Intent intent = new Intent(WebDevAddActivity.this, AddDeviceTipActivity1.class);
            intent.putExtra("dynamic_json_info_key", json);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        @Deprecated
        @JavascriptInterface
        public void toApLink(String json) {
            Log.d(TAG, "toApLink,JSON = " + json);
            Intent intent = new Intent(WebDevAddActivity.this, AddDeviceTipActivity1.class);
            // The JSON argument is only logged; the tip screen receives empty product type and
            // image values.
            intent.putExtra("product_type", "");
            intent.putExtra("img_url", "");
            startActivity(intent);
        }

        /**
         * 设备配网调用
         */
        @JavascriptInterface
        public String passConfigNetParams(int action, String ssid, String bssid, String pwd, String pairCode) {
            // The config type read from the new entity chooses the action. 1 starts Airlink and
            // returns "AirLink", 2 returns a QR code string, 3 stops Airlink and returns "", and
            // any other value returns "" and does nothing else.
            pairingEntity = new PairingEntity(action, ssid, bssid, pwd, pairCode);
            String result = "";
            if (pairingEntity.getConfigType() == 1) {
                airLink();
                result = "AirLink";
            } else if (pairingEntity.getConfigType() == 2) {
                result = QRCode();
            } else if (pairingEntity.getConfigType() == 3) {
                stopAirLink();
            }
            return result;
        }

        @JavascriptInterface
        public void saveSsid(String options) {
            try {
                JSONObject jsonObj = new JSONObject(options);
                String ssid = jsonObj.getString("ssid");
                String password = jsonObj.getString("password");
                Log.d(TAG, "ssid = " + ssid);
                // Stored under the SSID as the key, so a later passSsid for the same network can
                // send this password back to the page.
                PrefStore.putValueCommit("sp_save_wifi_password", ssid, password);
            } catch (Exception e) {
                // JSON without "ssid" or "password" is logged and nothing is stored.
                Log.e(TAG, " saveSsid : is not proper JSON " + e.toString());
            }
        }

        @JavascriptInterface
        public void jumpToApp(String page, String options) {
            Log.d(TAG, "jumpToApp page = " + page + " options = " + options);
            if (TextUtils.isEmpty(page)) {
                Log.e(TAG, "jumpToApp page = null");
                ToastUtil.show(getApplicationContext(), getResources().getString(R.string.error_form_cloud_server));
                return;
            }
            // The page name picks the native handler; names that are not listed are ignored
            // without feedback.
            switch (page) {
                case "applyUnbind":
                    jumpToH5UnbindFromH5(options);
                    break;
                case "home":
                    jumpToHomeFromH5();
                    break;
                case "bound":
                    jumpToBindFromH5(options);
                    break;
                case "wifi":
                    jumpToWifiFromH5(options);
                    break;
                default:
                    break;
            }
        }

        @JavascriptInterface
        public void refreshToken() {
            // Takes the current token from the user cache and rewrites all cookies so the page's
            // next requests carry it.
            if (clientInfoEntity_b != null) {
                clientInfoEntity_b.setToken(UserCache.getCache().getUser().getToken());
                setCookie();
            }
        }

        /*修改app的屏幕亮度*/
        @JavascriptInterface
        public void setAppScreenBrightness(int brightPercent) {
            Log.i(TAG, "setAppScreenBrightness  " + brightPercent + "  defScreenBrightness " + defScreenBrightness);
            // Only exactly 100 forces full brightness; any other percent returns control to the
            // system setting.
            if (brightPercent == 100) {
                changeAppScreenBrightness(1.0f);
            } else {
                changeAppScreenBrightness(-1.0f);
            }
        }

        /**
         * 上报具体操作事件
         *
         * @param json
         */
        @JavascriptInterface
        public void track(String json) {
            // Forwards the page's event JSON to the analytics manager; sub-fields are added and
            // applied only when it returns a builder.
            Log.e(TAG, "track: traceInfo = <" + json + ">");
            H5FieldBuilder h5FieldBuilder = UMManager.getInstance()
                    .reportEventFromH5(WebDevAddActivity.this.getApplication(), json);
            if (h5FieldBuilder != null) {
                h5FieldBuilder.addSubFields().apply();
            } else {
                Log.e(TAG, "track: h5FieldBuilder = <" + h5FieldBuilder + ">");
            }
        }

        @JavascriptInterface
        @Deprecated
        public void changeBackController(int controller) {
            // A controller of 1 also clears ssidObtined, so network changes stop re-sending the
            // SSID until obtainSsid is called again.
            if (controller == 1) {
                ssidObtined = false;
            }
            WebDevAddActivity.this.setController(controller);
        }

    }

    public void goToWifiSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK opens the system Wi-Fi settings in a task of their own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void goBack() {
        this.finish();
    }

    private void showLoading() {
        // Uses a dialog held by LoadingDialog, which hideLoading fetches again through getDialog;
        // touching outside closes it.
        LoadingDialog.createDefault(this).show();
        LoadingDialog.getDialog().setCanceledOnTouchOutside(true);        //设置可取消
    }

    private void hideLoading() {
        LoadingDialog loadingDialog = LoadingDialog.getDialog();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns the value it just stored.
     */
    private boolean setGotoAirlink(boolean gotoAirlink) {
        mGotoAirlink = gotoAirlink;
        return mGotoAirlink;
    }

    private boolean isGotoAirlink() {
        return mGotoAirlink;
    }

    private void stopAirLink() {
        // Stops only a run that airLink() started and that the SDK reports as prepared, then
        // clears the flag so a repeated call does nothing.
        if (isGotoAirlink() && Airlink.getInstance().isPrepared()) {
            Airlink.getInstance().stop();
            setGotoAirlink(false);
        }
    }

    /**
     * Posts to the UI thread because the page calls this through the bridge thread. The value goes
     * into the window's screenBrightness, where 1.0f means full and -1.0f means follow the system.
     */
    private void changeAppScreenBrightness(final float brightness) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = brightness;
                window.setAttributes(layoutParams);
            }
        });
    }
}
