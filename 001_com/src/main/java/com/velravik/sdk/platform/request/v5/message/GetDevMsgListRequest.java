/*
 * Lists one device's messages of a single type between two timestamps, up to total_num entries.
 * The PushMsgType becomes its numeric code, and the unread flag is always requested.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

/**
 * <p>
 * 描述：获取设备消息列表
 */
public class GetDevMsgListRequest extends V5BaseRequest {
  public Body body;

  public class Body {
    public String device_id;
    /*消息类型*/
    public int msg_type;
    public int need_unread_flag;
    /*开始的时戳*/
    public long start_time;
    /*结束的时戳*/
    public long end_time;

    public int total_num;
    /**
     * The constructor never sets this, and MsgTag can only be created by code in this file, so it
     * stays null unless that code assigns it.
     */
    public MsgTag msg_tag;

    private Body() {}
  }

  public class MsgTag {
    String face_id;

    private MsgTag() {}
  }

  public GetDevMsgListRequest(int messageId, String device_id, PushMsgType type
          , long start_time, long end_time, int total_num) {
    super("GetDevMsgList", messageId);
    body = new Body();
    body.device_id = device_id;
    // A null type throws here, since getNum is called on it.
    body.msg_type = type.getNum();
    body.start_time = start_time;
    body.end_time = end_time;
    body.total_num = total_num;
    body.need_unread_flag = 1;
  }
}
