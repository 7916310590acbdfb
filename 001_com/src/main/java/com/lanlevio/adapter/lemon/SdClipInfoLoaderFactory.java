/*
 * Glide loader factory for SdClipInfo models: each build call returns a new SdClipPreviewLoader
 * that yields an InputStream for the clip's preview, and since nothing is held here, teardown has
 * nothing to release.
 */
package com.lanlevio.adapter.lemon;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.garviza.common.bean.SdClipInfo;
import com.zendanor.video.task.glide.SdClipPreviewLoader;

import java.io.InputStream;

public class SdClipInfoLoaderFactory implements ModelLoaderFactory<SdClipInfo, InputStream> {
    @Override
    public ModelLoader<SdClipInfo, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new SdClipPreviewLoader();
    }

    @Override
    public void teardown() {

    }
}
