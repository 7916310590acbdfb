/*
 * Implements IRPresenter by sending each call to a platform service as an RxJava stream, moving
 * results onto the Android main thread and reporting them to the IRView given at construction. Two
 * methods chain further calls. Adding a sub-device then stores its custom data. Listing
 * sub-devices then fetches custom data for each cached sub-device. Every error path calls the same
 * onError, so the view cannot tell which step or which device failed.
 */
package com.velravik.video.player.edition1.ir.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.LanDevice;
import com.velravik.sdk.platform.result.iotdevice.EditInfraredDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCustomDataResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubAddDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubDelDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubListDevicesResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceCustomDataResult;
import com.velravik.sdk.platform.service.IotBlobDeviceService;
import com.velravik.video.player.edition1.ir.view.IRView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * 红外设备控制类
 */
public class IRPresenterImpl  implements IRPresenter {
    /**
     * Receives every outcome; because of observeOn, all of these callbacks run on the main thread,
     * so the view may update UI directly.
     */
    private IRView irView;

    public IRPresenterImpl(IRView view){
        this.irView = view;
    }

    @Override
    public void addInfraredSubDevice(int requestId, String hubDeviceId, String irCode, ProductType productType, String data) {
        // The data argument is not sent with the add request; it is stored only afterwards, once
        // the hub returns the new sub-device ID.
        Velravik.get().getIotDeviceService()
                .addInfraredSubDevice(requestId, hubDeviceId,irCode, productType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InfraredHubAddDeviceResult>() {
                    @Override
                    public void accept(InfraredHubAddDeviceResult addInfraredSubDeviceResult) {
                        // The view hears about the new sub-device before its custom data is saved;
                        // a later onSetIrDevCustomData or onError reports how that second call
                        // went.
                        irView.onAddIRDev(addInfraredSubDeviceResult.getSubDeviceId(),data);
                        // Reuses the same requestId for the follow-up write, which stores data as
                        // EXTEND_DATA against the returned sub-device ID.
                        setIRDeviceCustomData(requestId, addInfraredSubDeviceResult.getSubDeviceId(),
                                PropertyType.EXTEND_DATA, data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only failures of the add itself land here; failures of the chained write
                        // go through setIRDeviceCustomData's own error handler.
                        irView.onError();
                    }
                });
    }

    @Override
    public void deleteIRdevice(int requestId, String hubDeviceId, String subDeviceId, String irCode) {
        Velravik.get().getIotDeviceService()
                .deleteInfraredDevice(requestId, hubDeviceId,subDeviceId,irCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InfraredHubDelDeviceResult>() {
                               @Override
                               public void accept(InfraredHubDelDeviceResult infraredHubDelDeviceResult) {
                                   irView.onDeleteIRdev();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   irView.onError();
                               }
                           }
                );
    }

    @Override
    public void editInfraredDeviceName(int requestId, String hubDeviceId, String subDeviceId, String name) {
        Velravik.get().getIotDeviceService()
                .editInfraredDevice(requestId, hubDeviceId,subDeviceId, name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EditInfraredDeviceResult>() {
                               @Override
                               public void accept(EditInfraredDeviceResult deviceResult) {
                                   irView.onEditIRDevName();

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   irView.onError();
                               }
                           }
                );
    }

    @Override
    public void getIRDeviceCustomData(int requestId, String deviceId, PropertyType propertyType) {
        IotBlobDeviceService.getService()
                .getDeviceCustomData(requestId, deviceId, propertyType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDeviceCustomDataResult>() {
                               @Override
                               public void accept(GetDeviceCustomDataResult getDeviceCustomDataResult) {
                                   // deviceId is passed back with the data so the view can match
                                   // replies, since a list call can leave several of these reads
                                   // in flight at once.
                                   irView.onGetIrDevCustomData(deviceId,getDeviceCustomDataResult.data);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   irView.onError();
                               }
                           }
                );
    }

    @Override
    public void getInfraredSubDevicesList(int requestId, String hubDeviceId) {
        Velravik.get().getIotDeviceService()
                .listInfraredSubDevices(requestId,hubDeviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InfraredHubListDevicesResult>() {
                               @Override
                               public void accept(InfraredHubListDevicesResult result) {
                                   // The result object is not read; the sub-devices come from
                                   // DeviceCache for this hub, and the view receives that list
                                   // before any custom data is fetched.
                                   irView.onGetInfraredSubDevicesList(DeviceCache.getInstance().getSubDeviceList(hubDeviceId));
                                   // 遍历查询每个IR子设备的云端存储信息
                                   List<Device> slist = DeviceCache.getInstance().getSubDeviceList(hubDeviceId);
                                   for(Device device : slist){
                                       // Each cached sub-device must be a LanDevice, or this cast
                                       // throws ClassCastException, which RxJava routes to the
                                       // error consumer below and so to irView.onError.
                                       LanDevice lanDevice = (LanDevice) device ;
                                       // Uses a fixed requestId of 1 rather than the caller's;
                                       // each reply arrives separately through
                                       // onGetIrDevCustomData, one per sub-device, in no order
                                       // this code promises.
                                       getIRDeviceCustomData(1,lanDevice.getDeviceId(),PropertyType.EXTEND_DATA);
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   irView.onError();
                               }
                           }
                );
    }

    /**
     * Success is reported with no arguments, so when several writes overlap the view cannot tell
     * which device or value was stored.
     */
    @Override
    public void setIRDeviceCustomData(int requestId, String deviceId, PropertyType propertyType, String customData) {
        // This uses IotBlobDeviceService, unlike the add, delete, edit and list calls, which go
        // through Velravik's IoT device service.
        IotBlobDeviceService.getService()
                .setDeviceCustomData(requestId, deviceId, propertyType,customData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetDeviceCustomDataResult>() {
                               @Override
                               public void accept(SetDeviceCustomDataResult result) {
                                   irView.onSetIrDevCustomData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) {
                                   irView.onError();
                               }
                           }
                );
    }
}
