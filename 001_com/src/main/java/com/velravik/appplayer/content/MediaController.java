/*
 * Gives callers the SDK's command interface and its video, connection and audio callback
 * dispatchers, builds the CmdDeviceInfo parameters used for signalling with a device, and supplies
 * a base RxJava observer. The command and dispatcher getters look up SdkManager.get() on each call
 * instead of keeping the result. The state-change listener is only held here for subclasses and
 * callers to read back.
 */
package com.velravik.appplayer.content;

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
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import io.reactivex.rxjava3.observers.DisposableObserver;

public class MediaController {

    private static final String TAG = "MediaController";

    protected OnMediaStateChangedListener mOnMediaStateChangedListener;

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
        mOnMediaStateChangedListener = onMediaStateChangedListener;
    }

    public OnMediaStateChangedListener getOnMediaStateChangedListener() {
        return mOnMediaStateChangedListener;
    }

    /****
     * 获取Command接口
     * @return {@link Command}
     */
    protected Command getCommand() {
        return SdkManager.get().command();
    }

    /****
     * 获取数据回调--Video
     * @return {@link VideoDispatcher}
     */
    protected VideoDispatcher getVideoDispatcher() {
        return SdkManager.get().cbDispatcher().videoDispatcher();
    }

    /****
     * 获取数据回调--连接状态通知
     * @return {@link ConnectionDispatcher}
     */
    protected ConnectionDispatcher getConnectionDispatcher() {
        return SdkManager.get().cbDispatcher().connectionDispatcher();
    }

    /****
     * 获取数据回调--Audio
     * @return {@link AudioDispatcher}
     */
    protected AudioDispatcher getAudioDispatcher() {
        return SdkManager.get().cbDispatcher().audioDispatcher();
    }

    /****
     * 构造信令交互所需要的参数，默认为视频连接
     * @param device Device
     * @return {@link CmdDeviceInfo}
     */
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device) {
        return setupCmdDeviceInfo(device, ConnectWay.VIDEO);
    }

    /**
     * Fills in the device id and type from the device, a normal live type, fixed name and password
     * values, and the given connection way; the device must not be null because its getters are
     * called directly.
     */
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device, ConnectWay connectWay) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");
        cmdDeviceInfo.setConnectWay(connectWay);
        return cmdDeviceInfo;
    }

    /**
     * 构造信令交互所需要的参数，多连接设备支持传入是否使用音频连接
     *
     * @param device   Device
     * @param useAudio boolean, true使用音频连接，false使用视频连接，单连接设备无论传入什么值，都使用视频连接
     * @return {@link CmdDeviceInfo}
     */
    public static CmdDeviceInfo setupCmdDeviceInfo(Device device, boolean useAudio) {
        // Repeats the field setup of the overload above, so a change to those defaults must be
        // made in both places; only the choice of connection way differs.
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");

        if (useAudio) {
            // For example, useAudio true with a single-connection device still gets VIDEO; AUDIO
            // is set only when useAudio is true and the device is not single-connection.
            if (!DeviceFeatureHelper.isSingleConnection(device)) {
                cmdDeviceInfo.setConnectWay(ConnectWay.AUDIO);
            } else {
                cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
            }
        } else {
            cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
        }

        return cmdDeviceInfo;
    }

    /**
     * Subclasses need only implement onNext: completion is ignored and any error is just logged
     * under this class's tag, not passed on or rethrown.
     */
    public static abstract class DefaultSubscriber<T> extends DisposableObserver<T> {

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(Throwable e) {
            Log.e(TAG, "onResponse onError: " + e.toString());
        }

    }
}
