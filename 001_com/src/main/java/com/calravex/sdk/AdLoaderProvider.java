package com.calravex.sdk;

/** The loader YoAd uses: the SDK core's, null until init has succeeded. */
public final class AdLoaderProvider {

    private AdLoaderProvider() {
    }

    public static AdLoader get() {
        return AdSdkCore.Holder.INSTANCE.getAdLoader();
    }
}
