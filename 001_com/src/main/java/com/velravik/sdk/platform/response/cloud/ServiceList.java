/*
 * Plain holder for one cloud service entry in GetCVRsInfoResponse's service list. There is no
 * @SerializedName, so under Gson's default naming each field must match its JSON key as written.
 * The getters and setters only copy values, but their names do not always follow the field names.
 */
package com.velravik.sdk.platform.response.cloud;

/**
 * Fields are public and also have accessors, so callers may use either. Nothing here validates
 * values.
 */
public class ServiceList {
    public int video_cover_days;
    public int playable_time_len;
    public int clips_cover_days;
    public int chan_no;
    public int cycle_num;
    public long start_time;
    /**
     * Compared elsewhere in this package as seconds.
     */
    public long expire_time;
    public String cycle_unit;
    public int service_mode;
    public int service_id;
    public int auto_pay;
    public boolean never_expires;
    public boolean is_attribute;
    public boolean is_probation;

    public int getAuto_pay() {
        return auto_pay;
    }

    public int getChan_no() {
        return chan_no;
    }

    public int getClips_cover_days() {
        return clips_cover_days;
    }

    public int getCycle_num() {
        return cycle_num;
    }

    public String getCycle_unit() {
        return cycle_unit;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public int getPlayable_time_len() {
        return playable_time_len;
    }

    /**
     * Reads service_mode, even though the name drops the underscore style of the other accessors.
     */
    public int getServiceMode() {
        return service_mode;
    }

    public int getService_id() {
        return service_id;
    }

    public long getStart_time() {
        return start_time;
    }

    /**
     * Returns video_cover_days under a camel-case name; its setter is setVideo_cover_days.
     */
    public int getVideoCoverDays() {
        return video_cover_days;
    }

    /**
     * The doubled prefix comes from adding "is" to is_attribute.
     */
    public boolean isIsAttribute() {
        return is_attribute;
    }

    public boolean isIs_probation() {
        return is_probation;
    }

    /**
     * Returns never_expires.
     */
    public boolean isNeverExpire() {
        return never_expires;
    }

    public void setAuto_pay(int auto_pay) {
        this.auto_pay = auto_pay;
    }

    public void setChan_no(int chan_no) {
        this.chan_no = chan_no;
    }

    public void setClips_cover_days(int clips_cover_days) {
        this.clips_cover_days = clips_cover_days;
    }

    public void setCycle_num(int cycle_num) {
        this.cycle_num = cycle_num;
    }

    public void setCycle_unit(String cycle_unit) {
        this.cycle_unit = cycle_unit;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setIs_attribute(boolean is_attribute) {
        this.is_attribute = is_attribute;
    }

    public void setIs_probation(boolean is_probation) {
        this.is_probation = is_probation;
    }

    public void setNever_expires(boolean never_expires) {
        this.never_expires = never_expires;
    }

    public void setPlayable_time_len(int playable_time_len) {
        this.playable_time_len = playable_time_len;
    }

    /**
     * Writes service_mode, pairing with getServiceMode rather than a setService_mode.
     */
    public void setServiceMode(int service_mode) {
        this.service_mode = service_mode;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setVideo_cover_days(int video_cover_days) {
        this.video_cover_days = video_cover_days;
    }
}
