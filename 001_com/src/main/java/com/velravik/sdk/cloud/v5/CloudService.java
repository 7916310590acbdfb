/*
 * Lazily created singleton whose methods return RxJava observables of result objects. Each method
 * builds a Retrofit service through ApiServiceFactory, builds the request from its arguments, asks
 * the service for a response observable and wraps that in PlatformObservableWrapper, whose get()
 * gives the result type. No schedulers are applied here: AutoPayHelper adds io and main-thread
 * schedulers, while ClientTokenHelper subscribes without any.
 */
package com.velravik.sdk.cloud.v5;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.cloud.GenerateBraintreeTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetRecordPeriodRequest;
import com.velravik.sdk.platform.response.cloud.GenerateBraintreeTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;
import com.velravik.sdk.platform.result.cloud.GenerateBraintreeTokenResult;
import com.velravik.sdk.platform.result.cloud.GetRecordPeriodResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * 文件描述：云存储服务
 */

public class CloudService extends ModuleService {
    private static CloudService mInstance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static CloudService getInstance() {
        if (mInstance == null) {
            mInstance = new CloudService();
        }
        return mInstance;
    }

    public Observable<AutoPaySupportResult> checkSupportAutoPay(final int clientId) {
        // A new service proxy is made on every call; nothing is kept between requests.
        CloudServiceInterface cloudService = new ApiServiceFactory<>(CloudServiceInterface.class).createRxService();
        AutoPaySupportRequest request = new AutoPaySupportRequest(clientId);
        Observable<AutoPaySupportResponse> observable = cloudService.checkSupportAutoPay(request);
        // The trailing braces make an anonymous subclass, so the response and result type
        // arguments are recorded in its class's generic superclass and can be read at runtime,
        // which a plain new of the generic class would not allow.
        return new PlatformObservableWrapper<AutoPaySupportResponse, AutoPaySupportResult>(observable, request, true) {
        }.get();
    }

    public Observable<GenerateBraintreeTokenResult> generateBraintreeToken(final int clientId) {
        // Unlike the other methods, this one goes through DanaPayServiceInterface instead of
        // CloudServiceInterface.
        DanaPayServiceInterface danaPayService = new ApiServiceFactory<>(DanaPayServiceInterface.class).createRxService();
        GenerateBraintreeTokenRequest request = new GenerateBraintreeTokenRequest(clientId);
        Observable<GenerateBraintreeTokenResponse> observable = danaPayService.generateBraintreeToken(request);
        return new PlatformObservableWrapper<GenerateBraintreeTokenResponse, GenerateBraintreeTokenResult>(observable, request, true) {
        }.get();
    }

    /**
     * All three identifiers are passed to GetActivityServiceListRequest as given.
     */
    public Observable<GetActivityServiceListResult> getActivityServiceList(final int clientId, final String deviceId, final String modelId) {
        CloudServiceInterface cloudService = new ApiServiceFactory<>(CloudServiceInterface.class).createRxService();
        GetActivityServiceListRequest request = new GetActivityServiceListRequest(clientId, deviceId, modelId);
        Observable<GetActivityServiceListResponse> observable = cloudService.getActivityServiceList(request);
        return new PlatformObservableWrapper<GetActivityServiceListResponse, GetActivityServiceListResult>(observable, request, true) {
        }.get();
    }

    /**
     * channel, time and period are passed to GetRecordPeriodRequest unchanged.
     */
    public Observable<GetRecordPeriodResult> getCalreRioExistedState(final int clientId, final String deviceId, final int channel, final long time, final int period) {
        CloudServiceInterface cloudService = new ApiServiceFactory<>(CloudServiceInterface.class).createRxService();
        GetRecordPeriodRequest request = new GetRecordPeriodRequest(clientId, deviceId, channel, time, period);
        Observable<GetRecordPeriodResponse> observable = cloudService.getCalreRioExistedState(request);
        return new PlatformObservableWrapper<GetRecordPeriodResponse, GetRecordPeriodResult>(observable, request, true) {
        }.get();
    }

    /**
     * deviceId goes into the request body; clientId goes to the base request together with the
     * operation name GetFreeServiceState.
     */
    public Observable<GetFreeServiceStateResult> getFreeServiceState(final int clientId, final String deviceId) {
        CloudServiceInterface cloudService = new ApiServiceFactory<>(CloudServiceInterface.class).createRxService();
        GetFreeServiceStateRequest request = new GetFreeServiceStateRequest(clientId, deviceId);
        Observable<GetFreeServiceStateResponse> observable = cloudService.getFreeServiceState(request);
        return new PlatformObservableWrapper<GetFreeServiceStateResponse, GetFreeServiceStateResult>(observable, request, true) {
        }.get();
    }

}
