/*
 * Shows recorded video for one device and switches between a cloud list and a disk list, using two
 * check boxes as a tab pair. The device id comes in as the extra set by startActivity and is
 * looked up in DeviceCache. It is also passed to two CloudAndSdFragment instances that are created
 * once and swapped into vp_fragment. In landscape the title bar and tab row are hidden and the
 * window goes fullscreen, and back returns to portrait instead of leaving. A screenshot receiver
 * lives from onCreate to onDestroy and forwards file paths to one listener.
 */
package com.zendanor.video.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.listener.OnCaptureBroadcastListener;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.device.videotype.CloudAndSdFragment;

public class CloudAndSdActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.btn_left_frag)
    CheckBox btnLeftFrag;
    @BindView(R.id.btn_right_frag)
    CheckBox btnRightFrag;

    @BindView(R.id.vp_fragment)
    RelativeLayout mViewPager;

    @BindView(R.id.rl_portrait_title_bar)
    View mRlTitleBar;

    @BindView(R.id.rl_frag_change)
    View mRlFragChange;

    @BindView(R.id.btn_right)
    ImageView btnCloud;

    private CloudAndSdFragment sdVideoFragment;
    private CloudAndSdFragment cloudVideoFragment;

    String device_id;
    /**
     * Starts as CLOUD to match the fragment that initView shows first.
     */
    VideoDataType mCurrentType = VideoDataType.CLOUD;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    Device device;
    boolean isRightSelect;
    CaptureReceiver captureReceiver;
    /**
     * Assumed launch orientation; setOrientationChanged compares each new orientation against it,
     * so only real changes toggle the views.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private OnCaptureBroadcastListener onCaptureBroadcastListener;

    /**
     * The extra key "device_id" must match the key initData reads.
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
        setContentView(R.layout.activity_cloudand_sd);
        // Binding has to come before initView, which uses btnLeftFrag and btnRightFrag.
        ButterKnife.bind(this);
        // Must precede initView, because both fragments are built with device_id.
        initData();
        initView();
    }

    private void initView() {
        // Both fragments are built once, so switching tabs reuses the same instances instead of
        // building new ones.
        cloudVideoFragment = CloudAndSdFragment.newInstance(device_id, VideoDataType.CLOUD);
        sdVideoFragment = CloudAndSdFragment.newInstance(device_id, VideoDataType.DISK);
        btnLeftFrag.setOnCheckedChangeListener(this);
        btnRightFrag.setOnCheckedChangeListener(this);
        replaceFragment(cloudVideoFragment);
    }

    private void initData() {
        device_id = getIntent().getStringExtra("device_id");
        device = DeviceCache.getInstance().getDevice(device_id);
        registerReceiver();
    }

    private void setControlBtnEnable(boolean enable) {
        btnLeftFrag.setEnabled(enable);
        btnRightFrag.setEnabled(enable);
        btnCloud.setEnabled(enable);
    }

    /**
     * Any other enum value leaves both the shown fragment and mCurrentType unchanged.
     */
    void switchFragment(VideoDataType type) {
        switch (type) {
            case CLOUD:
                replaceFragment(cloudVideoFragment);
                mCurrentType = VideoDataType.CLOUD;
                break;
            case DISK:
                replaceFragment(sdVideoFragment);
                mCurrentType = VideoDataType.DISK;
                break;
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBackBtn() {
        finish();
    }

    @OnClick(R.id.btn_right)
    void onClickCloud() {
        // Needs the device to be in DeviceCache with at least one product type, because the first
        // product type picks the service type.
        OrderDetailWebViewActivity.startActivityForAddService(this,
                device_id,
                DeviceHelper.getServiceType(device.getProductTypes().get(0)),
                device.getAlias(),
                ClassCodeUtil.convertClassCode(device.getDeviceType()),
                false,
                0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    private void replaceFragment(CloudAndSdFragment fragment) {
        // commitAllowingStateLoss lets a switch go through even after state is saved; the cost is
        // that the change may not survive a restore.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.vp_fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the layout in step when the activity handles an orientation change in place rather
        // than being recreated.
        setOrientationChanged(newConfig.orientation);
    }

    @Override
    public void onBackPressed() {
        // In portrait, back closes the activity. In landscape, it only requests portrait, so the
        // user has to press back a second time to leave.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setOrientationChanged(int orientation) {
        // An unchanged orientation is ignored. A value that is neither landscape nor portrait is
        // still recorded, but no view changes.
        if (orientation != mOrientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mRlTitleBar.setVisibility(View.GONE);
                mRlFragChange.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mRlTitleBar.setVisibility(View.VISIBLE);
                mRlFragChange.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mOrientation = orientation;
        }
    }

    /**
     * The null check keeps a second call from registering a second receiver; the action string
     * must match the sender's exactly.
     */
    void registerReceiver() {
        IntentFilter filter = new IntentFilter("Action_Screent_Shot");
        if (captureReceiver == null) {
            captureReceiver = new CaptureReceiver();
            registerReceiver(captureReceiver, filter);
        }
    }

    void unRegisterReceiver() {
        if (captureReceiver != null) {
            unregisterReceiver(captureReceiver);
            captureReceiver = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int id = compoundButton.getId();
        if (id == R.id.btn_left_frag) {
            btnRightFrag.setChecked(!b);
            btnLeftFrag.setEnabled(false);
            btnRightFrag.setEnabled(true);
            switchFragment(VideoDataType.CLOUD);
            isRightSelect = false;
            btnCloud.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_right_frag) {
            btnLeftFrag.setChecked(!b);
            btnLeftFrag.setEnabled(true);
            btnRightFrag.setEnabled(false);
            switchFragment(VideoDataType.DISK);
            isRightSelect = true;
            btnCloud.setVisibility(View.GONE);
        }
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops forwarding.
     */
    public void setOnCaptureBroadcastListener(OnCaptureBroadcastListener onCaptureBroadcastListener) {
        this.onCaptureBroadcastListener = onCaptureBroadcastListener;
    }

    class CaptureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("Action_Screent_Shot".equals(intent.getAction())) {
                String path = intent.getStringExtra("Extra_File_Path");
                // Paths that contain "$$" are dropped and never reach the listener.
                if (!path.contains("$$")) {
                    if (onCaptureBroadcastListener != null) {
                        onCaptureBroadcastListener.onCaptureBroadcastBack(path);
                    }
                }
            }
        }
    }
}
