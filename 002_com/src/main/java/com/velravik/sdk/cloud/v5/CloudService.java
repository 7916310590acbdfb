/*
 * Exposes cloud-service and payment calls as RxJava Observables. Each method builds a fresh
 * Retrofit service proxy through PlatformApiRetrofit. It then wraps the service call and its
 * request in an anonymous PlatformObservableWrapper subclass and returns get(). Scheduling is left
 * to the caller. getInstance creates the single shared instance on its first call.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.cloud.GenerateBraintreeTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetRecordPeriodRequest;
import com.velravik.sdk.platform.response.cloud.GenerateBraintreeTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;
import com.velravik.sdk.platform.result.cloud.GenerateBraintreeTokenResult;
import com.velravik.sdk.platform.result.cloud.GetRecordPeriodResult;

import rx.Observable;

public class CloudService extends ModuleService {

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static CloudService getInstance() {
        if (mInstance == null) {
            mInstance = new CloudService();
        }
        return mInstance;
    }

    private static CloudService mInstance;

    /**
     * 获取免费试用状态
     *
     * @param deviceId 设备id
     */
    public Observable<GetFreeServiceStateResult> getFreeServiceState(int id, String deviceId) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetFreeServiceStateRequest request = new GetFreeServiceStateRequest(id, deviceId);
        // The empty braces make an anonymous subclass, whose class signature records the response
        // and result type arguments where reflection can read them.
        return new PlatformObservableWrapper<GetFreeServiceStateResponse, GetFreeServiceStateResult>(rxCallService.getFreeServiceState(request), request, true) {
        }.get();
    }

    /**
     * 当前账号是否支持订阅支付
     */
    public Observable<AutoPaySupportResult> checkSupportAutoPay(int id) {
        // AutoPayHelper subscribes to this on a new thread and observes the result on the main
        // thread.
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        AutoPaySupportRequest request = new AutoPaySupportRequest(id);
        return new PlatformObservableWrapper<AutoPaySupportResponse, AutoPaySupportResult>(rxCallService.checkSupportAutoPay(request), request, true) {
        }.get();
    }

    /**
     * 获取活动套餐等列表
     */
    public Observable<GetActivityServiceListResult> getActivityServiceList(int appId, String language, String plugin) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetActivityServiceListRequest request = new GetActivityServiceListRequest(appId, language, plugin);
        return new PlatformObservableWrapper<GetActivityServiceListResponse, GetActivityServiceListResult>(rxCallService.getActivityServiceList(request), request, true) {
        }.get();
    }

    /**
     * 云录制是否存在
     *
     * @param deviceId   设备ID
     * @param streamId   码流ID
     * @param timeStamp  时间戳
     * @param recordType 录制类型
     */
    public Observable<GetRecordPeriodResult> getCalreRioExistedState(int id, String deviceId, int streamId, long timeStamp, int recordType) {
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The id, device, stream, timestamp and record type all travel in one record-period
        // request, and the reply comes back as a GetRecordPeriodResult.
        GetRecordPeriodRequest request = new GetRecordPeriodRequest(id, deviceId, streamId, timeStamp, recordType);
        return new PlatformObservableWrapper<GetRecordPeriodResponse, GetRecordPeriodResult>(rxCallService.getCalreRioExistedState(request), request, true) {
        }.get();
    }

    /**
     * braintree 生成token （生成 client_token）
     */
    public Observable<GenerateBraintreeTokenResult> generateBraintreeToken(int id) {
        // Unlike the other methods, this one builds its proxy from DanaPayServiceInterface, so it
        // uses that interface's endpoint rather than CloudServiceInterface's.
        DanaPayServiceInterface rxCallService = new PlatformApiRetrofit<>(DanaPayServiceInterface.class).getRxCallService();
        GenerateBraintreeTokenRequest request = new GenerateBraintreeTokenRequest(id);
        return new PlatformObservableWrapper<GenerateBraintreeTokenResponse, GenerateBraintreeTokenResult>(rxCallService.generateBraintreeToken(request), request, true) {
        }.get();
    }
}
