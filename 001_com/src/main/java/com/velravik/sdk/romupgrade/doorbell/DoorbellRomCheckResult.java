/*
 * Turns a firmware check reply into RomCheckEntity objects, one per device body, and writes that
 * list into the shared DeviceCache. The constructor calls createBy right after the base
 * constructor, so the list and the cache are filled as soon as the object exists.
 */
package com.velravik.sdk.romupgrade.doorbell;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import java.util.ArrayList;
import java.util.List;

public class DoorbellRomCheckResult extends PlatformApiResult<DoorbellRomCheckResponse> {
    public DoorbellRomCheckResult(DoorbellRomCheckResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Stays null when the reply had no body list; otherwise it holds one entity per body, in reply
     * order.
     */
    private List<RomCheckEntity> infoList;

    @Override
    public void createBy(DoorbellRomCheckResponse response) {
        if (response.body != null) {
            infoList = new ArrayList<>();
            for (DoorbellRomCheckResponse.Body body : response.body) {
                RomCheckEntity entity = new RomCheckEntity();
                entity.deviceId = body.device_id;
                entity.deviceRomStatus = RomStatus.getStatus(body.fw_status);
                entity.deviceRomCurVer = body.fw_cur_ver;
                entity.deviceRomNewVer = body.fw_new_ver;
                entity.deviceRomTime = body.fw_create_time;
                entity.deviceRomChangeLog = body.fw_change_log;
                // The cast drops the fraction, so 99.7 becomes 99.
                entity.fwDwonloadPercent = (int) body.fw_download_percent;
                entity.fwUpdatePercent = body.fw_update_percent;
                entity.fwErrorCode = body.fw_update_error_code;
                infoList.add(entity);
            }

            // Runs whenever a body list arrived, even an empty one.
            DeviceCache.getInstance().updateRomState(infoList);
        }
    }

    /**
     * Returns null when the reply had no body list.
     */
    public List<RomCheckEntity> getResult() {
        return infoList;
    }
}
