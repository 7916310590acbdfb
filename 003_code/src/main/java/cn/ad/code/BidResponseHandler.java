/*
 * Relays bid results for one slot to a ResponseListener. A successful bid records the request time
 * under a key built from the request, then hands the ads on. This happens either at once or after
 * the slot's configured delay on AdManager's handler. Bid failures are translated through
 * ErrorMessages before reaching onError.
 */
package cn.ad.code;

import android.util.Pair;

import java.util.List;

public class BidResponseHandler implements BidListener {
    public long requestTime;
    public String slotId;
    public ResponseListener listener;

    @Override
    public void onSuccess(AdData adInfo) {
        ResponseListener l = listener;
        if (l != null) {
            l.onSuccess(adInfo);
        }
    }

    @Override
    public void onFailure(AdData adInfo) {
        ResponseListener l = listener;
        if (l != null) {
            l.onFailure(adInfo);
        }
    }

    public BidResponseHandler(String scene, ResponseListener cb) {
        this.slotId = scene;
        // The time is captured at construction, so the recorded time is when the request began,
        // not when the bid returned.
        this.requestTime = System.currentTimeMillis();
        this.listener = cb;
    }

    @Override
    public void onBidSuccess(final BidRequest request, final List<AdData> ads) {
        AdManager manager = AdManager.instance;
        String key = slotId;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                CacheUtils.record(AdConfig2.appContext, 1006, AdUtils.buildKey(request), JsonUtils.formatTime(requestTime));
                ResponseListener l = listener;
                if (l != null) {
                    l.onNativeAdLoad(ads);
                }
            }
        };
        // a positive per-slot delay postpones the callback
        if (manager.slotConfigMap.containsKey(key)) {
            SlotConfig slotConfig = manager.slotConfigMap.get(key);
            if (slotConfig != null) {
                int delay = slotConfig.delay;
                if (delay > 0) {
                    manager.handler.postDelayed(task, delay);
                    return;
                }
            }
        }
        // With no slot config, or with a delay of zero or less, the task runs synchronously on the
        // calling thread.
        task.run();
    }

    @Override
    public void onBidFailed(int channel, int code, String message) {
        AdCallback cb = listener;
        if (cb != null) {
            // The channel, code and message are mapped to the code and text that are actually
            // passed to onError.
            Pair<Integer, String> err = ErrorMessages.getErrorMessage(channel, code, message);
            cb.onError(channel, err.first, err.second);
        }
    }
}
