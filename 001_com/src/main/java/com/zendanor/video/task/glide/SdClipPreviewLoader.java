/*
 * Glide model loader that maps an SdClipInfo to load data served by DeviceClipPreviewFetcher,
 * which requests the preview from the device.
 */
package com.zendanor.video.task.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.garviza.common.bean.SdClipInfo;

import java.io.InputStream;

public class SdClipPreviewLoader implements ModelLoader<SdClipInfo, InputStream> {

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull SdClipInfo msg, int width, int height, @NonNull Options options) {
        // The clip itself is the cache key, so caching follows SdClipInfo's equals and hashCode;
        // the requested size is not passed on.
        return new LoadData<>(new ObjectKey(msg), new DeviceClipPreviewFetcher(msg));
    }

    @Override
    public boolean handles(@NonNull SdClipInfo msg) {
        // Accepts every SdClipInfo.
        return true;
    }
}
