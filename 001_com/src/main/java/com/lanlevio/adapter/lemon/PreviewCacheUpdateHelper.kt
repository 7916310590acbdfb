/*
 * Saves device preview images off the calling thread. Each update call creates its own
 * IO-scheduler worker and runs one save task on it. That task disposes the worker when done. The
 * task always recycles the passed bitmap, whether saving succeeds or fails. Callers must not use
 * the bitmap after handing it over. Calls with a null bitmap or a null or empty device id do
 * nothing.
 */
package com.lanlevio.adapter.lemon

import android.graphics.Bitmap
import com.garviza.foundation.logger.Log
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.PlayerUtils
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

class PreviewCacheUpdateHelper {
    companion object {
        /**
         * Saves a per-channel capture through CaptureFileUtil, then recycles the bitmap and
         * disposes the worker that ran this task.
         */
        private fun saveCaptureFile(deviceId: String?, channel: Int, bitmap: Bitmap, worker: Scheduler.Worker) {
            val isSaveSuccess = CaptureFileUtil.saveCaptureFile(BaseApplication.mContext, deviceId, channel, bitmap)
            if (isSaveSuccess) {
                Log.i("PreviewCacheUpdateHelper", "saveCaptureFile success")
            } else {
                Log.i("PreviewCacheUpdateHelper", "saveCaptureFile fail")
            }
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }

            worker.dispose()
        }

        /**
         * Deletes any existing preview file before writing the new one through PlayerUtils. If no
         * file is returned, nothing is saved but the bitmap is still recycled.
         */
        private fun captureLocalThumb(deviceId: String?, bitmap: Bitmap, worker: Scheduler.Worker) {
            val file = FilePathUtil.getDevicePreviewFile(BaseApplication.mContext, deviceId.orEmpty())
            Log.d(
                "PreviewCacheUpdateHelper", "captureLocalThumb, device_id =" + deviceId
            )
            if (file != null) {
                Log.d(
                    "PreviewCacheUpdateHelper", "captureLocalThumb, delete capture deleted  "
                            + FileOperationUtil.deleteFile(file)
                )
                val playerUtils = PlayerUtils.getInstance(BaseApplication.mContext)

                val isSaveSuccess = playerUtils.saveCaptureFile(file.path, bitmap)
                if (isSaveSuccess) {
                    Log.i("PreviewCacheUpdateHelper", "saveCaptureFile success")
                } else {
                    Log.i("PreviewCacheUpdateHelper", "saveCaptureFile fail")
                }
            }
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }

            worker.dispose()
        }
    }

    fun updatePreviewCache(bitmap: Bitmap?, deviceId: String?) {

        Log.i("PreviewCacheUpdateHelper", "updatePreviewCache")

        if (bitmap != null && deviceId.isNullOrEmpty().not()) {
            val worker = Schedulers.io().createWorker()
            worker.schedule {
                captureLocalThumb(deviceId, bitmap, worker)
            }
        }
    }

    fun updatePreviewCacheForChannel(bitmap: Bitmap?, deviceId: String?, channel: Int) {
        Log.i("PreviewCacheUpdateHelper", "updatePreviewCache")

        if (bitmap != null && deviceId.isNullOrEmpty().not()) {
            val scheduler = Schedulers.io().createWorker()

            scheduler.schedule {
                saveCaptureFile(deviceId, channel, bitmap, scheduler)
            }
        }
    }
}
