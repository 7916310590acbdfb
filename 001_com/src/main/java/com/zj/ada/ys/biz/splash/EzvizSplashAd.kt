/*
 * Wraps one EzvizAdEngine built from the given context and exposes splash-ad loading, showing,
 * readiness and SDK-info calls on top of it, all sharing the same mutable param object. Load calls
 * differ only in the container passed and the flags given to loadAdInternal. Engine events come
 * back through a single AdSdkCallBack object that turns each one into a call on the current
 * EzvizSplashAdListener, attaching the engine's current ad info.
 */
package com.zj.ada.ys.biz.splash

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import com.zj.ada.ys.biz.EzvizAdError
import com.zj.ada.ys.biz.EzvizAdInfo
import com.zj.ada.ys.biz.EzvizAdSDKInfoListener
import com.zj.ada.ys.biz.core.EzvizAdEngine
import com.zj.ada.ys.biz.param.EzvizAdParam
import com.zj.ada.ys.callback.AdSdkCallBack

@Keep
class EzvizSplashAd(
    private val context: Context,
    private val param: EzvizAdParam,
    private var splashAdListener: EzvizSplashAdListener
) {

    private val ezvizAdEngine: EzvizAdEngine = EzvizAdEngine(context)

    /**
     * 获取SDK调度信息
     */
    fun getSDKInfo(): String? {
        val client = ezvizAdEngine
        val info = client.sdkInfo
        if (info.isNullOrEmpty()) {
            // No cached SDK info yet, so run a load with no container and both flags true before
            // reading it back through getSdkInfo.
            client.loadAdInternal(null, param, true, true)
        }
        return client.getSdkInfo(param)
    }

    /**
     * 拉取开屏广告
     */
    fun loadAd() {
        // Null container with the first flag true: fetch only, for a later showAd or loadAndShow.
        ezvizAdEngine.loadAdInternal(null, param, true, false)
    }

    /**
     * 拉取并展示开屏广告
     */
    fun loadAndShow(container: ViewGroup) {
        ezvizAdEngine.loadAdInternal(container, param, false, false)

    }


    fun loadAd(token: String) {
        // Writes into the shared param, so this token is kept for every later load on this
        // instance, including the overloads without a token.
        param.token = token
        val client = ezvizAdEngine
        client.loadAdInternal(null, param, true, false)
    }

    fun loadAndShow(
        container: ViewGroup,
        token: String,
    ) {
        param.token = token
        val client = ezvizAdEngine
        client.loadAdInternal(container, param, false, false)
    }


    /**
     * 设置splashAdListener
     */
    fun setSplashAdListener(listener: EzvizSplashAdListener) {
        this.splashAdListener = listener
        // The callback reads splashAdListener each time an event fires, so swapping the listener
        // takes effect without building a new callback.
        ezvizAdEngine.callBack = adSdkCallBack
    }

    private val adSdkCallBack: AdSdkCallBack = object : AdSdkCallBack() {
        /**
         * 广告被点击
         */
        override fun onAdClick() {
            splashAdListener.onAdClick(getAdInfo())
        }

        /**
         * 广告出错回调
         */
        override fun onAdFail(errorCode: Int, errorMsg: String) {
            // The first EzvizAdError argument is 1 while the engine is bidding and 0 otherwise;
            // the engine's code and message are passed through unchanged.
            if (ezvizAdEngine.isBidding) {
                splashAdListener
                    .onAdError(EzvizAdError(1, errorCode, errorMsg))
            } else {
                splashAdListener
                    .onAdError(EzvizAdError(0, errorCode, errorMsg))
            }
        }

        /**
         * 广告关闭
         */
        override fun onSplashAdClose(jumpToMain: Boolean) {
            // jumpToMain is ignored; every close reaches the listener the same way.
            splashAdListener.onAdClose(getAdInfo())
        }

        /**
         * 广告填充成功
         */
        override fun onAdLoaded() {
            splashAdListener.onAdLoaded(getAdInfo())
        }

        /**
         * 广告时间结束
         */
        override fun onAdCountDownFinish() {
            splashAdListener.onAdTimeOver(getAdInfo())
        }

        /**
         * 广告跳过按钮被点击
         */
        override fun onAdSkip() {
            splashAdListener.onAdSkip(getAdInfo())
        }

        /**
         * 广告填充为空
         */
        override fun onAdEmpty() {
            // An empty fill has no callback of its own and is reported as an error: first argument
            // 0, code 21.
            splashAdListener.onAdError(EzvizAdError(0, 21, "广告无填充"))
        }

        /**
         * 广告曝光
         */
        override fun onAdExposed() {
            splashAdListener.onAdShow(getAdInfo())
        }
    }

    init {
        // Must stay below the adSdkCallBack declaration, because properties and init blocks run in
        // source order and an earlier init would register a null callback.
        ezvizAdEngine.setAdSdkCallBack(adSdkCallBack)
    }

    /**
     * 销毁
     */
    fun destroy() {
        ezvizAdEngine.destroy()
    }


    /**
     * 获取广告相关的显示信息
     */
    fun getAdInfo(): EzvizAdInfo? {
        return ezvizAdEngine.getAdInfo()
    }

    /**
     * 获取buyerId
     */
    fun getBuyerId(map: Map<String, Any>?): String {
        // map is ignored; the value comes from the engine alone.
        return ezvizAdEngine.getBuyerId()
    }

    /**
     * 获取SDK调度信息
     */
    fun getSDKInfo(
        map: Map<String, Any>?, listener: EzvizAdSDKInfoListener
    ) {
        // Asynchronous form: map is ignored and the result arrives through listener.
        return ezvizAdEngine.requestSdkInfo(param, listener)
    }

    fun isAdReady(): Boolean {
        return ezvizAdEngine.isAdReady()
    }


    fun showAd(container: ViewGroup){
        ezvizAdEngine.showAd(container)
    }
}
