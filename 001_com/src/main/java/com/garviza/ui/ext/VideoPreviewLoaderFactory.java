/*
 * Glide factory that gives back a new VideoUriPreviewLoader on every build call, so that VideoUri
 * models can be read as InputStreams. It holds no state, so teardown has nothing to release.
 */
package com.garviza.ui.ext;

import com.garviza.ui.settings.adapter.VideoUri;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

class VideoPreviewLoaderFactory implements ModelLoaderFactory<VideoUri, InputStream> {
    @Override
    public ModelLoader<VideoUri, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new VideoUriPreviewLoader();
    }

    @Override
    public void teardown() {
        // Do nothing.
    }
}
