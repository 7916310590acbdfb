/*
 * Carries out each infrared operation through a platform service call, turns the result into an
 * RxJava 1 observable, and handles it on the Android main thread. Every success is reported to the
 * one IRView given to the constructor, and every failure goes to its onError with no detail. Two
 * operations start more work. Listing sub-devices then asks for extended custom data for each
 * cached sub-device. Adding a sub-device then writes the supplied data as that device's extended
 * custom data. The returned subscriptions are not stored.
 */
package com.belvilix.player.edition1.ir.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.iotdevice.EditInfraredDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCustomDataResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubAddDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubDelDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubListDevicesResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceCustomDataResult;
import com.velravik.sdk.platform.service.IotBlobDeviceService;
import com.belvilix.player.edition1.ir.view.IRView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class IRPresenterImpl implements IRPresenter{

    /**
     * Receives every callback from this presenter; it is set once in the constructor.
     */
    private IRView irView;


    public IRPresenterImpl(IRView irView) {
        this.irView = irView;
    }

    @Override
    public void getInfraredSubDevicesList(int requestId, final String hubDeviceId) {
        // The result object is ignored; on success, the sub-device list given to the view is read
        // from DeviceCache by hub id.
        RxBridge.toV1(Velravik.get().getIotDeviceService()
                .listInfraredSubDevices(requestId, hubDeviceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<InfraredHubListDevicesResult>() {
                    @Override
                    public void call(InfraredHubListDevicesResult result) {
                        List<Device> deviceList = DeviceCache.getInstance().getSubDeviceList(hubDeviceId);
                        irView.onGetInfraredSubDevicesList(deviceList);
                        // The cache is read again after the view has its list, and each sub-device
                        // found starts a custom-data request with task id 1 and EXTEND_DATA. With
                        // three sub-devices, the view gets one list callback and then up to three
                        // onGetIrDevCustomData callbacks, each arriving separately.
                        List<Device> deviceList2 = DeviceCache.getInstance().getSubDeviceList(hubDeviceId);
                        for(Device device : deviceList2)
                            getIRDeviceCustomData(1, device.getDeviceId(), PropertyType.EXTEND_DATA);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed listing reaches the view as a bare onError, and no per-device
                        // requests are made.
                        irView.onError();
                    }
                });
    }


    @Override
    public void editInfraredDeviceName(int requestId, String hubDeviceId, String subDeviceId, String subDeviceName) {
        // Renaming only signals completion; the new name is not passed back to the view.
        RxBridge.toV1(Velravik.get().getIotDeviceService().editInfraredDevice(requestId, hubDeviceId, subDeviceId, subDeviceName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EditInfraredDeviceResult>() {
                    @Override
                    public void call(EditInfraredDeviceResult result) {
                        irView.onEditIRDevName();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        irView.onError();
                        //编辑失败
                    }
                });
    }

    @Override
    public void addInfraredSubDevice(int taskID, String deviceId, String subDeviceName, ProductType productInfoDoorBell, final String data) {
        // productInfoDoorBell is sent as the product type of the new sub-device; data is not part
        // of the add request itself.
        RxBridge.toV1(Velravik.get().getIotDeviceService().addInfraredSubDevice(taskID, deviceId, subDeviceName, productInfoDoorBell))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<InfraredHubAddDeviceResult>() {
                    @Override
                    public void call(InfraredHubAddDeviceResult addDevResult) {
                        // The view learns of the new sub-device before its custom data is written,
                        // so a failed write arrives later as a separate onError.
                        irView.onAddIRDev(addDevResult.getSubDeviceId(),data);

                        /*添加成功后立即设置自定义属性*/
                        setIRDeviceCustomData(taskID, addDevResult.getSubDeviceId(), PropertyType.EXTEND_DATA,data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        irView.onError();

                    }
                });

    }

    @Override
    public void getIRDeviceCustomData(int requestId, final String deviceID, PropertyType customdata) {
        // Custom data is read through IotBlobDeviceService, not through the IoT device service
        // used by the hub operations.
        RxBridge.toV1(IotBlobDeviceService.getService()
                .getDeviceCustomData(requestId, deviceID, customdata))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceCustomDataResult>() {
                    @Override
                    public void call(GetDeviceCustomDataResult result) {
                        // deviceID is captured from the request, so the view can match each
                        // answer, such as those started by the listing loop, to its device.
                        irView.onGetIrDevCustomData(deviceID, result.data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        irView.onError();

                    }
                });
    }

    @Override
    public void setIRDeviceCustomData(int requestId, String deviceId, PropertyType customdata, String subDeviceCustomData) {
        // Completion is reported without the device id or data, so the view cannot tell which of
        // several pending writes finished.
        RxBridge.toV1(IotBlobDeviceService.getService()
                .setDeviceCustomData(requestId, deviceId, customdata, subDeviceCustomData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDeviceCustomDataResult>() {
                    @Override
                    public void call(SetDeviceCustomDataResult result) {
                        irView.onSetIrDevCustomData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        irView.onError();
                    }
                });
    }

    @Override
    public void deleteIRdevice(int requestId, String hubDeviceId, String subDeviceId, String irDeviceId) {
        // The fourth argument, named koucode in the interface, is passed to the service together
        // with the hub and sub-device ids.
        RxBridge.toV1(Velravik.get().getIotDeviceService()
                .deleteInfraredDevice(requestId, hubDeviceId, subDeviceId, irDeviceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<InfraredHubDelDeviceResult>() {
                    @Override
                    public void call(InfraredHubDelDeviceResult result) {
                        irView.onDeleteIRdev();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        irView.onError();
                    }
                });
    }
}
