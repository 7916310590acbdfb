/*
 * Holds the face-function on/off flag as 1 or 0; getFaceFuncStatus maps an int back and treats any
 * other value, such as 2, as OFF.
 */
package com.velravik.sdk.platform.constant.message;

public enum FaceFuncStatus {

  ON(1),
  OFF(0),
  ;

  private int value;

  FaceFuncStatus(int value) {
    this.value = value;
  }

  public static FaceFuncStatus getFaceFuncStatus(int status) {
    if (status == ON.value) {
      return ON;
    } else if (status == OFF.value) {
      return OFF;
    }
    return OFF;
  }

  public int getValue() {
    return value;
  }
}
