/*
 * Single-method callback that asks the listener to refresh its timeline.
 */
package com.garviza.video.plugin.c314.main;

public interface IRefreshTimeline {
    void onRefreshTimeline();
}
