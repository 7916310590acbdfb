/*
 * Loads and deletes a socket device's timer tasks for a SocketTimeTaskListView, using the SDK's
 * socket functions and the DeviceCache entry for the given id. A load either asks the device,
 * showing and hiding the view's loading state, or only reads the SocketExtendData list already in
 * the cache. Deleting edits the cached list in place, shows it at once, then sends the whole
 * shortened list to the device. Device results are observed on the Android main thread, so view
 * callbacks run there.
 */
package com.velravik.video.socket.timetask.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSmartSocketTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSmartSocketTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SocketExtendData;
import com.velravik.video.socket.timetask.view.SocketTimeTaskListView;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SocketTimeTaskListPresenterImpl implements SocketTimeTaskListPresenter {

    private SocketTimeTaskListView view;

    public SocketTimeTaskListPresenterImpl(SocketTimeTaskListView view) {
        this.view = view;
    }

    @Override
    public void loadTimeTask(String deviceId, boolean showLoading) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // True asks the device over the SDK; false only reads the cached list, as refresh and the
        // return from add or edit do.
        if (showLoading) {
            view.showLoading();
            try {
                Velravik.get()
                        .getIotDeviceService()
                        .getSmartSocketFunc(device)
                        .obtainSmartSocketTimeTask(1289)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<ObtainSmartSocketTimeTaskResult>() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors thrown by the view calls are caught and printed here, so
                                // they end inside this handler.
                                try {
                                    view.hideLoading();
                                    view.showError(e.getMessage());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(ObtainSmartSocketTimeTaskResult taskResult) {
                                view.hideLoading();
                                // The returned list goes to the view, whose adapter draws from the
                                // cache rather than from this list.
                                view.onGetTimeTasks(taskResult.getTaskList());
                            }
                        });
            } catch (NotSupportFuncException e) {
                e.printStackTrace();
                view.hideLoading();
                view.showError(e.getMessage());
            }
        } else {
            DeviceExtendData ded = device.getExtendData();
            // A missing or non-socket extend data gives no callback, so the view keeps its current
            // list.
            if (ded == null || !(ded instanceof SocketExtendData)) {
                return;
            }
            SocketExtendData sed = (SocketExtendData) ded;
            view.onGetTimeTasks(sed.getTimeTasks());
        }
    }

    @Override
    public void removeTimeTask(String deviceId, int index) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // An unknown device or extend data of another type makes the delete do nothing, with no
        // message.
        if (device == null) {
            return;
        }
        DeviceExtendData ded = device.getExtendData();
        if (ded == null || !(ded instanceof SocketExtendData)) {
            return;
        }
        SocketExtendData sed = (SocketExtendData) ded;
        // List.remove(int) drops the task at the long-pressed row position; an index outside the
        // list throws here.
        sed.getTimeTasks().remove(index);
        // The view updates before the device answers. On error a message is shown and the list is
        // fetched again from the device, which restores the cache.
        view.onGetTimeTasks(sed.getTimeTasks());
        try {
            Velravik.get()
                    .getIotDeviceService()
                    .getSmartSocketFunc(device)
                    .controlSmartSocketTimeTask(1212, sed.getTimeTasks())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ControlSmartSocketTimeTaskResult>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showError(e.getMessage());
                            loadTimeTask(deviceId, true);
                        }

                        @Override
                        public void onNext(ControlSmartSocketTimeTaskResult controlSmartSocketTimeTaskResult) {

                        }
                    });
        } catch (NotSupportFuncException e) {
            // If the device has no timer-task support, the removal stays in the cache and the
            // view, and no message is shown.
            e.printStackTrace();
        }
    }
}
