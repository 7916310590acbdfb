package com.lanlevio.adapter.lemon;

import com.mgmobi.BidAdListener;

/**
 * Passes a load failure to the owner's listener. The listener is read when run() executes, so a
 * listener cleared before then gets no call.
 */
public final class LoadFailedRunnable implements Runnable {
    public final AdInfo2 owner;
    public final int errorCode;
    public final String errorMessage;

    @Override
    public final void run() {
        BidAdListener listener = this.owner.listener;
        if (listener != null) {
            listener.onLoadFailed(this.errorCode, this.errorMessage);
        }
    }

    public LoadFailedRunnable(AdInfo2 owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
