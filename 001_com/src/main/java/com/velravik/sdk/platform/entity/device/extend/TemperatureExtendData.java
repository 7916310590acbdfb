package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

import java.util.List;

public class TemperatureExtendData extends DeviceExtendData {
    private Switch powerStatus;
    private Mode mode;
    private SceneMode sceneMode;
    private WindSpeed speed;
    private TemperatureUnit unit;
    private List<TemperatureUnit> unitList;
    private float curTemperatureCold;
    private float curTemperatureHeat;
    private float maxTemperatureCold;
    private float maxTemperatureHeat;
    private float minTemperatureCold;
    private float minTemperatureHeat;
    private float deadTemperature;
    private float stepLength;
    private float indoorTemperature;
    private List<TemperatureTimeTask> timeTasks;

    public Switch getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(Switch powerStatus) {
        this.powerStatus = powerStatus;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public SceneMode getSceneMode() {
        return sceneMode;
    }

    public void setSceneMode(SceneMode sceneMode) {
        this.sceneMode = sceneMode;
    }

    public WindSpeed getSpeed() {
        return speed;
    }

    public void setSpeed(WindSpeed speed) {
        this.speed = speed;
    }

    public TemperatureUnit getUnit() {
        return unit;
    }

    public void setUnit(TemperatureUnit unit) {
        this.unit = unit;
    }

    public List<TemperatureUnit> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<TemperatureUnit> unitList) {
        this.unitList = unitList;
    }

    public float getCurTemperatureCold() {
        return curTemperatureCold;
    }

    public void setCurTemperatureCold(float curTemperatureCold) {
        this.curTemperatureCold = curTemperatureCold;
    }

    public float getCurTemperatureHeat() {
        return curTemperatureHeat;
    }

    public void setCurTemperatureHeat(float curTemperatureHeat) {
        this.curTemperatureHeat = curTemperatureHeat;
    }

    public float getMaxTemperatureCold() {
        return maxTemperatureCold;
    }

    public void setMaxTemperatureCold(float maxTemperatureCold) {
        this.maxTemperatureCold = maxTemperatureCold;
    }

    public float getMaxTemperatureHeat() {
        return maxTemperatureHeat;
    }

    public void setMaxTemperatureHeat(float maxTemperatureHeat) {
        this.maxTemperatureHeat = maxTemperatureHeat;
    }

    public float getMinTemperatureCold() {
        return minTemperatureCold;
    }

    public void setMinTemperatureCold(float minTemperatureCold) {
        this.minTemperatureCold = minTemperatureCold;
    }

    public float getMinTemperatureHeat() {
        return minTemperatureHeat;
    }

    public void setMinTemperatureHeat(float minTemperatureHeat) {
        this.minTemperatureHeat = minTemperatureHeat;
    }

    public float getDeadTemperature() {
        return deadTemperature;
    }

    public void setDeadTemperature(float deadTemperature) {
        this.deadTemperature = deadTemperature;
    }

    public float getStepLength() {
        return stepLength;
    }

    public void setStepLength(float stepLength) {
        this.stepLength = stepLength;
    }

    public float getIndoorTemperature() {
        return indoorTemperature;
    }

    public void setIndoorTemperature(float indoorTemperature) {
        this.indoorTemperature = indoorTemperature;
    }

    public List<TemperatureTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<TemperatureTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
