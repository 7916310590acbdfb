/*
 * Sends a device's lition status to the platform and reports the outcome to an AiDeviceLitionView.
 * setLitionStatus looks the device up in DeviceCache and, by DeviceHelper.isDbPcnDevice, picks the
 * PCN or the plain demolition data-point request. Results are observed on the Android main thread,
 * and a reason code of 1 counts as success. Setting status 0 also fires a demolition alarm message
 * request. Each platform subscription is kept so detach can null the view and cancel pending
 * requests.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetLitionRequest;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDemolitionPcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDemolitionResult;
import com.velravik.sdk.platform.result.v5.message.SetDemolitionAlarmResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.view.AiDeviceLitionView;

import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AiDeviceLitionPresenterImpl implements AiDeviceLitionPresenter {
    private final String TAG = AiDeviceLitionPresenterImpl.class.getSimpleName();
    /**
     * Set by the constructor and nulled by detach. The platform callbacks test it for null before
     * reporting, so results that arrive after detach are dropped.
     */
    private AiDeviceLitionView deviceLitionView;
    /**
     * Holds the subscriptions that detach cancels. Both the PCN and the non-PCN requests are
     * added.
     */
    private List<Subscription> subscriptions = new LinkedList<>();

    public AiDeviceLitionPresenterImpl(AiDeviceLitionView deviceLitionView) {
        this.deviceLitionView = deviceLitionView;
    }

    @Override
    public void getLitionStatus(String device_id) {
    }

    /**
     * Always takes the platform path. The status is passed on unchanged and echoed back on
     * success.
     */
    @Override
    public void setLitionStatus(String device_id, int status) {
        Log.e("zzq-setLitionStatus", " setLitionStatus : ");
        setLitionStatusFromPlatform(device_id, status);
    }

    /**
     * Sends the status straight to the device as a command on channel 1, using the cached device's
     * command info. It assumes getDevice returns a device for this id. On success the view gets
     * the requested status, and status 0 also triggers the alarm request; on error the view gets
     * the throwable's text.
     */
    private void setLitionStatusFromDevice(final String device_id, final int status) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(device_id).getCmdDeviceInfo();
        SetLitionRequest setLitionRequest = new SetLitionRequest();
        setLitionRequest.setCh_no(1);
        setLitionRequest.setStatus(status);
        Log.e("zzq-setLitionStatus", " setLitionStatus :cmdDeviceInfo:  " + cmdDeviceInfo.toString() + "  SetLitionRequest:  " + setLitionRequest.toString());
        // RxBridge.toV1 yields an RxJava 1 Observable, which the main-thread scheduler, the
        // Action1 callbacks and the returned Subscription here all rely on.
        Subscription subscription = RxBridge.toV1(Velravik.get().getDeviceSdk().command()
                .setLition(cmdDeviceInfo, setLitionRequest))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        if (deviceLitionView != null) {
                            Log.e("zzq", " status code : " + status);
                            deviceLitionView.setAiDeviceSetLitionSuccess(status);

                            // Status 0 also sends a demolition alarm message request. Its result
                            // and error are both ignored, and its subscription is not added to
                            // subscriptions, so detach does not cancel it.
                            if (status == 0) {
                                int request_id = BaseRequest.createTraceId();
                                MessageService.getService().setDemolitionAlarm(request_id, device_id)
                                        .subscribe(new
                                                Action1<SetDemolitionAlarmResult>() {
                                                    @Override
                                                    public void call(SetDemolitionAlarmResult setDemolitionAlarmResult) {
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {

                                                    }
                                                });
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("zzq", " throwable  : " + throwable.toString());
                        deviceLitionView.setAiDeviceSetLitionFail(throwable.toString());
                    }
                });

        // Tracked so detach can cancel the command while it is still pending.
        subscriptions.add(subscription);
    }


    /**
     * Both branches follow the same result rules. A reason of 1 reports success with the requested
     * status; any other reason reports failure with an empty message; an error reports the
     * throwable's message. Example: status 0 with reason 1 calls setAiDeviceSetLitionSuccess(0)
     * and then fires the alarm request. Reason 2 calls setAiDeviceSetLitionFail("").
     */
    private void setLitionStatusFromPlatform(final String device_id, final int status) {
        Device cameraDevice = DeviceCache.getInstance().getDevice(device_id);
        // PCN devices use setDeviceDpsDemolitionForPcn with the A_R_A_S_PCN_DEV type. The return
        // at the end of this block keeps the plain request below from also being sent.
        if (DeviceHelper.isDbPcnDevice(cameraDevice)){

            // Only this branch rejects an empty or null device id. It reports failure with an
            // empty message and sends nothing.
            if (TextUtils.isEmpty(device_id)){
                Log.e("zzq", " setLitionStatusFromPlatform device_id isEmpty ");
                deviceLitionView.setAiDeviceSetLitionFail("");
                return;
            }

            // Each request, including each alarm follow-up, gets its own fresh trace id.
            int requestId = BaseRequest.createTraceId();
            Subscription subscription = DeviceInfoService.getDeviceInfoService()
                    .setDeviceDpsDemolitionForPcn(requestId, device_id,status, DpsModel.A_R_A_S_PCN_DEV.getType())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDeviceDemolitionPcnResult>() {
                        @Override
                        public void call(SetDeviceDemolitionPcnResult result) {
                            if (deviceLitionView != null) {
                                Log.e("zzq", " setLitionStatusFromPlatform code : " + result.getResons());
                                // Only a reason code of 1 is success. The view is told the status
                                // that was requested, not one read back.
                                if (result.getResons()==1){
                                    deviceLitionView.setAiDeviceSetLitionSuccess(status);
                                    // Same untracked status-0 alarm follow-up as in the
                                    // device-command path.
                                    if (status == 0) {
                                        int request_id = BaseRequest.createTraceId();
                                        MessageService.getService().setDemolitionAlarm(request_id, device_id)
                                                .subscribe(new Action1<SetDemolitionAlarmResult>() {
                                                    @Override
                                                    public void call(SetDemolitionAlarmResult setDemolitionAlarmResult) {
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                    }
                                                });
                                    }
                                }else {
                                    deviceLitionView.setAiDeviceSetLitionFail("");
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (deviceLitionView != null) {
                                deviceLitionView.setAiDeviceSetLitionFail(throwable.getMessage());
                            }
                        }
                    });
            // Added so detach can unsubscribe this request before its result arrives.
            subscriptions.add(subscription);
            return;
        }
        // Non-PCN devices use setDeviceDpsDemolition with the A_R_A_S type, addressed by
        // device_id. No empty-id check is made on this branch.
        int requestId = BaseRequest.createTraceId();
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .setDeviceDpsDemolition(requestId, device_id,status, DpsModel.A_R_A_S.getType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDeviceDemolitionResult>() {
                    @Override
                    public void call(SetDeviceDemolitionResult result) {
                        if (deviceLitionView != null) {
                            Log.e("zzq", " setLitionStatusFromPlatform code : " + result.getResons());
                            if (result.getResons()==1){
                                deviceLitionView.setAiDeviceSetLitionSuccess(status);
                                if (status == 0) {
                                    int request_id = BaseRequest.createTraceId();
                                    MessageService.getService().setDemolitionAlarm(request_id, device_id)
                                            .subscribe(new Action1<SetDemolitionAlarmResult>() {
                                                @Override
                                                public void call(SetDemolitionAlarmResult setDemolitionAlarmResult) {
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                }
                                            });
                                }
                            }else {
                                deviceLitionView.setAiDeviceSetLitionFail("");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (deviceLitionView != null) {
                            deviceLitionView.setAiDeviceSetLitionFail(throwable.getMessage());
                        }
                    }
                });

        subscriptions.add(subscription);
    }


    /**
     * Nulls the view first, so a platform callback running during or after teardown drops its
     * result. It then cancels each tracked request that is still active and empties the list.
     * Later setLitionStatus calls still send requests, but their platform results are not shown
     * because the view stays null.
     */
    public void detach() {
        deviceLitionView = null;
        Log.d(TAG, "disposeSubscriptions");
        for (Subscription subscription : subscriptions) {
            // Skips subscriptions that have already finished or been cancelled.
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
    }

}
