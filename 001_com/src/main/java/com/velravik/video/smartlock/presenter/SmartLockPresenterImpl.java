/*
 * Drives a smart lock screen by switching the lock, reading its state once, or polling the state
 * every six seconds, and it hands the results to a view on the Android main thread. All three
 * paths go through the model. Error callbacks reach the view only for PlatformApiError, using its
 * description. Polling keeps its subscription in a field so stopObtainLockState can end it.
 */
package com.velravik.video.smartlock.presenter;

import com.velravik.sdk.iotdevice.func.smartlock.result.ControlLockSwitchResult;
import com.velravik.sdk.iotdevice.func.smartlock.result.ObtainLockStateResult;
import com.velravik.sdk.platform.constant.device.LockAction;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.smartlock.model.ISmartlockModel;
import com.velravik.video.smartlock.model.SmartLockModelImpl;
import com.velravik.video.smartlock.view.ISmartlockView;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SmartLockPresenterImpl implements ISmartLockPresenter {
    private ISmartlockView smartlockView;
    private ISmartlockModel smartlockModel;
    /**
     * Subscription of the latest polling loop; starting a new loop replaces it, so only that loop
     * can be stopped afterwards.
     */
    private Disposable mLockStateResultBack;

    public SmartLockPresenterImpl(ISmartlockView smartlockView) {
        this.smartlockView = smartlockView;
        smartlockModel = new SmartLockModelImpl();
    }

    @Override
    public void controlLockSwitch(String devId, final LockAction action, String pwd) {
        // The value 101 goes in as devLoginType, while the state queries below pass 1; with no
        // subscribeOn, the request runs where the model's Observable runs.
        smartlockModel.controlLockSwitch(101, devId, action, pwd).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ControlLockSwitchResult>() {
            @Override
            public void accept(ControlLockSwitchResult controlLockSwitchResult) {
                if (smartlockView!=null) {
                    // The action captured from the call is passed back with the result code so the
                    // view knows which request this answers.
                    smartlockView.onOpenLockState(action, controlLockSwitchResult.getResultCode());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors of any other type are dropped without telling the view.
                if (smartlockView!=null && throwable instanceof PlatformApiError) {
                    PlatformApiError error = (PlatformApiError) throwable;
                    smartlockView.onOpenLockStateError(error.getErrorDescription());
                }
            }
        });

    }

    @Override
    public void obtainLockState(String devId) {
        // Unlike controlLockSwitch, this query is subscribed on the I/O scheduler.
        smartlockModel.obtainLockState(1, devId).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ObtainLockStateResult>() {
                    @Override
                    public void accept(ObtainLockStateResult obtainLockStateResult) {
                        if (smartlockView!=null) {
                            smartlockView.onGetLockState(obtainLockStateResult.getLockState());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (smartlockView!=null && throwable instanceof PlatformApiError) {
                            PlatformApiError error = (PlatformApiError) throwable;
                            smartlockView.onGetLockStateError(error.getErrorDescription());
                        }
                    }
                });

    }

    @Override
    public void obtainLockStateOnTime(final String devId) {
        // Emits ticks 0, 1, 2 and so on at 0 ms, 6000 ms, 12000 ms and onward, each tick starting
        // a fresh state query.
        mLockStateResultBack = Observable.interval(0, 6000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, Observable<ObtainLockStateResult>>() {
                    @Override
                    public Observable<ObtainLockStateResult> apply(Long aLong) {
                        return smartlockModel.obtainLockState(1, devId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        if (smartlockView!=null && throwable instanceof PlatformApiError) {
                                            PlatformApiError error = (PlatformApiError) throwable;
                                            smartlockView.onGetLockStateError(error.getErrorDescription());
                                        }
                                    }
                                })
                                .onErrorResumeNext(new Function<Throwable, Observable<ObtainLockStateResult>>() {
                                    @Override
                                    public Observable<ObtainLockStateResult> apply(Throwable throwable) {
                                        return Observable.empty();
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ObtainLockStateResult>() {
                    @Override
                    public void accept(ObtainLockStateResult obtainLockStateResult) {
                        if (smartlockView!=null) {
                            smartlockView.onGetLockState(obtainLockStateResult.getLockState());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (smartlockView!=null && throwable instanceof PlatformApiError) {
                            PlatformApiError error = (PlatformApiError) throwable;
                            smartlockView.onGetLockStateError(error.getErrorDescription());
                        }
                    }
                });

    }

    @Override
    public void stopObtainLockState() {
        // Calling this with no loop started, or calling it twice, does nothing, because of the
        // null and disposed checks.
        if (mLockStateResultBack != null && !mLockStateResultBack.isDisposed()) {
            mLockStateResultBack.dispose();
        }
    }

}
