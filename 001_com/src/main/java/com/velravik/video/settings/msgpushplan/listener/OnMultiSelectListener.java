/*
 * Callback that delivers the set of rates chosen in a multi-selection.
 */
package com.velravik.video.settings.msgpushplan.listener;

public interface OnMultiSelectListener {
    void onSelected(int[] rates);
}
