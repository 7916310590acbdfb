/*
 * Fetches a user's login terminal information as an RxJava 3 stream through a shared instance
 * created on first use under a lock. The one request method builds a new proxy and request each
 * call, and the result comes from an anonymous PlatformObservableWrapper's get().
 */
package com.velravik.sdk.platform.service.v5;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.LoginTerminalInfoInterface;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.user.GetLoginTerminalRequest;
import com.velravik.sdk.platform.response.v5.user.GetLoginTerminalResponse;
import com.velravik.sdk.platform.result.user.GetTerminalInfoResult;

import io.reactivex.rxjava3.core.Observable;

public class TerminalInfoService {

  /**
   * volatile, so once one thread stores the instance, other threads reading the field see the
   * fully built object.
   */
  private static volatile TerminalInfoService terminalInfoService;

  public static TerminalInfoService getTerminalInfoService() {
    if (terminalInfoService == null) {
      // Double-checked locking: the outer check skips the lock once the field is set, and the
      // inner check stops a second thread that waited on the lock from creating another instance.
      synchronized (DeviceInfoService.class) {
        if (terminalInfoService == null) {
          terminalInfoService = new TerminalInfoService();
        }
      }
    }
    return terminalInfoService;
  }

  public Observable<GetTerminalInfoResult> getLoginTerminalInfo(int user_id) {
    LoginTerminalInfoInterface service =
        new ApiServiceFactory<LoginTerminalInfoInterface>(LoginTerminalInfoInterface.class)
            .createRxService();
    final GetLoginTerminalRequest params = new GetLoginTerminalRequest(user_id);
    Observable<GetLoginTerminalResponse> observable =
        service.getAppGrayReleaseFunction(params);
    return new PlatformObservableWrapper<GetLoginTerminalResponse, GetTerminalInfoResult>(
        observable, params, true) {
    }.get();
  }

}
