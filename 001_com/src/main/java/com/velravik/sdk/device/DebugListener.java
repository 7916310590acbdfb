/*
 * Callback interface that receives one debug message string.
 */
package com.velravik.sdk.device;

public interface DebugListener {
  void onDebug(String msg);
}
