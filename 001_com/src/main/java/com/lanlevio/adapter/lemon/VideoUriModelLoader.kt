/*
 * Glide model loader that turns a VideoUri2 into an InputStream load. The VideoUri2 itself is the
 * cache key, and VideoFrameFetcher does the fetching with the application context.
 */
package com.lanlevio.adapter.lemon

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.zendanor.video.base.context.BaseApplication
import java.io.InputStream

class VideoUriModelLoader : ModelLoader<VideoUri2, InputStream?> {
    override fun buildLoadData(
        videoUri: VideoUri2,
        width: Int,
        height: Int,
        options: Options
    ): LoadData<InputStream?> {
        return LoadData(
            ObjectKey(videoUri),
            VideoFrameFetcher(BaseApplication.mContext, videoUri)
        )
    }

    /**
     * Accepts every VideoUri2 unconditionally.
     */
    override fun handles(model: VideoUri2): Boolean {
        return true
    }

}
