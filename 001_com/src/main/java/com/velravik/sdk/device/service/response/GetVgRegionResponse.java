package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.Region;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetVgRegionResponse extends BaseCmdResponse {
    int regions_count;
    Region[] regions;
    int status;
    int mode;

    public GetVgRegionResponse() {
    }

    /**
     * A copy with its own regions array, so replacing a region in one does not touch the other.
     */
    public GetVgRegionResponse(GetVgRegionResponse other) {
        this.regions_count = other.regions_count;
        this.regions = other.regions == null ? null : other.regions.clone();
        this.status = other.status;
        this.mode = other.mode;
    }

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
