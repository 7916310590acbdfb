/*
 * Receives extended-data frames for one device and uploads a snapshot for each registered psp id.
 * registerPsp records ids and attaches this object to the SDK's extend dispatcher once. onRecieve
 * then decodes incoming data and passes the bitmap to uploadPspSnap. That method saves, hashes,
 * uploads and renames the image, then reports the id and MD5 through onGetBitmap. release detaches
 * the listener and disposes the latest upload.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.graphics.Bitmap
import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.callback.data.OnExtendDataCallback
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePositionSnapResult
import com.velravik.sdk.utils.MD5Util
import com.fenravio.libijkplayer.PlayerUtils
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class PspUpdateHelper(val deviceId: String, val onGetBitmap: (Pair<Int, String>) -> Unit) :
    OnExtendDataCallback {
    /**
     * Guards against registering with the dispatcher more than once; unregister resets it.
     */
    var registered : Boolean = false
    /**
     * Only the most recent upload is kept, so release disposes that one alone.
     */
    var uploadDisposable: Disposable? = null
    /**
     * Ids whose frames get uploaded; unregister leaves this set as it is.
     */
    var pspIds : HashSet<Int> = HashSet()

    companion object {
        const val TAG = "PspUpdateHelper"
    }

    /**
     * Streams source into dest in 8 KB chunks; it logs and returns false on any IOException, such
     * as a missing source file.
     */
    fun copyFile(source: File, dest: File): Boolean {
        return try {
            FileInputStream(source).use { `in` ->
                FileOutputStream(dest).use { out ->
                    val buffer = ByteArray(8192)
                    var length: Int
                    // read returns -1 at end of stream, which ends the loop.
                    while (`in`.read(buffer).also { length = it } > 0) {
                        out.write(buffer, 0, length)
                    }
                }
            }
            true
        } catch (e: IOException) {
            Log.e(TAG, "File copy failed: ${e.message}")
            false
        }
    }
    /** psp 当设置和删除的时候注册监听 */
    fun registerPsp(pspId: Int) {
        Log.i(TAG, "register pspId $pspId")
        pspIds.add(pspId)
        // Later ids are only added to the set, since the listener is already attached.
        if(registered) {
            return
        }
        registered = true
        Velravik.get().deviceSdk.cbDispatcher().extendDispatcher().register(deviceId, this)
    }

    fun release() {
        unregister()
        uploadDisposable?.takeIf { !it.isDisposed }?.dispose()
    }

    /** psp 如果都删除了 取消注册解除监听 */
    fun unregister() {
        registered = false
        Velravik.get().deviceSdk.cbDispatcher().extendDispatcher().unregister(deviceId, this)
    }

    fun uploadPspSnap(context: Context, bitmap: Bitmap, pspId: Int) {
        Log.i(TAG, " upDatePsp  currentPspId ${pspIds} $pspId")
        if(pspIds.isEmpty() || (!pspIds.contains(pspId))) {
            return
        }
        val appContext = VelravikApplication.get().applicationContext
        // Without a bound gallery the snapshot is dropped with no log.
        val bound = VelravikApplication.get().deviceGalleryId ?: return
        val galleryId = bound.gallery_id
        val tempPspFilePath: String? = FileDirs.getPspImagePath(appContext!!, galleryId, pspId.toString())
        // Everything below runs only when a path was built and the bitmap was written to it.
        if (tempPspFilePath != null && PlayerUtils.getInstance(context).saveCaptureFile(tempPspFilePath, bitmap)) {
            val md5: String = MD5Util.calculateMD5(File(tempPspFilePath)) ?: ""
            if (md5.isEmpty()) {
                Log.e(TAG, "upDatePsp MD5 isEmpty")
                return
            }
            // The file is Base64-encoded as an argument here, before the rename below moves it
            // away.
            uploadDisposable = Velravik.get().iotDeviceService.uploadDevicePositionSnap(
                deviceId, pspId.toString(), md5.toString(), Base64Util.encodeFile(tempPspFilePath)
            ).subscribe(UploadSuccessConsumer(pspId, md5), UploadErrorConsumer)
            val newFilePath = FileDirs.getPspImagePathWithSuffix(appContext, bound.gallery_id, pspId.toString(), md5)
            // 尝试重命名
            val renamed = File(tempPspFilePath).renameTo(File(newFilePath))
            // If renaming fails, copyFile leaves the temp file in place, and the copy's outcome
            // does not change the callback below.
            if (renamed) {
                Log.i(TAG, "rename success new path: $newFilePath")
            } else {
                // 重命名失败，尝试复制文件
                copyFile(File(tempPspFilePath), File(newFilePath))
            }
            // Reached after any successful save and non-empty MD5, whether or not the rename or
            // copy worked.
            onGetBitmap.invoke(Pair(pspId, md5))
        }
    }

    override fun onRecieve(deviceId: String, type: MsgType, data: ByteArray) {
        Log.i(
            TAG,
            "getVideoFrame() deviceId =" + deviceId + " ,type = " + type + ",data size = " + data.size
        )
        // A null result is ignored; otherwise first is the psp id and second the bitmap.
        val bitmapPair = PspFrameDecoder.decode(data)
        if(bitmapPair != null) {
            Log.i(TAG, "onRecieve bitmap psp = " + bitmapPair.first)
            uploadPspSnap(VelravikApplication.get(), bitmapPair.second, bitmapPair.first)
        }
    }

    /**
     * Shared by every upload; failures are only logged.
     */
    object UploadErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Log.e(TAG, "uploadDevicePositionSnap failed", it)
        }
    }

    private class UploadSuccessConsumer(private val pspId: Int, private val md5: String) : Consumer<UploadDevicePositionSnapResult> {
        override fun accept(it: UploadDevicePositionSnapResult) {
            Log.i(TAG, "uploadDevicePositionSnap success $pspId $md5")
        }
    }
}
