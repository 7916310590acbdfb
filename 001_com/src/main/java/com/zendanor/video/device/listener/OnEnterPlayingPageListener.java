/*
 * Callbacks for an item click by position and for entering the playing page.
 */
package com.zendanor.video.device.listener;

public interface OnEnterPlayingPageListener {

    void onItemClick(int position);
    void onEnterPlayingPage();
}
