/*
 * Collects the clip timeline entries of a device clips response. The entries and the response body
 * are kept only when the response code is 0.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.UserDeviceClipsResponse;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceClipsListResult extends PlatformApiResult<UserDeviceClipsResponse> {

    /**
     * Starts empty, so the getter returns an empty list rather than null when the code is nonzero
     * or the body is missing. Entries are appended, so each createBy call adds to the list.
     */
    private List<UserDeviceClipsResponse.TimelineInfo> list = new ArrayList<>();
    private UserDeviceClipsResponse.Body bodyss;

    public UserDeviceClipsListResult(UserDeviceClipsResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDeviceClipsResponse response) {
        UserDeviceClipsResponse.Body body = response.body;
        // With a nonzero code or a null body nothing is kept, and getUserDeviceClipsResponse
        // returns null.
        if(response.getCode() == 0 && body != null){
            bodyss = body;
            for (UserDeviceClipsResponse.TimelineInfo info : body.timeline_info) {
                // Logs once per timeline entry.
                Log.d("UserDeviceClipsListResult","createBy: ");
                list.add(info);
            }
        }
    }

    public List<UserDeviceClipsResponse.TimelineInfo> getUserDeviceClipsTimelineInfo(){
        return list;
    }

    public UserDeviceClipsResponse.Body getUserDeviceClipsResponse(){
        return bodyss;
    }

}
