package com.velravik.video.adddevice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;

/**
 * Help page that explains the Wi-Fi setup step in more detail; it only has a back button.
 */
public class KnowMoreActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, KnowMoreActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_more);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.title_back)
    void onClickBack() {
        onBackPressed();
    }
}
