/*
 * Exposes the platform's cloud-storage, order, price, file-object, token and device-server calls
 * as RxJava Observables through one lazily created shared instance. Each request method follows
 * the same path. It builds a CloudServiceInterface from a new PlatformApiRetrofit and packs its
 * arguments into a request object. It then hands the interface call's Observable and that request
 * to an anonymous PlatformObservableWrapper and returns the wrapper's get(). Two methods add a
 * hook before get(): getDeviceServers records device server paths from the raw response, and
 * getUserCloudInfo can filter the mapped result. The only state the calls share is the
 * device-server path map, which getDeviceServers both reads and fills.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.cloud.v5.CloudServiceInterface;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.cloud.ActionState;
import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.Currency;
import com.velravik.sdk.platform.constant.cloud.FileObjectReqType;
import com.velravik.sdk.platform.constant.cloud.FileObjectSortMethod;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.TradeStatus;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.cloud.DeviceServerInfo;
import com.velravik.sdk.platform.entity.cloud.FileObject;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.cloud.BindServiceToDeviceRequest;
import com.velravik.sdk.platform.request.cloud.CheckDeviceStreamTypeRequest;
import com.velravik.sdk.platform.request.cloud.CheckMsgIsLinkRecordRequest;
import com.velravik.sdk.platform.request.cloud.DeviceGetCloudStateRequest;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.request.cloud.GetCvrsInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetDanaServicesListRequest;
import com.velravik.sdk.platform.request.cloud.GetDeviceServersRequest;
import com.velravik.sdk.platform.request.cloud.GetDownLoadObjectInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetFreeServiceRequest;
import com.velravik.sdk.platform.request.cloud.GetMsgSecurityTokensRequest;
import com.velravik.sdk.platform.request.cloud.GetObjectsListRequest;
import com.velravik.sdk.platform.request.cloud.GetPayWebServersRequest;
import com.velravik.sdk.platform.request.cloud.GetStatisticalCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUploadObjectInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserDeviceCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserOrderCloudListRequest;
import com.velravik.sdk.platform.request.cloud.GetUserServicePricesInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetWebPlayUrlRequest;
import com.velravik.sdk.platform.request.cloud.IsCloudServicePausedRequest;
import com.velravik.sdk.platform.request.cloud.ObjectAddRequest;
import com.velravik.sdk.platform.request.cloud.ObjectDelRequest;
import com.velravik.sdk.platform.request.cloud.ObjectModifyRequest;
import com.velravik.sdk.platform.request.cloud.RemoveCloudVideoRequest;
import com.velravik.sdk.platform.request.cloud.ResumeCloudServiceRequest;
import com.velravik.sdk.platform.request.cloud.SetFreeServiceRequest;
import com.velravik.sdk.platform.request.cloud.StopCloudServiceRequest;
import com.velravik.sdk.platform.request.cloud.SwapUserServicesPriceRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceGetRecordInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceRecordListRequest;
import com.velravik.sdk.platform.request.cloud.UserGetUpdateCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudAddRequest;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudCheckRequest;
import com.velravik.sdk.platform.response.cloud.BindServiceToDeviceResponse;
import com.velravik.sdk.platform.response.cloud.CheckDeviceStreamTypeResponse;
import com.velravik.sdk.platform.response.cloud.CheckMsgIsLinkRecordResponse;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;
import com.velravik.sdk.platform.response.cloud.GetCloudSecurityTokensResponse;
import com.velravik.sdk.platform.response.cloud.GetCvrsInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetDanaServicesListResponse;
import com.velravik.sdk.platform.response.cloud.GetDeviceServersResponse;
import com.velravik.sdk.platform.response.cloud.GetDownLoadObjectInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetFreeServiceResponse;
import com.velravik.sdk.platform.response.cloud.GetMsgSecurityTokensResponse;
import com.velravik.sdk.platform.response.cloud.GetObjectsListResponse;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;
import com.velravik.sdk.platform.response.cloud.GetStatisticalCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUpLoadObjectInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserOrderCloudListResponse;
import com.velravik.sdk.platform.response.cloud.GetUserServicePricesInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetWebPlayUrlResponse;
import com.velravik.sdk.platform.response.cloud.IsCloudServicePausedResponse;
import com.velravik.sdk.platform.response.cloud.ObjectAddResponse;
import com.velravik.sdk.platform.response.cloud.ObjectDelResponse;
import com.velravik.sdk.platform.response.cloud.ObjectModifyResponse;
import com.velravik.sdk.platform.response.cloud.RemoveCloudVideoResponse;
import com.velravik.sdk.platform.response.cloud.ResumeCloudServiceResponse;
import com.velravik.sdk.platform.response.cloud.SetFreeServiceResponse;
import com.velravik.sdk.platform.response.cloud.StopCloudServiceResponse;
import com.velravik.sdk.platform.response.cloud.SwapUserServicesPriceResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceGetRecordInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;
import com.velravik.sdk.platform.response.cloud.UserGetUpdateCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudAddResponse;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudCheckResponse;
import com.velravik.sdk.platform.result.cloud.BindServiceToDeviceResult;
import com.velravik.sdk.platform.result.cloud.CheckDeviceStreamTypeResult;
import com.velravik.sdk.platform.result.cloud.CheckMsgIsLinkRecordResult;
import com.velravik.sdk.platform.result.cloud.GetCalreRioListResult;
import com.velravik.sdk.platform.result.cloud.GetCalreRioPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.cloud.GetCvrsInfoResult;
import com.velravik.sdk.platform.result.cloud.GetDanaServicesListResult;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.sdk.platform.result.cloud.GetDownLoadObjectInfoResult;
import com.velravik.sdk.platform.result.cloud.GetFreeServiceResult;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetObjectsListResult;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.sdk.platform.result.cloud.GetStatisticalCloudInfoResult;
import com.velravik.sdk.platform.result.cloud.GetUploadObjectInfoResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserDeviceCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserOrderCloudListResult;
import com.velravik.sdk.platform.result.cloud.GetUserServicesPriceInfoResult;
import com.velravik.sdk.platform.result.cloud.GetWebPlayUrlResult;
import com.velravik.sdk.platform.result.cloud.IsCloudServicePausedResult;
import com.velravik.sdk.platform.result.cloud.ObjectAddResult;
import com.velravik.sdk.platform.result.cloud.ObjectDelResult;
import com.velravik.sdk.platform.result.cloud.ObjectModifyResult;
import com.velravik.sdk.platform.result.cloud.RemoveCloudVideoResult;
import com.velravik.sdk.platform.result.cloud.ResumeCloudServiceResult;
import com.velravik.sdk.platform.result.cloud.SetFreeServiceResult;
import com.velravik.sdk.platform.result.cloud.StopCloudServiceResult;
import com.velravik.sdk.platform.result.cloud.SwapUserServicesPriceResult;
import com.velravik.sdk.platform.result.cloud.UserGetUpdateCloudInfoResult;
import com.velravik.sdk.platform.result.cloud.UserOrderCloudAddResult;
import com.velravik.sdk.platform.result.cloud.UserOrderCloudCheckResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The constructor is private, so instances come only from getService. Every caller therefore works
 * with one object and sees the same mDeviceServerPaths contents.
 */
public class CloudService extends ModuleService {
    private static final String TAG = "CloudService";

    /**
     * Marked volatile so that a thread reading it outside the lock in getService sees a fully
     * constructed instance once another thread has assigned it.
     */
    private static volatile CloudService mCloudService;
    private StopCloudServiceRequest req;

    private CloudService() {
    }

    /**
     * Uses double-checked locking. The first null test skips the class lock once the instance
     * exists. The second test, inside the lock, stops two threads that both saw null from each
     * creating an instance. Every call after the first returns the same object.
     */
    public static CloudService getService() {
        if (mCloudService == null) {
            synchronized (CloudService.class) {
                if (mCloudService == null) {
                    mCloudService = new CloudService();
                }
            }
        }
        return mCloudService;
    }

    /**
     * Asks for statistical cloud info for userId and one ServiceType, paged by offset and limit.
     * All four arguments go into the request unchanged, and the wrapper's third argument is true,
     * as in most methods here.
     */
    public Observable<GetStatisticalCloudInfoResult> getStatisticalCloudInfo(int userId, ServiceType serviceType, int offset, int limit) {
        // A fresh PlatformApiRetrofit and service interface are built on every call, here and in
        // every other request method. No client instance is kept in a field between calls.
        CloudServiceInterface serviceInterface = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final GetStatisticalCloudInfoRequest request = new GetStatisticalCloudInfoRequest(userId, serviceType, offset, limit);
        // The empty braces create an anonymous subclass of PlatformObservableWrapper. Java then
        // records the Response and Result type arguments in that subclass's class metadata, where
        // reflection can read them at runtime. The same pattern recurs in every method below.
        return new PlatformObservableWrapper<GetStatisticalCloudInfoResponse, GetStatisticalCloudInfoResult>(serviceInterface
                .getStatisticalCloudInfo(request), request, true) {
        }.get();
    }

    public Observable<GetUserOrderCloudListResult> getUserOrderCloudList(int userId, long startTime, long endTime, int offset, int limit) {
        CloudServiceInterface serviceInterface = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // The request constructor takes offset and limit before the time range, unlike this
        // method's parameter order, so keep that mapping if either signature changes. For example,
        // getUserOrderCloudList(7, 1000L, 2000L, 0, 20) builds the request as (7, 0, 20, 1000L,
        // 2000L).
        final GetUserOrderCloudListRequest request = new GetUserOrderCloudListRequest(userId, offset, limit, startTime, endTime);
        return new PlatformObservableWrapper<GetUserOrderCloudListResponse, GetUserOrderCloudListResult>(serviceInterface
                .getUserOrderCloudList(request), request, true) {
        }.get();
    }

    /**
     * Here country is a Country enum while serviceType is a plain int, unlike
     * getStatisticalCloudInfo, which takes a ServiceType. The six arguments reach the request in
     * the order they arrive.
     */
    public Observable<GetUserServicesPriceInfoResult> getUserServicesPriceInfo(int userId, int offset, int limit, int channel,
                                                                               Country country, int serviceType) {
        CloudServiceInterface serviceInterface = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final GetUserServicePricesInfoRequest request = new GetUserServicePricesInfoRequest(userId, offset, limit, channel, country, serviceType);
        return new PlatformObservableWrapper<GetUserServicePricesInfoResponse, GetUserServicesPriceInfoResult>(serviceInterface
                .getUserServicesPriceInfo(request), request, true) {
        }.get();
    }

    /**
     * isCloudServicePaused, resumeCloudService and stopCloudService all take the same userId,
     * deviceId and channel triple and differ only in request type and interface method. A device
     * channel is therefore addressed the same way for querying, resuming and stopping.
     */
    public Observable<IsCloudServicePausedResult> isCloudServicePaused(int userId, String deviceId, int channel) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final IsCloudServicePausedRequest request = new IsCloudServicePausedRequest(userId, deviceId, channel);
        return new PlatformObservableWrapper<IsCloudServicePausedResponse, IsCloudServicePausedResult>(rxCallService
                .isCloudServicePaused(request), request, true) {
        }.get();
    }

    public Observable<ResumeCloudServiceResult> resumeCloudService(int userId, String deviceId, int channel) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final ResumeCloudServiceRequest request = new ResumeCloudServiceRequest(userId, deviceId, channel);
        return new PlatformObservableWrapper<ResumeCloudServiceResponse, ResumeCloudServiceResult>(rxCallService
                .resumeCloudService(request), request, true) {
        }.get();
    }

    /**
     * begin and end are passed to the request exactly as given. No ordering or range check between
     * them is made here.
     */
    public Observable<RemoveCloudVideoResult> removeCloudVideo(int userId, String deviceId, long begin, long end) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final RemoveCloudVideoRequest request = new RemoveCloudVideoRequest(userId, deviceId, begin, end);
        return new PlatformObservableWrapper<RemoveCloudVideoResponse, RemoveCloudVideoResult>(rxCallService
                .removeCloudVideo(request), request, true) {
        }.get();
    }

    public Observable<StopCloudServiceResult> stopCloudService(int userId, String deviceId, int channel) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final StopCloudServiceRequest request = new StopCloudServiceRequest(userId, deviceId, channel);
        return new PlatformObservableWrapper<StopCloudServiceResponse, StopCloudServiceResult>(rxCallService
                .stopCloudService(request), request, true) {
        }.get();
    }

    /**
     * The price and both Currency values go into the request unchanged. No conversion or rounding
     * of the float happens locally.
     */
    public Observable<SwapUserServicesPriceResult> swapUserServicesPrice(int userId, float price, Currency oldCurrency,
                                                                         Currency newCurrency) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final SwapUserServicesPriceRequest request = new SwapUserServicesPriceRequest(userId, price, oldCurrency, newCurrency);
        return new PlatformObservableWrapper<SwapUserServicesPriceResponse, SwapUserServicesPriceResult>(rxCallService
                .swapUserServicesPrice(request), request, true) {
        }.get();
    }

    /**
     * Takes the same argument shape as getStatisticalCloudInfo (userId, ServiceType, offset,
     * limit) but builds a GetDanaServicesListRequest and calls getDanaServiceList on the
     * interface.
     */
    public Observable<GetDanaServicesListResult> getDanaServiceList(int userId, ServiceType serviceType, int offset, int limit) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final GetDanaServicesListRequest request = new GetDanaServicesListRequest(userId, serviceType, offset, limit);
        return new PlatformObservableWrapper<GetDanaServicesListResponse, GetDanaServicesListResult>(rxCallService
                .getDanaServiceList(request), request, true) {
        }.get();
    }

    public Observable<BindServiceToDeviceResult> bindServiceToDevice(int userId, String deviceId, ActionState actionState,
                                                                     int channel, String serviceId) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // The request constructor takes actionState before deviceId, the reverse of this method's
        // parameter order. For example, bindServiceToDevice(1, "d1", state, 0, "s1") builds the
        // request as (1, state, "d1", 0, "s1").
        final BindServiceToDeviceRequest request = new BindServiceToDeviceRequest(userId, actionState, deviceId, channel, serviceId);
        return new PlatformObservableWrapper<BindServiceToDeviceResponse, BindServiceToDeviceResult>(rxCallService
                .bindServiceToDevice(request), request, true) {
        }.get();
    }

    public Observable<UserOrderCloudAddResult> userOrderCloudAdd(int userId, String deviceId, int channel, String uid, int serviceType,
                                                                 int periods, int savedays, Country country) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // All eight arguments go to the request in signature order. periods and savedays are plain
        // ints, and no range check is applied to them here.
        final UserOrderCloudAddRequest request = new UserOrderCloudAddRequest(userId, deviceId, channel,
                uid, serviceType, periods, savedays, country);
        return new PlatformObservableWrapper<UserOrderCloudAddResponse, UserOrderCloudAddResult>(rxCallService
                .userOrderCloudAdd(request), request, true) {
        }.get();
    }

    public Observable<UserGetUpdateCloudInfoResult> userGetUpdateCloudInfo(int userId, String deviceId, String productNo,
                                                                           int channel, int serviceType, int months, int saveDayNumber, Country country) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // Has the same shape as userOrderCloudAdd plus productNo, with months and saveDayNumber in
        // place of periods and savedays. The arguments keep their signature order into the
        // request.
        final UserGetUpdateCloudInfoRequest request = new UserGetUpdateCloudInfoRequest(userId, deviceId, productNo, channel,
                serviceType, months, saveDayNumber, country);
        return new PlatformObservableWrapper<UserGetUpdateCloudInfoResponse, UserGetUpdateCloudInfoResult>(rxCallService
                .userGetUpdateCloudInfo(request), request, true) {
        }.get();
    }

    public Observable<UserOrderCloudCheckResult> userOrderCloudCheck(int userId, String orderID, TradeStatus payStatus, String orderNo,
                                                                     String tradeNo, String payerAccount, String sellerAccount, String currency,
                                                                     String price, String note, String payMethod) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // The eleven arguments go to the request in signature order. payStatus is a TradeStatus
        // enum, but currency and price are strings, so no numeric parsing or formatting of the
        // amount happens here.
        final UserOrderCloudCheckRequest request = new UserOrderCloudCheckRequest(userId, orderID, payStatus, orderNo, tradeNo,
                payerAccount, sellerAccount, currency, price, note, payMethod);
        return new PlatformObservableWrapper<UserOrderCloudCheckResponse, UserOrderCloudCheckResult>(rxCallService
                .userOrderCloudCheck(request), request, true) {
        }.get();
    }

    public Observable<GetFreeServiceResult> getFreeService(int userId, String oemId) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // Only userId and oemId go into the request. No device or channel is involved.
        final GetFreeServiceRequest request = new GetFreeServiceRequest(userId, oemId);
        return new PlatformObservableWrapper<GetFreeServiceResponse, GetFreeServiceResult>(rxCallService
                .getFreeService(request), request, true) {
        }.get();
    }

    public Observable<SetFreeServiceResult> setFreeService(int userId, int channel) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // Takes only userId and channel, with no device id, and passes both to the request
        // unchanged.
        final SetFreeServiceRequest request = new SetFreeServiceRequest(userId, channel);
        return new PlatformObservableWrapper<SetFreeServiceResponse, SetFreeServiceResult>(rxCallService
                .setFreeService(request), request, true) {
        }.get();
    }

    public Observable<GetObjectsListResult> getObjectsList(int userId, String deviceId, FileObjectReqType type,
                                                           FileObjectSortMethod sort, String parentId, int pageIndex, int pageSize) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // type and sort arrive as enums, and parentId, pageIndex and pageSize are passed through
        // unchanged. No paging bounds are checked here.
        final GetObjectsListRequest request = new GetObjectsListRequest(userId, deviceId, type, sort, parentId, pageIndex, pageSize);
        return new PlatformObservableWrapper<GetObjectsListResponse, GetObjectsListResult>(rxCallService
                .getObjectsList(request), request, true) {
        }.get();
    }

    public Observable<ObjectAddResult> objectAdd(int userId, FileObject object, String firmwareId,
                                                 String megId, String adfileId) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // A single FileObject and three id strings go into the request. None of them is checked
        // for null in this method.
        final ObjectAddRequest request = new ObjectAddRequest(userId, object, firmwareId, megId, adfileId);
        return new PlatformObservableWrapper<ObjectAddResponse, ObjectAddResult>(rxCallService
                .objectAdd(request), request, true) {
        }.get();
    }

    public Observable<ObjectModifyResult> objectModify(int userId, List<FileObject> objects, int pageSize, int nextPage) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // The whole objects list is sent in one request together with pageSize and nextPage. An
        // empty list is passed along as is.
        final ObjectModifyRequest request = new ObjectModifyRequest(userId, objects, pageSize, nextPage);
        return new PlatformObservableWrapper<ObjectModifyResponse, ObjectModifyResult>(rxCallService
                .objectModify(request), request, true) {
        }.get();
    }

    public Observable<ObjectDelResult> objectDel(int userId, List<String> objectIds) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // All ids in objectIds travel in one request. Duplicates or an empty list are passed on
        // without filtering.
        final ObjectDelRequest request = new ObjectDelRequest(userId, objectIds);
        return new PlatformObservableWrapper<ObjectDelResponse, ObjectDelResult>(rxCallService
                .objectDel(request), request, true) {
        }.get();
    }

    public Observable<GetCalreRioListResult> getCalreRioList(int userId, String deviceId, int channel, long date, int order, int targetType) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // date is a raw long, while order and targetType are raw ints. All three reach the request
        // without enum mapping or range checks.
        final UserDeviceRecordListRequest request = new UserDeviceRecordListRequest(userId, deviceId, channel, date, order, targetType);
        // The request and response types are UserDeviceRecordList ones, but the result is mapped
        // to GetCalreRioListResult. The same holds for getCalreRioPlayInfo with
        // UserDeviceGetRecordInfo.
        return new PlatformObservableWrapper<UserDeviceRecordListResponse, GetCalreRioListResult>(rxCallService
                .getCalreRioList(request), request, true) {
        }.get();
    }

    public Observable<GetCloudSecurityTokensResult> getCloudSecurityTokens(int userId, GetCloudSecurityTokensRequest.Request securityKey,
                                                                           boolean authValid) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // Unlike most methods, the wrapper's third argument comes from the caller's authValid
        // rather than being fixed at true. getMsgSecurityTokens does the same.
        final GetCloudSecurityTokensRequest request = new GetCloudSecurityTokensRequest(userId, securityKey);
        return new PlatformObservableWrapper<GetCloudSecurityTokensResponse, GetCloudSecurityTokensResult>(rxCallService
                .getCloudSecurityTokens(request), request, authValid) {
        }.get();
    }

    public Observable<GetMsgSecurityTokensResult> getMsgSecurityTokens(int userId, String securityKey, long timeout, int type, long id,
                                                                       long maxValidTime, boolean authValid) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // timeout, id and maxValidTime are longs, and type is an int. All are passed through
        // unchanged, together with securityKey, in the same order as the signature.
        final GetMsgSecurityTokensRequest request = new GetMsgSecurityTokensRequest(userId, securityKey, timeout, type, id, maxValidTime);
        return new PlatformObservableWrapper<GetMsgSecurityTokensResponse, GetMsgSecurityTokensResult>(rxCallService
                .getMsgSecurityTokens(request), request, authValid) {
        }.get();
    }

    public Observable<GetCloudStateResult> getCloudState(int userId, List<DeviceChannel> deviceChannelList) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // Passes false as the wrapper's third argument, as getUserDeviceCloudToken and
        // getUserCloudInfo also do. The device-channel list goes to the request whole.
        final DeviceGetCloudStateRequest request = new DeviceGetCloudStateRequest(userId, deviceChannelList);
        return new PlatformObservableWrapper<DeviceGetCloudStateResponse, GetCloudStateResult>(rxCallService
                .getCloudState(request), request, false) {
        }.get();
    }


    /**
     * Serves a repeat lookup for a single device from mDeviceServerPaths without a network call,
     * and otherwise queries the server and records each returned device's server path. Lists of
     * two or more ids, an empty list and a null list always take the network path, because the
     * cache test needs exactly one id.
     */
    public Observable<GetDeviceServersResult> getDeviceServers(int userId, List<String> deviceIdList) {
        // mDeviceServerPaths is set when the object is constructed and never reassigned, so the
        // size test effectively decides this branch. That size test also makes get(0) safe.
        if (mDeviceServerPaths != null && deviceIdList != null && deviceIdList.size() == 1) {
            // A hit needs a non-null stored value. Because HashMap allows null values, a key
            // mapped to null counts as a miss and leads to a network request.
            if (mDeviceServerPaths.get(deviceIdList.get(0)) != null) {
                // This result is built from a newly constructed response, not from the cached
                // path, so the path stays only in mDeviceServerPaths. Observable.just emits it on
                // subscription without touching the network.
                GetDeviceServersResponse response = new GetDeviceServersResponse();
                GetDeviceServersResult result = new GetDeviceServersResult(response);
                return Observable.just(result);
            }
        }

        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final GetDeviceServersRequest request = new GetDeviceServersRequest(userId, deviceIdList);
        // This third wrapper argument is true. The callback registered next through
        // doOnResponseBackFunc0 receives the raw GetDeviceServersResponse, so the map is filled
        // from the response body rather than from the mapped result.
        return new PlatformObservableWrapper<GetDeviceServersResponse, GetDeviceServersResult>(rxCallService
                .getDeviceServers(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<GetDeviceServersResponse>() {
            @Override
            public void doWithResponse(GetDeviceServersResponse getDeviceServersResponse) {

                List<GetDeviceServersResponse.Body> vBodyList = getDeviceServersResponse.body;
                // Entries are stored only when the response code is 0 and the body list is
                // present. Any other code, or a null body, leaves the map unchanged.
                if (getDeviceServersResponse.getCode() == 0 && vBodyList != null) {
                    for (GetDeviceServersResponse.Body vBody : vBodyList) {
                        DeviceServerInfo deviceServerInfo = new DeviceServerInfo();
                        deviceServerInfo.setDeviceId(vBody.device_id);
                        deviceServerInfo.setPath(vBody.path);
                        deviceServerInfo.setPort(vBody.port);
                        deviceServerInfo.setServer(vBody.server);
                        // Entries are keyed by device id. A later response for the same device
                        // overwrites the earlier path, and no code here removes entries, so a path
                        // stays for the life of the shared instance. For example, a first call
                        // with ["d1"] misses and fetches. If the reply has code 0 and a body for
                        // d1, a second call with ["d1"] returns through Observable.just.
                        mDeviceServerPaths.put(deviceServerInfo.getDeviceId(), deviceServerInfo.getServerPath());
                    }
                }
            }
        }).get();
    }

    public Observable<GetCalreRioPlayInfoResult> getCalreRioPlayInfo(int userId, String deviceId, int channel, long targetId) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // targetId is a long and goes straight to the request. This method shares the userId,
        // deviceId and channel arguments with getCalreRioList.
        final UserDeviceGetRecordInfoRequest request = new UserDeviceGetRecordInfoRequest(userId, deviceId, channel, targetId);
        // Wraps UserDeviceGetRecordInfoResponse into GetCalreRioPlayInfoResult. targetId is
        // passed through unchanged.
        return new PlatformObservableWrapper<UserDeviceGetRecordInfoResponse, GetCalreRioPlayInfoResult>(rxCallService
                .getCalreRioPlayInfo(request), request, true) {
        }.get();
    }

    public Observable<GetUserCloudTokenResult> getUserCloudToken(int userId) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // Only userId goes into the request. The wrapper's third argument is true here.
        final GetUserCloudTokenRequest request = new GetUserCloudTokenRequest(userId);
        return new PlatformObservableWrapper<GetUserCloudTokenResponse, GetUserCloudTokenResult>(rxCallService
                .getUserCloudToken(request), request, true) {
        }.get();
    }

    public Observable<GetUserDeviceCloudTokenResult> getUserDeviceCloudToken(int userId) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // Builds the same single-argument request shape as getUserCloudToken, but passes false
        // instead of true as the wrapper's third argument.
        final GetUserDeviceCloudTokenRequest request = new GetUserDeviceCloudTokenRequest(userId);
        return new PlatformObservableWrapper<GetUserDeviceCloudTokenResponse, GetUserDeviceCloudTokenResult>(rxCallService
                .getUserDeviceCloudToken(request), request, false) {
        }.get();
    }

    public Observable<GetPayWebServersResult> getPayWebServers(int userId, int pageIndex, int pageSize) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final GetPayWebServersRequest request = new GetPayWebServersRequest(userId, pageIndex, pageSize);
        return new PlatformObservableWrapper<GetPayWebServersResponse, GetPayWebServersResult>(rxCallService
                .getPayWebServers(request), request, true) {
        }.get();
    }

    /**
     * This overload fixes pageIndex and pageSize at 1. getPayWebServers(5) therefore sends the
     * same request as getPayWebServers(5, 1, 1).
     */
    public Observable<GetPayWebServersResult> getPayWebServers(int userId) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final GetPayWebServersRequest request = new GetPayWebServersRequest(userId, 1, 1);
        return new PlatformObservableWrapper<GetPayWebServersResponse, GetPayWebServersResult>(rxCallService
                .getPayWebServers(request), request, true) {
        }.get();
    }

    public Observable<GetDownLoadObjectInfoResult> getDownLoadObjectInfo(int userId, List<String> objectIds,
                                                                         int pageIndex, int pageSize) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // objectIds, pageIndex and pageSize pass to the request unchanged. No check ties the page
        // size to the number of ids.
        final GetDownLoadObjectInfoRequest request = new GetDownLoadObjectInfoRequest(userId, objectIds, pageIndex, pageSize);
        return new PlatformObservableWrapper<GetDownLoadObjectInfoResponse, GetDownLoadObjectInfoResult>(rxCallService
                .getDownLoadObjectInfo(request), request, true) {
        }.get();
    }

    public Observable<GetUploadObjectInfoResult> getUploadObjectInfo(int userId, List<FileObject> objects,
                                                                     int pageIndex, int pageSize) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final GetUploadObjectInfoRequest request = new GetUploadObjectInfoRequest(userId, objects, pageIndex, pageSize);
        // The response type is GetUpLoadObjectInfoResponse, with a capital L, unlike the request
        // and result types. Keep that spelling when editing these type arguments.
        return new PlatformObservableWrapper<GetUpLoadObjectInfoResponse, GetUploadObjectInfoResult>(rxCallService
                .getUploadObjectInfo(request), request, true) {
        }.get();
    }

    /**
     * 获取云服务
     */
    public Observable<GetUserCloudInfoResult> getUserCloudInfo(int userId, ServiceType queryType,
                                                               List<DeviceChannel> channelList, final boolean isRemoveAlarmChundList) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // The device-channel pairs are split into two parallel lists whose entries line up by
        // index. For example, [(d1, 0), (d2, 3)] becomes ids [d1, d2] and channels [0, 3]. An
        // empty input gives two empty lists, and a null channelList throws NullPointerException in
        // the loop before any request is built.
        List<String> idsList = new ArrayList<>();
        List<Integer> channelNoList = new ArrayList<>();
        for (DeviceChannel channelNo : channelList) {
            idsList.add(channelNo.getDeviceId());
            channelNoList.add(channelNo.getChannel());
        }
        final GetUserCloudInfoRequest request = new GetUserCloudInfoRequest(userId, queryType, idsList, channelNoList);
        // Passes false as the wrapper's third argument. It then registers a hook with
        // doOnResultFunc1, which acts on the mapped GetUserCloudInfoResult rather than the raw
        // response.
        return new PlatformObservableWrapper<GetUserCloudInfoResponse, GetUserCloudInfoResult>(rxCallService
                .getUserCloudInfo(request), request, false) {
        }.doOnResultFunc1(new PlatformApiFunc1<GetUserCloudInfoResult>() {
            @Override
            public void doWithResult(GetUserCloudInfoResult userCloudInfoResult) {
                // isRemoveAlarmChundList is final, which lets this anonymous callback read it.
                // When true, the result's list is replaced by the one excludeAlarmCloudInfoList
                // returns; when false, the result passes through untouched.
                if (isRemoveAlarmChundList) {
                    userCloudInfoResult.setUserCloudInfoList(userCloudInfoResult.excludeAlarmCloudInfoList());
                }
            }
        }).get();
    }

    public Observable<GetCvrsInfoResult> getCvrsInfo(int userId, String deviceId) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        final GetCvrsInfoRequest request = new GetCvrsInfoRequest(userId, deviceId);
        // Only userId and deviceId go into the request. The wrapper's third argument is true.
        return new PlatformObservableWrapper<GetCvrsInfoResponse, GetCvrsInfoResult>(rxCallService
                .getCvrsInfo(request), request, true) {
        }.get();
    }

    public Observable<CheckMsgIsLinkRecordResult> checkMsgIsLinkRecord(int userId, List<String> deviceIdList, List<String> msgList,
                                                                       List<Integer> channelNoList, List<Long> recTimeList,
                                                                       int serviceType, int direction) {
        CloudServiceInterface cloudServiceInterface = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // The four lists go to the request as separate lists. This method does not check that
        // their lengths match or that their entries correspond.
        final CheckMsgIsLinkRecordRequest request = new CheckMsgIsLinkRecordRequest(userId, deviceIdList,
                msgList, channelNoList, recTimeList);
        return new PlatformObservableWrapper<CheckMsgIsLinkRecordResponse, CheckMsgIsLinkRecordResult>(cloudServiceInterface
                .checkMsgIsLinkRecord(request), request, true) {
        }.get();
    }

    public Observable<CheckDeviceStreamTypeResult> checkDeviceStreamType(int userId, List<String> deviceIdList) {
        CloudServiceInterface cloudServiceInterface = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // The whole device id list goes into one request. No per-device calls or cache lookups are
        // made, unlike getDeviceServers.
        final CheckDeviceStreamTypeRequest request = new CheckDeviceStreamTypeRequest(userId, deviceIdList);
        return new PlatformObservableWrapper<CheckDeviceStreamTypeResponse, CheckDeviceStreamTypeResult>(cloudServiceInterface
                .checkDeviceStreamType(request), request, true) {
        }.get();
    }

    public Observable<GetWebPlayUrlResult> getWebPlayUrl(int userId, String deviceId) {
        CloudServiceInterface cloudServiceInterface = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();

        // Sends userId and deviceId unchanged. The returned Observable carries a
        // GetWebPlayUrlResult produced by the wrapper.
        final GetWebPlayUrlRequest request = new GetWebPlayUrlRequest(userId, deviceId);
        return new PlatformObservableWrapper<GetWebPlayUrlResponse, GetWebPlayUrlResult>(cloudServiceInterface
                .getWebPlayUrl(request), request, true) {
        }.get();
    }

    /**
     * Maps a device id to the value of DeviceServerInfo.getServerPath. Only the getDeviceServers
     * response callback writes it, and only its cache test reads it. It is an instance field of
     * the shared singleton, so entries persist across calls.
     */
    private Map<String, String> mDeviceServerPaths = new HashMap<>();
}
