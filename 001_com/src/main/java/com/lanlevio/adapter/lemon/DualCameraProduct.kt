package com.lanlevio.adapter.lemon

import com.garviza.app.arch.R
import com.velravik.sdk.utils.device.ProductSeries

class DualCameraProduct : Ad310M8ProductConfig() {

    override val pid: String
        get() = "2OID"
    override val seriesDetail: ProductSeries
        get() = ProductSeries.DUAL_AD310_M4
    override val series: ProductSeries
        get() = ProductSeries.DUAL_AD310_M4
    override val hwNpsOffering: String
        get() = "SHEP-SC0-HE5Pro Dual-camera 64G"
    override val productName: Int
        get() = R.string.product_name_ad310m4
    /**
     * This matches the 64G in hwNpsOffering.
     */
    override val localRecordSpace: Int
        get() = 64
    override fun usePlatformProductName(): Boolean {
        return true
    }

    companion object {
        /**
         * The JVM initializes Holder on the first read of instance, so the product is created once
         * and only when first needed.
         */
        val instance: DualCameraProduct
            get() = Holder.product

        private object Holder {
            val product = DualCameraProduct()
        }
    }
}
