package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;

import java.util.List;

public class RomCheckResult extends PlatformApiResult<RomCheckResponse> {

    private List<RomCheckEntity> romCheckResult;

    public RomCheckResult(RomCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(RomCheckResponse response) {
        if (response.body != null) {
            romCheckResult = response.body.rom_check_result;
        }
    }

    public List<RomCheckEntity> getRomCheckResult() {
        return romCheckResult;
    }
}
