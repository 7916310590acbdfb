/*
 * Single-method callback that receives a DateSelection.
 */
package com.lanlevio.adapter.lemon;

public interface EventHandler {
  void handle(DateSelection dateSelection);
}
