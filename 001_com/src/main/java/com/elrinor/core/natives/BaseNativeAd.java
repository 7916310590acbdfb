/*
 * Wraps a channel's native ad object of type T for the bidding layer. biddingResult passes
 * straight to the subclass's setBindingResult, and subclasses supply the view and eCPM. The show,
 * click and dismiss hooks only log under a tag built from the runtime class name. By default an ad
 * reports template rendering and an empty video URL, and destroy does nothing.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.elrinor.core.utils.SDKLogUtil;

/**
 * 基础原生广告
 *
 * @param <T> 渠道原生广告类型
 */
public abstract class BaseNativeAd<T> {

    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    final protected T ad;

    public BaseNativeAd(@NonNull T ad) {
        this.ad = ad;
    }

    /**
     * Passes the arguments unchanged; each subclass decides how a win or loss reaches its SDK.
     */
    public void biddingResult(boolean isWin, int loss_price, int price, int advId) {
        setBindingResult(isWin, loss_price, price, advId);
    }

    /**
     * 竞价返回
     */
    public abstract void setBindingResult(boolean isWin, int loss_price, int price, int advId);

    public abstract View getAdView();


    public void destroy() {

    }

    /**
     * 获取广告渠道对象
     */
    public T getAd() {
        return ad;
    }

    /**
     * 是否为模板渲染
     */
    public boolean isNativeExpress() {
        return true;
    }

    /**
     * 获取广告视频地址
     */
    public String getVideoUrl() {
        return "";
    }


    public void onDismiss() {
        SDKLogUtil.d(TAG, "onDismiss: ");
    }

    public void onClick() {
        SDKLogUtil.d(TAG, "onClick: ");
    }


    public void onShow() {
        SDKLogUtil.d(TAG, "onShow: ");
    }


    /**
     * 获取广告eCPM
     */
    public abstract int getAdEcpm();

}
