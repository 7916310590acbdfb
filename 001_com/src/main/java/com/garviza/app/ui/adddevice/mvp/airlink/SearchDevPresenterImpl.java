/*
 * Drives the add-device search page: it gathers candidate device IDs into the shared
 * DeviceInfoCache and periodically turns that cache into the list the view shows. startSearch
 * registers this class for LAN search callbacks (onDeviceSearched), starts the LAN search, starts
 * queryDeviceInfo polling and registers a local broadcast receiver; stopSearch undoes each of
 * these. The receiver links this class to AirLinkModelImpl: a check-code broadcast starts
 * queryDevicesInTargetWifi, which polls the platform for devices bound to that code, and a stop
 * broadcast ends that polling. Both discovery paths only add placeholder entries keyed by device
 * ID, while queryDeviceInfo filters, stores back, sorts and displays the cache. startProgress
 * separately drives a once-per-second countdown.
 */
package com.garviza.app.ui.adddevice.mvp.airlink;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.VelravikApplication;

import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DeviceInfoCache;
import com.lanlevio.adapter.lemon.DeviceAddView;
import com.lanlevio.adapter.lemon.DeviceInfoLoader;
import com.lanlevio.adapter.lemon.DeviceInfoRepository2;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.airlink.GetWifiDevicesResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchDevPresenterImpl implements SearchDevPresenter, OnLocalSearchCallback {

    private static final String TAG = "SearchDevPresenterImpl";
    /**
     * Every callback that touches the view checks it for null first, so polling still runs but
     * shows nothing while it is null.
     */
    private DeviceAddView view = null;
    /**
     * Used only by queryDeviceInfo, to filter the cache contents into the list to show.
     */
    private DeviceInfoRepository2 model = new DeviceInfoLoader();

    private Disposable progressDisposable;
    private Disposable deviceInfoDisposable;
    /**
     * Holds the current check-code poll; queryDevicesInTargetWifi disposes it before replacing it,
     * so at most one such poll runs.
     */
    private Disposable wifiQueryDisposable;

    /**
     * Set by startSearch and cleared by stopSearch; exposed through isRunning and setRunning.
     */
    private volatile boolean running = false;

    /**
     * The kind of search the page asked for; 0 is the airlink search.
     */
    private int searchType;

    public SearchDevPresenterImpl(Activity activity) {

    }

    @Override
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public void stopSearch() {
        // Teardown mirrors startSearch: the callback and LAN search stop first so onDeviceSearched
        // adds no more entries, then the polls end, then the receiver is unregistered and nulled
        // so the next startSearch registers a fresh one.
        running = false;
        SdkManager deviceSdk = Velravik.get().getDeviceSdk();
        deviceSdk.cbDispatcher().searchDispatcher().unregister();
        deviceSdk.command().stopSearchLocalDevice();

        if (deviceInfoDisposable != null && !deviceInfoDisposable.isDisposed()) {
            deviceInfoDisposable.dispose();
        }
        if (view != null) {
            view.finishAdding();
        }
        stopWifiQuery();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(VelravikApplication.get()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void startSearch() {
        running = true;
        SdkManager deviceSdk = Velravik.get().getDeviceSdk();
        // 开启局域网设备监听回调
        deviceSdk.cbDispatcher().searchDispatcher().register(this);
        // 开启局域网设备搜索任务
        deviceSdk.command().startSearchLocalDevice();
        if (view != null) {
            view.showProgress();
            // queryDeviceInfo starts whether or not a view exists; only showProgress depends on
            // it.
            queryDeviceInfo();
        } else {
            queryDeviceInfo();
        }
        // A receiver is registered only while none is held, so repeated startSearch calls do not
        // add duplicate registrations and each broadcast is handled once.
        if (receiver == null) {
            receiver = new CheckCodeQueryBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(CheckCodeQueryBroadcastReceiver.ACTION_OBTAIN_CHECKCODE);
            filter.addAction(CheckCodeQueryBroadcastReceiver.ACTION_STOP_QUERY_DEV_IN_WIFI);
            LocalBroadcastManager.getInstance(VelravikApplication.get()).registerReceiver(receiver, filter);
            Log.e("checkCode", "register checkcode qurey");
        }
    }

    @Override
    public void startProgress(int second) {
        // range(second, 121 - second) emits second through 120 and the view gets 120 minus each
        // value, counting down to 0; e.g. second 100 emits 100..120 and shows 20 down to 0 over
        // about 21 s. second 121 completes at once, and a larger value throws
        // IllegalArgumentException for the negative count.
        progressDisposable = Observable.range(second, 121 - second)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Integer integer) {
                        try {
                            // concatMap waits for each inner source before taking the next value,
                            // so this blocking sleep on the io scheduler spaces emissions one
                            // second apart.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return Observable.just(integer);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (view != null) {
                            view.setProgress(120 - integer);
                        }
                    }
                }, new Consumer<Throwable>() {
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
        // The countdown ends only by this dispose or by running to 0; startSearch and stopSearch
        // do not touch it.
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }

    private CheckCodeQueryBroadcastReceiver receiver;

    public void stopWifiQuery() {
        if (wifiQueryDisposable != null && !wifiQueryDisposable.isDisposed()) {
            wifiQueryDisposable.dispose();
        }
    }

    public void queryDevicesInTargetWifi(String checkCode) {
        stopWifiQuery();
        // Polls at once and then every 2 s; flatMap subscribes to each request without waiting for
        // the previous one, so slow responses can overlap and arrive out of order.
        wifiQueryDisposable = Observable.interval(0, 2000, TimeUnit.MILLISECONDS).flatMap(new Function<Long, ObservableSource<GetWifiDevicesResult>>() {
            @Override
            public ObservableSource<GetWifiDevicesResult> apply(Long aLong) {
                int range = 1;
                String account = UserCache.getCache().getUser().getAccountName();
                return Velravik.get().getAirlinkService().getDevicesInTargetWifi(range, account, checkCode);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetWifiDevicesResult>() {
            @Override
            public void accept(GetWifiDevicesResult getWifiDevicesResult) {
                List<String> deviceids = getWifiDevicesResult.getDeviceIdsInWifi();
                Log.i(TAG, "queryDeviceIdInTargetWifi ids=" + deviceids);
                if (deviceids != null && deviceids.size() > 0) {
                    for (String deviceId : deviceids) {
                        // Only unknown IDs get a bare entity with just the ID set, so an entry
                        // already in the cache is kept; queryDeviceInfo later passes these entries
                        // through the model.
                        DeviceInfoEntity deviceInfoEntity = DeviceInfoCache.getInstance().get(deviceId);
                        if (deviceInfoEntity == null) {
                            DeviceInfoEntity entity = new DeviceInfoEntity();
                            entity.setDeviceId(deviceId);
                            DeviceInfoCache.getInstance().put(entity);
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // An error ends this subscription, so unlike queryDeviceInfo this poll stays
                // stopped until another check code arrives.
                Log.e(TAG, "queryDeviceIdInTargetWifi call ", throwable);
            }
        });
    }


    /**
     * 查询设备信息，每 10s 查询一次
     */
    public void queryDeviceInfo() {
        Log.d(TAG, "queryDeviceInfo");
        if (deviceInfoDisposable != null && !deviceInfoDisposable.isDisposed()) {
            deviceInfoDisposable.dispose();
        }
        // First tick comes after 5 s; each tick hands the whole cache to model.filterDevices.
        deviceInfoDisposable = Observable.interval(5 * 1000, 2 * 5 *1000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<List<DeviceInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<DeviceInfoEntity>> apply(Long aLong) {
                        Log.d(TAG, "onSearchDeviceInfoResultBack flatMap " + aLong);
                        return model.filterDevices(DeviceInfoCache.getInstance().getAll());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceInfoEntity>>() {
                    @Override
                    public void accept(List<DeviceInfoEntity> devices) {
                        if (view != null) {
                            Log.i(TAG, "onSearchDeviceInfoResultBack " + devices);
                            // The filtered result is written back before re-reading, so the view
                            // gets the whole cache in sorted order, not just this result.
                            DeviceInfoCache.getInstance().putAll(devices);
                            List<DeviceInfoEntity> deviceList = DeviceInfoCache.getInstance().getAll();
                            DeviceInfoCache.getInstance().sort(deviceList);
                            // 显示设备列表
                            view.showDeviceList(deviceList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The failed subscription has ended, so calling queryDeviceInfo subscribes
                        // a new poll whose first tick again waits 5 s.
                        Log.e(TAG, "onSearchDeviceInfoResultBack throwable", throwable);
                        // 出错继续请求
                        queryDeviceInfo();
                    }
                });
    }

    @Override
    public void onDeviceSearched(int i, LocalDevice localDevice) {
        // 设备搜索到的回调
        if (TextUtils.isEmpty(localDevice.getDevice_id())) {
            // Devices with a null or empty ID are dropped because the cache is keyed by ID.
            return;
        }
        // Same placeholder rule as the Wi-Fi poll: an entry already cached for this ID is left
        // untouched.
        DeviceInfoEntity deviceInfoEntity = DeviceInfoCache.getInstance().get(localDevice.getDevice_id());
        if (deviceInfoEntity == null) {
            DeviceInfoEntity entity = new DeviceInfoEntity();
            entity.setDeviceId(localDevice.getDevice_id());
            DeviceInfoCache.getInstance().put(entity);
        }
        Log.d(TAG, "onDeviceSearched: deviceId = " + localDevice.getDevice_id());
    }

    public final boolean isRunning() {
        return running;
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * An inner, non-static class, so onReceive calls this presenter's own queryDevicesInTargetWifi
     * and stopWifiQuery; AirLinkModelImpl broadcasts these same action strings.
     */
    public class CheckCodeQueryBroadcastReceiver extends BroadcastReceiver {

        public static final String ACTION_OBTAIN_CHECKCODE = "ACTION_OBTAIN_CHECKCODE";
        public static final String ACTION_STOP_QUERY_DEV_IN_WIFI = "ACTION_STOP_QUERY_DEV_IN_WIFI";
        public static final String EXTRA_CHECK_CODE = "check_code";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("checkCode", "receive ");
            if (intent != null) {
                String action = intent.getAction();
                Log.e("checkCode", "action =  " + action);
                if (ACTION_OBTAIN_CHECKCODE.equals(action)) {
                    // getStringExtra returns null when the extra is absent, and that value is
                    // passed to the poll unchanged.
                    String checkCode = intent.getStringExtra(EXTRA_CHECK_CODE);
                    Log.i("checkCode", "receive " + checkCode);
                    queryDevicesInTargetWifi(checkCode);
                } else if (ACTION_STOP_QUERY_DEV_IN_WIFI.equals(action)) {
                    stopWifiQuery();
                }
            }
        }
    }
}
