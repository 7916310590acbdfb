package com.belvilix.settings.denytermservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;
import com.belvilix.base.context.DoorBellBaseActivity;

import java.util.Locale;

/**
 * Shows one help page under a title: the Chinese address on a Chinese system, else the English one.
 */
public class SimpleWebViewActivity extends DoorBellBaseActivity {

    private static final String EXTRA_ZH_URL = "zhUrl";
    private static final String EXTRA_EN_URL = "enUrl";
    private static final String EXTRA_TITLE = "title";

    public static void start(Context context, String zhUrl, String enUrl, String title) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra(EXTRA_ZH_URL, zhUrl);
        intent.putExtra(EXTRA_EN_URL, enUrl);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ((TextView) findViewById(R.id.velravik_socket_title_text)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.velravik_socket_title_back).setOnClickListener(v -> finish());
        WebView webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        boolean chinese = Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
        webview.loadUrl(getIntent().getStringExtra(chinese ? EXTRA_ZH_URL : EXTRA_EN_URL));
    }
}
