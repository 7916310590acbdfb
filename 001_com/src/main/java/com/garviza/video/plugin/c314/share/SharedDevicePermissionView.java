/*
 * Receives either the five permission flags or the error from a share permission lookup.
 */
package com.garviza.video.plugin.c314.share;

public interface SharedDevicePermissionView {
    void onGetSharePermissionSuccess(boolean hasSdcardAlbum, boolean hasMsg, boolean hasVoice, boolean hasVideo, boolean hasPrivacy);

    void onGetSharePermissionFailure(Throwable throwable);
}
