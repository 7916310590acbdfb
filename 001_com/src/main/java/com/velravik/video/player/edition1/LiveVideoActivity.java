/*
 * Opens a live view for one device id and hosts a VideoFragment in player_layout, choosing the
 * fragment's data type from the device's first product type. The bottom bar's talk, capture and
 * record buttons forward to that fragment; talk first requests RECORD_AUDIO and continues in
 * onGranted. The bottom bar hides in landscape.
 */
package com.velravik.video.player.edition1;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.tbruyelle.rxpermissions.Permission;

public class LiveVideoActivity extends BaseActivity {

    private Device device;
    private String deviceId;
    private VideoFragment fragment;

    @BindView(R.id.bottom)
    LinearLayout bottom;

    public static void startActivity(Context context,String deviceId) {
        Intent intent=new Intent();
        intent.setClass(context, LiveVideoActivity.class);
        intent.putExtra("device_id",deviceId);
        context.startActivity(intent);
    }

    /**
     * Like the overload above, but with a scene transition that shares the given view under the
     * name deviceId.
     */
    public static void startActivity(Activity activity, String deviceId, View view) {
        ActivityOptions compat = ActivityOptions.makeSceneTransitionAnimation(activity,view,deviceId);
        Intent intent = new Intent(activity,LiveVideoActivity.class);
        intent.putExtra("device_id",deviceId);
        activity.startActivity(intent,compat.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.garviza.smarthome.R.layout.edition1_activity_live);
        ButterKnife.bind(this);
        getIntentData();
        initFragment();
    }

    private void getIntentData() {
        deviceId = getIntent().getStringExtra("device_id");
        // initFragment reads this device right away to pick the data type.
        device = DeviceCache.getInstance().getDevice(deviceId);
    }

    private void initFragment() {
        VideoDataType dataType = VideoDataType.ONLINE_IPC;
        fragment = new VideoFragment();
        // Only the first product type counts. NVR and DVR map to ONLINE_NVR and VISUAL_GARAGE_DOOR
        // to GARAGE; IPC and unlisted types keep ONLINE_IPC.
        ProductType productType = device.getProductTypes().get(0);
        switch (productType) {
            case IPC:
                dataType = VideoDataType.ONLINE_IPC;
                break;
            case NVR:
            case DVR:
                dataType = VideoDataType.ONLINE_NVR;
                break;
            case VISUAL_GARAGE_DOOR:
                dataType = VideoDataType.GARAGE;
                break;
            default:
        }
        //传递参数
        Bundle bundle = new Bundle();
        // The fragment receives the device id, data type and category through its arguments.
        bundle.putString("device_id", deviceId);
        bundle.putSerializable("data_type", dataType);
        bundle.putInt("category", 1);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the risk of it being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(com.garviza.smarthome.R.id.player_layout, fragment)
                .commitAllowingStateLoss();
    }

    @OnClick(com.garviza.smarthome.R.id.talk)
    public void onClickTalk() {
        // Talking needs the microphone, so the fragment's talk handler is reached only through
        // onGranted.
        checkPermission(3,Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onGranted(Permission permission) {
        super.onGranted(permission);
        fragment.getVideoOperateHelper().onClickTalk();
    }

    @OnClick(com.garviza.smarthome.R.id.capture)
    public void onClickCapture() {
        fragment.onClickCapture();
    }

    @OnClick(com.garviza.smarthome.R.id.record)
    public void onClickRecord() {
        fragment.onClickRecord();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横屏状态下隐藏底部控件
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape gives the player the full height by hiding the button bar.
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }
    }
}
