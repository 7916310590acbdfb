/*
 * Package-private holder describing one trial offer entry in GetCvrsInfoResponse.
 */
package com.velravik.sdk.platform.response.cloud;

class TrialList {
    public int service_id;
    public int video_cover_days;
    public int trial_duration;
    public String trial_duration_unit;
    public int service_mode;
}
