/*
 * Callback reporting the FlipType chosen for the playing video.
 */
package com.zendanor.video.device.listener;

import com.velravik.sdk.device.constant.FlipType;

public interface OnPlayOperateCallback {

    void onFlipType(FlipType flip);
}
