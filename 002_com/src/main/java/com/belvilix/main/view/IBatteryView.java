/*
 * Pushes battery level, health and charge values, and a power-saving status, to a view as plain
 * ints.
 */
package com.belvilix.main.view;

import com.garviza.app.arch.mvp.BaseView;

public interface IBatteryView extends BaseView{
    void showBatteryStatus(int batteryLevel, int batteryHealth,int batteryCharge);
    void showPowerSavingStatus(int powerSaving);
}
