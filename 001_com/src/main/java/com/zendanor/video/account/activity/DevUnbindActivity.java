/*
 * Shows a web page for unbinding one device inside a WebView, under a native title bar. The title
 * bar's left icon goes back and its right icon opens the offline settings screen. The device id
 * arrives as an Intent extra set by startActivity. loadUrl first writes login cookies, then
 * registers a JavaScript bridge, and then builds the page address from the system language, the
 * night-mode setting and that id. Back presses go to the page first, then to WebView history, and
 * only then to the inherited behaviour. Through the bridge, the page can open the phone dialer
 * with a number.
 */
package com.zendanor.video.account.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.HuaweiPadUtils;
import com.garviza.libcore.utils.ScreenUtil;
import com.garviza.video.plugin.R;
import com.garviza.common.activity.offline.OfflineSettingActivity;
import com.garviza.common.databinding.ActivityTitleEmptyForWebviewBinding;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LanguageUtil;
import com.zendanor.video.base.context.BaseBrowserActivity;

public class DevUnbindActivity extends BaseBrowserActivity {

    private ActivityTitleEmptyForWebviewBinding dataBinding;
    String mDeivceId;

    /**
     * The extra key must match the one onCreate reads back with getStringExtra.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, DevUnbindActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_title_empty_for_webview);
        // Hands the binding's root layout to the inherited rootLayout field.
        rootLayout = dataBinding.rootLayout;


        dataBinding.titlebar.titleTextview.setText(getString(R.string.unbind_2_2));

        mDeivceId = getIntent().getStringExtra("device_id");

        dataBinding.titlebar.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        dataBinding.titlebar.rightIcon.setImageResource(R.drawable.icon_more_black);
        dataBinding.titlebar.rightIcon.setVisibility(View.VISIBLE);
        dataBinding.titlebar.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineSettingActivity.startActivity(DevUnbindActivity.this);
            }
        });
        // Runs before setNeedUpdateWidthView, so the inherited webview field is passed only after
        // the web view setup.
        initWebView();

        setNeedUpdateWidthView(webview);
    }

    @Override
    protected void updateButtonWide() {
        if (webview != null) {
            // Calls the page's setFoldableScreen function with the string true or false. It sends
            // true only when isInWithLand returns false and the screen proportion counts as a
            // tablet. For example, a tablet-proportioned screen with isInWithLand false sends
            // 'true'; any screen where isInWithLand is true sends 'false'.
            webview.loadUrl("javascript:setFoldableScreen('" + (!HuaweiPadUtils.INSTANCE.isInWithLand() && ScreenUtil.isTableByProportion()) + "')");
        }
    }


    @Override
    protected void loadUrl(WebView webView) {

        // Cookies are written before the page is loaded, so they are in place for its requests.
        setWebViewCookies();
        // The page reaches this object under the name JavaScriptClass, so the name here and the
        // page's script must stay the same.
        webView.addJavascriptInterface(new DeviceUnbindInterface(),
                "JavaScriptClass");

        // A Chinese system locale maps to zh-hans and every other locale to en.
        String lang = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal()) ? "zh-hans" : "en";
        // Masking uiMode keeps only the night bits. An undefined night mode falls to the default
        // branch and gets the light theme, the same as day mode.
        int nightMode = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        String theme;
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                theme = "light";
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                theme = "dark";
                break;
            default:
                theme = "light";
        }
        // 跳转配网地址补充 theme: 夜间模式 theme=dark，日间模式 theme=light
        url = String.format("https://web.vendor.example/web/app/device-setup-web-hilink/index.html#/unbind?lang=%s&device_id=%s&theme=%s", lang, mDeivceId, theme);

        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "unsupported device series " + mDeivceId);
            return;
        }
        Log.e(TAG, "url = " + url);
        webView.loadUrl(url);
    }

    /**
     * 为解绑页面设置登录相关 Cookie
     */
    private void setWebViewCookies() {
        // Old session cookies are cleared before new values are written; the empty callback
        // ignores whether any were removed.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {

            }
        });
        String velravikHostAddr = DnsManager.getInstance().getVelravikHostAddr();
        // Expects a logged-in user in UserCache, since getUser() is dereferenced directly.
        String token = UserCache.getCache().getUser().getToken();
        String buildConfigClientId = AppHelper.getHostBuildConfig().getBCClientId();
        Log.e(TAG, "velravikHostAddr = " + velravikHostAddr +
                " ， buildConfigClientId = " + buildConfigClientId);
        // Each setCookie call adds one name=value pair for the page's host. The page then receives
        // os, the host address, the token, the client id and the app version.
        cookieManager.setCookie("web.vendor.example", "os=1");
        cookieManager.setCookie("web.vendor.example", "udh_host_addr=" + velravikHostAddr);
        cookieManager.setCookie("web.vendor.example", "token=" + token);
        cookieManager.setCookie("web.vendor.example", "client_id=" + buildConfigClientId);
        cookieManager.setCookie("web.vendor.example", "app_version=" + AppHelper.getHostBuildConfig().getBCVersionName());

        // flush writes the cookies set above to persistent storage.
        cookieManager.flush();
    }

    @Override
    public void onBackPressed() {
        // webControlBack is an inherited flag. When it is set, back is handed to the page through
        // webPageGoBack instead of using WebView history.
        if (webControlBack) {
            Log.d(TAG, "onClickBack, web control back");
            webPageGoBack();
        } else if (webview.canGoBack()) {
            Log.d(TAG, "onClickBack, webview.canGoBack()");
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Bridge methods are called off the UI thread, so the Intent is started through runOnUiThread.
     * ACTION_DIAL only shows the number in the dialer; the user still places the call.
     */
    private void toPhone(String phone) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    class DeviceUnbindInterface {
        public DeviceUnbindInterface() {
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            DevUnbindActivity.this.toPhone(phone);
        }
    }
}
