package com.belvilix.player.listener;

/**
 * Notified when a video list item's checked state changes.
 */
public interface OnItemCheckedListener {

    /**
     * video item checked changed
     *
     * @param isChecked checked or not
     * @param position  video item position
     */
    void onCheckedChanged(boolean isChecked, int position);
}
