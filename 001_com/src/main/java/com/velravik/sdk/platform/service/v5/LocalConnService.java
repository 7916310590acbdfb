/*
 * Wraps three endpoints of LocalConnInterface as RxJava 3 streams: a device's local configuration,
 * the server time, and reporting a local mode change. Each method makes a new proxy with
 * ApiServiceFactory, builds the request and calls the endpoint. It then hands the response stream
 * and the request to PlatformObservableWrapper, whose get() gives the typed result stream. Apart
 * from the single lazily made instance nothing is stored, so the calls are independent of each
 * other.
 */
package com.velravik.sdk.platform.service.v5;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.LocalConnInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.localconn.GetDevLocalConfRequest;
import com.velravik.sdk.platform.request.localconn.GetServerTimeRequest;
import com.velravik.sdk.platform.request.localconn.ReportDevLocalModeRequest;
import com.velravik.sdk.platform.response.v5.localconn.GetDevLocalConfResponse;
import com.velravik.sdk.platform.response.v5.localconn.GetServerTimeResponse;
import com.velravik.sdk.platform.response.v5.localconn.ReportDevLocalModeResponse;
import com.velravik.sdk.platform.result.localconn.GetDevLocalConfResult;
import com.velravik.sdk.platform.result.localconn.GetServerTimeResult;
import com.velravik.sdk.platform.result.localconn.ReportDevLocalModeResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class LocalConnService extends ModuleService {

    /**
     * Filled by the first getService call; the private constructor leaves getService as the only
     * source of instances.
     */
    private static LocalConnService localConnService;

    /**
     * Creates the instance on first use and returns the same object on every later call, with no
     * lock around the check.
     */
    public static LocalConnService getService() {
        if (localConnService == null) {
            localConnService = new LocalConnService();
        }
        return localConnService;
    }

    private LocalConnService() {

    }

    /**
     * Asks for the configuration of several devices in one request. The id list is passed on
     * without a check for null or emptiness.
     */
    public Observable<GetDevLocalConfResult> getDevLocalConf(List<String> deviceIdList) {
        LocalConnInterface localConnInterface = new ApiServiceFactory<>(LocalConnInterface.class)
                .createRxService();
        GetDevLocalConfRequest getDevLocalConfRequest = new GetDevLocalConfRequest(deviceIdList);
        Observable<GetDevLocalConfResponse> observable = localConnInterface.getDevLocalConf(
                getDevLocalConfRequest);
        // The empty {} body makes an anonymous subclass, which keeps the response and result type
        // arguments readable at runtime through its generic superclass.
        return new PlatformObservableWrapper<GetDevLocalConfResponse, GetDevLocalConfResult>(
                observable, getDevLocalConfRequest, true) {
        }.get();
    }

    public Observable<GetServerTimeResult> getServerTime() {
        LocalConnInterface localConnInterface = new ApiServiceFactory<>(LocalConnInterface.class)
                .createRxService();
        // The method takes no arguments, but it still makes a request object, because both the
        // interface call and the wrapper need one.
        GetServerTimeRequest getServerTimeRequest = new GetServerTimeRequest();
        Observable<GetServerTimeResponse> observable = localConnInterface.getServerTime(
                getServerTimeRequest);
        return new PlatformObservableWrapper<GetServerTimeResponse, GetServerTimeResult>(observable,
                getServerTimeRequest, true) {
        }.get();
    }

    /**
     * The old network type arrives as a String and the new one as an int. Both go into the request
     * in that order, with no conversion here.
     */
    public Observable<ReportDevLocalModeResult> reportDevLocalMode(String netTypeOld, int netTypeNew) {
        LocalConnInterface localConnInterface = new ApiServiceFactory<>(LocalConnInterface.class)
                .createRxService();
        ReportDevLocalModeRequest reportDevLocalModeRequest = new ReportDevLocalModeRequest(netTypeOld,
                netTypeNew);
        Observable<ReportDevLocalModeResponse> observable = localConnInterface.reportDevLocalMode(
                reportDevLocalModeRequest);
        return new PlatformObservableWrapper<ReportDevLocalModeResponse, ReportDevLocalModeResult>(
                observable, reportDevLocalModeRequest, true) {
        }.get();
    }
}
