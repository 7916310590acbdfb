/* Stand-in for the MgMobi (MGX) ad SDK (not served): loads no ad, reports no fill. */
package com.mgmobi;

public interface BidAdListener {
    void onLoaded(int bidPrice);

    void onLoadFailed(int code, String message);

    void onShow();

    void onClick();

    void onClose();

    void onReward();

    void onVideoStart();

    void onVideoComplete();

    /** A listener that only needs some of the events. */
    abstract class Simple implements BidAdListener {
        @Override
        public void onShow() {
        }

        @Override
        public void onClick() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onReward() {
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoComplete() {
        }
    }
}
