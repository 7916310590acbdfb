package com.velravik.video.socket.timetask.view;

import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import java.util.List;

public interface SocketTimeTaskListView {
    void showLoading();
    void hideLoading();
    void onGetTimeTasks(List<SmartSocketTimeTask> timeTasks);
    void showError(String msg);
}
