/*
 * Connects the message service's voip-state calls to a CallingView. setDevMsgStatus writes a
 * status once and, on success, asks the view to report the doorbell state. getDevMsgStatusOntime
 * starts a repeating poll and keeps its Subscription in one field. stopGetDevMsgStatus cancels
 * that poll; it is called from outside, after any result other than NO_ANSWER, or on error.
 * RxBridge.toV1 turns each service stream into an rx.Observable, so it can be combined with
 * interval and the main-thread scheduler.
 */
package com.garviza.video.plugin.c314.call.presenter;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.rxhelper.RxBridge;
import com.garviza.video.plugin.c314.call.view.CallingView;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.message.GetVoipStateResult;
import com.velravik.sdk.platform.result.v5.message.SetVoipStateResult;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CallingPreImpl implements CallingPresenter {
    private static final String TAG = "CallingPreImpl";
    private CallingView callingView;
    private boolean isAccept = false;
    /**
     * Subscription of the latest poll started by getDevMsgStatusOntime; it stays null until the
     * first poll starts, which is why stopGetDevMsgStatus checks it.
     */
    private Subscription mDevMsgStatusResultBack;

    public CallingPreImpl(CallingView callingView) {
        this.callingView = callingView;
    }

    @Override
    public void setDevMsgStatus(int loginType, String account, MsgStatus status) {
        LogUtil.s(TAG, "setDevMsgStatus" + " status = " + status);
        // The status is sent as the raw value from getStatus(); the returned result is not read,
        // because success alone triggers the view call.
        final Observable<SetVoipStateResult> setVoipStateResultObservable = RxBridge.toV1(MessageService.getService()
                .setVoipState(loginType, account, status.getStatus()));
        // Callbacks run on the main thread because they touch the view. On failure nothing is
        // logged and the view is not called.
        setVoipStateResultObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetVoipStateResult>() {
                    @Override
                    public void call(SetVoipStateResult setVoipStateResult) {
                        // The view may be null, since the constructor does not check it.
                        if (callingView != null) {
                            callingView.reportDoorBellState();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void getDevMsgStatus(int loginType, String account) {

    }

    @Override
    public void getDevMsgStatusOntime(final int loginType, final String account, AccountType accountType, String userID,
                                      int deviceType, int serviceID, String imei, String token, String pushPlatform, int platformType) {
        // interval(0, 2000) fires at once and then every 2 s. Because flatMap merges, a request
        // slower than 2 s overlaps the next one, and results are delivered in the order they
        // complete.
        LogUtil.d(TAG, "getDevMsgStatusOntime start");
        // Poll the voip state every 2 seconds until it is no longer NO_ANSWER
        mDevMsgStatusResultBack = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<GetVoipStateResult>>() {
                    @Override
                    public Observable<GetVoipStateResult> call(Long aLong) {
                        // Each tick issues a fresh getVoipState request for the same loginType and
                        // account.
                        return RxBridge.toV1(MessageService.getService().getVoipState(loginType, account));
                    }

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetVoipStateResult>() {
                    @Override
                    public void call(GetVoipStateResult result) {
                        // The view gets every result, including the one that ends polling. For
                        // example, NO_ANSWER, NO_ANSWER, then another status gives three
                        // onGetDevMsgStatus calls and stops after the third.
                        MsgStatus status = result.getMsgStatus();
                        Log.w(TAG, " getDevMsgStatusOntime status = " + status);
                        if (callingView != null) {
                            callingView.onGetDevMsgStatus(status);
                        }
                        // Any status other than NO_ANSWER, a null one included, ends the poll.
                        if (status != MsgStatus.NO_ANSWER) {
                            stopGetDevMsgStatus();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d(TAG, "Remote:  get voip state  throwable: " + throwable.toString());
                        // A single failed request ends the whole poll, and the view receives
                        // nothing for it.
                        stopGetDevMsgStatus();
                    }
                });
    }


    @Override
    public void stopGetDevMsgStatus() {
        LogUtil.d(TAG, "stopGetDevMsgStatus");
        // The guard makes it harmless to call this before any poll has started, or more than once.
        if (mDevMsgStatusResultBack != null && !mDevMsgStatusResultBack.isUnsubscribed()) {
            mDevMsgStatusResultBack.unsubscribe();
        }
    }

}
