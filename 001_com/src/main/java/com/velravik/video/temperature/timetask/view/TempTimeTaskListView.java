package com.velravik.video.temperature.timetask.view;

import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import java.util.List;

public interface TempTimeTaskListView {
    void onLoading();
    void hideLoading();
    void showError(String errorMsg);
    void onGetTimeTasks(List<TemperatureTimeTask> tasks);
    void onRemovingTask(List<TemperatureTimeTask> tasks);
}
