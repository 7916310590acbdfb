/*
 * Wraps a PtgAdSdk banner express ad so it fits the UMT banner adapter contract. load builds a
 * slot from the server-configured slot id and requests the ad. When the ad arrives, it is stored
 * in a field and its interaction listener is attached. A data-loaded success is then reported with
 * the client-bidding price, and only after that is render called; the render callbacks report
 * cache success or failure. getBannerView, isReady and destroy all act on the stored ad, so until
 * the load callback has fired they give null, not ready, or do nothing.
 */
package com.lantedex.network.fancy;

import android.content.Context;
import android.view.View;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.banner.api.UMTCustomBannerAdapter;

public class FancyBannerAdapter extends UMTCustomBannerAdapter {
	
    private static final String TAG = FancyBannerAdapter.class.getSimpleName();
    private PtgNativeExpressAd expressAd;
    private View expressView;
    
    /**
     * Returns the SDK eCPM cast to int only when client bidding is on, so an eCPM of 12.9 reports
     * 12. With bidding off, or if reading the price throws, 0 is returned.
     */
    private int handlePrice(PtgNativeExpressAd expressAd){
    	try {
    		if (isClientBidding()) {
            	int price = (int) expressAd.getEcpm();
            	showLog(TAG,"price:"+price);
            	return price;
            }
		} catch (Throwable e) {
			showException(e);
		}
    	return 0;
    }
    
    @Override
    public void destroy() {
        try {
        	showLog(TAG,"destroy");
        	if(expressAd!=null){
        		expressAd.destroy();
        	}
        } catch (Exception e) {
        	showException(e);
        }
    }
    
    @Override
    public View getBannerView() {
    	// The view is fetched once and cached. Later calls return that same instance even if a
    	// later load replaces expressAd, and the result stays null until an ad has loaded.
    	if(expressView==null && expressAd!=null){
    		expressView = expressAd.getExpressAdView();
    	}
    	return expressView;
    }
    
    @Override
    public AdnReadyStatus isReady() {
    	showLog(TAG,"isReady");
        return expressAd!=null && expressAd.isReady()?
    	AdnReadyStatus.ADN_READY:AdnReadyStatus.ADN_NOT_READY;
    }


	@Override
	public void load(Context context, UMTAdConfig adConfig,
			UMTAdnServerConfig adnServerConfig) {
		showLog(TAG,"load ad config:"+adnServerConfig.toString());
		AdSlot adSlot = new AdSlot.Builder()
				.setPtgSlotId(adnServerConfig.getAdnSlotId())
				.build();
		PtgAdSdk.get().loadBannerExpressAd(context, adSlot, new PtgAdNative.NativeExpressAdListener() {
			@Override
			public void onError(AdError error) {
				showLoge(TAG,"onError:code:"+error.getErrorCode()+"   msg:"+error.getMessage());
				callLoadFail(String.valueOf(error.getErrorCode()), error.getMessage());
			}

			@Override
			public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
				showLog(TAG,"onNativeExpressAdLoad");
                // The listener is attached before render is called below, so the render success or
                // failure callbacks already have a receiver.
                expressAd = ad;
                setExpressInteractionListener(expressAd);
                int price = handlePrice(expressAd);
                callAdDataLoadSucc(price);
                // Render is called only after the data-loaded success carrying the price has been
                // reported.
                ad.render();
			}
		});
	}

	private void setExpressInteractionListener(PtgNativeExpressAd ad) {
		ad.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
			@Override
			public void onRenderFail(AdError error) {
				showLog(TAG,"oonRenderFail:code:"+error.getErrorCode()+"   msg:"+error.getMessage());
				// Render success sets status to 3. A render failure once status is 3 is reported
				// as a show error, and any other render failure is reported as a cache failure.
				if(status==3){
					callAdShowError(String.valueOf(error.getErrorCode()), error.getMessage());
				}else{
					callAdCacheFail(String.valueOf(error.getErrorCode()), error.getMessage());
				}
			}

			@Override
			public void onRenderSuccess(View view) {
				status = 3;
				showLog(TAG,"onRenderSuccess:");
				// The price is read again at render time, and material is reported before cache
				// success is signalled.
				int price = handlePrice(ad);
				reportMaterial(FancyMaterialUtils.createReportMaterialWrapper(ad.getAdvertData()));
				callAdCacheSucc(price);
			}


			@Override
			public void onAdShow() {
				showLog(TAG,"onAdShow");
				callAdShow();
			}

			@Override
			public void onAdClicked() {
				showLog(TAG,"onAdClick");
				callAdClick();
			}


			@Override
			public void onAdDismiss() {
				showLog(TAG,"onAdDismiss");
				callAdDismiss();
			}
		});
	}



}
