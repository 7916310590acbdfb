/*
 * Pairs one channel number with the list of file strings for it.
 */
package com.velravik.sdk.platform.entity.v5

data class DevicePhotoItem(val chan: Int, val files: List<String>)
