/*
 * A Glide fetcher that makes a preview image for a video. It reads a frame from the video's path
 * with MediaMetadataRetriever, compresses it to PNG in memory, and hands Glide an InputStream over
 * those bytes. All work runs synchronously inside loadData, and nothing outlives that call, so
 * cancel and cleanup are empty.
 */
package com.garviza.ui.ext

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

class VideoUriPreviewFetcher(val context: Context, private val videoUri: VideoUri) :
        DataFetcher<InputStream> {

    override fun cancel() {
    }

    override fun cleanup() {
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val retriever = MediaMetadataRetriever()
        val bitmap = try {
            retriever.setDataSource(videoUri.path)
            // The no-argument frameAtTime lets the platform choose a frame, and it can return
            // null.
            retriever.frameAtTime
        } catch (e: Exception) {
            callback.onLoadFailed(e)
            return
        } finally {
            // The retriever is released on every path, including the early return after
            // onLoadFailed.
            retriever.release()
        }
        if (bitmap == null) {
            callback.onLoadFailed(InvalidParameterException("can't decode frame from path" + videoUri + ".path"))
        } else {
            val bos = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument 0 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos)
            val bytes = bos.toByteArray()
            callback.onDataReady(ByteArrayInputStream(bytes))
        }
    }

}
