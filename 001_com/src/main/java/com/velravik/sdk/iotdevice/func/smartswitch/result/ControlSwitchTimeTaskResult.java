package com.velravik.sdk.iotdevice.func.smartswitch.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlSwitchTimeTaskResult extends IotRunResult {
    private static final int BYTE_DATA_LENGTH = 5;

    private List<SmartSocketTimeTask> taskList;

    public List<SmartSocketTimeTask> getTaskList() {
        return taskList;
    }

    public ControlSwitchTimeTaskResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    public void fillData(IotRunCmdResult result) {
        if (result == null || result.getByteArgs() == null || result.getByteArgs().isEmpty()) {
            return;
        }
        byte[] bytes = result.getByteArgs().get(0);
        if (bytes.length % BYTE_DATA_LENGTH != 0) {
            return;
        }
        List<SmartSocketTimeTask> tasks = new ArrayList<>();
        for (int index = 0; index < bytes.length; index += BYTE_DATA_LENGTH) {
            SmartSocketTimeTask task = new SmartSocketTimeTask();
            task.parseBytesToTask(Arrays.copyOfRange(bytes, index, index + BYTE_DATA_LENGTH));
            tasks.add(task);
        }
        taskList = tasks;
    }
}
