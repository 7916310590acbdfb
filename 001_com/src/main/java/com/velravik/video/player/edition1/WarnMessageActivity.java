/*
 * Plays a single cloud clip for one alert message on one device. startActivity packs the push
 * message and device id into the intent, and onCreate reads them back, binds the player view and
 * builds the helpers. init sizes the player to the screen's width-to-height ratio and attaches one
 * screen. It then sets up an SdCloudHelper in CLOUD_SINGLE mode with the push message before
 * asking for its state.
 */
package com.velravik.video.player.edition1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.edition1.util.SdCloudHelper;
import com.velravik.video.player.edition1.util.VideoOperateHelper;

public class WarnMessageActivity extends BaseActivity {

    /**
     * The extra keys here must match the ones read back in onCreate.
     */
    public static void startActivity(Context context, PushMsg pushMsg, String deviceId) {
        Intent intent = new Intent(context, WarnMessageActivity.class);
        intent.putExtra("push_msg", pushMsg);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }
    private PushMsg pushMsg;
    private String deviceId;
    private long timestamp;
    @BindView(R.id.video_player)
    SPlayer sPlayer;

    VideoOperateHelper videoOperateHelper;
    SdCloudHelper cloudHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn_msg);
        // Binding must come before init, which uses sPlayer straight away.
        ButterKnife.bind(this);
        // The push_msg extra is required: without it pushMsg is null and the next line throws
        // NullPointerException.
        pushMsg = (PushMsg) getIntent().getSerializableExtra("push_msg");
        deviceId = getIntent().getStringExtra("device_id");
        timestamp = pushMsg.getCreateTime();
        init();
    }

    private void init() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Example: a 1080 by 2340 screen gives 1080/2340 ≈ 0.46. The float cast keeps the fraction
        // that int division would cut to 0.
        sPlayer.setAspectRatio((float) displayMetrics.widthPixels / displayMetrics.heightPixels);
        sPlayer.bindScreen(ScreenType.One);
        // The helper is built with whatever the cache returns for the intent's device id.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        cloudHelper = new SdCloudHelper(device, this);
        videoOperateHelper = new VideoOperateHelper(this, sPlayer, deviceId, VideoDataType.CLOUD_SINGLE);
        // The data type and push message are set before getState is called.
        cloudHelper.setDataType(VideoDataType.CLOUD_SINGLE);
        cloudHelper.setPushMsg(pushMsg);
        cloudHelper.getState();

    }

}
