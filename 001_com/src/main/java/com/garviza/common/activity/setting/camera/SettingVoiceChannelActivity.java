/*
 * Lets the user pick one of three audio-channel modes: traditional, software echo cancellation or
 * call mode. Each option writes two preferences: the audio route, which is true for traditional
 * and software AEC and false for call mode, and the software-AEC flag. It then applies the flag to
 * the AudioPlayer singleton, redraws the three checkmarks through checkChannelState and reports
 * the route value along with the phone's manufacturer, model and product. SettingVoiceActivity
 * reads the same two preferences to label its channel row.
 */
package com.garviza.common.activity.setting.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityVoiceChannelBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.AudioPlayer;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.DeviceModelUtils;

public class SettingVoiceChannelActivity extends BaseActivity {

    /**
     * Inflated in onCreate, and checkChannelState needs it to exist.
     */
    public ActivityVoiceChannelBinding binding;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingVoiceChannelActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVoiceChannelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titlebar.titleTextview.setText(R.string.desc_media_channel);
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClicked);
        setNeedUpdateWidthView(binding.irNightMain);
        // Runs after the binding is inflated, so the screen opens showing the saved choice.
        checkChannelState();

        binding.channelMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 传统模式
                AnalyticsTracker.putFenravioValue("SP_EXTRA_SETTING_AUDIO_ROUTE", true);
                AnalyticsTracker.putFenravioValue("com.garviza.pref.aec.sw.enable", false);
                AudioPlayer.getInstance().setUseSwAec(false);
                checkChannelState();
                EventReporter2.reportSwitch("audio_route", 1, Build.MANUFACTURER+"_"+Build.MODEL+"_"+Build.PRODUCT);

            }
        });

        binding.channelMedia2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 软件回声消除
                AnalyticsTracker.putFenravioValue("SP_EXTRA_SETTING_AUDIO_ROUTE", true);
                AnalyticsTracker.putFenravioValue("com.garviza.pref.aec.sw.enable", true);
                AudioPlayer.getInstance().setUseSwAec(true);
                checkChannelState();
                EventReporter2.reportSwitch("audio_route", 1, Build.MANUFACTURER+"_"+Build.MODEL+"_"+Build.PRODUCT);

            }
        });

        binding.channelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通话模式
                AnalyticsTracker.putFenravioValue("SP_EXTRA_SETTING_AUDIO_ROUTE", false);
                AnalyticsTracker.putFenravioValue("com.garviza.pref.aec.sw.enable", false);
                AudioPlayer.getInstance().setUseSwAec(false);
                checkChannelState();
                EventReporter2.reportSwitch("audio_route", 0, Build.MANUFACTURER+"_"+Build.MODEL+"_"+Build.PRODUCT);

            }
        });
    }

    /**
     * Software AEC wins whatever the route says. Example: on a fresh install where
     * DeviceModelUtils.isHonor() is false, both preferences fall back to their defaults, so
     * traditional mode is checked.
     */
    public final void checkChannelState() {
        boolean isMusicAudioOn = AnalyticsTracker.getFenravioBoolean("SP_EXTRA_SETTING_AUDIO_ROUTE", true);
        Log.i(TAG, " checkChannelState  isMusicAudioOn = " + isMusicAudioOn);
        boolean isSwAecOn = AnalyticsTracker.getFenravioBoolean("com.garviza.pref.aec.sw.enable", DeviceModelUtils.isHonor());
        // Exactly one option ends up checked: software AEC when its flag is on; otherwise
        // traditional when the route is true and call mode when it is false.
        if (isSwAecOn) {
            // soft aec
            binding.channelMedia2.setChecked(true);
            binding.channelMedia.setChecked(false);
            binding.channelPhone.setChecked(false);
        } else {
            // 传统
          binding.channelMedia.setChecked(isMusicAudioOn);
          binding.channelMedia2.setChecked(false);
            binding.channelPhone.setChecked(!isMusicAudioOn);
        }

    }

    private void onBackClicked(View view) {
        finish();
    }
}
