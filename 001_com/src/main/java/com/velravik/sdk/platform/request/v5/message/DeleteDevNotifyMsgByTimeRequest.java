/*
 * Requests deletion of one device's notify messages between start_time and end_time, with limit
 * passed through unchanged; the base gets a fixed second argument of 11111.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

public class DeleteDevNotifyMsgByTimeRequest extends V5BaseRequest {

  Body body;

  public DeleteDevNotifyMsgByTimeRequest(long start_time, long end_time, String device_id, int limit) {
    super("DeleteDevNotifyMsyByTime",11111);
    body = new Body();
    body.deviceId = device_id;
    body.startTime = start_time;
    body.endTime = end_time;
    body.limit = limit;
  }

  public class Body {
    /**
     * Gson writes the camelCase fields under the snake_case keys given here; limit has no
     * annotation, so it goes out as "limit".
     */
    @SerializedName("device_id")
    String deviceId;
    @SerializedName("start_time")
    long startTime;
    @SerializedName("end_time")
    long endTime;
    int limit;
  }
}
