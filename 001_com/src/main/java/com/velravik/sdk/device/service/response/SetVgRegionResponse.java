/*
 * Holds a channel number, a region array with its count, and a status, with no accessors.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.Region;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class SetVgRegionResponse extends BaseCmdResponse {

    int ch_no;
    Region[] regions;
    int regions_count;

    int status;
}
