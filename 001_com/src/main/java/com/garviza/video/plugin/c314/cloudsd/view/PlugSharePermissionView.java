/*
 * Callbacks for an advance-share permission query: whether it can be used, or a failure.
 */
package com.garviza.video.plugin.c314.cloudsd.view;

public interface PlugSharePermissionView {
    void onGetAdvanceSharePermission(boolean canUse);
    void onGetAdvanceSharePermissionFailed();
}
