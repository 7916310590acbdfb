/*
 * Panorama view states; DrawSuccess and NoImage draw the icon, and only DrawSuccess rebuilds text.
 */
package com.garviza.common.view

enum class PanoramaStatus {
    NoImage, NoImageAndShare, DrawSuccessAndShare, Drawing, DrawSuccess;

    fun needDrawIcon(): Boolean {
        return this == DrawSuccess || this == NoImage
    }

    fun needRebuildText(): Boolean {
        return this == DrawSuccess
    }
}
