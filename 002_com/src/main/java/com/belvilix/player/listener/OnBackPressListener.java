/*
 * Callback that receives a request code and a result Intent on back press.
 */
package com.belvilix.player.listener;

import android.content.Intent;

public interface OnBackPressListener {
    void onBackPress(int requestCode, Intent data);
}
