package com.velravik.video.temperature.view;

import com.velravik.video.temperature.model.Fan;
import com.velravik.video.temperature.model.Mode;
import com.velravik.video.temperature.model.Scene;
import com.velravik.video.temperature.model.Switch;
import com.velravik.video.temperature.model.Temp;
import com.velravik.video.temperature.model.Unit;
import java.util.List;

/**
 * What the thermostat supports, reported once its function list is read.
 */
public interface TempViewSupportInterface {
    void onSupportedSwitch(List<Switch> switchList);
    void onSupportedMode(List<Mode> modeList);
    void onSupportedFan(List<Fan> fanList);
    void onSupportedScene(List<Scene> sceneList);
    void onSupportedUnit(List<Unit> unitList);
    void onSupportedIndoorTemp(boolean support);
    void onSupportedTemp(Temp heatTemp, Temp coolTemp);
    void onSupportedTiming(boolean support);
}
