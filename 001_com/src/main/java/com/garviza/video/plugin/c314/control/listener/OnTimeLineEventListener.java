/*
 * Listener for timeline events: left and right changes, scrolling and the end of a scroll.
 */
package com.garviza.video.plugin.c314.control.listener;

public interface OnTimeLineEventListener {
    void onChangeLeft();
    void onChangeRight();
    void onChangeScroll();

    void onScrollEndEvent();
}
