/*
 * Loads and edits a smart light's timed tasks for a view that is held only weakly. Both public
 * methods look the device up in DeviceCache and ask the SDK's smart-light function for an
 * observable. The result is delivered on the Android main thread to the view's onGetTimeTasks.
 * Removal edits the cached LightExtendData task list in place and sends the whole remaining list
 * back to the device; a failed send shows the error and reloads from the device. Every call into
 * the view first checks the weak reference, so callbacks that arrive after the view is gone do
 * nothing.
 */
package com.velravik.video.light.timetask.list.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.video.light.timetask.list.LightTimeTaskListView;

import java.lang.ref.WeakReference;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class LightTimeTaskListPresenterImpl implements LightTimeTaskListPresenter {
    /**
     * Weak so that pending subscriptions do not keep a closed screen alive; get() may return null
     * in any callback.
     */
    WeakReference<LightTimeTaskListView> view;

    public LightTimeTaskListPresenterImpl(LightTimeTaskListView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void loadTimeTasks(String deviceId) {
        // With no view there is nothing to show results on, so no request is made at all.
        if (view.get() == null) {
            return;
        }
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        try {
            showLoading();
            // getSmartLightFunc throws NotSupportFuncException before anything is subscribed.
            // Loading is already showing at that point, so the catch below has to hide it.
            Velravik.get().getIotDeviceService().getSmartLightFunc(device).obtainLightTimeTask(1982).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ObtainLightTimeTaskResult>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            showErr(e.getMessage());
                        }

                        @Override
                        public void onNext(ObtainLightTimeTaskResult result) {
                            hideLoading();
                            if (view.get() != null) {
                                view.get().onGetTimeTasks(result.getTimeTasks());
                            }
                        }
                    });
        } catch (NotSupportFuncException e) {
            // A device without the smart-light function is logged here, and the view hides the
            // loading indicator and shows the error.
            e.printStackTrace();
            hideLoading();
            showErr(e.getMessage());
        }
    }

    @Override
    public void removeTimeTask(String deviceId, int index) {
        if (view.get() == null) {
            return;
        }
        Device device = getDevice(deviceId);
        DeviceExtendData extendData = device.getExtendData();
        if (extendData != null && extendData instanceof LightExtendData) {
            LightExtendData data = (LightExtendData) extendData;
            // This removes from the cached device's own list, so the entry is gone from the cache
            // before the device confirms anything.
            data.getTimeTasks().remove(index);
            try {
                // The device receives the full remaining list, not the removed index; for example,
                // removing index 1 from three tasks sends the first and third.
                Velravik.get().getIotDeviceService().getSmartLightFunc(device).controlLightTimeTask(7321, data.getTimeTasks())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<ControlLightTimeTaskResult>() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                showErr(e.getMessage());
                                // Reloading replaces the view's list with what the device now
                                // reports, so the view matches the device again after a failed
                                // send.
                                loadTimeTasks(deviceId);
                            }

                            @Override
                            public void onNext(ControlLightTimeTaskResult result) {
                                // Unlike loading, removal never shows the loading indicator, so
                                // there is nothing to hide here or in onError.
                                if (view.get() != null){
                                    view.get().onGetTimeTasks(result.getTimeTasks());
                                }
                            }
                        });
            } catch (NotSupportFuncException e) {
                e.printStackTrace();
            }
        }
    }

    private void hideLoading() {
        if (view.get() != null)
            view.get().hideLoading();
    }

    private void showErr(String message) {
        if (view.get() != null)
            view.get().showError(message);
    }

    private void showLoading() {
        if (view.get() != null)
            view.get().showLoading();
    }


    /**
     * removeTimeTask looks the device up through this method; loadTimeTasks makes the same
     * DeviceCache call directly.
     */
    public Device getDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

}
