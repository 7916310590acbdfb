package com.lanlevio.adapter.lemon;

/**
 * Names of the per-device NPS preferences (the SN and bind time saved before an NPS check).
 */
public class NpsPrefs {

    public static class Keys {
        public static String fileName(String deviceId) {
            return "NPS_SP_DATA_" + Sha256Util.sha256Hex(deviceId);
        }

        public static String snKey(String deviceId) {
            return "NPS_SN_" + Sha256Util.sha256Hex(deviceId);
        }

        public static String bindTimeKey(String deviceId) {
            return "NPS_BIND_TIME_" + Sha256Util.sha256Hex(deviceId);
        }
    }
}
