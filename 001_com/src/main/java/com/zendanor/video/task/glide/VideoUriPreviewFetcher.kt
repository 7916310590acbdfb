/*
 * Turns a local video path into a Glide image source by grabbing one frame and handing it back as
 * an in-memory PNG stream. All work happens synchronously inside loadData, and the result or
 * failure is reported to the callback exactly once. cleanup and cancel do nothing, since no stream
 * or retriever outlives loadData.
 */
package com.zendanor.video.task.glide

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.garviza.ui.settings.adapter.VideoUri
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.security.InvalidParameterException

class VideoUriPreviewFetcher(val context: Context, private val videoUri: VideoUri) : DataFetcher<InputStream> {
    /** 拉取数据 */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val retriever = MediaMetadataRetriever()
        // A failed setDataSource or frame grab is reported and returns early, while finally still
        // releases the retriever on both paths.
        val bitmap = try {
            retriever.setDataSource(videoUri.path)
            retriever.frameAtTime
        } catch (e: Exception) {
            callback.onLoadFailed(e)
            return
        } finally {
            retriever.release()
        }
        if (bitmap == null) {
            callback.onLoadFailed(InvalidParameterException("can't decode frame from path${videoUri.path}"))
        } else {
            val os = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument 0 does not degrade the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, os)
            val bytes = os.toByteArray()
            val inputStream: InputStream = ByteArrayInputStream(bytes)
            callback.onDataReady(inputStream)
        }
    }
    /** 清理数据 */
    override fun cleanup() {

    }
    /** 取消拉取 */
    override fun cancel() {

    }
    /** 数据类型 */
    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }
    /** 拉取的数据来源 */
    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }
}
