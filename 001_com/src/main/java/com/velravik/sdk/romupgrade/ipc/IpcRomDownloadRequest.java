package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class IpcRomDownloadRequest extends V5BaseRequest {

    Body body = new Body();

    public IpcRomDownloadRequest(int clientId, String deviceId, String romVersion, boolean forceDownload) {
        super("IpcRomDownload", clientId);
        body.device_id = deviceId;
        body.rom_version = romVersion;
        body.force_download = forceDownload;
    }

    class Body {
        String device_id;
        String rom_version;
        boolean force_download;
    }
}
