/*
 * Sends garage door requests for one device and hands each reply to a caller-supplied
 * GarageDoorHandler. Control and state queries go as JSON over the extend-data channel. A one-shot
 * callback is registered with the extend dispatcher for the device ID, and the request is sent on
 * channel 1. The first reply for that device is parsed into a result class chosen by the method
 * name, and the callback then removes itself. The opener-mode query and the newer control call
 * instead use dedicated SDK commands, which run on an IO thread and deliver results on the Android
 * main thread.
 */
package com.velravik.sdk.iotdevice.func.garagedoor;

import android.text.TextUtils;

import com.lanlevio.adapter.lemon.JsonConverter;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GarageDoorControlRequest;
import com.velravik.sdk.device.service.request.GetGarageDoorOpenerModeRequest;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;
import com.velravik.sdk.device.service.response.GarageDoorControlResponse;
import com.velravik.sdk.device.service.response.GetGarageDoorOpenerModeResponse;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.garagedoor.request.GarageDoorRequest;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.ControlGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageDoorStateResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageOpenerModeResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * <pre>
 *      desc   : 车库门.
 *     </pre>
 */
public class GarageDoorFunc extends BaseFunc {

    /**
     * Binds this function to the device. If install rejects it with NotSupportFuncException, the
     * exception is only printed and the object is still built, so the isInstalled() check in
     * garageDoorMethod decides whether requests are sent.
     */
    public GarageDoorFunc(Device device) {
        super(ProductType.VISUAL_GARAGE_DOOR);
        try {
            install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }


    /**
     * 车库门操作回调,所有操作都回回调该结果
     */
    public interface GarageDoorHandler {
        /**
         * Receives the parsed reply, whose concrete type depends on the call:
         * ControlGarageDoorResult, GetGarageDoorStateResult or GetGarageOpenerModeResult.
         */
        void onSuccess(BaseGarageDoorResult result);

        /**
         * Receives an error code: the numeric exception message from a failed send, -1 when that
         * message is not all digits, or 3 from a failed opener-mode query.
         */
        void onFailed(int failedCode);
    }

    /**
     * Shared by controlGarageDoor and getGarageDoorState. The method string is both the JSON
     * method name sent to the device and the key handleReceive uses to pick the result class. When
     * the function is not installed, nothing is sent and the handler is never called.
     */
    private void garageDoorMethod(int requestId, final GarageDoorFunc.GarageDoorHandler handler, String method) {
        if (isInstalled()) {
            // A new callback is made for each call, so each request carries its own requestId,
            // handler and method. The reply's request ID is not compared, so whatever extend data
            // the dispatcher delivers first for this device is taken as the answer.
            OnExtendDataCallback callback = new OnExtendDataCallback() {
                @Override
                public void onRecieve(String s, MsgType type, byte[] bytes) {
                    handleReceive(s, type, bytes, requestId, handler, method);
                    // Unregistering after handling makes the callback one-shot, so later messages
                    // for the device do not reach this handler again.
                    unregisterCallback(s, this);
                }
            };

            // Registered before sending so that a reply which comes back quickly still finds a
            // listener.
            registerCallback(mDevice.getDeviceId(), callback);
            int modifiedRequestId = getModifiedRequestId(requestId, method);
            GarageDoorRequest controlGarageRequest = new GarageDoorRequest(method, modifiedRequestId,
                    new GarageDoorRequest.Body(mDevice.getDeviceId()));
            String request = JsonConverter.getInstance().toJson(controlGarageRequest);
            LogUtil.d("Garage","json = " + request);

            SendExtendDataRequest startPlayRequest = new SendExtendDataRequest();
            // Channel 1 is the channel number used for every extend-data request here. The JSON
            // travels as bytes in the platform default charset.
            startPlayRequest.setCh_no(1);
            startPlayRequest.setData(request.getBytes());
            // The send result only confirms delivery. The success consumer is empty because the
            // device's reply comes through the registered callback.
            Velravik.get().getDeviceSdk().command().sendExtendData(mDevice.getCmdDeviceInfo(), startPlayRequest)
                    .subscribe(new Consumer<BaseCmdResponse>() {
                        @Override
                        public void accept(BaseCmdResponse baseCmdResponse) throws Throwable {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            if (handler != null) {
                                String message = throwable.getMessage();
                                // Example: the message "42" yields 42, while a null, empty or
                                // non-numeric message such as "timeout" yields -1.
                                int errorCode = !TextUtils.isEmpty(message) && TextUtils.isDigitsOnly(message) ? Integer.parseInt(message):-1;
                                handler.onFailed(errorCode);
                                // Removing the callback here means a message arriving after the
                                // failure is not also delivered as a success.
                                unregisterCallback(mDevice.getDeviceId(), callback);
                            }
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    private void handleReceive(String s, MsgType msgType, byte[] bytes, int requestId, GarageDoorFunc.GarageDoorHandler handler, String method) {
        // Decoded with the platform default charset, the same charset getBytes used when the
        // request was sent.
        String jsonString = new String(bytes);

        // Each method name selects the class the reply JSON is read into; a name other than the
        // three listed produces no callback.
        if (("GarageDoorControl").equals(method)) {
            ControlGarageDoorResult controlGarageDoorResult = JsonConverter.getInstance().fromJson(jsonString, ControlGarageDoorResult.class);
            if (handler != null) {
                handler.onSuccess(controlGarageDoorResult);
            }
        } else if ("GetGarageDoorStatus".equals(method)) {
            GetGarageDoorStateResult result = JsonConverter.getInstance().fromJson(jsonString, GetGarageDoorStateResult.class);
            if (handler != null) {
                handler.onSuccess(result);
            }
        } else if ("GetGarageDoorOpenerMode".equals(method)) {
            GetGarageOpenerModeResult result = JsonConverter.getInstance().fromJson(jsonString, GetGarageOpenerModeResult.class);
            if (handler != null) {
                handler.onSuccess(result);
            }
        }
    }

    private void registerCallback(String uuid, OnExtendDataCallback callback) {
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().register(uuid, callback);
    }

    private void unregisterCallback(String uuid, OnExtendDataCallback callback) {
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(uuid, callback);
    }

    /**
     * 返回发送时使用的requestId,目前与原始值相同
     *
     * @param requestId 原始的requestId
     * @param methods   接口的方法
     */
    private int getModifiedRequestId(int requestId, String method) {
        return requestId;
    }


    /**
     * 控制车库门
     */
    public void controlGarageDoor(int requestId, final GarageDoorHandler handler) {
        garageDoorMethod(requestId, handler, "GarageDoorControl");
    }

    /**
     * 获取车库门状态
     */
    public void getGarageDoorState(int requestId, final GarageDoorHandler handler) {
        garageDoorMethod(requestId, handler, "GetGarageDoorStatus");
    }

    /**
     * 获取车库门开关模式
     */
    public void getGarageDoorOpenerMode(int requestId, Device device, final GarageDoorFunc.GarageDoorHandler handler) {

        // Unlike the extend-data path, this uses a dedicated SDK command aimed at the device
        // passed in rather than the installed one, and it does not check isInstalled().
        GetGarageDoorOpenerModeRequest mGarageDoorOpenerModeRequest = new GetGarageDoorOpenerModeRequest();
        mGarageDoorOpenerModeRequest.setCh_no(1);

        Velravik.get().getDeviceSdk().command().getGarageDoorOpenerMode(device.getCmdDeviceInfo(), mGarageDoorOpenerModeRequest)
                .subscribeOn(Schedulers.io())                               //在子线程执行请求
                .observeOn(AndroidSchedulers.mainThread())                  //回到主线程去处理请求结果
                .subscribe(new Consumer<GetGarageDoorOpenerModeResponse>() {
                    @Override
                    public void accept(GetGarageDoorOpenerModeResponse getGarageDoorOpenerModeResponse) {

                        // The response fields are copied one by one into the same result class
                        // that handleReceive produces for this method, so the handler sees one
                        // type either way.
                        GetGarageOpenerModeResult result = new GetGarageOpenerModeResult();
                        result.setMode(getGarageDoorOpenerModeResponse.getMode());
                        result.setMode_lock(getGarageDoorOpenerModeResponse.getMode_lock());
                        result.setMotor_status(getGarageDoorOpenerModeResponse.getMotor_status());
                        result.setRf_program(getGarageDoorOpenerModeResponse.getRf_program());
                        // The handler is called without a null check here, so callers must pass
                        // one.
                        handler.onSuccess(result);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Every failure is reported as code 3, whatever the exception.
                        handler.onFailed(3);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 车库门新的控制方式
     */
    public void newGarageDoorControl(int requestId, int mode, Device device) {

        // Sends mode as the action field on channel 1 through a dedicated command. Nothing reports
        // success or failure to the caller, and errors are only printed.
        GarageDoorControlRequest mGarageDoorControlRequest = new GarageDoorControlRequest();
        mGarageDoorControlRequest.setCh_no(1);
        mGarageDoorControlRequest.setAction(mode);

        Velravik.get().getDeviceSdk().command().newGarageDoorControl(device.getCmdDeviceInfo(), mGarageDoorControlRequest)
                .subscribeOn(Schedulers.io())                               //在子线程执行请求
                .observeOn(AndroidSchedulers.mainThread())                  //回到主线程去处理请求结果
                .subscribe(new Consumer<GarageDoorControlResponse>() {
                    @Override
                    public void accept(GarageDoorControlResponse getGarageDoorOpenerModeResponse) {

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        throwable.printStackTrace();
                    }
                });
    }
}
