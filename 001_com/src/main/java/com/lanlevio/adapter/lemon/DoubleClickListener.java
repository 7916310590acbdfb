/*
 * Callback interface with one method that takes the View involved.
 */
package com.lanlevio.adapter.lemon;

import android.view.View;

public interface DoubleClickListener {
    void onDoubleClick(View view);
}
