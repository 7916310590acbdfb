/*
 * Hosts an H5 page in a WebView under a title bar and ties it to the app. On creation it reads the
 * title, url, cookie flag and device id from the intent, wires the title bar buttons and sets up
 * the web view. When a URL is loaded it rebuilds the cookie jar with app, user and device values.
 * Pages call back through JsBridge to change the title bar, post events, report analytics or fill
 * out an NPS survey. Bridge calls that touch views hop to the UI thread, local cloud-data deletes
 * run on one lazily created IO worker, and NPS reports run on an Rx chain; onDestroy releases both
 * the worker and the chain.
 */
package com.garviza.common.activity.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.activity.nps.NpsQAActivity;
import com.garviza.common.activity.web.beans.WebConfigSetting;
import com.garviza.common.activity.web.beans.WebEvent;
import com.garviza.common.databinding.ActivityTitleEmptyForWebviewBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.AppInstallUtils;
import com.lanlevio.adapter.lemon.BrowserEventListener;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.LocalMessageStore;
import com.lanlevio.adapter.lemon.PayWebServerCache;
import com.lanlevio.adapter.lemon.PlatformDns;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.LanDevice;
import com.velravik.sdk.platform.result.device.ReportNPSResult;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Public non-final methods such as initData, getOverseaFlag, setDeviceCookie, onPageLoaded and
 * onEmptyPage act as hooks for subclasses; PrivacyActivity and TermServiceActivity override
 * initData to turn off cookies and title updates.
 */
public class H5WebViewActivity extends BaseBrowserActivity implements BrowserEventListener {

    /**
     * Set in onCreate by setContentView, and every view access below goes through it, so nothing
     * may touch it before onCreate has run.
     */
    public ActivityTitleEmptyForWebviewBinding binding;
    public String title;

    public String deviceId;
    /**
     * Read from the intent with a default of true; when false, onUrlLoaded leaves the cookie jar
     * untouched.
     */
    public boolean hasCookie = true;
    /**
     * When false, titles from onReceivedTitle are ignored, so a title set by the activity stays.
     */
    public boolean supportChangeTitle = true;

    /**
     * rightBtnLink comes from configSettingMenu and rightBtnCallback from showRightButton;
     * runRightButtonAction prefers the link when both are set.
     */
    public int rightBtnId;
    public String rightBtnLink;
    public String rightBtnCallback;
    /**
     * Created on the first scheduleCloudDelete and then reused, so delete tasks run one after
     * another on a single IO thread; it is disposed and nulled in onDestroy.
     */
    public Scheduler.Worker ioWorker;
    /**
     * Holds the NPS report subscription; clearing it in onDestroy means a late result is not
     * delivered to the destroyed web view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before webContainer is taken from it and before the intent title
        // is shown.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_title_empty_for_webview);
        webContainer = binding.rootLayout;

        // Runs before initWebView so that url, and any flags a subclass changes in initData, are
        // in place first.
        initData();

        if (!TextUtils.isEmpty(title)) {
            binding.titlebar.titleTextview.setText(title);
        }


        binding.titlebar.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts hidden, keeping its layout space, until the page reveals it through
        // showActionBarRightBtn or configSettingMenu.
        binding.titlebar.rightIcon.setVisibility(View.INVISIBLE);
        binding.titlebar.rightIcon.setImageResource(R.drawable.icon_more_black);
        binding.titlebar.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runRightButtonAction();
            }
        });

        setBrowserEventListener(this);

        initWebView();
    }

    /**
     * Subclasses override this and change fields after calling super, because onCreate uses them
     * as soon as it returns.
     */
    public void initData() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        hasCookie = getIntent().getBooleanExtra(EXTRA_HAS_COOKIE, true);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        // Both startActivity helpers send no device id, so the current ProductFeature device is
        // used when there is one; otherwise deviceId stays null and setDeviceCookie writes no
        // device_id cookie.
        if (TextUtils.isEmpty(deviceId) && ProductFeature.get() != null) {
            deviceId = ProductFeature.get().getDevice().getDeviceId();
        }
        Log.d(TAG, "url=" + url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        // Disposing the worker cancels delete tasks that have not yet started.
        if(ioWorker != null) {
            ioWorker.dispose();
            ioWorker = null;
        }
    }

    @Override
    public void attachWebViewClient() {
        // WebChromeClient callbacks arrive on the UI thread, so they update the binding directly.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                Log.d(TAG, "setClientAndJSInterface, onReceivedTitle"
                        + " t " + t
                        + "  isSupportChangeTitle " + supportChangeTitle);

                if (!supportChangeTitle)
                    return;

                binding.titlebar.titleTextview.setVisibility(View.VISIBLE);
                // A title of LONG_TITLE (30) characters or more uses the smaller size: a
                // 30-character title gets 16, a 29-character one gets 20.
                if (t.length() >= LONG_TITLE) {
                    binding.titlebar.titleTextview.setTextSize(LONG_TITLE_TEXT_SIZE);
                } else {
                    binding.titlebar.titleTextview.setTextSize(NORMAL_TITLE_TEXT_SIZE);
                }
                binding.titlebar.titleTextview.setText(t);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.loadingProgress.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new PageClient());
        // Exposed to page script as window.JavaScriptClass; its methods are called on a WebView
        // background thread, not the UI thread, which is why the view work inside is posted with
        // runOnUiThread.
        webView.addJavascriptInterface(new JsBridge(), "JavaScriptClass");

    }

    @Override
    public void onUrlLoaded(String url) {
        Log.d(TAG, "setWebViewCookies, hasCookie " + hasCookie + " url " + url);
        // Each call first clears session and persistent cookies, so the jar holds only the values
        // set below; refreshToken relies on this to replace a stale token.
        if (this.hasCookie && !TextUtils.isEmpty(url)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                public void onReceiveValue(Boolean value) {
                }
            });
            cookieManager.removeAllCookie();

            // Masking uiMode keeps only the night bits: UI_MODE_NIGHT_YES gives theme=2, and any
            // other value gives theme=1.
            int themeMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            String theme = themeMode == Configuration.UI_MODE_NIGHT_YES ? "2" : "1";
            cookieManager.setCookie(url, "theme" + "=" + theme);

            cookieManager.setCookie(url, "os" + "=" + "1");
            cookieManager.setCookie(url, "os_version" + "=" + Build.VERSION.SDK_INT);
            cookieManager.setCookie(url, "language" + "=" + LanguageUtil.getSystemLanguage(this));
            cookieManager.setCookie(url, "client_id" + "=" + AppHelper.getBuildConfig().getBCClientId());
            cookieManager.setCookie(url, "app_core" + "=" + Velravik.get().getBuilder().getApiType().getNum());
            cookieManager.setCookie(url, "app_package_name" + "=" + AppHelper.getBuildConfig().getBCApplicationId());
            cookieManager.setCookie(url, "app_ver_id" + "=" + AppHelper.getBuildConfig().getBCVersionCode());
            Log.d(TAG, "app_version="+ getVersion());
            cookieManager.setCookie(url, "app_version" + "=" + AppHelper.getBuildConfig().getBCVersionName());
            cookieManager.setCookie(url, "app_did" + "=" + PhoneUtil.getAppDid());
            User user = UserCache.getCache().getUser();
            // user_id is written only when it is non-empty, while token is written for any cached
            // user.
            if (user != null) {
                String userId = user.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    cookieManager.setCookie(url, "user_id" + "=" + userId);
                }
            }
            if (user != null) {
                cookieManager.setCookie(url, "token" + "=" + user.getToken());
            }
            cookieManager.setCookie(url, "is_oversea" + "=" + getOverseaFlag());
            // net_type is 2 on Wi-Fi and 1 otherwise.
            cookieManager.setCookie(url, "net_type" + "=" + (NetStateBaseUtil.isWifiConnected() ? "2" : "1"));
            cookieManager.setCookie(url, "udh_host_addr" + "=" + PlatformDns.INSTANCE.getRealHost("video-cms.vendor.example"));
            // Each payment flag is 1 when the app is installed and 0 when it is not.
            cookieManager.setCookie(url, "wxpay_h5" + "=" + (AppInstallUtils.isWeChatInstalled(getApplicationContext()) ? '1' : "0"));
            cookieManager.setCookie(url, "alipay_h5" + "=" + (AppInstallUtils.isAlipayInstalled(getApplicationContext()) ? '1' : "0"));

            // Kept in an overridable method so subclasses can change or drop the device cookie.
            setDeviceCookie(cookieManager);

            // Persists the cookies just written.
            cookieManager.flush();

            // Cookie values (including the token) are not logged
            Log.d(TAG, "setWebViewCookies, cookies set");
        }
    }

    /**
     * Fixed at "0" here; the is_oversea cookie takes whatever an override returns.
     */
    public String getOverseaFlag() {
        return "0";
    }

    /**
     * Skips the cookie when deviceId is null or empty; the cookie is bound to the activity's url
     * field.
     */
    public void setDeviceCookie(CookieManager cookieManager) {
        if (!TextUtils.isEmpty(deviceId)) {
            cookieManager.setCookie(url, "device_id" + "=" + deviceId);
        }
    }

    /**
     * Drives the loading bar: it is shown when a page starts and hidden when it finishes, then the
     * onPageLoaded hook runs. The visibility is checked first so the view changes only when its
     * state differs.
     */
    public class PageClient extends BrowserWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (binding.loadingProgress.getVisibility() == View.VISIBLE) {
                binding.loadingProgress.setVisibility(View.GONE);
            }
            onPageLoaded(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (binding.loadingProgress.getVisibility() == View.GONE) {
                binding.loadingProgress.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onBrowserPageStarted(WebView view, String url) {

    }

    @Override
    public void onBrowserPageFinished(WebView view, String url) {
    }

    /**
     * Hook called after each page finishes and the bar is hidden; it is empty here.
     */
    public void onPageLoaded(WebView view, String url) {
    }

    /**
     * Starts with cookies on, the default read by initData, and with no device id extra.
     */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String title, String url, boolean hasCookie) {
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_HAS_COOKIE, hasCookie);
        context.startActivity(intent);
    }

    /**
     * Builds label_versionName_versionCode, which is used only in the log line in onUrlLoaded.
     */
    public String getVersion() {
        return getApplicationInfo().loadLabel(getPackageManager()) + "_" +
                AppHelper.getBuildConfig().getBCVersionName() + "_" +
                AppHelper.getBuildConfig().getBCVersionCode();
    }

    /**
     * Opens cloud service only when a current device exists, but finishes the activity in both
     * cases.
     */
    public void openCloudService() {
        LanDevice device = ProductFeature.get() != null ? ProductFeature.get().getDevice() : null;
        if (device != null) {
            CloudServiceUtil.INSTANCE.jumpToCloudServiceSimple(this, this, device.getDeviceId());
        }
        finish();
    }

    /**
     * INVISIBLE keeps the button's space, unlike applyMenuConfig, which uses GONE.
     */
    public void hideRightButton() {
        binding.titlebar.rightIcon.setVisibility(View.INVISIBLE);
        Log.w(TAG, "Received HideTopRightButton() call");
    }

    /**
     * Must run on the UI thread, which is why the bridge wraps this call in runOnUiThread.
     */
    public void showRightButton(int id, String callback) {
        this.rightBtnId = id;
        this.rightBtnCallback = callback;
        binding.titlebar.rightIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Posted to the UI thread because webView.loadUrl must run there. A link set by
     * configSettingMenu wins; otherwise a callback such as "menu1" runs
     * javascript:clickActionBarRightBtn('menu1') in the page. With neither set, a click does
     * nothing.
     */
    public final void runRightButtonAction() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(rightBtnLink)) {
                    if (webView != null) {
                        webView.loadUrl(rightBtnLink);
                    }
                } else if (!TextUtils.isEmpty(rightBtnCallback)) {
                    if (webView != null) {

                        webView.loadUrl("javascript:clickActionBarRightBtn('" + rightBtnCallback + "')");
                    }
                }
            }
        });
    }

    public void setTitleText(String title) {
        binding.titlebar.titleTextview.setText(title);
    }

    public void setTitleRes(int titleRes) {
        binding.titlebar.titleTextview.setText(titleRes);
    }

    /**
     * Each annotated method is callable from page script, and the private helpers at the end are
     * reached only through runOnUiThread.
     */
    public class JsBridge {

        @JavascriptInterface
        public String getToken() {
            return UserCache.getCache().getUser().getToken();
        }

        @JavascriptInterface
        public String passConfigNetParams(int type, String param1, String param2, String param3, String param4) {
            return "";
        }

        @JavascriptInterface
        public void goBack() {
            runOnUiThread(H5WebViewActivity.this::onBackPressed);
        }

        @JavascriptInterface
        public void refreshToken() {
            // Re-runs the full cookie setup for the current url, which writes the token UserCache
            // now holds.
            onUrlLoaded(url);
        }

        @JavascriptInterface
        public void setBackAction(String paraStr) {
            Log.i(TAG, "setBackAction actionJson=$actionJson");
            // Expects JSON such as {"action": 2}, which sets the inherited backBehavior to 2.
            // Empty input is ignored, and malformed JSON or a missing action is logged and leaves
            // backBehavior unchanged.
            if (!TextUtils.isEmpty(paraStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(paraStr);
                    backBehavior = jsonObject.getInt("action");
                } catch (Exception e) {
                    Log.e(TAG, "setBackAction get action error", e);
                }
            }
        }

        @JavascriptInterface
        @Deprecated
        public void showActionBarRightBtn(final int btnId, final String callbackId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRightButton(btnId, callbackId);
                }
            });
        }

        @JavascriptInterface
        @Deprecated
        public void hideActionBarRightBtn() {
            runOnUiThread(() -> hideRightButton());
        }

        @JavascriptInterface
        public void postEvent(String eventJson) {
            Log.i(TAG, "postEvent eventJson=$eventJson");
            Gson gson = new Gson();
            // Dispatches on the event name: DelDevMsgsByTime deletes only the device's local push
            // messages, while RemoveCloudVideo deletes push messages and records. Both act on the
            // activity's deviceId, and unknown events are ignored.
            final WebEvent webEvent = gson.fromJson(eventJson, WebEvent.class);
            String event = webEvent.getEvent();
            switch (event) {
                case "DelDevMsgsByTime":
                    scheduleCloudDelete(H5WebViewActivity.this, deviceId, true);
                    break;
                case "RemoveCloudVideo":
                    scheduleCloudDelete(H5WebViewActivity.this, deviceId, false);
                    break;
                case "AdoptAttrCvrs":
                    CloudServiceManager.getInstance().refreshCloudInfo(deviceId);
                    break;
                case "SetCvrsUploadStatus":
                    // Unlike AdoptAttrCvrs, this refreshes the device named in the event's options
                    // rather than the activity's device.
                    CloudServiceManager.getInstance().refreshCloudInfo(webEvent.getOptions().getDeviceId());
                    break;
                default:
                    break;
            }
        }

        @JavascriptInterface
        public void configSettingMenu(String config) {
            Log.i(TAG, "configSettingMenu config = " + config);

            Gson gson = new Gson();
            final WebConfigSetting webConfigSetting = gson.fromJson(config, WebConfigSetting.class);

            // Stored at once on the bridge thread, so the link is set before the UI update below
            // and takes priority in runRightButtonAction.
            rightBtnLink = webConfigSetting.getLink();

            runOnUiThread(() -> applyMenuConfig(webConfigSetting));
        }

        @JavascriptInterface
        public void hideTitleBar(boolean isHidden) {
            Log.i(TAG, "hideTitleBar isHidden= $isHidden");
            runOnUiThread(() -> setTitleBarHidden(isHidden));
        }

        @JavascriptInterface
        public void track(String traceInfo) {
            Log.e(TAG, "track: traceInfo = <" + traceInfo + ">");
            // Passes the raw string unchanged to both the app's H5 event reporter and
            // EventReporter2.
            VelravikApplication.get().reportEventFromH5(traceInfo);
            EventReporter2.recordTimedEvent(traceInfo);
        }

        @JavascriptInterface
        public void fillOutNPS() {
            Log.i(TAG, "fillOutNPS");
            runOnUiThread(this::fillOutNps);
        }

        @JavascriptInterface
        public void jumpToApp(String page, String onSuccessCb) {
            // onSuccessCb is only logged. An empty page calls the onEmptyPage hook, and unknown
            // pages are ignored.
            Log.d(TAG, "jumpToApp page = " + page + " options = " + onSuccessCb);
            if (TextUtils.isEmpty(page)) {
                Log.e(TAG, "jumpToApp page = null");
                onEmptyPage();
                return;
            }
            switch (page) {
                case "cloudService":
                    openCloudService();
                    break;
                case "home":
                    H5WebViewActivity.this.finish();
                    break;
                default:
                    break;
            }
        }

        @JavascriptInterface
        public String getVoiceUrl() {
            String aiBigModelUrl = PayWebServerCache.getInstance().getAiBigModelUrl(deviceId);
            Log.e(TAG, "getVoiceUrl() from cache " + aiBigModelUrl);
            // Returns an empty string instead of null when no URL is cached for this device.
            return !TextUtils.isEmpty(aiBigModelUrl) ? aiBigModelUrl : "";
        }

        private void setTitleBarHidden(boolean isHidden) {
            // Sets a data-binding variable, and the layout decides what hiding means.
            binding.setHidden(isHidden);
        }

        private void applyMenuConfig(WebConfigSetting webConfigSetting) {
            // A false isShow gives GONE, so the hidden button takes no space.
            binding.titlebar.rightIcon.setVisibility(webConfigSetting.isShow() ? View.VISIBLE : View.GONE);
        }

        /**
         * The prefs keys are a fixed prefix plus sha256Hex(deviceId), so each device has its own
         * stored questions and answers. When both are present they are sent through reportNps.
         * Otherwise, if the hasNps extra is true, NpsQAActivity opens for the current device; if
         * not, the page is told fillOutStat('false').
         */
        private void fillOutNps() {
            String questionsData = AnalyticsTracker.getString3(SP2_CLOUD_SERVICE_ACTIVITIES, NPS_QUESTIONNAIRE_QUESTIONS_DATA + DeviceKeyFactory.sha256Hex(deviceId), "");
            String answersData = AnalyticsTracker.getString3(SP2_CLOUD_SERVICE_ACTIVITIES, NPS_QUESTIONNAIRE_QUESTIONS_ANSWER + DeviceKeyFactory.sha256Hex(deviceId), "");

            if (!questionsData.isEmpty() && !answersData.isEmpty()) {
                reportNps(questionsData, answersData);
            } else {
                boolean hasNps = getIntent().getBooleanExtra(EXTRA_HAS_NPS, false);
                if (hasNps) {
                    NpsQAActivity.startActivityFromH5(H5WebViewActivity.this, 1, deviceId, ProductFeature.get().getDevice().getSn(), ProductFeature.get().getDevice().getAlias(), ProductFeature.get().getDevice().getDeviceRomCurVer());
                } else {
                    Log.d(TAG, "fillOutNPS local data error and no nps");
                    webView.loadUrl(FILL_OUT_STAT_JS + "('false')");
                }
            }
        }
    }

    /**
     * Sends the request on an IO thread and handles the result on the main thread, because both
     * handlers call webView.loadUrl. The version code is passed as a string.
     */
    public final void reportNps(String questionsMd5, String answerMd5) {
        String sn = ProductFeature.get().getDevice().getSn();
        disposables.add(Velravik.get().getPlatformDeviceService().reportNPS(deviceId, sn, "" + VelravikApplication.get().getBCVersionCode(), questionsMd5, answerMd5)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReportNpsSuccess, this::onReportNpsFailure));
    }

    private void onReportNpsSuccess(ReportNPSResult reportNPSResult) throws Throwable {
        // Clears every key in the group, including stored entries for other devices.
        AnalyticsTracker.clearPrefs(SP2_CLOUD_SERVICE_ACTIVITIES);
        Log.d(TAG, " reportNPS onSuccess ");
        webView.loadUrl(FILL_OUT_STAT_JS + "('true')");
    }

    private void onReportNpsFailure(Throwable th) throws Throwable {
        Log.d(TAG, " reportNPS onFailure: $throwable");
        webView.loadUrl(FILL_OUT_STAT_JS + "('false')");
    }

    /**
     * Hook for jumpToApp with an empty page; it runs on the bridge thread and is empty here.
     */
    public void onEmptyPage() {
    }

    /**
     * Returns at once on the calling thread, and the delete itself runs later on ioWorker.
     */
    public final void scheduleCloudDelete(Context context, String deviceId, boolean isMessage) {
        if(ioWorker == null) {
            ioWorker = Schedulers.io().createWorker();
        }
        ioWorker.schedule(() -> deleteCloudData(context, isMessage, deviceId));
    }

    /**
     * When isMessage is true, only push messages are removed and updateCloudMessage is posted.
     * When it is false, records are removed too and updateCalreRio is posted, so EventBus
     * listeners can refresh.
     */
    private void deleteCloudData(Context context, boolean isMessage, String deviceId) {
        Log.i(TAG, "deleteDatabaseCloud did = $deviceId");

        LocalMessageStore localMessageStore = new LocalMessageStore(context);
        LocalMessageStore.initialized = true;
        if (isMessage) {
            localMessageStore.removePushMsgsByDevice(deviceId);
            EventBus.getDefault().post("updateCloudMessage");
        } else {
            localMessageStore.removePushMsgsByDevice(deviceId);
            localMessageStore.removeRecordsByDevice(deviceId);
            EventBus.getDefault().post("updateCalreRio");
        }
    }

    /**
     * Intent extra keys used by initData and the startActivity helpers; EXTRA_HAS_NPS is read in
     * fillOutNps.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_HAS_COOKIE = "hasCookie";
    private static final String EXTRA_DEVICE_ID = "deviceId";
    private static final String SP2_CLOUD_SERVICE_ACTIVITIES = "SP_CLOUD_SERVICE_ACTIVITIES";
    /**
     * Prefixes joined with sha256Hex(deviceId) to form per-device keys in the
     * SP2_CLOUD_SERVICE_ACTIVITIES group.
     */
    private static final String NPS_QUESTIONNAIRE_QUESTIONS_DATA = "NPS_QUESTIONNAIRE_QUESTIONS_DATA_";
    private static final String NPS_QUESTIONNAIRE_QUESTIONS_ANSWER = "NPS_QUESTIONNAIRE_QUESTIONS_ANSWER_";
    /**
     * Followed by ('true') or ('false'), giving for example javascript:fillOutStat('true'), which
     * reports the NPS result to the page.
     */
    private static final String FILL_OUT_STAT_JS = "javascript:fillOutStat";
    private static final String EXTRA_HAS_NPS = "hasNps";
    /**
     * Title text sizes; LONG_TITLE is the character count at which the smaller size applies.
     */
    private static final int NORMAL_TITLE_TEXT_SIZE = 20;
    private static final int LONG_TITLE_TEXT_SIZE = 16;
    private static final int LONG_TITLE = 30;
}
