/*
 * Plays recorded or alarm video for one device by placing a cloud/SD playback fragment into the
 * main area. Two static entry points fill the intent: one passes a push message and a channel, the
 * other a local file path. onCreate copies these extras into fields and forwards all of them,
 * along with the data type, to the fragment as arguments. The two right title-bar buttons are
 * hidden, and only the back button acts. Ring devices are locked to portrait; for other devices,
 * rotation switches between a titled layout and full screen.
 */
package com.velravik.video.player.category.local_alarm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.cloud_sd.CloudAndSdFragment;
import com.velravik.video.player.constant.VideoDataType;

import java.util.List;

/**
 * 本地相册/云存，播放界面
 */
public class LocalAlarmRecordActivity extends VideoBaseActivity {
    @BindView(butterknife.R.id.title)
    public TextView title;

    @BindView(R.id.image_right_first)
    ImageView imageRightFirst;

    @BindView(R.id.image_right_second)
    ImageView imageRightSecond;

    @BindView(R.id.image_left_video)
    ImageView imageLeftVideo;

    @BindView(R.id.video_title_bar)
    RelativeLayout videoTitleBar;

    @BindView(R.id.video_title_divider)
    View title_divider;

    /**
     * Defaults to IPC and is replaced by the cached device's first product type when the device is
     * found.
     */
    ProductType productType = ProductType.IPC;

    PushMsg pushMsg;
    VideoDataType dataType;
    String file_path;
    String device_id;
    /**
     * Defaults to 1 when the caller gives no channel, as the file-path entry point does.
     */
    int channel = 1;

    public static void startActivity(Context context, String device_id, int channel, VideoDataType dataType, PushMsg pushMsg) {
        Intent intent = new Intent();
        intent.putExtra("device_id", device_id);
        // VideoDataType and PushMsg travel as Serializable extras and are cast back in initData.
        intent.putExtra("data_type", dataType);
        intent.putExtra("push_msg", pushMsg);
        intent.putExtra("channel", channel);
        intent.setClass(context, LocalAlarmRecordActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String device_id, VideoDataType dataType, String file_path) {
        Intent intent = new Intent();
        intent.putExtra("device_id", device_id);
        intent.putExtra("data_type", dataType);
        intent.putExtra("file_path", file_path);
        intent.setClass(context, LocalAlarmRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        ButterKnife.bind(this);
        // initData runs first because the fragment built in initFragment takes every one of its
        // arguments from these fields.
        initData();
        initView();
        initFragment();

        Device device = DeviceCache.getInstance().getDevice(device_id);
        // Checked after the fragment is placed; the lock applies only to ring devices, and other
        // devices keep following rotation.
        if (DeviceHelper.isRing(device)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    private void initView() {
        // Hidden with GONE, so these buttons take no space and cannot be tapped; their ids stay in
        // the click binding but can only reach the default branch.
        imageRightFirst.setVisibility(View.GONE);
        imageRightSecond.setVisibility(View.GONE);
    }

    private void initData() {
        device_id = getIntent().getStringExtra("device_id");
        dataType = (VideoDataType) getIntent().getSerializableExtra("data_type");
        pushMsg = (PushMsg) getIntent().getSerializableExtra("push_msg");
        // An extra that the chosen entry point did not set comes back null, for example file_path
        // on the push-message path and push_msg on the file-path path.
        file_path = getIntent().getStringExtra("file_path");
        channel = getIntent().getIntExtra("channel",1);
        Device device = DeviceCache.getInstance().getDevice(device_id);
        if (device != null) {
            List<ProductType> typeList = device.getProductTypes();
            // Only the first entry of the device's product type list is used.
            productType = typeList.get(0);
        }
    }

    private void initFragment() {
        Fragment fragment = new CloudAndSdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device_id);
        bundle.putSerializable("data_type", dataType);
        bundle.putSerializable("push_msg", pushMsg);
        bundle.putString("file_path", file_path);
        bundle.putInt("channel", channel);
        fragment.setArguments(bundle);
        // Replaces whatever occupies video_main, and commitAllowingStateLoss avoids an exception
        // if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.video_main, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the title bar and divider and leaves full screen; any other
        // orientation hides them and enters full screen.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            videoTitleBar.setVisibility(View.VISIBLE);
            title_divider.setVisibility(View.VISIBLE);
            cancelFullScreen(this);
        } else {
            videoTitleBar.setVisibility(View.GONE);
            title_divider.setVisibility(View.GONE);
            setFullScreen(this);
        }
    }

    @OnClick({R.id.image_left_video, R.id.image_right_first, R.id.image_right_second})
    public void onClick(View v) {
        switch (v.getId()) {
            // Back is the only id with an action; the other two bound ids fall through to default.
            case R.id.image_left_video:
                doBack();
                break;
            default:
                break;
        }
    }
}
