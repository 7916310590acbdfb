/*
 * Drives the last stages of adding a device and reports the outcome to an AddDeviceView.
 * subscribeAddDevice and onDeviceFound both run recoverAppNetwork, which waits for the network,
 * calls the add-device API with retries and reloads the device list. They then pair the id with
 * the like name for successConsumer or send errors to errorConsumer. Failures travel as StepError
 * with a code, AlreadyBoundException or AppNetRecoverFailed, each mapped to its own view callback,
 * and subscription holds the flow started by onDeviceFound so it can be disposed.
 */
package com.garviza.app.ui.adddevice.mvp;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.garviza.app.platform.api.ble.BleDeviceInfo;
import com.garviza.app.platform.response.v5.user.GetRedirectUrlResponse;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AddDeviceView;
import com.lanlevio.adapter.lemon.AppDeviceInfoService;
import com.lanlevio.adapter.lemon.BleManager;
import com.lanlevio.adapter.lemon.ConfigLogRecorder;
import com.lanlevio.adapter.lemon.DeviceConfigCallback;
import com.lanlevio.adapter.lemon.HomeModelImpl;
import com.lanlevio.adapter.lemon.LocationUtil;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.platform.response.v5.aplink.DeviceIsAddedInfo;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkRegCodeResult;
import com.velravik.sdk.platform.service.v5.AplinkService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;

public abstract class BaseAddDevicePresenter implements DeviceConfigCallback {

    public static final String TAG = "BaseAddDevicePresenter";
    /**
     * These are platform response codes that AddResultMapper turns into StepError -4,
     * AlreadyBoundException and StepError -5, saving the device id in that last case.
     */
    public static final int CODE_NO_DEVICE_ID = 300011;
    public static final int CODE_ALREADY_BOUND = 300012;
    public static final int CODE_DEVICE_OFFLINE = 300013;

    public AddDeviceView view;
    public Context context;
    /**
     * Holds the flow started by onDeviceFound; it is disposed on each new call and by
     * releaseApConfig.
     */
    public Disposable subscription;
    /**
     * Last values stored by subscribeAddDevice and reused by retryAddDevice; they stay null until
     * that config flow has emitted once.
     */
    public String regCode, like_name, pinCode;

    public BaseAddDevicePresenter(AddDeviceView view, Context context) {
        this.view = view;
        // Keeps the application context, which outlives the screen, rather than the context passed
        // in.
        this.context = context.getApplicationContext();
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void onApLinkReady(String uuid, String module, String ssid, String pwd,
                              String gwAp, ArrayList<String> bleDids,
                              String customRegCode, String regCode, ApLinkInfo apLinkInfo) {

    }

    @Override
    public void onBleDeviceFound(String uuid, String module, String color, String prodId, String ssid, String pwd, String businessType, BleDeviceInfo customer) {

    }

    @Override
    public void onError(String error_msg) {
        // Asks the platform for a redirect setting tied to the error message. retry(3) allows up
        // to four requests; a result updates the view, and a final failure is only logged.
        AppDeviceInfoService.Companion.getInstance().getRedirectUrl(error_msg, null)
                .retry(3)
                .subscribe(this::applyRedirectUrl, BaseAddDevicePresenter::logRedirectError);
    }

    @Override
    public void releaseApConfig() {
        Log.d(TAG, "releaseApConfig");
        // Disposing stops any running add flow, and nulling the field leaves onDeviceFound nothing
        // to dispose.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = null;
    }

    /**
     * 使用上次保存的 regCode、like_name、pinCode 重试
     */
    @Override
    public void retryAddDevice() {
        // Uses the values stored by subscribeAddDevice, because onDeviceFound does not store its
        // own arguments.
        onDeviceFound(regCode, like_name, pinCode);
    }

    /**
     * 重新执行恢复app网络和添加设备的流程
     */
    @Override
    public void onDeviceFound(String regCode, String likeName, String pinCode) {
        // Only one flow is kept, so any earlier one is disposed before the new one is stored.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Work runs on io threads and results arrive on the main thread; the id is paired with
        // likeName so successConsumer can pass both to the view.
        subscription = recoverAppNetwork(regCode, likeName, pinCode)
                                 .flatMap(deviceId -> Observable.just(Pair.create(deviceId, likeName)))
                                 .doOnSubscribe(disposable -> ConfigLogRecorder.getInstance().record("doOnSubscribe 重试配网开始 regCode=" + regCode + " , like_name=" + likeName))
                                 .doFinally(() -> {
                                     Log.d(TAG, "doFinally 重试配网过程主动中断");
                                     ConfigLogRecorder.getInstance().record("重试配网过程主动中断 doFinally");
                                 })
                                 .doAfterTerminate(() -> {
                                     ConfigLogRecorder.getInstance().record("重试配网过程结束 doAfterTerminate");
                                     ConfigLogRecorder.getInstance().flush();
                                 })
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(successConsumer, errorConsumer);
    }

    /**
     * 恢复app网络，然后添加设备
     */
    @SuppressWarnings("unchecked")
    public final Observable<String> recoverAppNetwork(String regCode, String like_name, String pinCode) {
        // The steps run in order: network check, a progress update on the main thread, then the
        // add request and device-list reload on io threads. An error skips the rest, so the list
        // reloads only after a successful add, and its result is dropped in favour of the device
        // id.
        return Observable
                .just(0)
                .flatMap(new NetRecoverFunction(this, regCode, like_name, pinCode))  //恢复app网络连接
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(integer -> {
                    Log.d(TAG, "APP恢复网络连接成功");
                    view.advanceProgressTo95();
                })
                .observeOn(Schedulers.io())
                //然后执行添加device  regCode  like_name  pinCode都有
                .flatMap(new AddDeviceFunction(this, regCode, like_name, pinCode))
                // The device list is reloaded so that the pages of the success view (its name, the
                // doorbell's install guide) find the new device in DeviceCache.
                .flatMap(deviceId -> new HomeModelImpl().getDeviceList2(true, false).map(devices -> deviceId))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 检测蓝牙、gps是否打开
     *
     * @return Observable
     */
    public Observable<Boolean> checkBleAndGps() {
        // Bluetooth is tested first, so with both switches off only -904 is reported; -805 appears
        // only when Bluetooth is on and GPS is off.
        Log.d(TAG, "checkBleGPpsSwitch ");
        boolean blueSwitchOpened = BleManager.isBluetoothEnabled();
        boolean gpsSwitchOpened = LocationUtil.isGpsEnabled(context.getApplicationContext());
        if (!blueSwitchOpened) {
            return Observable.error(new StepError(-904, new RuntimeException("蓝牙未开启")));
        }
        if (!gpsSwitchOpened) {
            return Observable.error(new StepError(-805, new RuntimeException("gps定位未开启")));
        }
        return Observable.just(true);
    }


    /**
     * 获取配网用的 regCode
     *
     * @param regCode1 一个 regCode 的荚子
     * @return 结果
     */
    public Observable<Dipv2GetAplinkRegCodeResult> requestRegCode(String[] regCode1) {
        // The one-element array is an out parameter: each result writes reg_code into slot 0
        // before the success log reads it. Errors are wrapped as StepError -1 before doOnError, so
        // the logged throwable is the wrapper.
        return AplinkService
                .getService()
                .getAplinkRegcode(Locale.getDefault().getCountry())
                .doOnNext(result -> regCode1[0] = result.reg_code)
                .onErrorResumeNext(throwable -> Observable.error(new StepError(-1, throwable)))
                .doOnSubscribe(disposable -> ConfigLogRecorder.getInstance().record("第一步，获取配网识别码开始"))
                .doOnError(throwable -> ConfigLogRecorder.getInstance().record("第一步，获取配网识别码失败 throwable=" + throwable))
                .doOnNext(result -> ConfigLogRecorder.getInstance().record("第一步，获取配网识别码成功 regCode=" + regCode1[0]));
    }


    /**
     * 添加并订阅一个 Observable，负责配网的主逻辑
     *
     * @param apConfigObservable 配网的工作流
     * @param ret_reg_code       将 regcode 回传
     * @param ret_like_name      将 likename  回传
     * @param ret_pin_code       pincode
     */
    public <T> Disposable subscribeAddDevice(Observable<T> apConfigObservable, String[] ret_reg_code, String[] ret_like_name, String[] ret_pin_code) {
        // Each emission of the config flow first advances progress to 80 and then reads slot 0 of
        // the three arrays, so callers must fill them before that emission. The values are also
        // stored in the fields for retryAddDevice.
        return apConfigObservable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onConfigSent)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Object, Observable<String>>() {
                    @Override
                    public Observable<String> apply(Object o) {
                        Log.d(TAG, "subscribeNext" +
                                " likeName " + ret_like_name[0] +
                                " regCode " + ret_reg_code[0] +
                                " pinCode " + ret_pin_code[0]);
                        regCode = ret_reg_code[0];
                        like_name = ret_like_name[0];
                        pinCode = ret_pin_code[0];
                        return recoverAppNetwork(ret_reg_code[0], ret_like_name[0], ret_pin_code[0]);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(deviceId -> Observable.just(Pair.create(deviceId, ret_like_name[0])))
                .doFinally(() -> {
                    ConfigLogRecorder.getInstance().record("配网过程主动中断 doFinally");
                    Log.d(TAG, "配网过程主动中断");
                })
                .doAfterTerminate(() -> {
                    ConfigLogRecorder.getInstance().record("配网过程结束 doAfterTerminate");
                    ConfigLogRecorder.getInstance().flush();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(successConsumer, errorConsumer);
    }

    private void onConfigSent(Object o) throws Throwable {
        Log.d(TAG, "发送配网信息给设备成功：" + o);
        view.advanceProgressTo80();
    }

    //<editor-fold desc="异常汇总">

    /**
     * Step配网过程某一步执行的结果
     */
    public static class StepError extends Exception {
        /**
         * errorConsumer reads this and passes it to view.stepOnConfigFailed; the codes used here
         * are -1, -4, -5, -6, -805 and -904.
         */
        int code;

        public StepError(int code, Throwable throwable) {
            super(throwable);
            this.code = code;
        }

        @Nullable
        @Override
        public String getMessage() {
            // The exception is built from a cause, so super.getMessage() is the cause's toString;
            // the result is the code line, a newline, then that text.
            return "StepFailed \'s code = " + code + "\n" + super.getMessage();
        }
    }

    /**
     * 已经绑定
     */
    public static class AlreadyBoundException extends Exception {
        /**
         * Holds the owner's like name and the device id, which are handed to
         * view.onDeviceBoundByOthers.
         */
        private DeviceIsAddedInfo deviceIsAddedInfo;

        public AlreadyBoundException(DeviceIsAddedInfo deviceIsAddedInfo) {
            this.deviceIsAddedInfo = deviceIsAddedInfo;
        }
    }

    /**
     * app网络恢复失败
     */
    public static class AppNetRecoverFailed extends Exception {
        /**
         * Carries the three values of the failed flow back to view.onApplicationNetRecoverFailed.
         */
        String regCode, like_name, pinCode;

        public AppNetRecoverFailed(String regCode, String like_name, String pinCode) {
            this.regCode = regCode;
            this.like_name = like_name;
            this.pinCode = pinCode;
        }
    }
    //</editor-fold>

    public Consumer<Pair<String, String>> successConsumer = new Consumer<Pair<String, String>>() {
        // first is the device id and second the like name, as paired in onDeviceFound and
        // subscribeAddDevice.
        @Override
        public void accept(Pair<String, String> deviceId) {
            Log.d(TAG, "apConfig success  = " + deviceId.toString());
            ConfigLogRecorder.getInstance().record("配网成功 deviceId=" + deviceId.first);
            view.onConfigSuccess(deviceId.first, deviceId.second);
        }
    };

    public Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            ConfigLogRecorder.getInstance().record("配网失败 throwable=" + throwable);
            Log.e(TAG, "performApConfig error : ", throwable);
            // AlreadyBoundException and AppNetRecoverFailed get their own view callbacks; every
            // other error goes to stepOnConfigFailed.
            if (throwable instanceof AlreadyBoundException) {
                view.onDeviceBoundByOthers(((AlreadyBoundException) throwable).deviceIsAddedInfo);
            } else if (throwable instanceof AppNetRecoverFailed) {
                view.onApplicationNetRecoverFailed(((AppNetRecoverFailed) throwable).regCode,
                        ((AppNetRecoverFailed) throwable).like_name,
                        ((AppNetRecoverFailed) throwable).pinCode
                );
            } else {
                // Errors that are not a StepError report code 0.
                int code = 0;
                if (throwable instanceof StepError) {
                    code = ((StepError) throwable).code;
                }
                view.stepOnConfigFailed(code);
            }
        }
    };

    /**
     * The throwable is ignored; only a fixed tag line is logged.
     */
    private static void logRedirectError(Throwable throwable) throws Throwable {
        Log.d(TAG, "getRedirectUrl: ");
    }

    private void applyRedirectUrl(GetRedirectUrlResponse getRedirectUrlResponse) throws Throwable {
        GetRedirectUrlResponse.Body body = getRedirectUrlResponse.getBody();
        // A response without a body leaves the view's redirect setting unchanged.
        if (body != null) {
            view.setNeedRedirectUrl(body.getCheck_redirect());
        }
    }
}
