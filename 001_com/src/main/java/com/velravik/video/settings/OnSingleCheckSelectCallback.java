package com.velravik.video.settings;

import android.view.View;

/**
 * Told which row of a single-choice list was picked: the row view, its text and its position.
 */
public interface OnSingleCheckSelectCallback {
    void onSelect(View view, String name, int position);
}
