/*
 * Runs a device command class by reflection inside an RxJava Observable and turns its integer
 * result into either one emitted response or an error. The public methods supply or look up the
 * response object and choose where the work runs: a new thread for call, the subscribing thread
 * for callImmediate. _call does the work at subscription time. It creates the command, invokes its
 * call method, retries on two result codes and writes the final code into the response. It also
 * logs each step to LogTool and to the shared DeviceLogReportCache.
 */
package com.velravik.sdk.device.util;

import android.content.Intent;
import android.util.Log;

import app.DeviceLogReportCache;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.StartVideo;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

import java.lang.reflect.InvocationTargetException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RxHelper<T extends BaseCmdResponse> {

    private final static String TAG = "RxHelper";

    DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();

    /**
     * Null arguments produce an error Observable at once, before anyone subscribes.
     * request.checkNull is tested only later, at subscription time.
     */
    private Observable<T> _call(final Class<? extends BaseCmd> cmdClass, final CmdDeviceInfo deviceInfo, final BaseCmdRequest request, final BaseCmdResponse response) {
        if (CheckUtil.checkNull(deviceInfo)) {
            return Observable.error(ExceptionUtil.getNullException(CmdDeviceInfo.class, "RxHelper.call"));
        } else if (CheckUtil.checkNull(request)) {
            return Observable.error(ExceptionUtil.getNullException(BaseCmdRequest.class, "RxHelper.call"));
        } else if (CheckUtil.checkNull(response)) {
            return Observable.error(ExceptionUtil.getNullException(BaseCmdResponse.class, "RxHelper.call"));
        } else {

            // Observable.create defers the work until subscribe. Each subscription runs the
            // command again with a fresh cmd instance but reuses the same response object.
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    if (request.checkNull()) {
                        subscriber.onError(ExceptionUtil.getNullException(request.getClass(), "RxHelper.call request.checkNull is true"));
                    } else {


                        Integer ret = 0;

                        LogTool.logCmd(cmdClass.getSimpleName() + " begin request:" + request + "; connect = " + deviceInfo.getConnectWay());

                        deviceLogReportCache.setDeviceCoverCachePut(DeviceLogReportCache.getCurrentTime()  + " : RxHelper : " + cmdClass.getSimpleName() + " begin request:" + request + "; connect = " + deviceInfo.getConnectWay()+"\n");

                        // StartVideo is never retried
                        boolean need_retry = false;
                        // The check compares simple names, so any class named StartVideo is
                        // excluded from retries, whatever its package.
                        if (!cmdClass.getSimpleName().equals(StartVideo.class.getSimpleName())) {
                            need_retry = true;
                        }
                        // Codes 8009 and 8020 repeat the call. After the first such code retry_num
                        // drops to 2, after the second to 1, and after the third to 0, which stops
                        // the loop. That gives at most three invocations, and the last code is
                        // kept. Any other code, or a StartVideo command, runs only once.
                        int retry_num = 3;
                        do {
                            try {
                                Object cmd = cmdClass.newInstance();
                                // getMethod matches parameter types exactly against the runtime
                                // classes of the three arguments. The command class must therefore
                                // declare a public call method with exactly those types and an
                                // Integer-compatible return.
                                ret = (Integer) cmdClass.getMethod("call", deviceInfo.getClass(), request.getClass(), response.getClass())
                                        .invoke(cmd, deviceInfo, request, response);
                            } catch (InstantiationException e) {
                                LogTool.logCmd("InstantiationException : " + e.getStackTrace());
                                LogTool.logCmd("NoSuchMethodException : " + e.getMessage());
                                e.printStackTrace();
                                subscriber.onError(e);
                                return;
                            } catch (IllegalAccessException e) {
                                LogTool.logCmd("IllegalAccessException : " + e.getStackTrace());
                                LogTool.logCmd("NoSuchMethodException : " + e.getMessage());
                                e.printStackTrace();
                                subscriber.onError(e);
                                return;
                            } catch (NoSuchMethodException e) {
                                LogTool.logCmd("NoSuchMethodException : " + e.getStackTrace());
                                LogTool.logCmd("NoSuchMethodException : " + e.getMessage());
                                e.printStackTrace();
                                subscriber.onError(e);
                                return;
                            } catch (InvocationTargetException e) {
                                LogTool.logCmd("InvocationTargetException : " + e.getTargetException());
                                LogTool.logCmd("InvocationTargetException : " + e.getStackTrace());
                                e.printStackTrace();
                                // The wrapped exception is unwrapped, so the subscriber sees what
                                // the command itself threw.
                                subscriber.onError(e.getTargetException());
                                return;
                            }

                            deviceLogReportCache.setDeviceCoverCachePut(DeviceLogReportCache.getCurrentTime() + " : RxHelper : " + cmdClass.getSimpleName() + " response code " + ret + "\n");

                            if ((ret != 8009 && ret != 8020) || --retry_num == 0) {
                                need_retry = false;
                            }
                        } while (need_retry);
                        // The code is written only after retries finish, so the response carries
                        // the final attempt's result.
                        response.code = ret;

                        LogTool.logCmd("response : " + response);

                        deviceLogReportCache.setDeviceCoverCachePut(DeviceLogReportCache.getCurrentTime() + " : RxHelper : " + cmdClass.getSimpleName() + " : response : " + response + "\n");

                        if (ret == 0) {
                            LogTool.logCmd(cmdClass.getSimpleName() + " succ " + response);
                            subscriber.onNext(response);
                            subscriber.onCompleted();
                        } else {
                            // Code 2 also sends a local broadcast with the force_logout action,
                            // using SdkManager's context. The subscriber still receives the error
                            // afterwards.
                            if(ret ==2){
                                Log.e("RxHelper", "auth error call: 111111111111111111111" ,new RuntimeException());
                                Intent intent = new Intent();
                                intent.setAction("com.velravik.video.force_logout");
                                PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(SdkManager.get().getContext()), intent);
                            }
                            LogTool.logCmd(cmdClass.getSimpleName() + " fail " + response.getCode() + " ; " + response);
                            deviceLogReportCache.setDeviceCoverCachePut(DeviceLogReportCache.getCurrentTime() + " : RxHelper : " + cmdClass.getSimpleName() + " fail "+ response.getCode() +" ; " + response + "\n");
                            // The response is passed to onError, so BaseCmdResponse must be a
                            // Throwable, and subscribers get the response itself as the failure.
                            subscriber.onError(response);
                        }
                        LogTool.logCmd("current thread id : " + Thread.currentThread().getId());
                    }
                }
            });
        }
    }

    public Observable<T> call(final Class<? extends BaseCmd> cmdClass, final CmdDeviceInfo deviceInfo, final BaseCmdRequest request, final BaseCmdResponse response) {
        return _call(cmdClass, deviceInfo, request, response)
                .subscribeOn(Schedulers.newThread());
    }

    public Observable<T> call(final Class<? extends BaseCmd> cmdClass, final CmdDeviceInfo deviceInfo, final BaseCmdRequest request) {
        // request must be non-null here, because its class is read before _call's null checks run.
        final BaseCmdResponse response = findResponse(request.getClass());
        return _call(cmdClass, deviceInfo, request, response)
                .subscribeOn(Schedulers.newThread());
    }

    public Observable<T> callImmediate(final Class<? extends BaseCmd> cmdClass, final CmdDeviceInfo deviceInfo, final BaseCmdRequest request) {
        final BaseCmdResponse response = findResponse(request.getClass());
        // Schedulers.immediate runs the command on the thread that subscribes, which blocks that
        // thread for every attempt.
        return _call(cmdClass, deviceInfo, request, response)
                .subscribeOn(Schedulers.immediate());
    }

    /**
     * Maps "XxxRequest" to "com.velravik.sdk.device.service.response.XxxResponse", using the text
     * before the first "Request". A simple name without "Request" makes substring(0, -1) throw
     * StringIndexOutOfBoundsException. A missing or non-instantiable class falls back to a plain
     * BaseCmdResponse.
     */
    public static BaseCmdResponse findResponse(Class<? extends BaseCmdRequest> clazz) {
        String className = clazz.getSimpleName();
        int beginOfRequest = className.indexOf("Request");
        // For example, "StartVideoRequest" gives "StartVideo", and the class looked up is then
        // StartVideoResponse in the response package.
        String subclassQuery = className.substring(0, beginOfRequest);
        String subclassTarget = subclassQuery + "Response";
        Class<BaseCmdResponse> aClass = null;

        try {
            aClass = (Class<BaseCmdResponse>) Class.forName("com.velravik.sdk.device.service.response." + subclassTarget);
        } catch (ClassNotFoundException e) {
            // no specific response class; fall back to the base response
        }

        if (aClass != null) {
            try {
                return aClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return new BaseCmdResponse();
    }
}
