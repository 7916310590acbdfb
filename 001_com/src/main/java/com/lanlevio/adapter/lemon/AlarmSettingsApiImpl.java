package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Alarm settings of one channel, read from and written to the device. A write first reads the
 * channel's current settings, changes one detection and sends them all back, so the others keep
 * their levels. Streams deliver on the main thread; the void methods only log their outcome.
 */
public class AlarmSettingsApiImpl implements AlarmSettingsApi {
    private static final String TAG = "AlarmSettingsApiImpl";

    @Override
    public Observable<GetAlarmResponse> getAlarmLog(String deviceId, int channel) {
        return new AlarmRepository().getAlarmResponse(deviceId, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sets detection type (a GetAlarmResponse *_DETECTION constant) to level and emits the settings
     * as written.
     */
    @Override
    public Observable<GetAlarmResponse> getAlarmSettings(String deviceId, AlarmLevel level, int type, int channel) {
        return update(deviceId, channel, alarm -> {
            if (type == GetAlarmResponse.MOTION_DETECTION) {
                alarm.setMotion_detection(level);
            } else if (type == GetAlarmResponse.SOUND_DETECTION) {
                alarm.setOpensound_detection(level);
            } else if (type == GetAlarmResponse.PERSON_DETECTION) {
                alarm.setPerson_detection(level);
            } else if (type == GetAlarmResponse.BABY_CRY_DETECTION) {
                alarm.setBaby_cry_detection(level);
            } else if (type == GetAlarmResponse.PET_DETECTION) {
                alarm.setPet_detection(level);
            }
        });
    }

    @Override
    public void setMotionAlarmLevel(String deviceId, AlarmLevel level, int channel) {
        run(getAlarmSettings(deviceId, level, GetAlarmResponse.MOTION_DETECTION, channel));
    }

    @Override
    public void setVoiceAlarmLevel(String deviceId, AlarmLevel level, int channel) {
        run(getAlarmSettings(deviceId, level, GetAlarmResponse.SOUND_DETECTION, channel));
    }

    /**
     * Enabling keeps a level already set and otherwise uses Medium; disabling sets Close.
     */
    @Override
    public void setMotionAlarmEnabled(String deviceId, boolean enable, int channel) {
        run(update(deviceId, channel, alarm -> alarm.setMotion_detection(enabledLevel(alarm.getMotion_detection(), enable))));
    }

    @Override
    public void setVoiceAlarmEnabled(String deviceId, boolean enable, int channel) {
        run(update(deviceId, channel, alarm -> alarm.setOpensound_detection(enabledLevel(alarm.getOpensound_detection(), enable))));
    }

    @Override
    public void setSoundAlarmEnabled(String deviceId, boolean isSoundAlarm, int channel) {
        setVoiceAlarmEnabled(deviceId, isSoundAlarm, channel);
    }

    @Override
    public void setPirAlarmEnabled(String deviceId, boolean enable, int channel) {
        run(update(deviceId, channel, alarm -> alarm.setPir_detection(enabledLevel(alarm.getPir_detection(), enable))));
    }

    @Override
    public void setPirAlarmLevel(String deviceId, AlarmLevel level, int channel) {
        run(update(deviceId, channel, alarm -> alarm.setPir_detection(level)));
    }

    /**
     * Despite the name, the settings screen calls this to reload a channel before showing it, so it
     * only reads the settings again; screens that show them subscribe to getAlarmLog.
     */
    @Override
    public void clearAlarm(String deviceId, int channel) {
        run(getAlarmLog(deviceId, channel));
    }

    /**
     * Called the same way as clearAlarm (device, channel) and likewise only reads.
     */
    @Override
    public void deleteAlarm(String deviceId, int channel) {
        clearAlarm(deviceId, channel);
    }

    private static AlarmLevel enabledLevel(AlarmLevel current, boolean enable) {
        if (!enable) {
            return AlarmLevel.Close;
        }
        return current == null || current == AlarmLevel.Close ? AlarmLevel.Medium : current;
    }

    private Observable<GetAlarmResponse> update(String deviceId, int channel, Consumer<GetAlarmResponse> change) {
        return new AlarmRepository().getAlarmResponse(deviceId, channel)
                .flatMap(alarm -> {
                    change.accept(alarm);
                    Device device = DeviceCache.getInstance().getDevice(deviceId);
                    return Velravik.get().getDeviceSdk().command().setAlarm(device.getCmdDeviceInfo(), toRequest(alarm, channel))
                            .map(response -> alarm);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static SetAlarmRequest toRequest(GetAlarmResponse alarm, int channel) {
        SetAlarmRequest request = new SetAlarmRequest();
        request.setCh_no(channel);
        request.setMotion_detection(alarm.getMotion_detection());
        request.setOpensound_detection(alarm.getOpensound_detection());
        request.setOpeni2o_detection(alarm.getOpeni2o_detection());
        request.setSmoke_detection(alarm.getSmoke_detection());
        request.setShadow_detection(alarm.getShadow_detection());
        request.setOther_detection(alarm.getOther_detection());
        request.setHas_pir_detection(alarm.isHas_pir_detection());
        request.setPir_detection(alarm.getPir_detection());
        request.setHas_baby_cry_detection(alarm.isHas_baby_cry_detection());
        request.setBaby_cry_detection(alarm.getBaby_cry_detection());
        request.setHas_person_detection(alarm.isHas_person_detection());
        request.setPerson_detection(alarm.getPerson_detection());
        request.setHas_pet_detection(alarm.isHas_pet_detection());
        request.setPet_detection(alarm.getPet_detection());
        return request;
    }

    private static void run(Observable<GetAlarmResponse> request) {
        request.subscribe(alarm -> Log.i(TAG, "alarm settings " + alarm), e -> Log.e(TAG, "alarm settings failed", e));
    }
}
