package cn.ad.code;

/**
 * Listener of one video request; it keeps the ad that request loaded.
 */
public abstract class AdListenerBase {
    public final int adClass;
    public AdLifecycle result;

    public AdListenerBase(int adClass) {
        this.adClass = adClass;
    }

    public void handleLoaded(AdLifecycle ad) {
        result = ad;
    }
}
