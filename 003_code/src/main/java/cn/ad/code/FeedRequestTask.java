package cn.ad.code;

import android.content.Context;

/**
 * The feed request of one priority.
 */
public class FeedRequestTask extends AdRequestTask<AdBaseView, FeedAdEventListener> {
    public FeedRequestTask(Context context, FeedAdEventListener listener, int priority) {
        super(context);
        setCallback(listener);
        setType(priority);
    }
}
