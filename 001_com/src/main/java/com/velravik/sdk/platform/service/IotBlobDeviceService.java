/*
 * Sends the device's blob data requests: custom property values and panorama images, read and
 * written. Each public method builds a request object from its arguments and gets an Observable
 * for it from a newly created IotBlobServiceInterface proxy. It then hands both to an anonymous
 * PlatformObservableWrapper subclass and returns what that wrapper's get() gives back. The only
 * state is the lazily created singleton returned by getService, and the methods can be called in
 * any order.
 */
package com.velravik.sdk.platform.service;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.IotBlobServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;
import com.velravik.sdk.platform.entity.v5.UploadPanoramaBean;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDevicePanoramaRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDevicePanoramaV2Request;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePanoramaRequest;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePanoramaV2Request;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaV2Response;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaV2Response;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCustomDataResult;
import com.velravik.sdk.platform.result.iotdevice.GetDevicePanoramaResult;
import com.velravik.sdk.platform.result.iotdevice.GetDevicePanoramaV2Result;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceCustomDataResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePanoramaResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePanoramaV2Result;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * IOT Blob数据操作
 */
public class IotBlobDeviceService extends ModuleService {

    private static final String TAG = "IotBlobDeviceService";

    /**
     * The single instance handed out by getService; it stays null until the first call to
     * getService.
     */
    private static IotBlobDeviceService mIotBlobDeviceService;

    private IotBlobDeviceService() {
    }

    /**
     * Uses double-checked creation: the unlocked null test skips the lock once the instance
     * exists, and the second test under the class lock stops two threads that both saw null from
     * each building an instance.
     */
    public static IotBlobDeviceService getService() {
        if (null == mIotBlobDeviceService) {
            synchronized (IotBlobDeviceService.class) {
                if (null == mIotBlobDeviceService) {
                    mIotBlobDeviceService = new IotBlobDeviceService();
                }
            }
        }
        return mIotBlobDeviceService;
    }

    /**
     * Builds a fresh IotBlobServiceInterface proxy through ApiServiceFactory on every call, so no
     * proxy is kept between requests and each public method gets its own.
     */
    private IotBlobServiceInterface getRx3Service() {
        return new ApiServiceFactory<>(IotBlobServiceInterface.class).createRxService();
    }

    /**
     * 获取设备Blob自定义数据
     *
     * @param userId   操作用户标志
     * @param deviceId 设备唯一标志
     * @param propType 获取的属性项
     */
    public Observable<GetDeviceCustomDataResult> getDeviceCustomData(int userId, String deviceId, PropertyType propType) {
        // propType is turned into its raw value with getTypeValue here; a null propType throws a
        // NullPointerException at this point, before any request or Observable exists.
        GetDeviceCustomDataRequest request = new GetDeviceCustomDataRequest(
                userId,
                deviceId,
                propType.getTypeValue());
        Observable<GetDeviceCustomDataResponse> observable = getRx3Service().getDeviceCustomData(request);
        // The empty braces make an anonymous subclass, so the two type arguments stay in the
        // class's generic superclass at runtime, where reflection can read them; a plain new
        // without the braces would lose them to erasure.
        return new PlatformObservableWrapper<GetDeviceCustomDataResponse, GetDeviceCustomDataResult>(observable, request, true) {
        }.get();
    }

    /**
     * 获取设备全景图
     *
     * @param userId   操作用户标志
     * @param deviceId 设备唯一标志
     */
    public Observable<GetDevicePanoramaResult> getDevicePanorama(int userId, String deviceId) {
        GetDevicePanoramaRequest request = new GetDevicePanoramaRequest(
                userId,
                deviceId);
        Observable<GetDevicePanoramaResponse> observable = getRx3Service().getDevicePanorama(request);
        return new PlatformObservableWrapper<GetDevicePanoramaResponse, GetDevicePanoramaResult>(observable, request, true) {
        }.get();
    }

    /**
     * 获取设备全景图 V2
     *
     * @param userId   操作用户标志
     * @param deviceId 设备唯一标志
     */
    public Observable<GetDevicePanoramaV2Result> getDevicePanoramaV2(int userId, String deviceId) {
        // Takes the same two arguments as getDevicePanorama but goes through its own V2 request,
        // interface method and result types.
        GetDevicePanoramaV2Request request = new GetDevicePanoramaV2Request(
                userId,
                deviceId);
        Observable<GetDevicePanoramaV2Response> observable = getRx3Service().getDevicePanoramaV2(request);
        return new PlatformObservableWrapper<GetDevicePanoramaV2Response, GetDevicePanoramaV2Result>(observable, request, true) {
        }.get();
    }

    /**
     * 设置设备Blob自定义数据
     *
     * @param userId   操作用户标志
     * @param deviceId 设备唯一标志
     * @param propType 指定属性项
     * @param propVal  指定属性值
     */
    public Observable<SetDeviceCustomDataResult> setDeviceCustomData(int userId, String deviceId, PropertyType propType, String propVal) {
        // As in getDeviceCustomData, propType is reduced to its type value, while propVal is
        // passed through unchanged as the value to set.
        SetDeviceCustomDataRequest request = new SetDeviceCustomDataRequest(
                userId,
                deviceId,
                propType.getTypeValue(),
                propVal);
        Observable<SetDeviceCustomDataResponse> observable = getRx3Service().setDeviceCustomData(request);
        return new PlatformObservableWrapper<SetDeviceCustomDataResponse, SetDeviceCustomDataResult>(observable, request, true) {
        }.get();
    }

    /**
     * 上传设备全景图
     *
     * @param userId     操作用户标志
     * @param deviceId   设备唯一标志
     * @param panoramaId 待上传全景图id
     * @param panoramaData 待上传全景图数据
     */
    public Observable<UploadDevicePanoramaResult> uploadDevicePanorama(int userId, String deviceId, String panoramaId, String panoramaData) {
        // panoramaId and panoramaData go into the request exactly as given; nothing is checked or
        // encoded here.
        UploadDevicePanoramaRequest request = new UploadDevicePanoramaRequest(
                userId,
                deviceId,
                panoramaId,
                panoramaData);
        Observable<UploadDevicePanoramaResponse> observable = getRx3Service().uploadDevicePanorama(request);
        return new PlatformObservableWrapper<UploadDevicePanoramaResponse, UploadDevicePanoramaResult>(observable, request, true) {
        }.get();
    }

    /**
     * 上传设备全景图 V2
     *
     * @param userId   操作用户标志
     * @param panoramaBeans 待上传全景图数据
     * @param deviceId 设备唯一标志
     */
    public Observable<UploadDevicePanoramaV2Result> uploadDevicePanoramaV2(int userId, List<UploadPanoramaBean> panoramaBeans, String deviceId) {
        // The constructor receives the arguments in this method's own order, with the bean list
        // before deviceId, unlike the V1 upload, where deviceId comes second.
        UploadDevicePanoramaV2Request request = new UploadDevicePanoramaV2Request(
                userId,
                panoramaBeans,
                deviceId);
        Observable<UploadDevicePanoramaV2Response> observable = getRx3Service().uploadDevicePanoramaV2(request);
        return new PlatformObservableWrapper<UploadDevicePanoramaV2Response, UploadDevicePanoramaV2Result>(observable, request, true) {
        }.get();
    }
}
