/*
 * Keeps, in a lazily created singleton, the flags that decide whether the video page's download
 * icon is enabled for the current device. Setters record cloud, storage-card, sleep, offline and
 * network state, and CheckDownEnable combines them with the page type to give the answer. Only
 * setEmptyCloud pushes a fresh answer to the fragment's function controller view, posting it
 * through that view. release drops the fragment and the instance, so the next getINSTANCE starts
 * with all flags false.
 */
package com.garviza.video.plugin.c314.download.status;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.IpcVideoFragment2;
import com.zendanor.video.util.FileUtils;
import com.fenravio.libijkplayer.networkmonitor.NetType;

public class DownIconStatus {
    private static final String TAG = "DownIconStatus";

    private boolean isOpenCloud;
    private boolean isSupportDown;//支持存储卡
    private boolean isCloseDev; //设备休眠开关
    private boolean isHaveFreeCloud;
    private boolean isEmptyEmmc; //存储卡没有录像
    private boolean isEmptyCloud; //云存储没有录像
    private boolean isOffline;
    /**
     * Used only to read this device's auto-play setting when the network is 4G.
     */
    private String deviceId = "";

    public void setFragment2(IpcVideoFragment2 fragment2) {
        this.fragment2 = fragment2;
    }

    /**
     * Held so that setEmptyCloud can refresh the icon; release clears it.
     */
    private IpcVideoFragment2 fragment2;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public static DownIconStatus getINSTANCE() {
        if (INSTANCE == null)
            INSTANCE = new DownIconStatus();
        return INSTANCE;
    }

    private static DownIconStatus INSTANCE;

    public void setOpenCloud(boolean opencloud) {
        this.isOpenCloud = opencloud;
    }

    public void setSupportDown(boolean supportDown) {
        Log.e(TAG, "supportDown = " + supportDown);
        this.isSupportDown = supportDown;
    }


    public void setOffline(boolean offline) {
        this.isOffline = offline;
    }

    private NetType netType;

    public void setNetType(NetType netType) {
        this.netType = netType;
    }

    /**
     * 0 selects the cloud checks and 1 the storage-card checks in CheckDownEnable; any other value
     * disables the icon.
     */
    private int pageType;

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setEmptyEmmc(boolean emptyEmmc) {
        this.isEmptyEmmc = emptyEmmc;
    }

    public void setEmptyCloud(boolean emptyCloud) {
        Log.e(TAG, "setEmptyCloud emptyCloud = " + emptyCloud);
        this.isEmptyCloud = emptyCloud;
        if (fragment2 != null && fragment2.mBindings != null) {
            fragment2.mBindings.functionControllerView.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the posted task because release may clear the fragment
                    // before the task runs.
                    if (fragment2 != null && fragment2.mBindings != null)
                        fragment2.mBindings.functionControllerView.setDownloadEnabled(CheckDownEnable());
                }
            });
        }
    }

    public void setCloseDev(boolean closeDev) {
        this.isCloseDev = closeDev;
    }

    public void setHaveFreeCloud(boolean haveFreeCloud) {
        this.isHaveFreeCloud = haveFreeCloud;
    }

    public boolean isHaveFreeCloud() {
        return isHaveFreeCloud;
    }

    public boolean CheckDownEnable() {
        Log.e(TAG, "CheckDownEnable(),pagetype = " + pageType);
        // An unknown network disables download. On 4G download stays allowed only if auto-play is
        // on for this device or agreed app-wide, NOME disables it, and other types pass. For
        // example, 4G with neither auto-play setting returns false on any page.
        if (null == netType) return false;
        switch (netType) {
            case NET_4G:
                Log.d(TAG, "FileUtils.getAutoPlay(deviceId) = " + FileUtils.getAutoPlay(deviceId));
                Log.d(TAG, "VelravikApplication.get().getAutoPlayAgreed() = " + VelravikApplication.get().getAutoPlayAgreed());
                //如果没有开启自动播放
                if (!FileUtils.getAutoPlay(deviceId) && !VelravikApplication.get().getAutoPlayAgreed()) {
                    return false;
                }
                break;
            case NOME:
                return false;
        }
        Log.e(TAG, "CheckDownEnable() NET PASS");
        if (pageType == 0) {

            Log.e(TAG, "PAGE 0, isOpenCloud = " + isOpenCloud + ",isHaveFreeCloud =" + isHaveFreeCloud + ",isEmptyCloud =" + isEmptyCloud);
            // The cloud page needs isOpenCloud or isHaveFreeCloud, and isEmptyCloud false.
            if (!isOpenCloud && !isHaveFreeCloud) {
                return false;
            }
            return !isEmptyCloud;
        } else if (pageType == 1) {
            // The storage-card page needs card support, the device awake and online, and video on
            // the card.
            if (!isSupportDown) {
                return false;
            }
            Log.e(TAG, "PAGE 1,isCloseDev =" + isCloseDev + ",isOffline = " + isOffline + ", isEmptyEmmc = " + isEmptyEmmc);
            if (isCloseDev) {
                return false;
            }
            if (isOffline) {
                return false;
            }
            return !isEmptyEmmc;
        } else {
            Log.e(TAG, "CheckDownEnable,error param");
            return false;
        }
    }

    /**
     * getINSTANCE creates an instance here if none exists, only to clear its fragment before the
     * static field is set to null.
     */
    public static void release() {
        getINSTANCE().setFragment2(null);
        INSTANCE = null;
    }


}
