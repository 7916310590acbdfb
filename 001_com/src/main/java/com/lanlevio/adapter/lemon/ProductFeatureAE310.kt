/*
 * Supplies fixed traits for one product model on top of Double128Feature: a name resource, a
 * product id, the series and feature flags. Series detail, offering code and voice-assistant
 * support come from inherited members. A single shared instance is created by the nested holder
 * object when it is first accessed through getInstance.
 */
package com.lanlevio.adapter.lemon

import android.text.TextUtils
import com.garviza.app.arch.R
import com.garviza.foundation.logger.Log
import com.velravik.sdk.utils.device.ProductSeries

class ProductFeatureAE310 : Double128Feature() {

    companion object {
        fun getInstance(): ProductFeatureAE310 {
            return InstanceHolder.get()
        }

        object InstanceHolder {
            private val product: ProductFeatureAE310 = ProductFeatureAE310()

            fun get(): ProductFeatureAE310 {
                return product
            }
        }
    }

    override fun getProductName() = R.string.product_name_ae310

    override fun getPid(): String {
        return "2RNH"
    }

    override fun getSeries(): ProductSeries {
        return ProductSeries.DUAL_AE310
    }

    override fun getSeriesDetail(): ProductSeries {
        return series
    }

    override fun getHwNpsOffering(): String {
        val value = device.offeringCode
        Log.w("ProductFeatureDevice", "getHwNpsOffering $value")
        // A null or empty offering code is returned as an empty string, so callers never receive
        // null.
        return if (!TextUtils.isEmpty(value)) {
            value!!
        } else {
            ""
        }
    }

    override fun hasHwCallEnhance(): Boolean {
        return isSupportVoiceAssistant
    }

    override fun getLedTipsImageRes(): Int {
        return -2
    }

    override fun usePlatformProductName(): Boolean {
        return true
    }

    override fun getLocalRecordSpace() = 0
}
