/*
 * Declares loading a device's time tasks and removing one by integer task id.
 */
package com.velravik.video.light.timetask.list.presenter;

public interface LightTimeTaskListPresenter {

    void loadTimeTasks(String devId);

    void removeTimeTask(String devId, int taskId);
}
