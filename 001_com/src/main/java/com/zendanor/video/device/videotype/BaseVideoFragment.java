/*
 * Abstract base for video screens that holds a bound SPlayer and a VideoPresenter. It turns the
 * presenter's video, talk, audio, record and capture callbacks into show* hooks for subclasses.
 * The required order is: onAttach sets mActivity, setDeviceId and setDeviceType come next, then
 * initData builds the presenter, then initPlayer configures it. The click handlers and initPlayer
 * dereference videoPresenter, so they must not run before initData. Two paired register/unregister
 * methods manage broadcast receivers for screenshot results and calibration status on the host
 * activity.
 */
package com.zendanor.video.device.videotype;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.VelravikApplication;

import butterknife.BindView;

import com.garviza.video.plugin.R;
import com.garviza.common.constant.PlayerPresenter;
import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.lowpower.SuspendManager;
import com.zendanor.video.device.lowpower.presenter.IBatteryPresenter;
import com.zendanor.video.device.presenter.IVideoPresenter;
import com.zendanor.video.device.presenter.impl.VideoPresenter;
import com.velravik.video.player.view.ILivePlayView;
import com.zendanor.video.device.view.IPlayerGestureView;
import com.zendanor.video.util.ToastUtil;

import java.util.List;

public abstract class BaseVideoFragment extends BaseFragment implements ILivePlayView, IPlayerGestureView {

    /**
     * Extra key that the calibration receiver reads its boolean from; CALIBRATING below is the
     * only action that receiver's filter accepts.
     */
    public static final String STATUS = "Status";
    public static final String CALIBRATING = "CalibratingStatus";
    private static final String TAG = "BaseVideoF";

    protected View contentView;

    /**
     * Filled by BaseVideoFragment_ViewBinding from the view with id splayer and cleared again on
     * unbind.
     */
    @BindView(R.id.splayer)
    protected SPlayer splayer;
    /**
     * Set in onAttach and used to register and unregister receivers and to forward back presses.
     */
    protected Activity mActivity;
    // 横竖屏
    protected int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Null until initData runs; onDestroy detaches it only if it was created.
     */
    protected IVideoPresenter videoPresenter;
    protected IBatteryPresenter batteryPresenter;
    protected Device device;

    /**
     * Held per instance, so each fragment keeps its own id for initData and initPlayer.
     */
    protected String device_id;

    /**
     * True only between onResume and onPause.
     */
    private boolean isActive = false;

    /**
     * When still null at initData, it is defaulted to ONLINE_IPC there.
     */
    protected VideoDataType dataType;

    /**
     * Read only for ONLINE_IPC_MULTI_CHANEL_SAME_SCREEN, where it goes to both the presenter
     * constructor and initPlay.
     */
    protected List<Device> mDeviceList;
    private boolean isFourVideo;

    public boolean isActive() {
        return isActive;
    }

    public void setDeviceId(String did) {
        device_id = did;
    }

    public void setDeviceType(VideoDataType dataType) {
        this.dataType = dataType;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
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

    public boolean onBackPressed() {
        return false;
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
        // The guard covers fragments destroyed before initData ever built a presenter.
        if (videoPresenter != null) {
            videoPresenter.detach();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public boolean isFourVideo() {
        return isFourVideo;
    }

    public void setFourVideo(boolean fourVideo) {
        isFourVideo = fourVideo;
    }

    protected void initData() {
        // setDeviceId must be called before this, since the lookup key is device_id.
        device = DeviceCache.getInstance().getDevice(device_id);

        if (dataType == null) {
            dataType = VideoDataType.ONLINE_IPC;
        }
        // Only the multi-channel same-screen type builds a presenter with the device list; every
        // other type uses the three-argument constructor.
        if (dataType == VideoDataType.ONLINE_IPC_MULTI_CHANEL_SAME_SCREEN) {
            videoPresenter = new VideoPresenter(this, dataType, splayer, mDeviceList);
        } else {
            videoPresenter = new VideoPresenter(this, dataType, splayer);
        }
    }


    /**
     * Height is width / aspectRatio truncated; for example, width 1080 at 16/9 gives 607.5, stored
     * as 607. The proportions passed to setProportion are the player's share of screen width and
     * height, and aspectRatio must be positive for these to make sense.
     */
    protected void resizePlayer(int width, float aspectRatio) {
        int height = (int) (width / aspectRatio);
        LogUtil.d(TAG, "adjustPlayerSize, width: " + width + "height: " + height + "factor: " + aspectRatio);
        splayer.setProportion(width / (float) Utils.screenWidth(VelravikApplication.get()), width / aspectRatio / (float) Utils.screenHeight(VelravikApplication.get()));
        splayer.setAspectRatio(aspectRatio);
        ViewGroup.LayoutParams layoutParams = splayer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        splayer.setLayoutParams(layoutParams);
    }

    protected void initPlayer() {
        // Uses LAND_SCREEN_FACTORY as the resize factor.
        initPlayer(PlayerPresenter.LAND_SCREEN_FACTORY);
    }

    protected void initPlayer(float factory) {
        // Every branch below overwrites this starting value.
        ScreenType screenType = ScreenType.One;
        if (dataType == VideoDataType.ONLINE_IPC) {
            screenType = ScreenType.One;
        } else if (dataType == VideoDataType.ONLINE_IPC_FOUR) {
            screenType = ScreenType.Four;
        } else if (dataType == VideoDataType.ONLINE_IPC_MULTI_CHANEL_SAME_SCREEN) {
            screenType = ScreenType.MultiChannelSameScreen;
            // This branch passes true and the fixed LAND_SCREEN_FACTORY, ignoring the factory
            // argument, then returns early. It therefore skips resize and setData.
            videoPresenter.initPlay(true, PlayerPresenter.LAND_SCREEN_FACTORY, screenType, mDeviceList);
            return;
        } else if (dataType == VideoDataType.ONLINE_NVR) {
            screenType = ScreenType.Channel;
        } else if (dataType == VideoDataType.RECORD) {
            screenType = ScreenType.LocalRecord;
        } else {
            screenType = ScreenType.One;
        }
        LogUtil.s("RemoteControlService", "loading-dingwei  " + "GaltaNoFragment" + "  initPlayer");
        // Single-device types all start with false and SCREEN_FACTORY. They are then sized to the
        // display width with the given factor and bound to device_id.
        videoPresenter.initPlay(false, PlayerPresenter.SCREEN_FACTORY, screenType);
        videoPresenter.resize(getResources().getDisplayMetrics().widthPixels, factory);
        videoPresenter.setData(device_id);
    }

    /**
     * Same sizing as resizePlayer, but it computes the height inline and logs it after setting the
     * layout size and before applying it.
     */
    protected void adjustPlayerSize(int width, float aspectRatio) {
        splayer.setProportion(width / (float) Utils.screenWidth(VelravikApplication.get()),
                width / aspectRatio / (float) Utils.screenHeight(VelravikApplication.get()));

        splayer.setAspectRatio(aspectRatio);
        ViewGroup.LayoutParams layoutParams = splayer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width / aspectRatio);

        LogUtil.s("Mobile_play", "width: " + width + "height: " + layoutParams.height + "factor: " + aspectRatio);
        splayer.setLayoutParams(layoutParams);
    }

    public View getContentView() {
        return contentView;
    }

    public void onClickBack(View view) {
        mActivity.onBackPressed();
    }

    public void onClickRecord() {
        // This click handler and the three below it need initData to have run first, or
        // videoPresenter is null.
        videoPresenter.clickRecord();
    }

    public void onClickSnapshot() {
        videoPresenter.capture();
    }

    public void onClickTalk() {
        videoPresenter.clickTalk();
    }

    public void onClickAudio() {
        videoPresenter.clickAudio();
    }

    /**
     * No-op hook for subclasses.
     */
    public void onClickResize(View view) {
    }

    @Override
    public void showVideoState(String did, MediaState mediaState) {
        LogUtil.e(TAG, "showVideoState " + mediaState);
        // States not listed here are ignored. TIME_OUT and START_FAIL share the failure hook.
        switch (mediaState) {
            case STARTED:
                // When the product supports suspend, a stream that has started stops that device's
                // suspend timer.
                if (ProductFeature.get().isSuspend()) {
                    SuspendManager.getInstance(did).stopTime();
                }
                break;
            case RUNNING:
                showVideoPlayRunning();
                break;
            case TIME_OUT:
            case START_FAIL:
                showVideoPlayFailed();
                break;
            case END:
                showRecordVideoPlayEnd();
                break;
        }
    }

    public abstract void showVideoPlayRunning();

    public abstract void showVideoPlayFailed();

    public abstract void showRecordVideoPlayEnd();

    @Override
    public void showTalkState(MediaState mediaState) {
        LogUtil.e(TAG, "showTalkState " + mediaState);
        // STOPPED, TALK_DIS_CONNECTED and IDLE all map to the same stop hook; other states are
        // ignored.
        switch (mediaState) {
            case STARTED:
                showTalkStart();
                break;
            case RUNNING:
                showTalking();
                break;
            case STOPPED:
            case TALK_DIS_CONNECTED:
            case IDLE:
                showTalkStop();
                break;
            case START_FAIL:
                showTalkStartFailed("start talk failed");
                break;
            case STOP_FAIL:
                showTalkStopFailed("stop talk failed");
                break;
            case TALK_ALREADY:
                showTalkAlready("talk already");
                break;
        }
    }

    @Override
    public void showAudioState(MediaState mediaState) {
        LogUtil.e(TAG, "showAudioState " + mediaState);
        switch (mediaState) {
            case STARTED:
                showAudioStart();
                break;
            case RUNNING:
                showAudioing();
                break;
            case STOPPED:
            case AUDIO_DIS_CONNECTED:
            case IDLE:
                showAudioStop();
                break;
            case START_FAIL:
                // A blank text, not a message, is passed on audio start failure.
                showAudioStartFailed(" ");
                break;
            case STOP_FAIL:
                showAudioStopFailed("stop talk failed");
                break;
        }
    }

    /**
     * The audio, talk, capture and record hooks from here on do nothing by default; subclasses
     * override the ones they display.
     */
    public void showAudioStart() {
    }

    public void showAudioStartFailed(String text) {
    }

    public void showAudioing() {
    }

    public void showAudioStop() {
    }

    public void showAudioStopFailed(String text) {

    }

    public void showTalkStart() {
    }

    public void showTalkStartFailed(String text) {
    }

    public void showTalking() {
    }

    public void showTalkAlready(String text) {
    }

    public void showTalkStop() {
    }

    public void showTalkStopFailed(String text) {
    }

    @Override
    public void showCaptureSuccess(String filePath) {

    }

    @Override
    public void showRecordState(MediaState mediaState, String did, String channel) {
        // Only RUNNING and IDLE reach a hook; every other record state is dropped.
        switch (mediaState) {
            case RUNNING: {
                showRecording(did, channel);
                break;
            }
            case IDLE: {
                showRecordStop(did, channel);
                break;
            }
        }
    }

    public void showRecording(String did, String channel) {
    }

    public void showRecordStop(String did, String channel) {
    }

    /**
     * Null whenever no screenshot receiver is registered; the register and unregister methods use
     * this as their guard.
     */
    CaptureBroadcastReceiver captureBroadcastReceiver;

    protected void registerReceiver() {
        // The guard makes repeated calls register only once until unRegisterReceiver clears the
        // field.
        if (captureBroadcastReceiver == null) {
            captureBroadcastReceiver = new CaptureBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("Action_Screent_Shot");
            filter.addAction("Action_Screent_Shot_Fail");
            mActivity.registerReceiver(captureBroadcastReceiver, filter);
        }
    }

    protected void unRegisterReceiver() {
        if (captureBroadcastReceiver != null) {
            mActivity.unregisterReceiver(captureBroadcastReceiver);
            // Clearing the field lets a later registerReceiver call register again.
            captureBroadcastReceiver = null;
        }
    }

    class CaptureBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("Action_Screent_Shot".equals(action)) {
                String path = intent.getStringExtra("Extra_File_Path");
                LogUtil.s("Often watch position", "Click the screenshot CaptureBroadcastReceiver");
                BaseVideoFragment.this.showCaptureSuccess(path);
            } else if ("Action_Screent_Shot_Fail".equals(action)) {
                // A missing extra reads as -1.
                int code = intent.getIntExtra("Extra_Screent_Shot_Fail_Code", -1);
                LogUtil.s("Often watch position", "Click the screenshot CaptureBroadcastReceiver fail " + code);
                // Codes outside 1 to 6 keep the unknown-error message.
                int stringRes = R.string.screen_shot_error_unknown;
                switch (code) {
                    case 1:
                        stringRes = R.string.screen_shot_error_path;
                        break;
                    case 2:
                        stringRes = R.string.screen_shot_error_bitmap;
                        break;
                    case 3:
                        stringRes = R.string.screen_shot_error_save;
                        break;
                    case 4:
                        stringRes = R.string.screen_shot_error_balck;
                        break;
                    case 5:
                        stringRes = R.string.screen_shot_error_device;
                        break;
                    case 6:
                        stringRes = R.string.screen_shot_error_stream;
                        break;
                }
                // Only positive codes raise a toast, so a missing extra (-1) or a code of 0 shows
                // nothing.
                if (code > 0) {
                    ToastUtil.showToast(getContext(), stringRes);
                }
            }
        }
    }

    CalibratingStatusBroadcastReceiver calibratingStatusBroadcastReceiver;

    public void registerReceiverCalibratingStatus() {
        // The filter is built on every call but used only when no receiver is registered yet.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CALIBRATING);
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

    public void showCalibratingStatus(Boolean calibratingStatus) {
    }

    class CalibratingStatusBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as false.
            Boolean calibratingStatus = intent.getBooleanExtra(STATUS, false);
            BaseVideoFragment.this.showCalibratingStatus(calibratingStatus);
        }
    }

    public IVideoPresenter getVideoPresenter() {
        return videoPresenter;
    }
}
