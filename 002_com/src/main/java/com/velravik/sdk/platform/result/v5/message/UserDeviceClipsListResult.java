/*
 * Pulls the body and its timeline entries out of a device clips response, but only when the
 * response code is 0. getUserDeviceClipsResponse returns the body, and
 * getUserDeviceClipsTimelineInfo returns the collected entries.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.UserDeviceClipsResponse;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceClipsListResult extends PlatformApiResult<UserDeviceClipsResponse> {
    private UserDeviceClipsResponse.Body bodyss;
    /**
     * Starts empty and is the same list the getter hands out; each createBy call appends to it.
     */
    private List<UserDeviceClipsResponse.TimelineInfo> list = new ArrayList<>();

    public UserDeviceClipsListResult(UserDeviceClipsResponse rawResponse) {
        super(rawResponse);
        createBy(rawResponse);
    }

    public UserDeviceClipsResponse.Body getUserDeviceClipsResponse() {
        return bodyss;
    }

    public List<UserDeviceClipsResponse.TimelineInfo> getUserDeviceClipsTimelineInfo() {
        return list;
    }

    @Override
    public void createBy(UserDeviceClipsResponse rawResponse) {
        // rawResponse is dereferenced before any check, so it must not be null.
        UserDeviceClipsResponse.Body body = rawResponse.body;
        // For any non-zero code nothing is stored: the body field keeps its value and the list
        // keeps what it had.
        if (rawResponse.getCode() == 0) {
            if (body != null) {
                this.bodyss = body;
                List<UserDeviceClipsResponse.TimelineInfo> timelineInfoList = body.timeline_info;
                // A non-null body must also carry a non-null timeline_info, because it is iterated
                // without a check.
                for (UserDeviceClipsResponse.TimelineInfo info : timelineInfoList) {
                    list.add(info);
                }
            }
        }
    }
}
