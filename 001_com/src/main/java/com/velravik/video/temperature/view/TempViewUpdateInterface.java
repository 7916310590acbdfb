package com.velravik.video.temperature.view;

import com.velravik.video.temperature.model.Fan;
import com.velravik.video.temperature.model.Mode;
import com.velravik.video.temperature.model.Scene;
import com.velravik.video.temperature.model.Switch;
import com.velravik.video.temperature.model.Unit;

/**
 * Current thermostat state, reported on each read or change.
 */
public interface TempViewUpdateInterface {
    void onUpdateSwitch(Switch powerSwitch);
    void onUpdateMode(Mode mode);
    void onUpdateFan(Fan fan);
    void onUpdateScene(Scene scene);
    void onUpdateUnit(Unit unit);
    void onUpdateHeatOrCool(float temp);
    void onUpdateHeatAndCool(float heatTemp, float coolTemp);
    void onUpdateIndoorTemp(float temp);
}
