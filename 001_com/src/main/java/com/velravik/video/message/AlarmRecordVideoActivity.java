/*
 * Shows the video for one alarm message: it reads a device id and push message from the launching
 * intent, places a fragment built from them into the layout container, and switches the window
 * between a titled portrait layout and an immersive full-screen landscape layout. The last
 * orientation reported by a configuration change is kept so onResume can reapply the same window
 * state. Back first returns a landscape request to portrait before leaving.
 */
package com.velravik.video.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garviza.common.base.BaseActivity;
import com.garviza.smarthome.R;
import com.garviza.smarthome.databinding.ActivityMsgVideoBinding;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.player.constant.VideoDataType;

public class AlarmRecordVideoActivity extends BaseActivity {
    public static final String EXTRA_PUSH_MSG = "EXTRA_PUSH_MSG";
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    public static final String EXTRA_CHANNEL_NO = "EXTRA_CHANNEL_NO";
    protected WarnRecordFragment warnRecordFragment;
    protected PushMsg msg;
    protected String deviceId;
    /**
     * Last orientation from onConfigurationChanged; stays 0 until the first change, which onResume
     * treats like portrait since it is not ORIENTATION_LANDSCAPE.
     */
    private int newOrientation;

    protected ActivityMsgVideoBinding mBinding;

    /**
     * Any orientation other than landscape, including undefined, takes the portrait branch, so the
     * two branches keep title bar visibility and the full-screen flags in step.
     */
    private void setOrientationChanged(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBinding.rlPortraitTitleBar.setVisibility(View.GONE);
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Sticky immersive mode hides the status and navigation bars while a swipe shows them
            // briefly; the layout flags lay content out as if the bars were gone, so the video
            // does not shift when they appear.
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            mBinding.rlPortraitTitleBar.setVisibility(View.VISIBLE);
            this.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static void startAcitivity(Context context, String deviceId, PushMsg msg) {
        Intent intent = new Intent(context, AlarmRecordVideoActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_PUSH_MSG, msg);
        context.startActivity(intent);
    }

    public void initData() {
        // Null when the intent carries no message extra; the fragment is then built with a null
        // message.
        msg = (PushMsg) getIntent().getSerializableExtra(EXTRA_PUSH_MSG);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
    }

    public void initView() {
        mBinding.btnBack.setOnClickListener(v -> onBackPressed());

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replace rather than add, so a repeat call swaps out the old fragment; allowing state
        // loss avoids an exception if the state was already saved.
        warnRecordFragment = WarnRecordFragment.newInstance(deviceId,  VideoDataType.CLOUD_SINGLE, msg);
        transaction.replace(R.id.fl_fragment, warnRecordFragment);
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onBackPressed() {

        // Only when landscape was explicitly requested does Back rotate to portrait and keep the
        // activity open; from any other request, including the USER mode set in onCreate, Back
        // leaves normally.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        newOrientation = newConfig.orientation;
        Log.e("WARN", "onResume newConfig.orientation: " + newOrientation);
        // The fragment gets the new configuration before the window flags change, and is skipped
        // if initView has not created it yet.
        if (warnRecordFragment != null) {
            warnRecordFragment.onConfigurationChanged(newConfig);
        }
        setOrientationChanged(newOrientation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the video plays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBinding = ActivityMsgVideoBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setNeedDealLocalModeStatus(false);
        // Order matters: the binding must exist before initView touches its views, and initData
        // must fill deviceId and msg before initView passes them to the fragment.
        initData();
        initView();
        // Lets rotation follow the sensor within the user's rotation setting.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    public void onResume() {
        Log.e("WARN", "Activity onResume mOrientation: " + newOrientation);
        super.onResume();
        // Reapplies the stored window state on each return, so a landscape session comes back full
        // screen.
        setOrientationChanged(newOrientation);
    }
}
