/*
 * Presenter that sends doorbell call commands to a device through the device SDK and reports the
 * results to a CallingDeviceView on the main thread. callAnswer and callEnd first look the device
 * up in DeviceCache. Ending a call falls back to a closeAllConn command when the device is not
 * cached or when the end command fails or times out. Every outcome of ending a call also calls
 * openSuspend on the device's SuspendManager. stopGetDevMsgStatus unsubscribes every request kept
 * in the inherited subscriptions collection.
 */
package com.belvilix.call.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import app.SuspendManager;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellCallAnswerRequest;
import com.velravik.sdk.device.service.request.DoorbellCallEndRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.message.SetVoipStateResult;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.belvilix.call.view.CallingDeviceView;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceCallPresenterImpl extends BasePresenter<CallingDeviceView> implements
        DeviceCallPresenter {

    private static final String TAG = "DeviceCallPresenterImpl";


    public DeviceCallPresenterImpl(CallingDeviceView view) {
        super(view);
    }

    @Override
    public void callAnswer(String deviceId, String msgId) {
        Log.d(TAG, "callAnswer() called with: device_id = [" + deviceId + "], msgId = [" + msgId
                + "]");
        // If the device is not cached, the answer ends silently: nothing is sent and the view gets
        // neither callback.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.d(TAG, "callAnswer() device == null");
            return;
        }
        DoorbellCallAnswerRequest doorbellCallAnswerRequest = new DoorbellCallAnswerRequest();
        doorbellCallAnswerRequest.setVideoCodec(4); // 视频编/解码格式
        doorbellCallAnswerRequest.setAudioCodec(101); // 音频编/解码格式
        doorbellCallAnswerRequest.setBit(16); // 音频采样位宽 数据格式：16
        doorbellCallAnswerRequest.setSampleRate(16000); // 音频采样率：16000
        doorbellCallAnswerRequest.setCallId(msgId);
        // The message id doubles as the call id, and channel number 1 is sent.
        doorbellCallAnswerRequest.setCh_no(1);
        // The trace id only tags the log lines of this answer; it is not part of the request.
        final int reqId = createTraceId();
        Log.d(TAG, "callAnswer: reqId=" + reqId);
        Subscription subscription = RxBridge.toV1(Velravik.get().getDeviceSdk().command().doorbellCallAnswer
                (device.getCmdDeviceInfo(), doorbellCallAnswerRequest))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        Log.i(TAG, "callAnswer" + " reqId=" + reqId + ", response:" + baseCmdResponse);
                        if (getView() != null) {
                            // Only code 0 counts as answered; any other code reports failure.
                            if (baseCmdResponse.code == 0) {
                                getView().callDeviceAnswerSuccess();
                            } else {
                                getView().callDeviceAnswerFail();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "callAnswer" + " reqId=" + reqId, throwable);
                        if (getView() != null) {
                            getView().callDeviceAnswerFail();
                        }

                    }
                });
        // Stored so that stopGetDevMsgStatus can cancel an answer that is still pending.
        subscriptions.add(subscription);
    }

    @Override
    public void stopGetDevMsgStatus() {
        // Each stored subscription is unsubscribed but left in the collection; the end and
        // closeAllConn requests are never stored, so they keep running regardless.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (int i = 0; i < subscriptions.size(); i++) {
                subscriptions.get(i).unsubscribe();
            }
        }
    }


    /**
     * 门铃呼叫结束
     */
    public void doorbellCallEnd(String device_id, String msgId) {
        // The trace id is taken first so that the log line for a missing device already carries
        // it.
        final int reqId = createTraceId();
        Log.d(TAG, "callEnd " + " reqId=" + reqId + ", " + " device_id = [" + device_id + "], msgId = [" + msgId + "]");
        // With no cached device the end command has no target, so closeAllConn is sent instead and
        // openSuspend runs at once without waiting for it.
        Device device = DeviceCache.getInstance().getDevice(device_id);
        if (device == null) {
            Log.d(TAG, "callEnd device == null");
            closeAllConn(device_id, msgId);
            SuspendManager.getInstance(device_id).openSuspend();
            return;
        }

        DoorbellCallEndRequest doorbellCallEndRequest = new DoorbellCallEndRequest();
        doorbellCallEndRequest.setCh_no(1);
        doorbellCallEndRequest.setCallId(msgId);
        // If the device does not answer within 3 seconds, the timeout becomes an error and the
        // throwable branch below takes the closeAllConn fallback.
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().doorbellCallEnd(device.getCmdDeviceInfo(),
                doorbellCallEndRequest)).timeout(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {
                Log.i(TAG, "callEnd" + " callEnd ok reqId=" + reqId + ", " + " doorbellCallEnd  code: " + baseCmdResponse);
                if (getView() != null) {
                    if (baseCmdResponse.code == 0) {
                        getView().callDeviceEndSuccess();
                    } else {
                        getView().callDeviceEndFail();
                    }
                }
                // openSuspend runs after the view is told, whatever the response code.
                SuspendManager.getInstance(device_id).openSuspend();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "callEnd" + " reqId=" + reqId + " doorbellCallEnd  closeAllConn throwable  : ",
                        throwable);
                // A failure or timeout reports nothing to the view directly; the view hears only
                // the outcome of closeAllConn.
                closeAllConn(device_id, msgId);
                SuspendManager.getInstance(device_id).openSuspend();
            }
        });

    }


    /**
     * Closes all device connections with the SDK's closeAllConn command, which takes no device or
     * call information. Code 0 reports a successful end to the view; any other code or an error
     * reports a failed one.
     */
    public void closeAllConn(String device_id, String msgId) {
        final int reqId = createTraceId();

        Log.d(TAG, "callEnd " + " reqId=" + reqId + ", " + " device_id = [" + device_id + "], msgId = [" + msgId + "]");
        DoorbellCallEndRequest doorbellCallEndRequest = new DoorbellCallEndRequest();
        doorbellCallEndRequest.setCh_no(1);
        doorbellCallEndRequest.setCallId(msgId);
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().closeAllConn()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {
                Log.i(TAG, "callEnd" + " closeAllConn ok reqId=" + reqId + ", " + " doorbellCallEnd closeAllConn code: " + baseCmdResponse);
                if (getView() != null) {
                    if (baseCmdResponse.code == 0) {

                        getView().callDeviceEndSuccess();
                    } else {
                        getView().callDeviceEndFail();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "callEnd" + " reqId=" + reqId + " doorbellCallEnd  closeAllConn throwable  : ",
                        throwable);
                if (getView() != null) {
                    getView().callDeviceEndFail();
                }
            }
        });

    }

    @Override
    public void callEnd(String deviceId, String msgId) {
        // Ending a call is handled entirely by doorbellCallEnd.
        doorbellCallEnd(deviceId, msgId);
    }


    /**
     * Reports a call state for a message to MessageService, passing callId before msgId; on
     * success the view's reportVoipStatus runs, while errors are only logged.
     */
    public void setDevMsgStatus(int requestId, String deviceId, String msgId, String callId, MsgStatus status) {
        Subscription subscription = RxBridge.toV1(MessageService.getService().setVoipState(requestId,
                deviceId, callId, msgId, status.getStatus()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<SetVoipStateResult>() {
                            @Override
                            public void call(SetVoipStateResult result) {
                                Log.d(TAG, "setVoipState call: " + result);
                                if (getView() != null) {
                                    getView().reportVoipStatus();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "setVoipState error: ", throwable);
                            }
                        });
        // Stored like the answer request, so stopGetDevMsgStatus also cancels a report that is
        // still pending.
        subscriptions.add(subscription);
    }

}
