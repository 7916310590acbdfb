/*
 * Decodes device report data into a list of TemperatureTimeTask entries. It takes only the first
 * byte-array value and splits it into consecutive 10-byte records, and each record is handed to a
 * new task's parseBytesToTask before the finished list is stored through setTimeTasks.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Function:得到当前温控设备的时间任务表 调用后返回的结果实体类
 */
public class ObtainTemperatureTimeTaskResult extends IotReportCmdResult {
    private List<TemperatureTimeTask> timeTasks;
    /**
     * Size of one encoded task record; the report's byte length must be a whole multiple of it.
     */
    private static final int BYTE_DATA_LENGTH = 10;

    public ObtainTemperatureTimeTaskResult(GetDeviceReportDataResult deviceReportDataResult) {
        super(deviceReportDataResult);
    }

    @Override
    public void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        // If the report is null, or its byte list is null or empty, timeTasks is left untouched.
        if (getDeviceReportDataResult != null && getDeviceReportDataResult
                .getByteDatas() != null && !getDeviceReportDataResult
                .getByteDatas().isEmpty()) {
            byte[] listBytedata = (byte[]) getDeviceReportDataResult.getByteDatas().get(0);
            // A trailing partial record, for example 25 bytes, discards the whole payload and
            // leaves timeTasks as it was; a zero-length array passes and produces an empty list.
            if (listBytedata.length % BYTE_DATA_LENGTH != 0) {
                return;
            }
            List<TemperatureTimeTask> timeTasks = new ArrayList<>();
            for (int index = 0; index < listBytedata.length; ) {
                TemperatureTimeTask task = new TemperatureTimeTask();
                // For 20 bytes the slices are [0,10) and [10,20), giving two tasks in that order.
                task.parseBytesToTask(Arrays.copyOfRange(listBytedata, index, index + BYTE_DATA_LENGTH));
                timeTasks.add(task);
                index += BYTE_DATA_LENGTH;
            }
            setTimeTasks(timeTasks);
        }
    }

    public List<TemperatureTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<TemperatureTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
