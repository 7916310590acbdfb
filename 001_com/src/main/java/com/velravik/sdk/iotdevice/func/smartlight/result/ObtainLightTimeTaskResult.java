/*
 * Decodes a light's timed tasks from the first byte array of a device report, splitting it into
 * 8-byte records that SmartLightTimeTask.parseBytesToTask turns into one task each.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObtainLightTimeTaskResult extends IotReportCmdResult {
    private List<SmartLightTimeTask> timeTasks;

    public ObtainLightTimeTaskResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        List<byte[]> byteDatas = result.getByteDatas();
        // With no byte data timeTasks is not assigned, so it stays null unless it was set through
        // the setter.
        if (byteDatas == null || byteDatas.isEmpty()) return;
        final byte[] tasks = byteDatas.get(0);
        // A 20-byte array fails the multiple-of-8 check and is dropped whole, while a 0-byte array
        // passes and yields an empty list.
        if (tasks == null || tasks.length % 8 != 0) return;
        timeTasks = new ArrayList<>();
        for (int pos = 0; pos < tasks.length; pos += 8) {
            byte[] taskArray = Arrays.copyOfRange(tasks, pos, pos + 8);
            SmartLightTimeTask task = new SmartLightTimeTask();
            task.parseBytesToTask(taskArray);
            timeTasks.add(task);
        }
    }

    public List<SmartLightTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<SmartLightTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
