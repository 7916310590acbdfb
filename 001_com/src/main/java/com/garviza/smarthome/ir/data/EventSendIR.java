package com.garviza.smarthome.ir.data;

/**
 * Posted on the EventBus when a remote key is pressed: the pulse pattern of the key and the carrier
 * frequency, for the hub to emit.
 */
public class EventSendIR {
    private int deviceType;
    private int remoteId;
    private int[] irDataArray;
    private int frequency;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public int[] getIrDataArray() {
        return irDataArray;
    }

    public void setIrDataArray(int[] irDataArray) {
        this.irDataArray = irDataArray;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
