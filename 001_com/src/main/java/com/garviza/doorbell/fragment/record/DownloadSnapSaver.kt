/*
 * Completes the snapshot save step: downloads are awaited, the resulting pairs go to ImageSaver
 * with the host activity, and any exception becomes a log line plus a toast launched on the main
 * dispatcher.
 */
package com.garviza.doorbell.fragment.record

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ImageSaver
import com.lanlevio.adapter.lemon.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// Waits for every snapshot download, then saves the bitmaps to the gallery; on failure a toast is shown.
internal suspend fun DoorbellRecordFragment.saveDownloadedSnaps(
    scope: CoroutineScope,
    deferreds: List<Deferred<Unit>>,
    bitmapPairs: MutableList<Pair<String?, Bitmap?>>
) {
    try {
        for (job: Deferred<Unit> in deferreds) {
            // Awaiting in order still waits for every job; the first failing job throws, which
            // skips the save.
            job.await()
        }
        // Downloads may finish after the fragment is removed or the scope is cancelled; in that
        // case nothing is saved.
        if (!isAdded || !scope.isActive) {
            return
        }
        val activity: FragmentActivity = activity ?: return
        ImageSaver.saveImages(bitmapPairs, activity)
    } catch (e: Exception) {
        Log.d(javaClass.simpleName, "downloadSnap: ${e.message}")
        if (isAdded) {
            // The toast is launched on Dispatchers.Main because UI work must run there.
            scope.launch(Dispatchers.Main) {
                context?.let {
                    ToastUtil.showShortRes(it, R.string.text_save_photo_picture_failed)
                }
            }
        }
    }
}
