package cn.ad.code;

import android.content.Context;

/**
 * The full-screen video request of one ad class.
 */
public class VideoRequestTask extends AdRequestTask<AdBaseView, AdCallback2> {
    public VideoRequestTask(Context context, AdCallback2 listener, int adClass) {
        super(context);
        setCallback(listener);
        setType(adClass);
    }
}
