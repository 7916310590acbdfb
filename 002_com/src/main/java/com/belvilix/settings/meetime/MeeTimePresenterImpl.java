/*
 * Presents a device's call-kit settings to MeeTimeView. It reads and writes device state through
 * DeviceInfoService and reports each result to the view on the Android main thread. Account
 * creation starts two polls that share outcome keys through the CaasKitManager singleton. One poll
 * reads the service-state data point. The other reads the device's kit error code for an action
 * type. Contact retrieval first sends an update command to the device, then re-reads the contact
 * list every two seconds until it gets contacts or a 30-second window passes. The HMS code report
 * chains a plugin service bind, a code fetch and a server upload.
 */
package com.belvilix.settings.meetime;


import com.velravik.sdk.rxhelper.RxBridge;
import android.os.Handler;
import android.os.Looper;

import app.VelravikApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasContactListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasContactListToDevCmdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasErrorResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceDpsResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ReportDevCaasKitErrorAckResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDevCaasDefaultContactNumberResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDevCaasKitStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDevCaasNickNameResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ReportThirdAuthCodeResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.settings.caaskit.CaasKitManager;
import com.huawei.smarthome.plugin.communicate.ICallback;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps one-shot requests in the inherited subscriptions list. The two repeating polls are also
 * held in their own fields, so that starting a poll again or calling unsubscribeIntervalObservers
 * can stop the earlier one.
 */
public class MeeTimePresenterImpl extends BasePresenter<MeeTimeView>
        implements MeeTimePresenter {

    private static final String TAG = "MeeTimePresenterImpl";
    /**
     * Handle of the service-state poll started by loadFinalDpExeResult. It is also added to
     * subscriptions. It is unsubscribed but never set back to null.
     */
    Subscription fetchDpSubscription;
    /**
     * Shared singleton that carries account-creation outcomes and HMS-code reporting state between
     * this presenter and the poll callbacks.
     */
    CaasKitManager kitManager;
    /**
     * Handle of the kit-error poll started by loadFinalExecutionResult. It is never added to
     * subscriptions, so detach and stopFetchOpErrorInterval stop it directly.
     */
    Subscription finalResultSubscription;
    /**
     * Data point names sent to getDeviceDps/setDeviceDps and used as keys into the returned dps
     * map.
     */
    private static final String DP_CAAS_KIT_SERVICE_STATE = "11010102";
    private static final String DP_CAAS_KIT_DEFAULT_CONTACT = "11010104";
    private static final String DP_CAAS_KIT_SWITCH_STATE = "11010106";
    private static final String DP_CAAS_KIT_NICK_NAME = "11010107";
    private static final String DP_CAAS_KIT_SERVICE_ERROR = "11010103";

    /**
     * Action types sent to getDevCaasKitError as actionType. The poll callbacks branch on them:
     * account creation reports to kitManager, and other types report to the view.
     */
    public static final int ACTION_SET_DEFAULT_CONTACT = 2;
    public static final int ACTION_CREATE_ACCOUNT = 3;

    /**
     * Window after the contact-update command succeeds, measured from that moment. Within it, an
     * empty contact list is retried. Once it has passed, any response is handed to the view as is.
     */
    private static final long MAGIC_GET_CONTACT_MAX_TOLERANCE_MILLIS = 30 * 1000L;

    /**
     * Registers this presenter with the shared kit manager so the manager can call back into it.
     * detach undoes this through detachPresenter.
     */
    public MeeTimePresenterImpl(MeeTimeView view) {
        super(view);
        kitManager = CaasKitManager.getInstance();
        kitManager.setPresenter(this);
    }

    /**
     * Loads the kit info and also decides whether an HMS code must be reported. The flag stored in
     * kitManager is what reportCaasHmsCodeIfNeeded later checks.
     */
    @Override
    public void getDeviceCaasKitInfo(String deviceId) {
        Log.d(TAG, "getDeviceCaasKitInfo, for=" + FuzzyStr.hideMiddle(deviceId));
        int reqId = createTraceId();
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .getDeviceCaasInfo(reqId, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevCaasInfoResult>() {
                    @Override
                    public void call(GetDevCaasInfoResult result) {
                        Log.d(TAG, "getDeviceCaasKitInfo, result=" + result);
                        if (getView() != null) {
                            getView().onCaasKitInfo(result);
                        }
                        // kitManager.update must run before getAndReportCaasKitHmsCode, because
                        // that method reads the client id and app id back from kitManager.
                        if (result.isShouldReportCaasKitHmsCode()) {
                            kitManager.setNeedToReportHmsCode(true);
                            kitManager.update(result.getClientId(), result.getHmsAppId());
                            getAndReportCaasKitHmsCode();
                        } else {
                            kitManager.setNeedToReportHmsCode(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getDeviceCaasKitInfo, error=", throwable);
                        if (getView() != null) {
                            getView().onCaasKitInfoError(throwable);
                        }
                    }
                });

        subscriptions.add(subscription);
        Log.i(TAG, "getDeviceCaasKitInfo, begin update state and contact");
    }

    /**
     * Sends a new nick name for the device. Success is only logged. A failure goes to the same
     * view callback as a kit-info failure.
     */
    @Override
    public void SetDevCaasNickName(String deviceId, String nickName) {
        Log.d(TAG, "SetDevCaasNickName, for=" + FuzzyStr.hideMiddle(deviceId));
        int reqId = createTraceId();

        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .setDeviceCaasNickName(reqId, deviceId, nickName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDevCaasNickNameResult>() {
                    @Override
                    public void call(SetDevCaasNickNameResult result) {
                        Log.d(TAG, "SetDevCaasNickName, result=" + result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "SetDevCaasNickName, error=", throwable);
                        if (getView() != null) {
                            getView().onCaasKitInfoError(throwable);
                        }
                    }
                });


        subscriptions.add(subscription);
        Log.i(TAG, "getDeviceCaasKitInfo, begin update state and contact");
    }

    /**
     * Reports the HMS code only when the last kit-info result asked for it. Otherwise the view is
     * told at once that reporting is done, so callers can wait for onHmsCodeReported either way.
     */
    @Override
    public void reportCaasHmsCodeIfNeeded() {
        if (kitManager.isNeedToReportHmsCode()) {
            if (getView() != null) {
                getView().showLoadingDialog();
            }
            getAndReportCaasKitHmsCode();
        } else if (getView() != null) {
            getView().onHmsCodeReported();
        }
    }

    /**
     * Reads the single default-contact data point. A missing dps map or a missing entry becomes a
     * NullPointerException passed to onCaasKitDefaultContactError instead of a crash.
     */
    @Override
    public void getDeviceDefaultContact(String deviceId) {
        Log.d(TAG, "getDeviceDefaultContact, for=" + FuzzyStr.hideMiddle(deviceId));
        String[] dpNames = {DP_CAAS_KIT_DEFAULT_CONTACT};
        int reqId = createTraceId();
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .getDeviceDps(reqId, deviceId, dpNames)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceDpsResult>() {
                    @Override
                    public void call(GetDeviceDpsResult result) {
                        Log.d(TAG, "getDeviceDefaultContact " + result);
                        Log.e(TAG, "获取默认联系人 success");
                        // The dps map is keyed by data point name and holds only the names
                        // requested in dpNames.
                        Map<String, GetDeviceDpsResponse.Dps> dpMap = result.getRespons().body.dps;
                        if (dpMap == null) {
                            getView().onCaasKitDefaultContactError(new NullPointerException("dpMap is null"));
                            return;
                        }

                        GetDeviceDpsResponse.Dps dp = dpMap.get(DP_CAAS_KIT_DEFAULT_CONTACT);
                        if (dp == null) {
                            getView().onCaasKitDefaultContactError(new NullPointerException("dp is null"));
                            return;
                        }
                        // The default-contact value is expected to be a String.
                        getView().onCaasKitDefaultContact((String) dp.value);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getDeviceDefaultContact getDeviceDps, error=", throwable);
                        getView().onCaasKitDefaultContactError(throwable);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Sends switch value 2 for open and 1 for closed. getDeviceCaasKitSwitchState reads the same
     * encoding back.
     */
    @Override
    public void setMeeTimeSwitchState(final boolean open, final String deviceId) {
        Log.d(TAG, "setMeeTimeSwitchState, for=" + FuzzyStr.hideMiddle(deviceId));
        int reqId = createTraceId();
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .setCaasKitStatus(reqId, deviceId, open ? 2 : 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDevCaasKitStatusResult>() {
                    @Override
                    public void call(SetDevCaasKitStatusResult setDevCaasKitStatusResult) {
                        Log.e(TAG, "设置开关ok");
                        Log.d(TAG, "SetDevCaasKitStatusResult, for=" + setDevCaasKitStatusResult
                                + ",open = " + open);
                        // The stored activity flag per device defaults to 0 when absent. With
                        // open=true and the flag at 0 (never stored), the condition below holds
                        // and the default contact is fetched. With the flag at 1 or 2, it is not.
                        int isMeetActive = GlobalPrefs.getPreferences(VelravikApplication.get())
                                .getInt("MEET_IS_ACTIVE" + deviceId, 0);
                        Log.d(TAG, "setMeeTimeSwitchState isactive =" + isMeetActive);
                        if (isMeetActive != 1 && isMeetActive != 2 && open) {
                            Log.d(TAG, "setMeeTimeSwitchState open getDeviceCaasKitContacts");
                            Log.e(TAG, "去获取默认联系人");
                            getDeviceDefaultContact(deviceId);
                        }
                        // The view is told of the new switch state whether or not a
                        // default-contact fetch was started just before.
                        getView().onSetCaasSwitch(open);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "onSetCaasSwitchFailed, error=", throwable);
                        getView().onSetCaasSwitchFailed(throwable);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 轮询，检查最终操作执行结果
     *
     * @param actionType
     * @param deviceId
     * @param timeoutInPeriod 轮询2s一次，多少次超时。
     */
    private void loadFinalExecutionResult(int actionType, String deviceId, int timeoutInPeriod) {
        // Polls the device's kit error for actionType every two seconds, starting right away. An
        // errCode of 0 means no error yet. The first nonzero code, the end of the poll, or a
        // timeout ends the wait.
        Log.d(TAG, "loadFinalExecutionResult() called with: actionType = ["
                +actionType+ "], deviceId = [" + deviceId + "], timeoutInPeriod = [" + timeoutInPeriod + "]");
        // Only one kit-error poll may run at a time, so any earlier poll is cancelled before the
        // new one starts.
        if (finalResultSubscription != null && !finalResultSubscription.isUnsubscribed()) {
            finalResultSubscription.unsubscribe();
            finalResultSubscription = null;
        }
        // With timeoutInPeriod=25, ticks 0 to 25 each send a request, 26 polls about 50 seconds in
        // all. Tick 26 both ends the interval through takeUntil and reaches flatMap, which turns
        // it into a TimeoutException.
        finalResultSubscription =
                Observable.interval(0, 2, TimeUnit.SECONDS, Schedulers.trampoline())
                        .takeUntil(tick -> tick > timeoutInPeriod)
                        .flatMap(tick -> {
                            Log.d(TAG, "loadFinalExecutionResult: tick=" + String.valueOf(tick));
                            // A tick past the limit yields an error instead of a request, so the
                            // subscriber sees the timeout in onError.
                            if (tick > timeoutInPeriod) {
                                return Observable.error(new TimeoutException("request loadFinalExecutionResult " +
                                        "timeout tick="+ String.valueOf(tick)));
                            }
                            int reqId = createTraceId();
                            Log.d(TAG, "loadFinalExecutionResult call: getDevCaasKitError reqId=" + reqId);
                            return DeviceInfoService.getDeviceInfoService()
                                    .getDevCaasKitError(reqId, deviceId, actionType);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GetDevCaasErrorResult>() {
                            // Normal completion and a timeout are handled alike. Account creation
                            // is marked done in kitManager, and the default-contact action reports
                            // completion to the view.
                            @Override
                            public void onCompleted() {
                                Log.d(TAG, "loadFinalExecutionResult onCompleted() called actionType="+ actionType);
                                if (actionType == ACTION_CREATE_ACCOUNT) {
                                    kitManager.onCreateAccountDone();
                                } else if (actionType == ACTION_SET_DEFAULT_CONTACT) {
                                    getView().onCheckFinalResultCompleted(actionType);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // Errors other than a timeout are only logged, so neither
                                // kitManager nor the view hears of them.
                                if (error instanceof TimeoutException) {
                                    Log.e(TAG, "loadFinalExecutionResult timeout actionType="+actionType);
                                    if (actionType == ACTION_CREATE_ACCOUNT) {
                                        kitManager.onCreateAccountDone();
                                    } else if (actionType == ACTION_SET_DEFAULT_CONTACT) {
                                        getView().onCheckFinalResultCompleted(actionType);
                                    }
                                } else {
                                    Log.e(TAG, "loadFinalExecutionResult error ", error);
                                }
                            }

                            @Override
                            public void onNext(GetDevCaasErrorResult getDevCaasErrorResult) {
                                Log.d(TAG, "onNext() called with: result = [" + getDevCaasErrorResult + "]");
                                // Null results are skipped and polling goes on.
                                if (getDevCaasErrorResult == null) {
                                    return;
                                }
                                // For account creation, every errCode is recorded, 0 included.
                                // loadFinalDpExeResult reads it under the same key to decide
                                // whether to keep polling.
                                if (actionType == ACTION_CREATE_ACCOUNT) {
                                    Log.d(TAG, "onNext: ACTION_CREATE_ACCOUNT code="
                                            + getDevCaasErrorResult.errCode);
                                    kitManager.setAsyncActionResult("KEY_CREATE_ACCOUNT_ERROR", getDevCaasErrorResult.errCode);
                                }
                                // errCode 0 lets the poll continue. Any other value stops it at
                                // once, so no later tick reports the same error again.
                                if (getDevCaasErrorResult.errCode != 0) {
                                    stopFetchOpErrorInterval();
                                    Log.e(TAG, "result.errCode="+getDevCaasErrorResult.errCode+
                                            ",result.errMessage="+getDevCaasErrorResult.errMessage);
                                    getView().onCheckFinalResultCompleted(actionType);
                                    if (actionType == ACTION_CREATE_ACCOUNT) {
                                        kitManager.onCreateAccountDone();
                                    } else {
                                        getView().showFinalErrorMessage(actionType,
                                                getDevCaasErrorResult.errCode, getDevCaasErrorResult.errMessage);
                                    }
                                    // Each nonzero code seen is acknowledged to the service by a
                                    // separate request.
                                    reportDevCaasKitErrorAck(deviceId, actionType, getDevCaasErrorResult.errCode);
                                }
                            }
                        });
    }

    /**
     * Safe to call when no poll is running. The field is always cleared, so the next
     * loadFinalExecutionResult starts fresh.
     */
    private void stopFetchOpErrorInterval() {
        if (finalResultSubscription != null && !finalResultSubscription.isUnsubscribed()) {
            finalResultSubscription.unsubscribe();
        }
        finalResultSubscription = null;
    }

    /**
     * Fire-and-forget acknowledgement run on an io thread. It is not added to subscriptions, the
     * result is ignored, and only the outcome is logged.
     */
    private void reportDevCaasKitErrorAck(String deviceId, int actionType, int errCode) {
        Log.i(TAG, "reportDevCaasKitErrorAck deviceId="+deviceId+",actionType="+actionType+",errCode="+errCode);
        int reqId = createTraceId();
        DeviceInfoService.getDeviceInfoService()
                .reportDevCaasKitErrorAck(reqId, deviceId, actionType, errCode)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ReportDevCaasKitErrorAckResult>() {

                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "reportDevCaasKitErrorAck done:" + deviceId + ",actionType="+actionType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "reportDevCaasKitErrorAck " + deviceId+",actionType="+actionType, e);
                    }

                    @Override
                    public void onNext(ReportDevCaasKitErrorAckResult reportDevCaasKitErrorAckResult) {
                    }
                });
    }

    /**
     * Starts account creation on the device by setting two data points in one request: the service
     * state and the nick name, which is taken from the application's device name.
     */
    @Override
    public void createMeeTimeAccountForDevice(String deviceId) {
        Log.d(TAG, "createMeeTimeAccountForDevice, for="+FuzzyStr.hideMiddle(deviceId));
        int reqId = createTraceId();
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .setDeviceDps(reqId, deviceId,
                        DP_CAAS_KIT_SERVICE_STATE, 4, 2,
                        DP_CAAS_KIT_NICK_NAME, 9, VelravikApplication.get().getDeviceName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDeviceDpsResult>() {
                    @Override
                    public void call(SetDeviceDpsResult setDeviceDpsResult) {
                        Log.i(TAG, "createMeeTimeAccountForDevice setDeviceDps DP_CAAS_KIT_SERVICE_STATE "
                                + setDeviceDpsResult);
                        // Both polls start only after the data points are accepted. The
                        // service-state poll and the kit-error poll then report into kitManager
                        // under the keys each one sets.
                        loadFinalDpExeResult(deviceId);
                        loadFinalExecutionResult(ACTION_CREATE_ACCOUNT, deviceId, 25);
                        getView().onCaasKitCreateAccountStart();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getDevisetMeeTimeSwitchStateceDps, error=", throwable);
                        // A failed request is reported as account result (-2, -2) without starting
                        // any poll.
                        getView().onCaasKitCreateAccountResult(-2, -2);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Reads the service-state data point and passes it to the view as an int.
     */
    @Override
    public void getDeviceCaasKitState(final String deviceId) {
        Log.d(TAG, "getDeviceCaasKitState, for=" + FuzzyStr.hideMiddle(deviceId));
        String[] dpNames = {DP_CAAS_KIT_SERVICE_STATE};
        int reqId = createTraceId();
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .getDeviceDps(reqId, deviceId, dpNames)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceDpsResult>() {
                    @Override
                    public void call(GetDeviceDpsResult result) {
                        Log.d(TAG, "getDeviceCaasKitState " + result);
                        Map<String, GetDeviceDpsResponse.Dps> dpMap = result.getRespons().body.dps;
                        if (dpMap == null) {
                            getView().onCaasKitServiceStateError(new NullPointerException("dpMap is null"));
                            return;
                        }

                        GetDeviceDpsResponse.Dps dp = dpMap.get(DP_CAAS_KIT_SERVICE_STATE);
                        if (dp == null) {
                            getView().onCaasKitServiceStateError(new NullPointerException("dp is null"));
                            return;
                        }
                        // Data point numbers arrive as Double and are rounded, so 3.0 becomes 3.
                        getView().onCaasKitServiceState((int) Math.round((double) dp.value));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getDevisetMeeTimeSwitchStateceDps, error=", throwable);
                        getView().onCaasKitServiceStateError(throwable);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Reads the switch data point. It uses the same encoding as setMeeTimeSwitchState: 1 closed, 2
     * open.
     */
    @Override
    public void getDeviceCaasKitSwitchState(String deviceId) {
        Log.d(TAG, "getDeviceCaasKitSwitchState, for=" + FuzzyStr.hideMiddle(deviceId));
        String[] dpNames = {DP_CAAS_KIT_SWITCH_STATE};
        int reqId = createTraceId();
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .getDeviceDps(reqId, deviceId, dpNames)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceDpsResult>() {
                    @Override
                    public void call(GetDeviceDpsResult result) {
                        Log.d(TAG, "getDeviceCaasKitSwitchState " + result);
                        Map<String, GetDeviceDpsResponse.Dps> dpMap = result.getRespons().body.dps;
                        if (dpMap == null) {
                            getView().onCaasKitSwitchStateError(new NullPointerException("dpMap is null"));
                            return;
                        }

                        GetDeviceDpsResponse.Dps dp = dpMap.get(DP_CAAS_KIT_SWITCH_STATE);
                        if (dp == null) {
                            getView().onCaasKitSwitchStateError(new NullPointerException("dp is null"));
                            return;
                        }
                        // A missing value counts as closed (1), and then no default contact is
                        // fetched.
                        if (dp.value == null) {
                            // 开关状态值为null时按1处理
                            getView().onCaasKitSwitchState(1);
                        } else {
                            int switchState = (int) Math.round((double) dp.value);
                            getView().onCaasKitSwitchState(switchState);
                            // When the device reports open (2) and the stored activity flag is
                            // exactly 1, the default contact is also loaded. This is narrower than
                            // the check in setMeeTimeSwitchState.
                            if (switchState == 2) {
                                int isMeetActive = GlobalPrefs.getPreferences(VelravikApplication.get())
                                        .getInt("MEET_IS_ACTIVE" + deviceId, 0);
                                if (isMeetActive == 1) {
                                    getDeviceDefaultContact(deviceId);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getDevisetMeeTimeSwitchStateceDps, error=", throwable);
                        getView().onCaasKitSwitchStateError(throwable);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Polls the service-state data point during account creation, first after 2 seconds and then
     * every 2 seconds, for at most 50 seconds set by the timer. When the timer fires, onCompleted
     * marks account creation done.
     */
    private void loadFinalDpExeResult(final String deviceId) {
        Log.d(TAG, "fetchMeeTimeAccountResultForInterval, for="+FuzzyStr.hideMiddle(deviceId));
        String[] dpNames = {DP_CAAS_KIT_SERVICE_STATE};
        // Any earlier service-state poll is stopped so only one runs.
        if (fetchDpSubscription != null && !fetchDpSubscription.isUnsubscribed()) {
            fetchDpSubscription.unsubscribe();
        }
        fetchDpSubscription = Observable.interval(2, TimeUnit.SECONDS, Schedulers.trampoline())
                .takeUntil(Observable.timer(50, TimeUnit.SECONDS))
                .flatMap(new Func1<Long, Observable<GetDeviceDpsResult>>() {
                    @Override
                    public Observable<GetDeviceDpsResult> call(Long tick) {
                        if (tick >= 30) {
                            return Observable.error(new TimeoutException("fetchMeeTimeAccountResultForInterval timeout"));
                        }
                        int reqId = createTraceId();
                        return DeviceInfoService.getDeviceInfoService().getDeviceDps(reqId, deviceId, dpNames);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetDeviceDpsResult>() {
                    @Override
                    public void onCompleted() {
                        Log.w(TAG, "fetchMeeTimeAccountResultForInterval, onCompleted");
                        kitManager.onCreateAccountDone();
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof TimeoutException) {
                            kitManager.onCreateAccountDone();
                        } else {
                            Log.e(TAG, "fetchMeeTimeAccountResultForInterval, onError ", error);
                        }
                    }

                    @Override
                    public void onNext(GetDeviceDpsResult getDeviceDpsResult) {
                        Log.d(TAG, "fetchMeeTimeAccountResultForInterval, onNext result=" + getDeviceDpsResult);
                        // Malformed responses are logged and skipped. They neither stop the poll
                        // nor change kitManager.
                        Map<String, GetDeviceDpsResponse.Dps> dpMap = getDeviceDpsResult.getRespons().body.dps;
                        if (dpMap == null) {
                            Log.e(TAG, "fetchMeeTimeAccountResultForInterval onNext: " +
                                    "invalid response: dpMap is null");
                            return;
                        }

                        GetDeviceDpsResponse.Dps dpCaasKitState = dpMap.get(DP_CAAS_KIT_SERVICE_STATE);
                        if (dpCaasKitState == null) {
                            Log.e(TAG, "fetchMeeTimeAccountResultForInterval onNext: " +
                                    "invalid response: dpCaasKitState is null");
                            return;
                        }

                        // A null value counts as 1, which is not 3, so the check below ends the
                        // poll.
                        int dpValue = 1;
                        if (dpCaasKitState.value != null) {
                            dpValue = (int) Math.round((double) dpCaasKitState.value);
                        }

                        // Every service-state value seen is published to kitManager before the
                        // stop decision.
                        kitManager.setAsyncActionResult("KEY_CREATE_ACCOUNT_DP", dpValue);

                        // 服务状态为3且无错误时继续轮询，否则结束
                        if (dpValue != 3
                                || kitManager.getAsyncActionResult("KEY_CREATE_ACCOUNT_ERROR") != 0) {
                            // Example: a value of 3.0 with a stored error code of 0 keeps polling.
                            // A value of 2.0, or a nonzero code recorded by the kit-error poll,
                            // stops this subscriber and marks account creation done.
                            unsubscribe();
                            kitManager.onCreateAccountDone();
                        }
                    }
                });
        subscriptions.add(fetchDpSubscription);
    }

    /**
     * Passes an account-creation error and return code to the view, and does nothing when no view
     * is attached.
     */
    public void showCreateCaasAccountActionError(int errCode, int retCode) {
        if (getView() != null) {
            getView().onCaasKitCreateAccountResult(errCode, retCode);
        }
    }

    /**
     * Three nested steps: bind the plugin service, ask it for an HMS code for the kit app id, then
     * upload that code with the client id through AccountService. The report state in kitManager
     * is 1 while running, 2 after a successful upload, and 0 after a failure at any step.
     */
    private void getAndReportCaasKitHmsCode() {
        Log.d(TAG, "getAndReportCaasKitHmsCode bindService");
        final String clientId = kitManager.getClientId();
        final String caasKitAppId = kitManager.getHmsAppId();
        // The in-progress state is set before the bind starts, so it holds for the whole chain.
        int REPORT_STATE_REPORTING = 1;
        kitManager.setHmsCodeReportState(REPORT_STATE_REPORTING);
        // The bind and the code fetch both use the application's AIDL token and report through
        // ICallback rather than Rx.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken())
                .bindService(VelravikApplication.get().getApplicationContext(),
                        "com.garviza.video.plugin", new ICallback() {
                    @Override
                    public void onSuccess(int i, String s, String s1) {
                        // The code is requested only after the bind succeeds. clientId and
                        // caasKitAppId were captured before the bind began, so later changes in
                        // kitManager do not affect this run.
                        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken())
                                .getHmsCode(new ICallback() {
                                    @Override
                                    public void onSuccess(int i, String hmsCode, String s1) {
                                        final int reqId = createTraceId();
                                        // RxBridge.toV1 turns the account service call into an
                                        // RxJava 1 Observable, so it can be observed on the main
                                        // thread and kept in subscriptions like the other
                                        // requests.
                                        Subscription subscription = RxBridge.toV1(AccountService.getService()
                                                .reportThirdAuthCode(reqId, clientId, hmsCode))
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<ReportThirdAuthCodeResult>() {
                                                    @Override
                                                    public void call(ReportThirdAuthCodeResult reportThirdAuthCodeResult) {
                                                        Log.d(TAG, "getAndReportCaasKitHmsCode, success");
                                                        // Only this branch sets the done state, 2, and calls
                                                        // onHmsCodeReported.
                                                        int REPORT_STATE_DONE = 2;
                                                        kitManager.setHmsCodeReportState(REPORT_STATE_DONE);
                                                        getView().onHmsCodeReported();
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        Log.e(TAG, "getAndReportCaasKitHmsCode, error", throwable);
                                                        // Each failure resets the state to 0 and passes the
                                                        // view a bracketed cause: the error message here, or
                                                        // the numeric code in the callback failures below.
                                                        int REPORT_STATE_INIT = 0;
                                                        kitManager.setHmsCodeReportState(REPORT_STATE_INIT);
                                                        getView().onHmsCodeReportError(
                                                                "[" + throwable.getMessage() + "]");
                                                    }
                                                });
                                        subscriptions.add(subscription);
                                    }

                                    @Override
                                    public void onFailure(int i, String s, String s1) {
                                        Log.e(TAG, "getAndReportCaasKitHmsCode, getHmsCode failed" + i + "," + s);
                                        int REPORT_STATE_INIT = 0;
                                        kitManager.setHmsCodeReportState(REPORT_STATE_INIT);
                                        getView().onHmsCodeReportError("[" + i + "]");
                                    }
                                }, caasKitAppId);
                    }

                    @Override
                    public void onFailure(int code, String msg, String value) {
                        Log.e(TAG, "getAndReportCaasKitHmsCode, bindService failed" + code + "," + msg);
                        int REPORT_STATE_INIT = 0;
                        kitManager.setHmsCodeReportState(REPORT_STATE_INIT);
                        getView().onHmsCodeReportError("[" + code + "]");
                    }
                });
    }

    /**
     * Tells the device to refresh its contact list. On success it starts reading the list with the
     * clock taken now, and that value is the start of the 30-second window.
     */
    @Override
    public void commandUpdateContactList(String deviceId) {
        Log.d(TAG, "commandUpdateContactList for=" + FuzzyStr.hideMiddle(deviceId));
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .commandUpdateDevCaasContactList(1430, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevCaasContactListToDevCmdResult>() {
                    @Override
                    public void call(GetDevCaasContactListToDevCmdResult result) {
                        Log.i(TAG, "commandUpdateContactList getDeviceCaasKitContacts success result=" + result);
                        // beginTimeMillis is set once here and passed unchanged to every retry, so
                        // all retries count against the same window.
                        doGetDeviceCaasContacts(deviceId, System.currentTimeMillis());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getView().onCaasKitContactsError(throwable);
                        Log.e(TAG, "commandUpdateContactList error=", throwable);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Sends the same update command but reads no contacts afterward. Success and failure are only
     * logged.
     */
    @Override
    public void commandUpdateContactListNoRetrieve(String deviceId) {
        Log.d(TAG, "commandUpdateContactListNoRetrieve() called with: deviceId = [" + deviceId + "]");
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .commandUpdateDevCaasContactList(1430, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevCaasContactListToDevCmdResult>() {
                    @Override
                    public void call(GetDevCaasContactListToDevCmdResult result) {
                        Log.i(TAG, "commandUpdateContactListNoRetrieve done ");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "commandUpdateContactListNoRetrieve error=", throwable);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Shows the loading dialog, then sends the update command. The contacts or an error reach the
     * view later through commandUpdateContactList.
     */
    @Override
    public void getDeviceCaasKitContacts(String deviceId) {
        getView().showLoadingDialog();
        commandUpdateContactList(deviceId);
    }

    /**
     * Reads the contact list and retries every two seconds while it is empty. For example, empty
     * replies at 0, 2, ... seconds keep retrying, and the first reply after more than 30 seconds
     * goes to the view even if it is empty.
     */
    private void doGetDeviceCaasContacts(final String deviceId, final long beginTimeMillis) {
        Log.d(TAG, "doGetDeviceCaasContacts deviceId=" + deviceId+",ts="+beginTimeMillis);
        int reqId = 1432;
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .getDevCaasContactList(reqId, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevCaasContactListResult>() {
                    @Override
                    public void call(GetDevCaasContactListResult result) {
                        Log.d(TAG, "getDeviceCaasKitContacts success " + result);
                        Log.e(TAG, "System.currentTimeMillis() - beginTimeMillis= " + (System.currentTimeMillis() - beginTimeMillis));
                        // The window is checked before the contents. Once it has passed, the
                        // result goes to the view without calling unsubscribeIntervalObservers.
                        if (System.currentTimeMillis() - beginTimeMillis
                                > MAGIC_GET_CONTACT_MAX_TOLERANCE_MILLIS) {
                            Log.i(TAG, "getDeviceCaasKitContacts, max tolerance reached, begin="
                                    + beginTimeMillis);
                            if (getView() != null) {
                                getView().onCaasKitContacts(result.getContacts());
                            }
                            return;
                        }
                        // A non-empty list ends the search and also stops both account-creation
                        // polls through unsubscribeIntervalObservers.
                        if (result.getContacts() != null && result.getContacts().size() > 0) {
                            Log.e(TAG, "result.getContacts() != null  ---" + result.getContacts());
                            getView().onCaasKitContacts(result.getContacts());
                            unsubscribeIntervalObservers();
                        } else {
                            Log.d(TAG, "getDeviceCaasKitContacts is null, try again after 2s");
                            // Each retry is posted on a main-looper Handler rather than an Rx
                            // subscription, and it calls this method again with the same
                            // beginTimeMillis.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    doGetDeviceCaasContacts(deviceId, beginTimeMillis);
                                }
                            }, 1000 * 2);
                        }
                    }
                }, new Action1<Throwable>() {
                    // The first request failure ends the retries and reports the error to the
                    // view. When no view is attached, nothing is reported or stopped.
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getDeviceCaasKitContacts error=", throwable);
                        if (getView() != null) {
                            unsubscribeIntervalObservers();
                            getView().onCaasKitContactsError(throwable);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Sends the chosen default contact number to the device. On success the view gets the same
     * contact string back.
     */
    @Override
    public void setDefaultContact(String deviceId, final String contact) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        int reqId = createTraceId();
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .setCaasKitDefaultContactNumber(reqId, deviceId, contact)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDevCaasDefaultContactNumberResult>() {
                    @Override
                    public void call(SetDevCaasDefaultContactNumberResult result) {
                        Log.d(TAG, "setDefaultContact success");
                        if (getView() != null) {
                            getView().onSetDefaultContactSuccess(contact);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() != null) {
                            getView().onSetDefaultContactError(throwable);
                        }
                        Log.e(TAG, "setDefaultContact error=", throwable);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Stops the kit-error poll, which is not in subscriptions, and unregisters from kitManager
     * before the base class detaches the view.
     */
    @Override
    public void detach() {
        Log.i(TAG, "detach: stopFetchOpErrorInterval");
        stopFetchOpErrorInterval();
        kitManager.detachPresenter();
        super.detach();
    }
    /**
     * Stops both repeating polls. fetchDpSubscription is unsubscribed but its field is kept,
     * whereas stopFetchOpErrorInterval also clears its own field.
     */
    public void unsubscribeIntervalObservers() {
        stopFetchOpErrorInterval();
        if (fetchDpSubscription != null && !fetchDpSubscription.isUnsubscribed()) {
            fetchDpSubscription.unsubscribe();
        }
    }
}
