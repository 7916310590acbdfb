/*
 * Two auth kinds mapped to the fixed ints 2 and 5, which getValue returns.
 */
package com.velravik.sdk.device.constant;

public enum AuthType {
  PASSWORD(2),
  TOKEN(5);

  int value;

  AuthType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
