/* Stand-in for the AnyThink (TopOn/Taku) mediation ad SDK (not served): loads no ad, reports no fill. */
package com.anythink.core.api;

public class ATSDKGlobalSetting {
    private static SHAKE_TYPE shakeType = SHAKE_TYPE.ALLOW_ALL;

    public enum SHAKE_TYPE { ALLOW_ALL, FORBID_ALL }

    public static void setShakeControl(SHAKE_TYPE type, int[] adFormats) {
        shakeType = type;
    }

    public static Boolean isShakeEnabled(int adFormat) {
        return shakeType == SHAKE_TYPE.ALLOW_ALL;
    }
}
