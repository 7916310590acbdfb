/*
 * Plays a hub-and-camera device in one screen, with a title switch that flips the content area
 * between a video fragment (left) and a hub detail fragment (right). Callers start it through one
 * of two static helpers, which put the device id and an origin flag into the intent. onCreate
 * reads these, decides whether the share button shows, and then shows the video side. Each
 * fragment is created once and reused on later switches, and mCurrentFragment records which one is
 * on screen so the settings button can tell that content is present. Rotation toggles the title
 * area and full-screen mode.
 */
package com.velravik.video.player.category.ipc_hub;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.hub.view.HubDetailFragment;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.ipc.VideoFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.view.ClickImageView;
import com.velravik.video.widget.titleswitch.OnTitleSwitchListener;
import com.velravik.video.widget.titleswitch.TitleSwitch;
import com.velravik.video.widget.titleswitch.TitleSwitchState;

import java.util.ArrayList;

/**
 * （hub+ipc）播放界面
 */
public class IpcHubActivity extends VideoBaseActivity implements OnTitleSwitchListener {

    @BindView(R.id.title_switch)
    public TitleSwitch mTitleSwitch;

    @BindView(R.id.image_left_video)
    public ImageView mBackBtn;

    @BindView(R.id.imgbtn_settings)
    public ImageView mSettingsBtn;

    @BindView(R.id.title_layout)
    RelativeLayout mTitleLayout;

    @BindView(R.id.layout_video_divider)
    View mDivider;

    /**
     * Created lazily on the first right-side selection and kept for later switches.
     */
    private HubDetailFragment mHubFragment;
    private Fragment mCurrentFragment;
    private FragmentManager mFm;
    @BindView(R.id.image_right_second)
    ClickImageView imgshare;
    /**
     * Origin flag from the intent: 0 when opened from the list, 2 otherwise, and 2 when the extra
     * is absent.
     */
    int from;


    public static void startActivity(Context context, String deviceId, boolean isFromList) {
        Intent intent = new Intent(context, IpcHubActivity.class);
        intent.putExtra("device_id", deviceId);
        // The flag is 0 for a list launch and 2 for any other; initDatas reads it back with 2 as
        // its default.
        intent.putExtra("from_list", isFromList ? 0 : 2);
        context.startActivity(intent);
    }

    public static void startPlayingActivity(Activity activity, String deviceId, View view, boolean fromList) {
        // Uses deviceId as the shared-element transition name, so the opened screen's matching
        // view must carry the same name for the animation to connect.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, view, deviceId);
        Intent mIntent = new Intent(activity, IpcHubActivity.class);
        mIntent.putExtra("from_list", fromList ? 0 : 2);
        mIntent.putExtra("device_id", deviceId);
        activity.startActivity(mIntent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipc_hub);
        ButterKnife.bind(this);

        // initDatas must run before the default tab is chosen below, because the video fragment's
        // arguments are built from device_id and from.
        initDatas();
        initViews();

        //设置默认fragment
        changeTitleState(TitleSwitchState.LEFT_SELECTED);
    }

    private void initDatas() {
        from = getIntent().getIntExtra("from_list", 2);
        device_id = getIntent().getStringExtra("device_id");
        mFm = getSupportFragmentManager();

        Device device = DeviceCache.getInstance().getDevice(device_id);
        // Only devices this account owns get the share button; INVISIBLE rather than GONE keeps
        // its space in the title bar.
        if (DeviceHelper.isMyDevice(device)) {
            imgshare.setVisibility(View.VISIBLE);
        } else {
            imgshare.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews() {
        mTitleSwitch.setOnTitleSwitchListener(this);
    }

    @OnClick(R.id.image_left_video)
    void onClickBack() {
        doBack();
    }

    @OnClick(R.id.imgbtn_settings)
    void onClickSettings() {
        // Settings open only once a fragment has been placed, which changeTitleState does during
        // onCreate.
        if (mCurrentFragment != null) {
            SettingActivity.toSettingActivity(this, device_id);
        }
    }

    @OnClick(R.id.image_right_second)
    void onClickShare() {
        // Starts the share flow with an empty friend list.
        QrScanActivity.startActivity(this, device_id, new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the current resource configuration rather than newConfig; portrait shows the title
        // bar and divider and leaves full screen, and any other orientation hides them and goes
        // full screen.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            mTitleLayout.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            cancelFullScreen(this);
        } else {
            mTitleLayout.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            setFullScreen(this);
        }
    }

    private void changeTitleState(TitleSwitchState state) {
        if (state == TitleSwitchState.LEFT_SELECTED) {
            // fragment is a field inherited from VideoBaseActivity; it is built once with the
            // device id, the origin flag and the IPC_HUB data type.
            if (fragment == null) {
                fragment = new VideoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("device_id", device_id);
                bundle.putInt("from_list", from);
                bundle.putSerializable("data_type", VideoDataType.IPC_HUB);
                fragment.setArguments(bundle);
            } else {
                // On reuse the origin flag is forced to 2, so only the first display carries the
                // intent's value: when launched from the list, the first show passes 0, and after
                // switching right and back left the same fragment sees 2.
                fragment.getArguments().putInt("from_list", 2);
            }
            // commitAllowingStateLoss lets the swap go through even after the activity state was
            // saved, at the cost that the change may not survive a restore.
            mFm.beginTransaction().replace(R.id.fragment_content, fragment).commitAllowingStateLoss();
            mCurrentFragment = fragment;
        } else if (state == TitleSwitchState.RIGHT_SELECTED) {
            if (mHubFragment == null) {
                mHubFragment = HubDetailFragment.newInstance(device_id);
            }
            mFm.beginTransaction().replace(R.id.fragment_content, mHubFragment).commitAllowingStateLoss();
            mCurrentFragment = mHubFragment;
        }
    }

    @Override
    public void onTitleSwitch(TitleSwitchState state) {
        changeTitleState(state);
    }

}
