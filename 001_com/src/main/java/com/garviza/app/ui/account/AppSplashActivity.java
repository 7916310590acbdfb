/*
 * A splash screen that shows a placeholder image and hands off at once to the login screen. Every
 * onResume starts AppLoginActivity and finishes this activity, so the screen is up only briefly.
 * While it is alive, a local broadcast receiver listens for the force-logout and token-expired
 * actions. Either action logs and reports the platformCode extra as an auto_logout event, then
 * opens the login screen and finishes. The receiver registered in initData is removed in
 * onDestroy.
 */
package com.garviza.app.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garviza.appalcidae.databinding.AppActivitySplashBinding;
import com.garviza.common.base.BaseActivity;
import com.garviza.foundation.logger.Log;
import com.garviza.um.UMManager;
import com.velravik.sdk.utils.LanguageUtil;

/**
 * 欢迎页面
 */
public class AppSplashActivity extends BaseActivity {
    public AppActivitySplashBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    public final void initData() {
        // On non-Chinese systems the image is made fully transparent, but it keeps its layout
        // space; on Chinese systems it is made visible.
        if (!LanguageUtil.isChineseSystem(this)) {
            binding.placeHolderImage.setAlpha(0f);
        } else {
            binding.placeHolderImage.setVisibility(View.VISIBLE);
        }
        registerTokenExpiredBroadCast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so nothing waits on a timer before login
        // opens.
        startActivity(new Intent(AppSplashActivity.this, AppLoginActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        // The receiver is a field, so the same instance that initData registered is the one
        // removed here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    public final void registerTokenExpiredBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velravik.video.force_logout");
        filter.addAction("com.velravik.video.token.expired");
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, filter);
    }

    public final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and actions other than the two registered ones are ignored.
            if (intent == null) return;
            if ("com.velravik.video.force_logout".equals(intent.getAction()) ||
                    "com.velravik.video.token.expired".equals(intent.getAction())) {

                // Defaults to 0 when the extra is absent. It is sent as a string subfield of the
                // event.
                int platformCode = intent.getIntExtra("platformCode", 0);
                Log.e(TAG, "receive logout broadcast:" + platformCode);

                UMManager.getInstance().reportCommonEvent(
                        context,
                        "auto_logout").addSubField("code", platformCode + "").apply();

                Intent login = new Intent(AppSplashActivity.this,
                        AppLoginActivity.class);
                startActivity(login);
                finish();
            }
        }
    };
}
