/*
 * Shows the privacy policy in the H5 web screen with a fixed title and no app cookies; it ignores
 * any intent url and builds its own from the build config, system language and night mode.
 */
package com.garviza.common.activity.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;

import app.VelravikApplication;
import app.HostBulidConfig;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppHelper;
import com.velravik.sdk.utils.LanguageUtil;

import java.util.Locale;

public class PrivacyActivity extends H5WebViewActivity {


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    /**
     * A Chinese system in night mode yields lang=zh&theme=dark, and any other case yields en or
     * light. os is fixed at 2 and ver is the build version code.
     */
    public static String buildPolicyUrl(Context context) {
        HostBulidConfig config = AppHelper.getBuildConfig();
        final String lang = LanguageUtil.isChineseSystem(context) ? "zh" : "en";

        int nightModeFlags = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        final String theme = nightModeFlags == Configuration.UI_MODE_NIGHT_YES ? "dark" : "light";
        final int os = 2;
        final int version = config.getBCVersionCode();
        final String client = config.getBCClientId();

        Log.i("PrivacyActivity", "loadUrl YSZC: lang: " + lang + ", theme: " + theme + ", ver: " + version + ", client: " + client);

        return String.format(Locale.US, "https://g.vendor.example/app/terms/YSZC/index.html?ver=%d&client=%s&lang=%s&theme=%s&os=%d", version, client, lang, theme, os);
    }

    @Override
    public void loadInitialUrl(WebView webView) {
        // Replaces any intent url and loads it directly instead of calling super.
        url = buildPolicyUrl(this);
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
        super.initData();

        // Set after super so the intent's hasCookie is overridden: no cookies are written, and
        // page titles cannot replace the fixed one.
        hasCookie = false;
        supportChangeTitle = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must follow super.onCreate, which creates the binding that setTitleRes uses.
        setTitleRes(R.string.privacy_policy);
    }
}
