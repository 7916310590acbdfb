/*
 * Message kinds, each holding a fixed int that value() returns.
 */
package com.velravik.sdk.device.constant;

public enum MsgType {
  /**
   * 音频帧数据
   */
  audio_stream(0x20000000),
  /**
   * 视频帧数据
   */
  video_stream(0x40000000),
  /**
   * 扩展数据
   */
  extend_data(0x60000000),
  /**
   * 截图数据
   */
  pic_stream(0x80000000),
  /**
   * 轻应用数据
   */
  dana_data(0xA0000000),

  /**
   * Hex literals above 0x7FFFFFFF wrap to negative ints, so pic_stream and dana_data are negative
   * and this one is -1.
   */
  unknown(0xFFFFFFFF);

  private final int intVal;

  MsgType(int intVal) {
    this.intVal = intVal;
  }

  public int value() {
    return intVal;
  }
}
