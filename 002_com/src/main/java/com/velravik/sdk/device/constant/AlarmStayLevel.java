/*
 * Alarm stay durations, each with a value of 0, 5, 10 or 15, and a lookup from value to constant.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum AlarmStayLevel {
  NO_STAY(0),STAY_5(5),STAY_10(10),STAY_15(15);
  private final int intVal;
  public int getIntVal() {
    return intVal;
  }

  AlarmStayLevel(int intVal) {
    this.intVal = intVal;
  }

  /**
   * Scans the public enum constants by reflection for one whose value equals intVal. If none
   * matches, it calls itself with 0, which yields NO_STAY, so 7 gives NO_STAY.
   */
  public static AlarmStayLevel getAlarmStayLevel(int intVal) {
    for (Field field : AlarmStayLevel.class.getFields()) {
      if (field != null && field.isEnumConstant() && field.getDeclaringClass() == AlarmStayLevel.class) {
        try {
          AlarmStayLevel alarmStayLevel = (AlarmStayLevel)field.get(null);
          if (alarmStayLevel.getIntVal() == intVal) {
            return alarmStayLevel;
          }
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    }
    return getAlarmStayLevel(0);
  }
}
