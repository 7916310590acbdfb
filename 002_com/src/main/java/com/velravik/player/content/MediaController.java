/*
 * Base for player controllers. It holds one state-change listener and hands subclasses the SDK
 * command object and the video, connection and audio callback dispatchers, fetching each from the
 * SdkManager singleton on every call rather than caching it. It also builds the CmdDeviceInfo that
 * describes how to connect to a device. DefaultSubscriber gives Rx subscribers error logging and
 * an empty completion, so subclasses only need to write onNext.
 */
package com.velravik.player.content;

import com.garviza.foundation.logger.Log;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.device.AudioDispatcher;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.ConnectionDispatcher;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.VideoDispatcher;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import rx.Subscriber;

public class MediaController {

    /**
     * Protected so subclasses can report state changes to it directly; it stays null until a
     * listener is set.
     */
    protected OnMediaStateChangedListener mOnMediaStateChangedListener;


    public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
        mOnMediaStateChangedListener = onMediaStateChangedListener;
    }


    public OnMediaStateChangedListener getOnMediaStateChangedListener() {
        return mOnMediaStateChangedListener;
    }


    protected Command getCommand() {
        return SdkManager.get().command();
    }


    protected VideoDispatcher getVideoDispatcher() {
        return SdkManager.get().cbDispatcher().videoDispatcher();
    }

    protected ConnectionDispatcher getConnectionDispatcher(){
        return SdkManager.get().cbDispatcher().connectionDispatcher();
    }

    protected AudioDispatcher getAudioDispatcher() {
        return SdkManager.get().cbDispatcher().audioDispatcher();
    }


    /**
     * Errors are only logged; the Rx stream then ends with no further items, so callers get no
     * separate failure signal.
     */
    public abstract static class DefaultSubscriber<T> extends Subscriber<T> {

        @Override
        public void onError(Throwable e) {
            Log.e("onError", "onResponse onError: " + e);
        }

        @Override
        public void onCompleted() {

        }
    }

    /**
     * Builds connection info from the device's id and type, with a normal live type, a fixed login
     * name and password, and the VIDEO connection way.
     */
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");
        cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);

        return cmdDeviceInfo;
    }

    /**
     * Same as the one-argument form, except that the caller chooses the connection way.
     */
    public  static CmdDeviceInfo setupCmdDeviceInfo(Device device ,ConnectWay way){
         CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");
        cmdDeviceInfo.setConnectWay(way);
        return cmdDeviceInfo;
    }

    /**
     * For instant video, a device that DeviceFeatureHelper reports as not single-connection gets
     * the AUDIO way and a single-connection one gets VIDEO. When isInstantVideo is false, the way
     * is VIDEO.
     */
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device, boolean isInstantVideo) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");

        if (isInstantVideo){
            Log.e("hyh123","DeviceFeatureHelper.isSingleConnection(device)="+DeviceFeatureHelper.isSingleConnection(device));
            if (!DeviceFeatureHelper.isSingleConnection(device)){
                cmdDeviceInfo.setConnectWay(ConnectWay.AUDIO);
            }else {
                cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
            }
        }else {
            cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
        }
        return cmdDeviceInfo;
    }
}
