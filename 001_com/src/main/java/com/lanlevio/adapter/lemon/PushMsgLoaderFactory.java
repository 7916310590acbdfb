/*
 * Glide loader factory for PushMsg models: each build call returns a new PushMsgPreviewLoader that
 * yields an InputStream for the message's preview, and since nothing is created or held here,
 * teardown has nothing to release.
 */
package com.lanlevio.adapter.lemon;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.task.glide.PushMsgPreviewLoader;

import java.io.InputStream;

public class PushMsgLoaderFactory implements ModelLoaderFactory<PushMsg, InputStream> {
    @Override
    public ModelLoader<PushMsg, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new PushMsgPreviewLoader();
    }

    @Override
    public void teardown() {

    }
}
