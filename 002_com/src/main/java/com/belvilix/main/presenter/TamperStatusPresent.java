/*
 * Contract for asking a device for its tamper state and tamper alarm.
 */
package com.belvilix.main.presenter;

public interface TamperStatusPresent {
    //获取撬拆状态
    void getTamperStatus(String deviceId);
    //获取撬拆报警
    void getDemolitionAlarm(String devcieId);
}
