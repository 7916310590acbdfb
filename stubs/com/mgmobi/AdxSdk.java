/* Stand-in for the MgMobi (MGX) ad SDK (not served): loads no ad, reports no fill. */
package com.mgmobi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Builds MGX ads. There is no MGX ad server here, so every ad's load reports no fill. */
public class AdxSdk {
    public static final int NO_FILL = 20001;

    public static IBidAd buildAd(String slotId, AdType adType) {
        return new NoFillAd();
    }

    /** Preloading fetches nothing without an ad server. */
    public static void preload(String slotId, AdType adType) {
    }

    private static final class NoFillAd implements IBidAd {
        @Override
        public boolean load(BidAdListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onLoadFailed(NO_FILL, "no fill"));
            return true;
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public int getEcpm() {
            return 0;
        }

        @Override
        public boolean show(Activity activity) {
            return false;
        }

        @Override
        public boolean show(Context context, ViewGroup container) {
            return false;
        }

        @Override
        public void sendWin(long price) {
        }

        @Override
        public void sendLoss(long price, String reason) {
        }

        @Override
        public void sendLoss(long price, LossReason reason, String winnerAdn) {
        }

        @Override
        public void setAdSize(int width, int height) {
        }

        @Override
        public void setImmersive(boolean enabled) {
        }

        @Override
        public void setLayoutHint(AdLayout layout) {
        }

        @Override
        public void setRefreshInterval(int seconds) {
        }

        @Override
        public void setVideoOption(VideoOption option) {
        }

        @Override
        public void reportConversion(int transformType) {
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public int getMaterialType() {
            return 0;
        }

        @Override
        public String getMaterialId() {
            return null;
        }

        @Override
        public List getMaterialUrls() {
            return Collections.emptyList();
        }

        @Override
        public Map getMaterialSnapshot() {
            return Collections.emptyMap();
        }

        @Override
        public void destroy() {
        }
    }
}
