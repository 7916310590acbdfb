/*
 * Shows the customer-service help page in a web view under a title bar whose left icon acts as the
 * back button. The activity inflates its layout through data binding and sets the base class's
 * rootLayout. It then calls initWebView from BaseBrowserActivity, which calls back into the
 * loadUrl override here. Before the FAQ address from ProductFeature is loaded, a fixed set of
 * cookies is written for one domain. The cookies carry the night-mode theme, the system language
 * and build details of the host app, so the page receives them with its requests.
 */
package com.garviza.video.plugin.c314.customerservice;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.garviza.app.AppHelper;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.databinding.ActivityTitleEmptyForWebviewBinding;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseBrowserActivity;

public class CustomerServiceWebViewActivity extends BaseBrowserActivity {

    private ActivityTitleEmptyForWebviewBinding dataBinding;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CustomerServiceWebViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_title_empty_for_webview);

        // rootLayout is not declared in this class, so it is a field inherited from
        // BaseBrowserActivity; it is assigned from the binding before initWebView runs.
        rootLayout = dataBinding.rootLayout;
        dataBinding.titlebar.titleTextview.setText(R.string.tv_customer_service);
        dataBinding.titlebar.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initWebView();
    }

    @Override
    protected void loadUrl(WebView webView) {
        // The cookies are written before loadUrl so that the page request for the FAQ address can
        // already carry them.
        setWebViewCookies();
        String url = ProductFeature.get().getUrlFaq();
        Log.i(TAG, "faq url=" + url);
        webView.loadUrl(url);
    }

    private void setWebViewCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean aBoolean) {

            }
        });
        String domain = "g.service.example";
        // Masking uiMode keeps only the night bits. UI_MODE_NIGHT_YES gives theme=2; both
        // UI_MODE_NIGHT_NO and an undefined mode fall through to theme=1.
        int flag = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        String theme = "theme=" + (flag == Configuration.UI_MODE_NIGHT_YES ? "2" : "1");
        // Each setCookie call stores one name=value pair for the domain, so every field below
        // needs its own call.
        cookieManager.setCookie(domain, theme);
        String appCore = "app_core=1";
        cookieManager.setCookie(domain, appCore);
        String os = "os=1";
        cookieManager.setCookie(domain, os);
        String language = LanguageUtil.getSystemLanguage(this);
        String lan = "language=" + language;
        cookieManager.setCookie(domain, lan);
        String isForign = "is_oversea=0";
        cookieManager.setCookie(domain, isForign);
        String packageName = "app_package_name=" + AppHelper.getHostBuildConfig().getBCApplicationId();
        cookieManager.setCookie(domain, packageName);
        String clientId = "client_id=" + AppHelper.getHostBuildConfig().getBCClientId();
        cookieManager.setCookie(domain, clientId);
        String version = "app_version=" + AppHelper.getHostBuildConfig().getBCVersionName();
        cookieManager.setCookie(domain, version);
        String verId = "app_ver_id=" + AppHelper.getHostBuildConfig().getBCVersionCode();
        cookieManager.setCookie(domain, verId);
        // flush writes the cookies to persistent storage. The debug log then reads back the full
        // cookie string now held for the domain.
        cookieManager.flush();
        Log.d(TAG, "setWebViewCookies, cur=" + cookieManager.getCookie(domain));
    }

}
