/*
 * Abstract base for the video fragments. It holds the ButterKnife-bound SPlayer, the device id and
 * data type, and the IVideoPresenter that drives playback. Subclasses call initData, which
 * resolves the data type from the cached device and builds the presenter, then initPlayer, which
 * picks the screen type and hands the device id to the presenter. The presenter reports media
 * states through the ILivePlayView callbacks, which map them onto show* hooks; most hooks are
 * empty overrides, and three are abstract. The class also offers a capture broadcast receiver and
 * an orientation listener that unlocks sensor rotation once the phone turns far enough, which
 * orientationHandler re-arms.
 */
package com.belvilix.base.context;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.VelravikApplication;

import butterknife.BindView;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.player.SPlayer;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.belvilix.main.SuspendManager;
import com.belvilix.main.presenter.IVideoPresenter;
import com.belvilix.main.presenter.VideoPresenter;
import com.belvilix.main.view.ILivePlayView;
import com.belvilix.main.view.IPlayerGestureView;
import com.belvilix.player.constant.VideoDataType;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.belvilix.player.util.CloudDialog;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

public abstract class DoorBellBaseVideoFragment extends DoorBellBaseFragment implements ILivePlayView, IPlayerGestureView {

    /**
     * Built from the class literal, so subclasses log under this same tag and not their own names.
     */
    protected final String TAG = DoorBellBaseVideoFragment.class.getSimpleName();

    @BindView(R.id.splayer)
    protected SPlayer splayer;

    /**
     * Set in onAttach and nulled in onDetach. The state callbacks below return early while it is
     * null, so late presenter events after detach are dropped.
     */
    protected Activity mActivity;

    protected View contentView;

    /**
     * Per instance, so each fragment keeps its own id. Calling setDeviceId on one fragment does
     * not change the device used by the others.
     */
    protected String device_id;
    protected Device device; //设备信息
    /**
     * Null until setDeviceType is called; otherwise initData derives it from the device's product
     * types.
     */
    protected VideoDataType dataType;


    protected IVideoPresenter videoPresenter;

    protected int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    protected OrientationEventListener mOrientationListener;


    /**
     * True only between onResume and onPause. The super calls also update isActivityPaused, so the
     * two flags move together.
     */
    private boolean isActive = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public boolean isActive() {
        return isActive;
    }

    public void setDeviceId(String deviceId) {
        device_id = deviceId;
        // The application-wide id is overwritten on every call, so it follows whichever fragment
        // called last, while device_id stays per fragment.
        VelravikApplication.get().setDeviceId(device_id);
    }

    public void setDeviceType(VideoDataType dataType) {
        this.dataType = dataType;
    }

    /**
     * Needs device_id set and splayer bound first, since both are read here. The device is looked
     * up even when dataType was given, and is used only when dataType is null.
     */
    protected void initData() {
        device = DeviceCache.getInstance().getDevice(device_id);
        if (dataType == null) {
            // The checks run in order, and the first match wins. A device with IPC, HUB and
            // DOORBELL types gets IPC_HUB, one with only DOORBELL gets DOORBELL, and one with none
            // of these stays ONLINE_IPC.
            dataType = VideoDataType.ONLINE_IPC;
            if (device.getProductTypes().contains(ProductType.IPC) && device.getProductTypes().contains(ProductType.HUB)) {
                dataType = VideoDataType.IPC_HUB;
            } else if (device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
                dataType = VideoDataType.GARAGE;
            } else if (device.getProductTypes().contains(ProductType.DOORBELL)) {
                dataType = VideoDataType.DOORBELL;
            }
        }
        videoPresenter = new VideoPresenter(this, dataType, splayer);
    }

    /**
     * Must run after initData, because it uses videoPresenter and dataType. Only ONLINE_NVR and
     * RECORD get special layouts; every other type, including DOORBELL and GARAGE, falls to
     * ScreenType.One.
     */
    protected void initPlayer() {
        ScreenType screenType;
        if (dataType == VideoDataType.ONLINE_IPC) {
            screenType = ScreenType.One;
        } else if (dataType == VideoDataType.ONLINE_NVR) {
            screenType = ScreenType.Channel;
        } else if (dataType == VideoDataType.RECORD) {
            screenType = ScreenType.LocalRecord;
        } else if (dataType == VideoDataType.CLOUD_SINGLE) {
            screenType = ScreenType.One;
        } else {
            screenType = ScreenType.One;
        }
        // The ratio is float division, so 16 / 9f is about 1.778 rather than the integer 1. The
        // device id is passed only after initPlay has run.
        videoPresenter.initPlay(false, 16 / 9f, screenType);
        videoPresenter.setData(device_id);
    }

    public View getContentView() {
        return contentView;
    }


    public void onClickBack(View v) {
        mActivity.onBackPressed();
    }

    public void onClickRecord() {
        videoPresenter.clickRecord();
    }


    public void onClickSnapshot() {
        videoPresenter.capture();
    }


    public void onClickResize(View v) {

    }

    public void onClickTalk() {
        videoPresenter.clickTalk();
    }

    public void onClickAudio() {
        videoPresenter.clickAudio();
    }


    @Override
    public void showVideoState(String deviceId, MediaState state) {
        if (mActivity == null) return;
        // States not listed, such as STARTING, are ignored. START_FAIL and TIME_OUT both end in
        // showVideoPlayFailed.
        switch (state) {
            case STARTED:
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                // For a device that has the suspend feature, a successful start stops that
                // device's SuspendManager timer.
                if (DeviceFeatureHelper.isSuspend(device)) {
                    SuspendManager.getInstance(deviceId).stopTime();
                }
                break;
            case START_FAIL:
                showVideoPlayFailed();
                break;
            case RUNNING:
                showVideoPlayRunning();
                break;
            case TIME_OUT:
                showVideoPlayFailed();
                break;
            case END:
                showRecordVideoPlayEnd();
                break;
        }
    }

    @Override
    public void showAudioState(MediaState state) {
        com.garviza.foundation.logger.Log.e("AUDIOSTATE", "showAudioState " + state);
        if (mActivity == null) return;
        switch (state) {
            case STARTING:
                showAudioStarting();
                break;
            case STARTED:
                showAudioStart();
                break;
            case START_FAIL:
                showAudioStartFailed(" ");
                break;
            case RUNNING:
                showAudioing();
                break;
            // IDLE and STOPPED both show the stopped state. A disconnect or STOPPING shows the
            // stopping state first and then immediately the stopped one.
            case IDLE:
            case STOPPED:
                showAudioStop();
                break;
            case AUDIO_DIS_CONNECTED:
            case STOPPING:
                showAudioStopping();
                showAudioStop();
                break;
            case STOP_FAIL:
                showAudioStopFailed("stop talk failed");
                break;
        }
    }

    @Override
    public void showTalkState(MediaState state) {
        Log.e("zzq-showTalkState", "state :" + state);
        if (mActivity == null) return;
        // 按 MediaState 的序号分派
        switch (state.ordinal()) {
            case 2:
                showTalkStart();
                break;
            case 3:
                showTalking();
                break;
            case 16:
                showTalkAlready("talk already");
                break;
            case 9:
                showTalkStopFailed("stop talk failed");
                break;
            case 8:
                showTalkStartFailed("start talk failed");
                break;
            case 0:
            case 6:
            case 15:
                showTalkStop();
                break;
        }
    }

    @Override
    public void showRecordState(MediaState state, String deviceId, String filePath) {
        if (mActivity == null) return;
        // Only RUNNING and IDLE change the record UI; every other state passes silently.
        switch (state) {
            case RUNNING:
                showRecording(deviceId, filePath);
                break;
            case IDLE:
                showRecordStop(deviceId, filePath);
                break;
        }
    }

    /**
     * Non-null exactly while registered. The null checks in registerReceiver and
     * unRegisterReceiver keep repeated calls from registering twice or unregistering an absent
     * receiver.
     */
    CaptureBroadcastReceiver captureBroadcastReceiver;

    protected void registerReceiver() {
        if (captureBroadcastReceiver == null) {
            captureBroadcastReceiver = new CaptureBroadcastReceiver();
            PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(getContext()), captureBroadcastReceiver, new IntentFilter("Action_Screent_Shot"));
        }
    }

    protected void unRegisterReceiver() {
        if (captureBroadcastReceiver != null) {
            PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(getContext()), captureBroadcastReceiver);
            captureBroadcastReceiver = null;
        }
    }

    public IVideoPresenter getVideoPresenter() {

        return videoPresenter;
    }

    public void showAudioStop() {

    }

    public void showAudioing() {

    }

    public void showAudioStart() {

    }

    public void showAudioStopping() {

    }

    public void showAudioStopFailed(String msg) {

    }

    public void showAudioStartFailed(String msg) {

    }

    public void showAudioStarting() {

    }

    public void showTalkStop() {
    }


    public void showTalking() {
    }


    public void showTalkStart() {
    }


    public void showTalkStopFailed(String msg) {
    }


    public void showTalkStartFailed(String msg) {
    }


    public void showTalkAlready(String msg) {
    }

    @Override
    public void showCaptureSuccess(String filePath) {
    }

    public void showRecording(String deviceId, String filePath) {

    }

    /**
     * Subclasses must supply these three; the remaining show* hooks default to doing nothing.
     */
    public abstract void showVideoPlayFailed();

    public abstract void showVideoPlayRunning();

    public abstract void showRecordVideoPlayEnd();

    public void showRecordStop(String deviceId, String filePath) {
    }

    class CaptureBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null when the extra is absent, so showCaptureSuccess can
            // receive a null path.
            String savePath = intent.getStringExtra("Extra_File_Path");
            showCaptureSuccess(savePath);
        }
    }

    /**
     * Replaced on each showCloudDialog call. The listener reads this field when clicked, so it
     * dismisses whichever dialog the field holds at that moment.
     */
    CloudDialog cloudDialog;

    protected void showCloudDialog(Device device) {
        cloudDialog = new CloudDialog(getContext());
        cloudDialog.setOnCloudDialogClickListener(new CloudDialog.OnCloudDialogClickListener() {
            @Override
            public void onTryClick() {

            }

            @Override
            public void dismiss() {
                cloudDialog.dismiss();
            }
        });
        cloudDialog.show();
    }

    protected void switchVideoMenuByAnimation(View view, boolean isVisible) {
        // The default direction 2 has the same value as SCREEN_RIGHT.
        switchVideoMenuByAnimation(view, isVisible, 2);
    }


    protected void switchVideoMenuByAnimation(View view, boolean isVisible, int direction) {
        AnimationUtil.slideViewDefault(getContext(), view, isVisible, direction);
    }


    /**
     * Only creates the listener; it does not enable it. Enabling happens when orientationHandler
     * handles a message, which also resets the baseline.
     */
    protected final void startListener() {
        mOrientationListener = new OrientationEventListener(getActivity()) {

            @Override
            public void onOrientationChanged(int rotation) {
                // startRotation is 0 until the handler sets DEFAULT_ROTATION. After that reset,
                // the first reading becomes the baseline.
                if (startRotation == DEFAULT_ROTATION) {
                    startRotation = rotation;
                }
                // The difference wraps across 0/360. For example, with start 350 and rotation 20
                // the raw diff is 330, which becomes 30 and does not exceed LOCK_ROTATE_DIFF.
                // Rotation 25 gives 35, which unlocks full sensor rotation.
                int diff = Math.abs(startRotation - rotation);
                if (diff > 180) {
                    diff = 360 - diff;
                }
                if (diff > LOCK_ROTATE_DIFF) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                        // Disabling makes the unlock fire once per enable; a new handler message
                        // is needed to arm it again.
                        disable();
                    }
                }
            }
        };
    }

    private int startRotation;
    private final static int DEFAULT_ROTATION = -2; // 尚未记录起始角度
    private final static int LOCK_ROTATE_DIFF = 30; // degree

    protected final int SCREEN_TOP = 0;
    protected final int SCREEN_BOTTOM = 1;
    protected final int SCREEN_RIGHT = 2;

    /**
     * Any message, whatever its contents, resets the baseline and re-enables the listener. The
     * no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    protected Handler orientationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startRotation = DEFAULT_ROTATION;
            if (mOrientationListener != null)
                mOrientationListener.enable();
        }
    };


}
