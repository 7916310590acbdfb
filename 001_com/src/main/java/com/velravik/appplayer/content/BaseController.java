/*
 * Provides the shared pieces that device controllers such as AudioController build on. These are a
 * media state listener field, builders for the CmdDeviceInfo sent with each SDK command, accessors
 * for the SdkManager dispatchers and Command, and an Observer base that only needs onNext. The
 * three builders differ only in the connection way they set.
 */
package com.velravik.appplayer.content;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.MediaStateListener;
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

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base for controllers that talk to devices through the SDK.
 */
public class BaseController {
    /**
     * Log tag used by ResponseObserver and returned by getTag.
     */
    public static final String TAG_NAME = "b";
    /**
     * Null until setOnMediaStateChangedListener is called. AudioController uses it without null
     * checks, so it must be set before any start or stop call.
     */
    public MediaStateListener mediaStateListener;

    public static String getTag() {
        return TAG_NAME;
    }

    /**
     * Callback set listener.
     *
     * @param listener the listener
     */
    public void setOnMediaStateChangedListener(MediaStateListener listener) {
        this.mediaStateListener = listener;
    }

    public MediaStateListener getMediaStateListener() {
        return mediaStateListener;
    }

    @NonNull
    public static CmdDeviceInfo createDeviceInfo(Device device, ConnectWay connectWay) {
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(device.getDeviceId());
        deviceInfo.setDevice_type(device.getDeviceType());
        deviceInfo.setLive_type(LiveType.NORMAL);
        deviceInfo.setDevice_name("admin");
        deviceInfo.setDevice_pass("admin");
        deviceInfo.setConnectWay(connectWay);
        return deviceInfo;
    }

    @NonNull
    public static CmdDeviceInfo createLiveDeviceInfo(Device device) {
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(device.getDeviceId());
        deviceInfo.setDevice_type(device.getDeviceType());
        deviceInfo.setLive_type(LiveType.NORMAL);
        deviceInfo.setDevice_name("admin");
        deviceInfo.setDevice_pass("admin");
        deviceInfo.setConnectWay(ConnectWay.VIDEO);
        return deviceInfo;
    }

    @NonNull
    public static CmdDeviceInfo createDeviceInfoForAudio(Device device, boolean isAudio) {
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(device.getDeviceId());
        deviceInfo.setDevice_type(device.getDeviceType());
        deviceInfo.setLive_type(LiveType.NORMAL);
        deviceInfo.setDevice_name("admin");
        deviceInfo.setDevice_pass("admin");
        if (isAudio) {
            if (!DeviceFeatureHelper.isSingleConnection(device)) {
                deviceInfo.setConnectWay(ConnectWay.AUDIO);
            } else {
                deviceInfo.setConnectWay(ConnectWay.VIDEO);
            }
        } else {
            deviceInfo.setConnectWay(ConnectWay.VIDEO);
        }
        return deviceInfo;
    }

    // sdk 回调的分发
    public VideoDispatcher getVideoDispatcher() {
        // Each accessor asks the SdkManager singleton again instead of caching, so it returns
        // whatever the SDK holds at call time.
        return SdkManager.get().cbDispatcher().videoDispatcher();
    }

    // sdk 回调的分发
    public AudioDispatcher getAudioDispatcher() {
        return SdkManager.get().cbDispatcher().audioDispatcher();
    }

    // sdk 回调的分发
    public ConnectionDispatcher getConnectionDispatcher() {
        return SdkManager.get().cbDispatcher().connectionDispatcher();
    }

    // sdk Command 操作
    public Command getCommand() {
        return SdkManager.get().command();
    }

    /**
     * Subclasses implement only onNext. Errors are logged under TAG_NAME and not rethrown, and
     * subscription and completion are ignored.
     */
    public abstract static class ResponseObserver<T> implements Observer<T> {
        @Override
        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

        }

        @Override
        public void onError(Throwable e) {
            Log.e(TAG_NAME, "onResponse onError: " + e);
        }

        @Override
        public void onComplete() {

        }
    }
}
