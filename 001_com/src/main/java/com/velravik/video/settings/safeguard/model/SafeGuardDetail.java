/*
 * Groups the guard settings of one device: its plan list, on/off status, and motion and sound
 * sensitivity levels. SafeGuardCache keeps instances of it per device id. equals, hashCode and
 * copy define when two settings match and how one is duplicated.
 */
package com.velravik.video.settings.safeguard.model;

import com.velravik.sdk.device.constant.AlarmLevel;

import java.util.List;

public class SafeGuardDetail {

    /**
     * 设备id
     */
    String deviceId;

    /**
     * 布控计划
     */
    private List<GuardPlan> guardPlen;

    /**
     * 布控状态
     */
    private SafeGuardStatus safeGuardStatus;

    /**
     * 移动侦测灵敏度
     */
    private AlarmLevel motionLevel;

    /**
     * 声音灵敏度
     */
    private AlarmLevel soundLevel;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<GuardPlan> getGuardPlen() {
        return guardPlen;
    }

    public void setGuardPlen(List<GuardPlan> guardPlen) {
        this.guardPlen = guardPlen;
    }

    public SafeGuardStatus getSafeGuardStatus() {
        return safeGuardStatus;
    }

    public void setSafeGuardStatus(SafeGuardStatus safeGuardStatus) {
        this.safeGuardStatus = safeGuardStatus;
    }

    public AlarmLevel getMotionLevel() {
        return motionLevel;
    }

    public void setMotionLevel(AlarmLevel motionLevel) {
        this.motionLevel = motionLevel;
    }

    public AlarmLevel getSoundLevel() {
        return soundLevel;
    }

    public void setSoundLevel(AlarmLevel soundLevel) {
        this.soundLevel = soundLevel;
    }

    /**
     * deviceId is ignored. Levels and status are compared by identity, and plans are compared in
     * order with GuardPlan.equals. A null plan list equals only another null plan list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SafeGuardDetail that = (SafeGuardDetail) o;

        if (motionLevel != that.getMotionLevel()) return false;
        if (soundLevel != that.getSoundLevel()) return false;
        if (safeGuardStatus != that.getSafeGuardStatus()) return false;
        // Returning here keeps the size check and loop below from dereferencing a null list.
        if (guardPlen == null || that.getGuardPlen() == null) return guardPlen == that.getGuardPlen();
        if (guardPlen.size() != that.getGuardPlen().size()) return false;

        for (int i = 0; i < guardPlen.size(); i++) {
            if (!guardPlen.get(i).equals(that.getGuardPlen().get(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = motionLevel != null ? motionLevel.hashCode() : 0;
        result = 31 * result + (soundLevel != null ? soundLevel.hashCode() : 0);
        result = 31 * result + (safeGuardStatus != null ? safeGuardStatus.hashCode() : 0);
        // Only the plan count enters the hash, which keeps it consistent with equals comparing
        // plans through GuardPlan.equals. Lists of equal size with different plans give the same
        // contribution.
        result = 31 * result + (guardPlen != null ? guardPlen.size() : 0);
        return result;
    }

    /**
     * Only the top-level fields are copied. The copy refers to the same plan list object, so
     * changes to that list or its plans show through both details.
     */
    public SafeGuardDetail copy() {
        SafeGuardDetail detail = new SafeGuardDetail();
        detail.setGuardPlen(getGuardPlen());
        detail.setSafeGuardStatus(getSafeGuardStatus());
        detail.setDeviceId(getDeviceId());
        detail.setMotionLevel(getMotionLevel());
        detail.setSoundLevel(getSoundLevel());
        return detail;
    }
}
