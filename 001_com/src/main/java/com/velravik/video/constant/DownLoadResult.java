/*
 * Lists download and clip-transfer outcomes, each tied to a numeric code: zero for success,
 * negative codes for failures, positive codes for other states.
 */
package com.velravik.video.constant;

public enum DownLoadResult {
  DOWN_SUCCESS(0),
  DOWN_TIMEOUT(-2),
  DOWN_CANCEL(1),
  DOWN_NULL_CLIPS(-3),
  CLIPS_HAD_DOWN(2),
  NO_MSG_FOR_ALARM(3),
  DOWN_NET_ERROR_CLOUD(-80000),
  DOWN_NO_FILE_CLOUD(-5),
  DEV_NO_RAM(-1001),
  DOWN_NET_ERROR_SD(-3001),
  SEND_CMD_SUCCESS(1000),
  DOWN_NO_STORAGE(-10),
  DOWN_PREPARE(100),
  DOWN_WITH_TRAFFIC(5),
  DOWN_STARTING_CLIPS(10),
  DOWN_FAIL(-1),
  DOWN_FAIL_INTERNAL_CAUSES(-100),
  DOWN_FAIL_COMPOSITE(-101),
  ;

  public int value;

  DownLoadResult(int value) {
    this.value = value;
  }


  /**
   * Linear search over every constant; returns null rather than a default when no constant has the
   * code, e.g. get2(4).
   */
  public static DownLoadResult get2(int value) {
    DownLoadResult[] all = DownLoadResult.values();
    for (DownLoadResult item : all) {
      if (item.value == value) {
        return item;
      }
    }
    return null;
  }
}
