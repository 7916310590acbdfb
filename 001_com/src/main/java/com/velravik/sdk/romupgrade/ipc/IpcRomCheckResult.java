package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class IpcRomCheckResult extends PlatformApiResult<IpcRomCheckResponse> {

    public IpcRomCheckResult(IpcRomCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(IpcRomCheckResponse response) {
    }
}
