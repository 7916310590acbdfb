/*
 * Holds the extra state of a multi-outlet socket: jack and USB counts with their name prefixes, an
 * overall power status, per-item statuses and timed tasks. Items are indexed with all jacks first
 * and then the USB ports, and getItemName turns an index into a label.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

import java.util.ArrayList;
import java.util.List;

public class SocketExtendData extends DeviceExtendData {
    int usbCount;
    String usbPrefix;
    int jackCount;
    String jackPrefix;
    PowerStatus chiefPowerStatus;
    List<PowerStatus> itemsPowerStatuses = new ArrayList<>();
    List<SmartSocketTimeTask> timeTasks;

    public String getItemName(int i) {
        // Each group is numbered from 1. With jackCount 3 and jackPrefix "Jack", index 2 gives
        // "Jack3" and index 3 gives usbPrefix followed by 1. Indices past jackCount plus usbCount
        // are not checked and still get a name.
        if (i < jackCount) {
            return jackPrefix + (i + 1);
        } else {
            return usbPrefix + (i - jackCount + 1);
        }
    }

    public void setItemsPowerStatuses(List<PowerStatus> itemsPowerStatuses) {
        // Refills the owned list instead of keeping the caller's list, so later changes to the
        // argument are not seen here. A null argument makes addAll throw NullPointerException.
        this.itemsPowerStatuses.clear();
        this.itemsPowerStatuses.addAll(itemsPowerStatuses);
    }

    public PowerStatus getChiefPowerStatus() {
        return chiefPowerStatus;
    }

    public List<PowerStatus> getItemsPowerStatuses() {
        // Returns the live internal list, so changes by the caller affect this object.
        return itemsPowerStatuses;
    }

    public int getJackCount() {
        return jackCount;
    }

    public String getJackPrefix() {
        return jackPrefix;
    }

    public List<SmartSocketTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public int getUsbCount() {
        return usbCount;
    }

    public String getUsbPrefix() {
        return usbPrefix;
    }

    public void setChiefPowerStatus(PowerStatus chiefPowerStatus) {
        this.chiefPowerStatus = chiefPowerStatus;
    }

    public void setJackCount(int jackCount) {
        this.jackCount = jackCount;
    }

    public void setJackPrefix(String jackPrefix) {
        this.jackPrefix = jackPrefix;
    }

    public void setTimeTasks(List<SmartSocketTimeTask> timeTasks) {
        // Unlike the status list, timeTasks starts null, and this setter keeps the caller's list
        // reference.
        this.timeTasks = timeTasks;
    }

    public void setUsbCount(int usbCount) {
        this.usbCount = usbCount;
    }

    public void setUsbPrefix(String usbPrefix) {
        this.usbPrefix = usbPrefix;
    }
}
