package com.belvilix.main.presenter;

import android.content.Intent;

/**
 * Callback for returning from a transition with a result code and a data intent.
 */
public interface OnTransitionReturnListener {
    void onTransitionReturn(int resultCode, Intent data);
}
