/*
 * Decodes the device's reply to a time-task write. The first byte argument is split into
 * consecutive 5-byte records, and each record is parsed into a SmartSocketTimeTask.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControlSmartSocketTimeTaskResult extends IotRunResult {

    private List<SmartSocketTimeTask> taskList;

    @Override
    public void fillData(IotRunCmdResult result) {
        List<byte[]> byteArgs = result.getByteArgs();
        // Without byte arguments, taskList stays null.
        if (byteArgs == null || byteArgs.isEmpty()) {
            return;
        }
        byte[] bytes = byteArgs.get(0);
        // A length that is not a multiple of 5 discards the whole reply and leaves taskList null.
        // For example, 15 bytes give three tasks and 14 give none.
        if (bytes.length % 5 != 0) {
            return;
        }
        List<SmartSocketTimeTask> tasks = new ArrayList<>();
        for (int index = 0; index < bytes.length; index = index + 5) {
            // copyOfRange makes each record its own array, bytes [index, index+5).
            byte[] taskBytes = Arrays.copyOfRange(bytes, index, index + 5);
            SmartSocketTimeTask task = new SmartSocketTimeTask();
            task.parseBytesToTask(taskBytes);
            tasks.add(task);
        }
        taskList = tasks;
    }

    public ControlSmartSocketTimeTaskResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    public List<SmartSocketTimeTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<SmartSocketTimeTask> taskList) {
        this.taskList = taskList;
    }
}
