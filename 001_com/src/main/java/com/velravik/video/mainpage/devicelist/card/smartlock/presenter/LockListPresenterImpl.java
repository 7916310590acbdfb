/*
 * Presenter for the smart-lock list card: it runs the list model's and SmartLockModelImpl's
 * requests and hands the results to ILockListView on the Android main thread. checkDevInitPwd and
 * getLockType each make one request. obtainLockStateOnTime starts a repeating poll for one device,
 * and its Subscription is kept in mLockStateResultBacks until stopObtainLockState unsubscribes
 * every stored poll at once.
 */
package com.velravik.video.mainpage.devicelist.card.smartlock.presenter;

import com.velravik.sdk.rxhelper.RxBridge;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.iotdevice.func.smartlock.entity.SmartLockConfig;
import com.velravik.sdk.iotdevice.func.smartlock.result.ObtainLockStateResult;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SmartLockType;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdNilResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.mainpage.devicelist.card.smartlock.model.ILockListModel;
import com.velravik.video.mainpage.devicelist.card.smartlock.model.LockListModelImpl;
import com.velravik.video.mainpage.devicelist.card.smartlock.view.ILockListView;
import com.velravik.video.smartlock.model.SmartLockModelImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LockListPresenterImpl implements ILockListPresenter {

    private ILockListView lockListView;
    private ILockListModel lockListModel;
    private SmartLockModelImpl smartLockModel;

    /**
     * Holds the Subscription of every poll started by obtainLockStateOnTime, one per call, so
     * stopObtainLockState can end them all; mLockStateResultBack keeps only the most recent one.
     */
    private List<Subscription> mLockStateResultBacks = new ArrayList<>();
    private Subscription mLockStateResultBack;

    public LockListPresenterImpl(ILockListView lockListView) {
        this.lockListView = lockListView;
        this.lockListModel = new LockListModelImpl();
        this.smartLockModel = new SmartLockModelImpl();
    }

    @Override
    public void checkDevInitPwd(List<String> deviceIds) {
        lockListView.showload();
        // The index 1 is passed through unchanged to the service. The request runs on the io
        // scheduler and both callbacks run on the main thread, where the view may be touched.
        lockListModel.checkDevInitPwd(1,deviceIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckUserDevPwdNilResult>() {
                    @Override
                    public void call(CheckUserDevPwdNilResult checkUserDevPwdNilResult) {
                        if(lockListView!=null){
                            lockListView.dismissLoad();
                            // A null result or an empty list only hides the loading indicator; the
                            // view is told about the list only when it holds at least one entry.
                            if(checkUserDevPwdNilResult!=null&&!checkUserDevPwdNilResult.getUserDevPwdNils().isEmpty()){
                                lockListView.onCheckInitPwdState(checkUserDevPwdNilResult.getUserDevPwdNils());
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (lockListView != null) {
                            lockListView.dismissLoad();
                            // Only a PlatformApiError carries a description to show; any other
                            // failure just hides the loading indicator.
                            if (throwable instanceof PlatformApiError) {
                                lockListView.onRequestError(((PlatformApiError) throwable).getErrorDescription());
                            }
                        }
                    }
                });
    }

    @Override
    public void getLockType(final String deviceId) {

        // A fresh LockListModelImpl is used here instead of the lockListModel field; the class has
        // no fields, so the request is the same either way.
        LockListModelImpl lockListModel = new LockListModelImpl();
        Observable<SmartLockConfig> productConfig = lockListModel.getProductConfig(deviceId);
        productConfig.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SmartLockConfig>() {
            @Override
            public void call(SmartLockConfig smartLockConfig) {
                // Only the first entry of hw_feature decides the type: 1 reports PWD_LOCK, 2
                // reports NOPWD_LOCK, and any other value or a null list reports nothing to the
                // view.
                if(smartLockConfig.hw_feature!=null){
                    if(smartLockConfig.hw_feature.get(0)==1){
                        lockListView.onGetLockType(SmartLockType.PWD_LOCK);
                    }else if(smartLockConfig.hw_feature.get(0)==2){
                        lockListView.onGetLockType(SmartLockType.NOPWD_LOCK);
                    }
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are only logged, so the view gets neither a lock type nor an error
                // callback.
                Log.e("SmartLockType", "error", throwable);
            }
        });
    }

    @Override
    public void obtainLockStateOnTime(final String deviceId) {
        // Polls at once and then every 6000 ms (6 s) until unsubscribed. interval emits on the
        // computation scheduler, so obtainLockState is subscribed there. flatMap does not wait for
        // a slow request, so requests can overlap and results can arrive out of order. A failed
        // request does not end this device's poll.
        mLockStateResultBack = Observable.interval(0, 6000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<ObtainLockStateResult>>() {
                    @Override
                    public Observable<ObtainLockStateResult> call(Long aLong) {
                        // A failed poll is reported, then skipped, so the interval keeps polling.
                        return RxBridge.toV1(smartLockModel.obtainLockState(1,deviceId))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // The observeOn placed before doOnError puts this handler
                                        // on the main thread, so the view can be updated from it.
                                        if (lockListView != null) {
                                            lockListView.dismissLoad();
                                            if (throwable instanceof PlatformApiError) {
                                                lockListView.onGetLockStateErrors(deviceId,((PlatformApiError)throwable).getErrorDescription());
                                            }
                                        }
                                    }
                                })
                                .onErrorResumeNext(Observable.<ObtainLockStateResult>empty());
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ObtainLockStateResult>() {
                    @Override
                    public void call(ObtainLockStateResult obtainLockStateResult) {
                        // Each result reaches the view tagged with deviceId, so polls for several
                        // devices can share the one view.
                        if (lockListView != null) {
                            lockListView.dismissLoad();
                            lockListView.onGetLockStates(deviceId,obtainLockStateResult.getLockState());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Each poll's errors are replaced by an empty stream, so this handler is
                        // reached only by a failure outside a single request.
                        if (lockListView != null) {
                            lockListView.dismissLoad();
                            if (throwable instanceof PlatformApiError) {
                                lockListView.onGetLockStateErrors(deviceId,((PlatformApiError)throwable).getErrorDescription());
                            }
                        }
                    }
                });
        // Calling this twice for one device starts two independent polls; both are kept here and
        // both are ended by stopObtainLockState.
        mLockStateResultBacks.add(mLockStateResultBack);
    }

    @Override
    public void stopObtainLockState() {
        if(mLockStateResultBacks != null){
            // Polls already ended are skipped, and the list is then cleared so a later stop does
            // not touch the old subscriptions again.
            for(int i = 0;i < mLockStateResultBacks.size();i ++){
                if(!mLockStateResultBacks.get(i).isUnsubscribed())
                    mLockStateResultBacks.get(i).unsubscribe();
            }
            mLockStateResultBacks.clear();
        }
    }
}
