/*
 * Builds the "DownloadFw" request for one doorbell device. The base class gets the command name
 * and sequence number, and the body carries the device id, the target firmware version and the
 * firmware type, passed on unchecked.
 */
package com.velravik.sdk.romupgrade.doorbell;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class DoorbellRomDownloadRequest extends V4BaseRequest {

    public DoorbellRomDownloadRequest(int seq, String device_id, String new_fw_ver, int fw_type) {
        super("DownloadFw", seq);
        body.device_id = device_id;
        body.new_fw_ver = new_fw_ver;
        body.fw_type = fw_type;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body = new Body();

    public class Body {
        public String device_id;
        public String new_fw_ver;
        public int fw_type;
    }
}
