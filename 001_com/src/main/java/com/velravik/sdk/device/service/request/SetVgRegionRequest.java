/*
 * Carries a channel's region settings: a status, a mode, a count and an array of Region shapes.
 * The class keeps the checkNull inherited from BaseCmdRequest. toString lists the array through
 * each Region's own toString.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.Region;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class SetVgRegionRequest extends BaseCmdRequest {
    int ch_no;
    int status;
    /**
     * regions_count is written only through setRegions_count and does not follow regions.length.
     */
    int regions_count;
    int mode;
    Region[] regions;

    @Override
    public String toString() {
        return "SetVgRegionRequest{" +
                "ch_no=" + ch_no +
                ", status=" + status +
                ", regions_count=" + regions_count +
                ", mode=" + mode +
                ", regions=" + Arrays.toString(regions) +
                '}';
    }

    public int getCh_no() {
        return ch_no;
    }

    public int getMode() {
        return mode;
    }

    public Region[] getRegions() {
        return regions;
    }

    public int getRegions_count() {
        return regions_count;
    }

    public int getStatus() {
        return status;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The array is stored by reference, so changes the caller makes afterwards appear in this
     * request.
     */
    public void setRegions(Region[] regions) {
        this.regions = regions;
    }

    public void setRegions_count(int regions_count) {
        this.regions_count = regions_count;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
