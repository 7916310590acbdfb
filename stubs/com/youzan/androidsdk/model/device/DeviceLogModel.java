/* Stand-in for the Youzan mall SDK's DeviceLogModel (vendor, not served on Maven Central): the
 * device id and first-start time the SDK logs with. */
package com.youzan.androidsdk.model.device;

public class DeviceLogModel {
    private String uuid;
    private String ftTime;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFtTime() {
        return ftTime;
    }

    public void setFtTime(String ftTime) {
        this.ftTime = ftTime;
    }
}
