/*
 * Callback that receives a single string result.
 */
package com.lanlevio.adapter.lemon;

public interface StringCallback {
   void onResult(String text);
}
