/*
 * Glide DataFetcher that produces an image stream for a local video. loadData grabs one frame with
 * MediaMetadataRetriever, encodes it as PNG into memory and passes Glide a ByteArrayInputStream.
 * If no frame comes back, it reports failure instead. All the work happens synchronously inside
 * loadData.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.security.InvalidParameterException

class VideoFrameFetcher(val context: Context, private val videoUri: VideoUri2) : DataFetcher<InputStream> {


    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // 使用 MediaMetadataRetriever 获取视频的一帧
        val mediaMetadataRetriever = MediaMetadataRetriever()
        // The retriever is released in finally, so it is freed even when setDataSource throws.
        // Such an exception propagates out of loadData rather than going to onLoadFailed.
        val bitmap = try {
            mediaMetadataRetriever.setDataSource(videoUri.path)
            // With no argument, the retriever chooses a representative frame itself. The result
            // may be null, which leads to the failure branch.
            mediaMetadataRetriever.getFrameAtTime()
        } finally {
            mediaMetadataRetriever.release()
        }

        bitmap?.let {
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 0 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
            val byteArray = stream.toByteArray()
            val byteArrayInputStream = ByteArrayInputStream(byteArray)
            callback.onDataReady(byteArrayInputStream)
        } ?: run {
            callback.onLoadFailed(InvalidParameterException("can't decode frame from path ${videoUri.path}"))
        }
    }

    override fun cleanup() {
    }

    override fun cancel() {
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        // LOCAL tells Glide the data was produced on the device rather than fetched remotely.
        return DataSource.LOCAL
    }

}
