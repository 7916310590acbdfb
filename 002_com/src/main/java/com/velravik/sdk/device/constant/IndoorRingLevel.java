/*
 * Two ring types with values 1 and 2, and a lookup from value to constant.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum  IndoorRingLevel {
  FORMAT_DINGDONG(1),HAS_PERSON_KNOCK(2);

  private final int intVal;
  public int getIntVal() {
    return intVal;
  }

  IndoorRingLevel(int intVal) {
    this.intVal = intVal;
  }

  /**
   * Finds the constant by reflection over the enum's public fields. A read failure on one field is
   * printed and that field is skipped, so 3 gives FORMAT_DINGDONG.
   */
  public static IndoorRingLevel getAlarmLevel(int intVal) {
    for (Field field : IndoorRingLevel.class.getFields()) {
      if (field != null && field.isEnumConstant() && field.getDeclaringClass() == IndoorRingLevel.class) {
        try {
          IndoorRingLevel indoorRingLevel = (IndoorRingLevel)field.get(null);
          if (indoorRingLevel.getIntVal() == intVal) {
            return indoorRingLevel;
          }
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    }
    // 未匹配时返回默认铃声
    return FORMAT_DINGDONG;
  }
}
