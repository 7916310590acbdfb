/*
 * Builds QR code bitmaps. createQrCode asks the app's smart home manager for the code,
 * addRoundedBorder pads it with a rounded frame, and overlayBitmap draws an icon at its centre.
 * createQrCodeSuspend runs the first two steps in that order inside a coroutine and returns the
 * bordered result. Each step passes a null bitmap through, so a blank string or failed generation
 * ends in null.
 */
package com.lanlevio.adapter.lemon

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.garviza.app.DataApplication
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

object QRCodeUtil {
    /**
     * 在二维码中央加入App的图标
     * @param qrBitmap - 初始创建的二维码图片
     * @param icon - Bitmap of the icon to be included in the center.
     * @param iconSizeRatio - 指定icon占二维码中央的位置 ，默认 0.22
     */
    fun overlayBitmap(
        qrBitmap: Bitmap?,
        icon: Bitmap?,
        iconSizeRatio: Float = 0.22f
    ): Bitmap? {
        if (qrBitmap == null) {
            return null
        }
        if (icon == null) {
            return qrBitmap
        }

        val width = qrBitmap.width
        val height = qrBitmap.height
        // The icon is scaled to the given fraction of each side. For example, a 500 by 500 code
        // with ratio 0.22 gets a 110 by 110 icon placed at offset 195.
        val iconWidth = (width * iconSizeRatio).toInt()
        val iconHeight = (height * iconSizeRatio).toInt()

        val scaledIcon = Bitmap.createScaledBitmap(icon, iconWidth, iconHeight, false)

        // The result is a new bitmap; qrBitmap itself is not changed.
        val combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(combined)
        canvas.drawBitmap(qrBitmap, 0f, 0f, null)

        val left = (width - iconWidth) / 2f
        val top = (height - iconHeight) / 2f

        // Draw the icon
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawBitmap(scaledIcon, left, top, paint)

        return combined
    }

    fun addRoundedBorder(result: Bitmap?, borderWidth: Float, cornerRadius: Float): Bitmap? {
        if (result == null) {
            return result
        }

        // 创建一个新的Bitmap，用于包含二维码和圆角边框
        val width = result.width + 2 * borderWidth
        val height = result.height + 2 * borderWidth
        // Each side grows by twice borderWidth, so a 300 pixel code with a border of 10 becomes
        // 320; sizes are truncated to whole pixels.
        val borderedBitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(borderedBitmap)

        // 创建圆角白色边框
        val rect = RectF(0f, 0f, width, height)
        val path = Path()
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        // Clipping to the rounded rectangle before filling leaves the corners outside the curve
        // transparent.
        canvas.clipPath(path)
        canvas.drawColor(Color.parseColor("#fffffe")) // 白色背景
        canvas.drawBitmap(result, borderWidth, borderWidth, null) // 将二维码放在中心位置

        // 回收原始的result Bitmap
        result.recycle()

        // The input bitmap was recycled above, so callers must use only the returned bitmap
        // afterwards.
        return borderedBitmap
    }

     fun createQrCode(data: String, size: Int): Bitmap? {
        if (data.isBlank()) {
            return null
        }
        var qrCodeBitmap: Bitmap? = null
        try {
            // Any exception from generation is printed and turns into a null result.
            qrCodeBitmap = DataApplication.get().smartHomeManager.dataToQr(data, size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return qrCodeBitmap
    }

    /**
     * 在协程中生成带圆角边框的二维码
     */
    suspend fun createQrCodeSuspend(data: String, size: Int, borderWidth: Float,cornerRadius:Float):Bitmap?{
        // Generation and bordering run synchronously on the calling thread before the coroutine
        // resumes with the result.
        return suspendCancellableCoroutine {c ->
            val qrCode =  createQrCode(data, size)
            val borderResult = addRoundedBorder(qrCode,borderWidth,cornerRadius)

            c.resumeWith(Result.success(borderResult))
            c.invokeOnCancellation {
                if (c.isActive) c.resumeWithException(InterruptedException())
            }
        }
    }
}
