/*
 * Provides a Glide model loader for VideoUri models that claims every VideoUri but builds no load
 * data.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.garviza.common.bean.VideoUri;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public class VideoUriLoader implements ModelLoader<VideoUri, InputStream> {

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull @lv5 VideoUri videoUri, int i, int i1, @NonNull @lv5 Options options) {
        // Returning null gives Glide no fetcher and no stream for the model.
        return null;
    }

    @Override
    public boolean handles(@NonNull @lv5 VideoUri videoUri) {
        // Returns true for every VideoUri, whatever its content.
        return true;
    }
}
