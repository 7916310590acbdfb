package com.velravik.video.sharedevice.model;

import android.graphics.drawable.Drawable;

/**
 * A device row on the share screens. Two entries are equal when their device ids are; lists sort
 * by device id.
 */
public class SimpleDeviceInfo implements Comparable<SimpleDeviceInfo> {
    private String deviceId;
    private String deviceAlias;
    private Drawable deviceIcon;
    private boolean editable;
    private boolean checked;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public Drawable getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(Drawable deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SimpleDeviceInfo && String.valueOf(deviceId).equals(String.valueOf(((SimpleDeviceInfo) o).deviceId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(deviceId).hashCode();
    }

    @Override
    public int compareTo(SimpleDeviceInfo another) {
        return String.valueOf(deviceId).compareTo(String.valueOf(another.deviceId));
    }
}
