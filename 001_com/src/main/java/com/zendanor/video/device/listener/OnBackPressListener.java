/*
 * Callback for a back press, carrying an int type and Intent data.
 */
package com.zendanor.video.device.listener;

import android.content.Intent;

public interface OnBackPressListener {

    void onBackPress(int type, Intent data);
}
