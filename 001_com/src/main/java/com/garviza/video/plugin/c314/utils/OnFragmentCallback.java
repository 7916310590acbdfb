/*
 * Callbacks for a generic action with a payload, and for toggling loading.
 */
package com.garviza.video.plugin.c314.utils;

public interface OnFragmentCallback {
    void communicate(String action, Object object);
    void showSPlayerLoading(boolean isLoading,long loadingTimeMills);
}
