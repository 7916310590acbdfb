/*
 * Lighter abstract base for video screens with no player or presenter. It keeps the host
 * FragmentActivity and tracks resumed state in isFragmentActive. It also offers a register-once
 * receiver for calibration-status broadcasts that forwards the boolean to showCalibratingStatus.
 * setSharePermission and showCalibratingStatus are no-op hooks for subclasses. device_id and
 * flipType are static, so a value written by any instance is seen by every other instance and
 * subclass. onAttach must run before the receiver methods, which use mActivity.
 */
package com.zendanor.video.device.videotype;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.player.constant.VideoDataType;

import java.util.List;

public abstract class BaseVideoFragment1 extends BaseFragment {

    public static final String STATUS = "Status";
    public static final String CALIBRATING = "CalibratingStatus";
    private static final String TAG = "BaseVideoF";


    //Moving speed limit.
    protected static final int FAST_CLICK_ROCKER_DELAY_TIME = 200;
    protected static final int FAST_CLICK_DELAY_TIME = 1000;
    //Recording
    protected static final int FAST_CLICK_RECORD_DELAY_TIME = 2000;

    protected View contentView;
    protected FragmentActivity mActivity;
    // Portrait.
    protected int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    protected Device device;
    /**
     * Static: one value shared by all instances, so setting it for one screen changes it for every
     * other.
     */
    protected static String device_id;
    protected boolean isFragmentActive = false;
    protected VideoDataType dataType;
    protected List<Device> mDeviceList;
    /**
     * Static like device_id, so it is shared across all instances.
     */
    protected static FlipType flipType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        mActivity = (FragmentActivity) context;
    }

    CalibratingStatusBroadcastReceiver calibratingStatusBroadcastReceiver;

    public void registerReceiverCalibratingStatus() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CALIBRATING);
        // Registers only once; later calls are no-ops until unRegisterReceiverCalibratingStatus
        // clears the field.
        if (calibratingStatusBroadcastReceiver == null) {
            calibratingStatusBroadcastReceiver = new CalibratingStatusBroadcastReceiver();
            mActivity.registerReceiver(calibratingStatusBroadcastReceiver, filter);
        }
    }

    protected void unRegisterReceiverCalibratingStatus() {
        if (calibratingStatusBroadcastReceiver != null) {
            mActivity.unregisterReceiver(calibratingStatusBroadcastReceiver);
            calibratingStatusBroadcastReceiver = null;
        }
    }


    class CalibratingStatusBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as false.
            Boolean calibratingStatus = intent.getBooleanExtra(STATUS, false);
            BaseVideoFragment1.this.showCalibratingStatus(calibratingStatus);
        }
    }

    public void setSharePermission(boolean canPlay, boolean canAudio, boolean canTalk, boolean canDownload, boolean canDispatch) {

    }


    public void showCalibratingStatus(Boolean calibratingStatus) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // True only between onResume and onPause.
        isFragmentActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentActive = false;
    }
}
