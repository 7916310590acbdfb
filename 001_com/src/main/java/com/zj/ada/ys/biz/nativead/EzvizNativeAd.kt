/*
 * Wraps one EzvizAdEngine to load native feed and banner ads. Engine callbacks are turned into
 * calls on three listeners: the host's EzvizNativeAdListener, the loaded ad's own interaction
 * listener, and an optional media listener. The two internal listener objects are registered with
 * the engine in init. Events then pass through them to whichever listener fields are set at that
 * moment. Each load sets the engine's nativeAdType and then calls loadAd with the same param.
 * Token loads write the token into that param first.
 */
package com.zj.ada.ys.biz.nativead

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import com.zj.ada.ys.biz.EzvizAdError
import com.zj.ada.ys.biz.EzvizAdMediaListener
import com.zj.ada.ys.biz.EzvizAdSDKInfoListener
import com.zj.ada.ys.biz.NativeAdType
import com.zj.ada.ys.biz.core.EzvizAdEngine
import com.zj.ada.ys.biz.loader.VideoAdListener
import com.zj.ada.ys.biz.param.EzvizAdParam
import com.zj.ada.ys.callback.AdSdkCallBack

@Keep
class EzvizNativeAd(
    private val context: Context,
    private val param: EzvizAdParam,
    private var nativeAdListener: EzvizNativeAdListener
) {
  /**
   * Every load, state query, SDK-info request and destroy call goes through this engine.
   */
  private val ezvizAdEngine: EzvizAdEngine = EzvizAdEngine(context)
  /**
   * Stays null until setAdMediaListener is called, so video events before then are dropped.
   */
  private var adMediaListener: EzvizAdMediaListener? = null

  /**
   * Reads the engine loader's current ad info on every call. The result is null if there is no
   * loader or it holds no ad info.
   */
  private fun getNativeAdInfo(): EzvizNativeAdInfo? {
    return ezvizAdEngine.adLoader?.nativeAdInfo
  }

  private val adSdkCallBack = object : AdSdkCallBack {

    override fun onAdLoaded() {
      val adInfo = getNativeAdInfo()
      // Passes a one-element list, or null when the loader holds no ad info even though a load was
      // reported.
      nativeAdListener.onAdLoaded(if (adInfo != null) listOf(adInfo) else null)
    }

    override fun onAdFail(errorCode: Int, errorMsg: String) {
      // The first EzvizAdError argument is 1 if the engine already reports a loaded ad, otherwise
      // 0. A failure after a load therefore gives EzvizAdError(1, errorCode, errorMsg).
      if (ezvizAdEngine.isAdLoaded) {
        nativeAdListener.onAdError(
            EzvizAdError(
                1,
                errorCode,
                errorMsg
            )
        )
      } else {
        nativeAdListener.onAdError(
            EzvizAdError(
                0,
                errorCode,
                errorMsg
            )
        )
      }
    }

    override fun onAdEmpty() {
      // No fill is reported as an error with first argument 0 and code 21.
      nativeAdListener.onAdError(
          EzvizAdError(
              0,
              21,
              "广告无填充"
          )
      )
    }

    override fun onAdClick() {
      val adInfo = getNativeAdInfo()
      // Click, exposure and close events go to the ad info's own listener, not nativeAdListener.
      // They are skipped when there is no info or no listener.
      if (adInfo != null) {
        adInfo.adInteractionListener?.onAdClick(adInfo)
      }
    }

    override fun onAdExposed() {
      val adInfo = getNativeAdInfo()
      if (adInfo != null) {
        adInfo.adInteractionListener?.onAdShow(adInfo)
      }
    }

    override fun onAdClose(view: View?): Boolean {
      val adInfo = getNativeAdInfo()
      if (adInfo != null) {
        adInfo.adInteractionListener?.onAdClose(adInfo)
      }
      // 对于 native ad，始终返回 false
      return false
    }

  }

  private val videoAdListener = object : VideoAdListener {
    override fun onVideoStart() {
      adMediaListener?.onVideoStart()
    }

    override fun onVideoFailed(errorCode: Int, errorMsg: String) {
      // Video failures always carry first argument 1.
      adMediaListener?.onVideoError(
          EzvizAdError(
              1,
              errorCode,
              errorMsg
          )
      )
    }

    override fun onVideoComplete() {
      adMediaListener?.onVideoComplete()
    }

    override fun onVideoProgress(position: Long, duration: Long) {
      // Progress and skip events use the interface defaults and are not passed to adMediaListener.
      super.onVideoProgress(position, duration)
    }

    override fun onVideoSkip() {
      super.onVideoSkip()
    }
  }

  init {
    // Registered at construction, so engine events reach these wrappers even if no setter is ever
    // called.
    ezvizAdEngine.registerAdSdkCallBack(adSdkCallBack)
    ezvizAdEngine.registerVideoAdListener(videoAdListener)
  }

  /**
   * 请求信息流广告(非客户端竞价)
   */
  fun loadNativeFeedAd() {
    ezvizAdEngine.nativeAdType = NativeAdType.NATIVE_FEED_AD
    ezvizAdEngine.loadAd(
        param,
        isInteractAd = true,
        isClientBidding = false
    )
  }

  /**
   * 广告拉取是否成功
   */
  fun isAdReady(): Boolean {
    return ezvizAdEngine.isAdReady()
  }

  /**
   * 设置视频状态监听
   */
  fun setAdMediaListener(listener: EzvizAdMediaListener) {
    adMediaListener = listener
    // Hands the engine the same videoAdListener object again. Only the target that events are
    // forwarded to changes.
    ezvizAdEngine.videoAdListener = videoAdListener
  }

  /**
   * 设置广告监听器
   */
  fun setNativeAdListener(listener: EzvizNativeAdListener) {
    nativeAdListener = listener
    // As with the media listener, only nativeAdListener changes; the engine keeps the same
    // adSdkCallBack wrapper.
    ezvizAdEngine.adSdkCallBack = adSdkCallBack
  }

  /**
   * 请求banner广告(非客户端竞价)
   */
  fun loadNativeBannerAd() {
    ezvizAdEngine.nativeAdType = NativeAdType.NATIVE_BANNER_AD
    ezvizAdEngine.loadAd(
        param,
        isInteractAd = true,
        isClientBidding = false
    )
  }

  /**
   * 通过 token 请求信息流广告
   */
  fun loadNativeFeedAd(token: String) {
    // The token goes into the constructor's param because loadAd takes only the param.
    param.setToken(token)
    ezvizAdEngine.nativeAdType = NativeAdType.NATIVE_FEED_AD
    ezvizAdEngine.loadAd(
        param,
        isInteractAd = true,
        isClientBidding = false
    )
  }

  /**
   * 通过 token 请求banner广告
   */
  fun loadNativeBannerAd(token: String) {
    param.setToken(token)
    ezvizAdEngine.nativeAdType = NativeAdType.NATIVE_BANNER_AD
    ezvizAdEngine.loadAd(
        param,
        isInteractAd = true,
        isClientBidding = false
    )
  }

  /**
   * 获取sdk信息
   */
  @Deprecated("Not used")
  fun getSDKInfo(): String? {
    // Defaults to the feed ad type.
    return getSDKInfo(NativeAdType.NATIVE_FEED_AD)
  }

  fun getSDKInfo(type: NativeAdType): String? {
    // Prepares SDK info for the given type on param, then reads it back from the engine.
    ezvizAdEngine.prepareSdkInfo(param, type)
    return ezvizAdEngine.getSdkInfo(param)
  }

  fun getSDKInfo(data: Map<String, Any>?, listener: EzvizAdSDKInfoListener) {
    ezvizAdEngine.requestSdkInfo(param, listener)
  }

  /**
   * 获取 buyerId
   */
  fun getBuyerId(data: Map<String, Any>?): String {
    return ezvizAdEngine.getBuyerId()
  }

  /**
   * 广告销毁
   */
  fun destroy() {
    ezvizAdEngine.destroy()
  }

}
