/*
 * Package-private holder for one trial offer, filled field by field from the reply.
 */
package com.velravik.sdk.platform.response.cloud;

class TrialList {
    public int service_mode;
    public int service_id;
    public int video_cover_days;
    public int trial_duration;
    public String trial_duration_unit;

    /**
     * The explicit no-argument constructor lets the parser create instances.
     */
    public TrialList() {}
}
