package com.velravik.video.temperature.timetask.presenter;

public interface TempTimeTaskListPresenter {
    void loadTimeTasks(String deviceId);
    void deleteTimeTask(String deviceId, int index);
}
