/*
 * Gson model for an event sent from web content: an event name plus an Options block with a device
 * id, time range, limit and status. The EVENT_ constants are known values for the event field.
 * Both toString methods build a JSON-like string by hand, with the Options text nested inside the
 * outer object.
 */
package com.garviza.common.activity.web.beans;

import com.google.gson.annotations.SerializedName;

public class WebEvent {
    /**
     * Known values for the event field, as they appear in the event JSON.
     */
    public static final String EVENT_ADOPT_ATTRCVRS = "AdoptAttrCvrs";
    public static final String EVENT_DELETE_DEVICE_MESSAGE = "DelDevMsgsByTime";
    public static final String EVENT_REMOVE_CLOUD_VIDEO = "RemoveCloudVideo";
    public static final String EVENT_SET_CVR_UPLOAD_STATUS = "SetCvrsUploadStatus";
    @SerializedName("event")
    String event;
    @SerializedName("options")
    Options options;

    /**
     * A non-static inner class, so each Options instance belongs to an enclosing WebEvent; its
     * fields map to snake_case JSON keys through SerializedName.
     */
    public class Options {
        @SerializedName("device_id")
        String deviceId;
        @SerializedName("end_time")
        long endTime;
        @SerializedName("limit")
        int limit;
        @SerializedName("start_time")
        long startTime;
        @SerializedName("status")
        String status;

        /**
         * Writes camelCase keys rather than the snake_case serialized names, so this text differs
         * from the JSON Gson reads. A null deviceId or status appears as the quoted word null.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"deviceId\":\"");
            sb.append(this.deviceId);
            sb.append("\",\"startTime\":");
            sb.append(this.startTime);
            sb.append(",\"endTime\":");
            sb.append(this.endTime);
            sb.append(",\"limit\":");
            sb.append(this.limit);
            sb.append(",\"status\":\"");
            sb.append(this.status);
            sb.append("\"}");
            return sb.toString();
        }

        public String getDeviceId() {
            return this.deviceId;
        }

        public long getEndTime() {
            return this.endTime;
        }

        public int getLimit() {
            return this.limit;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public String getStatus() {
            return this.status;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"event\":\"");
        sb.append(this.event);
        sb.append("\",\"options\":");
        // Appends the options through its toString; a null options writes the bare word null in
        // place of the nested object.
        sb.append(this.options);
        sb.append("}");
        return sb.toString();
    }

    public String getEvent() {
        return this.event;
    }

    public Options getOptions() {
        return this.options;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setOptions(Options options) {
        this.options = options;
    }
}
