/*
 * Reads free space on the external storage volume through StatFs and formats byte counts for
 * display. getAvailableSpaceInBytes returns raw bytes from block count times block size, while
 * getFreeSpace passes availableBytes through calculateSize.
 */
package com.garviza.video.plugin.c314.setting.viewmodel

import android.os.Environment
import android.os.StatFs

import java.text.DecimalFormat

//手机的剩余内存
fun getAvailableSpaceInBytes(): Long {
    val externalStorageDirectory = Environment.getExternalStorageDirectory()
    val stat = StatFs(externalStorageDirectory.path)
    val blockSize = stat.blockSizeLong
    val availableBlocks = stat.availableBlocksLong
    return availableBlocks * blockSize
}

fun getFreeSpace(): String {
    val externalStorageDirectory = Environment.getExternalStorageDirectory()
    val stat = StatFs(externalStorageDirectory.path)
    return "${calculateSize(stat.availableBytes)}"
}

fun calculateSize(fileSizeInBytes:Long): String {
    // Zero or negative sizes return early, since log10 has no real value for them.
    if (fileSizeInBytes <= 0) return "0 B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")
    // The unit index is the floor of log base 1024, so 1,536,000 bytes gives 2 (MB) and is shown
    // as 1.46 MB.
    val digitGroups = (Math.log10(fileSizeInBytes.toDouble()) / Math.log10(1024.0)).toInt()
    val pow = Math.pow(1024.0, digitGroups.toDouble())
    val formatSize = DecimalFormat("#,##0.##").format(fileSizeInBytes / pow) + " " + units[digitGroups]
    return formatSize
}
