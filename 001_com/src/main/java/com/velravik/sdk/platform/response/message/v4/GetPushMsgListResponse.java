/*
 * Holds a server reply whose body is a list of AlarmMessage objects and names
 * GetPushMsgListRequest as its related request. A static helper turns a millisecond epoch time
 * into a "yyyy-MM-dd HH:mm:ss" string using the default time zone and locale.
 */
package com.velravik.sdk.platform.response.message.v4;

import com.garviza.oasis.android.bean.AlarmMessage;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v4.GetPushMsgListRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GetPushMsgListResponse extends BaseResponse {

    public static final String PATTERN_YMD_HMS_1 = "yyyy-MM-dd HH:mm:ss";

    @Override
    public Class<GetPushMsgListRequest> getRelateRequestClass() {
        return GetPushMsgListRequest.class;
    }

    /**
     * 消息列表
     */
    public List<AlarmMessage> body;


    /**
     * A new SimpleDateFormat is built on each call, so no formatter is shared between threads; for
     * example, time 0 in a UTC zone gives "1970-01-01 00:00:00".
     */
    private static String getTimeString(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String getTimeStringDefaultPattern(long time) {
        return getTimeString(time, PATTERN_YMD_HMS_1);
    }

    @Override
    public String toString() {
        return "GetPushMsgListResponse{" +
                "body=" + body +
                '}';
    }


}
