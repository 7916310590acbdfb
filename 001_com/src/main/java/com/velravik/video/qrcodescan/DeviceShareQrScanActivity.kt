/*
 * Accepts a share QR code from the camera or from a picked image. The code is accepted only when
 * its text parses as QrEntity JSON with qr_type 1, and its qr_content then goes out through the
 * base class's result path. The gallery button opens an ACTION_GET_CONTENT image picker.
 * onActivityResult turns the returned URI into a file and passes its path to the view's
 * decodeQRCode. A rejected or unparsable code shows a toast, and spotting is restarted 3000 ms
 * later.
 */
package com.velravik.video.qrcodescan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.bingoogolapple.qrcode.zbar.ZBarView

import com.garviza.kotlin.ActivityViewBindingDelegate
import com.garviza.kotlin.showToast
import com.garviza.kotlin.singleClick
import com.garviza.smarthome.R
import com.garviza.smarthome.databinding.ActivityScanDeviceShareBinding
import com.blankj.utilcode.util.UriUtils
import com.google.gson.Gson

class DeviceShareQrScanActivity : ABsQrScanActivity() {
    private val binding: ActivityScanDeviceShareBinding by ActivityViewBindingDelegate(
        ActivityScanDeviceShareBinding::class.java, this
    )

    override fun getZBarView(): ZBarView {
        return binding.zbarview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.setDefaultOnBackClickListener(this)
        binding.ivGallery.singleClick {
            choosePicture()
        }
        // Asks for camera permission through the base class's checkPermission, with code 3.
        checkPermission(3, Manifest.permission.CAMERA)
    }

    override fun onScanQRCodeSuccess(result: String?) {
        try {
            // Non-JSON text throws and is caught below. A null result makes fromJson return null,
            // so reading qr_type throws and lands in the same catch.
            val qrcodeJson = Gson().fromJson(result, QrEntity::class.java)
            // Only qr_type 1 finishes with its qr_content. Other types show a toast and
            // scanning resumes.
            if (qrcodeJson.qr_type == 1) {
                super.onScanQRCodeSuccess(qrcodeJson.qr_content)
            } else {
                scanFail()
                // Spotting is restarted on the view's handler after 3000 ms, so the scanner does
                // not rescan at once.
                getZBarView().postDelayed({
                    getZBarView().startSpot()
                }, 3000)
            }
        } catch (e: Exception) {
            scanFail()
            // Resume scanning after a short pause
            getZBarView().postDelayed({
                getZBarView().startSpot()
            }, 3000)
        }
    }

    private val REQUEST_CODE_KITKAT_PHOTO = 0x1001
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or any other request code, is ignored.
        if (requestCode == REQUEST_CODE_KITKAT_PHOTO && resultCode == Activity.RESULT_OK) {
            // A null data URI, or a URI that uri2File cannot resolve to a file, leaves path null,
            // and nothing is decoded.
            val path = data?.data?.let {
                UriUtils.uri2File(it)
            }
            path?.let {
                getZBarView().decodeQRCode(it.absolutePath)
            }
        }
    }

    private fun scanFail() {
        showToast(getString(R.string.scan_user_id_tips))
    }

    private fun choosePicture() {
        val intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        intent.type = "image/*"
        // The pick comes back in onActivityResult, matched by REQUEST_CODE_KITKAT_PHOTO.
        this@DeviceShareQrScanActivity.startActivityForResult(
            intent,
            REQUEST_CODE_KITKAT_PHOTO
        )
    }

}
