/*
 * Callbacks for a clicked item position and for entering history or crops.
 */
package com.velravik.video.player.listener;

public interface OnEnterPlayingPageListener {
    //进入某页时的行为
    void onItemClick(int position);

    void onEnterHistory(boolean historyOrCrops);
}
