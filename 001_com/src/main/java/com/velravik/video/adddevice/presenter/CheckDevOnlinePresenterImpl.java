/*
 * Runs two timed streams while a newly configured device is expected to come online: a one-second
 * progress counter and a status poll every two seconds. When the counter reaches 100, it stops the
 * poll and reports failure to the view. When the poll sees the device online, it reports that to
 * the view and stops only the poll, so stopProgress must be called separately to halt the counter.
 * Both subscriptions are kept in fields so the stop methods can dispose them.
 */
package com.velravik.video.adddevice.presenter;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.video.adddevice.model.CheckDevStatusModelImpl;
import com.velravik.video.adddevice.model.ICheckDevStatusModel;
import com.velravik.video.adddevice.view.ICheckDevOnlineView;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CheckDevOnlinePresenterImpl implements ICheckDevOnlinePresenter {
    private static final String TAG = CheckDevOnlinePresenterImpl.class.getSimpleName();
    private final String mDeviceId;
    private Context mContext;
    private ICheckDevOnlineView mView;
    private ICheckDevStatusModel mCheckStatusModel;

    private Disposable mProcessSubscrip;
    private Disposable mCheckSubscrip;

    public CheckDevOnlinePresenterImpl(Context context, ICheckDevOnlineView view, String deviceId) {
        mContext = context;
        mView = view;
        mDeviceId = deviceId;
        mCheckStatusModel = new CheckDevStatusModelImpl();
    }

    /**
     * 设备配网进度1s*100=100s提示
     */
    @Override
    public void startProgress() {
        // range(0, 101) emits 0 through 100, and concatMap sleeps one second before each value in
        // order. So value n arrives about n+1 seconds after start, and 100 arrives after about 101
        // seconds.
        mProcessSubscrip = Observable.range(0, 101)
                .concatMap(new Function<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Integer integer) {
                        try {
                            // The sleep blocks an io-scheduler thread, not the main thread,
                            // because of the subscribeOn below.
                            Thread.sleep(1000L);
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
                    public void accept(Integer value) {
                        // 100 is the timeout marker; values 0 to 99 are passed to the view as
                        // progress.
                        if (value == 100) {
                            // 停止设备在线状态的检测
                            stopCheckOnlineStatus();
                            if (mView != null) {
                                mView.onDevOnlineFailed(mDeviceId);
                            }
                        } else {
                            if (mView != null) {
                                mView.onDevOnlineProgress(value);
                            }
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // Runs only when the range completes after value 100 has been handled;
                        // disposing through stopProgress does not reach it.
                        Log.d(TAG, "stop progress");
                    }
                });
    }

    @Override
    public void stopProgress() {
        // The null check allows a stop before any start, and the isDisposed check makes repeated
        // stops harmless.
        if (mProcessSubscrip != null && !mProcessSubscrip.isDisposed()) {
            mProcessSubscrip.dispose();
        }
    }

    @Override
    public void startCheckOnlineStatus(String deviceId) {
        // The first poll fires after 1000 ms and then every 2000 ms (1 s, 3 s, 5 s, ...). Because
        // flatMap is used, a slow response can overlap the next poll and results may arrive out of
        // order.
        mCheckSubscrip = Observable.interval(1000, 2000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, Observable<DeviceAddedOnlineInfoV4>>() {
                    @Override
                    public Observable<DeviceAddedOnlineInfoV4> apply(Long aLong) {
                        return mCheckStatusModel.checkDeviceState(mDeviceId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceAddedOnlineInfoV4>() {
                    @Override
                    public void accept(DeviceAddedOnlineInfoV4 devOnlInfo) {
                        // Any online type other than OFFLINE counts as online.
                        if (devOnlInfo.getOnlineType() != OnlineType.OFFLINE) {
                            if (mView != null) {
                                mView.onDevIsOnline(mDeviceId);
                            }
                            // 设备上线停止检测
                            stopCheckOnlineStatus();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error from any single poll ends the whole interval stream and is
                    // swallowed, so polling stops silently and only the progress timeout will
                    // report.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @Override
    public void stopCheckOnlineStatus() {
        // Also called from the progress timeout, so it must stay safe to call when polling has
        // already been disposed.
        if (mCheckSubscrip != null && !mCheckSubscrip.isDisposed()) {
            mCheckSubscrip.dispose();
        }
    }
}
