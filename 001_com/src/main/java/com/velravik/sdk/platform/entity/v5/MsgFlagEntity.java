/*
 * Carries one device's id with a list of per-day message flag entries, and prints both as
 * JSON-shaped text. Equality and hashing use only device_id, so two entries for the same device
 * compare equal whatever their lists hold, and a hash set keeps just one of them.
 */
package com.velravik.sdk.platform.entity.v5;

import java.util.List;
import java.util.Objects;

public class MsgFlagEntity {

    String device_id;
    List<MsgFlagDetail> device_msg;

    public String getDevice_id() {
        return device_id;
    }

    public List<MsgFlagDetail> getDevice_msg() {
        return device_msg;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_msg(List<MsgFlagDetail> device_msg) {
        this.device_msg = device_msg;
    }

    /**
     * One day's flag pair, a long day_time and an int status, printed as
     * {"day_time":…,"status":…}.
     */
    public static class MsgFlagDetail {

        long day_time;
        int status;

        public long getDay_time() {
            return day_time;
        }

        public int getStatus() {
            return status;
        }

        public void setDay_time(long day_time) {
            this.day_time = day_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "{" +
                    "\"day_time\":" + day_time +
                    ",\"status\":" + status +
                    '}';
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MsgFlagEntity that = (MsgFlagEntity) o;
        return Objects.equals(device_id, that.device_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(device_id);
    }

    /**
     * With an ArrayList, the list's own toString wraps each detail's text in brackets, e.g.
     * {"device_id":"d1","device_msg":[{"day_time":5,"status":1}]}; a null list prints as null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"device_id\":\"" + device_id + '\"' +
                ",\"device_msg\":" + device_msg +
                '}';
    }
}
