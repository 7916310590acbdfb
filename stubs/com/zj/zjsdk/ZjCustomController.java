/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.zjsdk;

import java.util.List;

public class ZjCustomController {
    /** Privacy hooks the app may override; the defaults allow everything and supply nothing. */
    public abstract static class Controller {
        public boolean canUsePhoneState() {
            return true;
        }

        public String getImei() {
            return null;
        }

        public boolean canUseStoragePermission() {
            return true;
        }

        public boolean canReadLocation() {
            return true;
        }

        public boolean canUseNetworkState() {
            return true;
        }

        public boolean canReadNearbyWifiList() {
            return true;
        }

        public boolean canUseSensor() {
            return true;
        }

        public boolean canReadInstalledPackages() {
            return true;
        }

        public List<String> getInstalledPackages() {
            return null;
        }

        public boolean canUseMacAddress() {
            return true;
        }

        public String getMacAddress() {
            return null;
        }

        public boolean canUseAndroidId() {
            return true;
        }

        public String getAndroidId() {
            return null;
        }

        public boolean canUseOaid() {
            return true;
        }

        public String getOaid() {
            return null;
        }

        public boolean canUseGaid() {
            return true;
        }
    }

    private static final ZjCustomController INSTANCE = new ZjCustomController();
    private Controller customController;

    public static ZjCustomController getInstance() {
        return INSTANCE;
    }

    public Controller getCustomController() {
        return customController;
    }

    public void setCustomController(Controller controller) {
        customController = controller;
    }
}
