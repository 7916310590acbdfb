/*
 * View contract for device list results: a loaded page of plug devices, the same data plus a
 * presenter and a share-page flag when a device is added, and an error carrying the page index, a
 * description and the main account.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;

import java.util.List;

public interface DeviceListView extends BaseDeviceView {
    void onDevicesLoaded(int nPageIndex, String strRetDesc, String sDataTimestamp, 
                            String mac, String extId, List<PlugDevInfo> aDevices, 
                            boolean bLastPage, boolean bIsCleared);
    
    void onDeviceAdded(DeviceCallbacks.ExtendedEventListener presenter, int nPageIndex,
                            String strRetDesc, String sDataTimestamp, String mac, String extId, 
                            List<PlugDevInfo> aDevices, boolean bLastPage, boolean bIsCleared, boolean bSharePage);
    
    void onDeviceError(int nPageIndex, String strRetDesc, String mainAccount);
}
