package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class GetJsonInfoRequest extends BaseCmdRequest {
    String json;
    int cmd_type;

    public String getJson() {
        return json;
    }

    public int getCmd_type() {
        return cmd_type;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setCmd_type(int cmd_type) {
        this.cmd_type = cmd_type;
    }
}
