/*
 * Callback interface with one method that receives the clicked View.
 */
package com.lanlevio.adapter.lemon;

import android.view.View;

public interface SingleClickListener {
     void onSingleClick(View v) ;
}
