/*
 * Shows a pairing confirmation screen with the product image and the device's PIN, then passes the
 * pairing data on to the Wi-Fi input step. launch packs five extras under fixed keys, and initData
 * reads the same keys back. onCreate binds the layout first, because both initData and initView
 * write to binding. Confirming hands imgUrl, productCode, addType and mixSearchInfo to
 * AppInputWifiInfoActivity.
 */
package com.garviza.app.ui.adddevice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garviza.app.beans.adddevice.MixSearchInfo
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityPinCodeConfirmBinding
import com.garviza.common.base.BaseActivity
import com.lanlevio.adapter.lemon.loadImage
import com.velravik.sdk.utils.device.ProductSeries

class PinCodeConfirmActivity : BaseActivity() {

    companion object {
        const val TAG = "PinCodeConfirmActivity"

        @JvmStatic
        fun launch(context: Context,
                   mixSearchInfo: MixSearchInfo,
                   deviceBssid: String,
                   imgUrl: String,
                   productCode: String,
                   addType: Int) {
            val intent = Intent(context, PinCodeConfirmActivity::class.java)
                .putExtra("mix_link_info", mixSearchInfo)
                .putExtra("device_bssid", deviceBssid)
                .putExtra("img_url", imgUrl)
                .putExtra("product_code", productCode)
                .putExtra("add_type", addType)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: AppActivityPinCodeConfirmBinding

    private var mixSearchInfo: MixSearchInfo? = null
    private var deviceBssid: String? = null
    private var imgUrl: String? = null
    private var productCode: String? = null
    private var addType: Int? = null

    /**
     * APX39 and APZ36 share one PIN illustration; initData shows the generic product picture for
     * any other product code.
     */
    private val seriesImages = mapOf(
        ProductSeries.APX39.seriesName to R.drawable.doorbell_apx39_apz36_pin_code,
        ProductSeries.APZ36.seriesName to R.drawable.doorbell_apx39_apz36_pin_code
    )

    fun initData() {
        mixSearchInfo = intent.getParcelableExtra("mix_link_info")
        deviceBssid = intent.getStringExtra("device_bssid")
        imgUrl = intent.getStringExtra("img_url")
        productCode = intent.getStringExtra("product_code")
        // getIntExtra returns 0 when the extra is absent, so addType is never null after this
        // line.
        addType = intent.getIntExtra("add_type", 0)

        // A null productCode, or one missing from seriesImages, gets the fallback drawable.
        binding.leftIcon.setImageResource(seriesImages[productCode ?: ""] ?: R.drawable.product_bottom_picture)
    }

    fun initView() {
        binding.titleBar.leftIcon.setOnClickListener { onBackClick(this, it) }

        binding.ivProductImg.loadImage(imgUrl)
        // type 3: AP link, type 4: Bluetooth, otherwise QR code
        val pinText: String = when (mixSearchInfo?.type) {
            3 -> mixSearchInfo?.aplinkInfoWrap?.apLinkInfo?.pin
            4 -> mixSearchInfo?.bleDeviceInfo?.pin
            else -> mixSearchInfo?.deviceQrCodeInfo?.pinCode
        } ?: ""
        binding.hintText.text = getString(R.string.pin_code, pinText)
        binding.confirmButton.setOnClickListener { onNextClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_pin_code_confirm)
        initData()
        initView()
    }

    fun onNextClick(view: View) {
        val intent =
            AppInputWifiInfoActivity.createIntent(this, imgUrl, productCode, addType ?: 4)
        AppInputWifiInfoActivity.startWithMixLinkInfo(this, intent, mixSearchInfo, "")
    }

    private fun onBackClick(activity: PinCodeConfirmActivity, view: View) {
        activity.onBackPressed()
    }
}
