/*
 * Presenter that reads and writes the VoIP call state of a message through MessageService and
 * reports each outcome to a CallingView on the main thread. The five-argument setter and the
 * three-argument getter hand off to their shorter overloads when the FenraVio flavor is active.
 * The two getDevMsgStatusOntime overloads start a repeating poll that is kept in one field. That
 * poll ends through stopGetDevMsgStatus, called from outside or once the state becomes ACCEPT or
 * REFUSE or a request fails. One-shot requests go into the inherited subscriptions collection
 * instead.
 */
package com.belvilix.call.presenter;

import app.VelravikApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.message.GetVoipStateResult;
import com.velravik.sdk.platform.result.v5.message.SetVoipStateResult;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.throwable.PlatformApiError;
import com.belvilix.call.view.CallingView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CallingPreImpl extends BasePresenter<CallingView> implements CallingPresenter {
    private static final String TAG = "CallingPreImpl";
    /**
     * Holds only the most recently started poll; starting another poll overwrites it, and
     * stopGetDevMsgStatus can then cancel only the newer one.
     */
    private Subscription mDevMsgStatusResultBack;

    public CallingPreImpl(CallingView view) {
        super(view);
    }

    public void getmDevMsgStatus(String deviceId) {

    }

    @Override
    public void setDevMsgStatus(int requestId, String deviceId, String
            msgId, String
                                        callId, MsgStatus status) {
        // The FenraVio flavor uses the overload without msgId and callId.
        if (VelravikApplication.isFlavorFenraVio()) {
            setDevMsgStatus(requestId, deviceId, status);
        } else {
            Log.d(TAG, "setVoipState : " + requestId + "---status=" + status);

            // callId is passed before msgId here, the reverse of this method's parameter order;
            // the state is sent as the int from status.getStatus().
            Subscription subscription = RxBridge.toV1(MessageService.getService().setVoipState(requestId,
                    deviceId, callId, msgId, status.getStatus()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<SetVoipStateResult>() {
                        @Override
                        public void call(SetVoipStateResult result) {
                            Log.d(TAG, "setVoipState call: " + result);
                            // Results arrive asynchronously, so the view may be gone by then; in
                            // that case the callback is dropped rather than dereferencing null.
                            if (getView() != null) {
                                getView().onSetDevMsgStatusSuccess();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (getView() != null) {
                                // isExpired is true only for a PlatformApiError whose platform
                                // error code is 100031; any other throwable gives false.
                                boolean isExpired = (throwable instanceof PlatformApiError) &&
                                        (((PlatformApiError) throwable)
                                                .getPlatformErrorCode() == 100031);
                                getView().onSetDevMsgStatusFail(isExpired);
                            }
                        }
                    });
            // Kept in the inherited subscriptions rather than in mDevMsgStatusResultBack, so
            // stopGetDevMsgStatus does not cancel it.
            subscriptions.add(subscription);
        }
    }

    @Override
    public void getDevMsgStatus(int requestId, String deviceId, String msgId) {
        Log.d(TAG, "getDevMsgStatus() called with: requestId = [" + requestId + "], deviceId = " +
                "[" + deviceId + "], msgId = [" + msgId + "]");

        // The FenraVio flavor queries by device only and ignores msgId.
        if (VelravikApplication.isFlavorFenraVio()) {
            getDevMsgStatus(requestId, deviceId);
        } else {
            // requestId is only logged; the request is tagged with a fresh trace id from
            // createTraceId instead.
            int platformApiTraceId = BasePresenter.createTraceId();
            Subscription subscribe = RxBridge.toV1(MessageService.getService().getVoipState(platformApiTraceId,
                    deviceId, msgId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetVoipStateResult>() {
                        @Override
                        public void call(GetVoipStateResult result) {
                            Log.d(TAG, " getDevMsgStatus():  Remote:  get voip state success " +
                                    "MsgStatus : " + result.getMsgStatus() + " getCreatetime: " +
                                    result.getCreatetime() + " currentTime : " + System
                                    .currentTimeMillis());
                            if (getView() != null) {
                                getView().onGetDevMsgStatus(result.getMsgStatus());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, " getDevMsgStatus():  Remote:  get voip state  throwable: "
                                    + throwable
                                    .toString());
                            getView().onGetDevMsgStatusFail(throwable.toString());
                        }
                    });
            subscriptions.add(subscribe);
        }
    }

    /**
     * Polls the state for one msgId and passes every result to the view, stopping itself as soon
     * as the state reads ACCEPT or REFUSE or a request fails.
     */
    @Override
    public void getDevMsgStatusOntime(final int requestId, final String msgId, AccountType
            accountType, final String accountId, int mCID, int mServerId, final String token,
                                      final String appId, final String deviceId, int
                                                  msgAccIndex) {
        Log.d(TAG, " getDevMsgStatusOntime() .");
        // interval(0, 2000 ms) sends the first request at once and then one every two seconds.
        // flatMap merges the responses, so when a request takes more than two seconds several can
        // be in flight and their results may arrive out of order.
        mDevMsgStatusResultBack = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<GetVoipStateResult>>() {
                    @Override
                    public Observable<GetVoipStateResult> call(Long aLong) {
                        // createTraceId is called again on each tick rather than once per poll.
                        int platformApiTraceId = BasePresenter.createTraceId();
                        return RxBridge.toV1(MessageService.getService()
                                .getVoipState(platformApiTraceId, deviceId, msgId));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetVoipStateResult>() {
                    @Override
                    public void call(GetVoipStateResult voipState) {
                        Log.d(TAG, " getDevMsgStatusOntime():  MsgStatus :" + voipState
                                .getMsgStatus());
                        // ACCEPT and REFUSE end the poll; the stop comes before the view call, but
                        // the current result is still delivered to the view.
                        if (voipState.getMsgStatus() == MsgStatus.ACCEPT || voipState
                                .getMsgStatus() == MsgStatus.REFUSE) {
                            stopGetDevMsgStatus();
                        }
                        if (getView() != null) {
                            getView().onGetDevMsgStatus(voipState.getMsgStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, " getDevMsgStatusOntime(): Remote:  get voip state  throwable: " +
                                        throwable
                                                .toString());
                        // After an error the stream has already terminated; stopGetDevMsgStatus
                        // only releases the field's subscription, and the view is not told about
                        // the failure.
                        stopGetDevMsgStatus();
                    }
                });
    }

    @Override
    public void setDevMsgStatus(int requestId, String deviceId, MsgStatus status) {
        Subscription subscription = RxBridge.toV1(MessageService.getService().setVoipState(requestId,
                deviceId, status.getStatus()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<SetVoipStateResult>() {
                            @Override
                            public void call(SetVoipStateResult result) {
                                if (getView() != null) {
                                    getView().onSetDevMsgStatusSuccess();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (getView() != null) {
                                    boolean isExpired = (throwable instanceof PlatformApiError) &&
                                            (((PlatformApiError) throwable)
                                                    .getPlatformErrorCode() == 100031);
                                    getView().onSetDevMsgStatusFail(isExpired);
                                }
                            }
                        });
        // As with the five-argument setter, the request goes into the inherited subscriptions and
        // stopGetDevMsgStatus does not affect it.
        subscriptions.add(subscription);
    }

    @Override
    public void getDevMsgStatus(int requestId, String deviceId) {
        int platformApiTraceId = BasePresenter.createTraceId();
        Subscription subscribe = RxBridge.toV1(MessageService.getService().getVoipState(platformApiTraceId,
                deviceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetVoipStateResult>() {
                    @Override
                    public void call(GetVoipStateResult result) {
                        Log.d(TAG, " getDevMsgStatus():  Remote:  get voip state success " +
                                "MsgStatus : " + result.getMsgStatus() + " getCreatetime: " +
                                result.getCreatetime() + " currentTime : " + System
                                .currentTimeMillis());
                        if (getView() != null) {
                            getView().onGetDevMsgStatus(result.getMsgStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, " getDevMsgStatus():  Remote:  get voip state  throwable: " +
                                        throwable
                                                .toString());
                        getView().onGetDevMsgStatusFail(throwable.toString());
                    }
                });
        subscriptions.add(subscribe);
    }

    @Override
    public void getDevMsgStatusOntime(final String deviceId) {
        Log.d(TAG, " getDevMsgStatusOntime() .");
        mDevMsgStatusResultBack = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<GetVoipStateResult>>() {
                    @Override
                    public Observable<GetVoipStateResult> call(Long aLong) {
                        // As in the other poll, each tick takes its own trace id and queries by
                        // deviceId alone.
                        int platformApiTraceId = BasePresenter.createTraceId();
                        return RxBridge.toV1(MessageService.getService()
                                .getVoipState(platformApiTraceId, deviceId));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetVoipStateResult>() {
                    @Override
                    public void call(GetVoipStateResult voipState) {
                        Log.d(TAG, " getDevMsgStatusOntime():  MsgStatus :" + voipState
                                .getMsgStatus());
                        if (voipState.getMsgStatus() == MsgStatus.ACCEPT || voipState
                                .getMsgStatus() == MsgStatus.REFUSE) {
                            if (getView() != null) {
                                getView().onGetDevMsgStatus(voipState.getMsgStatus());
                            }
                            // Here the view is notified before the stop, the reverse of the order
                            // in the ten-argument poll.
                            stopGetDevMsgStatus();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, " getDevMsgStatusOntime(): Remote:  get voip state  throwable: " +
                                        throwable
                                                .toString());
                        stopGetDevMsgStatus();
                    }
                });
    }

    @Override
    public void stopGetDevMsgStatus() {
        // Does nothing when no poll has started or the last one is already unsubscribed, so
        // repeated calls, including calls from the poll's own callbacks, are no-ops.
        if (mDevMsgStatusResultBack != null && !mDevMsgStatusResultBack.isUnsubscribed()) {
            mDevMsgStatusResultBack.unsubscribe();
        }
    }
}
