package com.velravik.firmupgrade.dao;

import android.content.Context;

import com.velravik.firmupgrade.constant.UpgradeStatus;
import com.velravik.firmupgrade.constant.UpgradeType;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** H18 firmware store: upgrade state per device, and one firmware row per device, account and firmware type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FirmUpgradeDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static FirmwaveInfo rom(String version, int fwType) {
        FirmwaveInfo info = new FirmwaveInfo();
        info.setRomVersion(version);
        info.setFwType(fwType);
        info.setRomUrl("https://fw.example/" + version + ".bin");
        info.setRomMd5("md5-" + version);
        return info;
    }

    private static DevFirmwaveInfo devInfo(String deviceId, int upgradeType, FirmwaveInfo current,
                                           FirmwaveInfo newest, boolean needUpgrade) {
        DevFirmwaveInfo info = new DevFirmwaveInfo();
        info.setDeviceId(deviceId);
        info.setUpgradeType(upgradeType);
        info.setCurrentFirmwaveInfo(current);
        info.setNewestFirmwaveInfo(newest);
        info.setNeedUpgrade(needUpgrade);
        return info;
    }

    @Test
    public void upgradeStateIsReplacedPerDeviceAndUnknownDevicesAreNormal() {
        FirmUpgradeDao.updateDevUpgradeStatus(context, "d1", UpgradeStatus.UPGRADING, 1000L);
        FirmUpgradeDao.updateDevUpgradeStatus(context, "d1", UpgradeStatus.UPGRADE_SUCCESS, 2000L);
        FirmUpgradeDao.updateDevUpgradeStatus(context, "d2", UpgradeStatus.UPGRADE_FAILED, 3000L);
        assertEquals(UpgradeStatus.UPGRADE_SUCCESS, FirmUpgradeDao.getDevUpgradeStatus(context, "d1"));
        assertEquals(2000L, FirmUpgradeDao.getDevUpgradeTime(context, "d1"));
        assertEquals(UpgradeStatus.NORMAL, FirmUpgradeDao.getDevUpgradeStatus(context, "d9"));
        assertEquals(Collections.singletonMap("d1", UpgradeStatus.UPGRADE_SUCCESS),
                FirmUpgradeDao.getDevsUpgradeStatus(context, Arrays.asList("d1", "d9")));
        assertTrue(FirmUpgradeDao.getDevsUpgradeStatus(context, null).isEmpty());
    }

    @Test
    public void aNewCheckReplacesTheRowOfItsFirmwareTypeOnlyAndStaysWithItsAccount() {
        FirmUpgradeDao.saveDevFirmwaveInfo(context, "a@x.com",
                devInfo("d1", UpgradeType.VIDEO_DEV_PT_TO_DEV, rom("1.0", 0), rom("1.1", 0), true), false);
        FirmUpgradeDao.saveDevFirmwaveInfo(context, "a@x.com",
                devInfo("d1", UpgradeType.VIDEO_DEV_PT_TO_DEV, rom("1.1", 0), rom("1.1", 0), false), false);
        FirmUpgradeDao.saveDevFirmwaveInfo(context, "a@x.com",
                devInfo("d1", UpgradeType.VIDEO_DEV_PT_TO_DEV, rom("w2", 1), rom("w3", 1), true), false);

        List<DevFirmwaveInfo> infos = FirmUpgradeDao.queryDevFirmwaveInfos(context, "a@x.com", "d1");
        assertEquals(2, infos.size());
        DevFirmwaveInfo main = infos.get(0).getCurrentFirmwaveInfo().getFwType() == 0 ? infos.get(0) : infos.get(1);
        assertEquals("1.1", main.getCurrentFirmwaveInfo().getRomVersion());
        assertFalse(main.isNeedUpgrade());
        assertNull(FirmUpgradeDao.queryDevFirmwaveInfos(context, "b@x.com", "d1"));
        assertTrue(FirmUpgradeDao.queryDevFirmwaveInfos(context, "a@x.com", "d2").isEmpty());
    }

    @Test
    public void phoneToDeviceUpgradeKeepsTheDownloadFile() {
        FirmUpgradeDao.saveDevFirmwaveInfo(context, "a@x.com",
                devInfo("d3", UpgradeType.VIDEO_DEV_PHONE_TO_DEV, rom("2.0", 0), rom("2.1", 0), true), true);
        DevFirmwaveInfo info = FirmUpgradeDao.queryDevFirmwaveInfos(context, "a@x.com", "d3").get(0);
        assertTrue(info.isNeedUpgrade());
        assertEquals(UpgradeType.VIDEO_DEV_PHONE_TO_DEV, info.getUpgradeType());
        assertEquals("https://fw.example/2.1.bin", info.getNewestFirmwaveInfo().getRomUrl());
        assertEquals("md5-2.1", info.getNewestFirmwaveInfo().getRomMd5());
    }
}
