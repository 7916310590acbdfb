/*
 * Holds the extra state of a multi-gang switch: an overall power status plus per-item statuses and
 * timed tasks. Both lists start empty, and their setters refill them instead of replacing them.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

import java.util.ArrayList;
import java.util.List;

public class SwitchExtendData extends DeviceExtendData {
    PowerStatus chiefPowerStatus;
    List<PowerStatus> itemsPowerStatuses = new ArrayList<>();
    List<SmartSocketTimeTask> timeTasks = new ArrayList<>();

    public void setItemsPowerStatuses(List<PowerStatus> itemsPowerStatuses) {
        this.itemsPowerStatuses.clear();
        this.itemsPowerStatuses.addAll(itemsPowerStatuses);
    }

    public void setTimeTasks(List<SmartSocketTimeTask> timeTasks) {
        // Copies the entries into the owned list. A null argument throws NullPointerException.
        this.timeTasks.clear();
        this.timeTasks.addAll(timeTasks);
    }

    public PowerStatus getChiefPowerStatus() {
        return chiefPowerStatus;
    }

    /**
     * 由Itemidx得到名字
     */
    public String getItemName(int i) {
        // Uses the index as given, starting from zero, so 0 gives "s0" and 2 gives "s2".
        return "s" + (i);
    }

    public List<PowerStatus> getItemsPowerStatuses() {
        // Both list getters return the live internal lists, so caller edits change this object.
        return itemsPowerStatuses;
    }

    public List<SmartSocketTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setChiefPowerStatus(PowerStatus chiefPowerStatus) {
        this.chiefPowerStatus = chiefPowerStatus;
    }


}
