/*
 * Glide factory that returns a new VideoUriModelLoader from each build call, loading VideoUri2
 * models as InputStream data. teardown has nothing to release.
 */
package com.lanlevio.adapter.lemon;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class InputStreamModelLoaderFactory implements ModelLoaderFactory<VideoUri2, InputStream> {

    @Override
    public ModelLoader<VideoUri2, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new VideoUriModelLoader();
    }

    @Override
    public void teardown() {

    }
}
