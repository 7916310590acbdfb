package com.velravik.video.socket.timetask.presenter;

public interface SocketTimeTaskListPresenter {
    void loadTimeTask(String deviceId, boolean showLoading);
    void removeTimeTask(String deviceId, int index);
}
