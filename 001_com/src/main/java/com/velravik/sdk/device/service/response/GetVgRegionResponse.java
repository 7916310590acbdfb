package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.Region;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetVgRegionResponse extends BaseCmdResponse {
    int regions_count;
    Region[] regions;
    int status;
    int mode;

    public int getRegions_count() {
        return regions_count;
    }

    public Region[] getRegions() {
        return regions;
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return mode;
    }

    public void setRegions_count(int regions_count) {
        this.regions_count = regions_count;
    }

    public void setRegions(Region[] regions) {
        this.regions = regions;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
