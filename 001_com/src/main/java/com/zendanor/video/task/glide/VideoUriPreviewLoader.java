/*
 * Glide ModelLoader for VideoUri models; it reports that it handles every VideoUri but returns
 * null load data for each one.
 */
package com.zendanor.video.task.glide;

import com.garviza.ui.settings.adapter.VideoUri;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public class VideoUriPreviewLoader implements ModelLoader<VideoUri, InputStream> {
    @Override
    public LoadData<InputStream> buildLoadData(VideoUri videoUri, int i, int i1, Options options) {
        return null;
    }

    @Override
    public boolean handles(VideoUri videoUri) {
        return true;
    }
}
