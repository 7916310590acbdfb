/*
 * Decides whether live video should start on its own and starts it for a device. isAutoStartPlay
 * maps the stored "AutoType" setting to an AutoType and checks Wi-Fi when needed.
 * sendStartVideoCMD first asks DevicePlayHelper to play the device. If that returns false, it
 * sends a startVideo command whose request comes from getParameter and setupStartVideoRequest.
 * Both read per-device video quality from the "VIDEO_CONFIG" shared preferences, keyed by device
 * id.
 */
package com.velravik.video.player.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;
import com.velravik.appplayer.content.DataType;
import com.velravik.player.content.VideoController;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.zendanor.video.preference.GlobalPrefs;
import com.garviza.app.beans.AutoType;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AutoPlayUtil {

    /**
     * The stored value defaults to 2 when never set. A value that AutoType.getAutoType cannot map
     * gives null and so false. WIFI_AUTO is true only while Wi-Fi is connected, ALL_AUTO is always
     * true, and every other type is false.
     */
    public static boolean isAutoStartPlay() {
        int autoType = GlobalPrefs.getPreferences(HQApplication.get()).getInt("AutoType", 2);
        Log.d("AutoPlayUtil", "isAutoStartPlay GlobalPrefs auto play=" + autoType);
        AutoType currAutoType = AutoType.getAutoType(autoType);
        if (null == currAutoType) {
            return false;
        }
        boolean autoPlay = false;

        switch (currAutoType) {
            case WIFI_AUTO:
                if (NetStateBaseUtil.isWifiConnected()) {
                    autoPlay = true;
                }
                break;
            case ALL_AUTO:
                autoPlay = true;
                break;
            default:
                break;
        }
        return autoPlay;
    }

    public static void sendStartVideoCMD(Device mDevice) {
        AudioTrackExtendData data = mDevice.getAudioTrackExtendData();
        // Audio settings come from the device's AudioTrackExtendData. When it is null, they fall
        // back to sample rate 8000, 1 channel and 16 sample bits.
        boolean played = DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO, mDevice.getDeviceId(), new int[]{0},
                data != null ? data.getSampleRate() : 8000, data != null ? data.getChannelNum() : 1, data != null ? data.getSampleBit() : 16,
                DeviceHelper.isFishDevice(mDevice), DeviceHelper.isDvrOrNvr(mDevice), null);
        // The command path runs only when the local play call returned false. The request runs on
        // the io scheduler and results arrive on the main thread, where every callback is empty,
        // so responses and errors are dropped.
        if (!played)
            Velravik.get().getDeviceSdk().command()
                    .startVideo(mDevice.getCmdDeviceInfo(mDevice.getDeviceType()),
                            setupStartVideoRequest(mDevice, DataType.Device, getParameter(mDevice)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object response) {

                        }
                    });
    }

    /**
     * Only IPC, IPC_HUB and FISH_EYE_IPC devices read their stored quality, defaulting to 100 when
     * the device id has no entry. Every other device type gets a fixed 25.
     */
    private static VideoController.Parameter getParameter(Device mDevice) {
        VideoController.Parameter parameter = new VideoController.Parameter();
        if (mDevice.getDeviceType() == DeviceType.IPC
                || mDevice.getDeviceType() == DeviceType.IPC_HUB
                || mDevice.getDeviceType() == DeviceType.FISH_EYE_IPC) {
            SharedPreferences preferences = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE);
            parameter.setQuality(preferences.getInt(mDevice.getDeviceId(), 100));
        } else {
            parameter.setQuality(25);
        }
        return parameter;
    }

    /**
     * An IPC device always gets channel 0 and the quality from parameter, or 45 when parameter is
     * null. For other device types parameter is not read and quality comes from VIDEO_CONFIG
     * instead: the default is 25 for Channel or MultiChannel data and 100 otherwise.
     * sendStartVideoCMD passes DataType.Device, so an NVR with no stored entry is sent 100.
     */
    private static StartVideoRequest setupStartVideoRequest(Device device, DataType dataType, VideoController.Parameter parameter) {
        StartVideoRequest request = new StartVideoRequest();

        if (device.getDeviceType() == DeviceType.IPC) {
            request.setCh_no(0);
            if (null == parameter) {
                request.setVideo_quality(45);
            } else {
                request.setVideo_quality(parameter.getQuality());
            }
        } else if (dataType == DataType.Channel || dataType == DataType.MultiChannel) {
            SharedPreferences preferences = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE);
            request.setVideo_quality(preferences.getInt(device.getDeviceId(), 25));
        } else {
            SharedPreferences preferences = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE);
            request.setVideo_quality(preferences.getInt(device.getDeviceId(), 100));
        }
        // Every request, whatever the branch, is tagged as an Android phone client with vstrm 0.
        request.setClient_type(ClientType.PHONE_ANDROID);
        request.setVstrm(0);
        return request;
    }
}
