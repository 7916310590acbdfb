package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetBaseInfoResponse extends BaseCmdResponse {
    String api_ver;
    String rom_ver;
    int sdc_size;
    int sdc_free;

    public String getApi_ver() {
        return api_ver;
    }

    public String getRom_ver() {
        return rom_ver;
    }

    public int getSdc_size() {
        return sdc_size;
    }

    public int getSdc_free() {
        return sdc_free;
    }
}
