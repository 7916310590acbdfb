/*
 * Saves push messages to the local database on a worker thread, tagging each with the device id;
 * cancel stops it before the next message is stored.
 */
package com.garviza.video.plugin.c314.cloudsd

import android.content.Context
import com.garviza.video.plugin.c314.test.db.CloudDbHelper
import com.velravik.sdk.platform.entity.v3.PushMsg

class CloudTimeLineInfoSaveTask(val pushMsgList: List<PushMsg>, val devId: String, context: Context) : Runnable {
    private val cloudDbHelper: CloudDbHelper = CloudDbHelper(context)
    /**
     * Volatile so the loop sees a cancel set from another thread.
     */
    @Volatile
    private var isCancel: Boolean = false
    override fun run() {
        for (payload in pushMsgList) {
            if (isCancel) {
                break
            }
            // Sets deviceId on the caller's own message objects before each save.
            payload.deviceId = devId
            cloudDbHelper.addClisp(payload)
        }
    }

    fun cancel() {
        isCancel = true
    }
}
