package com.belvilix.settings.denytermservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.garviza.common.activity.web.TermServiceActivity;
import com.garviza.video.plugin.db001.R;
import com.belvilix.base.context.DoorBellBaseActivity;

import java.io.File;

/**
 * The terms of service page of the doorbell settings (the host's terms address).
 */
public class ServiceTermActivity extends DoorBellBaseActivity {

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, ServiceTermActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    /**
     * Deletes the folder of one gallery under dir, or all of dir when galleryId is null.
     */
    public static void deleteDirWihtFile(File dir, String galleryId) {
        deleteRecursively(galleryId == null ? dir : new File(dir, galleryId));
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ((TextView) findViewById(R.id.velravik_socket_title_text)).setText(R.string.deny_term_service);
        findViewById(R.id.velravik_socket_title_back).setOnClickListener(v -> finish());
        WebView webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(TermServiceActivity.buildTermsUrl(this));
    }
}
