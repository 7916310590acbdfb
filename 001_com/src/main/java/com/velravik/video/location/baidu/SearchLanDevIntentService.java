/*
 * Runs a one-second local network device search on the IntentService worker thread, then counts
 * the found devices that are in the device cache and belong to the current user. The search is
 * started, the thread sleeps one second, and the search is stopped in a finally block, so it stops
 * even if the sleep is interrupted. The found entries are read afterwards from the shared
 * DevInfoEntityCache singleton and matched by device id against DeviceCache.
 */
package com.velravik.video.location.baidu;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.adddevice.presenter.SearchDevPresenterImpl;
import com.velravik.video.adddevice.util.DevInfoEntityCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 对局域网设备进行搜索的intentservice
 */

public class SearchLanDevIntentService extends IntentService {

   private SearchDevPresenterImpl impl;

    public SearchLanDevIntentService() {
        super("SearchLanDevIntentService");
    }

    /**
     * IntentService queues repeated starts and handles them one at a time on its worker thread.
     */
    public static void startService(Context context){
        context.startService(new Intent(context,SearchLanDevIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //1.start search...
        impl = new SearchDevPresenterImpl();
        impl.startSearchDevice();

        try {
            // This wait is the search window; found devices are read only after it ends.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupt cuts the window short; the stop still runs in the finally block.
            e.printStackTrace();
        }finally {
            //stopsearch...
            impl.stopSearchDevice();
        }

        List<DeviceInfoEntity> deviceInfoEntityList = DevInfoEntityCache.getInstance().getDeviceInfoEntityList();
        int lanDeviceCount = 0;
        if (deviceInfoEntityList!=null&&deviceInfoEntityList.size()>0) {

            List<String> lanDeviceList = new ArrayList();

            for (DeviceInfoEntity entity: deviceInfoEntityList) {
                // An entry whose id is not in DeviceCache is skipped, not counted.
                Device device = DeviceCache.getInstance().getDevice(entity.getDeviceId());
                if (device==null){
                    continue;
                }
                boolean myDevice = DeviceHelper.isMyDevice(device);
                if (myDevice) {
                    lanDeviceList.add(device.getDeviceId());
                }
            }

            // Stays 0 when the found list is null or empty.
            lanDeviceCount = lanDeviceList.size();
        }

    }

}
