/*
 * Keeps the flags that decide whether the download icon is enabled, shared through a lazily
 * created instance. Callers set the network type, page type, device id and cloud or device-storage
 * flags through the setters, then ask checkDownEnable for the verdict. Only setEmptyCloud also
 * posts the string event "setDownloadEnabled" on the default EventBus; the other setters change
 * fields silently. reset drops the shared instance so the next getInstance starts from default
 * flags.
 */
package com.lanlevio.adapter.lemon;

import app.VelravikApplication;
import com.zendanor.video.util.FileUtils;

import com.garviza.foundation.logger.Log;
import com.fenravio.libijkplayer.networkmonitor.NetType;

import org.greenrobot.eventbus.EventBus;

public class DownIconState {
    public static final String TAG = "DownIconStatus";
    public int pageType;
    public boolean offline = false;
    public boolean closeDev = false;
    public boolean openCloud = false;
    public boolean haveFreeCloud = false;
    public boolean supportDown = false;
    public boolean emptyCloud = false;
    public boolean emptyEmmc = false;
    public NetType netType;
    public String deviceId = "";
    /**
     * Shared instance handed out by getInstance; null until first requested and again after reset.
     */
    public static DownIconState instance = null;

    /**
     * Checks the network before the page: a null or NOME network type, or 4G without auto-play
     * allowed for this device id or agreed app-wide, gives false before any page flag is read.
     */
    public boolean checkDownEnable() {
        Log.e(TAG, "CheckDownEnable(),pagetype = " + this.pageType);
        int pageType;
        if (this.netType == null) {
            return false;
        } else {
            switch(netType){
                case NOME:
                    return false;
            }
            if (netType == NetType.NET_4G) {
                Log.d(TAG, "FileUtils.getAutoPlay(deviceId) = " + FileUtils.getAutoPlay(this.deviceId));
                Log.d(TAG, "VelravikApplication.get().getAutoPlayAgreed() = " + VelravikApplication.get().getAutoPlayAgreed());
                if (!FileUtils.getAutoPlay(this.deviceId) && !VelravikApplication.get().getAutoPlayAgreed()) {
                    return false;
                }
            }

            Log.e(TAG, "CheckDownEnable() NET PASS");
            pageType = this.pageType;
            // Page 0 passes only when emptyCloud is false and either openCloud or haveFreeCloud is
            // true; for example openCloud false, haveFreeCloud true and emptyCloud false gives
            // true.
            if (pageType == 0) {
                Log.e(TAG, "PAGE 0, isOpenCloud = " + this.openCloud + ",isHaveFreeCloud =" + this.haveFreeCloud + ",isEmptyCloud =" + this.emptyCloud);
                if (!this.openCloud) {
                    if (!this.haveFreeCloud) {
                        return false;
                    }

                    if (this.emptyCloud) {
                        return false;
                    }
                } else if (this.emptyCloud) {
                    return false;
                }

                return true;
            } else if (pageType == 1) {
                // Page 1 needs supportDown, and then fails if closeDev, offline or emptyEmmc is
                // set.
                if (!this.supportDown) {
                    return false;
                } else {
                    Log.e(TAG, "PAGE 1,isCloseDev =" + this.closeDev + ",isOffline = " + this.offline + ", isEmptyEmmc = " + this.emptyEmmc);
                    if (this.closeDev) {
                        return false;
                    } else if (this.offline) {
                        return false;
                    } else {
                        return !this.emptyEmmc;
                    }
                }
            } else {
                // Any pageType other than 0 or 1 disables download.
                Log.e(TAG, "CheckDownEnable,error param");
                return false;
            }
        }
    }

    public void setOpenCloud(boolean in) {
        this.openCloud = in;
    }

    public void setHaveFreeCloud(boolean in) {
        this.haveFreeCloud = in;
    }

    public void setEmptyCloud(boolean in) {
        Log.e(TAG, "setEmptyCloud emptyCloud = " + in);
        this.emptyCloud = in;
        // The value is stored before posting, so a subscriber that reads the flags during delivery
        // sees the new value.
        EventBus.getDefault().post("setDownloadEnabled");
    }

    public void setEmptyEmmc(boolean in) {
        this.emptyEmmc = in;
    }

    public void setOffline(boolean in) {
        this.offline = in;
    }

    public void setCloseDev(boolean in) {
        this.closeDev = in;
    }

    public void setNetType(NetType type) {
        this.netType = type;
    }

    public void setPageType(int type) {
        this.pageType = type;
    }

    public void setSupportDown(boolean in) {
        Log.e(TAG, "supportDown = " + in);
        this.supportDown = in;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public static void reset() {
        instance = null;
    }

    public boolean getHaveFreeCloud() {
        return this.haveFreeCloud;
    }

    /**
     * Creates the instance on the first call or after reset; callers then share its flags until
     * the next reset.
     */
    public static DownIconState getInstance() {
        if (instance == null) {
            instance = new DownIconState();
        }

        return instance;
    }
}
