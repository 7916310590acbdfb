/*
 * Loads a PtgAdSdk native express feed ad and wraps it in a UMT feed bean. load maps the mute
 * setting, the video play network type and the render type onto the slot. When the ad loads, it
 * picks the express wrapper or the native wrapper according to whether the returned ad is
 * self-rendered, initialises that wrapper with the ad and reports a one-item list. Any exception
 * while wrapping is reported as a load failure instead of a success.
 */
package com.lantedex.network.fancy;

import android.content.Context;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

public class FancyFeedAdapter extends UMTCustomFeedAdapter {
	private static final String TAG = FancyFeedAdapter.class.getSimpleName();


	@Override
	public void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig adnServerConfig) {
		// isVolumeOn is true unless the mute status is 3, and autoplay is on unless the play
		// network type is 4. Render type 2 requests a self-rendered slot.
		boolean isVolumeOn = getMuteStatus() != 3;
		boolean isAutoPlay = getVideoPlayNetType() != 4;
		AdSlot adSlot = new AdSlot.Builder()
				.setIsAutoPlay(isAutoPlay)
				.setPlayMuted(isVolumeOn)
				.setPtgSlotId(adnServerConfig.getAdnSlotId())
				.setSelfRender(adnServerConfig.getRenderType() == 2)
				.build();
		PtgAdSdk.get().loadNativeExpressAd(context.getApplicationContext(), adSlot, new PtgAdNative.NativeExpressAdListener() {

			@Override
			public void onError(AdError adError) {
				showLoge(TAG, "onError code:" + adError.getErrorCode() + " msg:" + adError.getMessage());
				callLoadFail(adError.getErrorCode() + "", adError.getMessage());
			}

			@Override
			public void onNativeExpressAdLoad(PtgNativeExpressAd ptgNativeExpressAd) {
				try {
					showLog(TAG, "onFeedAdLoad");
					List<UMTCustomFeedAdBean> beanList = new ArrayList<>();
					// The wrapper is chosen by what the returned ad reports, not by the render
					// type that was requested.
					if (!ptgNativeExpressAd.isSelfRender()) {
						FancyFeedExpressAd adData = (FancyFeedExpressAd) createFeedAd(FancyFeedExpressAd.class);
						adData.init(ptgNativeExpressAd);
						beanList.add(adData);
					} else {
						FancyFeedNativeAd adData = (FancyFeedNativeAd) createFeedAd(FancyFeedNativeAd.class);
						adData.init(ptgNativeExpressAd);
						beanList.add(adData);
					}
					callLoadAdSucc(beanList);
				} catch (Exception e) {
					// The failure message is the constant's message with the exception message
					// appended.
					callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString() , ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
					showException(e);
				}
			}
		});
	}


	@Override
	public void destroy() {
		// Only logs, because this adapter keeps no ad reference of its own.
		showLog(TAG,"destroy");
	}
}
