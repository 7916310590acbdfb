/*
 * Hosts a player screen that swaps between two CloudAndSdFragment instances, one for cloud
 * recordings and one for device storage recordings, for the device whose id comes in the launching
 * intent. onCreate reads the intent and fits the title bar to the cached device. It then builds
 * both fragments with the same arguments apart from data_type and shows the cloud one. The two
 * title check boxes act as paired tabs: checking one unchecks the other, swaps the icon and calls
 * switchFragment, which records mCurrentType so the icon click reaches the visible fragment.
 */
package com.velravik.video.player.category.cloud_sd;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.constant.VideoDataType;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * 云视频 & sd卡视频 播放界面
 */

public class CloudAndSdActivity extends VideoBaseActivity implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "CloudAndSdActivity";
    @BindView(R.id.cloud_sd_back) ImageView cloudSdBack;
    @BindView(R.id.title_center_left) CheckBox titleCenterLeft;
    @BindView(R.id.title_center_right) CheckBox titleCenterRight;
    @BindView(R.id.cloud_sd_cloud) ImageView cloudSdCloud;
    @BindView(R.id.cloud_sd_fragment) RelativeLayout cloudSdFragment;
    @BindView(R.id.cloud_sd_title_bar) RelativeLayout videoTitleBar;
    @BindView(R.id.layout_video_divider) View title_divider;
    @BindView(R.id.title_layout) LinearLayout titleLayout;
    @BindView(R.id.title_single) TextView titleSingle;

    String device_id;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    CloudAndSdFragment cloudFragment;
    CloudAndSdFragment sdFragment;
    int orientation;

    /**
     * The default of 1 is overwritten by initData from the "channel" extra, which also falls back
     * to 1, and is passed unchanged to both fragments.
     */
    int channel = 1;

    /**
     * True while the storage tab is selected and false for cloud; only onCheckedChanged sets it.
     */
    boolean isRightSelect;

    /**
     * Starts as CLOUD to match the fragment initFragment shows first, and decides which fragment
     * handles a click on the cloud icon.
     */
    VideoDataType mCurrentType = VideoDataType.CLOUD;


    /**
     * Only the device id is put in the intent, so screens started this way get channel 1 from
     * initData.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.putExtra("device_id", deviceId);
        intent.setClass(context, CloudAndSdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUi();
        setContentView(R.layout.activity_cloud_sd_player);
        // Binding must come before initData and initFragment, because both read bound views such
        // as titleCenterRight, titleLayout and videoTitleBar.
        ButterKnife.bind(this);
        //getData
        initData();
        initFragment();
        titleCenterLeft.setOnCheckedChangeListener(this);
        titleCenterRight.setOnCheckedChangeListener(this);
        //the cloud tab is shown first, so it can't be selected again
        titleCenterLeft.setEnabled(false);
    }

    private void initData() {
        device_id = getIntent().getStringExtra("device_id");
        channel = getIntent().getIntExtra("channel", 1);
        if (device_id != null) {
            // For devices whose product types include NVR, the right tab shows the hard-record
            // label in place of the layout's text.
            if (DeviceCache.getInstance().getDevice(device_id).getProductTypes().contains(ProductType.NVR)) {
                titleCenterRight.setText(R.string.hard_record);
            }
        }
        //initLayout
        dynamicLayout();
    }

    private void dynamicLayout() {
        Device device = DeviceCache.getInstance().getDevice(device_id);
        //1.非本地sd卡录制 隐藏
        if (!DeviceFeatureHelper.isSupportSD(device)) {
            // Without storage support, the two-tab layout gives way to a single cloud-video title,
            // so the storage tab can't be reached.
            titleLayout.setVisibility(View.GONE);
            titleSingle.setVisibility(View.VISIBLE);
            titleSingle.setText(R.string.cloud_video);
        }
        //2.分享 decice 没有云服务账号
        if (DeviceHelper.isMyDevice(device) || !DeviceHelper.isGarage(device)) {
            cloudSdCloud.setVisibility(View.VISIBLE);
        } else {
            cloudSdCloud.setVisibility(View.GONE);
        }
    }

    /**
     * init fragment
     */
    private void initFragment() {
        // Both fragments are built once and kept in fields, so switching tabs reuses the same
        // instances.
        cloudFragment = new CloudAndSdFragment();
        sdFragment = new CloudAndSdFragment();

        //cloud fragment
        Bundle bundleCloud = new Bundle();
        bundleCloud.putString("device_id", device_id);
        bundleCloud.putSerializable("data_type", VideoDataType.CLOUD);
        bundleCloud.putInt("channel", channel);
        // Each fragment receives the title bar's bottom edge, its top plus its height, as
        // "height".
        bundleCloud.putInt("height", videoTitleBar.getHeight() + videoTitleBar.getTop());
        cloudFragment.setArguments(bundleCloud);

        //sd fragment
        Bundle bundleSd = new Bundle();
        bundleSd.putString("device_id", device_id);
        bundleSd.putSerializable("data_type", VideoDataType.DISK);
        bundleSd.putInt("channel", channel);
        bundleSd.putInt("height", videoTitleBar.getHeight() + videoTitleBar.getTop());
        sdFragment.setArguments(bundleSd);

        replaceFragment(cloudFragment);
    }

    @OnClick({R.id.cloud_sd_back, R.id.cloud_sd_cloud})
    public void onClick(View view) {
        switch (view.getId()) {
            //1.返回
            case R.id.cloud_sd_back:
                doBack();
                break;
            //2.点击云图标
            case R.id.cloud_sd_cloud:
                // The icon's action follows the visible fragment: cloud gets onClickCloud, storage
                // gets onClickSdInfo.
                if (mCurrentType == VideoDataType.CLOUD) {
                    cloudFragment.onClickCloud();
                } else {
                    sdFragment.onClickSdInfo();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.title_center_left:
                // setChecked on the other box fires this listener for that box before the lines
                // below run, so the statements after it set the final state for this tab.
                titleCenterRight.setChecked(!isChecked);
                titleCenterLeft.setEnabled(false);
                titleCenterRight.setEnabled(true);
                //换图标
                cloudSdCloud.setImageResource(R.drawable.cloud);
                switchFragment(VideoDataType.CLOUD);
                isRightSelect = false;
                Device device = DeviceCache.getInstance().getDevice(device_id);
                // This is the same visibility rule as dynamicLayout, applied again because the
                // storage branch forces the icon visible.
                if (DeviceHelper.isMyDevice(device) || !DeviceHelper.isGarage(device)) {
                    cloudSdCloud.setVisibility(View.VISIBLE);
                } else {
                    cloudSdCloud.setVisibility(View.GONE);
                }
                break;
            case R.id.title_center_right:
                titleCenterLeft.setChecked(!isChecked);
                titleCenterLeft.setEnabled(true);
                titleCenterRight.setEnabled(false);
                // The storage tab always shows the icon, with the disk image, whoever owns the
                // device.
                cloudSdCloud.setVisibility(View.VISIBLE);
                cloudSdCloud.setImageResource(R.drawable.disk);
                switchFragment(VideoDataType.DISK);
                isRightSelect = true;
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = getResources().getConfiguration().orientation;
        // 1 is Configuration.ORIENTATION_PORTRAIT. Portrait restores the title bar and divider and
        // leaves full screen, while any other orientation hides them and goes full screen.
        if (orientation == 1) {
            videoTitleBar.setVisibility(View.VISIBLE);
            title_divider.setVisibility(View.VISIBLE);
            cancelFullScreen(this);
        } else {
            videoTitleBar.setVisibility(View.GONE);
            title_divider.setVisibility(View.GONE);
            setFullScreen(this);
        }
    }

    /**
     * Any value other than CLOUD or DISK leaves both the shown fragment and mCurrentType
     * unchanged.
     */
    void switchFragment(VideoDataType dataType) {
        switch (dataType) {
            case CLOUD:
                replaceFragment(cloudFragment);
                mCurrentType = VideoDataType.CLOUD;
                break;
            case DISK:
                replaceFragment(sdFragment);
                mCurrentType = VideoDataType.DISK;
                break;
        }
    }

    /**
     * replace fragment
     */
    private void replaceFragment(CloudAndSdFragment cloudAndSdFragment) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the swap go ahead after the activity's state has been
        // saved, though the change may then be lost if that state is restored.
        fragmentTransaction.replace(R.id.cloud_sd_fragment, cloudAndSdFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued and displayed Crouton messages are cancelled when the screen is destroyed.
        Crouton.cancelAllCroutons();
    }
}
