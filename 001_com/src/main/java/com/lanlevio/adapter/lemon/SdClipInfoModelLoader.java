/*
 * Glide ModelLoader that accepts every SdClipInfo and hands the actual stream loading to
 * DeviceClipPreviewFetcher.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.Nullable;

import com.garviza.common.bean.SdClipInfo;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class SdClipInfoModelLoader implements ModelLoader<SdClipInfo, InputStream> {

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(SdClipInfo sdClipInfo, int width, int height, Options options) {
        // Width, height and options are ignored; ObjectKey compares models with equals and
        // hashCode, so equal clips share one cache entry.
        return new LoadData<>(new ObjectKey(sdClipInfo), new DeviceClipPreviewFetcher(sdClipInfo));
    }

    @Override
    public boolean handles(SdClipInfo sdClipInfo) {
        return true;
    }

}
