/*
 * Models the device notify summary reply as a list with one Body per device. Each Body holds the
 * device id, read time, unread count and the last message as a LastMsgBean. Field names match the
 * JSON keys directly, so no SerializedName is needed.
 */
package com.velravik.sdk.platform.response.message.v5;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.v5.message.LastMsgBean;
import com.velravik.sdk.platform.request.v5.message.GetDevNotifyMsgAbstractRequest;

import java.util.List;

public class GetDevNotifyMsgAbstractResponse extends BaseResponse {
    @Override
    public Class<GetDevNotifyMsgAbstractRequest> getRelateRequestClass() {
        return GetDevNotifyMsgAbstractRequest.class;
    }

    public List<Body> body;

    /**
     * A non-static inner class, so each Body instance keeps a reference to an enclosing response
     * object.
     */
    public class Body {
        public String device_id;
        public long read_time;
        public int unread_count;
        public LastMsgBean last_msg;
    }

    /**
     * Adds the inherited code, count and request_id fields from BaseResponse next to the body
     * list.
     */
    @Override
    public String toString() {
        return "GetDevNotifyMsgAbstractResponse{" +
                "body=" + body +
                ", code=" + code +
                ", count=" + count +
                ", request_id=" + request_id +
                '}';
    }
}
