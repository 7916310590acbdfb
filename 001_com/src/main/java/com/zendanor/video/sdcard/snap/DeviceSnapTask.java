/*
 * Supplies a Glide data fetcher with a thumbnail for one SdClipInfo. It looks up the device,
 * queues a DeviceSnapDownloadTask on that device's DeviceSnapManager, and decodes the key frame it
 * returns into an InputStream. The result reaches the Glide callback as onDataReady or
 * onLoadFailed.
 */
package com.zendanor.video.sdcard.snap;

import android.content.Context;

import app.VelravikApplication;

import com.bumptech.glide.load.data.DataFetcher;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.sdcard.clip.SdClipInfo;
import com.zendanor.video.thumbnail.alarm.Decoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DeviceSnapTask implements Runnable {
    private static final String TAG = "DeviceSnapTask";

    private DataFetcher.DataCallback<? super InputStream> callback;
    private final SdClipInfo info;
    public DeviceSnapTask(final DataFetcher.DataCallback<? super InputStream> callback,
                          final SdClipInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        // The manager is fetched before the device check, so its worker thread is created even
        // when the device then turns out to be missing.
        DeviceSnapManager manager = DeviceSnapManager
                .getInstance(info.getDeviceId());
        Device device = DeviceCache.getInstance()
                .getDevice(info.getDeviceId());
        // Without a cached device nothing is queued, and the load fails at once.
        if (device == null) {
            this.callback.onLoadFailed(new NullPointerException("device is null"));
            return;
        }
        CmdDeviceInfo dci = device.getCmdDeviceInfo();
        // run() returns right after queueing; the callbacks below fire later, on other threads.
        manager.newTask(info.getChannel(), info.getStartTimestampSecond(), dci, new DeviceSnapDownloadTask.DataCallback() {
            @Override
            public void onSuccess(AvData data) {
                // A new Decoder is built for each frame, with 4 passed as given.
                Decoder decoder = new Decoder(appContext(), 4);
                ByteArrayInputStream inputStream = decoder.decode(data.getTime_stamp(),
                        data.getKey_frame() == 1, data.getData());
                // A null result from decoding is reported as a load failure.
                if (inputStream == null) {
                    callback.onLoadFailed(new NullPointerException("inputStream is null, decode failed"));
                } else {
                    callback.onDataReady(inputStream);
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                // Wraps the original cause so Glide's failure keeps it.
                callback.onLoadFailed(new IllegalStateException("error obtain data", ex));
            }
        });
    }

    private Context appContext() {
        return VelravikApplication.get().getApplicationContext();
    }

}
