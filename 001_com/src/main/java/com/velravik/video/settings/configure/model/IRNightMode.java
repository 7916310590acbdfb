/*
 * Maps the three infrared night modes to the integer codes exchanged with the device (OFF 1, ON 2,
 * AUTO 3); getIRNightMode reverses this and returns null for any other code.
 */
package com.velravik.video.settings.configure.model;

public enum IRNightMode {

  OFF(1),
  ON(2),
  AUTO(3);

  private final int num;

  IRNightMode(int num) {
    this.num = num;
  }

  public int intVal() {
    return num;
  }

  public static IRNightMode getIRNightMode(int mode) {
    if (mode == ON.intVal()) {
      return ON;
    } else if (mode == OFF.intVal()) {
      return OFF;
    }else if (mode == AUTO.intVal()) {
      return AUTO;
    } else {
      return null;
    }
  }
}
