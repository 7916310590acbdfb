/*
 * A Glide model loader that accepts every VideoUri and ignores width, height and options. Each
 * request gets a fetcher built with the application context. The cache key is the VideoUri itself,
 * so cache hits depend on its equals and hashCode.
 */
package com.garviza.ui.ext

import com.garviza.ui.settings.adapter.VideoUri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.zendanor.video.base.context.BaseApplication
import java.io.InputStream

class VideoUriPreviewLoader : ModelLoader<VideoUri, InputStream> {

    override fun buildLoadData(videoUri: VideoUri, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        val objectKey = ObjectKey(videoUri)
        val fetcher = VideoUriPreviewFetcher(BaseApplication.mContext, videoUri)
        return ModelLoader.LoadData(objectKey, fetcher)
    }

    override fun handles(model: VideoUri): Boolean {
        return true
    }

}
