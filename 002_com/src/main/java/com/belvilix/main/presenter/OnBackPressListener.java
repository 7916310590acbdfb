package com.belvilix.main.presenter;

import android.content.Intent;

/**
 * Callback for a back press, carrying a request code and a result intent.
 */
public interface OnBackPressListener {
    void onBackPress(int requestCode, Intent resultIntent);
}
