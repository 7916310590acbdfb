/*
 * Reports free external-storage space as bytes or as readable text. StorageUtils exposes these
 * functions to Java as static methods and also supplies the ad cache directory path.
 */
package com.lanlevio.adapter.lemon

import android.os.Environment
import android.os.StatFs
import java.text.DecimalFormat

fun formatBytes(bytes: Long): String {
    // Zero or negative input returns "0 B" at once, so log10 is never given a non-positive value.
    if (bytes <= 0) return "0 B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB") // 单位数组
    val value = bytes.toDouble()
    // Unit index is floor(log base 1024 of bytes), e.g. 1536 gives 1.06 → 1, so 1536/1024 prints
    // "1.5 KB".
    val digitGroups = (Math.log10(value) / Math.log10(1024.0)).toInt() // 计算单位级别
    return DecimalFormat("#,##0.##").format(value / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
}

// 获取外部存储可用空间（字节）
fun getAvailableExternalBytes(): Long {
    val statFs = StatFs(Environment.getExternalStorageDirectory().path) // 外部存储根目录
    return statFs.availableBlocksLong * statFs.blockSizeLong             // 可用块数 * 每块大小
}

// 获取外部存储可用空间（格式化文本）
fun getAvailableExternalSpaceText(): String {
    val path = Environment.getExternalStorageDirectory().path
    return formatBytes(StatFs(path).availableBytes) // availableBytes 直接可用
}

object StorageUtils {
    /** Where the splash ad images are kept: "<cache dir>/ad/", named "<md5>.png". */
    @JvmStatic
    fun getAdCacheDir(): String = AppContextProvider.getInstance().context.cacheDir.path + "/ad/"

    @JvmStatic
    fun formatBytes(bytes: Long): String = com.lanlevio.adapter.lemon.formatBytes(bytes)

    @JvmStatic
    fun getAvailableExternalSpaceText(): String = com.lanlevio.adapter.lemon.getAvailableExternalSpaceText()
}
