/*
 * Glide data fetcher that loads a device photo preview as an InputStream. The constructor builds
 * one preview request from the item's channel and file list. loadData hands that request and
 * Glide's callback to the shared DevicePhotoApiClient, and cancel withdraws the same request
 * object.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.garviza.common.task.device.DevicePhotoApiClient;
import com.garviza.foundation.logger.Log;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.velravik.sdk.device.bean.DevicePhoto;
import com.velravik.sdk.device.service.request.DevicePhotoPreviewRequest;
import com.velravik.sdk.platform.entity.v5.DevicePhotoItem;

import java.io.InputStream;

/**
 * Glide 数据加载器：通过 DevicePhotoApiClient 获取设备照片预览流。
 */
public class DevicePhotoPreviewFetcher implements DataFetcher<InputStream> {
    public final DevicePhotoPreviewRequest previewRequest;
    public DevicePhotoItem photoItem;

    public DevicePhotoPreviewFetcher(DevicePhotoItem photoItem) {
        this.photoItem = photoItem;
        // Built once so that loadData and cancel refer to the identical request object; a null
        // photoItem fails here with NullPointerException.
        previewRequest = new DevicePhotoPreviewRequest(new DevicePhoto(photoItem.getChan(),
                photoItem.getFiles()));
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        Log.d("DevicePhotoPreviewFetcher", "submit request" + previewRequest);
        DevicePhotoApiClient.INSTANCE.submit(previewRequest, callback);
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
        Log.d("DevicePhotoPreviewFetcher", "cancel request" + previewRequest);
        DevicePhotoApiClient.INSTANCE.cancelRequest(previewRequest);
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // Tells Glide the stream came from a remote source rather than a local cache.
        return DataSource.REMOTE;
    }
}
