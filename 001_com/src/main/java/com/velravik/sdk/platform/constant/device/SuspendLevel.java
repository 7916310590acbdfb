/*
 * Two suspend states keyed by integer level; getSuspendLevel maps 0 or 1 back to a state and
 * treats any other level as CANCEL_SUSPEND.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * @description: 设备挂起的状态
 */
public enum SuspendLevel {
  CANCEL_SUSPEND(0), // 正常使用
  SUSPEND(1);        // 挂起

  private int level;

  SuspendLevel(int level) {
    this.level = level;
  }

  /**
   * The method is not static, so callers need a constant to call it on.
   */
  public SuspendLevel getSuspendLevel(int mlevel) {
    if (CANCEL_SUSPEND.level == mlevel) {
      return CANCEL_SUSPEND;
    } else if (SUSPEND.level == mlevel) {
      return SUSPEND;
    }
    return CANCEL_SUSPEND;
  }

  public int getLevel() {
    return level;
  }
}
