/*
 * Static helpers that read the NativeAd currently held by an InnerNativeAdapter and reach optional
 * capabilities through instanceof checks: bidding result delivery, material data and validity.
 * Each method calls getNativeAd afresh, so answers follow whatever ad the adapter holds at call
 * time, and no state is kept here.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.Nullable;

import com.zj.adb.saas.NativeAdItem;
import com.zj.adb.saas.OptionalValue;
import com.zj.adb.saas.adx.api.mixNative.NativeAd;
import com.zj.adb.saas.adx.base.bidding.BiddingFailedReason;
import com.zj.adb.saas.adx.base.bidding.BiddingResult;
import com.zj.adb.saas.adx.base.inner.InnerNativeAdapter;
import com.zj.adb.saas.adx.base.interfaces.AdMaterial;
import com.zj.adb.saas.adx.base.interfaces.AdValid;

@SuppressWarnings("unused")
public final class NativeAdHelper2 {

    /**
     * 原生广告实现了{@link BiddingResult}时，将竞价结果通知给它
     */
    @SuppressWarnings("SameParameterValue")
    public static void notifyBiddingResult(InnerNativeAdapter baseAdapter, boolean isWin, int price, int secondPrice, int adnId, BiddingFailedReason loss_reason) {
        NativeAd nativeAd = baseAdapter.getNativeAd();
        // A null ad also fails instanceof, so a missing ad or one without BiddingResult gets no
        // notice and no error.
        if (nativeAd instanceof BiddingResult) {
            ((BiddingResult) nativeAd).biddingResult(isWin, price, secondPrice, adnId, loss_reason);
        }
    }

    /**
     * 获取原生广告的素材数据
     *
     * @param baseAdapter 要获取数据的{@link InnerNativeAdapter}
     * @return 原生广告是{@link AdMaterial}时返回其{@link AdMaterial.AdMaterialData}，否则返回null
     */
    @Nullable
    public static AdMaterial.AdMaterialData getAdMaterial(InnerNativeAdapter baseAdapter) {
        NativeAd nativeAd = baseAdapter.getNativeAd();
        // A null ad fails this check too, so it yields null like an ad without AdMaterial.
        if (nativeAd instanceof AdMaterial) {
            return ((AdMaterial) nativeAd).getAdMaterialData();
        }
        return null;
    }

    /**
     * 销毁{@link NativeAdItem}并释放{@link NativeAd}
     */
    public static void destroyAndRelease(InnerNativeAdapter baseAdapter, NativeAdItem nativeAdListItem, NativeAd nativeAd) {
        // The item is destroyed before the ad is released; either argument may be null and is then
        // skipped on its own.
        OptionalValue.ofNullable(nativeAdListItem).ifPresent(NativeAdItem::destroy);
        OptionalValue.ofNullable(nativeAd).ifPresent(NativeAd::release);
    }

    /**
     * 原生广告为null时返回false；实现了{@link AdValid}时返回其有效状态，否则视为有效
     *
     * @param baseAdapter 要检查的{@link InnerNativeAdapter}
     */
    public static boolean isAdValid(InnerNativeAdapter baseAdapter) {
        NativeAd nativeAd = baseAdapter.getNativeAd();
        // The null check must come first because the instanceof branch alone would treat null as
        // not AdValid and fall through to true.
        if (nativeAd == null) {
            return false;
        } else if (nativeAd instanceof AdValid) {
            return ((AdValid) nativeAd).isValid();
        }
        return true;
    }
}
