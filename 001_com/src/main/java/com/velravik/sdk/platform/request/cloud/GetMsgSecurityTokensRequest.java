/*
 * Builds the GetMsgSecurityTokens command, whose body is a list of Request items rather than a
 * single object. Three constructors each wrap one message's device, time, type, offset and play
 * length in a one-item list; they differ only in whether a channel number or a no-prerecord flag
 * is also set. The fourth constructor maps each PushMsg in a list to an item. Fields that a
 * constructor does not set keep their defaults: chan_no 0, no_prerecord false and version 1.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.util.ArrayList;
import java.util.List;

public class GetMsgSecurityTokensRequest extends BaseRequest {
    List<Request> body;

    /**
     * The time parameter becomes play_time_len, not msg_time, while msgTime is the message
     * timestamp.
     */
    public GetMsgSecurityTokensRequest(int request_sn, int chan_no,String deviceId, long msgTime, int type, long start_time_offset, long time) {
        super("GetMsgSecurityTokens", request_sn);
        final Request request = new Request();
        request.chan_no = chan_no;
        request.device_id = deviceId;
        request.msg_time = msgTime;
        request.start_time_offset = start_time_offset;
        request.play_time_len = time;
        request.type = type;
        body = new ArrayList<Request>();
        body.add(request);
    }

    public GetMsgSecurityTokensRequest(int request_sn, String deviceId, long msgTime, int type, long start_time_offset, long time) {
        super("GetMsgSecurityTokens", request_sn);
        final Request request = new Request();
        request.device_id = deviceId;
        request.msg_time = msgTime;
        request.start_time_offset = start_time_offset;
        request.play_time_len = time;
        request.type = type;
        body = new ArrayList<Request>();
        body.add(request);
    }

    /**
     * Works like the previous constructor but also sets the no_prerecord flag, and chan_no stays
     * 0.
     */
    public GetMsgSecurityTokensRequest(int request_sn, String deviceId, long msgTime, int type, long start_time_offset, long time, boolean noPrerecord) {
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
     * Each PushMsg becomes one item, in list order: create time goes to msg_time, push style to
     * type and record length to play_time_len. Channel and no_prerecord are not copied, so they
     * stay 0 and false, and an empty list sends an empty body.
     */
    public GetMsgSecurityTokensRequest(int request_sn, List<PushMsg> pushMsgs) {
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
     * Describes one token query, and every item starts with version 1.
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
