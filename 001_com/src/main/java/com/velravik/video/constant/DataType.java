/*
 * Enum tagging raw stream data as video or audio, each holding an int value.
 */
package com.velravik.video.constant;

/**
 * yuv raw 原始浏览数据流的视频或者音频的标志
 */
public enum DataType {
  VIDEO(0), AUDIO(1);

  DataType(int value) {
    this.value = value;
  }

  private int value;
}
