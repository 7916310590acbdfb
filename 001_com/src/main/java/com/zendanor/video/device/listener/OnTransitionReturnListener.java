/*
 * Callback carrying an int type and a result Intent when a transition returns.
 */
package com.zendanor.video.device.listener;

import android.content.Intent;

public interface OnTransitionReturnListener {
    void onTransitionReturn(int type, Intent resultData);
}
