/*
 * Serves as the shared base for video playback fragments. It holds the device id, data type and
 * SPlayer, builds a VideoPresenter over them, and turns the presenter's media-state callbacks for
 * video, recording, talk and audio into show* hooks that subclasses can override. Callers must run
 * initData before initPlayer, because initData creates videoPresenter and initPlayer calls into
 * it. onAttach must also have run, so that mActivity is set for back navigation and for the
 * broadcast receivers. Snapshot results and calibrating status arrive through local broadcasts,
 * and the register and unRegister methods add and remove those receivers in pairs.
 */
package com.velravik.video.newcloudsd.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.SuspendManager;

import com.garviza.foundation.logger.Log;
import com.velravik.player.SPlayer;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.velravik.video.player.view.ILivePlayView;
import com.belvilix.player.view.IPlayerGestureView;

public abstract class BaseVideoFragment extends BaseFragment implements ILivePlayView, IPlayerGestureView {
    /**
     * Action string for the calibrating-status local broadcast; STATUS is the boolean extra key
     * read from it.
     */
    public static final String CALIBRATING = "CalibratingStatus";
    public static final String STATUS = "Status";
    protected final String TAG = BaseVideoFragment.class.getSimpleName();
    /**
     * Static, so the id set through setDeviceId is shared by every instance of every subclass, and
     * the last call wins.
     */
    protected static String device_id;
    protected SPlayer splayer;
    protected VideoDataType dataType;
    protected View contentView;
    protected Activity mActivity;
    protected IVideoPresenter videoPresenter;
    protected int mOrientation = 1;
    protected Device device;
    private boolean isFourVideo;
    /**
     * True between onResume and onPause; read through isActive().
     */
    private boolean isActive = false;
    /**
     * Non-null exactly while registered, which lets registerReceiver and unRegisterReceiver skip a
     * second registration or a second removal.
     */
    CaptureBroadcastReceiver captureBroadcastReceiver;
    //监听校准状态广播
    CalibratingStatusBroadcastReceiver calibratingStatusBroadcastReceiver;

    public View getContentView(){
        return contentView;
    }

    public IVideoPresenter getVideoPresenter(){
        return videoPresenter;
    }

    public void setDeviceId(String device_id){
        this.device_id = device_id;
    }

    public void setDeviceType(VideoDataType type){
        dataType = type;
    }
    /**
     * Maps dataType to a screen layout: ONLINE_NVR uses Channel, RECORD uses LocalRecord, and
     * ONLINE_IPC or any other value stays on One. Requires initData to have created videoPresenter
     * first.
     */
    public void initPlayer(){
        ScreenType screenType = ScreenType.One;
        if (dataType == VideoDataType.ONLINE_IPC){
            screenType = ScreenType.One;
        }else if (dataType == VideoDataType.ONLINE_NVR){
            screenType = ScreenType.Channel;
        }else if (dataType == VideoDataType.RECORD){
            screenType = ScreenType.LocalRecord;
        }
        // Passes the screen width in pixels and a 16:9 aspect ratio. 16 * 1.0f / 9 forces float
        // division and gives about 1.778; integer division would give 1.
        videoPresenter.initPlay(getResources().getDisplayMetrics().widthPixels, 16 * 1.0f / 9, screenType);
        videoPresenter.setData(device_id);
    }

    public void initData() {
        // Reads the cached Device for the static device_id, so setDeviceId must be called before
        // this.
        device = DeviceCache.getInstance().getDevice(device_id);
        // Defaults to ONLINE_IPC so that the presenter and initPlayer's screen-type choice both
        // receive a type.
        if (dataType == null){
            dataType = VideoDataType.ONLINE_IPC;
        }
        // The presenter gets this fragment as its view, so its state callbacks land in the show*
        // methods below.
        videoPresenter = new VideoPresenter(this, dataType, splayer);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means hosting this fragment outside an Activity throws ClassCastException.
        // mActivity is used later for back navigation and for LocalBroadcastManager.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns false to report the back press as not handled; subclasses override this to consume
     * it.
     */
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
    public void onStart() {
        super.onStart();
    }

    public boolean isActive(){
        return this.isActive;
    }

    public void setFourVideo(boolean fourVideo){
        isFourVideo = fourVideo;
    }

    public boolean isFourVideo(){
        return isFourVideo;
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

    public void onClickBack(View view) {
        // Delegates to the host activity's back handling, so onAttach must have set mActivity.
        mActivity.onBackPressed();
    }

    public void onClickSnapshot() {
        videoPresenter.capture();
    }

    //录像
    public void onClickRecord() {
        videoPresenter.clickRecord();
    }

    //放大缩小
    public void onClickResize(View view) {
        // Passes 200 together with the same 16:9 ratio that initPlayer uses.
        videoPresenter.resize(200, 16 * 1.0f / 9);
    }

    //对讲点击
    public void onClickTalk() {
        videoPresenter.clickTalk();
    }

    //开启关闭声音
    public void onClickAudio() {
        videoPresenter.clickAudio();
    }

    //---------扩展了以下方法，用于状态回调-----------

    /**
     * 截图回调
     */
    @Override
    public void showCaptureSuccess(String capturePath) {
    }

    /**
     * 录制回调
     *
     * @param state
     * @param deviceId
     * @param filePath
     */
    @Override
    public void showRecordState(MediaState state, String deviceId, String filePath) {
        // Only RUNNING and IDLE are mapped; any other record state is ignored.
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
     * 正在录制
     *
     * @param deviceId
     * @param filePath
     */
    public void showRecording(String deviceId, String filePath) {
    }

    /**
     * 停止录制
     *
     * @param deviceId
     * @param filePath
     */
    public void showRecordStop(String deviceId, String filePath) {
    }
    /**
     * 显示是否在校准中
     * @param calibrating
     */
    public void showCalibratingStatus(Boolean calibrating){

    }

    @Override
    public void showVideoState(String deviceId, MediaState state) {
        // For STARTED on a device that DeviceFeatureHelper marks as suspend-capable, this stops
        // that device's SuspendManager timer. START_FAIL and TIME_OUT both reach the failure hook,
        // and states not listed do nothing.
        switch (state) {
            case STARTED:
                // Uses the deviceId from the callback rather than the device field set in
                // initData.
                Device device = DeviceCache.getInstance().getDevice(deviceId);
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

    /**
     * Subclasses must supply the three playback hooks that showVideoState calls.
     */
    public abstract void showRecordVideoPlayEnd();

    public abstract void showVideoPlayFailed();

    public abstract void showVideoPlayRunning();

    @Override
    public void showTalkState(MediaState state) {
        // STOPPED, IDLE and TALK_DIS_CONNECTED all end in showTalkStop. The two failure cases pass
        // fixed English text.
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
        }
    }

    /**
     * 对讲已开启
     */
    public void showTalkAlready(String withAudio) {
    }

    public void showTalkStart() {
    }

    public void showTalkStartFailed(String stringId) {
    }

    public void showTalking() {
    }

    public void showTalkStop() {
    }

    public void showTalkStopFailed(String stringId) {

    }

    @Override
    public void showAudioState(MediaState state) {
        // Logs every audio state change at error level under the AUDIOSTATE tag.
        Log.e("AUDIOSTATE", "showAudioState " + state);
        switch (state) {
            case STARTED:
                showAudioStart();
                break;
            case START_FAIL:
                // A start failure passes a single space as its message.
                showAudioStartFailed(" ");
                break;
            case RUNNING:
                showAudioing();
                break;
            case STOPPED:
            case IDLE:
            case AUDIO_DIS_CONNECTED:
                showAudioStop();
                break;
            case STOP_FAIL:
                showAudioStopFailed("stop talk failed");
                break;
        }
    }

    public void showAudioStart() {
    }

    public void showAudioStartFailed(String stringId) {
    }

    public void showAudioStop() {
    }

    public void showAudioStopFailed(String stringId) {
    }

    public void showAudioing() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public class CaptureBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the saved file path from the Extra_File_Path extra and forwards it unchanged;
            // getStringExtra yields null if the sender left the extra out.
            String capturePath = intent.getStringExtra("Extra_File_Path");
            showCaptureSuccess(capturePath);
        }
    }

    public void registerReceiver() {
        // The null check makes repeated calls register only one receiver. Because it listens
        // through LocalBroadcastManager, it only receives broadcasts sent within this app through
        // that manager.
        if (captureBroadcastReceiver == null) {
            captureBroadcastReceiver = new CaptureBroadcastReceiver();
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(captureBroadcastReceiver, new IntentFilter("Action_Screent_Shot"));
        }
    }
    //监听校准状态广播
    public  class  CalibratingStatusBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing STATUS extra is read as false, meaning not calibrating.
            Boolean status = intent.getBooleanExtra(STATUS,false);
            showCalibratingStatus(status);
        }
    }
    public void registerReceiverCalibratingStatus() {
        // The filter is built on every call but only used when no receiver is registered yet.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CALIBRATING);
        if (calibratingStatusBroadcastReceiver == null) {
            calibratingStatusBroadcastReceiver = new CalibratingStatusBroadcastReceiver();
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(calibratingStatusBroadcastReceiver,filter);
        }

    }


    public void unRegisterReceiver() {
        if (captureBroadcastReceiver != null) {
            // Clearing the field after unregistering lets registerReceiver register again later,
            // and makes a second unRegister call do nothing.
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(captureBroadcastReceiver);
            captureBroadcastReceiver = null;
        }
    }
    public void unRegisterReceiverCalibratingStatus() {
        if (calibratingStatusBroadcastReceiver != null) {
            // As with the capture receiver, nulling the field pairs this with
            // registerReceiverCalibratingStatus and makes repeat calls do nothing.
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(calibratingStatusBroadcastReceiver);
            calibratingStatusBroadcastReceiver = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
