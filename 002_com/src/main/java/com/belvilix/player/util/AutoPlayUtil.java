/*
 * Decides whether live video should start by itself, and starts it. isAutoStartPlay reads the
 * stored AutoType preference. sendStartVideoCMD first asks the local play helper to play the
 * device; only when that returns false does it send a startVideo command through the SDK, built
 * from getParameter and setupStartVideoRequest. Stream quality comes from the "VIDEO_CONFIG"
 * preferences, keyed by the SHA-256 of the device id.
 */
package com.belvilix.player.util;

import com.velravik.sdk.rxhelper.RxBridge;

import android.content.Context;

import app.VelravikApplication;

import com.velravik.player.content.DataType;
import com.velravik.player.content.VideoController;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.garviza.libcore.utils.ContextUtil;
import com.garviza.foundation.hash.SHA256Util;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.player.model.AutoType;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AutoPlayUtil {

    public static boolean isAutoStartPlay() {
        // If nothing is stored, code 2 is used. A code that getAutoType cannot map gives null and
        // leads to false. ALL_AUTO always gives true, WIFI_AUTO gives true only while Wi-Fi is
        // connected, and every other type gives false.
        AutoType autoType = AutoType.getAutoType(GlobalPrefs.getPreferences(VelravikApplication.get()).getInt("AutoType", 2));
        if (autoType != null) {
            switch (autoType) {
                case ALL_AUTO:
                    break;
                case WIFI_AUTO:
                    if (!NetStateBaseUtil.isWifiConnected())
                        return false;
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    public static void sendStartVideoCMD(Device device) {
        // When the device has no audio track data, the call falls back to 8000 Hz, 1 channel and
        // 16-bit samples.
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        boolean playResult = DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO, device.getDeviceId(),
                new int[]{0}, audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000, audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1, audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), null);


        if (!playResult) {
            final Velravik velravik = Velravik.get();

            // The command is built on a new thread and observed on the main thread. All three
            // callbacks are empty, so both success and errors of the command are ignored.
            RxBridge.toV1(velravik.getDeviceSdk().command()
                    .startVideo(device.getCmdDeviceInfo(device.getDeviceType()), setupStartVideoRequest(device, DataType.Device, getParameter(device))))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
        }
    }

    /**
     * IPC, IPC_HUB and FISH_EYE_IPC devices use their stored quality, with 100 as the default.
     * Every other type gets a fixed 25.
     */
    private static VideoController.Parameter getParameter(Device mDevice) {
        VideoController.Parameter parameter = new VideoController.Parameter();
        DeviceType deviceType = mDevice.getDeviceType();
        if (deviceType == DeviceType.IPC ||
                deviceType == DeviceType.IPC_HUB ||
                deviceType == DeviceType.FISH_EYE_IPC) {
            int quality = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                    .getInt(SHA256Util.getSHA256(mDevice.getDeviceId()), 100);
            parameter.setQuality(quality);
        } else {
            parameter.setQuality(25);
        }
        return parameter;
    }

    /**
     * IPC devices get channel 0 and the quality from the parameter, or 45 if the parameter is
     * null. sendStartVideoCMD always passes DataType.Device, so for other device types the last
     * branch applies: the stored value (default 100) is used and the parameter is not consulted.
     */
    private static StartVideoRequest setupStartVideoRequest(Device device, DataType dataType, VideoController.Parameter parameter) {
        StartVideoRequest request = new StartVideoRequest();
        if (device.getDeviceType() == DeviceType.IPC) {
            request.setCh_no(0);
            if (parameter == null) {
                request.setVideo_quality(45);
            } else {
                request.setVideo_quality(parameter.getQuality());
            }
        } else if (dataType == DataType.Channel || dataType == DataType.MultiChannel) {
            request.setVideo_quality(ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                    .getInt(SHA256Util.getSHA256(device.getDeviceId()), 25));
        } else {
            request.setVideo_quality(ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                    .getInt(SHA256Util.getSHA256(device.getDeviceId()), 100));
        }
        request.setClient_type(ClientType.PHONE_ANDROID);
        request.setVstrm(0);
        return request;
    }
}
