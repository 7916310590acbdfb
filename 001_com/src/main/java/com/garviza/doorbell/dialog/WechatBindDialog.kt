/*
 * Shows a dialog at the bottom of the screen with a QR code image loaded from qrCodeUrl, and lets
 * the user save it as a PNG in the shared pictures directory. The button draws the llArea view to
 * a bitmap and writes it out. Before scoped storage, the write permission is requested first. The
 * permission callback then calls saveQrCode again once every permission is granted.
 */
package com.garviza.doorbell.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.belvilix.tip.BaseDialogFragment
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.LayoutWechatBindBinding
import com.garviza.doorbell.kotlin.loadImage
import com.garviza.doorbell.kotlin.setDebouncedClickListener
import com.lanlevio.adapter.lemon.BitmapUtil
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.MediaFileController
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController
import com.lanlevio.adapter.lemon.ToastUtil

class WechatBindDialog(val deviceId: String, val qrCodeUrl: String) :
    BaseDialogFragment() {

    private lateinit var binding: LayoutWechatBindBinding

    /**
     * This is built in onCreate around the permission launcher, so saveQrCode can only check or
     * request permission after onCreate has run.
     */
    private lateinit var mediaStorageController: ScopedStoragePermissionController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launcher is registered in onCreate because AndroidX requires
        // registerForActivityResult to be called before the fragment is started.
        val requestMultiplePermissions = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { map: Map<String, Boolean> ->
            onPermissionsResult(map)
        }

        mediaStorageController =
            ScopedStoragePermissionController(requestMultiplePermissions)
    }

    fun onPermissionsResult(map: Map<String, Boolean>) {
        // all returns true for an empty map, so an empty result also retries the save; any denied
        // entry shows the storage-permission toast instead.
        if (map.values.all { it }) {
            saveQrCode()
        } else {
            ToastUtil.showShortRes(requireContext(), R.string.need_storage_permission)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_wechat_bind, container, false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window attributes are changed in onStart, when the dialog window exists, so the
        // sheet sits at the bottom of the screen.
        dialog?.window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            it.attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.iv.loadImage(
            qrCodeUrl
        )

        binding.btn.setDebouncedClickListener {
            saveQrCode()

        }
    }

    fun saveQrCode() {
        // Below scoped storage the write permission has to be granted first
        if (!MediaFileController.isAndroidQOrLater() && !mediaStorageController.hasPermission(
                requireActivity()
            )
        ) {
            mediaStorageController.requestPermission(requireActivity())
            return
        }
        // This captures the llArea layout as it is drawn, not just the downloaded image, so
        // everything that area shows ends up in the saved PNG.
        val bitmap = BitmapUtil.viewToBitmap(binding.llArea)!!
        if (saveBitmapToGallery(bitmap)) {
            ToastUtil.showShortWithContext(requireContext(), getString(R.string.save_success))
        } else {
            ToastUtil.showShortWithContext(
                requireContext(),
                getString(R.string.text_save_photo_picture_failed)
            )
        }


        // The bitmap exists only for this save, so it is recycled after the result toast to free
        // its pixel memory.
        if (!bitmap.isRecycled) bitmap.recycle()
    }


    fun saveBitmapToGallery(bitmap: Bitmap): Boolean {
        val context = requireContext()
        return try {
            // The millisecond timestamp gives each saved file a distinct name across repeated
            // saves.
            val fileName = "QRCode_${System.currentTimeMillis()}.png"
            val rootPath = FileDirs.getSharedPictureDir(context)

            val uri = MediaFileController.saveBitmapWithQuality(
                context,
                bitmap,
                fileName,
                rootPath,
                Bitmap.CompressFormat.PNG,
                100
            )
            // Success means a content Uri came back; a null Uri or any thrown exception counts as
            // a failure, which saveQrCode turns into the failure toast.
            uri != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
