/*
 * Result codes 0 to 5 for a device call; getMsgStatus converts a received int back to a constant.
 */
package com.velravik.sdk.platform.constant.push;

public enum MsgStatus {
  /**
   * 没有应答
   */
  NO_ANSWER(0),

  /**
   * 接受devicecallapp
   */
  ACCEPT(1),

  /**
   * 拒接
   */
  REFUSE(2),

  /**
   * 设备端无应答超时
   */
  TIMEOUT(3),

  /**
   * devicecallapp挂断
   */
  END(4),

  /**
   * 设备在免打扰状态，软件自动拒绝
   */
  NO_ANSWER_UNDISTURBED(5);

  int status;

  MsgStatus(int status) {
    this.status = status;
  }

  /**
   * TIMEOUT has no test of its own because it is the fallback, so both 3 and any unlisted value
   * such as 9 or -1 return TIMEOUT.
   */
  public static MsgStatus getMsgStatus(int status) {
    if (status == NO_ANSWER.getStatus()) {
      return NO_ANSWER;
    } else if (status == ACCEPT.getStatus()) {
      return ACCEPT;
    } else if (status == REFUSE.getStatus()) {
      return REFUSE;
    } else if (status == END.getStatus()) {
      return END;
    } else if (status == NO_ANSWER_UNDISTURBED.getStatus()) {
      return NO_ANSWER_UNDISTURBED;
    }
    return TIMEOUT;
  }

  public int getStatus() {
    return status;
  }
}
