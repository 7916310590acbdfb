package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetPspImageResponse extends BaseCmdResponse {
    String[] image;

    public String[] getImage() {
        return image;
    }
}
