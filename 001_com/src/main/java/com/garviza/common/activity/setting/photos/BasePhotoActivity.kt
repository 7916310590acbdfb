/*
 * Lets a screen ask the system to delete media items and tells subclasses when the user confirms.
 * onCreate registers a launcher for an intent-sender result. sendDeleteRequest turns the URIs into
 * a MediaStore delete request and launches it. The system dialog's result comes back to
 * onDeletePhotoResult, which calls the overridable handlePhotoDelete only on RESULT_OK. Because
 * the launcher is lateinit, sendDeleteRequest works only after onCreate has run.
 */
package com.garviza.common.activity.setting.photos

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastUtil

open class BasePhotoActivity : BaseActivity() {
    companion object {
        const val MAX_PHOTO_BATCH = 20
    }

    /**
     * 会弹出系统删除确认 Dialog
     */
    private lateinit var deletePhotoLauncher : ActivityResultLauncher<IntentSenderRequest>

    /**
     * Called only after the user accepts the system delete dialog. The default just logs, so
     * subclasses override it to refresh their own data.
     */
    open fun handlePhotoDelete() {
        Log.i(TAG, "handlePhotoDelete")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        // The Activity Result API needs registration while the activity is being created, which is
        // why it happens here rather than when a delete is requested.
        deletePhotoLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            onDeletePhotoResult(activity, result)
        }
    }

    /**
     * MediaStore.createDeleteRequest exists only from API 30, so callers must check the SDK level
     * before calling this.
     */
    @RequiresApi(android.os.Build.VERSION_CODES.R)
    fun sendDeleteRequest(uris: List<Uri>?) {
        // A null or empty list shows the same failure toast as an exception and never opens the
        // system dialog.
        if (uris.isNullOrEmpty()) {
            Log.d(TAG, "sendDeleteRequest uris isNullOrEmpty")
            ToastUtil.showShortRes(this, R.string.delete_dev_fail2)
            return
        }
        Log.d(TAG, "sendDeleteRequest uris=${uris.size}")

        // Any exception from building or launching the request is logged and shown as the failure
        // toast, so nothing propagates to the caller.
        try {
            val pendingIntent = MediaStore.createDeleteRequest(
                contentResolver,
                uris
            )
            val requestBuilder = IntentSenderRequest.Builder(pendingIntent)
            val request = requestBuilder.build()
            deletePhotoLauncher.launch(request)
        } catch (e: Exception) {
            Log.e(TAG, "createDeleteRequest error", e)
            ToastUtil.showShortRes(this, R.string.delete_dev_fail2)
        }
    }

    // deletePhotoLauncher Result handle
    private fun onDeletePhotoResult(activity: BasePhotoActivity, result: ActivityResult) {
        // A cancel or any other result code is only logged, and handlePhotoDelete is not called.
        if (result.resultCode == Activity.RESULT_OK) {
            // 用户点击确认后回调，真正删除系统媒体库
            Log.i(activity.TAG,"deletePhotoLauncher RESULT_OK")
            activity.handlePhotoDelete()
        } else {
            Log.e(activity.TAG,"deletePhoto failed")
        }
    }
}
