/*
 * Deletes one device's notify messages picked out by their creation times, with 111 as the base
 * constructor's second argument.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeleteDevNotifyMsgRequest extends V5BaseRequest {

  Body body;

  public DeleteDevNotifyMsgRequest(ArrayList<Long> createTimes, String deviceId) {
    super("DeleteDevNotifyMsg", 111);
    body = new Body();
    body.deviceId = deviceId;
    body.createTimes = createTimes;
  }

  public class Body {
    /**
     * Gson maps these fields to device_id and create_times; the list is kept by reference, so
     * changes made after construction reach the body.
     */
    @SerializedName("device_id")
    String deviceId;
    @SerializedName("create_times")
    ArrayList<Long> createTimes;
  }
}
