/*
 * Abstract video fragment base that connects an SPlayer view to a VideoPresenter and turns the
 * presenter's media-state callbacks into overridable show* hooks. A subclass sets the device id
 * and an optional data type, lets the view binding fill splayer, then calls initData before
 * initPlayer, because initPlayer uses the presenter that initData creates. Objects obtained
 * through getInstance or autoCleared are collected and detached in onDestroyView. Screenshot
 * results arrive through a local broadcast receiver that registerReceiver and unRegisterReceiver
 * add and remove.
 */
package com.belvilix.base.context;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import butterknife.BindView;

import com.garviza.app.arch.di.AppComponents;
import com.garviza.app.arch.di.Director;
import com.garviza.app.arch.mvp.Detachable;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.belvilix.main.SuspendManager;
import com.belvilix.main.presenter.IBatteryPresenter;
import com.belvilix.main.presenter.IVideoPresenter;
import com.belvilix.main.presenter.VideoPresenter;
import com.belvilix.main.view.ILivePlayView;
import com.belvilix.main.view.IPlayerGestureView;
import com.belvilix.player.constant.VideoDataType;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc data默认为ONLINE_IPC
 */
@Deprecated
public abstract class BaseVideoFragment extends BaseFragment implements ILivePlayView,
        IPlayerGestureView {

    /**
     * Singleton that initData and initPlayer append start-up log entries to.
     */
    private DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
    /**
     * Filled by BaseVideoFragment_ViewBinding from the inflated view and set back to null on
     * unbind; initData and adjustPlayerSize need it bound.
     */
    @BindView(R.id.splayer)
    protected SPlayer splayer;

    /**
     * Created only in initData; initPlayer and every onClick* action dereference it, so initData
     * must have run before any of them.
     */
    protected IVideoPresenter videoPresenter;
    protected IBatteryPresenter batteryPresenter;
    protected final String TAG = BaseVideoFragment.class.getSimpleName();
    /**
     * Set in onAttach by casting the context; onClickBack goes through it.
     */
    protected Activity mActivity;
    protected View contentView;
    protected int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Non-null exactly while registered, which lets registerReceiver and unRegisterReceiver each
     * act only once per cycle.
     */
    CaptureBroadcastReceiver captureBroadcastReceiver;

    /**
     * Stays null until setDeviceType is called; initData then substitutes ONLINE_IPC.
     */
    protected VideoDataType dataType;

    /**
     * Per instance, so setDeviceId on one fragment does not change the device used by the others.
     */
    protected String device_id;
    /**
     * Looked up from DeviceCache in initData using device_id, so setDeviceId must come first.
     */
    protected Device device;

    /**
     * Only stored and returned here; nothing in this class branches on it.
     */
    private boolean isFourVideo;    //判断是否是四宫格视频

    /**
     * Prefers the host's Application when it implements AppComponents; with no activity attached,
     * or another Application type, falls back to VelravikApplication.get().
     */
    public AppComponents getComponents() {
        if (getActivity() != null) {
            Application app = getActivity().getApplication();
            if (app instanceof AppComponents) {
                return (AppComponents) app;
            }
        }
        // Reached when no activity is attached or its Application does not implement
        // AppComponents.
        return PluginComponents.get();
    }

    protected Director getDirector() {
        return getComponents().getDirector();
    }

    protected <T> T getInstance(Class<T> t) {
        // Any Detachable result is queued so onDestroyView detaches it; other instances are
        // returned untracked, and the cast to T is unchecked.
        Object instance = getDirector().getInstance(t);
        if (instance instanceof Detachable) {
            detachableList.add((Detachable) instance);
        }
        return (T) instance;
    }

    /**
     * Entries are cleared after detach, so each onDestroyView detaches only those added since
     * the previous one.
     */
    List<Detachable> detachableList = new ArrayList<>();

    /**
     * 自动销毁加载出来的MVP模块
     */
    public <T extends Detachable> T autoCleared(T t) {
        // Returns its argument unchanged, so a caller can register and assign in one expression,
        // as in p = autoCleared(new SomePresenter()).
        detachableList.add(t);
        return t;
    }

    public void detachPresenters() {
        if (detachableList.isEmpty()) {
            return;
        }
        for (Detachable detachable : detachableList) {
            detachable.detach();
        }
        // Emptying the list stops a later onDestroyView, after the view is recreated, from
        // detaching the same objects twice.
        detachableList.clear();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity makes this cast throw ClassCastException.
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * True only between onResume and onPause; read through isActive().
     */
    private boolean isActive = false;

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
        // Runs on every view teardown, so presenters registered while the view existed do not
        // outlive it.
        detachPresenters();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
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

    public boolean isActive() {
        return isActive;
    }

    /**
     * Read by initData for the cache lookup and by initPlayer when handing the id to the
     * presenter.
     */
    public void setDeviceId(String device_id) {
        this.device_id = device_id;
    }

    public void setDeviceType(VideoDataType videoDataType) {
        this.dataType = videoDataType;
    }

    /**
     * ture  是四宫格视频
     * false  不是四宫格视频
     */
    public boolean isFourVideo() {
        return isFourVideo;
    }

    public void setFourVideo(boolean fourVideo) {
        isFourVideo = fourVideo;
    }

    protected void initData() {
        deviceLogReportCache.setAppStartLogCachePut("BaseVideoFragment  onCreateView");
        // The device is resolved once here; later changes to device_id do not refresh this field.
        device = DeviceCache.getInstance().getDevice(device_id);
        if (dataType == null) {
            dataType = VideoDataType.ONLINE_IPC;
        }
        // The presenter receives splayer, so view binding must already have populated it.
        videoPresenter = new VideoPresenter(this, dataType, splayer);
    }

    protected void initPlayer() {
        deviceLogReportCache.setAppStartLogCachePut("BaseVideoFragment  initPlayer");
        // One is the starting value, so a null or unlisted data type also plays in single-screen
        // mode; for example, ONLINE_NVR maps to Channel and RECORD to LocalRecord.
        ScreenType screenType = ScreenType.One;
        if (dataType == VideoDataType.ONLINE_IPC) {
            screenType = ScreenType.One;
        } else if (dataType == VideoDataType.ONLINE_IPC_FOUR) {
            screenType = ScreenType.Four;
        } else if (dataType == VideoDataType.ONLINE_NVR) {
            screenType = ScreenType.Channel;
        } else if (dataType == VideoDataType.RECORD) {
            screenType = ScreenType.LocalRecord;
        }
        Log.save("RemoteControlService", "loading-dingwei  GaltaNoFragment  initPlayer");
        videoPresenter.initPlay(false, 1.7777778f, screenType);
        // The device id is passed only after initPlay, so the player is set up before it receives
        // a source.
        videoPresenter.setData(device_id);
    }


    /**
     * Sizes the player to a given width and aspect factor and records the size as fractions of the
     * screen. Example on a 1080x2340 screen with width 1080 and factor 1.5: proportionWidth is
     * 1.0, height is 720, and proportionHeight is 720/2340, about 0.308.
     */
    protected void adjustPlayerSize(int width, float factor) {
        float proportionWidth = width / (float) Utils.screenWidth(VelravikApplication.get());
        float proportionHeight = (width / factor) / Utils.screenHeight(VelravikApplication.get());
        splayer.setProportion(proportionWidth, proportionHeight);
        splayer.setAspectRatio(factor);
        ViewGroup.LayoutParams params = splayer.getLayoutParams();
        params.width = width;
        // The cast truncates, so width 1000 with factor 1.7777778 gives 562.5, stored as 562.
        params.height = (int) (width / factor);
        Log.save("Mobile_play", "width: " + params.width + "height: " + params.height + "factor: " + factor);
        splayer.setLayoutParams(params);
    }

    public View getContentView() {
        return contentView;
    }

    public void onClickBack(View view) {
        // Back handling is left to the host activity captured in onAttach.
        mActivity.onBackPressed();
    }

    public void onClickResize(View view) {
    }

    public void onClickRecord() {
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


    @Override
    public void showVideoState(String deviceId, MediaState mediaState) {
        // Video state decides which hook runs. START_FAIL and TIME_OUT both show failure, and
        // states not listed are ignored.
        switch (mediaState) {
            case STARTED:
                if (DeviceFeatureHelper.isSuspend(DeviceCache.getInstance().getDevice(deviceId))) {
                    // The suspend timer is stopped only when the cached device reports the suspend
                    // feature, and only on STARTED.
                    SuspendManager.getInstance(deviceId).stopTime();
                }
                break;
            case START_FAIL://直连设备启动失败显示
                showVideoPlayFailed();
                break;
            case RUNNING:
                //直连设备启动成功显示
                showVideoPlayRunning();
                break;
            case TIME_OUT:
                showVideoPlayFailed();
                break;
            case END:
                showRecordVideoPlayEnd();
                break;
            default:
                break;
        }
    }

    /**
     * Subclasses must supply the running, failed and record-ended displays that showVideoState
     * dispatches to.
     */
    public abstract void showVideoPlayRunning();

    public abstract void showVideoPlayFailed();

    public abstract void showRecordVideoPlayEnd();

    @Override
    public void showAudioState(MediaState state) {
        Log.e("AUDIOSTATE", "showAudioState " + state);
        // STOPPED, AUDIO_DIS_CONNECTED and IDLE all lead to showAudioStop; START_FAIL passes a
        // single-space message.
        switch (state) {
            case STARTED:
                showAudioStart();
                break;
            case START_FAIL:
                showAudioStartFailed(" ");
                break;
            case RUNNING:
                showAudioing();
                break;
            case STOPPED:
            case AUDIO_DIS_CONNECTED:
            case IDLE:
                showAudioStop();
                break;
            case STOP_FAIL:
                showAudioStopFailed("stop talk failed");
                break;
            default:
                break;
        }
    }

    @Override
    public void showTalkState(MediaState state) {
        // Talk state is routed the same way: STOPPED, IDLE and TALK_DIS_CONNECTED all end in
        // showTalkStop, and TALK_ALREADY has its own hook.
        switch (state) {
            case STARTED:
                showTalkStart();
                break;
            case START_FAIL:
                showTalkStartFailed("start talk failed");
                break;
            case RUNNING:
                showTalking();
                break;
            case STOPPED:
            case IDLE:
            case TALK_DIS_CONNECTED:
                showTalkStop();
                break;
            case STOP_FAIL:
                showTalkStopFailed("stop talk failed");
                break;
            case TALK_ALREADY:
                showTalkAlready("talk already");
                break;
            default:
                break;
        }
    }


    /**
     * Empty default; CaptureBroadcastReceiver calls it with the broadcast file path.
     */
    @Override
    public void showCaptureSuccess(String filePath) {

    }

    @Override
    public void showRecordState(MediaState state, String first, String second) {
        // Only RUNNING and IDLE are forwarded, each with both strings unchanged; other record
        // states are dropped.
        switch (state) {
            case RUNNING:
                showRecording(first, second);
                break;
            case IDLE:
                showRecordStop(first, second);
                break;
            default:
                break;
        }
    }

    public void showCalibratingStatus(Boolean calibrating) {

    }

    /**
     * This and the following show* methods are empty defaults, so a subclass overrides only the
     * states it displays.
     */
    public void showAudioStart() {

    }


    public void showAudioStartFailed(String message) {

    }


    public void showAudioStop() {

    }


    public void showAudioStopFailed(String message) {

    }


    public void showAudioing() {

    }


    public void showRecording(String first, String second) {

    }


    public void showRecordStop(String first, String second) {

    }


    public void showTalkStart() {

    }


    public void showTalkStartFailed(String message) {

    }

    public void showTalking() {

    }


    public void showTalkStop() {

    }


    public void showTalkStopFailed(String message) {

    }

    public void showTalkAlready(String talkAlready) {

    }

    protected void registerReceiver() {
        // Repeated calls register once, because the receiver field is set on the first call.
        if (captureBroadcastReceiver == null) {
            captureBroadcastReceiver = new CaptureBroadcastReceiver();
            // Goes through the plugin's local broadcast manager for the "Action_Screent_Shot"
            // action, so it hears only broadcasts sent through that manager.
            PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(getContext()),
                    captureBroadcastReceiver,
                    new IntentFilter("Action_Screent_Shot"));
        }
    }


    protected void unRegisterReceiver() {
        if (captureBroadcastReceiver != null) {
            PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(getContext()),
                    captureBroadcastReceiver);
            // Clearing the field lets a later registerReceiver create and register a fresh
            // receiver.
            captureBroadcastReceiver = null;
        }
    }

    public IVideoPresenter getVideoPresenter() {
        return videoPresenter;
    }

    /**
     * Default returns false; subclasses may override it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Inner class, so each receiver holds its fragment and calls that fragment's
     * showCaptureSuccess.
     */
    public class CaptureBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra yields null when the intent lacks "Extra_File_Path", and that null is
            // passed on as is.
            String captureFilePath = intent.getStringExtra("Extra_File_Path");
            Log.save("Often watch position", "Click the screenshot CaptureBroadcastReceiver");
            showCaptureSuccess(captureFilePath);
        }
    }
}
