/*
 * Lets a user supply a face photo for a doorbell device, either from the camera preview or from an
 * album image, and hands it to a FaceUploadPresenter, then reacts to the result. Two entry points
 * build the launching intent. When a SELECTED_IMAGE_URI extra is present, onCreate switches to
 * album mode, hides the camera and decodes the image into the camera view. In camera mode, a
 * capture saves a PNG to the temp directory, records localPicturePath and uploads the bytes off
 * the main thread. On success the face model gets the user's details and the success screen opens;
 * on failure the temp file is removed and fromAlbum decides between finishing and reopening the
 * camera.
 */
package com.garviza.doorbell.activity.face

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.garviza.common.activity.setting.ai.face.UploadCameraActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.IFaceUserFetcher
import com.garviza.oasis.android.bean.IRecognizeFaceModel
import com.cjt2325.cameralibrary.listener.CameraListener
import com.cjt2325.cameralibrary.listener.JCameraListener
import com.lanlevio.adapter.lemon.FaceUploadPresenter
import com.lanlevio.adapter.lemon.FileUtils
import com.lanlevio.adapter.lemon.PermissionUtil
import com.lanlevio.adapter.lemon.StorageDirs
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.utils.device.ProductFeature
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.Serializable
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BellUploadFaceActivity : UploadCameraActivity() {

    companion object {
        /**
         * Maps the dialog button to a choice: CANCEL gives false and any other button gives true.
         * The dialog is dismissed after the callback in both cases.
         */
        private fun onDialogButtonClick(
            function: (Boolean)->Unit,
            dialog: CommonDialog, view: View,
            button: CommonDialog.BUTTON
        ) {
            if (button == CommonDialog.BUTTON.CANCEL) {
                function(false)
            } else {
                function(true)
            }
            dialog.dismiss()
        }

        /**
         * Accepting subscribes to the presenter's upload result first; either way the flow then
         * continues with finishOrOpenCamera.
         */
        private fun onUploadChoice(activity: BellUploadFaceActivity, choice: Boolean) {
            if (choice) {
                activity.subscribeFeedback()
            }
            activity.finishOrOpenCamera()
        }

        /**
         * Album entry: the image URI string travels as SELECTED_IMAGE_URI, which onCreate uses to
         * switch into album mode. The fetcher is attached only if it is Serializable; otherwise
         * the screen starts with no face_user extra.
         */
        fun launch(
            context: Context,
            deviceId: String?,
            selectedImageUri: String?,
            fetcher: IFaceUserFetcher?) {
            val intent = Intent(context, BellUploadFaceActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("SELECTED_IMAGE_URI", selectedImageUri)
            if (fetcher is Serializable) {
                intent.putExtra("face_user", fetcher)
            }
            context.startActivity(intent)
        }

        /**
         * Camera entry: there is no SELECTED_IMAGE_URI extra, so fromAlbum stays false and
         * onResume starts the camera preview.
         */
        fun startActivity(context: Context, deviceId: String?, userFaceInfo: IFaceUserFetcher?) {
            val intent = Intent(context, BellUploadFaceActivity::class.java)
            intent.putExtra("device_id", deviceId)
            if (userFaceInfo is Serializable) {
                intent.putExtra("face_user", userFaceInfo)
            }
            context.startActivity(intent)
        }
    }

    // 标记是否从相册来
    private var fromAlbum = false
    /**
     * Set once the camera permission has been requested, so a later denial with no rationale can
     * be told apart from the first request.
     */
    private var permissionRequested = false
    /**
     * Matched against the request code in onActivityResult to pick out the album picker's result.
     */
    private val pickRequestCode = 1001;
    var startTime: Long = 0;

    /**
     * Decodes in two passes: first the bounds only, then the real bitmap with a power-of-two
     * sample size, and shows it in the camera view. An exception or a null bitmap ends in the
     * load-failed toast instead of a crash.
     */
    fun handleSelectedImage(imageUri: Uri) {
        Log.d(TAG, "handleSelectedImage:" + fromAlbum + " "+ imageUri)
        try {
            val options = BitmapFactory.Options().apply {
                // 先读图片的分辨率，不真正加载到内存
                inJustDecodeBounds = true
            }

            // The stream is opened twice because the bounds pass consumes it. If openInputStream
            // returns null, the bounds pass is skipped.
            contentResolver.openInputStream(imageUri)?.use { input ->
                BitmapFactory.decodeStream(
                    input, null, options
                )
            }

            val width = options.outWidth
            val height = options.outHeight

            // 简单按 2 的幂降采样
            val maxSize = max(width, height)
            var sampleSize = 1
            // Doubles the sample size while the halved long edge is still at least 2048. Example:
            // for a 5000-pixel edge, 5000/2 = 2500 ≥ 2048 gives 2, then 5000/4 = 1250 stops the
            // loop, so the decoded edge is about 2500. Edges under 4096 keep a sample size of 1.
            while (maxSize / (sampleSize * 2) >= 2048) {
                sampleSize *= 2
            }

            val bitmap: Bitmap? = contentResolver.openInputStream(imageUri)?.use { input ->
                val bitmapOptions = BitmapFactory.Options().apply {
                    inJustDecodeBounds = false
                    inSampleSize = sampleSize
                }
                BitmapFactory.decodeStream(input, null, bitmapOptions)
            }

            if (bitmap == null) {
                ToastUtil.showShortRes(this, R.string.setting_emmc_load_failed)
                return
            }

            cameraView.showBitmap(bitmap, true)
        } catch (e: Exception) {
            Log.e("BellUploadFaceActivity", "handleSelectedImage error: ${e.message}")
            ToastUtil.showShortRes(this, R.string.setting_emmc_load_failed)
        }
    }

    /**
     * Album mode has no camera to return to, so it closes the screen; camera mode restarts the
     * preview through startCamera.
     */
    fun finishOrOpenCamera() {
        if (fromAlbum) {
            Log.d(TAG, "isAlbumSelection: ")
            finish()
        } else {
            startCamera()
        }
    }

    /**
     * The picker's result comes back to onActivityResult under pickRequestCode.
     */
    fun openAlbum() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
        }
        startActivityForResult(intent, pickRequestCode)
    }

    /**
     * The confirm and cancel buttons reach f as true and false through onDialogButtonClick.
     */
    fun showUploadTipDialog(f: (Boolean)->Unit) {
        CommonDialog.create(this)
            .setInfoTitle(R.string.title_tips)
            .hasSubTitle(true)
            .setSubTitle(R.string.doorbell_face_upload_tip, 12, Gravity.START)
            .setokButtonText(R.string.confirm_upload)
            .setcancelButtonText(R.string.cancel)
            .onDialogClick {
                    dialog, view, button ->
                onDialogButtonClick(f, dialog, view, button)
            }
            .show()
    }

    /**
     * Toasts the success or failure of the presenter's upload result. The subscription is handed
     * to addDisposed.
     */
    fun subscribeFeedback() {
        val disposable = uploadPresenter.observeUploadResult()
            .subscribe({ t ->
                ToastUtil.showShortRes(
                    this@BellUploadFaceActivity,
                    R.string.text_feed_back_success
                )
            }, {
                ToastUtil.showShortRes(
                    this@BellUploadFaceActivity,
                    R.string.upload_face_failed
                )
            })
        addDisposed(disposable)
    }

    override fun onUploadFailed(code: Int?) {
        onUploadFaceFailed(code!!)
    }

    override fun initPresenter() {
        // Built for the current deviceId. The capture listener's uploads and subscribeFeedback's
        // result stream both go through this presenter.
        uploadPresenter = FaceUploadPresenter(deviceId, this)
    }

    override fun onUploadSuccess(userFaceModel: IRecognizeFaceModel) {
        hideloading()
        Log.i("BellUploadFaceActivity", "uploadFaceSuccess : " + userFaceModel.javaClass)
        // Copies the property into a local so the null check smart-casts. An existing face user
        // supplies both id and name; otherwise only the entered name is set.
        val faceUser: IFaceUserFetcher? = faceUser
        if (faceUser != null) {
            Log.d("BellUploadFaceActivity", "uploadFaceSuccess: " + faceUser.faceUserId)
            userFaceModel.faceUserId = faceUser.faceUserId
            userFaceModel.faceUserName = faceUser.faceUserName
        } else {
            userFaceModel.faceUserName = faceUserName
        }
        // The path stored after a capture is attached before the success screen opens, and this
        // screen then finishes.
        userFaceModel.setFaceLocalPath(localPicturePath)
        openSuccessActivity(userFaceModel)
        finish()
    }

    override fun startCamera() {
        // Does nothing in album mode or before the camera view exists.
        if (cameraView != null && !fromAlbum) {
            val permissions = arrayOf<String>(Manifest.permission.CAMERA);
            if (PermissionUtil.checkPermissions(this, permissions)) {
                fromAlbum = false;
                cameraView.onResume()
            } else {
                // After one request, a denial with no rationale to show only produces a toast
                // instead of asking again. Otherwise the permission is requested with code 10002.
                if (permissionRequested && !ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.CAMERA
                    )
                ) {
                    ToastUtil.showShortRes(this, R.string.get_permission_for_take_photo)
                } else {
                    permissionRequested = true;
                    PermissionUtil.requestPermission(this, permissions, 10002)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 只有不是从相册进入时才启动预览
        if (!fromAlbum) {
            startCamera()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick with this request code and non-null data is handled. A cancelled
        // pick leaves the current image in place.
        if (resultCode == Activity.RESULT_OK && requestCode == pickRequestCode && data != null) {
            val imageUri = data.data
            if (imageUri != null) {
                val imageUriStr = imageUri.toString()
                val imageUri = Uri.parse(imageUriStr)
                handleSelectedImage(imageUri);
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (fromAlbum) {
            cameraView.setNeedShowCamera(false);
        }
        // A non-empty value switches to album mode and loads the image here, so the fromAlbum
        // checks in onResume and startCamera already see true.
        val selectedImageUriStr = intent.getStringExtra("SELECTED_IMAGE_URI")
        if (!selectedImageUriStr.isNullOrEmpty()) {
            fromAlbum = true
            cameraView.setNeedShowCamera(false);
            val selectedImageUri = Uri.parse(selectedImageUriStr)
            handleSelectedImage(selectedImageUri)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In the album flow, back reopens the picker, whose result comes back to this screen.
        // Returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromAlbum) {
            hideloading()
            openAlbum();
            return true;
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setCaptureListener() {
        cameraView.setJCameraLisenter(object : JCameraListener {
            override fun captureSuccess(bitmap: Bitmap) {
                // The loading indicator stays up until onUploadSuccess or onUploadFaceFailed hides
                // it.
                showloading()
                // A millisecond timestamp gives each capture its own file name.
                val tempFileName = "picture_${System.currentTimeMillis()}.png"
                lifecycleScope.launch (Dispatchers.IO) {
                    val tempDir = StorageDirs.instance.getTempDir(this@BellUploadFaceActivity.applicationContext)
                    // If the temp directory is missing or saving fails, localPicturePath is left
                    // unchanged, but the upload still goes ahead.
                    if (tempDir != null) {
                        if (FileUtils.saveBitmapToFile(
                                tempDir.absolutePath,
                                tempFileName,
                                bitmap
                            )
                        ) {
                            localPicturePath =
                                tempDir.absolutePath + File.separator + tempFileName;
                        }
                    }
                    val byteArrayOutputStream = ByteArrayOutputStream();
                    // PNG is lossless, so Bitmap.compress ignores the quality value 40 and the
                    // bytes sent are a full PNG.
                    bitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        40,
                        byteArrayOutputStream
                    );
                    val imageBytes = byteArrayOutputStream.toByteArray()
                    // Runs on the IO dispatcher after the file save, so both the compression and
                    // the upload call happen off the main thread.
                    this@BellUploadFaceActivity.uploadPresenter.uploadFaceImage(imageBytes, 1)
                }
            }

            override fun recordSuccess(duration: String?, firstFrame: Bitmap) {
                TODO("Not yet implemented")
            }

            override fun onFilesChanged(
                paths: List<String?>?,
                type: CameraListener.Type?
            ) {
            }
        })
    }

    /**
     * Deletes the captured temp file first and logs whether the delete worked. The toast and the
     * loading change are posted to the main dispatcher, so they run on the UI thread.
     */
    fun onUploadFaceFailed(errorCode: Int) {
        val tempFile: File = File(localPicturePath)
        if (tempFile.exists() && !tempFile.isDirectory) {
            val flag = tempFile.delete()
            Log.save(TAG, "uploadFaceFailed, delete local picture, flag=$flag")
        } else {
            Log.save(TAG, "uploadFaceFailed, delete local picture failed")
        }
        lifecycleScope.launch(Dispatchers.Main){
            hideloading()
            // Codes -4011 and -4012 get their own message. On products where isSupportUploadFace
            // is true, the same pair opens the upload tip dialog instead of continuing at once.
            if (errorCode == -4011 || errorCode == -4012) {
                ToastUtil.showShortRes(
                    this@BellUploadFaceActivity,
                    R.string.doorbell_upload_face_failed
                )
            } else {
                ToastUtil.showShortRes(this@BellUploadFaceActivity, R.string.upload_face_failed)
            }
        }
        // Every other path goes straight to finishOrOpenCamera: album mode finishes and camera
        // mode restarts the preview.
        if (ProductFeature.get().isSupportUploadFace) {
            if (errorCode == -4012 || errorCode == -4011) {
                showUploadTipDialog({ choice->onUploadChoice(this, choice)})
            } else {
                finishOrOpenCamera()
            }
        } else {
            finishOrOpenCamera()
        }


    }

    /**
     * Hands the device id and the completed face model to the success screen.
     */
    override fun openSuccessActivity(faceModel: IRecognizeFaceModel) {
        BellUploadFaceSuccessActivity.startActivity(this, deviceId, faceModel)
    }
}
