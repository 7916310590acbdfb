package cn.ad.code;

/**
 * Listener of one network's ad of this kind; it takes the common events of AdCallback.
 */
public interface InterstitialListener extends AdCallback {
}
