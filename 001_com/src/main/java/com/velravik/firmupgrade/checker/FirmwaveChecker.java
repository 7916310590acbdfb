/*
 * Picks a device-family checker from an integer type and returns that checker's Observable of
 * firmware records. Subclasses implement the instance checkFirmwave for their family, and PERCENT
 * is a progress value they all share.
 */
package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.notify.NewVersionNotificatier;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public abstract class FirmwaveChecker {
    /**
     * Static, so one value is shared by every device and every checker in the process.
     */
    public static int PERCENT = 0;
    public static Observable<List<DevFirmwaveInfo>> checkFirmwave(Context context, String account, List<String> deviceIds, int firmType) {
        Log.i("FirmwaveChecker", "checkFirmwave checkFirmwave type : " + firmType);
        FirmwaveChecker checker = null;
        // Types 1 to 4 map to the IoT, video PT2, video phone and doorbell checkers. Any other
        // type leaves checker null.
        switch (firmType) {
            case 1:
                checker = new IotFirmwaveChecker();
                break;
            case 2:
                checker = new VideoPt2DevFirmwaveChecker();
                break;
            case 3:
                checker = new VideoPhone2DevFirmwaveChecker();
                break;
            case 4:
                checker = new DoorbellPt2DevFirmwaveChecker();
                break;
            default:
                break;
        }
        if (checker != null) {
            return checker.checkFirmwave(context, account, deviceIds);
        }
        // An unknown type fails through the Observable rather than throwing, so the caller's error
        // consumer receives a NullPointerException.
        return Observable.error(new NullPointerException());
    }

    public abstract Observable<List<DevFirmwaveInfo>> checkFirmwave(Context context, String account, List<String> deviceIds);

    public void sendNewVersionBroadCast(String account) {
        NewVersionNotificatier.broadcastNewVersion(account);
    }
}
