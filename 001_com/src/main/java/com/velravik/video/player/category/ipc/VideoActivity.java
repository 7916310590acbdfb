/*
 * Plays one device on a page with a title bar and keeps the title in sync with the device alias.
 * The static launchers put a device id and an origin flag into an Intent. onCreate binds the title
 * bar views, then initData looks the device up and keeps its first product type, and initFragment
 * picks the player fragment from that type. Rotation to landscape hides the title bar and goes
 * full screen; portrait restores both. The title bar buttons lead back, to device settings, or to
 * sharing.
 */
package com.velravik.video.player.category.ipc;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.garviza.app.ui.home.AppHomeActivity;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.garage.GarageDoorFragment;
import com.velravik.video.player.category.nvr_dvr.NvrAndDvrFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.preference.GlobalPrefs;
import com.velravik.video.settings.SettingActivity;
import com.garviza.app.ui.settings.share.AppShareByAccountActivity;
import com.velravik.video.tip.DoorDialog;
import com.zendanor.video.util.ToastUtil;

public class VideoActivity extends VideoBaseActivity {
    private static final String TAG = "VideoActivity";
    /**
     * Starts as IPC; initData replaces it with the device's first product type, and initFragment
     * switches on it.
     */
    ProductType productType = ProductType.IPC;
    /**
     * Updated on each configuration change and used to choose between the title bar layout and
     * full screen.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Sent as the "from_list" extra: FROM_LIST when launched for a camera, FROM_OTHER otherwise,
     * and passed on to the fragment.
     */
    public static final int FROM_LIST = 0;
    public static final int FROM_OTHER = 2;
    int from;
    /**
     * These fields are filled by ButterKnife.bind in onCreate; initData writes to title, so
     * binding must come first.
     */
    @BindView(R.id.video_title_bar)
    RelativeLayout videoTitleBar;
    @BindView(R.id.image_left_video)
    ImageView imageLeftVideo;
    @BindView(R.id.image_right_first)
    ImageView imageRightFirst;
    /**
     * This id comes from butterknife's R class rather than the app's own R.
     */
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.image_right_second)
    public ImageView imageRightSecond;

    @BindView(R.id.video_title_divider)
    View title_divider;

    /**
     * Starts the player without a transition; the extras match those that initData reads.
     */
    public static void startPlayingActivity(Activity activity, String device_id, boolean is_camera) {
        Log.i(TAG, "startPlayingActivity device_id=" + device_id);
        Intent intent = new Intent();
        intent.putExtra("from_list", is_camera ? FROM_LIST : FROM_OTHER);
        intent.putExtra("device_id", device_id);
        intent.setClass(activity, VideoActivity.class);
        activity.startActivity(intent);

        if (activity instanceof AppHomeActivity) {
        }
    }

    public static void startPlayingActivity(final Activity activity, final String device_id, View imageView, boolean is_camera) {
        Log.i(TAG, "startPlayingActivity LOLLIPOP device_id=" + device_id);
        // The device id is also the shared element's transition name, so the receiving view must
        // use the same name.
        ActivityOptions lolliPopOptions = ActivityOptions.makeSceneTransitionAnimation(activity, imageView, device_id);
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("from_list", is_camera ? FROM_LIST : FROM_OTHER);
        intent.putExtra("device_id", device_id);
        activity.startActivity(intent, lolliPopOptions.toBundle());
        if (activity instanceof AppHomeActivity) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The class loader is set before super.onCreate restores saved state, so parcelled app
        // classes can be resolved.
        if (null != savedInstanceState) {
            ClassLoader classLoader = this.getClass().getClassLoader();
            savedInstanceState.setClassLoader(classLoader);
        }
        super.onCreate(savedInstanceState);

        hideSystemUi(); //隐藏系统原生标题栏
        setContentView(R.layout.activity_video_main);

        // Binding must follow setContentView so the title bar views exist, and must precede
        // initData, which sets the title text.
        ButterKnife.bind(this);

        initData();
        initFragment();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so an alias changed meanwhile (for example in
        // settings) replaces the title set in initData.
        Device device = DeviceCache.getInstance().getDevice(device_id);
        if (device != null) {
            title.setText(device.getAlias());
        }
    }

    private void initData() {
        // Without the extra, the origin falls back to FROM_OTHER.
        from = getIntent().getIntExtra("from_list", FROM_OTHER);
        device_id = getIntent().getStringExtra("device_id");
        Device device = DeviceCache.getInstance().getDevice(device_id);

        // An unknown id ends the screen with a toast; initFragment still runs afterwards with the
        // default IPC type.
        if (device == null) {
            Log.e(TAG, "initData device is null device_id=" + device_id);
            ToastUtil.showToast(this, R.string.err_something_wrong);
            finish();
            return;
        }


        if (device.getDeviceType() == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA) {

            // Defaults to 1, so the guide shows each time until OK stores 0.
            int showTip = GlobalPrefs.getPreferences(HQApplication.mContext).getInt("show_door_guide_gif", 1);
            if (showTip == 1) {
                DoorDialog dialog = DoorDialog.create(this)
                        .hasButtonCancel(false)
                        .setInfoTitle("Garage Door Control")
                        .onDialogClick(new DoorDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(DoorDialog dialog, View view, DoorDialog.BUTTON buttonType) {
                                // Only OK persists the flag and closes the dialog; there is no
                                // cancel button and outside touches are disabled.
                                if (buttonType == DoorDialog.BUTTON.OK) {
                                    GlobalPrefs.getPreferences(HQApplication.mContext).putInt("show_door_guide_gif", 0);
                                    dialog.dismiss();
                                }
                            }
                        });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }

        if (device != null) {
            title.setText(device.getAlias());

            List<ProductType> productTypeList = device.getProductTypes();
            // The first product type alone picks the fragment; an empty list would throw
            // IndexOutOfBoundsException.
            productType = productTypeList.get(0);
        }
    }

    //init fragment
    private void initFragment() {
        // Product types the switch does not list fall back to a VideoFragment with ONLINE_IPC
        // data.
        VideoDataType dataType = VideoDataType.ONLINE_IPC;
        fragment = new VideoFragment();
        switch (productType) {
            case IPC:
                fragment = new VideoFragment();
                dataType = VideoDataType.ONLINE_IPC;
                break;
            case NVR:
            case DVR:
                fragment = new NvrAndDvrFragment();
                dataType = VideoDataType.ONLINE_NVR;
                break;
            case VISUAL_GARAGE_DOOR:
                fragment = new GarageDoorFragment();
                dataType = VideoDataType.GARAGE;
                break;
        }

        // Device id, data type and origin flag are the fragment's arguments.
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device_id);
        bundle.putSerializable("data_type", dataType);
        bundle.putInt("from_list", from);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss commits even after state has been saved, so the fragment could
        // be missing after a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_main, fragment)
                .commitAllowingStateLoss();
    }

    //监听屏幕切换
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The orientation is read from the current resources; portrait shows the title bar and
        // leaves full screen, and any other value hides it and enters full screen.
        orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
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
    public void onClick(View view) {
        // Clicks are routed by view id; the three ids match those in the @OnClick list.
        switch (view.getId()) {
            case R.id.image_left_video:
                doBack();
                break;
            case R.id.image_right_first:
                setting();
                break;
            case R.id.image_right_second:
                shareDevice();
                break;
            default:
                break;
        }
    }

    /**
     * Only a VideoFragment is told that settings are being opened; NVR/DVR and garage fragments
     * open settings without that flag. The flag is set before the launch, so it is already true
     * when the settings page covers this one.
     */
    private void setting() {

        //是否进入设置界面 不退出video播放页面
        if (fragment instanceof VideoFragment) {
            ((VideoFragment) fragment).setIsEnterSetting(true);
        }
        SettingActivity.toSettingActivity(this, device_id);
    }

    /**
     * Opens account-based sharing for the same device id.
     */
    private void shareDevice() {
        AppShareByAccountActivity.startActivity(this, device_id);
    }

}
