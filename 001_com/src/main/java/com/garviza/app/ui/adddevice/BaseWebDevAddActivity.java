/*
 * Hosts a web-based device-setup page in a WebView and feeds it the app, user and network context
 * it needs. onCreate builds the views, fills appInfo and deviceInfo, configures the WebView, then
 * resolves the start URL and loads it. Before every load, syncCookies rebuilds the cookie jar from
 * those two entities. The page calls back through JsBridge to request the Wi-Fi SSID, save
 * passwords, show or hide the right title button, change brightness and report events. Network
 * changes seen while started are pushed back to the page once it has asked for the SSID.
 */
package com.garviza.app.ui.adddevice;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.garviza.app.ui.adddevice.entity.ClientInfoEntity_a;
import com.garviza.app.ui.adddevice.entity.ClientInfoEntity_b;
import com.garviza.appalcidae.R;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.um.H5FieldBuilder;
import com.garviza.um.UMManager;
import com.garviza.app.config.ConfigUrls;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.PlatformDns;
import com.lanlevio.adapter.lemon.PrefStore;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.garviza.libcore.utils.WebViewHelper;
import com.lanlevio.adapter.lemon.WiFiUtil;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

import org.json.JSONObject;

public class BaseWebDevAddActivity extends AddDevicePermissionActivity {

	public ProgressBarDeterminate bar;
	public WebView webView;
	public View leftMenu;
	public ImageView rightMenu;
	public TextView title;
	/**
	 * Read in onCreate before any page can change brightness; only logged by
	 * setAppScreenBrightness.
	 */
	public int defScreenBrightness;
	public String ssid;
	public String url;
	public String userId;
	/**
	 * Set by the page through obtainSsid and cleared by changeBackController(1); while false,
	 * network changes do not trigger checkWifi.
	 */
	public boolean ssidObtained;
	public ClientInfoEntity_a appInfo;
	public ClientInfoEntity_b deviceInfo;
	/**
	 * Argument that the right title button passes to the page's clickActionBarRightBtn; stored by
	 * showRightButton.
	 */
	public String rightResult;
	/**
	 * Result of WiFiUtil.getSignalLevel, refreshed in checkWifi; passSsid2 sends the page whether
	 * it is above 1.
	 */
	public int ssidCount;

	/**
	 * Observer callback for NetworkLiveData, active between onStart and onStop.
	 */
	private void onNetworkChanged(Object o) {
		NetType netType = (NetType) o;
		Log.d(TAG, "netChangeCall ssidObtined = " + ssidObtained);
		if (ssidObtained) {
			checkWifi();
		}
	}

	public void showRightButton(int actionBarRightBtnIconType, String s) {
		this.rightResult = s;
		rightMenu.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		Dialog dialog = LoadingDialog.getDialog();
		if (dialog != null) dialog.dismiss();
	}

	/**
	 * Joins the app label, version name and version code with underscores, e.g. label "Cam", name
	 * "2.1", code 30 give "Cam_2.1_30".
	 */
	public String getVersion() {
		String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
		String version = AppHelper.getBuildConfig().getBCVersionName();
		String versionCode = String.valueOf(AppHelper.getBuildConfig().getBCVersionCode());
		return appName + "_" + version + "_" + versionCode;
	}

	/**
	 * Must run before the first syncCookies, since every cookie value is read from appInfo,
	 * deviceInfo and userId.
	 */
	public void initData() {
		ssidObtained = false;
		userId = UserCache.getCache().getUser().getUserId();
		String appCore = String.valueOf(Velravik.get().getBuilder().getApiType().getNum());
		String clientID = MetaDataUtil.getClientId(this);
		String language = LanguageUtil.getSystemLanguage(this);
		String platform = "1";
		String appVersion = getVersion();
		// areaType is "1" for overseas builds and "0" otherwise; it is later sent as the
		// is_oversea cookie.
		String areaType = AppConfig.getInstance().getIsOverSea() ? "1" : "0";
		appInfo = new ClientInfoEntity_a(appCore, clientID, language, platform, appVersion, areaType);

		String appDid = PhoneUtil.getAppDid();
		String token = UserCache.getCache().getUser().getToken();
		String packageName = getPackageName();
		// Initial net_type is "2" on Wi-Fi and "1" otherwise; checkWifi keeps it current with the
		// same mapping.
		String net_type = NetStateBaseUtil.isWifiConnected() ? "2" : "1";
		String hostAddr = PlatformDns.INSTANCE.getRealHost("video-cms.ihaique.net");
		deviceInfo = new ClientInfoEntity_b(appDid, token, packageName, net_type, hostAddr);
	}

	/**
	 * The WebView is created here and added to rootLayout, so this must run before
	 * initWebviewSettings and any load.
	 */
	public void initView() {
		bar = findViewById(R.id.web_add_loading_progress);
		LinearLayout rootLayout = findViewById(R.id.rootLayout);

		// Zero height with weight 1 makes the WebView take all space left in the vertical layout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				0);
		layoutParams.weight = 1.0f;
		webView = WebViewHelper.addWebView(getApplicationContext(), rootLayout, layoutParams);

		title = findViewById(R.id.tv_title);
		leftMenu = findViewById(R.id.iv_left_icon);
		leftMenu.setOnClickListener(v -> onBackPressed());
		rightMenu = findViewById(R.id.iv_right_icon);
		rightMenu.setVisibility(View.INVISIBLE);
		// The click runs the page's clickActionBarRightBtn with the last string passed to
		// showRightButton.
		rightMenu.setOnClickListener(v -> webView.loadUrl("javascript:clickActionBarRightBtn('" + rightResult + "')"));
	}

	@SuppressLint("JavascriptInterface")
	public final void initWebviewSettings() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setMixedContentMode(0);
		webSettings.setAllowFileAccess(false);

		//状态监听
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String tl) {
				super.onReceivedTitle(view, tl);
				// Titles shorter than 30 characters use size 20; longer ones drop to 16 so they
				// fit the bar.
				if (tl.length() < 30) {
					title.setTextSize(20);
				} else {
					title.setTextSize(16);
				}
				title.setText(tl);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				bar.setProgress(newProgress);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d(TAG, "onPageStarted ");
				showLoading();
				if (bar.getVisibility() == View.GONE) {
					bar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d(TAG, "onPageFinished: " + url);
				hideLoading();
				if (bar.getVisibility() == View.VISIBLE) {
					bar.setVisibility(View.GONE);
				}

				// Only URLs containing "v3.3" get their body padding restyled; all others are left
				// as served.
				if (url == null || !url.contains("v3.3")) {
					return;
				}
				// Guide pages get side padding from getPaddingPx, which is 0 unless the screen is
				// a fold screen, so they are left unchanged then. Other matching pages get their
				// side padding reset to 0.
				if (url.contains("guide")) {
					int padding = getPaddingPx();
					if (padding <= 0) return;
					String script = "javascript:(function() {document.body.style.boxSizing = 'border-box';document.body.style.maxWidth = '100%';document.body.style.paddingLeft = '" + padding + "px';document.body.style.paddingRight = '" + padding + "px';})()";
					Log.d(TAG, "onPageFinished: exec javascript");
					view.evaluateJavascript(script, null);
				} else {
					String script = "javascript:(function() {document.body.style.boxSizing = 'border-box';document.body.style.maxWidth = '100%';document.body.style.paddingLeft = '0';document.body.style.paddingRight = '0';})()";
					view.evaluateJavascript(script, null);
				}
			}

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

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			// Any SSL error cancels the load instead of proceeding.
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});

		// Subclasses can replace createJsBridge to expose a different bridge object under the same
		// name.
		webView.addJavascriptInterface(createJsBridge(), "JavaScriptClass");
	}

	// Side padding that narrows the guide page on fold screens
	public int getPaddingPx() {
		// The content keeps 12 plus three quarters of the rest of the width, and what remains is
		// split over both sides. For example, width 600 gives 12 + 441 = 453, so each side gets
		// (600 - 453) / 2 = 73. The value comes from screenWidthDp and is injected with a px
		// suffix.
		if (ScreenUtil.isFoldScreen(this)) {
			int screenWidth = ScreenUtil.screenWidthDp;
			int current = 12 + (int) (6f * (screenWidth - 12) / 8);
			return (screenWidth - current) / 2;
		} else {
			return 0;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView history and only closes the page when there is nothing left
		// to go back to.
		if (webView.canGoBack())
			webView.goBack();
		else
			closePage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_dev_add);
		defScreenBrightness = ScreenUtil.getScreenBrightness(getApplicationContext());
		// Order matters: the WebView must exist before settings are applied, and appInfo and
		// deviceInfo must be filled before loadPage syncs cookies.
		initView();
		initData();
		initWebviewSettings();
		checkPermissions();
		loadPage();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with removeObservers in onStop, so network changes are only handled while the
		// activity is started.
		NetworkLiveData.getInstance(this).observe(this, o -> onNetworkChanged(o));
	}

	@Override
	public void onDestroy() {
		WebViewHelper.destroy(webView);
		// -1 is the window's "no override" brightness, which returns control to the system setting
		// when the page closes.
		setScreenBrightness(-1);
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		NetworkLiveData.getInstance(this).removeObservers(this);
	}

	public void checkWifi() {
		Log.d(TAG, "checkWifi");
		// May be called from network callbacks after destruction; returns without touching the
		// WebView then.
		if (isActivityDestroyed()) return;
		if (NetStateBaseUtil.isWifiConnected()) {
			ssidCount = WiFiUtil.getSignalLevel(TAG);
			// The SSID is re-sent only if one was already sent, the connected SSID now differs and
			// the page still wants it.
			if (ssid != null && !ssid.equals(NetStateDetailUtil.getSSID()) && ssidObtained) {
				ssid = NetStateDetailUtil.getSSID();
				passSsid2();
			}
			deviceInfo.setNet_type("2");
		} else {
			deviceInfo.setNet_type("1");
		}
		// Cookies are rebuilt before notifying the page so the net_type cookie matches the value
		// passed to notifyNetTypeChange.
		syncCookies();
		webView.loadUrl("javascript:notifyNetTypeChange('" + deviceInfo.getNet_type() + "')");
	}

	/**
	 * The "url" intent extra wins; a null or empty extra falls back to the configured device-setup
	 * URL.
	 */
	public void initUrl() {
		url = getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			url = ConfigUrls.getDeviceSetupUrl();
		}
	}

	public void showLoading() {
		LoadingDialog.createDefault(this).show();
		Dialog dialog = LoadingDialog.getDialog();
		if (dialog != null) dialog.setCanceledOnTouchOutside(true);
	}

	public void jumpToWifiSettings() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_WIFI_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void hideRightButton() {
		rightMenu.setVisibility(View.INVISIBLE);
		Log.w("code: dev", "Received HideTopRightButton() call");
	}

	//加载网页
	public final void loadPage() {
		initUrl();
		loadUrl();
	}

	public void loadUrl() {
		Log.d(TAG, "loadUrl url=" + url);
		syncCookies();
		webView.loadUrl(url);
	}

	public void passSsid2() {
		Log.d(TAG, "passSsid");
		// Reads the current SSID each time, so later calls to checkWifi compare against the last
		// SSID sent to the page.
		ssid = NetStateDetailUtil.getSSID();
		String bssid = WiFiUtil.findBssid(ssid, TAG + "passSsid");
		boolean isDualBand = WiFiUtil.isDualFrequencyWifi(ssid, TAG);
		// A dual-band network counts as 2.4 GHz; networks that are neither are never sent to the
		// page.
		boolean is24Ghz = isDualBand || WiFiUtil.is24GWifi(ssid, TAG);
		// Looks up a password saved earlier by saveSsid for this SSID, with an empty string when
		// none exists.
		String savePassword = PrefStore.getStringFrom("sp_save_wifi_password", ssid, "");
		Log.i(TAG, "passSsid SSID=" + ssid + ",BSSID=" + bssid + ",is24G=" + is24Ghz);
		if (is24Ghz) {
			// SSID and password go through JSONObject.quote so quotes in them cannot break the
			// script string. The other arguments are bssid, is24Ghz, whether ssidCount is above 1,
			// and the literal 2.
			webView.evaluateJavascript("javascript:passSsid(" + JSONObject.quote(ssid)
					+ ", '" + bssid + "', '" + is24Ghz
					+ "', '" + (ssidCount > 1)
					+ "','" + 2
					+ "'," + JSONObject.quote(savePassword)
					+ ")", null);
		}
	}

	/**
	 * Depends on url, appInfo, deviceInfo and userId all being set. Each call rebuilds the whole
	 * cookie set for the current url from these values.
	 */
	public void syncCookies() {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Every cookie is removed before the new set is written, so values from earlier calls or
		// other pages do not stay.
		cookieManager.removeSessionCookies(null);
		cookieManager.removeAllCookie();
		cookieManager.setCookie(url, "app_core=" + appInfo.getApp_core());
		cookieManager.setCookie(url, "client_id=" + appInfo.getClient_id());
		cookieManager.setCookie(url, "language=" + appInfo.getLanguage());
		cookieManager.setCookie(url, "os=" + appInfo.getOs());
		cookieManager.setCookie(url, "user_id=" + userId);
		cookieManager.setCookie(url, "os_version=" + Build.VERSION.SDK_INT);
		Log.d(TAG, "app_version=" + appInfo.getApp_version());
		cookieManager.setCookie(url, "app_version=" + appInfo.getApp_version());
		cookieManager.setCookie(url, "is_oversea=" + appInfo.getIsOverSea());

		cookieManager.setCookie(url, "app_did=" + deviceInfo.getApp_did());
		cookieManager.setCookie(url, "token=" + deviceInfo.getToken());
		cookieManager.setCookie(url, "app_package_name=" + deviceInfo.getApp_package_name());
		cookieManager.setCookie(url, "net_type=" + deviceInfo.getNet_type());
		cookieManager.setCookie(url, "udh_host_addr=" + deviceInfo.getHostAddr());
		cookieManager.setCookie(url, "app_ver_id=" + AppHelper.getBuildConfig().getBCVersionCode());

		// Hook for subclasses to add cookies; it runs after the base set and before flush, so its
		// cookies are also persisted.
		addExtraCookies(cookieManager);
		cookieManager.flush();
	}

	/**
	 * Empty by default; override to add cookies for the current url.
	 */
	public void addExtraCookies(CookieManager cookieManager) {

	}

	public Object createJsBridge() {
		return new JsBridge();
	}

	@Override
	public void onBluetoothEnabled() {
	}

	@Override
	public void startScanning() {
	}

	@Override
	public void onWifiEnabled() {
	}

	public void closePage() {
		finish();
	}

	private void invokeShowRightButton(int actionBarRightBtnIconType, String s) {
		BaseWebDevAddActivity.this.showRightButton(actionBarRightBtnIconType, s);
	}

	public static String tagOfPageStart(BaseWebDevAddActivity arg) {
		return arg.TAG;
	}

	public static String tagOfPageFinish(BaseWebDevAddActivity arg) {
		return arg.TAG;
	}

	public static String tagOfTrack(BaseWebDevAddActivity arg) {
		return arg.TAG;
	}

	public static String tagOfTrackError(BaseWebDevAddActivity arg) {
		return arg.TAG;
	}

	public static String tagOfPageFinishJs(BaseWebDevAddActivity arg) {
		return arg.TAG;
	}

	public static String tagOfReceivedError(BaseWebDevAddActivity arg) {
		return arg.TAG;
	}

	public static String tagOfReceivedLegacyError(BaseWebDevAddActivity arg) {
		return arg.TAG;
	}

	public static String tagOfNetConfig(BaseWebDevAddActivity arg) {
		return arg.TAG;
	}

	public static String tagOfBrightness(BaseWebDevAddActivity arg) {
		return arg.TAG;
	}

	public static void applyBrightness(BaseWebDevAddActivity arg, float arg1) {
		arg.setScreenBrightness(arg1);
	}

	public static String tagOfSsidSave(BaseWebDevAddActivity arg) {
		return arg.TAG;
	}

	public static String tagOfSsidError(BaseWebDevAddActivity arg) {
		return arg.TAG;
	}

	/**
	 * Posts to the UI thread because bridge calls arrive off it. A value of 1 means full
	 * brightness and -1 gives control back to the system.
	 */
	public final void setScreenBrightness(float b) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Window localWindow = getWindow();
				WindowManager.LayoutParams params = localWindow.getAttributes();
				params.screenBrightness = b;
				localWindow.setAttributes(params);
			}
		});
	}

	public class JsBridge {
		@JavascriptInterface
		@Deprecated
		public void changeBackController(int identifier) {
			// Only identifier 1 has an effect: it stops network changes from re-sending the SSID.
			if (identifier == 1)
				ssidObtained = false;
		}

		@JavascriptInterface
		public void track(String info) {
			Log.e(tagOfTrack(BaseWebDevAddActivity.this), "track: traceInfo = <" + info + ">");
			H5FieldBuilder builder = UMManager.getInstance().reportEventFromH5(getApplication(), info);
			// When the UM manager returns no builder, the event is only logged and not reported.
			if (builder != null) {
				builder.addSubFields().apply();
			} else {
				String tag = tagOfTrackError(BaseWebDevAddActivity.this);
				Log.e(tag, "track: h5FieldBuilder = <" + builder + ">");
			}
		}

		@JavascriptInterface
		@Deprecated
		public void hideActionBarRightBtn() {
			runOnUiThread(() -> hideRightButton());
		}

		@JavascriptInterface
		@Deprecated
		public void showActionBarRightBtn(int actionBarRightBtnIconType, String s) {
			runOnUiThread(() -> invokeShowRightButton(actionBarRightBtnIconType, s));
		}

		@JavascriptInterface
		public void refreshToken() {
			// Reloads the token from the user cache and rewrites all cookies so later requests
			// carry it. This does nothing if initData has not run yet.
			if (deviceInfo != null) {
				deviceInfo.setToken(UserCache.getCache().getUser().getToken());
				syncCookies();
			}
		}

		@JavascriptInterface
		public void jumpToNetConfigPage() {
			Log.d(tagOfNetConfig(BaseWebDevAddActivity.this), "jumpToNetConfigPage");
			jumpToWifiSettings();
		}

		@JavascriptInterface
		public void obtainSsid() {
			// Set before passSsid2 is posted, so network changes from now on also go through
			// checkWifi.
			ssidObtained = true;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					passSsid2();
				}
			});
		}

		@JavascriptInterface
		public void setAppScreenBrightness(int e) {
			Log.i(tagOfBrightness(BaseWebDevAddActivity.this), "setAppScreenBrightness  " + e + "  defScreenBrightness " + defScreenBrightness);
			// Only exactly 100 forces full brightness; any other value restores the system
			// brightness.
			if (e == 100) {
				applyBrightness(BaseWebDevAddActivity.this, 1f);
			} else {
				applyBrightness(BaseWebDevAddActivity.this, -1.0f);
			}
		}

		@JavascriptInterface
		public void saveSsid(String json) {
			try {
				// Expects a JSON object with string fields "ssid" and "password". If either is
				// missing or the JSON is malformed, the exception is logged and nothing is stored.
				JSONObject obj = new JSONObject(json);
				String ssidParam = obj.getString("ssid");
				String passwordParam = obj.getString("password");
				Log.d(tagOfSsidSave(BaseWebDevAddActivity.this), "ssid = " + ssidParam);
				// Stores the password under the SSID, where passSsid2 later reads it back for the
				// page.
				PrefStore.putValueCommit("sp_save_wifi_password", ssidParam, passwordParam);
			} catch (Exception e) {
				Log.e(tagOfSsidError(BaseWebDevAddActivity.this), " saveSsid : is not proper JSON " + e.toString());
			}
		}
	}
}
