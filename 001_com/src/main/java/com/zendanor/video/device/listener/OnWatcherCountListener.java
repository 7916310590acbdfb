/*
 * Callback reporting the current watcher count together with the watcher list.
 */
package com.zendanor.video.device.listener;

public interface OnWatcherCountListener {

    void onWatcherCountChange(int count, String[] list);
}
