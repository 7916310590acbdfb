/*
 * Unpacks a VoIP state response into its status, status info list, creation time, device id and
 * device name, each exposed through a getter. The constructor does not call createBy itself.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.response.v5.message.GetVoipStateResponse;

import java.util.List;

public class GetVoipStateResult extends PlatformApiResult<GetVoipStateResponse> {
    public int createtime;
    private MsgStatus msgStatus;
    List<GetVoipStateResponse.StatusInfo> status_info;
    public String device_id;
    public String device_like_name;

    public int getCreatetime() {
        return createtime;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_like_name() {
        return device_like_name;
    }

    public GetVoipStateResult(GetVoipStateResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetVoipStateResponse rawResponse) {
        // There are no null checks, so rawResponse and its body must both be present or this
        // throws NullPointerException. MsgStatus.getMsgStatus turns the raw status into the enum.
        this.msgStatus =  MsgStatus.getMsgStatus(rawResponse.body.status);
        // The list is shared with the response body, not copied, so changes through either one
        // show in the other.
        this.status_info = rawResponse.body.status_info;
        createtime = rawResponse.body.createtime;
        device_id = rawResponse.body.device_id;
        device_like_name = rawResponse.body.device_like_name;

    }

    public List<GetVoipStateResponse.StatusInfo> getStatus_info() {
        return status_info;
    }

    public MsgStatus getMsgStatus() {
        return msgStatus;
    }
}
