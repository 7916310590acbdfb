/*
 * Callback reporting an item's new checked state and its list position.
 */
package com.zendanor.video.device.listener;

public interface OnItemCheckedListener {
    void onCheckedChanged(boolean isChecked, int position);
}
