/*
 * Base activity for doorbell video screens that handles status-bar layout, snapshot media storage
 * setup and a storage-permission prompt. A subclass calls initView, then initData, which creates
 * snapshotsMediaStorageController and calls onReady through its callback.
 * snapshotsMediaStorageController is lateinit, so reading it before initData throws.
 */
package com.garviza.doorbell.activity

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.garviza.common.base.BaseActivity
import com.garviza.doorbell.R
import com.lanlevio.adapter.lemon.MediaStorageControllerFactory
import com.lanlevio.adapter.lemon.PermissionDialogs
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.zendanor.video.base.context.BaseApplication

open class BaseDoorbellVideoActivity : BaseActivity() {

    lateinit var snapshotsMediaStorageController: ScopedStoragePermissionController
    var mediaPath: String = ""

    // Built on first use; an empty permission result falls back to the storage permission prompt.
    val storagePermissionController: ScopedStoragePermissionController by lazy {
        val launcher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            if (result.isEmpty()) {
                requestStoragePermissions(19)
            }
        }
        ScopedStoragePermissionController(launcher)
    }

    /**
     * Pushes the view below the status bar by setting its top margin.
     */
    fun applyStatusBarTopMargin(view: View) {
        val mp = view.layoutParams
        // Other layout param types keep their margin unchanged.
        if (mp is ViewGroup.MarginLayoutParams) {
            mp.topMargin = ScreenUtil.getStatusBarHeight(this)
        }
        // Assigning the params back asks the view to lay out again, so the new margin shows.
        view.layoutParams = mp
    }

    fun requestStoragePermissions(os: Int) {
        // With no rationale due, a dialog is shown; otherwise only a denial toast appears.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // os is passed to the dialog unchanged.
            PermissionDialogs.showWritePermissionDialog(this, os)

        } else {
            ToastUtil.showShortRes(
                BaseApplication.mContext,
                R.string.permission_deny
            )
        }
    }

    open fun initView() {
        setTranslucentStatus()
        ScreenUtil.initScreenInfo(this)
    }

    open fun initData() {
        snapshotsMediaStorageController = MediaStorageControllerFactory.create(this, this) {
            onReady()
        }
    }

    /**
     * Empty by default; subclasses override it to run once storage setup reports ready.
     */
    open fun onReady() {}
}
