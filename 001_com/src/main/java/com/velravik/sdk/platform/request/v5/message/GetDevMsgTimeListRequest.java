/*
 * Asks GetDevMsgTimeList for the timestamps of one device's messages of a single type in a time
 * range. The type is stored as its number, and the private Body constructor keeps body creation
 * inside this class.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

/**
 * <p>
 * 描述：获得设备消息时戳列表
 */
public class GetDevMsgTimeListRequest extends V5BaseRequest {
  public Body body;

  public class Body {
    public String device_id;
    /*消息类型*/
    public int msg_type;
    /*开始的时戳*/
    public long start_time;
    /*结束的时戳*/
    public long end_time;

    private Body() {}
  }

  public GetDevMsgTimeListRequest(int messageId, String device_id, PushMsgType type
          , long start_time, long end_time) {
    super("GetDevMsgTimeList", messageId);
    body = new Body();
    body.device_id = device_id;
    body.msg_type = type.getNum();
    body.start_time = start_time;
    body.end_time = end_time;
  }
}
