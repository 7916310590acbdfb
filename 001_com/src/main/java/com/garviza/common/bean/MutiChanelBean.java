/*
 * Holds the display and playback state of one channel slot: the device and channel, on/off flags
 * for voice, talk, selection, big screen and playing, a player presenter and a stored preview
 * image path. buildMutichanelBean fills a slot from a device, and a device id equal to the text
 * "null" marks an empty slot, as getEmptyBean also produces. As a play-status listener adapter, it
 * forwards video status changes to an optional PlayStatusListener. clone copies the flags and
 * gives the copy its own device object.
 */
package com.garviza.common.bean;

import androidx.annotation.NonNull;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DeviceIntentHelper;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.TermsAgreementUtil;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceCheck;
import com.velravik.sdk.platform.entity.device.DeviceWithChannelSelect;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListenerAdapter;

import java.io.File;

public class MutiChanelBean  extends PlayStatusListenerAdapter implements Cloneable{
    private static final String TAG = "MutiChanelBean";
    private boolean isOpenVoice=false;
    private boolean isOpenTalk=false;

    private boolean isSelect;
    private boolean isNoDevice;
    private boolean isAgressTos;
    private boolean isBigScreen;
    private boolean isInPlaying;
    /**
     * True when the device reports two channels; decides the device key and the argument of the
     * terms-agreement lookup.
     */
    private boolean isDouble;

    private IjkVideoPresenter ijkPlayerVm;
    private String previewPath;

    /**
     * Set to DEVICE_UNCHECK by buildMutichanelBean; getEmptyBean and the constructors leave it
     * null.
     */
    DeviceCheck deviceCheck;

    PlayStatusListener playStatusListener;
    private DeviceWithChannelSelect device;

    /**
     * Empty until set; buildMutichanelBean sets it to the device id, or to the channel key for a
     * two-channel device.
     */
    private String deviceKey="";

    /**
     * Puts the slot into the empty state by setting the no-device flag and clearing every other
     * flag except selection. The device, key and preview path are left as they are.
     */
    public void setNoDev(){
        setNoDevice(true);
        setBigScreen(false);
        setAgressTos(false);
        setDouble(false);
        setOpenTalk(false);
        setOpenVoice(false);
        setInPlaying(false);
    }

    public static MutiChanelBean buildMutichanelBean(DeviceWithChannelSelect device){
        Log.i(TAG, "buildBean getChannelSelect ="+device.getChannelSelect()+" device "+device);
        MutiChanelBean bean=new MutiChanelBean();
        bean.setDeviceCheck(DeviceCheck.DEVICE_UNCHECK);
        // Requires a non-null device id, since equals is called on it. For the id "null" the given
        // device is replaced by a new empty one with that id, so nothing else from it is kept.
        if (device.getDeviceId().equals("null")){
            Log.w(TAG, "device1 111111="+device.getDeviceId());
            bean.setNoDev();
            DeviceWithChannelSelect emptyDevice=new DeviceWithChannelSelect();
            emptyDevice.setDeviceId("null");
            bean.setDevice(emptyDevice);
        }else {
            bean.setDevice(device);
            bean.setBigScreen(false);
            // Exactly two channels counts as double; e.g. channelNum 2 gives the channel key from
            // DeviceIntentHelper, and any other count gives the plain device id.
            bean.setDouble(device.getChannelNum()==2);
            if (bean.isDouble()){
                bean.setDeviceKey(DeviceIntentHelper.INSTANCE.buildChannelKey(device));
            }else {
                bean.setDeviceKey(device.getDeviceId());
            }
            // Passes true for a single-channel device and false for a two-channel one.
            boolean isAgreed = TermsAgreementUtil.hasAgreedState(!bean.isDouble());
            bean.setAgressTos(isAgreed);
            Log.w(TAG, "device1 ="+device.getDeviceId()+bean.isDouble()+" isAgress ="+isAgreed);
            bean.setNoDevice(false);
            File previewFile;
            // The preview file is chosen by channelSelect, not by the channel count: channel 0
            // uses the device id, and any other channel uses the channel key. previewPath stays
            // null when the file is missing.
            if(device.getChannelSelect()==0){
                previewFile = FilePathUtil.getDevicePreviewFile(VelravikApplication.get().getApplicationContext(), device.getDeviceId());
            }else {
                previewFile = FilePathUtil.getDevicePreviewFile(VelravikApplication.get().getApplicationContext(),
                        DeviceIntentHelper.INSTANCE.buildChannelKey(device));
            }
            if (previewFile != null && previewFile.exists()) {
                bean.setPreviewPath(previewFile.getAbsolutePath());
            }
        }
        return bean;
    }

    public static MutiChanelBean  getEmptyBean(){
        MutiChanelBean bean=new MutiChanelBean();
        bean.setNoDev();
        // Unlike buildMutichanelBean, leaves deviceCheck and deviceKey at their defaults and
        // builds the device from a new Device and 0.
        DeviceWithChannelSelect emptyDevice=new DeviceWithChannelSelect(new Device(), 0);
        emptyDevice.setDeviceId("null");
        bean.setDevice(emptyDevice);
        return bean;
    }

    @NonNull
    @Override
    public Object clone() {
        // Makes a shallow copy through Object.clone, then clones the device so edits to it do not
        // reach the source; the presenter, listener and deviceCheck stay shared. The device must
        // be non-null, and a CloneNotSupportedException is logged and yields null.
        MutiChanelBean cloneDevice=null;
        try {
            cloneDevice=(MutiChanelBean)super.clone();
        }catch(CloneNotSupportedException e){
            Log.e(TAG,"clone ",e);
        }
        if (cloneDevice!=null){
            cloneDevice.device= (DeviceWithChannelSelect) device.clone();
        }
        return cloneDevice;
    }

    public interface PlayStatusListener{
        void onStatusChange(PlayStatus.VideoStatus vs);
    }

    /**
     * 视频状态改变时回调
     * @param vs 状态
     */
    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus vs) {
        Log.i(TAG, "onVideoStatusChange VS ="+vs);
            // With no listener set, the change is only logged.
            if(playStatusListener!=null){
                playStatusListener.onStatusChange(vs);
            }
    }

    public void setPlayStatusListener(PlayStatusListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    /**
     * Sets only the device and the two flags; deviceCheck stays null and deviceKey stays empty.
     */
    public MutiChanelBean (DeviceWithChannelSelect device, boolean isSelect, boolean isNoDevice){
        this.device = device;
        this.isSelect = isSelect;
        this.isNoDevice = isNoDevice;
    }

    public MutiChanelBean(){}

    /**
     * 是否开启下视频声音
     */
    public boolean isOpenVoice() {
        return isOpenVoice;
    }

    public boolean isOpenTalk() {
        return isOpenTalk;
    }

    public boolean isSelect() {
        return isSelect;
    }



    public DeviceWithChannelSelect getDevice() {
        return device;
    }

    public void setBigScreen(boolean bigScreen) {
        isBigScreen = bigScreen;
    }


    public void setDeviceCheck(DeviceCheck deviceCheck) {
        this.deviceCheck = deviceCheck;
    }

    public void setIjkPlayerVm(IjkVideoPresenter ijkPlayerVm) {
        this.ijkPlayerVm = ijkPlayerVm;
    }

    /**
     * 是否开启了对讲功能
     */
    public void setOpenTalk(boolean openTalk) {
        isOpenTalk = openTalk;
    }

    public void setNoDevice(boolean noDevice) {
        isNoDevice = noDevice;
    }

    public void setAgressTos(boolean agressTos) {
        isAgressTos = agressTos;
    }

    public void setOpenVoice(boolean openVoice) {
        isOpenVoice = openVoice;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isNoDevice() {
        return isNoDevice;
    }

    public boolean isAgressTos() {
        return isAgressTos;
    }

    public boolean isBigScreen() {
        return isBigScreen;
    }

    public IjkVideoPresenter getIjkPlayerVm() {
        return ijkPlayerVm;
    }

    public void setDevice(DeviceWithChannelSelect device) {
        this.device = device;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    @NonNull
    @Override
    public String toString() {
        return "{"+
                ",\"isOpenTalk\":" + isOpenTalk+
                ",\"isOpenVoice\":" + isOpenVoice+
                ",\"isSelect\":" + isSelect+
                ",\"isNoDevice\":" + isNoDevice +
                ",\"isAgressTos\":" + isAgressTos +
                ",\"isBigScreen\":" + isBigScreen +
                ",\"ijkPlayerVm\":" + ijkPlayerVm +
                ",\"previewPath\":\"" + previewPath + '\"' +
                ",\"deviceCheck\":" + deviceCheck +
                ",\"isInPlaying\":" + isInPlaying +
                ",\"playStatusListener\":" + playStatusListener+
                "\"device\":" + device +
                '}';
    }

    public DeviceCheck getDeviceCheck() {
        return deviceCheck;
    }

    public boolean isInPlaying() {
        return isInPlaying;
    }

    public void setInPlaying(boolean inPlaying) {
        isInPlaying = inPlaying;
    }

    public boolean isDouble() {
        return isDouble;
    }

    public void setDouble(boolean aDouble) {
        isDouble = aDouble;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }
}
