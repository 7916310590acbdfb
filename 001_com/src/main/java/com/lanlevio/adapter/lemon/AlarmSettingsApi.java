/*
 * Declares the alarm operations for a device channel: setting the motion, voice and PIR
 * sensitivity levels, turning each alarm type on or off, the doorbell sound reminder, and clearing
 * alarms. Two queries, settings and log, return an Observable of GetAlarmResponse. The setters
 * return nothing.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.response.GetAlarmResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 设置灵敏度，打开、关闭关联的录制及上传
 */
public interface AlarmSettingsApi {

    void setMotionAlarmLevel(String deviceId, AlarmLevel level, int channel);

    void setVoiceAlarmLevel(String deviceId, AlarmLevel level, int channel);

    void setMotionAlarmEnabled(String deviceId, boolean enable, int channel);

    void setVoiceAlarmEnabled(String deviceId, boolean enable, int channel);

    void clearAlarm(String deviceId, int channel);

    /**
     * PIR has the same pair of enable and level setters as motion and voice, with the same device
     * id and channel parameters.
     */
    void setPirAlarmEnabled(String deviceId, boolean enable, int channel);

    void setPirAlarmLevel(String deviceId, AlarmLevel level, int channel);
    /**
     * 设置门铃声音提醒
     *
     * @param channel      设备通道
     */
    void setSoundAlarmEnabled(String deviceId, boolean isSoundAlarm, int channel);

    /**
     * 拉取配置的设置
     *
     * @param deviceId 设备id
     * @param type     报警类型
     */
    Observable<GetAlarmResponse> getAlarmSettings(String deviceId, AlarmLevel level, int dayOfWeek, int type);

    /**
     * 拉取配置的设置
     *
     * @param deviceId 设备id
     */
    Observable<GetAlarmResponse> getAlarmLog(String deviceId, int channel);

    /**
     * Unlike the other methods, this takes no device id; the channel is a String and is followed
     * by an int day.
     */
    void deleteAlarm(String channel, int day);
}
