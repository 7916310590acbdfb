/*
 * Wraps a device command, run by reflection, into an RxJava Observable that emits the filled
 * response or fails with that response. The public call methods either take a response object or
 * build one with findResponse, then subscribe the shared _call pipeline on the io or trampoline
 * scheduler. _call checks its arguments and invokes the command's call method. It retries on codes
 * 8009 and 8020, re-authenticates once on a fixed set of auth codes, and writes the final code
 * into the response. It then reports timing and outcome through EventReporter2 before emitting.
 */
package com.velravik.sdk.device.util;

import android.content.Intent;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ArgumentErrors;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.GetDevStatus;
import com.velravik.sdk.device.service.cmd.StartVideo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxHelper<T extends BaseCmdResponse> {

    private static final String TAG = "RxHelper";
    /**
     * In milliseconds; a successful command slower than this is reported as cmd_lag instead of as
     * a success event.
     */
    private static final int CMD_LAG_LIMIT = 2000;
    /**
     * Fetched again from SdkManager whenever an auth failure code is seen, so it holds only the
     * last interceptor looked up.
     */
    private AuthDevFailureInterceptor mAuthDevFailureInterceptor;

    /**
     * Null arguments fail at once, before any subscription. The command itself runs only when
     * subscribed, once per subscriber, and each run reuses the same request and response objects.
     */
    private Observable<T> _call(Class<? extends BaseCmd> cmdClass, CmdDeviceInfo devInfo, BaseCmdRequest request, BaseCmdResponse response) {
        if (devInfo == null) {
            return Observable.error(ArgumentErrors.create(CmdDeviceInfo.class, "RxHelper.call"));
        }

        if (request == null) {
            return Observable.error(ArgumentErrors.create(BaseCmdRequest.class, "RxHelper.call"));
        }

        if (response == null) {
            return Observable.error(ArgumentErrors.create(BaseCmdResponse.class, "RxHelper.call"));
        }
        return Observable.create(emitter -> {
            // checkNull is evaluated on each subscription, so a request that fails it errors
            // without the command being invoked.
            if (request.checkNull()) {
                if (!emitter.isDisposed()) {
                    emitter.onError(ArgumentErrors.create(request.getClass(), "RxHelper.call request.checkNull is true"));
                }
                return;
            }
            Integer code = 0;
            int retryTime = 3;
            // StartVideo and GetDevStatus are excluded from the 8009/8020 retry by simple name, so
            // for them the loop body runs only once.
            boolean shouldRetry = !(cmdClass.getSimpleName().equals(StartVideo.class.getSimpleName()) || cmdClass.getSimpleName().equals(GetDevStatus.class.getSimpleName()));
            // Timing starts before the first attempt, so the reported duration includes retries
            // and any re-auth call.
            long millis = System.currentTimeMillis();
            do {
                Log.d(TAG, "call: cmd = " + cmdClass.getSimpleName() + " connect = " + devInfo.getConnectWay() + ",request=" + request);
                try {
                    BaseCmd cmd = cmdClass.newInstance();
                    // getMethod needs a public call method whose parameter types exactly match the
                    // runtime classes of devInfo, request and response.
                    Method method = cmdClass.getMethod("call", devInfo.getClass(), request.getClass(), response.getClass());
                    code = (Integer) method.invoke(cmd, devInfo, request, response);
                } catch (Exception e) {
                    Log.e(TAG, "_call: " + cmdClass + ",request=" + limitStringLength(request), e);
                    if (!emitter.isDisposed()) {
                        // Unwraps reflection failures so subscribers see the command's own
                        // exception rather than InvocationTargetException.
                        emitter.onError(e instanceof InvocationTargetException ? ((InvocationTargetException) e).getTargetException() : e);
                    }
                    return;
                }
                Log.i(TAG, "code =" + code);
                // With retryTime starting at 3, codes 8009/8020 allow at most three attempts: 3 to
                // 2 continues, 2 to 1 continues, and 1 to 0 falls through and stops. continue
                // jumps to the while test, so it loops again only if shouldRetry is true.
                if (code != 8009 && code != 8020) {
                    // codes that trigger re-authentication and one more attempt
                    if (code == 2 || code == 2200 || code == 502 || code == 179502 || code == 179503) {
                        mAuthDevFailureInterceptor = SdkManager.get().getAuthDevFailureInterceptor();
                        if (mAuthDevFailureInterceptor != null && mAuthDevFailureInterceptor.reAuth(code)) {
                            Log.i(TAG, "retry login success, retry command");
                            try {
                                BaseCmd cmd = cmdClass.newInstance();
                                Method method = cmdClass.getMethod("call", devInfo.getClass(), request.getClass(), response.getClass());
                                // Only one extra attempt is made; if it throws, the error is only
                                // logged and code keeps the auth failure value.
                                code = (Integer) method.invoke(cmd, devInfo, request, response);
                            } catch (Exception e) {
                                Log.e(TAG, "reAuth and then call error,cmdClass=" + cmdClass + ",request=" + request, e);
                            }
                        } else {
                            Log.e(TAG, "retry login failed, inst=" + mAuthDevFailureInterceptor);
                        }
                    }
                } else if (--retryTime != 0) {
                    // retry on these codes while attempts remain (only if shouldRetry is set)
                    continue;
                }
                // Any other code, or the third 8009/8020, ends the loop.
                shouldRetry = false;
            } while (shouldRetry);
            String cmd_type = cmdClass.getSimpleName();
            int code2 = code;
            long duration = System.currentTimeMillis() - millis;
            EventReporter2.setReportIntervalMs(duration);
            // The code is stored before emitting, so both onNext and onError receivers can read it
            // from the response.
            response.code = code2;
            if (code2 == 0) {//成功
                Log.i(TAG, "call: OK: " + cmd_type + ", request=" + limitStringLength(request) + ", elapsed=" + duration + "response =" + limitStringLength(response));
                if (duration > CMD_LAG_LIMIT) {
                    EventReporter2.reportDeviceCmd(cmd_type, code, duration, "cmd_lag");
                } else {
                    // retryTime counts attempts left, e.g. success on the second try records the
                    // event X_cmd_success_2 for command X.
                    EventReporter2.recordFormattedEvent("%s_cmd_success_%d", cmd_type, retryTime);
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext((T) response);
                    emitter.onComplete();
                }
            } else {
                Log.e(TAG, "call: ERROR:" + cmd_type + ", request=" + request + ", response code=" + code);
                // Codes at or beyond plus or minus 20000 go to a detail event with code and retry
                // count; smaller codes go through reportDeviceCmd as cmd_error.
                if ((code2 <= -20000 || code2 >= 20000)) {
                    EventReporter2.recordFormattedEvent("%s_cmd_detail_%d_%d", cmd_type, code2, retryTime);
                } else {
                    EventReporter2.reportDeviceCmd(cmd_type, code, duration, "cmd_error");
                }
                // Code 2 still present after the re-auth attempt triggers an app-wide force-logout
                // broadcast.
                if (code2 == 2) {
                    Intent intent = new Intent("com.velravik.video.force_logout");
                    SdkManager.get().getContext().sendBroadcast(intent);
                }
                if (!emitter.isDisposed()) {
                    // The response object itself is the error, since onError takes a Throwable.
                    emitter.onError(response);
                }
            }
        });
    }

    /**
     * 根据request对象推断Response，并实例化之返回。
     */
    public static BaseCmdResponse findResponse(Class<? extends BaseCmdRequest> requestCls) {
        // The first Request and everything after it in the simple name are replaced, e.g.
        // GetInfoRequest gives com.velravik.sdk.device.service.response.GetInfoResponse. A name
        // without Request makes indexOf return -1, and substring then throws.
        String requestName = requestCls.getSimpleName();
        String responseName = requestName.substring(0, requestName.indexOf("Request")) + "Response";
        String responseCanonicalName = "com.velravik.sdk.device.service.response." + responseName;
        Class<?> responseClass;
        try {
            responseClass = Class.forName(responseCanonicalName);
            try {
                return (BaseCmdResponse) responseClass.newInstance();
            } catch (InstantiationException e) {
                return new BaseCmdResponse();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            return new BaseCmdResponse();
        }
        // A missing, non-instantiable or inaccessible response class falls back to a plain
        // BaseCmdResponse, which can still carry the code.
        return new BaseCmdResponse();
    }

    /**
     * Caps log text at 800 characters: a 1000-character toString yields its first 800 characters
     * plus three dots, and null yields the text null.
     */
    private String limitStringLength(Object object) {
        if (object == null) {
            return "null";
        }
        String string = object.toString();
        int limitLength = 800;
        return string.length() > limitLength ? string.substring(0, limitLength) + "..." : string;
    }

    public Observable<T> call(Class<? extends BaseCmd> cmdClass, CmdDeviceInfo devInfo, BaseCmdRequest request, BaseCmdResponse response) {
        // Subscribes on the io scheduler, so the command runs off the subscribing thread.
        return _call(cmdClass, devInfo, request, response).subscribeOn(Schedulers.io());
    }

    public Observable<T> call(Class<? extends BaseCmd> cmdClass, CmdDeviceInfo devInfo, BaseCmdRequest request) {
        // Same as above, but the response instance comes from findResponse.
        return _call(cmdClass, devInfo, request, findResponse(request.getClass())).subscribeOn(Schedulers.io());
    }

    // runs on the subscribing thread instead of the io scheduler
    public Observable<T> callImmediate(Class<? extends BaseCmd> cmdClass, CmdDeviceInfo devInfo, BaseCmdRequest request) {
        return _call(cmdClass, devInfo, request, findResponse(request.getClass())).subscribeOn(Schedulers.trampoline());
    }
}
