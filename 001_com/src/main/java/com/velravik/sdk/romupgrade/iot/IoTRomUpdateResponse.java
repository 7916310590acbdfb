package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.BaseResponse;

public class IoTRomUpdateResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String device_id;
        public int update_rom_result;
        public int update_wfi_result;
    }
}
