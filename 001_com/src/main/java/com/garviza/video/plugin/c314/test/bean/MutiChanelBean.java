/*
 * Holds the state tied to one device entry: the device, the selection and agreement flags, the
 * player view-model, a preview path and a device check. As a PlayerObserver it relays only video
 * status changes to an optional PlayStatusListener, and its audio, recorder and play-type
 * callbacks do nothing. A copy made through clone shares every reference with this bean except the
 * device, which is replaced by the device's own clone.
 */
package com.garviza.video.plugin.c314.test.bean;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceCheck;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayerObserver;
import com.fenravio.libijkplayer.mvvm.viewmode.IJKPlayerVm;

public class MutiChanelBean implements Cloneable, PlayerObserver {

    private static final String TAG = "MutiChanelBean";
    //设备
    private Device device;
    //是否选中
    private boolean isSelect;
    //是否同意协议
    private boolean isAgressTos;
    //没有设备
    private boolean isNoDevice;
    private boolean isBigScreen;
    //播放 Vm
    private IJKPlayerVm ijkPlayerVm;
    private String previewPath;
    DeviceCheck deviceCheck;
    private boolean isInPlaying;

    /**
     * Optional receiver of video status changes. While it is null, status events are only logged.
     */
    PlayStatusListener playStatusListener;

    public void setPlayStatusListener(PlayStatusListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    public PlayStatusListener getPlayStatusListener() {
        return playStatusListener;
    }

    /**
     * Leaves the device null and every flag false.
     */
    public MutiChanelBean() {

    }

    /**
     * isBigScreen and isInPlaying start false, and the player view-model, preview path, device
     * check and listener start null.
     */
    public MutiChanelBean(Device device, boolean select, boolean isAgressTos, boolean isNoDevice) {
        this.device = device;
        this.isSelect = select;
        this.isAgressTos = isAgressTos;
        this.isNoDevice = isNoDevice;
    }

    public IJKPlayerVm getIjkPlayerVm() {
        return ijkPlayerVm;
    }

    public void setIjkPlayerVm(IJKPlayerVm ijkPlayerVm) {
        this.ijkPlayerVm = ijkPlayerVm;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isAgressTos() {
        return isAgressTos;
    }

    public void setAgressTos(boolean agressTos) {
        isAgressTos = agressTos;
    }

    public boolean isNoDevice() {
        return isNoDevice;
    }

    public void setNoDevice(boolean noDevice) {
        isNoDevice = noDevice;
    }

    public boolean isBigScreen() {
        return isBigScreen;
    }

    public void setBigScreen(boolean bigScreen) {
        isBigScreen = bigScreen;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by plain concatenation. Only previewPath is quoted; device,
        // ijkPlayerVm, deviceCheck and the listener appear as their own toString text. A null
        // field prints as the word null.
        return "{" +
                "\"device\":" + device +
                ",\"isSelect\":" + isSelect +
                ",\"isAgressTos\":" + isAgressTos +
                ",\"isNoDevice\":" + isNoDevice +
                ",\"isBigScreen\":" + isBigScreen +
                ",\"ijkPlayerVm\":" + ijkPlayerVm +
                ",\"previewPath\":\"" + previewPath + '\"' +
                ",\"deviceCheck\":" + deviceCheck +
                ",\"isInPlaying\":" + isInPlaying +
                ",\"playStatusListener\":" + playStatusListener +
                '}';
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public DeviceCheck getDeviceCheck() {
        return deviceCheck;
    }

    public void setDeviceCheck(DeviceCheck deviceCheck) {
        this.deviceCheck = deviceCheck;
    }

    public boolean isInPlaying() {
        return isInPlaying;
    }

    public void setInPlaying(boolean inPlaying) {
        isInPlaying = inPlaying;
    }

    @Override
    public Object clone() {
        MutiChanelBean tmp = null;
        try {
            // Object.clone copies every field shallowly, so the copy shares ijkPlayerVm,
            // deviceCheck, the listener and the preview path string with this bean.
            tmp = (MutiChanelBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // 实现对象的深复制
        if (device != null) {
            // Only the device reference is replaced, with whatever Device.clone returns; a null
            // device stays null in the copy.
            tmp.device = (Device) device.clone();
        }
        return tmp;
    }

    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus status) {
        Log.i(TAG, "onVideoStatusChange VS =" + status);
        // The listener is read when each event arrives, so setting or clearing it takes effect on
        // the next status change.
        if (null != playStatusListener) {
            playStatusListener.onStatusChange(status);
        }
    }

    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isTalking) {

    }

    @Override
    public void onRecorderStatusChange(boolean isRecording) {

    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType videoPlayType) {

    }

    /**
     * Receives each video status the bean gets as a PlayerObserver, after that status is logged.
     */
    public interface PlayStatusListener {
        /**
         * 播放状态回调
         */
        void onStatusChange(PlayStatus.VideoStatus s);
    }
}
