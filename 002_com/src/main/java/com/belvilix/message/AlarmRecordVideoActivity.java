/*
 * Hosts a WarnRecordFragment for one device id and pushed message, and manages only the window
 * around it. startAcitivity passes both values as extras; onCreate reads them in initData and
 * then, in initView, builds the fragment in cloud-single mode. While the activity is resumed the
 * screen stays on and the user may rotate; in landscape the title bar is hidden and the window
 * goes full screen.
 */
package com.belvilix.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.player.constant.VideoDataType;

import java.util.Map;

public class AlarmRecordVideoActivity extends DoorBellBaseActivity {
    private static final String TAG = "AlarmRecordVideoActivity";
    public static final String EXTRA_PUSH_MSG = "EXTRA_PUSH_MSG";
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    public static final String EXTRA_CHANNEL_NO = "EXTRA_CHANNEL_NO";
    @BindView(R.id.btn_back)
    ImageView ivBackBtn;
    @BindView(R.id.rl_portrait_title_bar)
    RelativeLayout rlPortraitTitleBar;
    String deviceId;
    PushMsg msg;
    WarnRecordFragment warnRecordFragment;


    public static void startAcitivity(Context context, String deviceId, PushMsg msg) {
        Intent intent = new Intent(context, AlarmRecordVideoActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        // initData reads this extra back with getSerializableExtra, so both sides must agree on
        // the extra type.
        intent.putExtra(EXTRA_PUSH_MSG, msg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_video);
        ButterKnife.bind(this);
        Log.e(TAG, TAG + "-->> onCreate() ");
        // initData must run before initView, which passes deviceId and msg on to the fragment; in
        // the reverse order the fragment would receive nulls.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting USER orientation replaces any portrait request made earlier by onBackPressed,
        // so rotation is free again after resume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        Log.e(TAG, TAG + "-->> onResume() ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the title bar and window flags for each orientation change delivered here.
        setOrientationChanged(newConfig.orientation);
    }

    /**
     * Landscape hides the title bar and sets full screen, plus a translucent status bar on API 19
     * and later; any other orientation shows the bar, clears full screen and calls
     * cancelFullScreen.
     */
    private void setOrientationChanged(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlPortraitTitleBar.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19版本
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            rlPortraitTitleBar.setVisibility(View.VISIBLE);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            cancelFullScreen(this);
        }
    }

    private void initData() {
        msg = (PushMsg) getIntent().getSerializableExtra(EXTRA_PUSH_MSG);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
    }

    private void initView() {
        // Runs on every onCreate, so after recreation a fresh fragment replaces whatever was
        // restored into fl_fragment; commitAllowingStateLoss lets this go through even after state
        // has been saved.
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        warnRecordFragment = WarnRecordFragment.newInstance(deviceId, VideoDataType.CLOUD_SINGLE, msg);
        mFragmentTransaction.replace(R.id.fl_fragment, warnRecordFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        Log.e(TAG, TAG + "-->> onClickBack() ");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Compares the requested orientation, not the current one. After onResume requests USER,
        // the check is false even when the device is in landscape, so back leaves at once; only an
        // explicit landscape request is turned into portrait.
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, TAG + "-->> onDestroy() ");
    }

    /**
     * These DPS callbacks come from the supertype and are left empty here.
     */
    @Override
    public void onGetDeviceDpsWithInfoSuccess(int code, Map<String, GetDeviceDpsResponse.Dps> deviceInfoMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int code, String msg) {

    }
}
