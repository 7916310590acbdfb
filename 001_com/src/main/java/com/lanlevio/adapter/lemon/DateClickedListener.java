package com.lanlevio.adapter.lemon;

/**
 * Told when a calendar date is tapped (onDateClicked) and when a date ends up selected (handle).
 */
public interface DateClickedListener extends EventHandler {
    void onDateClicked(DateSelection dateSelection);
}
