/*
 * Base for player controllers. It holds one media-state listener and reaches the SDK's command
 * channel and its video, connection and audio dispatchers through the SdkManager singleton on each
 * call, so none of them is stored here. It also gives a subscriber base that only logs errors. Its
 * three static builders create the CmdDeviceInfo that describes a device connection request. Each
 * builder copies id and type from the Device and sets a NORMAL live type and an empty name and
 * password; the builders differ only in how the ConnectWay is chosen.
 */
package com.velravik.player.content;

import com.garviza.libcore.HqCoreUtil;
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
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.observers.DisposableObserver;

public class MediaController {

    /**
     * Protected so subclasses can notify it directly. It stays null until
     * setOnMediaStateChangedListener is called.
     */
    protected OnMediaStateChangedListener mOnMediaStateChangedListener;

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener listener) {
        mOnMediaStateChangedListener = listener;
    }

    public OnMediaStateChangedListener getOnMediaStateChangedListener() {
        return mOnMediaStateChangedListener;
    }

    /**
     * Looked up through SdkManager on every call rather than cached; the three dispatcher getters
     * below follow the same pattern.
     */
    protected Command getCommand() {
        return SdkManager.get().command();
    }

    protected VideoDispatcher getVideoDispatcher() {
        return SdkManager.get().cbDispatcher().videoDispatcher();
    }

    protected ConnectionDispatcher getConnectionDispatcher() {
        return SdkManager.get().cbDispatcher().connectionDispatcher();
    }

    protected AudioDispatcher getAudioDispatcher() {
        return SdkManager.get().cbDispatcher().audioDispatcher();
    }

    /**
     * Subclasses supply only onNext. Completion is ignored, and errors are logged and not
     * rethrown, so a failed response ends the stream with just a log line.
     */
    public abstract static class DefaultSubscriber<T> extends DisposableObserver<T> {

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.e("onResponse onError: " + e);
        }

    }

    /**
     * Defaults to ConnectWay.VIDEO. A null device throws on getDeviceId.
     */
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device){
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(device.getDeviceId());
        deviceInfo.setDevice_type(device.getDeviceType());
        deviceInfo.setLive_type(LiveType.NORMAL);
        deviceInfo.setDevice_name("");
        deviceInfo.setDevice_pass("");
        deviceInfo.setConnectWay(ConnectWay.VIDEO);
        return deviceInfo;
    }

    /**
     * Same fields as the one-argument form, but the ConnectWay is the one the caller passes.
     */
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device,  ConnectWay connectWay){
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(device.getDeviceId());
        deviceInfo.setDevice_type(device.getDeviceType());
        deviceInfo.setLive_type(LiveType.NORMAL);
        deviceInfo.setDevice_name("");
        deviceInfo.setDevice_pass("");
        deviceInfo.setConnectWay(connectWay);
        return deviceInfo;
    }

    /**
     * With isAudioParam true, the result is AUDIO when voice travels on its own connection and
     * VIDEO when it shares the video one. For example, a device whose isSingleConnection is false
     * gets AUDIO.
     */
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device, boolean isAudioParam){
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(device.getDeviceId());
        deviceInfo.setDevice_type(device.getDeviceType());
        deviceInfo.setLive_type(LiveType.NORMAL);
        deviceInfo.setDevice_name("");
        deviceInfo.setDevice_pass("");
        //添加音频
        if (isAudioParam) {
            // When isFlavorFenraVio() is true the check is made per device; otherwise the
            // product-wide ProductFeature setting decides.
            if (HqCoreUtil.isFlavorFenraVio()) {
                //视频传输和语音传输是否合二为一
                if (!DeviceFeatureHelper.isSingleConnection(device)) {
                    //视频 语音分开传
                    deviceInfo.setConnectWay(ConnectWay.AUDIO);
                } else {
                    //视频 语音合并传
                    deviceInfo.setConnectWay(ConnectWay.VIDEO);
                }
            } else {
                //视频传输和语音传输是否合二为一
                if (!ProductFeature.get().isSingleConnection()) {
                    //视频 语音分开传
                    deviceInfo.setConnectWay(ConnectWay.AUDIO);
                } else {
                    //视频 语音合并传
                    deviceInfo.setConnectWay(ConnectWay.VIDEO);
                }
            }
        }
        else {
            // When no audio is requested the builder sets VIDEO, the same as the one-argument
            // builder.
            deviceInfo.setConnectWay(ConnectWay.VIDEO);
        }
        return deviceInfo;
    }


}
