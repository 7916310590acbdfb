/*
 * Loads an ad request object through one of two paths and hands each result to a listener. loadAd
 * asks AdSdkManager first unless the loader is restricted, and falls back to a creator from
 * AdFactoryHolder when that yields nothing. Either way, the same AdEventForwarder is passed along
 * and the result goes through prepareAd. Loaded results come back through onLoaded, which passes
 * them to the AdEventListener held as callback.
 */
package cn.ad.code;

import android.content.Context;

import java.util.List;

public class AdRequestConfig extends BaseAdLoader {
    public AdRequestConfig(Context context, int errorCode, AdEventListener callbackListener, int adChannelId) {
        super(context, errorCode, callbackListener, adChannelId);
    }

    @Override
    public AdBaseView loadAd(Context context, AdInfo adInfo, int sdkType, int adType) {
        // Stays null when context is null, in which case nothing is prepared and null is returned.
        AdRequestData adRequestData = null;
        if (context != null) {
            // One forwarder carries the restricted flag and is shared by the SDK path, the creator
            // path and prepareAd.
            final AdEventForwarder adRequestContext = new AdEventForwarder(isRestricted());
            if (!isRestricted()) {
                adRequestData = AdSdkManager.Holder.INSTANCE.loadAd(context, adInfo, adRequestContext, AdRequestData.class);
            }
            // Reached when the loader is restricted or the SDK manager returned null.
            if (adRequestData == null) {
                AdFactoryHolder factoryHolder = AdFactoryHolder.Holder.INSTANCE;
                AdCreator creator = factoryHolder.getCreator(adInfo);
                if (creator == null) {
                    // With no creator the result stays null; onCreatorMissing gets the forwarder
                    // so the miss can still be reported.
                    factoryHolder.onCreatorMissing(adInfo, adRequestContext);
                } else {
                    adRequestData = creator.createAd5(context, adInfo, adRequestContext);
                }
            }
            // Runs even when adRequestData is null; requestMode comes from the base loader.
            prepareAd(adRequestData, adInfo, adRequestContext, requestMode);
        }
        return adRequestData;
    }

    @Override
    public void onLoaded(AdData adData, List list) {
        // Assumes every AdData passed here is an AdRequestData; any other type throws
        // ClassCastException.
        AdRequestData requestData = (AdRequestData) adData;
        // With no callback set, the loaded list is dropped.
        if (callback != null) {
            ((AdEventListener) callback).onAdsLoaded(requestData, list);
        }
    }

    @Override
    public int getAdTypeId() {
        return -2007001;
    }

    @Override
    public int getAdChannelId() {
        return -2007002;
    }
}
