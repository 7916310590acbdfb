/*
 * Start, stop and restart commands that carry the ints 0, 1 and 2, which getType returns.
 */
package com.velravik.sdk.device.constant;

public enum DrawPanoControlType {
  DANADRAWPANORAMIC_CMD_START(0),
  DANADRAWPANORAMIC_CMD_STOP(1),
  DANADRAWPANORAMIC_CMD_RESTART(2);
  int type;

  DrawPanoControlType(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }
}
