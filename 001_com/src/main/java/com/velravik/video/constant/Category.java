/*
 * Enum of video channel kinds: live, cloud, SD card, and MP4_TRANS.
 */
package com.velravik.video.constant;

/**
 * 视频通道的种类
 */
public enum Category {
  LIVE_VIDEO,
  CLOUD_VIDEO,
  SDCARD_VIDEO,
  MP4_TRANS
}
