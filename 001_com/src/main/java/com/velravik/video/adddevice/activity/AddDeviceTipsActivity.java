/*
 * Tips screen shown before wired setup. It shows a permission hint image chosen by system
 * language, plus three underlined links that open this app's details settings, the Wi‑Fi settings
 * and the location settings. The next button starts the QR scanner in add-device mode with the
 * WIRE connection mode, the same target as the wired choice on AddConnectionModeActivity.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;

/**
 * 配置过程提示界面
 */

public class AddDeviceTipsActivity extends BaseActivity {

    @BindView(R.id.imgbtn_action_bar_left)
    ImageView mBackBtn;
    @BindView(R.id.tv_action_bar_title)
    TextView mTitle;
    @BindView(R.id.btn_next)
    LinearLayout mBtnNext;
    //权限设置
    @BindView(R.id.go_to_setting_permission)
    TextView permissionSetting;
    //wifi设置
    @BindView(R.id.go_to_setting_wifi)
    TextView wifiSetting;
    //gps设置
    @BindView(R.id.go_to_setting_gps)
    TextView gpsSetting;
    @BindView(R.id.img_permission)
    ImageView permission_tip;

    /**
     * Launches this screen from the given activity; no extras are passed or read.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AddDeviceTipsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_tips);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mBackBtn.setImageResource(R.drawable.icon_return);
        mBackBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.title_tips);
        // Only the tag "zh-Hans", compared case-insensitively, gets the Chinese image; any other
        // value, including other Chinese tags, gets the English one.
        if ("zh-Hans".equalsIgnoreCase(LanguageUtil.getCurrentSystemLanguage(this))) {
            permission_tip.setImageResource(R.drawable.add_gps_permiss_zh);
        } else {
            permission_tip.setImageResource(R.drawable.add_gps_permiss_en);
        }
        // setFlags replaces the paint's whole flag set with just the underline flag, for each of
        // the three links.
        permissionSetting.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        wifiSetting.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        gpsSetting.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        QrScanActivity.startActivity(AddDeviceTipsActivity.this, QrScanActivity.ScanType.ADD_DEVICE, ConnectionMode.WIRE);
    }

    @OnClick(R.id.go_to_setting_permission)
    public void permissionSetting() {
        // Opens the system details page for this app's package, built from the application
        // context's package name. NEW_TASK is set because the start goes through the application
        // context, not through this activity.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + HQApplication.mContext.getPackageName()));
        localIntent.addCategory("android.intent.category.DEFAULT");
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HQApplication.mContext.startActivity(localIntent);
    }

    @OnClick(R.id.go_to_setting_wifi)
    public void wifiSetting() {
        Intent intent = new Intent();
        // This action string matches Settings.ACTION_WIFI_SETTINGS, the system Wi‑Fi list.
        intent.setAction("android.settings.WIFI_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.go_to_setting_gps)
    public void openGPSSettings() {
        Intent intent = new Intent();
        // This action string matches Settings.ACTION_LOCATION_SOURCE_SETTINGS, where location
        // services such as GPS are switched on.
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
