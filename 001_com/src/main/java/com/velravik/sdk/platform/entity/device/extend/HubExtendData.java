package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

import java.util.List;

public class HubExtendData extends DeviceExtendData {
    private List<HubDefenceTimeTask> timeTasks;

    public List<HubDefenceTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<HubDefenceTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
