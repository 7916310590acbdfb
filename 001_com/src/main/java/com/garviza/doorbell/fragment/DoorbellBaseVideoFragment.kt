/*
 * Gives doorbell video screens their shared setup: once the view exists, it reads the device id
 * from the arguments, then runs initView and initData in that order. initData builds two
 * storage-permission controllers. One calls onStoragePermissionGranted on grant; the other shows a
 * permission dialog or a toast on denial. Helpers wire the title bar to back and settings
 * navigation and push a view below the status bar.
 */
package com.garviza.doorbell.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.garviza.common.base.BaseHomeFragment
import com.garviza.doorbell.R
import com.lanlevio.adapter.lemon.PermissionDialogs
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.MediaStorageControllerFactory
import com.lanlevio.adapter.lemon.ToastUtil
import com.zendanor.video.base.context.BaseApplication

abstract class DoorbellBaseVideoFragment : BaseHomeFragment() {



    var deviceId: String = ""

    lateinit var snapshotsMediaStorageController: ScopedStoragePermissionController

    lateinit var mDownloadMediaStorageController: ScopedStoragePermissionController



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        initView()
        initData()
    }

    open fun initArguments() {
        // A missing argument bundle or key leaves deviceId as the empty string rather than null.
        deviceId = arguments?.getString("device_id") ?: ""
    }

    open fun initView() {}

    /**
     * Subclasses that override this must call super, or both lateinit controllers stay unset and
     * the launcher is never registered.
     */
    open fun initData() {


        snapshotsMediaStorageController =
            MediaStorageControllerFactory.create(requireActivity(), this) {
                onStoragePermissionGranted()
            }

        val requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { map ->
            if (map.isEmpty() || map.containsValue(false)) {
                tipsUserDeniedPermission(19)
            }
        }

        mDownloadMediaStorageController =
            ScopedStoragePermissionController(requestPermissionLauncher)
    }
    open fun onStoragePermissionGranted() {}
    fun tipsUserDeniedPermission(requestCode: Int) {
        // When no rationale should be shown, the dialog with the given request code appears;
        // otherwise only a short permission-denied toast is shown.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            PermissionDialogs.showWritePermissionDialog(requireActivity(), requestCode)
        } else {
            ToastUtil.showShortRes(
                BaseApplication.mContext,
                R.string.permission_deny
            )
        }
    }


    /** Back closes the screen; the setting icon opens the doorbell settings. */
    fun initTitleBar(titleBar: com.garviza.doorbell.view.TitleBarView) {
        titleBar.withBackIcon { it.setOnClickListener { activity?.onBackPressed() } }
        titleBar.settingIcon { icon ->
            icon.setOnClickListener {
                com.garviza.doorbell.activity.BellSettingMainActivity.startActivity(requireActivity(), deviceId, true, true)
            }
        }
    }

    fun applyStatusBarMargin(view: android.view.View) {
        val layoutParams = view.layoutParams
        // Only ConstraintLayout parameters get the top margin set to the status bar height; other
        // parameter types are assigned back unchanged.
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.topMargin = ScreenUtil.getStatusBarHeight(requireActivity())
        }
        // Assigning the parameters back makes the view lay out again with the new margin.
        view.layoutParams = layoutParams
    }

}
