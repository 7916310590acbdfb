/*
 * Immutable record of a photo file's name, type, start time and end time.
 */
package com.velravik.sdk.device.bean

data class PhotoItem(val fileName: String, val type: Int, val startTime: Long, val endTime: Long)
