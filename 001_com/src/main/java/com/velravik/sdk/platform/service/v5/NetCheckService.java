/*
 * Wraps NetCheckInterface's two calls, one looking up the server endpoint for a device and one
 * uploading the user's network info, as RxJava 3 streams behind a lazily created shared instance.
 * Each call builds a new proxy and a request that starts with a fixed code, then returns the
 * stream from an anonymous PlatformObservableWrapper's get().
 */
package com.velravik.sdk.platform.service.v5;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.NetCheckInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.netcheck.GetDevServerEndpointRequest;
import com.velravik.sdk.platform.request.v5.netcheck.ReportUserNetInfoRequest;
import com.velravik.sdk.platform.response.v5.netcheck.GetDevServerEndpointResponse;
import com.velravik.sdk.platform.result.v5.netcheck.GetDevServerEndpointResult;
import com.velravik.sdk.platform.result.v5.netcheck.ReportUserNetInfoResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * 网络检测api对外接口
 */

public class NetCheckService extends ModuleService {

  /**
   * Null until the first getService call, which creates and stores the instance.
   */
  private static NetCheckService netCheckService;

  /**
   * Builds the instance only while the field is null and otherwise returns the stored one.
   */
  public static NetCheckService getService() {

    if (netCheckService == null) {
      netCheckService = new NetCheckService();
    }
    return netCheckService;
  }


  private NetCheckService() {

  }

  public Observable<GetDevServerEndpointResult> getDevServerEndpoint(
      int category_id,
      String ukey,
      String deviceID) {

    NetCheckInterface service = new ApiServiceFactory<NetCheckInterface>(NetCheckInterface.class)
        .createRxService();
    // 100001 is fixed as the request's first value; category_id, ukey and deviceID follow in
    // parameter order.
    final GetDevServerEndpointRequest params = new GetDevServerEndpointRequest(100001, category_id, ukey, deviceID);

    Observable<GetDevServerEndpointResponse> observable =
        service.getDevServerEndpoint(params);
    return new PlatformObservableWrapper<GetDevServerEndpointResponse, GetDevServerEndpointResult>(
        observable, params, true) {
    }.get();
  }


  public Observable<ReportUserNetInfoResult> reportUserNetInfo(String ukey, String net_info) {

    NetCheckInterface service = new ApiServiceFactory<NetCheckInterface>(NetCheckInterface.class)
        .createRxService();
    // 21012 is fixed as the first value, followed by ukey and the net_info string as given.
    final ReportUserNetInfoRequest params = new ReportUserNetInfoRequest(21012, ukey, net_info);

    // The interface returns the plain BaseResponse, which the wrapper maps to
    // ReportUserNetInfoResult.
    Observable<BaseResponse> observable =
        service.reportUserNetInfo(params);
    return new PlatformObservableWrapper<BaseResponse, ReportUserNetInfoResult>(
        observable, params, true) {
    }.get();
  }

}
