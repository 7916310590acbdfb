package com.elrinor.core;

import android.os.Handler;
import android.os.Looper;

import com.elrinor.core.utils.SDKLogUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs one client-side bid: every request loads at once, and when all have answered or the
 * timeout passes, the highest price above the floor wins.
 */
public class AdBidManager {
    private static final String TAG = "MgSDK_BID AdBidManager";

    public interface AdBidCallback {
        void onSuccess(double price);

        void onError(Throwable error);
    }

    public interface BidResultCallback {
        void onResult(BidResult result);
    }

    /** One bidder's load. */
    public abstract static class AdRequest {
        public abstract void request(AdBidCallback callback);
    }

    /** The winner's position in the request list, or -1 when nobody bid. */
    public static final class BidResult {
        public final int index;
        public final double price;

        public BidResult(int index, double price) {
            this.index = index;
            this.price = price;
        }

        public boolean isValid() {
            return index >= 0;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The callback runs once, on the thread of the last answer or on the main thread at timeout.
     * A floor below 0 accepts any price.
     */
    public void requestMaxPriceAsync(List<? extends AdRequest> requests, long timeoutMillis, double floorPrice, BidResultCallback callback) {
        final int count = requests == null ? 0 : requests.size();
        if (count == 0) {
            callback.onResult(new BidResult(-1, 0));
            return;
        }
        final double[] prices = new double[count];
        final boolean[] answered = new boolean[count];
        final AtomicInteger pending = new AtomicInteger(count);
        final AtomicBoolean done = new AtomicBoolean(false);
        final Runnable[] finish = new Runnable[1];
        finish[0] = () -> {
            if (!done.compareAndSet(false, true)) {
                return;
            }
            handler.removeCallbacks(finish[0]);
            int best = -1;
            double bestPrice = 0;
            synchronized (prices) {
                for (int i = 0; i < count; i++) {
                    if (answered[i] && prices[i] > floorPrice && (best < 0 || prices[i] > bestPrice)) {
                        best = i;
                        bestPrice = prices[i];
                    }
                }
            }
            SDKLogUtil.d(TAG, "bid finished, winner " + best + " price " + bestPrice);
            callback.onResult(new BidResult(best, bestPrice));
        };
        handler.postDelayed(finish[0], timeoutMillis);
        for (int i = 0; i < count; i++) {
            final int index = i;
            AdBidCallback one = new AdBidCallback() {
                private final AtomicBoolean seen = new AtomicBoolean(false);

                @Override
                public void onSuccess(double price) {
                    if (!seen.compareAndSet(false, true)) {
                        return;
                    }
                    synchronized (prices) {
                        prices[index] = price;
                        answered[index] = true;
                    }
                    if (pending.decrementAndGet() == 0) {
                        finish[0].run();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if (!seen.compareAndSet(false, true)) {
                        return;
                    }
                    SDKLogUtil.d(TAG, "bidder " + index + " failed: " + error);
                    if (pending.decrementAndGet() == 0) {
                        finish[0].run();
                    }
                }
            };
            try {
                requests.get(i).request(one);
            } catch (Throwable t) {
                one.onError(t);
            }
        }
    }
}
