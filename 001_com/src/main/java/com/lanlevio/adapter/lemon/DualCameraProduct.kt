/*
 * Product configuration that overrides the Ad310M8ProductConfig identity values (id, series,
 * offering label, name resource, local record space of 64) and exposes one lazily built shared
 * instance.
 */
package com.lanlevio.adapter.lemon

import com.garviza.app.arch.R
import com.velravik.sdk.utils.device.ProductSeries

open class DualCameraProduct : Ad310M8ProductConfig() {

    override fun getPid(): String =
        "2OID"
    override fun getSeriesDetail(): ProductSeries =
        ProductSeries.DUAL_AD310_M4
    override fun getSeries(): ProductSeries =
        ProductSeries.DUAL_AD310_M4
    override fun getHwNpsOffering(): String =
        "SHEP-SC0-HE5Pro Dual-camera 64G"
    override fun getProductName(): Int =
        R.string.product_name_ad310m4
    override fun getLocalRecordSpace(): Int =
        64
    override fun usePlatformProductName(): Boolean {
        return true
    }

    companion object {
        val instance: DualCameraProduct
            get() = Holder.product

        /**
         * The nested holder is initialized on the first read of instance, so the single
         * DualCameraProduct is created lazily and only once.
         */
        private object Holder {
            val product = DualCameraProduct()
        }
    }
}
