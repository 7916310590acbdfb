/*
 * An HQfrsQueryDevMsgIdxInfos request for one device's entries matching the given face user ids
 * within start_time to end_time. It uses the base constructor without a message id and keeps the
 * array by reference.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class QueryDevMsgIdsInfosRequest extends V5BaseRequest {
  public Body body;

  public class Body {
    String device_id;
    String[] face_user_ids;
    long start_time;
    long end_time;
  }

  public QueryDevMsgIdsInfosRequest(String device_id, String[] face_user_ids
          , long start_time, long end_time) {
    super("HQfrsQueryDevMsgIdxInfos");
    body = new Body();
    body.device_id = device_id;
    body.face_user_ids = face_user_ids;
    body.start_time = start_time;
    body.end_time = end_time;
  }
}
