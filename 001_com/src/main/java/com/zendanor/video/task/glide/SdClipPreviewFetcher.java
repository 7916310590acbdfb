/*
 * Glide data fetcher that produces an SD clip preview by running a DeviceSnapTask with Glide's
 * callback and the clip info.
 */
package com.zendanor.video.task.glide;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.zendanor.video.sdcard.clip.SdClipInfo;
import com.zendanor.video.sdcard.snap.DeviceSnapTask;

import java.io.InputStream;

public class SdClipPreviewFetcher implements DataFetcher<InputStream> {
    private static final String TAG = "SDPPFetcher";
    private final SdClipInfo msg;

    public SdClipPreviewFetcher(SdClipInfo msg) {
        this.msg = msg;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        Log.d(TAG, "loadData, msg=" + msg);
        DeviceSnapTask deviceSnapTask = new DeviceSnapTask(callback, msg);
        // run() is called directly, so the snap task executes on the thread Glide uses for
        // loadData rather than on one of its own.
        deviceSnapTask.run();
    }

    /**
     * The fetcher keeps nothing between loads, so there is nothing to release.
     */
    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {
        // Cancelling only logs; a snap task that has already started is not stopped.
        Log.d(TAG, "cancel load msg=" + msg);
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
