/*
 * Glide model loader that turns a PushMsg into load data served by PushMsgVideoPreviewFetcher,
 * using the context held by BaseApplication.
 */
package com.zendanor.video.task.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.base.context.BaseApplication;

import java.io.InputStream;

public class PushMsgPreviewLoader implements ModelLoader<PushMsg, InputStream> {

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull PushMsg msg, int width, int height, @NonNull Options options) {
        // The message itself is the cache key, so cache hits depend on PushMsg's equals and
        // hashCode; width, height and options are not used.
        return new LoadData<>(new ObjectKey(msg), new PushMsgVideoPreviewFetcher(BaseApplication.mContext,msg));
    }

    @Override
    public boolean handles(@NonNull PushMsg msg) {
        // Accepts every PushMsg.
        return true;
    }
}
