/*
 * Callback that receives the time scrolled to, as a string.
 */
package com.zendanor.video.widget.timeline.callback;

public interface OnScrollToTimeListener
{
    void onScrollToTime(String newTime);
}
