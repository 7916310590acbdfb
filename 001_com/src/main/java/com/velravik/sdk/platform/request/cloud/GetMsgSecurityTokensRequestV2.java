/*
 * Builds the same GetMsgSecurityTokens command as GetMsgSecurityTokensRequest, again with a list
 * of Request items as the body. Its first constructor takes the channel as the last argument. The
 * other two constructors match the single-item no-prerecord form and the PushMsg-list form.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.util.ArrayList;
import java.util.List;

public class GetMsgSecurityTokensRequestV2 extends BaseRequest {
    List<Request> body;

    /**
     * num is stored as chan_no, and no_prerecord stays false.
     */
    public GetMsgSecurityTokensRequestV2(int request_sn,String deviceId, long msgTime, int type, long start_time_offset, long time, int num) {
        super("GetMsgSecurityTokens", request_sn);
        final Request request = new Request();
        request.device_id = deviceId;
        request.msg_time = msgTime;
        request.start_time_offset = start_time_offset;
        request.play_time_len = time;
        request.type = type;
        request.chan_no=num;
        body = new ArrayList<Request>();
        body.add(request);
    }

    public GetMsgSecurityTokensRequestV2(int request_sn, String deviceId, long msgTime, int type, long start_time_offset, long time, boolean noPrerecord) {
        super("GetMsgSecurityTokens", request_sn);
        final Request request = new Request();
        request.device_id = deviceId;
        request.msg_time = msgTime;
        request.start_time_offset = start_time_offset;
        request.play_time_len = time;
        request.type = type;
        request.no_prerecord = noPrerecord;
        body = new ArrayList<Request>();
        body.add(request);
    }

    /**
     * Maps each PushMsg to one item in order. chan_no stays 0, and a null list throws when it is
     * iterated.
     */
    public GetMsgSecurityTokensRequestV2(int request_sn, List<PushMsg> pushMsgs) {
        super("GetMsgSecurityTokens", request_sn);
        body = new ArrayList<Request>();
        for (PushMsg msg : pushMsgs) {
            Request request = new Request();
            request.device_id = msg.getDeviceId();
            request.msg_time = msg.getCreateTime();
            request.start_time_offset = msg.getStartTimeOffset();
            request.play_time_len = msg.getRecordTimeLen();
            request.type = msg.getPushStyle();
            body.add(request);
        }
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    /**
     * chan_no defaults to 0 and no_prerecord to false unless a constructor sets them, and version
     * is always initialised to 1.
     */
    public class Request {
        int version = 1;
        int chan_no;
        String device_id;
        int type;
        long msg_time;
        long start_time_offset;
        long play_time_len;
        boolean no_prerecord;
    }
}
