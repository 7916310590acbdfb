/*
 * Shows the doorbell's face-enrolment screen and sends the user to one of three ways of adding a
 * face. onCreate restyles the inherited layout, registers the device's FaceRepository and
 * registers three result launchers: one for camera permission, one for storage permission and one
 * for the system image picker. When checkCameraPermission runs, a firmware update in progress
 * stops the flow; otherwise a radio dialog offers the three sources. Each launcher's callback
 * lands in a private companion handler that receives the activity and then opens the upload screen
 * or the picker, or shows a denied-permissions tip. The repository registration from onCreate is
 * undone in onDestroy.
 */
package com.garviza.doorbell.activity.face

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import com.garviza.common.activity.setting.ai.face.FaceDecorateActivity
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.doorbell.R
import com.garviza.doorbell.repository.FwUpdateApplicationViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.FaceRepository
import com.lanlevio.adapter.lemon.PermissionLauncher
import com.lanlevio.adapter.lemon.PermissionNames
import com.lanlevio.adapter.lemon.PermissionTips
import com.lanlevio.adapter.lemon.RadioDialogFactory
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.ViewModels
import com.velravik.sdk.romupgrade.entity.FwVersionInfo
import com.velravik.sdk.romupgrade.entity.isUpdating
import com.velravik.sdk.utils.dp2Px

class BellFaceRecognitionActivity : FaceDecorateActivity() {

    /**
     * Holds the most recently created source dialog; each call to checkCameraPermission replaces
     * it with a new one.
     */
    private var radioDialog: RadioSettingDialog? = null

    /**
     * All three launchers are assigned in onCreate and must not be used before it has run.
     */
    private lateinit var cameraPermissionController: PermissionLauncher
    private lateinit var pickImageLauncher: ActivityResultLauncher<Intent>
    private lateinit var mediaStorageController: PermissionLauncher

    private val requestCode = 1001

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /*
         * 设置门铃所使用的面容图标、说明文案与按钮样式。
         */
        binding.circleFaceImage.apply {
            layoutParams = layoutParams.apply {
                // 148 dp is converted to pixels once and applied to both sides, so the face image
                // stays square.
                val mFaceImageSize = ScreenUtil.dpToPxInt(148)
                height = mFaceImageSize
                width = mFaceImageSize
            }
            setImageResource(R.drawable.img_doorbell_setting_face)
        }
        binding.tvFaceAiTip.setText(R.string.face_recognition_tip)
        binding.btnFaceDecorateName.apply {
            background = ResourcesCompat.getDrawable(resources, R.drawable.bg_ff0a59f7_rect_r20, null)
            setTextColor(
                ResourcesCompat.getColorStateList(
                    resources,
                    R.color.hm_main_text_color_white,
                    null
                )
            )
        }
        binding.txtFaceManange.apply {
            val params = layoutParams
            // Only margin-capable layout params are resized; with any other params type the button
            // keeps its size, and only its gravity and background change.
            if (params is ViewGroup.MarginLayoutParams) {
                params.apply {
                    bottomMargin = ScreenUtil.dpToPxInt(16)
                    height = 40.dp2Px(this@BellFaceRecognitionActivity)
                    width = 180.dp2Px(this@BellFaceRecognitionActivity)
                    // Assigning the params back through the view's setter makes the new size and
                    // margin apply on the next layout pass.
                    layoutParams = this
                }
            }
            gravity = Gravity.CENTER
            background = ResourcesCompat.getDrawable(resources, R.drawable.bg_corner_gray_btn, null)
        }
        // The provided-face note and the extra link from the shared layout are hidden on this
        // screen.
        binding.tvFaceProvided.visibility = View.GONE
        binding.txtFaceDecorateMore.visibility = View.GONE

        // Registration is per deviceId and is paired with unregister in onDestroy.
        FaceRepository.getOrCreate(deviceId).register()

        // Result launchers must be registered before the activity reaches STARTED, so all three
        // are created here rather than when the user picks a source.
        cameraPermissionController = PermissionLauncher(
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionResult ->
                handleCameraPermissions(this, permissionResult)
            }
        )
        mediaStorageController = PermissionLauncher(
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionResult ->
                handleMediaPermissions(this, permissionResult)
            }
        )
        // The picker result goes to onPickImageResult, which acts only on RESULT_OK with a data
        // uri.
        pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPickImageResult(this, result)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FaceRepository.getOrCreate(deviceId).unregister()
    }

    /*
     * 先根据当前固件升级状态拦截，再展示面容采集来源选择。
     */
    public override fun checkCameraPermission() {
        val fwUpdateApplicationViewModel = ViewModels.get(FwUpdateApplicationViewModel::class.java)
        val fwVersionInfo: FwVersionInfo? = fwUpdateApplicationViewModel.fwVersionInfoFlow.value
        // Null firmware info means no update state is known, so the dialog still opens; only a
        // known in-progress update shows the retry toast and returns.
        if (fwVersionInfo != null && fwVersionInfo.isUpdating()) {
            ToastUtil.showShortRes(this, R.string.upgrading_retry_later)
            return
        }
        radioDialog = RadioDialogFactory.createFaceSourceDialog(this, object : RadioSettingDialog.OnItemSelectListener {
            override fun onItemConfirmed(item: String, position: Int) {
                Log.d(TAG, "onEnsure: $item  $position")
                // Dialog positions map to sources: 0 opens the unnoted-face list, 1 the camera
                // upload path and 2 the gallery path; any other position does nothing.
                when (position) {
                    0 -> BellUnnotedFaceActivity.startActivity(
                        this@BellFaceRecognitionActivity,
                        deviceId,
                        clickAction = BellUnnotedFaceActivity.ClickAction.TO_UPLOAD_SUCCESS
                    )
                    1 -> {
                        // The upload screen opens here only when requestPermissions returns false;
                        // when it returns true, the outcome arrives later through
                        // handleCameraPermissions.
                        if (!cameraPermissionController.requestPermissions(this@BellFaceRecognitionActivity, arrayOf("android.permission.CAMERA"))) {
                            startUploadActivity()
                        }
                    }
                    2 -> checkMediaPermission()
                }
            }

            override fun onItemSelected(item: String, position: Int) { }

            override fun onDismiss() { }
        })

        // A new dialog is built on every call and is shown only if it is not already showing.
        radioDialog?.let {
            if (!it.isShowing) {
                radioDialog?.show()
            }
        }
    }

    override fun openFaceManage() {
        BellFaceManageActivity.startActivity(this@BellFaceRecognitionActivity, deviceId)
    }

    /*
     * 相册选择依赖运行时权限，因此通过权限控制器判断是否可继续执行。
     */
    private fun checkMediaPermission() {
        // The picker opens here only when the controller returns false; otherwise
        // handleMediaPermissions continues the flow after the user answers.
        if (!mediaStorageController.requestReadWritePermissions(this)) {
            pickImage()
        }
    }

    /*
     * 打开系统图片选择器，选中的图片地址交给上传页处理。
     */
    private fun pickImage() {
        val pickIntent = Intent(Intent.ACTION_PICK).apply {
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        }
        pickImageLauncher.launch(pickIntent)
    }

    /*
     * 跳转到面容上传页，不携带图片地址。
     */
    private fun startUploadActivity() {
        BellUploadFaceActivity.startActivity(this, deviceId, null)
    }

    /**
     * Besides the start helper, this companion holds the result handlers; they take the activity
     * as a parameter and, being inside the class, can call its private startUploadActivity and
     * pickImage.
     */
    companion object Launcher {
        /**
         * The device id is passed as the "device_id" extra, and a null id is put as it is.
         */
        fun startActivity(context: Context, deviceId: String?) {
            val intent = Intent(context, BellFaceRecognitionActivity::class.java).apply {
                putExtra("device_id", deviceId)
            }
            context.startActivity(intent)
        }


        private fun handleCameraPermissions(activity: BellFaceRecognitionActivity, permissionResult: Map<String, Boolean>) {
            // Denied permissions are collected as labels in a set, so two permissions that share a
            // label are shown once. An empty result map leaves the set empty, and the flow stops
            // without opening the upload screen.
            val deniedPermissions = permissionResult.entries.filter { !it.value }.mapTo(HashSet()) { (permission, _) ->
                PermissionNames.getPermissionLabel(permission, activity)
            }
            // Example: a result of {CAMERA=false} yields one label and shows the tip, while
            // {CAMERA=true} leaves the set empty and opens the upload screen.
            if (deniedPermissions.isNotEmpty()) {
                val deniedTips = deniedPermissions.joinToString(",")
                PermissionTips.showDeniedTips(activity, deniedTips)
            } else if (permissionResult.isNotEmpty()) {
                activity.startUploadActivity()
            }
        }

        /**
         * Makes the same decision as handleCameraPermissions, except that a full grant opens the
         * image picker instead; two denied permissions with different labels appear together in
         * one comma-joined tip.
         */
        private fun handleMediaPermissions(activity: BellFaceRecognitionActivity, permissionResult: Map<String, Boolean>) {
            val deniedPermissions = permissionResult.entries.filter { !it.value }.mapTo(HashSet()) { (permission, _) ->
                PermissionNames.getPermissionLabel(permission, activity)
            }
            if (deniedPermissions.isNotEmpty()) {
                val deniedTips = deniedPermissions.joinToString(",")
                PermissionTips.showDeniedTips(activity, deniedTips)
            } else if (permissionResult.isNotEmpty()) {
                activity.pickImage()
            }
        }

        private fun onPickImageResult(activity: BellFaceRecognitionActivity, result: ActivityResult) {
            // A cancelled pick, or a result with no data uri, ends silently: nothing is uploaded
            // and no message is shown.
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uri ->
                    // the picked image is handed over by its uri
                    BellUploadFaceActivity.launch(activity, activity.deviceId, uri.toString(), null)
                }
            }
        }
    }
}
