/*
 * Serializable holder for one device's firmware check and upgrade state. It covers status, current
 * and latest versions, build time, change log, download URL and MD5 for the device firmware, the
 * same version data for its WiFi module, and download progress, upgrade progress and an error
 * code.
 */
package com.velravik.sdk.romupgrade;

import java.io.Serializable;

public class RomCheckEntity implements Serializable {
    /**
     * Fixed at 0. Changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 0;

    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * 设备固件的检测状态 {@link RomStatus}
     */
    public RomStatus deviceRomStatus;

    /**
     * 设备固件的最新版本信息
     */
    public String deviceRomNewVer;

    /**
     * 设备固件的当前版本信息
     */
    public String deviceRomCurVer;

    /**
     * 设备固件升级包制作时间
     */
    public long deviceRomTime;

    /**
     * 设备固件升级的日志描述
     */
    public String deviceRomChangeLog;

    /**
     * 设备固件升级包的下载url
     */
    public String downUrl;

    /**
     * 固件MD5
     */
    public String romMd5;
    /**
     * 是否强制更新
     */
    public boolean forceUpdate;

    /**
     * wifi模块的ID号
     */
    public String wifiId;

    /**
     * 检查WiFi模块固件是否为最新的
     */
    public RomStatus wifiRomStatus;

    /**
     * wifi模块的最新固件版本
     */
    public String wifiRomNewVer;

    /**
     * wifi模块的当前固件版本
     */
    public String wifiRomCurVer;

    /**
     * 新固件的制作时间
     */
    public long wifiRomTime;

    /**
     * 新固件的发布日志
     */
    public String wifiRomChangeLog;

    /**
     * FW下载进度
     */
    public int fwDwonloadPercent;

    /**
     * FW升级进度
     */
    public int fwUpdatePercent;

    /**
     * 升级错误码
     */
    public int fwErrorCode;


    @Override
    public String toString() {
        // Prints the fields in declaration order but leaves out forceUpdate and fwErrorCode, so
        // those two never appear when this entity is logged.
        return new StringBuilder()
                .append("RomCheckEntity{")
                .append("deviceId='").append(deviceId).append('\'')
                .append(", deviceRomStatus=").append(deviceRomStatus)
                .append(", deviceRomNewVer='").append(deviceRomNewVer).append('\'')
                .append(", deviceRomCurVer='").append(deviceRomCurVer).append('\'')
                .append(", deviceRomTime=").append(deviceRomTime)
                .append(", deviceRomChangeLog='").append(deviceRomChangeLog).append('\'')
                .append(", downUrl=").append(downUrl)
                .append("',romMd5=").append(romMd5)
                .append("', wifiId='").append(wifiId).append('\'')
                .append(", wifiRomStatus=").append(wifiRomStatus)
                .append(", wifiRomNewVer='").append(wifiRomNewVer).append('\'')
                .append(", wifiRomCurVer='").append(wifiRomCurVer).append('\'')
                .append(", wifiRomTime=").append(wifiRomTime)
                .append(", wifiRomChangeLog='").append(wifiRomChangeLog).append('\'')
                .append(", fwDwonloadPercent='").append(fwDwonloadPercent).append('\'')
                .append(", fwUpdatePercent='").append(fwUpdatePercent).append('\'')
                .append('}')
                .toString();
    }
}
