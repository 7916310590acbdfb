/*
 * Selector for content ads. It builds content through the factory registered for the ad's
 * platform, passes loaded content to its ContentCallback, and uses its own no-fill and timeout
 * codes.
 */
package cn.ad.code;

import android.content.Context;

public class ContentAdLoader extends AdSelector {
    public ContentAdLoader(Context context, ContentCallback contentCallback, int loadType) {
        super(context, contentCallback, loadType);
    }

    @Override
    public AdBaseView createContent(Context context, AdInfo adInfo, int slotType, int adType) {
        AdContent adContent;
        ContentLoadListener contentLoadListener = new ContentLoadListener(this.adType);
        AdFactoryRegistry registry = AdFactoryRegistry.Holder.INSTANCE;
        AdFactory factory = registry.getFactory(adInfo);
        // With no registered factory, the listener is queued with the registry and null is
        // returned. attachListener still runs with that null content.
        if (factory == null) {
            registry.addPendingListener(adInfo, contentLoadListener);
            adContent = null;
        } else {
            adContent = factory.createContent(context, adInfo, contentLoadListener);
        }
        attachListener(adContent, adInfo, contentLoadListener, this.adType);
        return adContent;
    }

    @Override
    public void onContentLoaded(AdBaseView adBaseView) {
        // The casts rely on this selector getting only AdContent and on the callback being the
        // ContentCallback given to the constructor.
        AdContent adContent = (AdContent) adBaseView;
        AdCallback adCallback = this.callback;
        if (adCallback != null) {
            ((ContentCallback) adCallback).onLoaded(adContent);
        }
    }

    @Override
    public int getNoFillCode() {
        return -4001001;
    }

    @Override
    public int getTimeoutCode() {
        return -4001002;
    }
}
