/*
 * Loads feed ads by creating a FeedRequestTask per priority, each with its own FeedEventHandler
 * that relays events back to this loader. A load stores the ad as the handler's result and then
 * notifies the loader, and errors go to notifyLoadError. Click, close and show events go to the
 * loader's callback, which must be a FeedListener. onResult hands the final FeedAdData to that
 * same listener.
 */
package cn.ad.code;

import android.content.Context;

public class FeedAdLoader3 extends BaseFeedLoader {

    public FeedAdLoader3(Context context, FeedListener listener) {
        super(context, listener);
    }

    @Override
    public AdRequestTask createTask(Context context, int priority) {
        return new FeedRequestTask(context, new FeedEventHandler(priority), priority);
    }

    @Override
    public void onResult(Object result) {
        final FeedAdData ad = (FeedAdData) result;
        if (callback != null) {
            ((FeedListener) callback).onFeedResult(ad);
        }
    }

    public class FeedEventHandler extends FeedAdAdapter implements FeedAdEventListener {

        public FeedEventHandler(int priority) {
            super(priority);
        }

        @Override
        public void onFeedLoaded(FeedAdData feedAd) {
            // The result is stored first, so it is already in place when notifyLoaded runs.
            setResult(feedAd);
            FeedAdLoader3.this.notifyLoaded(adInfo, feedAd);
        }

        @Override
        public void onFeedError(int priority, int error, String msg) {
            // Reports the priority the event passes in, not the one given to the constructor.
            FeedAdLoader3.this.notifyLoadError(adInfo, priority, error, msg);
        }

        @Override
        public void onAdClicked() {
            // The callback is read into a local once, so the null check and the call use the same
            // reference.
            AdCallback listener = FeedAdLoader3.this.callback;
            if (listener != null) {
                ((FeedListener) listener).onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            AdCallback listener = FeedAdLoader3.this.callback;
            if (listener != null) {
                ((FeedListener) listener).onAdClosed();
            }
        }

        @Override
        public void onAdShow() {
            AdCallback listener = FeedAdLoader3.this.callback;
            if (listener != null) {
                ((FeedListener) listener).onAdShow();
            }
        }
    }


}
