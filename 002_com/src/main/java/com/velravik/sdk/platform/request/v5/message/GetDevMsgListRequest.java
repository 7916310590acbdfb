/*
 * Builds a GetDevMsgList request for one device's messages of a given type between start_time and
 * end_time, with total_num as the count. The PushMsgType is reduced to its number via getNum, so a
 * null type throws NullPointerException in the constructor.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

/*--------获取消息列表---------*/
public class GetDevMsgListRequest extends V5BaseRequest{

    public GetDevMsgListRequest(int seq,String device_id,PushMsgType msg_type,long start_time,long end_time,int total_num){
        super("GetDevMsgList",seq);
        body = new Body();
        body.device_id = device_id;
        body.msg_type = msg_type.getNum();
        body.start_time = start_time;
        body.end_time = end_time;
        body.total_num = total_num;
    }

    public Body body;
    private class Body{
        public String device_id;
        public int msg_type;
        public long start_time;
        public long end_time;
        public int total_num;
        /**
         * Always 1, since no constructor changes it; msg_tag below is never assigned, so it stays
         * null.
         */
        public int need_unread_flag = 1;
        public MsgTag msg_tag;

    }

    private class MsgTag{
        String face_id;
    }

}
