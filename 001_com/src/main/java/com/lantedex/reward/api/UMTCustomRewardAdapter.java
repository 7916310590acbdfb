/*
 * Base for network-specific reward adapters: a subclass implements show and calls the final call
 * methods as its SDK reports playback events. Those methods forward to the RewardEventListener
 * installed by internalShow and drop events that arrive before it.
 */
package com.lantedex.reward.api;

import android.app.Activity;

import com.lantedex.base.adapter.BaseAdnAdapter;
import com.lantedex.base.bean.ErrorBean;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.reward.common.RewardEventListener;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.tracking.ExceptionUtils;

public abstract class UMTCustomRewardAdapter extends BaseAdnAdapter {

    /**
     * Null until internalShow runs; each call method does nothing while it is null.
     */
    private RewardEventListener eventListener;

    public abstract void show(Activity activity);

    public final void callVideoComplete() {
        if (eventListener != null) {
            eventListener.onVideoPlayComplete(this);
        }
    }

    public final void callRewardVerify() {
        if (eventListener != null) {
            eventListener.onRewardVerify(this);
        }
    }

    public final void callVideoStart() {
        if (eventListener != null) {
            eventListener.onVideoPlayStart(this);
        }
    }

    public final void callVideoSkip() {
        if (eventListener != null) {
            eventListener.onVideoSkip(this);
        }
    }

    public final void callVideoPlayError(String errorCode, String errorMessage) {
        if (eventListener != null) {
            eventListener.onVideoPlayError(this, new ErrorBean(errorCode, errorMessage));
        }
    }

    public void internalShow(final Activity activity, RewardEventListener eventListener) {
        this.eventListener = eventListener;
        // The same listener is also stored in the base class field devEventListener.
        this.devEventListener = eventListener;
        // show runs on the main thread, and any throwable from it becomes a video play error
        // carrying ADN_EXCEPTION_FAIL and the stack trace.
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    show(activity);
                } catch (Throwable throwable) {
                    String errorMsg = ExceptionUtils.getStackTrace(throwable);
                    callVideoPlayError(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), errorMsg);
                }

            }
        });
    }

}
