/*
 * Screen where the user picks how a new device connects. Tapping the wired image opens the QR
 * scanner in add-device mode with the WIRE connection mode. Tapping the Wi‑Fi image hands off to
 * WebDevAddActivity's add flow, and the action-bar left button goes back. ButterKnife binds the
 * views in onCreate before initView uses them.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;

/**
 * 设备添加类型页面
 * 有线添加还是无线添加
 */

public class AddConnectionModeActivity extends BaseActivity {

    @BindView(R.id.imgbtn_wifi)
    ImageView mWifiImgBtn;
    @BindView(R.id.imgbtn_wire)
    ImageView mWireImgBtn;
    @BindView(R.id.imgbtn_action_bar_left)
    ImageView mBackImgBtn;
    @BindView(R.id.tv_action_bar_title)
    TextView mTitle;

    /**
     * Launches this screen from the given activity; no extras are passed or read.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AddConnectionModeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_connection_mode);
        // Binding must come before initView, because the bound fields stay null until then.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        // Here the left action-bar button shows a close icon instead of a return icon, but tapping
        // it still only calls onBackPressed.
        mBackImgBtn.setImageResource(R.drawable.icon_close);
        mBackImgBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.select_connection_mode);
    }


    @OnClick(R.id.imgbtn_wire)
    void onClickWireMode() {
        QrScanActivity.startActivity(AddConnectionModeActivity.this,
                QrScanActivity.ScanType.ADD_DEVICE, ConnectionMode.WIRE);
    }

    @OnClick(R.id.imgbtn_wifi)
    void onClickWifiMode() {
        WebDevAddActivity.startActivityForAddDev(this);
    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBack() {
        onBackPressed();
    }

}
