/*
 * Supplies devices and plugin update info for the main list, mostly by delegating to MainUtil and
 * platform services. The local and remote device methods both end in MainUtil.getSameTypeDevices;
 * the remote one first waits for a device-list request to emit. checkPluginUpdate asks the local
 * plugin manager before making any network call.
 */
package com.velravik.video.mainpage.devicelist.model;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.libreplugin.IpcActManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.v5.PluginUpdateCheckResult;
import com.velravik.sdk.platform.service.PluginService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.utils.AppUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.mainpage.util.SpUtil;
import com.velravik.video.util.UpdateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MainListModelImpl implements MainListModel{

    @Override
    public Observable<List<Device>> getDevicesByProductType(ProductType type) {
        List<Device> devices = MainUtil.getSameTypeDevices(type);
        // A null result becomes an empty list, so subscribers always get a list they can test with
        // isEmpty.
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return Observable.just(devices);
    }


    @Override
    public Observable<List<Device>> getDevicesByProductTypeRemote(final ProductType type) {
        return RxBridge.toV1(Velravik.get().getPlatformDeviceService().getDeviceList(812, 1, Integer.MAX_VALUE))
                .flatMap(new Func1<GetDeviceListResult, Observable<List<Device>>>() {
                    @Override
                    public Observable<List<Device>> call(GetDeviceListResult getDeviceListResult) {
                        // The fetched result is not read. Once the request emits, the list is
                        // filtered again through MainUtil, and unlike the local method a null is
                        // passed on unchanged.
                        return Observable.just(MainUtil.getSameTypeDevices(type));
                    }
                });
    }

    @Override
    public Observable<UpdateInfo> checkPluginUpdate(Device device, int pluginType, int pluginSubType) {
        String terminalDeviceId = SpUtil.get("terminal_device_id", "");
        int versionCode = AppUtil.getAppVersionCode(HQApplication.get());
        String lang = UpdateUtils.getSystemLanguage(HQApplication.get());
        String ipcTypeIdentify = DeviceHelper.getPluginName(device);
        Log.i("checkPluginUpdate", " pluginName =  " + ipcTypeIdentify);
        HashMap<Integer, Object> resultMap = IpcActManager.isFindPluginInfo(ipcTypeIdentify, SpUtil.get("app_last_vession_code", 0), pluginType, pluginSubType, "play64");
        // resultMap is read as Booleans at keys 0 and 1 and as a version value at key 2; because
        // of unboxing, keys 0 and 1 must be present.
        if ((Boolean)resultMap.get(1)) {
            // When key 1 is true, the stored last version code is overwritten with the current app version code.
            SpUtil.put("app_last_vession_code", Integer.valueOf(versionCode));
        }
        // When key 0 is true the method emits a single null item and makes no update request.
        if ((Boolean)resultMap.get(0)) {
            return Observable.just(null);
        }
        // String concatenation turns the value into text: an Integer 3 becomes "3", and a missing
        // key becomes "null".
        String pluginVersion = "" + resultMap.get(2);
        Log.i("checkPluginUpdate", " checkPluginUpdate =  " + pluginVersion);
        return PluginService.getService().checkPluginUpdate(1005, device.getProduct_code(), pluginVersion, versionCode + "", 0, lang, terminalDeviceId)
                .flatMap(new Func1<PluginUpdateCheckResult, Observable<UpdateInfo>>() {
                    @Override
                    public Observable<UpdateInfo> call(PluginUpdateCheckResult pluginUpdateCheckResult) {
                        // Each response is reduced to its update info, which is what subscribers
                        // receive.
                        return Observable.just(pluginUpdateCheckResult.getPluginUpdateInfo());
                    }
                });
    }

    @Override
    public String getText(ProductType type) {
        return MainUtil.getCategoryNameString(type);
    }
}
