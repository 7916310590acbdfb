/*
 * Turns the reply to a defence-time control command into a list of HubDefenceTimeTask, cutting the
 * first byte argument into five-byte records and parsing each one.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControlDenfenceTimeResult extends IotRunResult {

    private List<HubDefenceTimeTask> taskList;

    @Override
    public void fillData(IotRunCmdResult iotRunCmdResult) {
        // With no byte arguments, taskList stays null.
        List<byte[]>byteArgs = iotRunCmdResult.getByteArgs();
        if (byteArgs == null || byteArgs.isEmpty()){
            return;
        }
        byte[] byteData = byteArgs.get(0);
        //验证字节数组长度
        int byteDataLength = byteData.length;
        // A length not divisible by five is rejected and taskList stays null, while an empty array
        // passes and gives an empty list; for 10 bytes the loop copies ranges 0 to 5 and 5 to 10,
        // giving two tasks.
        if (byteDataLength % 5 != 0){
            return;
        }
        List<HubDefenceTimeTask> taskList = new ArrayList<>();
        int index = 0;
        while (index < byteDataLength){
            byte[] timeTaskByte = Arrays.copyOfRange(byteData, index, index + 5);
            HubDefenceTimeTask task = new HubDefenceTimeTask();
            task.parseBytesToTask(timeTaskByte);
            taskList.add(task);
            index += 5;
        }
        this.taskList = taskList;
    }

    public ControlDenfenceTimeResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    public List<HubDefenceTimeTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<HubDefenceTimeTask> taskList) {
        this.taskList = taskList;
    }
}
