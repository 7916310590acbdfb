/*
 * Turns a user's device list response into parallel views keyed by device id and syncs the shared
 * DeviceCache along the way. createBy first drops cached devices that this response no longer
 * lists. It then refreshes the cache from each entry and reads the cached Device back, so the
 * returned Device objects are the cache's own instances. The device list and id list follow the
 * response order.
 */
package com.velravik.sdk.platform.result.device;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.bean.IdleLiveLimitStrategy;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetDeviceListResult extends PlatformApiResult<UserDeviceListResponse> {

    private static final String TAG = "GetDeviceListResult";
    private List<Device> mDeviceList;
    private List<String> idList;
    private Map<String,List<IdleLiveLimitStrategy>> deviceLiveTypeMap;

    public List<String> getDeviceIds() {
        return idList;
    }
    public GetDeviceListResult(UserDeviceListResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDeviceListResponse response) {
        // Fresh collections are built on each call, so calling createBy again replaces the earlier
        // result instead of appending to it.
        mDeviceList = new ArrayList<>(response.body.size());
        idList = new ArrayList<>(response.body.size());
        deviceLiveTypeMap = new HashMap<>(response.body.size());
        Log.d(TAG,"createdBy removeDeleteDevice");
        // Stale devices are removed before the loop refreshes the rest, so the cache ends up
        // holding exactly what this response supplies.
        DeviceCache.getInstance().removeDeleteDevice(response.body);
        for(UserDeviceListResponse.DeviceInfo di : response.body){
            DeviceCache.getInstance().updateDevice(di);
            mDeviceList.add(DeviceCache.getInstance().getDevice(di.device_id));
            idList.add(di.device_id);
            // A repeated device id overwrites its earlier map entry, while both lists keep every
            // occurrence.
            deviceLiveTypeMap.put(di.device_id,di.idle_detect_pop_up_config);
        }
    }

    public List<Device> getDeviceList() {
        return mDeviceList;
    }

    /**
     * Idle detection pop-up configuration per device id.
     */
    public Map<String,List<IdleLiveLimitStrategy>> getDeviceLiveTypes() {
        return deviceLiveTypeMap;
    }
}
