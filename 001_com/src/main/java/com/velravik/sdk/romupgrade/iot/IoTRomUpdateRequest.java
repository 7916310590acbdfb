package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class IoTRomUpdateRequest extends V5BaseRequest {

    Body body = new Body();

    public IoTRomUpdateRequest(int seq, String device_id, boolean update_rom, String rom_version, boolean update_wfi, String wfi_version) {
        super("IoTRomUpdate", seq);
        body.device_id = device_id;
        body.update_rom = update_rom;
        body.rom_version = rom_version;
        body.update_wfi = update_wfi;
        body.wfi_version = wfi_version;
    }

    class Body {
        String device_id;
        boolean update_rom;
        String rom_version;
        boolean update_wfi;
        String wfi_version;
    }
}
