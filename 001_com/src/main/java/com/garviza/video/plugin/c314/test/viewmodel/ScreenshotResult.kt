/*
 * These sealed cases either show the cloud screenshot view for a PushMsg or hide that view.
 */
package com.garviza.video.plugin.c314.test.viewmodel

import com.velravik.sdk.platform.entity.v3.PushMsg

sealed class ScreenshotResult<T> {
    data class ShowCloudScreenshotView(val pushMessage: PushMsg) : ScreenshotResult<PushMsg>()

    object HideScreenshotView : ScreenshotResult<Nothing>()
}
