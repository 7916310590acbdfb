/*
 * Shows a QR code for a device's PIN URL next to the device alias and PIN name, and lets the user
 * save that area as a PNG. start passes the device id and an optional URL as extras. onCreate
 * inflates the layout, wires the close and save buttons, then initData reads the extras, builds
 * the QR bitmap off the main thread and fills the text fields from the device cache. saveQrCode
 * draws the export area into a bitmap on the main thread and passes it to ImageSaver on the IO
 * dispatcher, swapping the tip text before and after.
 */
package com.garviza.common.activity.setting.pinqrcode

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.graphics.createBitmap
import androidx.lifecycle.lifecycleScope
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityDevPinQrCodeBinding
import com.lanlevio.adapter.lemon.FilePathUtil
import com.lanlevio.adapter.lemon.ImageSaver
import com.lanlevio.adapter.lemon.QRCodeUtil
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.utils.dp2Px
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DevPinQrCodeActivity: BaseActivity() {

    private lateinit var binding: ActivityDevPinQrCodeBinding

    private lateinit var deviceId: String
    private lateinit var pinUrl: String

    companion object {
        @JvmStatic
        fun start(context: Context, deviceId: String, pinUrl: String) {
            Intent(context, DevPinQrCodeActivity::class.java)
                .apply {
                    putExtra("device_id", deviceId)
                    // An empty URL is left out of the intent, so initData reads null and falls
                    // back to an empty string.
                    if (pinUrl.isNotEmpty()) {
                        putExtra("device_pin", pinUrl)
                    }
                }.also {
                    context.startActivity(it)
                }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDevPinQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initView() {
        binding.titlebar.leftIcon.run {
            setOnClickListener { onCloseClicked(this@DevPinQrCodeActivity, it) }
        }

        binding.btnSave.run {
            setOnClickListener { saveQrCode(it) }
        }
    }

    private fun initData() {
        // Missing extras become empty strings, so both lateinit fields are set before
        // generateQrCode reads pinUrl.
        deviceId = intent.getStringExtra("device_id") ?: ""
        pinUrl = intent.getStringExtra("device_pin") ?: ""

        generateQrCode()

        // If the cache has no device for this id, the title, name and PIN texts keep their layout
        // defaults.
        DeviceCache.getInstance().getDevice(deviceId)?.run {
            binding.titlebar.titleTextview.text = alias
            binding.tvDevName.text = alias
            binding.tvDevPin.text = getString(R.string.pin_code, getNameFromPinUrl(pinUrl))
        }
    }


    /**
     * Returns only the value of the n query parameter. For example, a URL whose query holds
     * p=1&n=ABC yields ABC, while an empty input or a missing n yields an empty string.
     */
    fun getNameFromPinUrl(pinUrl: String): String {
        if (pinUrl.isEmpty()) {
            return ""
        }

        val url = Uri.parse(pinUrl)
        url.getQueryParameter("p")
        val n = url.getQueryParameter("n")
        url.getQueryParameter("u")

        return n ?: ""
    }

    private fun generateQrCode() {
        // The QR bitmap is built on IO at size 200, with the border and corner radius converted
        // from 4 dp to pixels.
        lifecycleScope.launch(Dispatchers.IO) {
            val qrCode: Bitmap? = QRCodeUtil.createQrCodeSuspend(
                data = pinUrl,
                size = 200,
                borderWidth = 4f.dp2Px(this@DevPinQrCodeActivity),
                cornerRadius = 4f.dp2Px(this@DevPinQrCodeActivity),
            )

            // The bitmap is applied in a child coroutine on Main because views must be touched on
            // the UI thread. A null result clears the image.
            launch(Dispatchers.Main) {
                binding.ivQrcodeCodeImg.setImageBitmap(qrCode)
            }
        }
    }

    fun onCloseClicked(activity: DevPinQrCodeActivity, view: View) {
        activity.finish()
    }

    fun saveQrCode(view: View) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The saving tip is shown before capture and replaced with the normal tip once saving
            // returns.
            withContext(Dispatchers.Main) {
                binding.tvDevPinTip.text = getString(R.string.dev_sn_qrcode_save_tip)
            }
            val filePath = FilePathUtil.getSnapshotFilePath(this@DevPinQrCodeActivity, "png")
            // Measuring and drawing the view must happen on the main thread. The white fill first
            // makes transparent parts of the layout white in the saved PNG.
            val bitmap = withContext(Dispatchers.Main) {
                val width = binding.clPinExportArea.width
                val height = binding.clPinExportArea.height
                val snapshot = createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(snapshot)
                canvas.drawColor(Color.WHITE)
                binding.clPinExportArea.draw(canvas)
                snapshot
            }

            // saveImages takes a list of path-to-bitmap pairs, and here it gets a single pair.
            listOf(filePath to bitmap).also {
                ImageSaver.saveImages(it, this@DevPinQrCodeActivity)
            }
            withContext(Dispatchers.Main) {
                binding.tvDevPinTip.text = getString(R.string.dev_sn_qrcode_tip)
            }
        }
    }
}
