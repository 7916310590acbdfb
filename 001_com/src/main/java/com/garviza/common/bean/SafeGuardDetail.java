/*
 * Carries a device's guard settings: the master switch status, the motion and sound alarm levels,
 * and a list of GuardPlan entries. copy makes a shallow duplicate. equals compares the status,
 * both levels and the plans element by element in order, but never deviceId. hashCode uses only
 * the list size for the plans, which keeps it consistent with that comparison.
 */
package com.garviza.common.bean;

import com.velravik.sdk.device.constant.AlarmLevel;

import java.io.Serializable;
import java.util.List;

public class SafeGuardDetail implements Serializable {
    String deviceId;
    private SafeGuardStatus safeGuardStatus;//布防总开关，0：关闭， 1：打开
    private AlarmLevel motionLevel;//移动侦测级别
    private AlarmLevel soundLevel;//声音检测级别
    private List<GuardPlan> guardPlen;//安防计划

    /**
     * The new object refers to the same GuardPlan list instance, so adding or removing plans
     * through either object affects both.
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SafeGuardDetail detail = (SafeGuardDetail) o;
        // Levels and status are compared with != (by reference); for the SafeGuardStatus enum this
        // is constant identity.
        if (motionLevel != detail.getMotionLevel())
            return false;
        if (soundLevel != detail.getSoundLevel())
            return false;
        if (safeGuardStatus != detail.getSafeGuardStatus())
            return false;
        // If either list is null, the two objects are equal only when both lists are null.
        if (guardPlen == null || detail.getGuardPlen() == null)
            return guardPlen == detail.getGuardPlen();
        if (guardPlen.size() != detail.getGuardPlen().size())
            return false;
        // Order matters: the same plans in a different order compare unequal.
        for (int i = 0; i < guardPlen.size(); i++) {
            if (!guardPlen.get(i).equals(detail.getGuardPlen().get(i))) {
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
        // Hashing the list size rather than its contents still gives equal objects equal hashes,
        // because equal lists have equal sizes.
        result = 31 * result + (guardPlen != null ? guardPlen.size() : 0);
        return result;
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

    public List<GuardPlan> getGuardPlen() {
        return guardPlen;
    }

    public void setGuardPlen(List<GuardPlan> guardPlen) {
        this.guardPlen = guardPlen;
    }
}
