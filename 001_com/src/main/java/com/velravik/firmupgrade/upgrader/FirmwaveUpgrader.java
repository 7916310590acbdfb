/*
 * Base type for device-specific upgraders, with static entry points that map a numeric type to a
 * subclass and delegate to its upgrade. Each subclass shown refuses to start unless the stored
 * status is 1, and confirmAndResetUpgradeFailed returns a device from status 4 to 1 so that check
 * can pass again.
 */
package com.velravik.firmupgrade.upgrader;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.device.upgrade.OnProgressListener;

public abstract class FirmwaveUpgrader {
    /**
     * Implementations return true once they have started or queued an upgrade, and false when they
     * decline.
     */
    public abstract boolean upgrade(Context context,String userName,String device);

    /**
     * Only status 4 is changed, to 1 with the current time; every other status is left as it is.
     */
    public static void confirmAndResetUpgradeFailed(final Context context,final String deviceId){
        int devUpgradeStatus = FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
        if (devUpgradeStatus==4){
            FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, 1, System.currentTimeMillis());
        }
    }

    /**
     * Types 1–3 are handled and the progress callback reaches only type 3; any other type, 4
     * included, finds no upgrader and returns false.
     */
    public static boolean upgrade(Context context, String userName, String deviceId, int type, OnProgressListener progressCallback) {
        FirmwaveUpgrader upgrader = null;
        switch (type) {
            case 1:
                upgrader = new IotFirmwaveUpgrader();
                break;
            case 2:
                upgrader = new VideoPt2DevFirmwaveUpgrader();
                break;
            case 3:
                VideoPhone2DevFirmwaveUpgrader vp2dUpgrader = new VideoPhone2DevFirmwaveUpgrader();
                upgrader = vp2dUpgrader;
                vp2dUpgrader.setProgressCallback(progressCallback);
                break;
        }
        if (upgrader != null) {
            return upgrader.upgrade(context, userName, deviceId);
        } else {
            return false;
        }

    }

    /**
     * Same mapping without a progress callback, plus type 4 for doorbells; for example, type 5
     * leaves upgrader null and returns false.
     */
    public static boolean upgrade(Context context, String userName, String deviceId, int type) {
        FirmwaveUpgrader upgrader = null;
        switch (type) {
            case 1:
                upgrader = new IotFirmwaveUpgrader();
                break;
            case 2:
                upgrader = new VideoPt2DevFirmwaveUpgrader();
                break;
            case 3:
                upgrader = new VideoPhone2DevFirmwaveUpgrader();
                break;
            case 4:
                upgrader = new DoorbellPt2DevFirmwaveUpgrader();
                break;
        }
        if (upgrader != null) {
            return upgrader.upgrade(context, userName, deviceId);
        } else {
            return false;
        }

    }


}
