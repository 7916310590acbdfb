/*
 * Callback through which a PTZ movement command is passed on to a listener.
 */
package com.velravik.video.player.edition1;

import com.velravik.sdk.device.constant.PTZ;

public interface OnScreenTouchListener {
    void onControlPtz(PTZ ptz);
}
