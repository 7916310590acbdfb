/*
 * Talks to the device for the temperature task list screen. Loading fetches the tasks and passes
 * them to the view, while deleting removes one task from the cached list and sends the rest. Both
 * requests deliver their results on the Android main thread, so the view methods run there. A
 * failed delete puts the task back at its old index.
 */
package com.velravik.video.temperature.timetask.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureTimeTaskResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.video.temperature.timetask.view.TempTimeTaskListView;

import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class TempTimeTaskListPresenterImpl implements TempTimeTaskListPresenter {
    private final TempTimeTaskListView view;

    public TempTimeTaskListPresenterImpl(TempTimeTaskListView view) {
        this.view = view;
    }

    @Override
    public void loadTimeTasks(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // Only a successful result reaches the view.
        Velravik.get().getIotDeviceService().getTemperatureControllerFunc(device).obtainTemperatureTimeTask(1289)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ObtainTemperatureTimeTaskResult>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ObtainTemperatureTimeTaskResult result) {
                        view.onGetTimeTasks(result.getTimeTasks());
                    }
                });
    }

    @Override
    public void deleteTimeTask(String deviceId, int index) {

        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // A missing device or extend data that is not temperature data ends the delete without any
        // view call.
        if (device == null)
            return;
        DeviceExtendData ded = device.getExtendData();
        if (ded == null || !(ded instanceof TemperatureExtendData)) {
            return;
        }
        TemperatureExtendData ted = (TemperatureExtendData) ded;
        List<TemperatureTimeTask> tasks = ted.getTimeTasks();
        // Removes the task in place from the cached list that the adapter reads, so the row
        // disappears before the device answers; an index outside the list throws
        // IndexOutOfBoundsException.
        final TemperatureTimeTask removed = tasks.remove(index);
        view.onRemovingTask(tasks);
        view.onLoading();

        Velravik.get().getIotDeviceService().
                getTemperatureControllerFunc(device)
                .controlTemperatureTimeTask(6573, tasks)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ControlTemperatureTimeTaskResult>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The device still has the task, so it is put back in the cached list.
                        tasks.add(index, removed);
                        // Redraws the restored list before hiding the loading dialog and showing
                        // the message.
                        view.onRemovingTask(tasks);
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(ControlTemperatureTimeTaskResult result) {
                        view.hideLoading();
                        // The list from the device's reply goes to onGetTimeTasks, which opens the
                        // add screen when that list is empty.
                        view.onGetTimeTasks(result.getTimeTasks());
                    }
                });
    }
}
