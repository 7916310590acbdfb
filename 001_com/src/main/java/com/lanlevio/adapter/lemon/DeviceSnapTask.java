/*
 * Fetches one snapshot image for a recorded SD-card clip and hands it to a Glide data callback.
 * run looks up the snap manager and the cached device by the clip's device id. It then asks the
 * manager to snap the clip's channel at its start second. The listener decodes the returned frame
 * into a stream and reports it through onDataReady, or reports a failure through onLoadFailed.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.common.bean.SdClipInfo;
import com.bumptech.glide.load.data.DataFetcher;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 用来截图的 task
 */
public class DeviceSnapTask implements Runnable {

    public static final String TAG = "DeviceSnapTask";
    public final SdClipInfo info;
    public DataFetcher.DataCallback<? super InputStream> callback;

    public DeviceSnapTask(DataFetcher.DataCallback<? super InputStream> callback, SdClipInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        DeviceSnapManager manager = DeviceSnapManager.getInstance(info.getDeviceId());
        Device device = DeviceCache.getInstance().getDevice(info.getDeviceId());
        // Without a cached device there is no command info to send, so the load fails at once
        // instead of starting a snap.
        if (device == null) {
            callback.onLoadFailed(new NullPointerException("device is null"));
            return;
        }
        manager.snap(info.getChannel(), info.getStartTimestampSecond(), device.getCmdDeviceInfo(),
                new DeviceSnapDownloadTask.SnapListener() {
                    @Override
                    public void onData(AvData avData) {
                        // Decodes the frame, treating it as a key frame only when key_frame equals
                        // 1; a null stream means decoding failed and becomes a load failure.
                        FrameDecoder decoder = new FrameDecoder(getContext(), 4);
                        ByteArrayInputStream inputStream = decoder.decodeToStream(avData.getTime_stamp(), avData.getKey_frame() == 1,
                                avData.getData());
                        if (inputStream == null) {
                            callback.onLoadFailed(new NullPointerException("inputStream is null, decode failed"));
                            return;
                        }
                        callback.onDataReady(inputStream);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The snap error is kept as the cause, so the callback sees why fetching
                        // the data failed.
                        callback.onLoadFailed(new IllegalStateException("error obtain data", t));
                    }
                });
    }

    public final Context getContext() {
        return VelravikApplication.get().getApplicationContext();
    }
}
