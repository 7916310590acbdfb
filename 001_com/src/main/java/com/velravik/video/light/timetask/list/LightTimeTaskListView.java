/*
 * Callbacks a time-task list screen implements to receive loaded tasks, loading-indicator changes
 * and error text.
 */
package com.velravik.video.light.timetask.list;

import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;

import java.util.List;

public interface LightTimeTaskListView {

    void onGetTimeTasks(List<SmartLightTimeTask> tasks);

    void showLoading();

    void hideLoading();

    void showError(String msg);
}
