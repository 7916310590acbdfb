package cn.ad.code;

import android.view.View;

import java.util.List;

/**
 * Root of the ad listeners. Every event has an empty default, so a listener implements only the
 * events of its ad kind.
 */
public interface AdCallback {
    default void onError(int platform, int code, String message) {
    }

    default void onAdError(int platform, int code, String message) {
    }

    default void onAdFailed(int platform, int code, String message) {
    }

    default void onAdLoaded(AdBaseView ad) {
    }

    default void onAdLoaded(BaseAd ad) {
    }

    default void onAdsLoaded(AdRequestData data, List<AdItem> ads) {
    }

    default void onAdBidResult(AdItem ad, int code, String message) {
    }

    default void onAdBidFailed(int code, int subCode, String message) {
    }

    default void onAdClicked(AdItem ad) {
    }

    default void onAdClosed(AdItem ad) {
    }

    default void onAdSkipped(AdItem ad) {
    }

    default void onAdPlayStart(AdItem ad) {
    }

    default void onAdPlayEnd(AdItem ad) {
    }

    default void onAdViewShown(AdItem ad, View view) {
    }

    default void onAdRendered(AdItem ad) {
    }

    default void onAdExposed(AdItem ad) {
    }

    default void onAdTouch(AdItem ad, float x, float y) {
    }

    default void onAdError(AdItem ad, int code, String message) {
    }

    default void onAdProgress(AdItem ad, long current, long total) {
    }
}
