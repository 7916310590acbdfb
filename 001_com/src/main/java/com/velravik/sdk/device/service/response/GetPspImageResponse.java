package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetPspImageResponse extends BaseCmdResponse {
    int image;

    public int getImage() {
        return image;
    }
}
