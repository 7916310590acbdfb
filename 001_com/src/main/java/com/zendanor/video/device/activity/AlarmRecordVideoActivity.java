/*
 * Screen that plays the cloud video for one alarm push message. startAcitivity puts a device id
 * and PushMsg into the intent; onCreate reads them back and places a WarnRecordFragment in
 * fl_fragment with the CLOUD_SINGLE data type. Configuration changes go to that fragment and also
 * switch the window between a portrait layout that shows the title bar and an immersive landscape
 * layout that hides it.
 */
package com.zendanor.video.device.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.videotype.WarnRecordFragment;

public class AlarmRecordVideoActivity extends BaseActivity {

    public static final String EXTRA_PUSH_MSG = "EXTRA_PUSH_MSG";
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    public static final String EXTRA_CHANNEL_NO = "EXTRA_CHANNEL_NO";

    @BindView(R.id.btn_back)
    ImageView ivBackBtn;
    @BindView(R.id.rl_portrait_title_bar)
    RelativeLayout rlPortraitTitleBar;
    /**
     * Last orientation reported by onConfigurationChanged; it stays 0 until the first change, and
     * since 0 is not landscape, onResume then applies the portrait layout.
     */
    private int newOrientation;

    WarnRecordFragment warnRecordFragment;

    PushMsg msg;

    String deviceId;

    public static void startAcitivity(Context context, String deviceId, PushMsg pushMsg) {
        Intent intent = new Intent(context, AlarmRecordVideoActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        // initData reads this back with getSerializableExtra and a cast, so both sides depend on
        // PushMsg travelling as a Serializable.
        intent.putExtra(EXTRA_PUSH_MSG, pushMsg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while this window is shown during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_msg_video);
        // Binding must follow setContentView so that btn_back and the title bar already exist in
        // the inflated layout.
        ButterKnife.bind(this);
        // initData has to run first because initView builds the fragment from msg and deviceId.
        initData();
        initView();
        // SCREEN_ORIENTATION_USER lets the sensor and the user's rotation setting pick the
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    protected void onResume() {
        Log.e("WARN", "Activity onResume mOrientation: " + newOrientation);
        super.onResume();
        // Re-applies the window layout for the stored orientation each time the screen comes back
        // to the foreground.
        setOrientationChanged(newOrientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        newOrientation = newConfig.orientation;
        Log.e("WARN", "onResume newConfig.orientation: " + newOrientation);
        if (warnRecordFragment != null) {
            // The fragment gets the same configuration so its own layout follows the rotation
            // before the window flags change here.
            warnRecordFragment.onConfigurationChanged(newConfig);
        }
        setOrientationChanged(newOrientation);
    }


    private void setOrientationChanged(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlPortraitTitleBar.setVisibility(View.GONE);
            // Landscape uses FLAG_FULLSCREEN plus the immersive sticky flags, which hide the
            // status and navigation bars; a swipe from the edge shows them only briefly.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            rlPortraitTitleBar.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag set in the landscape branch.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }
    }

    private void initData() {
        msg = (PushMsg) getIntent().getSerializableExtra(EXTRA_PUSH_MSG);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        warnRecordFragment = WarnRecordFragment.newInstance(deviceId, VideoDataType.CLOUD_SINGLE, msg);
        fragmentTransaction.replace(R.id.fl_fragment, warnRecordFragment);
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // but then the transaction can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the requested orientation is SCREEN_ORIENTATION_LANDSCAPE, back asks for portrait
        // and stays on this screen; any other requested value leaves normally.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
}
