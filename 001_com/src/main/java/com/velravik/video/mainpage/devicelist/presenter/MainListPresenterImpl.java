/*
 * Connects a MainListView to a MainListModel for the main device list. loadTitle and the two
 * device loads read the product type from the view, fetch from the model and deliver results on
 * the Android main thread. Every view access goes through getView, which throws
 * IllegalAccessException when the view has been collected or its activity destroyed. Each caller
 * catches and prints that exception, so a vanished view simply drops the result. The remote load
 * also starts a firmware check for the fetched device ids and hides the loading indicator.
 */
package com.velravik.video.mainpage.devicelist.presenter;

import app.HQApplication;
import com.velravik.sdk.rxhelper.RxBridge;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.checker.CheckOnlyNewIpcRom;
import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.mainpage.devicelist.MainListView;
import com.velravik.video.mainpage.devicelist.model.MainListModel;
import com.velravik.video.mainpage.util.MainUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class MainListPresenterImpl implements MainListPresenter{

    private static final String TAG = MainListPresenterImpl.class.getSimpleName();

    /**
     * Held weakly so that a pending request does not keep a closed screen alive.
     */
    private WeakReference<MainListView> view;
    private MainListModel model;

    public MainListPresenterImpl(MainListView view, MainListModel model) {
        this.view = new WeakReference<>(view);
        this.model = model;
    }

    @Override
    public void loadTitle() {
        // If the view is gone, the title is simply not set.
        try {
        ProductType type = getView().getProductType();
        getView().setTitle(model.getText(type));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDevicesLocal() {
        try {
            // getView is called here at subscription and again inside each callback, since the
            // view may be gone by the time results arrive.
            model.getDevicesByProductType(getView().getProductType())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Device>>() {
                        @Override
                        public void onCompleted() {
                            // ignore
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                // On error only the loading indicator is hidden; neither the
                                // devices nor the empty state are shown.
                                getView().hideLoading();
                            } catch (IllegalAccessException e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(List<Device> devices) {
                            try {
                                // A null or empty list shows the empty state; this path does not
                                // hide the loading indicator.
                                if(devices != null && !devices.isEmpty()) {
                                    // The list is sorted with MainUtil.sortDevices before it is
                                    // shown.
                                    devices = MainUtil.sortDevices(devices);
                                    getView().onGetDevices(devices);
                                } else {
                                    getView().onDeviceEmpty();
                                }
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDevicesRemote() {
        try {
            // Results are sorted inside flatMap, before the switch to the main thread.
            model.getDevicesByProductTypeRemote(getView().getProductType())
                    .flatMap(new Func1<List<Device>, Observable<List<Device>>>() {
                        @Override
                        public Observable<List<Device>> call(List<Device> devices) {
                            return Observable.just(MainUtil.sortDevices(devices));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Device>>() {
                        @Override
                        public void onCompleted() {
                            // ignore
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are logged here, unlike in the local load.
                            Log.i(TAG, "onError", e);
                            try {
                                getView().hideLoading();
                            } catch (IllegalAccessException e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(List<Device> devices) {
                            try {
                                // Uses the same null-or-empty rule as the local load.
                                if(devices != null && !devices.isEmpty()) {

                                    // Collects ids of non-null devices only; the firmware check
                                    // below runs for every non-empty result.
                                    List<String> deviceIdList = new ArrayList<>();
                                    if (devices!=null&&!devices.isEmpty()){
                                        for (Device device : devices) {
                                            if (device != null){
                                                deviceIdList.add(device.getDeviceId());
                                            }
                                        }
                                    }
                                    //根据获得到的设备列表，检查其中ipc设备的固件升级情况
                                    CheckOnlyNewIpcRom.checkRom(HQApplication.mContext, UserCache.getCache().getUser().getAccountName(),deviceIdList);

                                    // A single device is shown as delivered; with two or more, the
                                    // already sorted list is sorted again before display.
                                    if (devices.size() == 1) {
                                        Device singleDevice = devices.get(0);
                                        getView().onGetDevices(devices);
                                    } else {
                                        devices = MainUtil.sortDevices(devices);
                                        getView().onGetDevices(devices);
                                    }
                                } else {
                                    getView().onDeviceEmpty();
                                }
                                // Runs after either branch, but is skipped if an earlier getView
                                // call threw.
                                getView().hideLoading();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkPluginUpdate(final Device device, int pluginType, int updateType) {
        // A null device is ignored and no request is made.
        if (device == null) {
            return;
        }

        Log.i(TAG, "checkPluginUpdate: " + device.getDeviceId());
        // The result is stored on the Device object rather than passed to the view, so any holder
        // of that Device sees it.
        model.checkPluginUpdate(device, pluginType, updateType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateInfo>() {
                    @Override
                    public void call(UpdateInfo updateInfo) {
                        Log.i(TAG, "getDeviceId: " + device.getDeviceId() + "  checkPluginUpdate: " + updateInfo.toString());
                        device.setUpdateInfo(updateInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged and leave the device's update info unchanged.
                        Log.i(TAG, "getDeviceId: " + device.getDeviceId() + "  checkPluginUpdate ERROR: " + throwable.toString());
                    }
                });
    }

    /**
     * Checks in order: first a collected reference, then a destroyed BaseActivity; views that are
     * not a BaseActivity pass the second check. The weak reference is re-read on each use.
     */
    private MainListView getView() throws IllegalAccessException {
        if(view.get() == null) {
            throw new IllegalAccessException("main list view is recycled");
        }

        if(view.get() instanceof BaseActivity &&
                ((BaseActivity) view.get()).isActivityDestroyed()) {
            throw new IllegalAccessException("activity is destroyed!");
        }

        return view.get();
    }
}
