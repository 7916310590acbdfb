/*
 * Provides static notification hooks for ad lifecycle events delivered through an AllBidSource
 * callback; every method body is empty, so each call returns immediately without touching the
 * callback.
 */
package com.lanlevio.adapter.lemon;

import com.elrinor.core.AllBidSource;

/**
 * AllBid 广告事件回调，各方法均为空实现
 */
public final class AdEventNotifier {
    
    public static void notifyAdLoaded(AllBidSource.AdEventCallback callback) {
    }
    
    public static void notifyAdShown(AllBidSource.AdEventCallback callback) {
    }
    
    public static void notifyAdClicked(AllBidSource.AdEventCallback callback) {
    }
    
    /**
     * The error code and message are accepted but discarded, just like the callback.
     */
    public static void notifyAdFailed(AllBidSource.AdEventCallback callback, int errorCode, String errorMessage) {
    }
    
    public static void notifyAdClosed(AllBidSource.AdEventCallback callback) {
    }
    
    public static void notifyAdRewarded(AllBidSource.AdEventCallback callback) {
    }
    
    public static void notifyAdDismissed(AllBidSource.AdEventCallback callback) {
    }
}
