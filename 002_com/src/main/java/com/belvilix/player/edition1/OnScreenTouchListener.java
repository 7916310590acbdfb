/*
 * Callback that reports a PTZ control action taken on the screen.
 */
package com.belvilix.player.edition1;

import com.velravik.sdk.device.constant.PTZ;

public interface OnScreenTouchListener
{
    void onControlPtz(PTZ ptz);
}
