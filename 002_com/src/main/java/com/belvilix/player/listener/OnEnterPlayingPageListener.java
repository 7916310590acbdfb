/*
 * Callback for an item click by position and for entering history mode.
 */
package com.belvilix.player.listener;

public interface OnEnterPlayingPageListener {
    void onItemClick(int position);
    void onEnterHistory(boolean isHistory);
}
