/*
 * Converts the push duration response, a list of per-device entries, into DevPushDuration objects
 * that each hold a device id and a duration. The constructor only passes the response to the base
 * class and does not call createBy itself. The list therefore comes from whichever createBy call
 * ran last.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetPushDurationResponse;

import java.util.ArrayList;
import java.util.List;

public class GetPushDurationResult extends PlatformApiResult<GetPushDurationResponse> {

    public GetPushDurationResult(GetPushDurationResponse response) {
        super(response);
    }

    public List<DevPushDuration> getDevPushDurations() {
        return devPushDurations;
    }

    List<DevPushDuration> devPushDurations;

    @Override
    public void createBy(GetPushDurationResponse response) {
        // A fresh list is made on each call, so a null body yields an empty list rather than null.
        // A second call replaces the earlier results.
        devPushDurations = new ArrayList<>();
        List<GetPushDurationResponse.Body> body = response.body;
        if (body != null) {
            for (GetPushDurationResponse.Body i : body) {
                DevPushDuration pushDuration = new DevPushDuration();
                pushDuration.setDevId(i.device_id);
                pushDuration.setPushDuration(i.push_duration);
                devPushDurations.add(pushDuration);
            }
        }
    }


    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing
     * GetPushDurationResult.
     */
    public class DevPushDuration {
        //设备 ID
        private String devId;
        //静默时间
        private int pushDuration;

        public String getDevId() {
            return devId;
        }

        public int getPushDuration() {
            return pushDuration;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setPushDuration(int pushDuration) {
            this.pushDuration = pushDuration;
        }

    }
}
