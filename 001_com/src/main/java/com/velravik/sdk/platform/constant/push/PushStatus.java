/*
 * Holds the push on/off setting as 1 or 0; getPushStatus maps an int back and treats any other
 * value as CLOSE.
 */
package com.velravik.sdk.platform.constant.push;

public enum PushStatus {
  /**
   * 关闭推送
   */
  CLOSE(0),

  /**
   * 打开推送
   */
  OPEN(1);

  private int status;

  PushStatus(int status) {
    this.status = status;
  }

  public static PushStatus getPushStatus(int status) {
    if (status == OPEN.status) {
      return OPEN;
    } else if (status == CLOSE.status) {
      return CLOSE;
    }
    return CLOSE;
  }

  public int getStatus() {
    return status;
  }
}
