/*
 * Shows a web page in a WebView and wires it both ways to the app. onCreate calls initData, which
 * builds the page URL and two client-info objects, then initWebviewSettings, which sets up the
 * WebView and calls loadWebPage; these steps depend on the views already being inflated.
 * loadWebPage writes client details as cookies, registers a JavaScript bridge and loads the page.
 * The page can take over the back button through that bridge via backMode, and the activity calls
 * page functions for back, the right title button and network changes. The network type stored in
 * appInfo is rechecked when a page finishes loading and when a permission is granted; a change
 * rewrites the cookies and notifies the page.
 */
package com.velravik.video.settings.system;

import android.Manifest;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.HQApplication;

import com.garviza.app.ui.adddevice.entity.ClientInfoEntity_a;
import com.garviza.app.ui.adddevice.entity.ClientInfoEntity_b;
import com.garviza.libappad.R;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.PlatformDns;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.WiFiUtil;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.video.adddevice.activity.WifiTester;
import com.velravik.video.base.context.BaseMVPActivity;

import java.util.Calendar;
import java.util.Locale;

public class ThirdVoiceWebActivity extends BaseMVPActivity {

    private WebView webView;
    private TextView titleView;
    private View titleLeftView;

    private ImageView titleRightView;
    private ProgressBarDeterminate progressBar;
    private String pageUrl;
    private String rightButtonData;
    private ClientInfoEntity_a clientInfo;
    private ClientInfoEntity_b appInfo;
    private WifiTester wifiTester;
    /**
     * 1 means a back press closes the activity; any other value sends it to the page's
     * clickBackBtn() instead. The page sets it through JsBridge.changeBackController.
     */
    private int backMode;

    /**
     * Must run after setContentView because it looks up views, and before initWebviewSettings and
     * loadWebPage, which read webView, progressBar, clientInfo, appInfo and pageUrl.
     */
    public void initData() {
        backMode = 1;
        wifiTester = new WifiTester();
        progressBar = (ProgressBarDeterminate) findViewById(R.id.web_add_loading_progress);
        webView = (WebView) findViewById(com.garviza.smarthome.R.id.webdevadd);
        titleView = (TextView) findViewById(com.garviza.video.R.id.tv_titlebar_title);

        titleLeftView = findViewById(com.garviza.video.R.id.img_titlebar_left);
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as onBackPressed, so the title-bar arrow and the hardware back key
                // behave alike.
                if (backMode == 1) {
                    closePage();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:clickBackBtn()");
                        }
                    });
                }
            }
        });

        titleRightView = (ImageView) findViewById(com.garviza.smarthome.R.id.img_titlebar_top_right);
        titleRightView.setVisibility(View.INVISIBLE);
        titleRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // rightButtonData is concatenated inside single quotes, so the page
                        // receives it as a JavaScript string argument. The button starts
                        // INVISIBLE, so clicks only arrive once something makes it visible.
                        webView.loadUrl("javascript:clickActionBarRightBtn('" + rightButtonData + "')");
                    }
                });
            }
        });

        String apiType = String.valueOf(Velravik.get().getBuilder().getApiType().getNum());
        String client_id = MetaDataUtil.getClientId(ThirdVoiceWebActivity.this);
        String language = getLanguageTag();
        String os = "1";
        String app_version = getVersion();
        String isOverSea = HQApplication.isOverSea ? "1" : "0";

        clientInfo = new ClientInfoEntity_a(apiType, client_id, language, os, app_version, isOverSea);

        String app_did = PhoneUtil.getAppDid();
        String token = UserCache.getCache().getUser().getToken();
        String app_package_name = getPackageName();
        // Network type codes: "1" when not on WiFi and "2" on WiFi. refreshNetState compares
        // against these same strings.
        String net_type = "1";
        if (NetStateBaseUtil.isWifiConnected()) {
            net_type = "2";
        }

        // The host is resolved through PlatformDns and handed to the page only as the
        // udh_host_addr cookie.
        String hostAddr = PlatformDns.INSTANCE.getRealHost("video-cms.example");
        appInfo = new ClientInfoEntity_b(app_did, token, app_package_name, net_type, hostAddr);

        Calendar calendar = Calendar.getInstance();
        // The t parameter is the current Date.toString(), URL-encoded, so each launch gives a
        // different URL. With the language from getLanguageTag, for example, the query begins with
        // lang=EN-US&t=...
        pageUrl = "https://app.example/app-web/3td-voice-web/index.html" + "?lang=" + clientInfo.getLanguage() + "&t=" + Uri.encode(String.valueOf(calendar.getTime()));
    }

    public final void initWebviewSettings() {
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 启用JavaScript
        webSettings.setDomStorageEnabled(true);// 设置DOM storage API 是否开启
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存的使用方法
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);// https页面加载http拦截
        webSettings.setAllowFileAccess(false);// 启用或禁止WebView访问文件数据

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles of 30 or more characters are drawn at 16, shorter ones at 20. For
                // example, a 29-character title stays at 20.
                if (title.length() >= 30)
                    titleView.setTextSize(16);
                else
                    titleView.setTextSize(20);
                titleView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Rechecks WiFi once each page has loaded, then hides the progress bar;
                // onPageStarted shows it again for the next load.
                refreshNetState();
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            // Any SSL error cancels the request, so a page with a certificate problem does not
            // load.
            public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Returning false lets the WebView itself load every link the page follows.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return false;
            }
        });

        // Called last so that the clients and settings above are in place before the first
        // request.
        loadWebPage();
    }

    @Override
    public void onBackPressed() {
        if (backMode == 1) {
            closePage();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:clickBackBtn()");
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.garviza.smarthome.R.layout.activity_third_voice);
        initData();
        initWebviewSettings();

        // On API 27 and above, WiFi and fine-location permissions are requested; the outcome
        // arrives in onGranted or onDenied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            String[] permission;
            permission = new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE};
            checkPermission(-1, com.garviza.smarthome.R.string.wifi_ssid_require_permission, -1, 2, permission);
        }
    }

    /**
     * Created at most once, in onGranted when location services are off, and unregistered in
     * onDestroy.
     */
    ContentObserver locationObserver = null;

    @Override
    public void onDenied(int requestCode, int requestPermissionReqCode, boolean isGotoSetting, String permission, int backGroundEvent) {
        super.onDenied(requestCode, requestPermissionReqCode, isGotoSetting, permission, backGroundEvent);
        // Only a fine-location denial shows a toast; the other denied permissions pass silently to
        // the base class.
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            ToastUtil.showShortRes(this, com.garviza.smarthome.R.string.wifi_ssid_get_permisssion_failed);//获取Wifi名称失败
        }
    }

    @Override
    public void onGranted(int requestCode, String permission) {
        super.onGranted(requestCode, permission);
        // With the permission granted but location services off, a settings observer is registered
        // and a prompt toast shown. refreshNetState runs in both cases.
        if (!isLocationEnabled()) {
            if (null == locationObserver) {
                locationObserver = new ContentObserver(null) {

                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                    }
                };
                getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, locationObserver);
            }
            ToastUtil.showShortRes(this, com.garviza.smarthome.R.string.wifi_ssid_require_permission);
        }
        refreshNetState();
    }

    @Override
    public void onDestroy() {
        if (null != locationObserver) {
            getContentResolver().unregisterContentObserver(locationObserver);
            locationObserver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPermissionHelper comes from the base activity. When it asks for a recheck, for example
        // after the user returns from system settings, the same three permissions are requested
        // again.
        if (null != mPermissionHelper && mPermissionHelper.needRecheck()) {
            String[] permission;
            permission = new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE};
            checkPermission(-1, com.garviza.smarthome.R.string.permission_tips_3voice, -1, 2, permission);
        }
    }

    public void refreshNetState() {
        // Guards against a late page-finished or permission callback touching the WebView after
        // the activity is gone.
        if (isActivityDestroyed()) {
            return;
        }

        if (NetStateBaseUtil.isWifiConnected()) {
            if (wifiTester != null) {
                wifiTester.update(WiFiUtil.getWifiManager(TAG));
            }

            // Acts only when the stored type differs from the current state. For example, with "1"
            // stored and WiFi now connected, it stores "2", rewrites the cookies with net_type=2
            // and calls notifyNetTypeChange('2').
            if (!"2".equals(appInfo.getNet_type())) {
                appInfo.setNet_type("2");
                syncCookies();
                webView.loadUrl("javascript:notifyNetTypeChange('" + appInfo.getNet_type() + "')");
            }
        } else {
            if (!"1".equals(appInfo.getNet_type())) {
                appInfo.setNet_type("1");
                syncCookies();
                webView.loadUrl("javascript:notifyNetTypeChange('" + appInfo.getNet_type() + "')");
            }
        }
    }

    /**
     * Maps the locale's language to an uppercase tag. zh with country CN gives ZH-CN, while zh
     * with any other country, including an empty one, gives ZH-TW. Unlisted languages such as pt
     * fall back to EN-US.
     */
    public String getLanguageTag() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();

        if (language.equalsIgnoreCase("ja")) {
            return "JA-JP";
        } else if (language.equalsIgnoreCase("en")) {
            return "EN-US";
        } else if (language.equalsIgnoreCase("ko")) {
            return "KO-KR";
        } else if (language.equalsIgnoreCase("fr")) {
            return "FR-FR";
        } else if (language.equalsIgnoreCase("es")) {
            return "ES-ES";
        } else if (language.equalsIgnoreCase("it")) {
            return "IT-IT";
        } else if (language.equalsIgnoreCase("ru")) {
            return "RU-RU";
        } else if (language.equalsIgnoreCase("pl")) {
            return "PL-PL";
        } else if (language.equalsIgnoreCase("de")) {
            return "DE-DE";
        } else if (language.equalsIgnoreCase("cs")) {
            return "CS-CS";
        } else if (language.equalsIgnoreCase("zh")) {
            if (country.equalsIgnoreCase("CN")) {
                return "ZH-CN";
            }
            return "ZH-TW";
        }
        return "EN-US";
    }

    public boolean isLocationEnabled() {
        // A missing LOCATION_MODE setting counts as disabled. Any mode other than OFF counts as
        // enabled.
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public void loadWebPage() {
        syncCookies();
        // The bridge is registered before loadUrl, so the page's scripts can reach JavaScriptClass
        // from the first load.
        webView.addJavascriptInterface(new JsBridge(), "JavaScriptClass");
        webView.loadUrl(pageUrl);
    }

    /**
     * Writes every client value as a cookie for pageUrl after clearing session cookies. It needs
     * initData to have filled pageUrl, clientInfo and appInfo, and it runs on the first load and
     * on each network-type change.
     */
    public void syncCookies() {
        // 创建一个同步管理器
        CookieSyncManager.createInstance(ThirdVoiceWebActivity.this);
        // 得到cookie管理器
        CookieManager cookieManager = CookieManager.getInstance();
        // 开启对cookie的管理
        cookieManager.setAcceptCookie(true);
        // 清除会话cookie
        cookieManager.removeSessionCookie();
        // 设置提供的cookie
        cookieManager.setCookie(pageUrl, "client_id=" + clientInfo.getClient_id());
        cookieManager.setCookie(pageUrl, "language=" + clientInfo.getLanguage());

        cookieManager.setCookie(pageUrl, "os=" + clientInfo.getOs());
        cookieManager.setCookie(pageUrl, "app_version=" + clientInfo.getApp_version());

        cookieManager.setCookie(pageUrl, "is_oversea=" + clientInfo.getIsOverSea());

        cookieManager.setCookie(pageUrl, "app_did=" + appInfo.getApp_did());// PhoneUtil
        cookieManager.setCookie(pageUrl, "token=" + appInfo.getToken());
        cookieManager.setCookie(pageUrl, "app_package_name=" + appInfo.getApp_package_name());// getPackageName
        cookieManager.setCookie(pageUrl, "net_type=" + appInfo.getNet_type());// NetStateBaseUtil
        cookieManager.setCookie(pageUrl, "udh_host_addr=" + appInfo.getHostAddr());

        // pin_support is always sent as true.
        cookieManager.setCookie(pageUrl, "pin_support=" + true);
        // 同步
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Methods the page calls through JavaScriptClass. changeBackController switches the back-press
     * routing, and popBackController closes the activity directly, regardless of backMode.
     */
    public class JsBridge {
        @JavascriptInterface
        public void changeBackController(int type) {
            setBackMode(type);
        }

        @JavascriptInterface
        public void popBackController() {
            finish();
        }
    }

    /**
     * The version name from the build config, sent to the page as the app_version cookie.
     */
    public String getVersion() {
        return AppHelper.getBuildConfig().getBCVersionName();
    }

    public void closePage() {
        finish();
    }

    /**
     * Any value other than 1 hands back presses to the page until the page sets 1 again.
     */
    public void setBackMode(int type) {
        this.backMode = type;
    }
}
