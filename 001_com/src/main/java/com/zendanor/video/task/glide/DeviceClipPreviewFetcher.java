/*
 * Glide data fetcher that loads a clip preview from the device by submitting a PreviewRequest,
 * built from the clip's start time in seconds, to the shared DeviceApiClient together with Glide's
 * callback. The request is created once per fetcher, so cancel hands the client the same instance
 * that loadData submitted.
 */
package com.zendanor.video.task.glide;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.velravik.sdk.device.bean.AlertMsg;
import com.velravik.sdk.device.service.request.PreviewRequest;
import com.garviza.common.bean.SdClipInfo;
import com.garviza.common.task.device.DeviceApiClient;

import java.io.InputStream;

public class DeviceClipPreviewFetcher implements DataFetcher<InputStream> {
    private final PreviewRequest request;
    private SdClipInfo msg;

    public DeviceClipPreviewFetcher(SdClipInfo msg) {
        this.msg = msg;
        request = new PreviewRequest(new AlertMsg(this.msg.getStartTimestampSecond()));
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        Log.d("DeviceClipPreviewFetcher", "submit request" + request);
        // Delivering the result or failure is left to the client, through Glide's callback.
        DeviceApiClient.INSTANCE.submit(request, callback);
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {
        Log.d("DeviceClipPreviewFetcher", "cancel request" + request);
        DeviceApiClient.INSTANCE.cancelRequest(request);
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the data came from outside the device, which its automatic disk cache
        // strategy uses when choosing what to cache.
        return DataSource.REMOTE;
    }
}
