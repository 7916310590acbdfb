/*
 * Creates native express ad views. createAd first asks AdSdkManager's loader for an AdNativeView,
 * unless shouldSkipSdk is true. If that yields nothing, it uses the factory AdConfigHolder finds
 * for the AdInfo. Whatever results is bound to the callback. The overrides give this ad type its
 * own codes for a missing context and a failed load.
 */
package cn.ad.code;

import android.content.Context;

public class ExpressAdFactory extends AdSelector {

    public ExpressAdFactory(Context context, AdEventListener callback, int adType) {
        super(context,callback,adType);
    }

    @Override
    public AdBaseView createAd(Context context, AdInfo adInfo, int slotType, int adType) {
        // A null context returns null before any loader context is built.
        if (context == null) {
            return null;
        }
        AdRequestParams extras = new AdRequestParams();
        AdLoaderContext adLoaderContext = new AdLoaderContext(extras,this.callback);
        AdNativeView view = null;
        if (!shouldSkipSdk()) {
            view = AdSdkManager.Loader.INSTANCE.load(context,adInfo, adLoaderContext,AdNativeView.class);
        }
        if (view == null) {
            AdConfigHolder configHolder = AdConfigHolder.ConfigField.INSTANCE;
            AdFactory factory = configHolder.findFactory(adInfo);
            if (factory == null) {
                // With no factory for this AdInfo, the loader context is registered with the
                // config holder, and view stays null when bindAd is called.
                configHolder.register(adInfo, adLoaderContext);
            } else {
                view = factory.createAd1(context, adInfo, extras, adLoaderContext);
            }
        }
        bindAd(view,adInfo,adLoaderContext,callback);
        return view;
    }

    @Override
    public void onAdCreated(AdBaseView adView) {
        // The callback must be an AdEventListener, because it is cast before onAdLoaded.
        AdNativeView view = (AdNativeView) adView;
        if (callback != null){
            ((AdEventListener)callback).onAdLoaded(view);
        }
    }

    @Override
    public int getNoContextErrorCode() {
        return -2006001;
    }

    @Override
    public int getLoadErrorCode() {
        return -2006002;
    }
}
