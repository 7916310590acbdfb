/*
 * Drives a device-discovery screen by merging several sources of found devices into the shared
 * DevInfoEntityCache. startSearchDevice registers this object with the SDK's local search
 * dispatcher, starts a periodic model query and registers a local broadcast receiver.
 * stopSearchDevice undoes all three and also ends any target-Wi-Fi polling, so the two are meant
 * to be called as a pair. Local search hits and Wi-Fi polling results only add id-only entries to
 * the cache. The periodic query sends the whole cache to the model, merges the replies back, sorts
 * a snapshot and hands it to the view on the main thread, while a separate countdown stream
 * reports the remaining seconds.
 */
package com.velravik.video.adddevice.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.airlink.GetWifiDevicesResult;
import com.velravik.video.adddevice.activity.WebDevAddActivity;
import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.adddevice.model.IQueryDevInfoModel;
import com.velravik.video.adddevice.model.QueryDevModelImpl;
import com.velravik.video.adddevice.util.DevInfoEntityCache;
import com.velravik.video.adddevice.view.ISearchDevView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SearchDevPresenterImpl implements ISearchDevPresenter, OnLocalSearchCallback {

    /**
     * May be null; every view callback below checks it first, and queryDeviceInfo also skips
     * merging model replies into the cache when it is null.
     */
    private ISearchDevView mView;
    private IQueryDevInfoModel mQueryModel;
    /**
     * Subscription of the periodic model query; it is replaced on each queryDeviceInfo call and
     * disposed by stopSearchDevice.
     */
    private Disposable mOnSearchDeviceInfoResultBack;
    /**
     * Non-null only between registration in startSearchDevice and unregistration in
     * stopSearchDevice, which is how a start registers it just once per start/stop cycle.
     */
    private CheckCodeQueryBroadcastReceiver mCheckCodeQueryReceiver;
    /**
     * Subscription of the check-code driven Wi-Fi polling; at most one is active because
     * queryDeviceIdInTargetWifi stops the previous one first.
     */
    private Disposable mSearchInTargetWifi;
    private volatile boolean mIsSearching = false;

    /**
     * Countdown subscription created by startProgress and disposed only by stopProgress.
     */
    private Disposable mProcessSubscrip;

    public SearchDevPresenterImpl() {
    }

    public SearchDevPresenterImpl(ISearchDevView searchDevView) {
        this.mView = searchDevView;
        mQueryModel = new QueryDevModelImpl();
    }

    /**
     * The activity argument is not kept; with a null view, model replies are dropped, and the
     * cache is filled only by local search hits and Wi-Fi polling.
     */
    public SearchDevPresenterImpl(WebDevAddActivity webDevAddActivity) {
        this.mView = null;
        mQueryModel = new QueryDevModelImpl();
    }

    @Override
    public void startSearchDevice() {
        setIsSearching(true);
        SdkManager sdkManager = Velravik.get().getDeviceSdk();
        // Registering before the search starts means hits reported right away already reach
        // onDeviceSearched.
        sdkManager.cbDispatcher().searchDispatcher().register(this);
        sdkManager.command().startSearchLocalDevice();
        // When a view is present it is told first; in both branches the periodic model query
        // starts.
        if (mView != null) {
            mView.onStartSearchingDevice();
            queryDeviceInfo();
        } else {
            queryDeviceInfo();
        }

        // Guarded so repeated starts without a stop do not register a second receiver;
        // stopSearchDevice nulls the field so the next start registers again.
        if (null == mCheckCodeQueryReceiver) {
            mCheckCodeQueryReceiver = new CheckCodeQueryBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CheckCodeQueryBroadcastReceiver.ACTION_OBTAIN_CHECKCODE);
            intentFilter.addAction(CheckCodeQueryBroadcastReceiver.ACTION_STOP_QUERY_DEV_IN_WIFI);
            LocalBroadcastManager.getInstance(HQApplication.get()).registerReceiver(mCheckCodeQueryReceiver, intentFilter);
            Log.e("checkCode", "register checkcode qurey");
        }
    }

    @Override
    public void stopSearchDevice() {
        setIsSearching(false);
        SdkManager sdkManager = Velravik.get().getDeviceSdk();
        sdkManager.cbDispatcher().searchDispatcher().unregister();
        sdkManager.command().stopSearchLocalDevice();
        // Ends the periodic model query only; the countdown from startProgress is separate and
        // keeps running until stopProgress.
        if (mOnSearchDeviceInfoResultBack != null && !mOnSearchDeviceInfoResultBack.isDisposed()) {
            mOnSearchDeviceInfoResultBack.dispose();
        }
        if (mView != null) {
            mView.onStopSearchingDevice();
        }
        stopQueryDeviceIdInTargetWifi();
        if (null != mCheckCodeQueryReceiver) {
            LocalBroadcastManager.getInstance(HQApplication.get()).unregisterReceiver(mCheckCodeQueryReceiver);
            mCheckCodeQueryReceiver = null;
        }
    }

    /*
        刷新进度条
     */
    @Override
    public void startProgress(int currentProgress) {
        // Counts up from currentProgress to 120 inclusive, one value per second, and the view
        // receives 120 minus each value, the seconds left. Example: startProgress(100) gives
        // range(100, 21), emitting 100 to 120, so the view sees 20, 19 and so on down to 0 over
        // about 21 seconds. A currentProgress above 121 makes the count negative, and range then
        // throws IllegalArgumentException.
        mProcessSubscrip = Observable.range(currentProgress, 121 - currentProgress)
                .concatMap(new Function<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Integer integer) {
                        try {
                            // The blocking sleep runs on the io scheduler and paces the values,
                            // while concatMap keeps them strictly in order.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return Observable.just(integer);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        /**
                         * 从120开始倒数
                         */
                        if (mView != null) {
                            mView.onprogress(120 - integer);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so a failed countdown just stops without telling the
                    // view.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        Log.d(TAG, "stop progress");
                    }
                });
    }

    @Override
    public void stopProgress() {
        if (mProcessSubscrip != null && !mProcessSubscrip.isDisposed()) {
            mProcessSubscrip.dispose();
        }
    }

    private static final String TAG = SearchDevPresenterImpl.class.getSimpleName();

    /**
     * 本地搜设备的接口回调
     *
     * @param localDevice 搜索到的设备
     */
    @Override
    public void onDeviceSearched(int code, LocalDevice localDevice) {
        // The code argument is not consulted, and hits without a device id are dropped.
        if (TextUtils.isEmpty(localDevice.getDevice_id())) {
            return;
        }
        // Only unknown ids get a new entry holding just the id, so data already merged from model
        // replies is not overwritten; the next periodic query includes the new entry.
        if (DevInfoEntityCache.getInstance().getDeviceInfoEntity(localDevice.getDevice_id()) == null) {
            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setDeviceId(localDevice.getDevice_id());
            DevInfoEntityCache.getInstance().updateDevInfo(deviceInfoEntity);
        }
        Log.d(TAG, "onDeviceSearched: deviceId = " + localDevice.getDevice_id());
    }

    public void queryDeviceInfo() {
        Log.d(TAG, "queryDeviceInfo");
        // Disposing first keeps a single polling stream alive when this is called again, including
        // from its own error handler.
        if (mOnSearchDeviceInfoResultBack != null && !mOnSearchDeviceInfoResultBack.isDisposed()) {
            mOnSearchDeviceInfoResultBack.dispose();
        }
        // First query after 5 s, then every 10 s, each sending every cached entry to the model.
        // Because of flatMap, a slow reply can overlap the next tick.
        mOnSearchDeviceInfoResultBack = Observable
                .interval(5 * 1000, 10 * 1000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, Observable<List<DeviceInfoEntity>>>() {
                    @Override
                    public Observable<List<DeviceInfoEntity>> apply(Long aLong) {
                        Log.d(TAG, "onSearchDeviceInfoResultBack flatMap " + aLong);
                        // Each tick sends a snapshot of every cached entry to the model, including
                        // the id-only ones.
                        return mQueryModel.obtainDeviceInfos(DevInfoEntityCache.getInstance().getDeviceInfoEntityList());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceInfoEntity>>() {
                    @Override
                    public void accept(List<DeviceInfoEntity> deviceInfoEntities) {
                        if (mView != null) {
                            Log.i(TAG, "onSearchDeviceInfoResultBack " + deviceInfoEntities);
                            // Replies are merged into existing entries by id, then a fresh
                            // snapshot of the whole cache, not just the reply, is sorted and
                            // shown.
                            DevInfoEntityCache.getInstance().updateSearchDevList(deviceInfoEntities);
                            List<DeviceInfoEntity> entities = DevInfoEntityCache.getInstance().getDeviceInfoEntityList();
                            DevInfoEntityCache.getInstance().sortList(entities);
                            mView.onSearchDeviceInfoResultBack(entities);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "onSearchDeviceInfoResultBack throwable", throwable);
                        // Restarting after an error waits another 5 s before the first query, so a
                        // failure that keeps recurring leads to a retry about every 5 s.
                        queryDeviceInfo();
                    }
                });
    }


    private void setIsSearching(boolean isSearching) {
        this.mIsSearching = isSearching;
    }

    private boolean isIsSearching() {
        return mIsSearching;
    }

    /**
     * 广播接收器
     */
    public class CheckCodeQueryBroadcastReceiver extends BroadcastReceiver {
        /**
         * Inner, non-static class, so onReceive calls the enclosing presenter's polling methods
         * directly; actions are matched by exact string.
         */
        public static final String ACTION_OBTAIN_CHECKCODE = "ACTION_OBTAIN_CHECKCODE";
        public static final String ACTION_STOP_QUERY_DEV_IN_WIFI = "ACTION_STOP_QUERY_DEV_IN_WIFI";
        public static final String EXTRA_CHECK_CODE = "check_code";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("checkCode", "receive ");
            if (null != intent) {
                String action = intent.getAction();
                Log.e("checkCode", "action =  " + action);
                // The obtain action starts or restarts Wi-Fi polling with the check_code extra,
                // which is null if absent. The stop action ends only that polling, leaving local
                // search and the model query running.
                if (ACTION_OBTAIN_CHECKCODE.equals(action)) {
                    String checkCode = intent.getStringExtra(EXTRA_CHECK_CODE);
                    Log.i("checkCode", "receive " + checkCode);
                    queryDeviceIdInTargetWifi(checkCode);
                } else if (ACTION_STOP_QUERY_DEV_IN_WIFI.equals(action)) {
                    stopQueryDeviceIdInTargetWifi();
                }
            }
        }
    }

    /**
     * 定时查询目标wifi下有的设备id
     */
    public void queryDeviceIdInTargetWifi(final String checkCode) {
        // Stopping first keeps at most one poller per presenter.
        stopQueryDeviceIdInTargetWifi();
        // The first request fires immediately, then one follows every 2 s; with flatMap a slow
        // reply can overlap later ticks.
        mSearchInTargetWifi = Observable.interval(0, 2000, TimeUnit.MILLISECONDS).
                flatMap(new Function<Long, Observable<GetWifiDevicesResult>>() {
                    @Override
                    public Observable<GetWifiDevicesResult> apply(Long aLong) {
                        // The account name is read from UserCache on every tick, so each request
                        // uses whichever user is cached at that moment.
                        return Velravik.get()
                                .getAirlinkService()
                                .getDevicesInTargetWifi(1,
                                        UserCache.getCache().getUser().getAccountName(),
                                        checkCode);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetWifiDevicesResult>() {
                    @Override
                    public void accept(GetWifiDevicesResult getWifiDevicesResult) {
                        List<String> deviceIds = getWifiDevicesResult.getDeviceIdsInWifi();
                        Log.i(TAG, "queryDeviceIdInTargetWifi ids=" + deviceIds);
                        if (null != deviceIds && deviceIds.size() > 0) {
                            for (String deviceId : deviceIds) {
                                // Same rule as onDeviceSearched: only unknown ids are added, as
                                // id-only entries, and a null or empty list changes nothing.
                                if (DevInfoEntityCache.getInstance().getDeviceInfoEntity(deviceId) == null) {
                                    DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
                                    deviceInfoEntity.setDeviceId(deviceId);
                                    DevInfoEntityCache.getInstance().updateDevInfo(deviceInfoEntity);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Unlike queryDeviceInfo there is no restart here, so one error ends the
                        // polling until a new check code arrives.
                        Log.e(TAG, "queryDeviceIdInTargetWifi call ", throwable);
                    }
                });
    }

    public void stopQueryDeviceIdInTargetWifi() {
        // Does nothing when no poller exists or it has already ended, so stopSearchDevice and the
        // receiver can both call it freely.
        if (null != mSearchInTargetWifi && !mSearchInTargetWifi.isDisposed()) {
            mSearchInTargetWifi.dispose();
        }
    }
}
