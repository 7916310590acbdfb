/*
 * Glide model loader that turns a DevicePhotoItem into an InputStream load: it accepts every item
 * and hands fetching to DevicePhotoPreviewFetcher, keying the cache on the item itself.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.velravik.sdk.platform.entity.v5.DevicePhotoItem;

import java.io.InputStream;

public class DevicePhotoModelLoader implements ModelLoader<DevicePhotoItem, InputStream> {

    @Override
    @Nullable
    public LoadData<InputStream> buildLoadData(DevicePhotoItem model, int width, int height, Options options) {
        // Width and height do not enter the key, so cache hits depend on the item's equals and
        // hashCode through ObjectKey.
        return new LoadData<>(new ObjectKey(model), new DevicePhotoPreviewFetcher(model));
    }

    @Override
    public boolean handles(DevicePhotoItem model) {
        return true;
    }
}
