/*
 * Two callbacks that start and end a loading state.
 */
package com.garviza.video.plugin.c314.test.listener;

public interface LoadingListener {
    void onLoading();
    void cancelLoading();
}
