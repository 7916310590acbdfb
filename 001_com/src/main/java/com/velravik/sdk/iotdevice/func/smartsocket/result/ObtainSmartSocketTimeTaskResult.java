/*
 * Decodes the reported time-task data of a smart socket. The first byte array is split into
 * consecutive 5-byte records, and each record becomes one SmartSocketTimeTask in reply order. If
 * the data cannot be decoded, taskList stays null and callers treat that as "no list".
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObtainSmartSocketTimeTaskResult extends IotReportCmdResult {

    /**
     * Byte width of one encoded task. Every record in the byte array must have exactly this
     * length.
     */
    private static final int BYTE_DATA_LENGTH = 5;

    private List<SmartSocketTimeTask> taskList;

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<byte[]> byteList = result.getByteDatas();
        // Only the first byte array is read, and any further arrays are ignored.
        if (byteList == null || byteList.isEmpty()) {
            return;
        }
        byte[] bytes = byteList.get(0);
        // A length that is not a multiple of 5 rejects all the data rather than parsing a partial
        // list. For example, 10 bytes give two tasks and 12 bytes give none.
        if (bytes.length % BYTE_DATA_LENGTH != 0) {
            return;
        }
        List<SmartSocketTimeTask> tasks = new ArrayList<>();
        // Each step copies the range [index, index+5) into its own array before parsing it.
        for (int index = 0; index < bytes.length; index = index + BYTE_DATA_LENGTH) {
            byte[] taskBytes = Arrays.copyOfRange(bytes, index, index + BYTE_DATA_LENGTH);
            SmartSocketTimeTask task = new SmartSocketTimeTask();
            task.parseBytesToTask(taskBytes);
            tasks.add(task);
        }
        // The field is assigned only after every record has parsed, so a failure part way leaves
        // the previous value in place.
        taskList = tasks;
    }

    public ObtainSmartSocketTimeTaskResult(GetDeviceReportDataResult result) {
        super(result);
    }

    public List<SmartSocketTimeTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<SmartSocketTimeTask> taskList) {
        this.taskList = taskList;
    }
}
