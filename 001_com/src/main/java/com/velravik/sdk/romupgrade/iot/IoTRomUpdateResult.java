/*
 * Reads the device id and two result codes from an IoT update reply. Each code becomes a boolean,
 * where 0 counts as success and any other value as failure.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class IoTRomUpdateResult extends PlatformApiResult<IoTRomUpdateResponse> {

    private String deviceId;
    private boolean sendRomUpdateStatus;
    private boolean sendWifiUpdateStatus;

    public IoTRomUpdateResult(IoTRomUpdateResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(IoTRomUpdateResponse response) {
        // createBy runs from the constructor and reads response.body with no null check, so the
        // reply must carry a body.
        IoTRomUpdateResponse.Body body = response.body;
        deviceId = body.device_id;
        sendWifiUpdateStatus = body.update_wfi_result == 0; //0 表示 True
        sendRomUpdateStatus = body.update_rom_result == 0;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean getRomUpdateSendStatus() {
        return sendRomUpdateStatus;
    }

    public boolean getWifiUpdateSendStatus() {
        return sendWifiUpdateStatus;
    }
}
