package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.response.GetAlarmResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Alarm settings of the AI settings screen: reads and writes go through AlarmSettingsApiImpl, and
 * every answer (the settings as the device holds them) or failure is shown on the view.
 */
public class AlarmSettingsPresenter extends AlarmSettingsApiImpl {
    public final AlarmDeviceSource source;
    public final AlarmSettingsView view;

    public AlarmSettingsPresenter(AlarmDeviceSource source, AlarmSettingsView view) {
        this.source = source;
        this.view = view;
    }

    @Override
    public Observable<GetAlarmResponse> getAlarmLog(String deviceId, int channel) {
        return source.getAlarmResponse(deviceId, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setMotionAlarmLevel(String deviceId, AlarmLevel level, int channel) {
        set(deviceId, level, GetAlarmResponse.MOTION_DETECTION, channel);
    }

    @Override
    public void setVoiceAlarmLevel(String deviceId, AlarmLevel level, int channel) {
        set(deviceId, level, GetAlarmResponse.SOUND_DETECTION, channel);
    }

    public void setHumanDetect(String deviceId, boolean enable, int channel) {
        set(deviceId, enable ? AlarmLevel.Medium : AlarmLevel.Close, GetAlarmResponse.PERSON_DETECTION, channel);
    }

    public void setPetDetect(String deviceId, boolean enable, int channel) {
        set(deviceId, enable ? AlarmLevel.Medium : AlarmLevel.Close, GetAlarmResponse.PET_DETECTION, channel);
    }

    public void setBabyCryDetect(String deviceId, boolean enable, int channel) {
        set(deviceId, enable ? AlarmLevel.Medium : AlarmLevel.Close, GetAlarmResponse.BABY_CRY_DETECTION, channel);
    }

    /**
     * The device alarm settings carry no car detection, so the change is reported as failed and
     * the switch goes back.
     */
    public void setCarDetect(String deviceId, boolean enable, int channel) {
        view.onCarDetectionSet(false, !enable);
    }

    /** Reloads the channel's settings into the view. */
    @Override
    public void clearAlarm(String deviceId, int channel) {
        getAlarmLog(deviceId, channel).subscribe(this::show, e -> view.onShowError(String.valueOf(e), -1));
    }

    /** Reloads car detection, which the device alarm settings do not carry. */
    @Override
    public void deleteAlarm(String deviceId, int channel) {
        view.onCarDetectionStatus(false, false);
    }

    private void set(String deviceId, AlarmLevel level, int type, int channel) {
        getAlarmSettings(deviceId, level, type, channel).subscribe(this::show, e -> view.onShowError(String.valueOf(e), type));
    }

    private void show(GetAlarmResponse alarm) {
        view.onMotionLevelChanged(alarm.getMotion_detection());
        view.onSoundLevelChanged(alarm.getOpensound_detection());
        view.onHumanMoveStatusChanged(isOn(alarm.getPerson_detection()));
        view.onPetDetectStatusChanged(isOn(alarm.getPet_detection()));
        view.onBabyCryStatusChanged(isOn(alarm.getBaby_cry_detection()));
    }

    private static boolean isOn(AlarmLevel level) {
        return level != null && level.getIntVal() > 0;
    }
}
