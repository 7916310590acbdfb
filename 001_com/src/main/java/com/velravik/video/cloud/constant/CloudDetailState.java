/*
 * States of a device's cloud video service: near expiry, expired, not opened, opened normally, or
 * unsupported.
 */
package com.velravik.video.cloud.constant;

public enum CloudDetailState {

  NEAR_EXPIRE,
  HAS_EXPIRED,
  NOT_OPEN,
  OPENED_NORMAL,

  /**
   * 云视频不支持
   */
  NOT_SUPPORT

}
