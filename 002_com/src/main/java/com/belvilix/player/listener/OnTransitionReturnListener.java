/*
 * Callback that receives a request code and an Intent when a transition returns.
 */
package com.belvilix.player.listener;

import android.content.Intent;

public interface OnTransitionReturnListener {
    void onTransitionReturn(int requestCode, Intent data);
}
