/*
 * Holds the state of a VoIP message. createBy maps the body status to a MsgStatus and copies the
 * status details, creation time and device fields for the getters.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.response.v5.message.GetVoipStateResponse;

import java.util.List;

public class GetVoipStateResult extends PlatformApiResult<GetVoipStateResponse> {

    private MsgStatus msgStatus;

    /**
     * Package-private, unlike the other copied fields, so code outside the package reaches it only
     * through getStatus_info.
     */
    List<GetVoipStateResponse.StatusInfo> status_info;

    public int createtime;
    public String device_id;
    public String device_like_name;

    public GetVoipStateResult(GetVoipStateResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetVoipStateResponse response) {
        // Reads response.body without a null check, so createBy needs a response that has a body.
        this.msgStatus = MsgStatus.getMsgStatus(response.body.status);
        status_info = response.body.status_info;
        createtime = response.body.createtime;
        device_id = response.body.device_id;
        device_like_name = response.body.device_like_name;
    }

    public MsgStatus getMsgStatus() {
        return msgStatus;
    }

    public List<GetVoipStateResponse.StatusInfo> getStatus_info() {
        return status_info;
    }

    public int getCreatetime() {
        return createtime;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_like_name() {
        return device_like_name;
    }
}
