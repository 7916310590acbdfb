/*
 * Forwards a click to its ClickCallback only when more than 500 ms of wall-clock time have passed
 * since the last forwarded click.
 */
package com.lanlevio.adapter.lemon;

import android.view.View;

import java.util.Calendar;

/**
 * 防止多次快速点击的监听器（防抖动）
 */
public class DebouncedClickListener implements View.OnClickListener {
    public static final int DEBOUNCE_INTERVAL_MS = 500;
    public ClickCallback listener;
    public long lastClickTime = 0L;

    public interface ClickCallback{
        void onClick(View view);
    }

    public DebouncedClickListener(ClickCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onClick(View v) {
        long now = Calendar.getInstance().getTimeInMillis();
        // The check is strictly greater: with the last click at 1000, a click at 1500 is dropped
        // and one at 1501 passes. Dropped clicks leave lastClickTime unchanged.
        if (now - lastClickTime > DEBOUNCE_INTERVAL_MS) {
            lastClickTime = now;
            ClickCallback callback = listener;
            if (callback != null) {
                callback.onClick(v);
            }
        }

    }
}
