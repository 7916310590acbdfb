/*
 * Forwards IoT device operations to the platform and builds per-product function objects for a
 * device. The request methods share one pattern: build a request, get an RxJava 3 Observable from
 * a new IotDeviceServiceInterface proxy, and wrap it with an anonymous PlatformObservableWrapper
 * whose get() result is returned. deleteInfraredDevice and listInfraredSubDevices add a response
 * callback before get(): the first clears the removed device from DeviceCache and DeviceDao, the
 * second stamps the hub id onto the response. getDataStatistics converts its stream to RxJava 1
 * through RxBridge, and uploadDeviceDpsBlob uses the blob interface instead. The function getters
 * either let NotSupportFuncException through or swallow it.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.platform.api.IotBlobServiceInterface;
import com.velravik.sdk.platform.request.iotdevice.UploadDeviceDpsBlobRequest;
import com.velravik.sdk.platform.response.iotdevice.UploadDeviceDpsBlobResponse;
import com.velravik.sdk.platform.result.iotdevice.UploadDeviceDpsBlobResult;
import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.magnet.MagnetFunc;
import com.velravik.sdk.iotdevice.func.sensorbell.SensorBellFunc;
import com.velravik.sdk.iotdevice.func.smartcurtain.SmartCurtainFunc;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartlock.SmartLockFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.platform.api.IotDeviceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.iotdevice.EditInfraredDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceVisitPointRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceVisitPointRequestV2;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubAddDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubDelDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubListDevicesRequest;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceVisitPointRequest;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceVisitPointRequestV2;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePositionSnapRequest;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePositionSnapRequestV2;
import com.velravik.sdk.platform.response.iotdevice.EditInfraredDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceVisitPointResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceVisitPointResponseV2;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubAddDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubDelDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubListDevicesResponse;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceVisitPointResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePositionSnapResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePositionSnapResponseV2;
import com.velravik.sdk.platform.result.iotdevice.EditInfraredDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceVisitPointResultV2;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubAddDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubDelDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubListDevicesResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePositionSnapResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePositionSnapResultV2;
import com.velravik.sdk.platform.constant.iotdevice.QueryArgType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.request.iotdevice.GetDataStatisticsRequest;
import com.velravik.sdk.platform.response.iotdevice.GetDataStatisticsResponse;
import com.velravik.sdk.platform.result.iotdevice.GetDataStatisticsResult;
import com.velravik.sdk.rxhelper.RxBridge;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class IotDeviceService extends ModuleService {

    private static final String TAG = "IotDeviceService";

    /**
     * The lazily created singleton; null until getService first runs.
     */
    private static IotDeviceService mIotDeviceService;

    private IotDeviceService() {
    }

    /**
     * Checks for null once without the lock and once under the class lock, so concurrent first
     * calls still end up with a single stored instance.
     */
    public static IotDeviceService getService() {
        if (null == mIotDeviceService) {
            synchronized (IotDeviceService.class) {
                if (null == mIotDeviceService) {
                    mIotDeviceService = new IotDeviceService();
                }
            }
        }
        return mIotDeviceService;
    }

    /**
     * Every call creates a new IotDeviceServiceInterface proxy via ApiServiceFactory; nothing is
     * cached in a field.
     */
    private IotDeviceServiceInterface getRx3Service() {
        return new ApiServiceFactory<>(IotDeviceServiceInterface.class).createRxService();
    }

    /**
     * 爱家插座添加子设备
     *
     * @param userId        用户ID标记
     * @param hubDevId      集线设备ID
     * @param subDevName    待添加的子设备名称
     * @param subDevTypeKey 待添加的子设备类型ID
     */
    public Observable<InfraredHubAddDeviceResult> addInfraredSubDevice(int userId, String hubDevId, String subDevName, ProductType subDevTypeKey) {
        // The ProductType is reduced to its type value with getType, so a null subDevTypeKey
        // throws here before the request is built.
        InfraredHubAddDeviceRequest request = new InfraredHubAddDeviceRequest(
                userId,
                hubDevId,
                subDevName,
                subDevTypeKey.getType()
        );
        Observable<InfraredHubAddDeviceResponse> call = getRx3Service().addInfraredSubDevice(request);

        return new PlatformObservableWrapper<InfraredHubAddDeviceResponse, InfraredHubAddDeviceResult>(call, request, true) {
        }.get();
    }

    /**
     * 爱家插座删除子设备
     *
     * @param userId   用户ID标记
     * @param hubDevId 集线设备ID
     * @param devId    待删除的子设备ID
     * @param devType  待删除的子设备类型ID
     */
    public Observable<InfraredHubDelDeviceResult> deleteInfraredDevice(int userId, String hubDevId, final String devId, String devType) {
        // devId is declared final because the anonymous response callback below captures it to
        // clear local copies of the deleted device.
        InfraredHubDelDeviceRequest request = new InfraredHubDelDeviceRequest(
                userId,
                hubDevId,
                devId,
                devType
        );

        Observable<InfraredHubDelDeviceResponse> call = getRx3Service().deleteInfraredSubDevices(request);

        // The callback is registered on the wrapper before get() is called, so the returned
        // Observable comes from a wrapper that already carries the cleanup step.
        return new PlatformObservableWrapper<InfraredHubDelDeviceResponse, InfraredHubDelDeviceResult>(call, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<InfraredHubDelDeviceResponse>() {
            @Override
            public void doWithResponse(InfraredHubDelDeviceResponse response) {
                // A null response or any nonzero code leaves the cache and database untouched; on
                // code 0 the cache entry is removed first and then the database row.
                if (response != null && response.getCode() == 0) {
                    // 删除成功后清理本地缓存和数据库中的子设备
                    DeviceCache.getInstance().removeDevice(devId);
                    DeviceDao.getInstance().deleteDevice(devId);
                }
            }
        }).get();
    }

    /**
     * 爱家插座更新子设备
     *
     * @param userId     用户ID标记
     * @param hubDevId   集线设备ID
     * @param devId      子设备ID
     * @param newDevName 子设备新名称
     */
    public Observable<EditInfraredDeviceResult> editInfraredDevice(int userId, String hubDevId, String devId, String newDevName) {
        // Unlike deleteInfraredDevice, no callback is attached, so a successful rename does not
        // change DeviceCache or DeviceDao here.
        EditInfraredDeviceRequest request = new EditInfraredDeviceRequest(
                userId,
                hubDevId,
                devId,
                newDevName
        );
        Observable<EditInfraredDeviceResponse> call = getRx3Service().editInfraredSubDevice(request);

        return new PlatformObservableWrapper<EditInfraredDeviceResponse, EditInfraredDeviceResult>(call, request, true) {
        }.get();
    }

    /**
     * 查询设备设备参数
     *
     * @param userId     操作用户标志
     * @param deviceId   设备唯一标志
     * @param reportType 上报的参数类型
     */
    public Observable<GetDeviceReportDataResult> getDeviceReportData(int userId, String deviceId, String reportType) {
        // reportType is a plain string passed through as given, not an enum as in the blob
        // service's property calls.
        GetDeviceReportDataRequest request = new GetDeviceReportDataRequest(
                userId,
                deviceId,
                reportType);
        Observable<GetDeviceReportDataResponse> observable = getRx3Service().getDeviceReportData(request);
        return new PlatformObservableWrapper<GetDeviceReportDataResponse, GetDeviceReportDataResult>(observable, request, true) {
        }.get();
    }

    /**
     * Archived values of a sensor metric (count points from time on), as the RxJava 1 stream the
     * sensor screens chain on.
     */
    public rx.Observable<GetDataStatisticsResult> getDataStatistics(int userId, String deviceId, SupportControlCmd cmd,
                                                                   QueryArgType argType, long time, int count) {
        // cmd and argType are unwrapped with getCmd and getValue, so either being null throws
        // here; time and count are forwarded without range checks.
        GetDataStatisticsRequest request = new GetDataStatisticsRequest(userId, deviceId, cmd.getCmd(), argType.getValue(), time, count);
        Observable<GetDataStatisticsResponse> observable = getRx3Service().getDataStatistics(request);
        // The wrapper's RxJava 3 result is built first, and only its get() output is converted to
        // RxJava 1, so the response handling stays the same as in the other methods.
        return RxBridge.toV1(new PlatformObservableWrapper<GetDataStatisticsResponse, GetDataStatisticsResult>(observable, request, true) {
        }.get());
    }

    /**
     * Control commands of the given devices; the result stores them on the cached devices.
     */
    public Observable<GetDeviceCmdResult> getDeviceCmd(int userId, List<String> deviceIds) {
        // The deviceIds list goes into the request as passed; an empty list is not rejected here.
        GetDeviceCmdRequest request = new GetDeviceCmdRequest(userId, deviceIds);
        Observable<GetDeviceCmdResponse> observable = getRx3Service().getDeviceCmd(request);
        return new PlatformObservableWrapper<GetDeviceCmdResponse, GetDeviceCmdResult>(observable, request, true) {
        }.get();
    }

    /**
     * 获取设备访问点位
     */
    public Observable<GetDeviceVisitPointResult> getDeviceVisitPoint(String deviceId) {
        // The first constructor argument is the fixed number 1003, not a caller value; the V2
        // variant uses the same number, while the set and snapshot methods use 1002 and 1004.
        GetDeviceVisitPointRequest request = new GetDeviceVisitPointRequest(1003, deviceId);
        Observable<GetDeviceVisitPointResponse> observable = getRx3Service().getDeviceVisitPoint(request);
        return new PlatformObservableWrapper<GetDeviceVisitPointResponse, GetDeviceVisitPointResult>(observable, request, true) {
        }.get();
    }

    /**
     * 获取设备访问点位 V2
     */
    public Observable<GetDeviceVisitPointResultV2> getDeviceVisitPointV2(String deviceId) {
        GetDeviceVisitPointRequestV2 request = new GetDeviceVisitPointRequestV2(1003, deviceId);
        Observable<GetDeviceVisitPointResponseV2> observable = getRx3Service().getDeviceVisitPointV2(request);
        return new PlatformObservableWrapper<GetDeviceVisitPointResponseV2, GetDeviceVisitPointResultV2>(observable, request, true) {
        }.get();
    }

    /**
     * IOT运行命令(4G)
     *
     * @param userId  用户ID标记
     * @param devId   设备ID
     * @param cmd     待运行的指令集合。可为空。
     * @param cmdData 指令携带数据。
     * @param lParams 命令相关参数集合长整型。
     * @param dParams 命令相关参数集合双浮点型。
     * @param sParams 命令相关参数集合字符串型。
     * @param bParams 命令相关参数集合字节型。
     */
    public Observable<IotRunCmdResult> iotRunCmd(int userId, String devId, String cmd, String cmdData,
                                                 List<Long> lParams, List<Double> dParams,
                                                 List<String> sParams, List<byte[]> bParams) {
        // The eight arguments reach the constructor in the same order as this method's parameters,
        // and the four parameter lists are forwarded without checks for null or emptiness.
        IotRunCmdRequest request = new IotRunCmdRequest(
                userId,
                devId,
                cmd,
                cmdData,
                lParams,
                dParams,
                sParams,
                bParams);

        Observable<IotRunCmdResponse> observable = getRx3Service().iotRunCmd(request);
        return new PlatformObservableWrapper<IotRunCmdResponse, IotRunCmdResult>(observable, request, true) {
        }.get();
    }

    /**
     * 爱家插座的 子设备列表
     *
     * @param userId   用户ID标记
     * @param hubDevId 集线设备ID
     */
    public Observable<InfraredHubListDevicesResult> listInfraredSubDevices(final int userId, final String hubDevId) {
        // Both parameters are final so the anonymous callback can capture them; the callback only
        // uses hubDevId.
        InfraredHubListDevicesRequest request = new InfraredHubListDevicesRequest(
                userId,
                hubDevId
        );

        Observable<InfraredHubListDevicesResponse> call = getRx3Service().listInfraredSubDevices(request);

        return new PlatformObservableWrapper<InfraredHubListDevicesResponse, InfraredHubListDevicesResult>(call, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<InfraredHubListDevicesResponse>() {
            @Override
            public void doWithResponse(InfraredHubListDevicesResponse response) {
                // Writes the caller's hubDevId into the response's public hubDeviceId field, so
                // the hub id is present on the response object the wrapper receives.
                response.hubDeviceId = hubDevId;
            }
        }).get();
    }


    /**
     * 设置设备指定访问点位
     *
     * @param deviceId    设备ID
     * @param visitPoints 待设置的访问点集
     */
    public Observable<SetDeviceVisitPointResult> setDeviceVisitPoint(String deviceId, List<VisitPoint> visitPoints) {
        // The number 1002 is passed first, the same value the V2 setter uses.
        SetDeviceVisitPointRequest request = new SetDeviceVisitPointRequest(1002, deviceId, visitPoints);
        Observable<SetDeviceVisitPointResponse> observable = getRx3Service().setDeviceVisitPoint(request);
        return new PlatformObservableWrapper<SetDeviceVisitPointResponse, SetDeviceVisitPointResult>(observable, request, true) {
        }.get();
    }

    /**
     * 设置设备指定访问点位
     *
     * @param deviceId    设备ID
     * @param visitPoints 待设置的访问点集
     */
    public Observable<SetDeviceVisitPointResult> setDeviceVisitPointV2(String deviceId, List<VisitPointV2> visitPoints) {
        SetDeviceVisitPointRequestV2 request = new SetDeviceVisitPointRequestV2(1002, deviceId, visitPoints);
        // Although the request is the V2 type, the response and result types are the same as in
        // setDeviceVisitPoint, so callers handle both setters alike.
        Observable<SetDeviceVisitPointResponse> observable = getRx3Service().setDeviceVisitPointV2(request);
        return new PlatformObservableWrapper<SetDeviceVisitPointResponse, SetDeviceVisitPointResult>(observable, request, true) {
        }.get();
    }

    /**
     * 设置设备指定访问点位抓拍
     *
     * @param deviceId   设备ID
     * @param positionId 访问点位ID
     * @param snapTime   抓拍时间
     * @param snapUrl    抓拍地址
     */
    public Observable<UploadDevicePositionSnapResult> uploadDevicePositionSnap(String deviceId, String positionId, String snapTime, String snapUrl) {
        // The number 1004 is passed first, the same as in the V2 snapshot upload.
        UploadDevicePositionSnapRequest request = new UploadDevicePositionSnapRequest(1004, deviceId, positionId, snapTime, snapUrl);
        Observable<UploadDevicePositionSnapResponse> observable = getRx3Service().uploadDevicePositionSnap(request);
        return new PlatformObservableWrapper<UploadDevicePositionSnapResponse, UploadDevicePositionSnapResult>(observable, request, true) {}.get();
    }

    /**
     * 设置设备指定访问点位抓拍
     *
     * @param deviceId   设备ID
     * @param positionId 访问点位ID
     * @param userId     用户ID
     * @param snapTime   抓拍时间
     * @param snapUrl    抓拍地址
     */
    public Observable<UploadDevicePositionSnapResultV2> uploadDevicePositionSnapV2(String deviceId, String positionId, int userId, String snapTime, String snapUrl) {
        // The argument order differs from the method signature: userId is passed before
        // positionId, the reverse of how they are declared.
        UploadDevicePositionSnapRequestV2 request = new UploadDevicePositionSnapRequestV2(1004, deviceId,userId, positionId, snapTime, snapUrl);
        Observable<UploadDevicePositionSnapResponseV2> observable = getRx3Service().uploadDevicePositionSnapV2(request);
        return new PlatformObservableWrapper<UploadDevicePositionSnapResponseV2, UploadDevicePositionSnapResultV2>(observable, request, true) {}.get();
    }

    /**
     * The device goes straight to the GarageDoorFunc constructor rather than through install or
     * installQuietly, so this getter declares no NotSupportFuncException.
     */
    public GarageDoorFunc getGarageDoorFunc(Device device) {
        return new GarageDoorFunc(device);
    }

    /**
     * Each getter returns a new function object installed on the device. Where the device lacks
     * the product type, NotSupportFuncException is thrown.
     */
    public SmartLightFunc getSmartLightFunc(Device device) throws NotSupportFuncException {
        return install(new SmartLightFunc(), device);
    }

    public SmartSocketFunc getSmartSocketFunc(Device device) throws NotSupportFuncException {
        return install(new SmartSocketFunc(), device);
    }

    public SmartLockFunc getSmartLockFunc(Device device) throws NotSupportFuncException {
        return install(new SmartLockFunc(), device);
    }

    public SmartCurtainFunc getSmartCurtainFunc(Device device) throws NotSupportFuncException {
        return install(new SmartCurtainFunc(), device);
    }

    public MagnetFunc getMagnetFunc(Device device) throws NotSupportFuncException {
        return install(new MagnetFunc(), device);
    }

    public SensorBellFunc getSensorBellFunc(Device device) throws NotSupportFuncException {
        return install(new SensorBellFunc(), device);
    }

    /**
     * The switch and temperature getters only log a failed install, as getGarageDoorFunc does; the
     * uninstalled object's commands then emit NotInstalledDeviceException.
     */
    public SmartSwitchFunc getSmartSwitchFunc(Device device) {
        return installQuietly(new SmartSwitchFunc(), device);
    }

    public TemperatureControllerFunc getTemperatureControllerFunc(Device device) {
        return installQuietly(new TemperatureControllerFunc(), device);
    }

    /**
     * Any NotSupportFuncException from func.install propagates to the caller, and in that case the
     * function object is never returned.
     */
    private static <T extends BaseFunc> T install(T func, Device device) throws NotSupportFuncException {
        func.install(device);
        return func;
    }

    /**
     * Returns func whether or not install succeeded, so callers cannot tell from the return value
     * alone that the device was unsupported.
     */
    private static <T extends BaseFunc> T installQuietly(T func, Device device) {
        try {
            func.install(device);
        } catch (NotSupportFuncException e) {
            // Only prints the stack trace to standard error; execution then continues to the
            // return below.
            e.printStackTrace();
        }
        return func;
    }

    /**
     * The id parameter fills the first request slot, where the other methods pass a user id or a
     * fixed number.
     */
    public Observable<UploadDeviceDpsBlobResult> uploadDeviceDpsBlob(int id, String deviceId, String dpCode, String pathPrefix, String data) {
        UploadDeviceDpsBlobRequest request = new UploadDeviceDpsBlobRequest(id, deviceId, dpCode, pathPrefix, data);
        // Builds an IotBlobServiceInterface proxy inline rather than calling getRx3Service,
        // because that helper returns the device interface, which this call does not use.
        Observable<UploadDeviceDpsBlobResponse> observable = new ApiServiceFactory<>(IotBlobServiceInterface.class).createRxService().uploadDeviceDpsBlob(request);
        return new PlatformObservableWrapper<UploadDeviceDpsBlobResponse, UploadDeviceDpsBlobResult>(observable, request, true) {
        }.get();
    }
}
