/*
 * Presenter for a device's cloud recording service. It builds a status label from the device's CVR
 * entries, resumes or stops the service, and removes cloud video for a time range. Each request
 * runs on the io scheduler and reports back on the main thread through the View from
 * BasePresenter, after checking getView() for null. When removal succeeds, the device's push
 * messages and records are also deleted from the local LocalMessageStore before the view is told.
 * stopRequests disposes whatever subscriptions are held in disposables3.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.cloud.DeviceCVRInfo;
import com.velravik.sdk.platform.response.cloud.DelDevMsgsByTimeResponse;
import com.velravik.sdk.platform.result.cloud.RemoveCloudVideoResult;
import com.velravik.sdk.platform.result.cloud.ResumeCloudServiceResult;
import com.velravik.sdk.platform.result.cloud.StopCloudServiceResult;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class CloudServicePresenter extends BasePresenter<CalreRioContract.View> implements CalreRioContract.Presenter {
    public static final String TAG = "CloudServicePresenterImpl";

    public static final int MAX_ATTEMPTS = 2;

    /**
     * stopRequests iterates a snapshot of this list, so entries added while it runs do not cause a
     * ConcurrentModificationException.
     */
    public List<Disposable> disposables3 = new CopyOnWriteArrayList<>();

    public CloudServicePresenter(CalreRioContract.View view) {
        super(view);
    }

    /**
     * 获得当前不同状态下的语言
     */
    public final String getCloudServiceStatus(List<DeviceCVRInfo> deviceCvrInfos) {
        LogUtil.d(TAG, "getCloudServiceStatus, list=" + deviceCvrInfos);
        String ret = "";
        boolean displayActionLayouts = false;
        // A null or empty list gives the not-open label.
        if (deviceCvrInfos != null && deviceCvrInfos.size() != 0) {
            long serviceExpireTime = 0L;
            long now = System.currentTimeMillis();
            long attrbuteExpireTime = 0L;
            boolean hasExpiredCloudService = false;
            Iterator iterator = deviceCvrInfos.iterator();

            while(iterator.hasNext()) {
                DeviceCVRInfo deviceCVRInfo = (DeviceCVRInfo) iterator.next();
                // Attribute services and regular cloud services are tracked apart; for each kind
                // only the latest expiry counts, converted from seconds to milliseconds.
                if (deviceCVRInfo.isAttributeService()) {
                    attrbuteExpireTime = Math.max(attrbuteExpireTime, deviceCVRInfo.getServiceExpireTimeSecond() * 1000L);
                } else {
                    serviceExpireTime = Math.max(serviceExpireTime, deviceCVRInfo.getServiceExpireTimeSecond() * 1000L);
                    // Set by any non-attribute entry, expired or not; it only matters once
                    // hasCloudService is false, where it tells a lapsed service apart from none.
                    hasExpiredCloudService = true;
                }
            }
            boolean hasAttributeService = attrbuteExpireTime > now;
            boolean hasCloudService = serviceExpireTime > now;
            LogUtil.d(TAG, "getCloudServiceStatus, attr=" + attrbuteExpireTime + ", cloud=" + serviceExpireTime);
            LogUtil.s(TAG, "getCloudServiceStatus, attr=" + hasAttributeService + ", cloud=" + hasCloudService + ", flag=" + hasExpiredCloudService);
            //云服务未过期
            if (hasCloudService) {
                // 7 天内到期
                if (serviceExpireTime <= now + 604800000L) {
                    LogUtil.s(TAG, "getCloudServiceStatus, valid service, less than x days");
                    // Whole days left, rounded down: 2.9 days left shows 2, and less than 24 hours
                    // shows 0.
                    int expireDays = (int) ((serviceExpireTime - now) / 1000L / 3600L / 24L);
                    LogUtil.d(TAG, "getCloudServiceStatus, valid service, until expire days=" + expireDays);
                    ret = VelravikApplication.get().getString(R.string.remain)
                            + expireDays + VelravikApplication.get().getString(R.string.days)
                            + VelravikApplication.get().getString(R.string.expire);
                } else {
                    LogUtil.s(TAG, "getCloudServiceStatus, service opened");
                    ret = VelravikApplication.get().getString(R.string.opened_cloud);
                }

                displayActionLayouts = true;
            } else if (!hasAttributeService) {
                if (hasExpiredCloudService) {
                    LogUtil.s(TAG, "getCloudServiceStatus, cloud service expired");
                    ret = VelravikApplication.get().getString(R.string.has_expired);
                } else {
                    ret = VelravikApplication.get().getString(R.string.not_open);
                }
            } else {
                // An active attribute service with no active cloud service still shows the
                // not-open label.
                LogUtil.s(TAG, "getCloudServiceStatus, attr valid");
                ret = VelravikApplication.get().getString(R.string.not_open);
                displayActionLayouts = true;
            }
        } else {
            ret = VelravikApplication.get().getString(R.string.not_open);
            LogUtil.s(TAG, "getCloudServiceStatus, list is empty");
        }

        LogUtil.s(TAG, "getCloudServiceStatus, displayActionLayouts=" + displayActionLayouts);
        return ret;
    }

    @Override
    public void openCalreRio(final int channelNumber, final String deviceId, String payLoad) {
        Velravik.get().getCloudService().resumeCloudService(channelNumber,deviceId,payLoad).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ResumeCloudServiceResult>() {
                            @Override
                            public void accept(ResumeCloudServiceResult o) {
                                if (getView() != null) {
                                    getView().onCloudServiceSucceeded();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (getView() != null) {
                                    getView().onCloudServiceFailed();
                                }
                            }
                        });
    }

    @Override
    public void removeCalreRio(final int channelNumber,Context context , final String deviceId,
                                  long beginTime, long endTime, boolean isDeleteAll) {
        Log.i(TAG ,"start removeCalreRio deviceId =" + deviceId + "isClearMsgs =" + isDeleteAll);
        // Both branches end by clearing the device's local push messages and records, not only the
        // records.
        if (isDeleteAll) {
            //删除历史推送和录像
            Observable.zip(Velravik.get().getMessageService().delDevMsgsByTime(1111, deviceId, 0 ,0 ,0),
                    Velravik.get().getCloudService().removeCloudVideo(channelNumber,deviceId, beginTime, endTime),
                    (deleteResponse, removeResult) -> removeCalreRioAndClear(context, deviceId, deleteResponse, removeResult))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observable -> {
                                onRemoveCalreRioSuccess(observable);
                            }, throwable -> {
                                onRemoveCalreRioError(throwable);
                            }
                    );
        } else {
            //删除录像
            Velravik.get().getCloudService().removeCloudVideo(channelNumber, deviceId,beginTime, endTime)
                    .flatMap(removeCloudVideoResult -> deleteDatabaseAfterRemove(context, deviceId, removeCloudVideoResult))
                    .timeout(20, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {onClearAllSuccess(integer);}, throwable -> {
                        onClearAllError(throwable);
                    });
        }
    }



    /**
     * Makes the same message-service call as the delete-all branch, but with caller-chosen type
     * and time bounds.
     */
    public Observable<DelDevMsgsByTimeResponse> deleteDeviceMessagesByTime(String deviceId, int type, int startTime, int endTime){
        return Velravik.get().getMessageService().delDevMsgsByTime(1111,deviceId,type,startTime,endTime);
    }
    /**
     * Both responses are ignored and 1 is wrapped in an Observable; the subscriber then receives
     * that Observable itself, not the number.
     */
    private Observable removeCalreRioAndClear(Context context, String deviceId,
                                                 DelDevMsgsByTimeResponse deleteResponse, RemoveCloudVideoResult removeResult) throws Throwable {
        Log.i(TAG, "removeCalreRio 请求成功 删除数据库");
        deleteDatabaseCloud(context, deviceId);
        return Observable.just(1);
    }


    /**
     * Both removal branches report success through onRemoveCloudDelayed and failure through
     * onRemoveCloudFail.
     */
    private void onRemoveCalreRioSuccess(Observable observable) throws Throwable {
        if(getView() != null) {
            Log.i(TAG, "removeCalreRio success");
            getView().onRemoveCloudDelayed();
        }
    }


    private void onRemoveCalreRioError(Throwable throwable) throws Throwable {
        Log.e(TAG, "removeCalreRio error", throwable);
        if(getView() != null) {
            getView().onRemoveCloudFail();
        }
    }

    /**
     * This is the flatMap step of the video-only branch: it ignores the removal result and emits 1
     * once local data is cleared.
     */
    private ObservableSource<Integer> deleteDatabaseAfterRemove(Context context, String deviceId, RemoveCloudVideoResult rs) throws Throwable {
        deleteDatabaseCloud(context, deviceId);
        return Observable.just(1);
    }


    private void onClearAllSuccess(Integer result) throws Throwable {
        if(getView() != null) {
            Log.i(TAG, "清除全天成功");
            getView().onRemoveCloudDelayed();
        }
    }


    private void onClearAllError(Throwable throwable) throws Throwable {
        Log.i(TAG, "throwable", throwable);
        if(getView() != null) {
            getView().onRemoveCloudFail();
        }
    }



    @Override
    public void closeCalreRio(final int channelNumber, String deviceId, String payload) {
        Velravik.get().getCloudService().stopCloudService(channelNumber,deviceId,payload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stopCloudServiceResult ->{
                    onStopServiceSuccess(stopCloudServiceResult);

                }, throwable -> {
                    onStopServiceError(throwable);
                });
    }


    private void onStopServiceSuccess(StopCloudServiceResult stopCloudServiceResult)throws Throwable {
        if(getView() != null){
            getView().onCalreRioClosed();
        }
    }
    private void onStopServiceError(Throwable throwable)throws Throwable{
        if(getView() != null){
            getView().onCalreRioCloseFailed();
        }
    }

    /**
     * Opens a new LocalMessageStore on each call and deletes the device's push messages first,
     * then its records.
     */
    public final void deleteDatabaseCloud(Context context, String deviceId) {
        Log.i(TAG ,"deleteDatabaseCloud did = " + deviceId);
        LocalMessageStore localMessageStore = new LocalMessageStore(context);
        localMessageStore.removePushMsgsByDevice(deviceId);
        localMessageStore.removeRecordsByDevice(deviceId);
    }

    @Override
    public void stopRequests() {
        // Disposes every subscription that is still live, then empties the list, so a second call
        // has nothing to dispose.
        for (Disposable disposable : disposables3) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables3.clear();
    }
}
