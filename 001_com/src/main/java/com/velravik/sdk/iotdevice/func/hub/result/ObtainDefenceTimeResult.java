/*
 * Parses a defence-time report into HubDefenceTimeTask objects by splitting the first byte data
 * entry into records of BYTE_DATA_LENGTH bytes each. It follows the same steps as
 * ControlDenfenceTimeResult but reads from GetDeviceReportDataResult.getByteDatas().
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObtainDefenceTimeResult extends IotReportCmdResult {

    /**
     * Size in bytes of one encoded task; both the length check and the loop step use it.
     */
    private static final int BYTE_DATA_LENGTH = 5;
    private List<HubDefenceTimeTask> taskList;

    @Override
    public void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        // A null report, or missing or empty byte data, leaves taskList null, so getTaskList()
        // returns null.
        if (getDeviceReportDataResult == null){
            return;
        }
        List<byte[]>byteDatas = getDeviceReportDataResult.getByteDatas();
        if (byteDatas == null || byteDatas.isEmpty()){
            return;
        }
        byte[] byteData = byteDatas.get(0);
        //验证字节数组长度
        int byteDataLength = byteData.length;
        // Any remainder rejects the whole payload instead of keeping the complete records: a
        // 15-byte array yields three tasks, while a 12-byte one yields none and leaves taskList
        // null.
        if (byteDataLength % BYTE_DATA_LENGTH != 0){
            return;
        }
        // The list is built locally and assigned only after the loop, so taskList is never left
        // holding a partly filled list.
        List<HubDefenceTimeTask> taskList = new ArrayList<>();
        int index = 0;
        while (index < byteDataLength){
            byte[] timeTaskByte = Arrays.copyOfRange(byteData, index, index + BYTE_DATA_LENGTH);
            HubDefenceTimeTask task = new HubDefenceTimeTask();
            task.parseBytesToTask(timeTaskByte);
            taskList.add(task);
            index += BYTE_DATA_LENGTH;
        }
        this.taskList = taskList;
    }

    public ObtainDefenceTimeResult(GetDeviceReportDataResult reportDataResult) {
        super(reportDataResult);
    }

    public List<HubDefenceTimeTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<HubDefenceTimeTask> taskList) {
        this.taskList = taskList;
    }
}
