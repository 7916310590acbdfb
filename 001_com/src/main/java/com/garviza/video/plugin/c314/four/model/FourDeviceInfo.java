/*
 * Serializable device entry that extends Device and also holds a separate Device, its DeviceCheck
 * and an image path; toString prints only those three fields, not the inherited ones.
 */
package com.garviza.video.plugin.c314.four.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceCheck;

import java.io.Serializable;

public class FourDeviceInfo extends Device implements Serializable {
    public Device device;
    public DeviceCheck deviceCheck;
    public  String img_path;

    @Override
    public String toString() {
        return "FourDeviceInfo{" +
                "device=" + device +
                ", deviceCheck=" + deviceCheck +
                ", img_path='" + img_path + '\'' +
                '}';
    }
}
