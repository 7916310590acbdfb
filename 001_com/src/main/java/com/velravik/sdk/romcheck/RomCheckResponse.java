package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.romupgrade.RomCheckEntity;

import java.util.List;

public class RomCheckResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<RomCheckEntity> rom_check_result;
    }
}
