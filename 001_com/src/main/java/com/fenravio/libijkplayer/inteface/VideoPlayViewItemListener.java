/*
 * Listener for a click on an item's video view and for the video player being checked or
 * unchecked.
 */
package com.fenravio.libijkplayer.inteface;

import android.view.View;

public interface VideoPlayViewItemListener {
    public void onItemClick(View currentItemVideoView);
    public void onClickVideoPlayer(boolean isChecked);
}
