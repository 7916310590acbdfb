/*
 * Glide model loader that accepts every PushMsg and builds load data keyed by the message object
 * itself, fetched by a PushMsgDataFetcher using the application context.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.base.context.BaseApplication;

import java.io.InputStream;

public class PushMsgModelLoader implements ModelLoader<PushMsg, InputStream> {

	@Nullable
    @Override
    public LoadData<InputStream> buildLoadData(PushMsg model, int width, int height, Options options) {
        // ObjectKey relies on PushMsg equals and hashCode for cache identity; width, height and
        // options are ignored.
        return new LoadData<>(new ObjectKey(model), new PushMsgDataFetcher(BaseApplication.mContext, model));
    }

    @Override
    public boolean handles(PushMsg model) {
        return true;
    }
}
