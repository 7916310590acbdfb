/*
 * Reply describing a VoIP call's state on the server, linked to GetVoipStateRequest; body gives
 * call-level status flags and creation time, plus one StatusInfo per user.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetVoipStateRequest;

import java.util.List;

public class GetVoipStateResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<GetVoipStateRequest> getRelateRequestClass() {
        return GetVoipStateRequest.class;
    }

    public class StatusInfo {
        public String user;
        public int time; //接听时间,取值0是表示尚未接听, -1是表示超时, -2是表示服务器异常, -3是表示已经挂断, -10是表示已经被其他用户接听
        public int status;//处理状态
    }

    public class Body {
        public String device_id;
        public String device_like_name;  //无severName时display，解码
        /**
         * Flags combine by bit OR, so 5 (0x1 | 0x4) means the call exists and a user has answered,
         * without the encoding exchange bit.
         */
        public int status;    //0x1表示服务器存在该通话, 0x2表示服务器已经收到设备视频编码交换请求, 0x4表示用户已经接听
        public int createtime;
        public List<StatusInfo> status_info;
    }

}
