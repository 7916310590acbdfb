package com.lanlevio.adapter.lemon

import com.garviza.app.arch.R
import com.velravik.sdk.utils.device.ProductSeries

/**
 * APZ36 doorbell (pid 2RL8); the default feature set with its own pid, series and name.
 */
class APZ36Feature : DefaultProductFeature() {
    override fun getPid(): String = "2RL8"

    override fun getSeries(): ProductSeries = ProductSeries.APZ36

    override fun getProductName(): Int = R.string.product_name_apz36

    companion object {
        private val instance = APZ36Feature()

        fun getInstance(): APZ36Feature = instance
    }
}
