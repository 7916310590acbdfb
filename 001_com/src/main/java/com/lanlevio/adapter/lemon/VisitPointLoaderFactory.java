package com.lanlevio.adapter.lemon;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2;

import java.io.InputStream;

/**
 * Glide model-loader factory for loading VisitPointV2 models as InputStreams. Each build call
 * returns a new PspPicModelLoader2, and teardown does nothing.
 */
public class VisitPointLoaderFactory implements ModelLoaderFactory<VisitPointV2, InputStream> {
    @Override
    public ModelLoader<VisitPointV2, InputStream> build(MultiModelLoaderFactory multifactory) {
        return new PspPicModelLoader2();
    }

    @Override
    public void teardown() {

    }
}
