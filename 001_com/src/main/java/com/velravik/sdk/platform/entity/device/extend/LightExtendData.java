package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

import java.util.List;

public class LightExtendData extends DeviceExtendData {
    private PowerStatus powerStatus;
    private long brightness;
    private LightColor color;
    private LightColorTheme theme;
    private List<SmartLightTimeTask> timeTasks;

    public PowerStatus getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(PowerStatus powerStatus) {
        this.powerStatus = powerStatus;
    }

    public long getBrightness() {
        return brightness;
    }

    public void setBrightness(long brightness) {
        this.brightness = brightness;
    }

    public LightColor getColor() {
        return color;
    }

    public void setColor(LightColor color) {
        this.color = color;
    }

    public LightColorTheme getTheme() {
        return theme;
    }

    public void setTheme(LightColorTheme theme) {
        this.theme = theme;
    }

    public List<SmartLightTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<SmartLightTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }

    public LightColor getLightColor() {
        return color;
    }
}
