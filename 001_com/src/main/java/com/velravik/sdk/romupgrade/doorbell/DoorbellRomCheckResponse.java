/*
 * Holds the parsed reply to a firmware check, one Body per device, with its status code, current
 * and new versions, change log, progress percentages and error code.
 */
package com.velravik.sdk.romupgrade.doorbell;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.romcheck.RomCheckResult;

import java.util.List;

public class DoorbellRomCheckResponse extends BaseResponse {
    public List<Body> body;

    @Override
    public Class<RomCheckResult> getRelateRequestClass() {
        return RomCheckResult.class;
    }

    public class Body {
        public String device_id;

        /**
         * Kept as a double here; DoorbellRomCheckResult cuts it to an int.
         */
        public double fw_download_percent;
        public String fw_change_log;
        public int fw_status;
        public int fw_update_percent;
        public long fw_create_time;

        public String fw_new_ver;
        public String fw_cur_ver;
        public int fw_update_error_code;
    }
}
