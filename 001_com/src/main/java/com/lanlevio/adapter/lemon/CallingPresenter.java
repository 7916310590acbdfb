/*
 * Polls a device's voice-call state every two seconds, reports each status to a
 * PushStatusListener, and writes a new state when asked. onMessageAdded cancels any running poll
 * through onMessagesCleared and then starts a new one, so the single disposable field means only
 * one poll is active at a time. Polling ends when a status other than NO_ANSWER arrives or when a
 * fetch fails. onMessageStatusChanged sends a status to the message service and calls the
 * listener's onClosed once the write succeeds.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.result.v5.message.GetVoipStateResult;
import com.velravik.sdk.platform.result.v5.message.SetVoipStateResult;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CallingPresenter implements MessageCallback {
    public static final String TAG = "CallingPreImpl";
    /**
     * Holds the current poll subscription; onMessageAdded replaces it and onMessagesCleared
     * disposes it.
     */
    public Disposable disposable;
    /**
     * May be null; every call on it is guarded by a null check.
     */
    public PushStatusListener callback;
    public boolean polling = false;

    public CallingPresenter(PushStatusListener callback) {
        this.callback = callback;
    }

    @Override
    public void onMessageAdded(int msgType, String deviceId) {
        LogUtil.d(TAG, "getDevMsgStatusOntime start");
        // The old poll is disposed before the field is overwritten; otherwise it would keep
        // running with no reference left to stop it.
        onMessagesCleared();
        // The first tick comes at 0 ms, so the state is fetched at once and then every 2000 ms.
        // flatMap does not wait for a slow response before the next tick, so requests can overlap.
        // Results are delivered on the Android main thread, so the listener runs there.
        disposable = Observable.interval(0L, 2000L, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, Observable<GetVoipStateResult>>() {
                    @Override
                    public Observable<GetVoipStateResult> apply(Long aLong) throws Throwable {
                        return MessageService.getService().getVoipState(false, deviceId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetVoipStateResult>() {
                    @Override
                    public void accept(GetVoipStateResult getVoipStateResult) throws Throwable {
                        MsgStatus status = getVoipStateResult.getMsgStatus();
                        Log.w(TAG, " getDevMsgStatusOntime status = " + status);
                        // The listener gets every status, including the one that ends the poll.
                        if (null != callback) {
                            callback.onStatusChanged(status);
                        }
                        // stop polling once the status is no longer NO_ANSWER
                        if (status != MsgStatus.NO_ANSWER) {
                            onMessagesCleared();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        LogUtil.d(TAG, "Remote:  get voip state  throwable: " + throwable.toString());
                        // A failed fetch ends polling, and nothing retries until onMessageAdded is
                        // called again.
                        onMessagesCleared();
                    }
                });
    }

    /**
     * Does nothing, so deleting a message neither starts nor stops polling.
     */
    @Override
    public void onMessageDeleted(int msgType, String deviceId) {
    }

    @Override
    public void onMessagesCleared() {
        LogUtil.d(TAG, "stopGetDevMsgStatus");
        // The field is null until the first onMessageAdded, and the isDisposed check makes
        // repeated calls harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Writes the status's numeric value for the device. This request is not stored in disposable,
     * so onMessagesCleared does not cancel it.
     */
    @Override
    public void onMessageStatusChanged(int msgType, String deviceId, MsgStatus status) {
        LogUtil.s(TAG, "setDevMsgStatus status = " + status);
        MessageService.getService().setVoipState(false, deviceId, status.getStatus())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetVoipStateResult>() {
                    @Override
                    public void accept(SetVoipStateResult setVoipStateResult) throws Throwable {
                        if (null != callback) {
                            callback.onClosed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed write is ignored: onClosed is not called and nothing is logged.
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                    }
                });
    }
}
