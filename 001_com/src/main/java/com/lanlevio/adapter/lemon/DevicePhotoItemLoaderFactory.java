package com.lanlevio.adapter.lemon;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.velravik.sdk.platform.entity.v5.DevicePhotoItem;

import java.io.InputStream;

public class DevicePhotoItemLoaderFactory implements ModelLoaderFactory<DevicePhotoItem, InputStream> {
    @Override
    public ModelLoader<DevicePhotoItem, InputStream> build(MultiModelLoaderFactory multifactory) {
        return new DevicePhotoModelLoader();
    }

    @Override
    public void teardown() {

    }
}
