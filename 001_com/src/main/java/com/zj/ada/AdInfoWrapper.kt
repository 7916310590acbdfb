/*
 * Adapts one AdvertisementInfo record to the EzvizAdInfo interface. Text, price and extra fields
 * are read from adInfo, validity is asked of the loader, and win or loss notices go to the
 * listener.
 */
package com.zj.ada

import com.zj.ada.ys.biz.EzvizAdInfo
import com.zj.ada.ys.biz.loader.AdLoaderListener
import com.zj.ada.ys.biz.loader.EzvizAdLoader
import com.zj.ada.ys.data.model.AdvertisementInfo

class AdInfoWrapper(
    @JvmField val loader: EzvizAdLoader?,
    @JvmField val adInfo: AdvertisementInfo,
    @JvmField val listener: AdLoaderListener?
) : EzvizAdInfo {
    override fun getTitle(): String? {
        return adInfo.adTitle
    }

    override fun getDesc(): String? {
        return adInfo.adContent
    }

    override fun getAdSource(): String? {
        // A null or empty adTip falls back to a fixed label, so the result is never null.
        if (adInfo.adTip.isNullOrEmpty()) {
            return "广告"
        }
        return adInfo.adTip
    }

    override fun isAdValid(): Boolean {
        // A null loader makes the ad count as invalid.
        return loader?.isAdReady ?: false
    }

    override fun getECPM(): Double {
        return adInfo.thirdMediaBidPrice
    }

    override fun getMediaExtraInfo(): Map<String, Any>? {
        // Only non-null fields add keys, so an ad with none of them gives an empty map, never
        // null.
        val map: MutableMap<String, Any> = mutableMapOf()
        adInfo.mediaExtra?.let {
            map["media_extra"] = it
        }
        adInfo.redirectUrl?.let {
            map["deep_link_url"] = it
        }
        adInfo.loadingUrl?.let {
            map["landing_page_url"] = it
        }
        adInfo.miniProgramPath?.let {
            map["mini_program_path"] = it
        }
        // The two takeIf tests are opposites, so at most one of them writes material_url. For
        // example, hasVideo=0 with adTemplateType=3 takes adVideoUrl.
        adInfo.takeIf {
            it.hasVideo == 1 || it.adTemplateType == 3
        }?.adVideoUrl?.let {
            map["material_url"] = it
        }
        adInfo.takeIf {
            !(it.hasVideo == 1 || it.adTemplateType == 3)
        }?.adImageUrl?.let {
            map["material_url"] = it
        }
        return map
    }

    override fun notifyWin(winPriceInfo: Map<String, Any>?) {
        // With a null listener the notice is dropped.
        listener?.sendWinNotification(winPriceInfo)
    }

    override fun notifyLoss(lossPriceInfo: Map<String, Any>?) {
        listener?.sendLossNotification(lossPriceInfo)
    }
}
