package com.belvilix.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.db001.R;
import com.belvilix.base.context.DoorBellBaseActivity;

/**
 * About page of the doorbell settings: the app's version.
 */
public class AboutUsActivity extends DoorBellBaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.velravik_socket_title_text)).setText(R.string.about_us);
        findViewById(R.id.velravik_socket_title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.about_version_tv)).setText(VelravikApplication.get().getVersionName());
    }
}
