package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class IpcRomUpdateRequest extends V5BaseRequest {

    Body body = new Body();

    public IpcRomUpdateRequest(int clientId, String deviceId, int downloadProgress, boolean forceUpgrade) {
        super("IpcRomUpdate", clientId);
        body.device_id = deviceId;
        body.download_progress = downloadProgress;
        body.force_upgrade = forceUpgrade;
    }

    class Body {
        String device_id;
        int download_progress;
        boolean force_upgrade;
    }
}
