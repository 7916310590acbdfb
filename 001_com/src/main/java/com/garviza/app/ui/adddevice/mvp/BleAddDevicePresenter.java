/*
 * Provisions a Bluetooth LE device onto a home Wi-Fi network as one RxJava chain. The chain checks
 * that Bluetooth and location are on, takes the given device info or searches for a device,
 * requests a registration code, then runs four numbered BLE steps: connect (0), MTU request (1),
 * send network info (2) and link-status polling (3). runBleStep starts each step and records its
 * number in actionState. The GATT callbacks pass on only results that belong to the current step,
 * pushing them into the run's BleStepSubjects, which the chain is subscribed to. Steps 1 to 3 arm
 * a 30-second timeout on a main-thread handler; when it fires it emits a failure result for that
 * step, and a token counter discards stale timeouts.
 */
package com.garviza.app.ui.adddevice.mvp;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garviza.app.platform.api.ble.BleDeviceInfo;
import com.garviza.app.platform.api.ble.BleUuidConfig;
import com.garviza.app.ui.home.presenter.BleSearchPresenter;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AddDeviceView;
import com.lanlevio.adapter.lemon.BleDeviceListener;
import com.lanlevio.adapter.lemon.BleGattCallback;
import com.lanlevio.adapter.lemon.BleManager;
import com.lanlevio.adapter.lemon.ConfigLogRecorder;
import com.lanlevio.adapter.lemon.HexUtils;
import com.lanlevio.adapter.lemon.LocationUtil;
import com.velravik.sdk.device.BleClient;
import com.velravik.sdk.device.bean.BleIndicateDataDispatc;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;
import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkRegCodeResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The fields below hold state shared by the running chain, the GATT callbacks and the timeout
 * handler. Each new run overwrites them: runBleStep replaces stepSubjects and actionState, and
 * searchBleDevice replaces searchPresenter.
 */
public class BleAddDevicePresenter extends BaseAddDevicePresenter {
    public static final String TAG3 = "BleAddDevicePresenter";
    /**
     * Only steps 1, 2 and 3 arm this timeout; the connect step (0) arms none here.
     */
    public static final long TIMEOUT_MILLIS = 30_000L;

    /**
     * Replaced on every search, released when a new search starts, and released again once a
     * registration code has been obtained.
     */
    public BleSearchPresenter searchPresenter;
    /**
     * Current step number (0 connect, 1 MTU, 2 net info, 3 link status), written by runBleStep and
     * read by the GATT callbacks to decide whether a result belongs to the step the chain is
     * waiting on.
     */
    public int[] actionState = {0};//定义一个数组接收蓝牙连接的状态值;

    /**
     * Points at the subjects of the run that last called runBleStep. emitStepResult writes to it,
     * and every step that arms a timeout has set it in runBleStep first.
     */
    public BleStepSubjects stepSubjects;
    /**
     * Runs timeout callbacks on the main thread; cancelTimeout clears everything queued on it, not
     * just the latest timeout.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Generation counter for timeouts: every schedule and every cancel increments it, and a posted
     * timeout acts only if the value it captured still matches.
     */
    public long requestToken = 0L;

    /**
     * One PublishSubject per kind of step result. A PublishSubject delivers only items emitted
     * after subscription, and none of these subjects is completed here, so a stage waiting on one
     * keeps listening until an operator ends the stream or the subscription is disposed.
     */
    public class BleStepSubjects {
        public PublishSubject<Boolean> connectSubject = PublishSubject.create();
        public PublishSubject<BleIndicateDataDispatc> linkStatusSubject = PublishSubject.create();
        public PublishSubject<Boolean> mtuSubject = PublishSubject.create();
        public PublishSubject<BleIndicateDataDispatc> cmdSubject = PublishSubject.create();

        public Observable<Boolean> connectResultObservable() {
            return connectSubject;
        }

        public Observable<BleIndicateDataDispatc> linkStatusObservable() {
            return linkStatusSubject;
        }

        public Observable<Boolean> mtuResultObservable() {
            return mtuSubject;
        }

        public Observable<BleIndicateDataDispatc> cmdResultObservable() {
            return cmdSubject;
        }

        public void emitConnectResult(boolean isBleRight) {
            connectSubject.onNext(isBleRight);
        }

        public void emitMtuResult(boolean setMtuResult) {
            mtuSubject.onNext(setMtuResult);
        }

        public void emitCmdResult(BleIndicateDataDispatc dispatc) {
            cmdSubject.onNext(dispatc);
        }

        public void emitLinkStatus(BleIndicateDataDispatc dispatc) {
            linkStatusSubject.onNext(dispatc);
        }
    }

    /**
     * Receives GATT events that BleGattCallbackAdapter has already narrowed to the configured
     * service, write characteristic and indicate characteristic; runBleStep supplies the
     * implementation when it starts step 0.
     */
    public interface BleConnectCallback {
        void onConnectState(boolean isBleRight);

        void onNotifyEnabled(BluetoothGattCharacteristic characteristic);

        void onIndicateData(byte[] bytes);

        void onMtuChanged(int mtu, int status);

        void onWriteCharacteristic(BluetoothGattCharacteristic characteristic);
    }

    /**
     * Adapts BleManager's GATT callback to BleConnectCallback by matching UUID strings against the
     * device's BleUuidConfig.
     */
    private static final class BleGattCallbackAdapter implements BleGattCallback {
        private final BleAddDevicePresenter presenter;
        private final BleUuidConfig uuidConfig;
        private final BleConnectCallback callback;

        BleGattCallbackAdapter(BleAddDevicePresenter presenter, BleUuidConfig uuidConfig, BleConnectCallback callback) {
            this.presenter = presenter;
            this.uuidConfig = uuidConfig;
            this.callback = callback;
        }

        @Override
        public void onConnectionStateChange(boolean isConnected) {
            Log.i(TAG3, "connect onConnectionStateChange " + isConnected);
        }

        @Override
        public void onServicesDiscovered(@NonNull List<? extends BluetoothGattService> gattServices) {
            // Counts the configured service plus its write and indicate characteristics, and the
            // connect result is true only when the total is exactly three. Example: service and
            // write found but no indicate gives 2, so false; two services with the configured
            // UUID, each complete, give 6, which is also false.
            boolean foundAllCharacter = false;
            int totalCharacterFound = 0;
            for (BluetoothGattService service : gattServices) {
                Log.i(TAG3, "connect onServicesDiscovered " + service.getUuid() + "  getType  " + service.getType());
                // UUIDs are compared as strings with case-sensitive TextUtils.equals.
                // UUID.toString is lowercase, so the configured strings match only in that form.
                if (TextUtils.equals(service.getUuid().toString(), uuidConfig.getService_uuid())) {
                    List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();
                    totalCharacterFound++;
                    for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                        Log.i(TAG3, "connect characteristic " + characteristic.getUuid() + "  getProperties  " + characteristic.getProperties() + "  getWriteType  " + characteristic.getWriteType());
                        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                        for (BluetoothGattDescriptor de : descriptors) {
                            Log.i(TAG3, "connect descriptor " + de.getUuid() + "  getValue  " + de.getValue() + "  getPermissions  " + de.getPermissions());
                        }
                        // The write and indicate callbacks fire inside the loop, before
                        // onConnectState at the end. runBleStep's callback therefore sees both
                        // characteristics before it learns the connect result.
                        if (TextUtils.equals(characteristic.getUuid().toString(), uuidConfig.getWrite_uuid())) {
                            totalCharacterFound++;
                            if (callback != null) {
                                callback.onWriteCharacteristic(characteristic);
                            }
                        } else if (TextUtils.equals(characteristic.getUuid().toString(), uuidConfig.getIndicate_uuid())) {
                            totalCharacterFound++;
                            if (callback != null) {
                                callback.onNotifyEnabled(characteristic);
                            }
                        }
                    }
                }
            }
            // onConnectState is reported even when nothing matched, so a device without the
            // configured service still yields a false connect result rather than no result at all.
            if (callback != null) {
                // service + write characteristic + indicate characteristic
                foundAllCharacter = totalCharacterFound == 3;
                callback.onConnectState(foundAllCharacter);
            }

        }

        /**
         * Forwards the negotiated MTU and GATT status unchanged; runBleStep's callback decides
         * whether they count as success.
         */
        @Override
        public void onMtuChanged(int mtu, int status) {
            callback.onMtuChanged(mtu, status);
        }


        @Override
        public void onCharacteristicChanged(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] bytes) {
            // Only data from the indicate characteristic is passed on; changes on other
            // characteristics are dropped here.
            if (TextUtils.equals(characteristic.getUuid().toString(), uuidConfig.getIndicate_uuid())) {
                if (callback != null) {
                    callback.onIndicateData(bytes);
                }
            }
        }

        @Override
        public void deviceInfo(@NonNull String s) {

        }
    }

    /**
     * Keeps a StepError as it is and wraps any other failure from link-status polling as StepError
     * -300, so the polling stage ends with a coded error. Example: the RuntimeException raised
     * when polling runs out becomes StepError(-300, cause).
     */
    private static class StatusErrorMapper implements Function<Throwable, Observable<? extends Boolean>> {
        private final BleLinkStepFunction owner;

        StatusErrorMapper(BleLinkStepFunction owner) {
            this.owner = owner;
        }

        @Override
        public Observable<? extends Boolean> apply(Throwable throwable) {
            if (throwable instanceof BaseAddDevicePresenter.StepError) {
                return Observable.error(throwable);
            }
            Log.e(TAG3, "onErrorResumeNext throwable=" + throwable);
            return Observable.error(new BaseAddDevicePresenter.StepError(-300, throwable));
        }
    }

    /**
     * Lets only true values through. Retries in LinkStatusPollFunction emit false, which this
     * drops, so the chain keeps waiting for the retried status reply.
     */
    private static class StatusFilter implements Predicate<Boolean> {
        private final BleLinkStepFunction owner;

        StatusFilter(BleLinkStepFunction owner) {
            this.owner = owner;
        }

        @Override
        public boolean test(Boolean aBoolean) throws Throwable {
            Log.i(TAG3, " filter " + aBoolean);
            return aBoolean;
        }
    }

    private static class StatusFinallyAction implements io.reactivex.rxjava3.functions.Action {
        private final BleLinkStepFunction owner;

        StatusFinallyAction(BleLinkStepFunction owner) {
            this.owner = owner;
        }

        @Override
        public void run() {

        }
    }

    /**
     * Records a failed link-status step (logged as step four) once the error has been coded by
     * StatusErrorMapper.
     */
    private static class StatusErrorConsumer implements Consumer<Throwable> {
        private final BleLinkStepFunction owner;

        StatusErrorConsumer(BleLinkStepFunction owner) {
            this.owner = owner;
        }

        @Override
        public void accept(Throwable throwable) {
            ConfigLogRecorder.getInstance().record("第四步，调用EUC，获取设备状态失败 throwable=" + throwable);
            Log.i(TAG3, "第四步，调用EUC，获取设备状态失败 throwable=" + throwable);
        }
    }

    /**
     * Records the start of the link-status step when the polling stream is subscribed.
     */
    private static class StatusStartConsumer implements Consumer<Disposable> {
        private final BleLinkStepFunction owner;

        StatusStartConsumer(BleLinkStepFunction owner) {
            this.owner = owner;
        }

        @Override
        public void accept(Disposable disposable) {
            ConfigLogRecorder.getInstance().record("第四步，调用EUC，获取设备状态开始");
        }
    }
    /**
     * Bluetooth is checked first, so with both switches off the error is -904, not -805. When both
     * are on it emits a single true, which the next stage does not read.
     */
    @Override
    public Observable<Boolean> checkBleAndGps() {
        Log.d(TAG3, "checkBleGPpsSwitch ");
        boolean bleSwitch = BleManager.isBluetoothEnabled();
        boolean gpsLocationEnable = LocationUtil.isLocationEnabled(context.getApplicationContext());
        if (!bleSwitch) {
            return Observable.error(new StepError(-904, new RuntimeException("蓝牙未开启")));
        }
        if (!gpsLocationEnable) {
            return Observable.error(new StepError(-805, new RuntimeException("gps定位未开启")));
        }
        return Observable.just(true);
    }

    /**
     * Turns each link-status reply into the next action: retry after 3 seconds, fail with a coded
     * error, or succeed. Both retry reasons draw on owner.retrySurplus, which starts at 30 and may
     * fall to -1 because the check is >= 0 before decrementing. That allows at most 31 retries in
     * total per run.
     */
    private static class LinkStatusPollFunction implements Function<BleIndicateDataDispatc, Observable<Boolean>> {
        private final BleLinkStepFunction owner;

        LinkStatusPollFunction(BleLinkStepFunction owner) {
            this.owner = owner;
        }

        @Override
        public Observable<Boolean> apply(BleIndicateDataDispatc dispatc) {
            Log.d(TAG3, "getBleLinkStatusObservable call=" + dispatc);
            Log.d(TAG3, "getBleLinkStatusObservable retrySurplus=" + owner.retrySurplus + " thread=" + Thread.currentThread().getName());
            // A nonzero code means no usable reply, such as the timeout result from emitStepResult
            // (code -1) or an indication carrying another cmd. While retries remain, this waits 3
            // seconds, restarts step 3 and emits false, which StatusFilter drops; the new reply
            // arrives through the same subject.
            if (dispatc.getCode() != 0 && owner.retrySurplus >= 0) {
                owner.retrySurplus--;
                return Observable.timer(3, TimeUnit.SECONDS)
                    .flatMap(aLong -> retryLinkStatusAfterError(owner.stepSubjects, owner.deviceInfo, owner.houseSsid, owner.housePwd, owner.pinCode, owner.regCodes, aLong));
            }
            // With code 0 the body is JSON whose "code" field is the device's link status. status
            // stays -1 when the body is empty or cannot be parsed.
            if (dispatc.getCode() == 0) {
                int status = -1;
                if (!TextUtils.isEmpty(dispatc.getBody())) {
                    try {
                        JSONObject jRoot = new JSONObject(dispatc.getBody());
                        status = jRoot.getInt("code");
                    } catch (Exception e) {
                        Log.e(TAG3, "get result code failed" + e);
                    }
                }
                Log.d(TAG3, "call connectBleSendData status=" + status);
                // Device-reported failures 600 to 604 end the run at once with a StepError
                // carrying the same code, without using any retries.
                if (status == 600) {
                    return Observable.error(new StepError(600, new Exception("连接设备蓝牙失败")));
                }
                if (status == 601) {
                    return Observable.error(new StepError(601, new Exception("pin码错误")));
                }
                if (status == 602) {
                    return Observable.error(new StepError(602, new Exception("wifi密码错误")));
                }
                if (status == 603) {
                    return Observable.error(new StepError(603, new Exception("wifi网络不可用")));
                }
                if (status == 604) {
                    return Observable.error(new StepError(604, new Exception("设备上线失败")));
                }
                // Statuses 1 and 2 mean the device has not finished, so it is polled again in the
                // same way as after a failed reply. Once retries are used up the run fails with a
                // RuntimeException, which StatusErrorMapper turns into -300.
                if (status == 1 || status == 2) {
                    if (owner.retrySurplus >= 0) {
                        owner.retrySurplus--;
                        return Observable.timer(3, TimeUnit.SECONDS)
                            .flatMap(aLong -> retryLinkStatusAfterNotReady(owner.stepSubjects, owner.deviceInfo, owner.houseSsid, owner.housePwd, owner.pinCode, owner.regCodes, aLong));
                    }
                    return Observable.error(new RuntimeException("数据校验失败"));
                }
                // A missing or unreadable status fails at once, without retry, and is also coded
                // -300 by StatusErrorMapper.
                if (status == -1) {
                    return Observable.error(new RuntimeException("数据校验失败"));
                }
                // Any other parsed status, for example 0, counts as success and passes
                // StatusFilter as true.
                return Observable.just(true);
            }
            // Reached only when the reply code is nonzero and retrySurplus is already -1, meaning
            // every retry has been spent.
            return Observable.error(new RuntimeException("轮询超时"));
        }

        /**
         * Runs after the 3-second timer, which Observable.timer schedules on RxJava's computation
         * scheduler. runBleStep then posts the actual request to the main thread and arms a fresh
         * timeout.
         */
        private ObservableSource retryLinkStatusAfterError(BleStepSubjects stepSubjects, BleDeviceInfo deviceInfo, String houseSsid, String housePwd, String pinCode, String[] regCodes, Long timer) throws Throwable {
            owner.presenter.runBleStep(stepSubjects, 3, deviceInfo, houseSsid, housePwd, pinCode, regCodes[0]);
            return Observable.just(false);
        }

        private ObservableSource retryLinkStatusAfterNotReady(BleStepSubjects stepSubjects, BleDeviceInfo deviceInfo, String houseSsid, String housePwd, String pinCode, String[] regCodes, Long timer) throws Throwable {
            owner.presenter.runBleStep(stepSubjects, 3, deviceInfo, houseSsid, housePwd, pinCode, regCodes[0]);
            return Observable.just(false);
        }
    }

    /**
     * Final stage of the chain. It receives the flag carried through from the MTU step and holds
     * the run's parameters and the retry budget that LinkStatusPollFunction reads and decrements.
     * One instance is created per run, so each run gets its own budget.
     */
    private static class BleLinkStepFunction implements Function<Boolean, Observable<Boolean>> {
        private final BleAddDevicePresenter presenter;
        private final BleStepSubjects stepSubjects;
        private final BleDeviceInfo deviceInfo;
        private final String houseSsid;
        private final String housePwd;
        private final String pinCode;
        private final String[] regCodes;
        private boolean started;
        private int retrySurplus;

        BleLinkStepFunction(BleAddDevicePresenter presenter, BleStepSubjects stepSubjects, BleDeviceInfo deviceInfo, String houseSsid, String housePwd, String pinCode, String[] regCodes) {
            this.presenter = presenter;
            this.stepSubjects = stepSubjects;
            this.deviceInfo = deviceInfo;
            this.houseSsid = houseSsid;
            this.housePwd = housePwd;
            this.pinCode = pinCode;
            this.regCodes = regCodes;
            started = false;
            // Retry budget; LinkStatusPollFunction shows how a start value of 30 yields 31
            // retries.
            retrySurplus = 30;
        }

        @Override
        public Observable<Boolean> apply(Boolean aBoolean) {
            Log.i(TAG3, "蓝牙mtu是否修改成功 = " + aBoolean);
            // true means the MTU step succeeded (status 0 and MTU of at least 247), so link status
            // is polled. false skips polling and the run ends with true. Example: a timed-out MTU
            // request emits false, which step 2 forwards unchanged when its reply succeeds, and it
            // arrives here.
            if (aBoolean) {
                Observable<BleIndicateDataDispatc> linkStatusObservable = stepSubjects.linkStatusObservable();
                // The subject is fetched before step 3 starts. runBleStep only posts the request
                // to the main thread, and the reply comes later through onIndicateData.
                presenter.runBleStep(stepSubjects, 3, deviceInfo, houseSsid, housePwd, pinCode, regCodes[0]);
                // The operator order matters. The filter removes retry falses before anything
                // downstream sees them, the mapper codes errors before doOnError records them, and
                // doOnNext records only a real success.
                return linkStatusObservable.doOnSubscribe(new StatusStartConsumer(BleLinkStepFunction.this))
                    .flatMap(new LinkStatusPollFunction(BleLinkStepFunction.this))
                    .filter(new StatusFilter(BleLinkStepFunction.this))
                    .doFinally(new StatusFinallyAction(BleLinkStepFunction.this))
                    .onErrorResumeNext(new StatusErrorMapper(BleLinkStepFunction.this))
                    .doOnError(new StatusErrorConsumer(BleLinkStepFunction.this))
                    .doOnNext(new StatusSuccessConsumer(BleLinkStepFunction.this));
            } else {
                return Observable.just(true);
            }
        }
    }

    /**
     * Records a successful link-status step; it sees only values that passed StatusFilter.
     */
    private static class StatusSuccessConsumer implements Consumer<Boolean> {
        private final BleLinkStepFunction owner;

        StatusSuccessConsumer(BleLinkStepFunction owner) {
            this.owner = owner;
        }

        @Override
        public void accept(Boolean aBoolean) {
            ConfigLogRecorder.getInstance().record("第四步，调用EUC，获取设备状态成功");
            Log.i(TAG3, "第四步，调用EUC，获取设备状态成功");
        }
    }
    /**
     * Wraps a BLE search in an Observable that emits the first device found and then completes. A
     * failed search emits nothing, so the caller bounds it with a timeout.
     */
    public Observable<BleDeviceInfo> searchDevice(String productCode, String productType, String bleName, Boolean searchInSmartConfig) {
        return Observable.create(emitter -> searchBleDevice(bleName, searchInSmartConfig, emitter));
    }
    private static class BleSearchCallback implements BleDeviceListener {
        private final BleAddDevicePresenter presenter;
        private final ObservableEmitter emitter;

        BleSearchCallback(BleAddDevicePresenter presenter, ObservableEmitter emitter) {
            this.presenter = presenter;
            this.emitter = emitter;
        }

        @Override
        public void onSearchStart() {
            Log.d(TAG3, "searchDev onSearchStart");
        }

        @Override
        public void onSearchResult(List<AplinkInfoWrap> list) {
            Log.d(TAG3, "searchDev onSearchDev");
        }

        /**
         * Only the first device of a non-empty batch is emitted, and the emitter completes right
         * after it. Empty batches leave the search running.
         */
        @Override
        public void onBleDevicesFound(List<BleDeviceInfo> devices) {
            Log.d(TAG3, "searchDev onSearchBleDev size= " + devices.size());
            if (devices.size() > 0) {
                emitter.onNext(devices.get(0));
                emitter.onComplete();
            }
        }

        /**
         * A failure is only logged and the emitter is left open; the 30-second timeout in
         * onBleDeviceFound is what ends such a search.
         */
        @Override
        public void onSearchFailed(int code, int errorCode) {
            Log.d(TAG3, "searchDev onSearchFailed code= " + errorCode);
        }
    }

    public BleAddDevicePresenter(AddDeviceView baseActivityView, Context context) {
        super(baseActivityView, context);
    }

    /**
     * Invalidates any pending timeout in two ways: raising requestToken makes it stale, and
     * removeCallbacksAndMessages(null) drops every runnable queued on mainHandler.
     */
    public final void cancelTimeout() {
        requestToken++;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Arms the timeout for step 1, 2 or 3. Example: with requestToken 4, cancelTimeout raises it
     * to 5 and the new token is 6. If a reply calls cancelTimeout within 30 seconds, requestToken
     * becomes 7, and the posted callback, should it still run, returns early.
     */
    public final void scheduleTimeout(int eventType) {
        cancelTimeout();
        // a new token makes any earlier pending timeout stale
        long token = ++requestToken;
        mainHandler.postDelayed(() -> onTimeout(token, eventType), TIMEOUT_MILLIS);
    }

    /**
     * Runs on the main thread TIMEOUT_MILLIS after scheduleTimeout, unless it was removed or made
     * stale first.
     */
    private void onTimeout(long token, int eventType) {
        if (token != requestToken) {
            return;
        }
        emitStepResult(eventType);
    }

    /**
     * Emits a failure result for a step: code -1 for link status and net info, false for MTU. Step
     * 0 and unknown numbers emit nothing. Each result goes through the same handling as a real
     * failed reply; for example, code -1 on step 3 triggers a link-status retry.
     */
    public final void emitStepResult(int stepType) {
        BleIndicateDataDispatc result = new BleIndicateDataDispatc();
        result.setCode(-1);
        switch (stepType) {
            case 3:
                result.setCmd("GetDevLinkStatus");
                stepSubjects.emitLinkStatus(result);
                break;
            case 1:
                // A false MTU result is not an error. It travels on and makes BleLinkStepFunction
                // skip link-status polling.
                stepSubjects.emitMtuResult(false);
                break;
            case 2:
                // The cmd is SetNetInfo but the code is -1, so step 2 fails with -313 instead of
                // succeeding.
                result.setCmd("SetNetInfo");
                stepSubjects.emitCmdResult(result);
                break;
            default:
                break;
        }
    }
    /**
     * Starts one provisioning run. The assembled chain is handed to subscribeAddDevice together
     * with the holder arrays that its stages fill.
     */
    @Override
    public void onBleDeviceFound(String houseSsid, String housePwd, String pinCode,
                                    String productCode, String productType, String bleName, String productName,
                                    BleDeviceInfo bleDeviceInfo) {
        Log.d(TAG3, "performApConfig houseSsid = " + houseSsid + " housePwd = *** pinCode = *** productCode = " + productCode + " bleName = " + bleName);
        Log.d(TAG3, "performApConfig  product_name " + productName + " bleDeviceInfo = " + bleDeviceInfo);
        // Fresh subjects for each run, so results of an earlier run's chain do not mix in;
        // runBleStep points the stepSubjects field at them.
        BleStepSubjects stepSubjects = new BleStepSubjects();
        // One-slot holder passed to requestRegCode and read as regCodes[0] whenever a step is
        // started; only step 2 actually sends it.
        String[] regCodes = new String[1];
        // Drops any existing BLE connection before this run connects.
        BleManager.getInstance().disconnect();
        // One-slot arrays let the anonymous stages change values after the chain is built: the
        // device info and display name are replaced once the device is known.
        final String[] likeName = {productName};
        String[] _pinCode = {pinCode};
        BleDeviceInfo[] _bleDeviceInfo = {bleDeviceInfo};
        subscription = subscribeAddDevice(Observable.just(0)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs on subscription and switches the view into its connecting state.
                        view.onConnectingDevice();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(aLong -> checkBleSwitches(aLong))
                .flatMap(new Function<Boolean, Observable<BleDeviceInfo>>() {
                    @Override
                    public Observable<BleDeviceInfo> apply(Boolean aBoolean) {
                        // The given device info is used as it is only when a product name is also
                        // present. Otherwise a new search by bleName runs, bounded to 30 seconds.
                        if (!TextUtils.isEmpty(productName) && bleDeviceInfo != null) { //productName和bleDeviceInfo 均不为空
                            Log.d(TAG3, "扫描ble前判断--设备信息齐全");
                            return Observable.just(bleDeviceInfo);
                        } else {
                            Log.d(TAG3, "扫描ble前判断--设备信息不全，重新进行扫描设备");
                            return searchDevice(productCode, productType, bleName, false)
                                    .timeout(30, TimeUnit.SECONDS);
                        }
                    }

                })
                .onErrorResumeNext(new Function<Throwable, Observable<? extends BleDeviceInfo>>() {
                    @Override
                    public Observable<? extends BleDeviceInfo> apply(Throwable throwable) {
                        // Errors from the switch check keep their StepError code. Anything else up
                        // to this point, including the search timeout, becomes -8.
                        if (throwable instanceof StepError) {
                            return Observable.error(throwable);
                        } else {
                            return Observable.error(new StepError(-8, throwable));
                        }
                    }
                })
                .doOnNext(new Consumer<BleDeviceInfo>() {
                    @Override
                    public void accept(BleDeviceInfo info) {
                        // Stores the device that the connect step will use. Later steps pass
                        // bleDeviceInfo instead, which runBleStep does not read for steps 1 to 3.
                        _bleDeviceInfo[0] = info;
                        String like_name = ProductSeriesDisplayName.getProductName(info.getProduct_name(), context);
                        likeName[0] = like_name;
                        Log.d(TAG3, "ble配网开始 houseSsid=" + houseSsid + " , housePwd=*** , pinCode=*** , like_name=" + likeName[0] + " , bleDeviceInfo=" + bleDeviceInfo);
                        ConfigLogRecorder.getInstance().record("ble配网开始 houseSsid=" + houseSsid + " , housePwd=*** , pinCode=*** , like_name=" + likeName[0] + " , bleDeviceInfo=" + bleDeviceInfo);
                    }
                })
                .flatMap(new Function<BleDeviceInfo, Observable<Dipv2GetAplinkRegCodeResult>>() {
                    @Override
                    public Observable<Dipv2GetAplinkRegCodeResult> apply(BleDeviceInfo deviceInfo) {
                        // Continues with the registration-code request once a device is known;
                        // later stages read the device through _bleDeviceInfo.
                        return requestRegCode(regCodes);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Dipv2GetAplinkRegCodeResult>() {
                    @Override
                    public void accept(Dipv2GetAplinkRegCodeResult dipv2GetAplinkRegCodeResult) {
                        Log.d(TAG3, "获取配网识别码 成功");
                        // Ends the device search now that a device and a registration code are
                        // available.
                        if (searchPresenter != null) {
                            searchPresenter.releaseSearchDevice(true);
                        }
                        view.advanceProgressTo40();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Dipv2GetAplinkRegCodeResult, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(Dipv2GetAplinkRegCodeResult regCodeResult) {
                        // The subject is fetched before step 0 starts. The connect result comes
                        // through onServicesDiscovered after BleManager connects on the main
                        // thread.
                        Observable<Boolean> devObservable = stepSubjects.connectResultObservable();
                        // Step 0 uses the device from _bleDeviceInfo, which is the searched device
                        // when a search ran.
                        runBleStep(stepSubjects, 0, _bleDeviceInfo[0], houseSsid, housePwd, pinCode, regCodes[0]);
                        return devObservable
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Throwable {
                                    ConfigLogRecorder.getInstance().record("第二步，尝试连接设备蓝牙开始");
                                }
                            })
                            .flatMap(new Function<Boolean, Observable<? extends Boolean>>() {
                                @Override
                                public Observable<? extends Boolean> apply(Boolean devResult) {
                                    // false means the configured service, write characteristic or
                                    // indicate characteristic was missing.
                                    if (devResult) {
                                        return Observable.just(true);
                                    } else {
                                        return Observable.error(new RuntimeException("连接设备蓝牙失败：" + _bleDeviceInfo[0].getDevice().getAddress()));
                                    }
                                }
                            })
                            .onErrorResumeNext(new Function<Throwable, Observable<? extends Boolean>>() {
                                @Override
                                public Observable<? extends Boolean> apply(Throwable throwable) {
                                    // Every connect failure, including a StepError, is recoded as
                                    // -3.
                                    return Observable.error(new StepError(-3, throwable));
                                }
                            })
                            .doOnError(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    ConfigLogRecorder.getInstance().record("第二步，尝试连接设备蓝牙失败 throwable=" + throwable);
                                }
                            })
                            .doOnNext(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean devResult) {
                                    ConfigLogRecorder.getInstance().record("第二步，尝试连接设备蓝牙成功");
                                }
                            });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean devResult) {
                        Log.d(TAG3, "连接设备蓝牙成功");
                        view.onConnectingCloud();
                    }
                })
                .observeOn(Schedulers.io())
                .delay(2, TimeUnit.SECONDS)
                .flatMap(new Function<Boolean, Observable<Boolean>>() {
                    // Runs 2 seconds after the connect success, on the io scheduler, and requests
                    // an MTU of 247 as step 1.
                    @Override
                    public Observable<Boolean> apply(Boolean devResult) {
                        Observable<Boolean> mtuObservable = stepSubjects.mtuResultObservable();
                        // From here on actionState is 1, so a late onConnectState no longer
                        // reaches connectSubject.
                        runBleStep(stepSubjects, 1, bleDeviceInfo, houseSsid, housePwd, pinCode, regCodes[0]);
                        // The MTU flag is passed on as it is. false is not an error here; it only
                        // decides later whether link status is polled.
                        return mtuObservable
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) {
                                    Log.d(TAG3, "第2.5步，修改Mtu");
                                    ConfigLogRecorder.getInstance().record("第2.5步，修改Mtu");
                                }
                            })
                            .onErrorResumeNext(new Function<Throwable, Observable<? extends Boolean>>() {
                                @Override
                                public Observable<? extends Boolean> apply(Throwable throwable) {
                                    // A StepError keeps its code; any other failure in the MTU
                                    // stage becomes -300.
                                    if (throwable instanceof StepError) {
                                        return Observable.error(throwable);
                                    } else {
                                        StepError error = new StepError(-300, throwable);
                                        return Observable.error(error);
                                    }
                                }
                            })
                            .doOnError(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    Log.d(TAG3, "第2.5步，修改Mtu失败 throwable=" + throwable);
                                    ConfigLogRecorder.getInstance().record("第2.5步，修改Mtu失败 throwable=" + throwable);
                                }
                            })
                            .doOnNext(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean mtu) {
                                    Log.d(TAG3, "第2.5步，修改Mtu成功 " + mtu);
                                    ConfigLogRecorder.getInstance().record("第2.5步，修改Mtu成功");
                                }
                            });
                    }
                })
                .observeOn(Schedulers.io())
                .delay(2, TimeUnit.SECONDS)
                .flatMap(new Function<Boolean, Observable<Boolean>>() {
                    // Receives the MTU flag after another 2-second delay and sends the SSID,
                    // password and registration code as step 2.
                    @Override
                    public Observable<Boolean> apply(Boolean aBoolean) {
                        Log.d(TAG3, "第三步，调用EUC，flatMap 接收到：" + aBoolean);
                        Observable<BleIndicateDataDispatc> cmdObservable = stepSubjects.cmdResultObservable();
                        runBleStep(stepSubjects, 2, bleDeviceInfo, houseSsid, housePwd, pinCode, regCodes[0]);
                        return cmdObservable
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) {
                                    Log.d(TAG3, "第三步，调用EUC，发送配网信息给设备开始");
                                    ConfigLogRecorder.getInstance().record("第三步，调用EUC，发送配网信息给设备开始");
                                }
                            })
                            .flatMap(new Function<BleIndicateDataDispatc, Observable<Boolean>>() {
                                @Override
                                public Observable<Boolean> apply(BleIndicateDataDispatc dispatc) {
                                    // Success needs cmd SetNetInfo with code 0 and forwards the
                                    // MTU flag unchanged. A PinCodeErr reply with code 0 fails as
                                    // -305. Anything else fails as -313, including the timeout's
                                    // SetNetInfo with code -1.
                                    if (dispatc != null && TextUtils.equals(dispatc.getCmd(), "SetNetInfo")
                                        && dispatc.getCode() == 0) {
                                        return Observable.just(aBoolean);
                                    } else if (dispatc != null && TextUtils.equals(dispatc.getCmd(), "PinCodeErr")
                                        && dispatc.getCode() == 0) {
                                        return Observable.error(new StepError(-305, new RuntimeException("PIN码错误")));
                                    }
                                    return Observable.error(new StepError(-313, new RuntimeException("数据校验失败")));
                                }
                            })
                            .doFinally(new io.reactivex.rxjava3.functions.Action() {
                                @Override
                                public void run() {

                                }
                            })
                            .onErrorResumeNext(new Function<Throwable, Observable<? extends Boolean>>() {
                                @Override
                                public Observable<? extends Boolean> apply(Throwable throwable) {
                                    // A StepError keeps its code, so the -305 and -313 results
                                    // survive; other failures become -300.
                                    if (throwable instanceof StepError) {
                                        return Observable.error(throwable);
                                    } else {
                                        StepError error = new StepError(-300, throwable);
                                        return Observable.error(error);
                                    }
                                }
                            })
                            .doOnError(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    Log.i(TAG3, "第三步，调用EUC，发送配网信息给设备失败 throwable=" + throwable);
                                    ConfigLogRecorder.getInstance().record("第三步，调用EUC，发送配网信息给设备失败 throwable=" + throwable);
                                }
                            })
                            .doOnNext(new Consumer<Boolean>() {
                                // Records step 2's success. The value emitted here is the MTU
                                // flag, which BleLinkStepFunction then reads.
                                @Override
                                public void accept(Boolean aBoolean) {
                                    Log.i(TAG3, "第三步，调用EUC，发送配网信息给设备成功 " + aBoolean);
                                    ConfigLogRecorder.getInstance().record("第三步，调用EUC，发送配网信息给设备成功");
                                }
                            });
                    }
                })
                .flatMap(new BleLinkStepFunction(BleAddDevicePresenter.this, stepSubjects, bleDeviceInfo, houseSsid, housePwd, pinCode, regCodes)), regCodes, likeName, _pinCode);
    }


    /**
     * Besides the base-class release, disconnects the GATT link and deinitialises BleClient, which
     * step 0 initialised with the PIN.
     */
    @Override
    public void releaseApConfig() {
        super.releaseApConfig();
        BleManager.getInstance().disconnect();
        Log.d(TAG3, "releaseConfig deinit");
        BleClient.get().deinit();
    }

    @Override
    public void onApLinkReady(String houseSsid, String housePwd, String pinCode, String productCode, String productName, ArrayList<String> regcodeSuffix, String regCode,String bleName, ApLinkInfo apLinkInfo) {
    }

    /**
     * Starts the given step (0 connect, 1 MTU, 2 net info, 3 link status). The step number and the
     * run's subjects are recorded first, so callbacks and timeouts from then on go to this step.
     * deviceInfo is read only for step 0 and regCode only for step 2.
     */
    public void runBleStep(BleStepSubjects stepSubjects, int which, BleDeviceInfo deviceInfo, String houseSsid, String housePwd, String pinCode, String regCode) {
        this.actionState[0] = which;
        this.stepSubjects = stepSubjects;
        if (which == 0) {
            // The callback is created once, at connect time, and stays in use for the later steps.
            // Each handler checks actionState[0] so that it acts only within its own step.
            connectBle(deviceInfo, new BleConnectCallback() {
                @Override
                public void onMtuChanged(int mtu, int status) {
                    Log.i(TAG3, "onMtuChanged mtu " + mtu + " status " + status + "  actionBle[0] " + actionState[0]);
                    if (actionState[0] == 1) {
                        // Stops the MTU timeout before emitting, so the timeout cannot add a
                        // second, false result.
                        cancelTimeout();
                        // Success needs GATT status 0 and an MTU of at least 247. Example: status
                        // 0 with mtu 185 gives false; status 0 with mtu 247 gives true.
                        boolean ret = status == 0 && mtu >= 247;
                        stepSubjects.emitMtuResult(ret);
                    }
                }

                @Override
                public void onConnectState(boolean isBleRight) {
                    Log.i(TAG3, "onConnectState isBleRight " + isBleRight + "  actionBle[0] " + actionState[0] + " thread=" + Thread.currentThread().getName());
                    // Only step 0 passes on the connect result; a repeat during later steps is
                    // logged and dropped.
                    if (actionState[0] == 0) {
                        stepSubjects.emitConnectResult(isBleRight);
                    }
                }

                @Override
                public void onNotifyEnabled(BluetoothGattCharacteristic characteristic) {
                    Log.i(TAG3, "initBleSDK notifyEnable " + characteristic.getUuid());
                    Single.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Throwable {
                                // Enables indications on the main thread using the first
                                // descriptor's UUID, so the indicate characteristic needs at least
                                // one descriptor.
                                BleManager.getInstance().enableIndication(characteristic, characteristic.getDescriptors().get(0).getUuid());
                            }
                        });
                }

                @Override
                public void onIndicateData(byte[] value) {
                    // Null or empty indications are only logged and leave the current timeout
                    // running.
                    if (value != null && value.length > 0) {
                        Log.i(TAG3, "onGetIndicateData bytes " + HexUtils.toHex(value));
                        // The bytes and their count go to BleClient.indicateDataDispatch, and the
                        // cmd and code read from result afterwards decide the branches below.
                        int code = value.length;
                        final BleIndicateDataDispatc result = new BleIndicateDataDispatc();
                        BleClient.get().indicateDataDispatch(value, code, result);
                        Log.i(TAG3, "onGetIndicateData cmd " + result.toString());
                        // In step 2 every reply goes to cmdSubject, and step 2's own stage decides
                        // from cmd and code whether it succeeded.
                        if (actionState[0] == 2) {
                            cancelTimeout();
                            stepSubjects.emitCmdResult(result);
                        } else if (actionState[0] == 3) {
                            cancelTimeout();
                            if (TextUtils.equals(result.getCmd(), "GetDevLinkStatus")) {
                                Log.d(TAG3, "triggerGetLinkStatus result=" + result);
                                stepSubjects.emitLinkStatus(result);
                            } else {
                                BleIndicateDataDispatc dispatc = new BleIndicateDataDispatc();
                                dispatc.setCode(-1);
                                dispatc.setCmd(result.getCmd());
                                stepSubjects.emitLinkStatus(dispatc);
                            }
                        }
                    } else {
                        Log.i(TAG3, "onGetIndicateData value empty ");
                    }

                }

                @Override
                public void onWriteCharacteristic(BluetoothGattCharacteristic characteristic) {
                    Log.i(TAG3, "onGetWriteGatt   actionBle[0] " + actionState[0]);
                    // Only during step 0 does finding the write characteristic initialise
                    // BleClient with the PIN. Bytes that BleClient then wants sent are written to
                    // that characteristic.
                    if (actionState[0] == 0) {
                        Single.just(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Throwable {
                                    Log.i(TAG3, "initBleSDK pinCode ***");
                                    // Each chunk handed over by BleClient is posted to the main
                                    // thread and written through BleManager; write errors are only
                                    // logged. The callback returns 0 without waiting for the
                                    // write.
                                    BleClient.get().init(pinCode, bytes -> {
                                        Log.i(TAG3, "initBleSDK writeDataCallback " + bytes.length);
                                        Single.just(1)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Integer>() {
                                                @Override
                                                public void accept(Integer integer) throws Throwable {
                                                    BleManager.getInstance().writeCharacteristic(characteristic, bytes, "Write");
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Throwable {
                                                    Log.e(TAG3, "writeCharacteristic error" + throwable);
                                                }
                                            });
                                        return 0;
                                    });
                                }
                            });
                    }
                }
            });
        } else if (which == 1) {
            // Steps 1 to 3 run on the main thread, where each sends its request and then arms that
            // step's timeout.
            AndroidSchedulers.mainThread().scheduleDirect(() -> requestMtuStep(which));
        } else if (which == 2) {
            Log.i(TAG3, "connectBleSendData setNetInfo regCode= " + regCode);
            AndroidSchedulers.mainThread().scheduleDirect(() -> sendNetInfoStep(houseSsid, housePwd, regCode, which));
        } else if (which == 3) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> queryLinkStatusStep(which));
        }
    }

    /**
     * Moves to the main thread before the scan is stopped and the connection is opened.
     */
    public void connectBle(BleDeviceInfo deviceInfo, BleConnectCallback callback) {
        Log.i(TAG3, "connectBle ");
        final BleUuidConfig uuidConfig = deviceInfo.getBle_info().getUuid_config();
        Single.just(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Throwable {
                    startBleConnect(deviceInfo, uuidConfig, callback, integer);
                }
            });
    }

    private void startBleConnect(BleDeviceInfo deviceInfo, BleUuidConfig uuidConfig, BleConnectCallback callback, Integer integer) throws Throwable {
        // Scanning is stopped before the connection attempt.
        BleManager.getInstance().stopScan();
        BleManager.getInstance().connect(deviceInfo.getDevice(), new BleGattCallbackAdapter(this, uuidConfig, callback));
    }

    private void requestMtuStep(int which) {
        // 247 is also the minimum MTU that the step 1 callback accepts as success.
        BleManager.getInstance().requestMtu(247);
        scheduleTimeout(which);
    }

    private void sendNetInfoStep(String houseSsid, String housePwd, String regCode, int which) {
        // The timeout is armed right after the network info is sent; a SetNetInfo or PinCodeErr
        // indication cancels it.
        BleClient.get().setNetInfo(houseSsid, housePwd, regCode);
        scheduleTimeout(which);
    }

    private void queryLinkStatusStep(int which) {
        // The timeout armed next is cancelled by any non-empty indication during step 3.
        BleClient.get().getLinkStatus();
        scheduleTimeout(which);
    }

    /**
     * Lets checkBleAndGps serve as a flatMap stage; the incoming integer is not read.
     */
    private Observable checkBleSwitches(Integer integer) throws Throwable {
        return checkBleAndGps();
    }

    /**
     * Runs each time the Observable from searchDevice is subscribed.
     */
    private void searchBleDevice(String bleName, Boolean searchInSmartConfig, ObservableEmitter emitter) throws Throwable {
        Log.d(TAG3, "searchDev bleName = " + bleName + " requireRealTime = " + searchInSmartConfig);
        // Each search gets a new search presenter bound to its own emitter; any earlier one is
        // released first.
        if (searchPresenter != null) {
            searchPresenter.releaseSearchDevice(true);
        }
        // The callback holds this subscription's emitter, so devices from this search reach only
        // this Observable.
        searchPresenter = new BleSearchPresenter(new BleSearchCallback(BleAddDevicePresenter.this, emitter));
        searchPresenter.startSearch(bleName);
    }
}
