/*
 * Reads and writes a device channel's vgregion settings and fetches a still frame. Region commands
 * run on the io scheduler and deliver to the main thread. A frame request sends a GetLatestFrame
 * command, but the image arrives separately through the extend-data callback registered in the
 * constructor, which decodes it and sets isFrameGet. Meanwhile a one-second poll, started when the
 * command succeeds, reports failure once too many ticks pass without a frame. detach() unregisters
 * the callback and disposes every subscription.
 */
package com.garviza.video.plugin.c314.setting.vgregion;

import android.graphics.Bitmap;

import app.VelravikApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetLatestFrame;
import com.velravik.sdk.device.service.response.GetVgRegionResponse;
import com.zendanor.video.thumbnail.alarm.Decoder;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VgregionPresenterImpl extends BasePresenter<VgregionContract.VgregionView> implements VgregionContract.IVgregionPresenter {
    private final String TAG = getClass().getSimpleName();

    int test;
    private static final int FRAME_LEN = 4;
    private static final int CHANNEL_LEN = 1;
    private static final int RESULT_LEN = 4;
    private static final int HEAD_LEN = FRAME_LEN + CHANNEL_LEN + 2 * RESULT_LEN + 2;
    private OnExtendDataCallback callback;
    String deviceId;
    private Disposable subGetVG;
    private Disposable subSetVG;
    private Disposable subGetFrame;
    private Disposable subGetVideoFrame;
    /**
     * volatile makes the write from the extend-data callback visible to the poll that runs on the
     * main thread.
     */
    private volatile boolean isFrameGet = false;

    public VgregionPresenterImpl(VgregionContract.VgregionView attachedView, String deviceId) {
        super(attachedView);
        this.deviceId = deviceId;
        // Every payload delivered for this device is handed to parseFrame as a frame; the
        // registration lasts until detach().
        callback = (deviceId1, type, data) -> {
            Log.i(TAG, "getVideoFrame() deviceId =" + deviceId1 + " ,type = " + type + ",data size = " + data.length);
            parseFrame(data);
        };
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().register(deviceId, callback);

    }


    @Override
    public void getVgregionInfo(int channel) {
        Log.i(TAG, "getVgregionInfo channel = " + channel);
        subGetVG = DeviceCommandUtils.getVgRegion(deviceId, channel)
                .subscribeOn(Schedulers.io())//耗时操作执行在io线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Log.i(TAG, "getVgregionInfo success " + response);
                    if (attachedView != null)
                        attachedView.onGetVgregionInfo(response);
                }, e -> {
                    Log.e(TAG, "error", e);
                    if (attachedView != null)
                        attachedView.onGetVgregionInfo(null);
                });
    }

    @Override
    public void setVgregionInfo(int channel, GetVgRegionResponse response) {
        // On success the view gets the response passed in here, not the one the device returned,
        // so it sees the settings it asked to write.
        subSetVG = DeviceCommandUtils.setVgRegion(deviceId, channel, response.getStatus(), response.getRegions_count(), response.getMode(), response.getRegions())
                .subscribeOn(Schedulers.io())//耗时操作执行在io线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(setVgRegionResponse -> {
                    Log.i(TAG, "setVgregionInfo success " + setVgRegionResponse);
                    if (attachedView != null)
                        attachedView.onSetVgregionInfoSuccess(response);
                }, e -> {
                    Log.e(TAG, "error", e);
                    if (attachedView != null)
                        attachedView.onSetVgregionInfoFail(e instanceof BaseCmdResponse ? ((BaseCmdResponse) e).getCode() : -1);
                });
    }

    @Override
    public void detach() {
        // After unregistering, no further payloads reach parseFrame. Each subscription is disposed
        // only if it exists and is still live.
        super.detach();
        Log.i(TAG, "detach()");
        if (null != callback) {
            Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(deviceId, callback);
        }
        if (subGetVG != null && !subGetVG.isDisposed()) {
            subGetVG.dispose();
        }
        if (subSetVG != null && !subSetVG.isDisposed()) {
            subSetVG.dispose();
        }
        if (subGetVideoFrame != null && !subGetVideoFrame.isDisposed()) {
            subGetVideoFrame.dispose();
        }
        if (subGetFrame != null && !subGetFrame.isDisposed()) {
            subGetFrame.dispose();
        }
    }

    @Override
    public void getVideoFrame() {
        Log.i(TAG, "getVideoFrame()");
        GetLatestFrame cmd = new GetLatestFrame();
        // Cleared before sending so a flag left true by an earlier frame does not stop the new
        // poll at its first tick.
        isFrameGet = false;
        // The emitted Boolean is not checked: any emission starts the poll, while an error goes
        // straight to the view's failure callback.
        subGetVideoFrame = DeviceCommandUtils.sendDanaData(deviceId, cmd.encode()).subscribe(aBoolean -> {
            onGetFrameCmdSuccess();
        }, e -> {
            onGetFrameFail();
        });
    }

    private void onGetFrameFail() {
        Log.i(TAG, "getVideoFrame() cmd failed");
        if (attachedView != null) {
            attachedView.onGetFrameFail();
        }
    }

    private void onGetFrameCmdSuccess() {
        Log.i(TAG, "getVideoFrame() cmd success");
        // Disposing any earlier poll keeps a single timer when frames are requested repeatedly.
        if (subGetFrame != null && !subGetFrame.isDisposed()) {
            subGetFrame.dispose();
        }
        subGetFrame = Observable.interval(1, TimeUnit.SECONDS)//每隔1秒发送一个数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) {
                        if (isFrameGet) {
                            if (subGetFrame != null && !subGetFrame.isDisposed()) {
                                subGetFrame.dispose();
                            }
                        } else {

                            // interval emits 0, 1, 2, … one second apart, starting one second
                            // after subscribing. The first tick above 9 is therefore 10, about 11
                            // seconds in, and from then on the view gets onGetFrameFail each
                            // second until a frame sets the flag or detach() disposes the timer.
                            if (integer > 9) {
                                if (attachedView != null)
                                    attachedView.onGetFrameFail();

                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }


    private void parseFrame(byte[] data) {
        // 帧长度位于偏移 20 处，图像数据紧随其后
        if (data == null || data.length < 20 + FRAME_LEN) {
            Log.e(TAG, "parseFrame data too short");
            return;
        }
        byte[] lenBytes = new byte[FRAME_LEN];
        System.arraycopy(data, 20, lenBytes, 0, FRAME_LEN);
        // The four bytes are read as a big-endian signed int, so 00 00 01 00 gives 256.
        int len = ByteBuffer.wrap(lenBytes).order(ByteOrder.BIG_ENDIAN).getInt();
        Log.i(TAG, "parseFrame len =" + len + "  " + Arrays.toString(lenBytes));
        // Image bytes start at offset 24, so at most data.length - 24 fit; a 100-byte payload
        // allows len up to 76.
        if (len > data.length - 24) {
            Log.e(TAG, "parseFrame len exceeds data size " + data.length);
            return;
        }
        // A zero or negative length is ignored without notifying the view, and the poll keeps
        // running.
        if (len > 0) {
            byte[] realDataBytes = new byte[len];
            System.arraycopy(data, 24, realDataBytes, 0, len);
            Decoder decoder = new Decoder(VelravikApplication.get(), 4);
            Bitmap bitmap = decoder.decode2(realDataBytes, 100);
            // This flag is reset by each getVideoFrame() call on the same presenter.
            isFrameGet = true;
            // The flag lets the next poll tick stop the timer. The bitmap reaches the view on the
            // callback's thread, not through the main-thread scheduler.
            if (attachedView != null)
                attachedView.onGetFrame(bitmap);
        }


    }

}
