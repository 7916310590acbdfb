package com.velravik.video.settings.unit;

import com.velravik.video.temperature.model.Unit;

public interface UnitSettingView {
    void controlTempUnit(Unit unit, Throwable throwable);
}
