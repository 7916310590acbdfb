/*
 * Wraps a click listener so that clicks arriving within 500 ms of the last accepted click are
 * dropped.
 */
package com.fenravio.libijkplayer;

import android.view.View;

import java.util.Calendar;

public class OnLimitClickHelper implements View.OnClickListener {
    private long lastClickTime = 0;
    private OnLimitClickListener onLimitClickListener;
    public static final int LIMIT_TIME = 500;

    public OnLimitClickHelper(OnLimitClickListener onLimitClickListener){
        this.onLimitClickListener = onLimitClickListener;
    }

    @Override
    public void onClick(View v) {
        long curTime = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater, so a click exactly 500 ms later is still dropped; only
        // accepted clicks move lastClickTime, so rapid taps do not extend the window.
        if (curTime - lastClickTime > LIMIT_TIME) {
            lastClickTime = curTime;
            if (onLimitClickListener!=null){
                onLimitClickListener.onClick(v);
            }
        }

    }

    public interface OnLimitClickListener{
        void onClick(View view);
    }
}
