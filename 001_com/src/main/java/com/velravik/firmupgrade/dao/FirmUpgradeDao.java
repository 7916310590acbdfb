/*
 * Persists and reads per-account firmware data: an account's uid, a status row per device pointing
 * to current and newest firmware rows by id, optional file rows holding url, md5 and path, and a
 * separate per-device upgrade status with a timestamp. Saving resolves or creates the uid,
 * optionally stores file rows, reuses or inserts firmware rows, then updates or inserts the status
 * row. Queries walk the same links in reverse and return null when the account has no uid.
 */
package com.velravik.firmupgrade.dao;

import android.content.Context;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.constant.UpgradeType;
import com.velravik.firmupgrade.db.DevFwStatusEntity;
import com.velravik.firmupgrade.db.FirmwaveFileEntity;
import com.velravik.firmupgrade.db.FirmwaveInfoEntity;
import com.velravik.firmupgrade.db.UpgradeEntity;
import com.velravik.firmupgrade.db.UserEntity;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 固件信息和升级对象的数据库操作入口
 */

public class FirmUpgradeDao {

    public static final String TAG = "FirmUpgradeDao";

    /**
     * Returns null if the account has no uid or no status row matches the device and type; current
     * or newest info stays unset when its firmware row is missing.
     */
    public static DevFirmwaveInfo queryDevFirmwaveInfoByType(final Context context, final String account, final String devId, int upgradeType) {
        UserEntity userEntity = new UserEntity(account);
        int uid = userEntity.getUid(context);
        if (uid == -1) {
            return null;
        }

        DevFwStatusEntity devFwStatusEntity = new DevFwStatusEntity();
        DevFwStatusEntity devFw = devFwStatusEntity.queryStatusByDevIdAndType(context, uid, devId, upgradeType);
        if (devFw == null) {
            return null;
        }

        DevFirmwaveInfo devFirmwaveInfo = new DevFirmwaveInfo();
        devFirmwaveInfo.setDeviceId(devId);
        devFirmwaveInfo.setUpgradeType(devFw.gradeType);
        devFirmwaveInfo.setNeedUpgrade(devFw.hasNewVersion);

        // 获取升级方式，再获取固件信息
        FirmwaveInfoEntity fwi = new FirmwaveInfoEntity();
        FirmwaveInfoEntity queryfwi = fwi.queryFirmwave(context, devFw.currentFwId);
        if (queryfwi != null) {
            FirmwaveInfo fi = warpToFirmwaveInfo(context, devFw.gradeType, queryfwi);
            devFirmwaveInfo.setCurrentFirmwaveInfo(fi);
        }

        fwi = new FirmwaveInfoEntity();
        queryfwi = fwi.queryFirmwave(context, devFw.newestFwId);
        if (queryfwi != null) {
            FirmwaveInfo fi = warpToFirmwaveInfo(context, devFw.gradeType, queryfwi);
            devFirmwaveInfo.setNewestFirmwaveInfo(fi);
        }

        return devFirmwaveInfo;
    }

    /**
     * Builds one DevFirmwaveInfo per status row of the device, across all upgrade types; a null
     * row list gives null, while an empty one gives an empty list.
     */
    public static List<DevFirmwaveInfo> queryDevFirmwaveInfos(final Context context, final String account, final String devId) {
        UserEntity userEntity = new UserEntity(account);
        int uid = userEntity.getUid(context);
        if (uid == -1) {
            return null;
        }

        DevFwStatusEntity devFirwaveStatusEntity = new DevFwStatusEntity();
        List<DevFwStatusEntity> fwStatusEntities = devFirwaveStatusEntity.queryStatusByDevId(context, uid, devId);
        if (fwStatusEntities == null) {
            return null;
        }

        List<DevFirmwaveInfo> resultInfos = new ArrayList<>();
        for (DevFwStatusEntity dfe : fwStatusEntities) {
            DevFirmwaveInfo devFirmwaveInfo = new DevFirmwaveInfo();
            devFirmwaveInfo.setDeviceId(devId);
            devFirmwaveInfo.setUpgradeType(dfe.gradeType);
            devFirmwaveInfo.setNeedUpgrade(dfe.hasNewVersion);
            Log.d(TAG, "queryFirmwave current ");
            // 获取升级方式，再获取固件信息
            FirmwaveInfoEntity fwi = new FirmwaveInfoEntity();
            FirmwaveInfoEntity queryfwi = fwi.queryFirmwave(context, dfe.currentFwId);
            if (queryfwi != null) {
                FirmwaveInfo fi = warpToFirmwaveInfo(context, dfe.gradeType, queryfwi);
                devFirmwaveInfo.setCurrentFirmwaveInfo(fi);
            }
            Log.d(TAG, "queryFirmwave newest ");
            FirmwaveInfoEntity newFwi = new FirmwaveInfoEntity();
            queryfwi = newFwi.queryFirmwave(context, dfe.newestFwId);
            if (queryfwi != null) {
                FirmwaveInfo fi = warpToFirmwaveInfo(context, dfe.gradeType, queryfwi);
                devFirmwaveInfo.setNewestFirmwaveInfo(fi);
            }
            resultInfos.add(devFirmwaveInfo);
        }
        return resultInfos;
    }

    /**
     * 保存设备的当前和最新固件信息及升级状态
     */
    public static void saveDevFirmwaveInfo(final Context context, final String account, final DevFirmwaveInfo firmwaveInfo, boolean hasFileInfo) {
        final UserEntity userEntity = new UserEntity(account);
        int uid = userEntity.getUid(context);
        // Unlike the query methods, saving creates the account record on first use, so later
        // queries for this account find a uid.
        if (uid == -1) {
            userEntity.save(context);
            uid = userEntity.getUid(context);
        }
        Log.d("firmwave", "dao uid = " + uid);
        // 存数据
        String currentFileId = null;
        String newestFileId = null;
        // With hasFileInfo false both file ids stay null, so the firmware rows are stored without
        // a file link.
        if (hasFileInfo) {
            // currentFirmwaveInfo is dereferenced here and again below regardless of hasFileInfo,
            // so callers must always set it; only the newest info may be null.
            currentFileId = saveFileInfo(context, firmwaveInfo.currentFirmwaveInfo);
            if (firmwaveInfo.newestFirmwaveInfo != null) {
                newestFileId = saveFileInfo(context, firmwaveInfo.newestFirmwaveInfo);
            }
        }
        Log.d(TAG, "check and save info");
        int currentFwId = saveFirmwave(context, firmwaveInfo.currentFirmwaveInfo, currentFileId);
        Log.d(TAG, "currentFwId = " + currentFwId);
        // A null newest info makes saveFirmwave return -1, which is stored as newestFwId and later
        // finds no firmware row when queried.
        int newestFwId = saveFirmwave(context, firmwaveInfo.newestFirmwaveInfo, newestFileId);
        Log.d(TAG, "newestFwId = " + newestFwId);

        DevFwStatusEntity dfse = new DevFwStatusEntity();
        dfse.deviceId = firmwaveInfo.getDeviceId();
        dfse.currentFwId = currentFwId;
        dfse.newestFwId = newestFwId;
        dfse.uid = uid;
        dfse.hasNewVersion = firmwaveInfo.isNeedUpgrade();
        dfse.type = firmwaveInfo.currentFirmwaveInfo.getFwType();
        dfse.gradeType = firmwaveInfo.getUpgradeType();
        DevFwStatusEntity devFw = DevFwStatusEntity.queryStatusByDevIdAndType(context, uid, firmwaveInfo.getDeviceId(), firmwaveInfo.getCurrentFirmwaveInfo().getFwType());
        // An existing status row for this device and key is updated in place; otherwise a new row
        // is inserted.
        if (devFw != null) {
            dfse.update(context);
        } else {
            dfse.save(context);
        }
    }

    /**
     * Reuses the file row already stored for the same url and md5; otherwise saves one with a
     * random UUID id and reads its id back, so one url and md5 pair maps to a single id.
     */
    private static String saveFileInfo(final Context context,final FirmwaveInfo fi) {
        // 读取数据库中已有的数据
        String fileId = FirmwaveFileEntity.getFid(context, fi.getRomUrl(), fi.getRomMd5());
        // 数据没有的话，则存
        if (TextUtils.isEmpty(fileId)) {
            FirmwaveFileEntity firmwaveFileEntity = new FirmwaveFileEntity();
            firmwaveFileEntity.url = fi.getRomUrl();
            firmwaveFileEntity.md5 = fi.getRomMd5();
            firmwaveFileEntity.filePath = fi.getFilePath();
            firmwaveFileEntity.id = UUID.randomUUID().toString();
            firmwaveFileEntity.save(context);
            fileId = FirmwaveFileEntity.getFid(context, firmwaveFileEntity.url, firmwaveFileEntity.md5);
        }

        // 返回文件id
        return fileId;
    }

    /**
     * 存数据到数据库，并查询返回firmwaveId
     */
    private static int saveFirmwave(final Context context, final FirmwaveInfo fi, final String fileId) {
        // -1 is the no-firmware id that callers store as is.
        if (fi == null) {
            return -1;
        }
        FirmwaveInfoEntity firmwaveInfoEntity = new FirmwaveInfoEntity();
        firmwaveInfoEntity.fileId = fileId;
        firmwaveInfoEntity.changeLog = fi.romChangeLog;
        firmwaveInfoEntity.version = fi.romVersion;
        firmwaveInfoEntity.type = fi.fwType;
        // Reuses any id getFirmId finds for these field values and inserts only when none exists,
        // then reads the id back, so saving the same version twice does not add a second row.
        int firmId = firmwaveInfoEntity.getFirmId(context);
        if (firmId == -1) {
            firmwaveInfoEntity.save(context);
            firmId = firmwaveInfoEntity.getFirmId(context);
        }
        return firmId;
    }

    /**
     * Saves first and falls back to update when save returns -1; the time stored here is what
     * getDevUpgradeTime later returns for the checker's five-minute timeout.
     */
    public static void updateDevUpgradeStatus(final Context context, final String devId, final int status, long time) {
        UpgradeEntity upgradeEntity = new UpgradeEntity(devId, status, time);
        long result = upgradeEntity.save(context);
        if (result == -1) {
            upgradeEntity.update(context);
        }
    }

    /**
     * Reads the stored status code for one device, compared by callers against the UpgradeStatus
     * values.
     */
    public static int getDevUpgradeStatus(final Context context, final String deviceId) {
        UpgradeEntity upgradeEntity = new UpgradeEntity();
        return upgradeEntity.getUpgradeState(context, deviceId);
    }

    public static long getDevUpgradeTime(final Context context, final String deviceId) {
        return UpgradeEntity.getUpgradeTime(context, deviceId);
    }

    /**
     * Batch form of the status lookup, keyed by device id.
     */
    public static Map<String, Integer> getDevsUpgradeStatus(final Context context, final List<String> deviceIds) {
        return UpgradeEntity.getDevsUpgradestates(context, deviceIds);
    }

    /**
     * Only phone-to-device upgrades with a linked file get path, md5 and url filled in; for other
     * types the result carries just version, change log and firmware type.
     */
    private static FirmwaveInfo warpToFirmwaveInfo(final Context context, int upgradeType, final FirmwaveInfoEntity queryfwi) {
        FirmwaveInfo fi = new FirmwaveInfo();
        fi.setRomVersion(queryfwi.version);
        fi.setRomChangeLog(queryfwi.changeLog);
        fi.setFwType(queryfwi.type);
        // 文件信息
        if (upgradeType == UpgradeType.VIDEO_DEV_PHONE_TO_DEV && queryfwi.fileId != null) {
            FirmwaveFileEntity firmwaveFileEntity = new FirmwaveFileEntity();
            FirmwaveFileEntity queryEntity = firmwaveFileEntity.queryFirmwaveFileById(context, queryfwi.fileId);
            if (queryEntity != null) {
                fi.setFilePath(queryEntity.filePath);
                fi.setRomMd5(queryEntity.md5);
                fi.setRomUrl(queryEntity.url);
                Log.d(TAG, "warpToFirmwaveInfo fileId  = " + queryfwi.fileId + ";md5 = " + fi.getRomMd5() + "; url = " + fi.getRomUrl());
            }
        }
        return fi;
    }

    /**
     * Looks up a stored file row by its url and md5 pair.
     */
    public static FirmwaveFileEntity queryFirmwaveFile(final Context context, String url, String md5) {
        return FirmwaveFileEntity.queryFirmwaveFile(context, url, md5);
    }

    /**
     * Returns the store's result for updating the file row with this id.
     */
    public static long updateFirmFile(final Context context, String id, String url, String md5, String filePath) {
        return FirmwaveFileEntity.updateFirmFileInfo(context, id, url, md5, filePath);
    }
}
