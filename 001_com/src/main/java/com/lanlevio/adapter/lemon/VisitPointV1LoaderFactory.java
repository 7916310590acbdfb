package com.lanlevio.adapter.lemon;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;

import java.io.InputStream;

public class VisitPointV1LoaderFactory implements ModelLoaderFactory<VisitPoint, InputStream> {
    @Override
    public ModelLoader<VisitPoint, InputStream> build(MultiModelLoaderFactory multifactory) {
        return new PspPicModelLoader();
    }

    @Override
    public void teardown() {

    }
}
