/*
 * Glide data fetcher that loads an SD-card clip snapshot for one SdClipInfo. It hands the callback
 * to a DeviceSnapTask, which delivers the stream or the failure.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.garviza.common.bean.SdClipInfo;
import com.garviza.foundation.logger.Log;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;

public class SdClipDataFetcher implements DataFetcher<InputStream> {
    public static final String TAG = "SDPPFetcher";

    public final SdClipInfo clipInfo;

    public SdClipDataFetcher(SdClipInfo info) {
        clipInfo = info;
    }

    /**
     * run() is called directly, so the task executes on Glide's calling thread, not on a new
     * thread.
     */
    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        Log.d(TAG, "loadData, msg=" + clipInfo);
        new DeviceSnapTask(callback, clipInfo).run();
    }

    @Override
    public void cleanup() { }

    @Override
    public void cancel() {
        Log.d(TAG, "cancel load msg=" + clipInfo);
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    /**
     * Reporting REMOTE lets Glide's disk cache strategy treat the data as remote source data.
     */
    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

}
