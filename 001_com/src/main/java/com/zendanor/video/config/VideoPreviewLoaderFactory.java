/*
 * Glide loader factory for VideoUri models that returns a new VideoUriPreviewLoader from each
 * build call and holds nothing to release in teardown.
 */
package com.zendanor.video.config;

import com.garviza.ui.settings.adapter.VideoUri;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.zendanor.video.task.glide.VideoUriPreviewLoader;

import java.io.InputStream;

/**
 * Package-private, so only code in this config package can create and register it.
 */
class VideoPreviewLoaderFactory implements ModelLoaderFactory<VideoUri, InputStream> {
    @Override
    public ModelLoader<VideoUri, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new VideoUriPreviewLoader();
    }

    @Override
    public void teardown() {

    }
}
