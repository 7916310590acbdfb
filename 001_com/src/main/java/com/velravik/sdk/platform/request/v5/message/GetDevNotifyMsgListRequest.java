/*
 * Lists one device's notify messages across several types between two timestamps, capped at
 * total_num, with the unread flag always requested. Unlike GetDevMsgListRequest, msg_tag uses the
 * shared MsgTag entity type.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v5.message.MsgTag;

import java.util.ArrayList;
import java.util.List;

public class GetDevNotifyMsgListRequest extends V5BaseRequest {
  public Body body;

  public class Body {
    public String device_id;
    /*消息类型*/
    public ArrayList<Integer> msg_types;
    public int need_unread_flag;
    /*开始的时戳*/
    public long start_time;
    /*结束的时戳*/
    public long end_time;

    public int total_num;
    public MsgTag msg_tag;

    private Body() {}
  }

  public GetDevNotifyMsgListRequest(int messageId, String device_id, List<PushMsgType> msg_types
          , long start_time, long end_time, int total_num) {
    super("GetDevNotifyMsgList", messageId);
    body = new Body();
    body.device_id = device_id;
    // Builds a fresh list of numeric codes in input order: two types with codes 1 and 3 become [1,
    // 3]. An empty input gives an empty list, and a null input throws.
    body.msg_types = new ArrayList<>();
    for (PushMsgType type : msg_types) {
      body.msg_types.add(type.getNum());
    }
    body.start_time = start_time;
    body.end_time = end_time;
    body.total_num = total_num;
    body.need_unread_flag = 1;
  }
}
