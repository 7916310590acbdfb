/*
 * Callback for events with an integer status, and for error messages.
 */
package com.lanlevio.adapter.lemon;

public interface StatusListener {
  void onEvent(String event, int status);

  void onError(String msg);
}
