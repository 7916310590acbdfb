/*
 * Static boolean checks that report whether a Device has a capability, mostly by testing one
 * Feature flag through Device.isSupportFeature. isTransmission, which tests TRANSMISSION_ADV,
 * splits devices into two groups. For devices with that flag, a capability is read from its own
 * flag. For the rest, several checks (MIC, speaker, motion and voice detection, SD, cloud, single
 * connection) answer true without reading a flag, while the PIR and battery checks answer false. A
 * null Device yields false in every method that takes one except isTransmission. No state is kept
 * between calls, and the String overload of the WDR check is the only method that reads
 * DeviceCache.
 */
package com.velravik.sdk.utils.device;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * Holds only static members, so it is used without an instance; the class is marked deprecated.
 */
@Deprecated
public class DeviceFeatureHelper {
    /**
     * Log tag used by the null-device branches of the local record plan, download and WDR checks.
     */
    public static final String TAG = "DeviceFeature";

    /**
     * 是否支持一体化 TDCP 设备
     *
     * @param dev 设备对象，可从 DeviceCache 直接拿出来用
     * @return true：是；false：不是
     */
    public static boolean isTransmission(Device dev) {
        // Has no null check of its own and dereferences dev directly, so the methods below call it
        // only after ruling out null, either with an early return or through a short-circuiting &&
        // as in isSupportBattery.
        return dev.isSupportFeature(Feature.TRANSMISSION_ADV);
    }

    /**
     * 是否有单独连接，所有种类的设备对象都适用，非一体化设备默认都是有独立连接
     */
    public static boolean isSingleConnection(Device dev) {
        if (dev == null) {
            return false;
        }
        // For a device without TRANSMISSION_ADV the answer is true even if SINGLE_CONN is unset;
        // for a device with it, the result is exactly the SINGLE_CONN flag.
        return isTransmission(dev) ? dev.isSupportFeature(Feature.SINGLE_CONN) : true;
    }

    public static boolean isSupportedLocalRecordPlan(Device dev){
        if (dev == null) {
            // A null device is logged at error level and reported as unsupported; only this check
            // and the download and WDR checks log in this way.
            Log.e(TAG, "isSupportedLocalRecordPlan, dev/feature is null");
            return false;
        }
        return dev.isSupportFeature(Feature.SUPPORT_LOCAL_RECORD_PLAN);
    }


    public static boolean isSupportedDownload(Device dev){
        if (dev == null) {
            Log.e(TAG, "isSupportedLocalRecordPlan, dev/feature is null");
            return false;
        }
        return dev.isSupportFeature(Feature.SUPPORT_MULTIPLE_DOWNLOADS);
    }

    public static boolean isWdrSensorModeSupported(Device dev) {
        if (dev == null) {
            Log.e(TAG, "isWdrSensorModeSupported, dev/feature is null");
            return false;
        }
        return dev.isSupportFeature(Feature.HAVE_SUPPORT_WDR_MODE);
    }
    public static boolean isWdrSensorModeSupported(String devId) {
        // The id is looked up in the shared DeviceCache and the result goes to the null-checking
        // overload, so a lookup that yields null ends in the logged false branch.
        Device dev = DeviceCache.getInstance().getDevice(devId);
        return isWdrSensorModeSupported(dev);
    }

    public static boolean isSupportMIC(Device dev) {
        if (dev == null) {
            return false;
        }
        // The same split as isSingleConnection: the MIC flag is read only for transmission
        // devices, and any other non-null device answers true.
        return isTransmission(dev) ? dev.isSupportFeature(Feature.SUPPORT_MIC) : true;
    }

    public static boolean isSupportUpgrade(Device dev) {
        if (dev == null) {
            return false;
        }
        // Both branches test SUPPORT_UPGRADE, so the answer is that flag whatever isTransmission
        // returns.
        return isTransmission(dev) ?
                dev.isSupportFeature(Feature.SUPPORT_UPGRADE) :
                dev.isSupportFeature(Feature.SUPPORT_UPGRADE);
    }

    /**
     * 区分升级的质量是否可拆分
     */
    public static boolean isSupportUpgradeOTA(Device dev) {
        if (dev == null) {
            return false;
        }
        // As with isSupportUpgrade, both branches read UPGRADE_VIDEO_PT2DEV_CANSPLIT, so the
        // transmission test does not change the result.
        return isTransmission(dev) ?
                dev.isSupportFeature(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT) :
                dev.isSupportFeature(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT);

    }

    /**
     * 是否支持喇叭
     *
     * @param dev dev
     * @return true 支持
     */
    public static boolean isSupportSpeaker(Device dev) {
        if (dev == null) {
            return false;
        }
        // Speaker, motion detection and voice detection follow the default-true pattern for
        // devices without TRANSMISSION_ADV.
        return isTransmission(dev) ? dev.isSupportFeature(Feature.SUPPORT_SPEAKER) : true;
    }

    /**
     * 是否支持 detection Motion 功能
     *
     * @param dev Device
     * @return true 支持，false 不支持
     */
    public static boolean isSupportDetectionMotion(Device dev) {
        if (dev == null) {
            return false;
        }
        return isTransmission(dev) ? dev.isSupportFeature(Feature.SUPPORT_DETECTION_MOTION) : true;
    }

    public static boolean isSupportDetectionVoice(Device dev) {
        if (dev == null) {
            return false;
        }
        return isTransmission(dev) ? dev.isSupportFeature(Feature.SUPPORT_DETECTION_VOICE) : true;
    }

    public static boolean isSupportPtz(Device dev) {
        // True when any one of the four PTZ direction flags is set; the null test short-circuits
        // before any flag is read.
        return dev != null && (
                dev.isSupportFeature(Feature.SUPPORT_PTZ_DD) ||
                        dev.isSupportFeature(Feature.SUPPORT_PTZ_L_R) ||
                        dev.isSupportFeature(Feature.SUPPORT_PTZ_L_R_U_D) ||
                        dev.isSupportFeature(Feature.SUPPORT_PTZ_U_D));
    }

    /**
     * 是否支持上报语音唤醒命令功能
     *
     * @param dev Device
     * @return true 支持，false 不支持
     */
    public static boolean isSupportVoiceControl(Device dev) {
        // This capability comes from the voice ability list rather than a Feature flag. A null
        // list or an empty one (size 0) gives false, and one or more entries gives true.
        if (dev == null || dev.getVoiceAbilityList() == null) {
            return false;
        }
        return dev.getVoiceAbilityList().size() > 0;
    }

    public static boolean isSupportElectronicEnlarge(Device dev) {
        if (dev != null) {
            return dev.isSupportFeature(Feature.ENLARGE);
        }
        return false;
    }

    public static boolean isSupportPtzCalib(Device dev) {
        if (dev != null) {
            return dev.isSupportFeature(Feature.SUPPORT_PTZ_CALIB);
        }
        return false;
    }

    public static boolean isSupportCheckSdcardRecordPeriod(Device dev) {
        if (dev != null) {
            return dev.isSupportFeature(Feature.SUPPORT_CHECK_SDCARD_RECORD_PERIOD);
        }
        return false;
    }

    public static boolean isSupportFloodLight(Device dev) {
        if (dev != null) {
            return dev.isSupportFeature(Feature.SUPPORT_FLOOD_LIGHT);
        }
        return false;
    }

    public static boolean isSupportSD(Device dev) {
        if (dev == null) {
            return false;
        }
        // A transmission device qualifies through either storage flag: for example, EMMC set and
        // SD unset still gives true. Other devices answer true without any check.
        return isTransmission(dev) ? dev.isSupportFeature(Feature.SUPPORT_SD) || dev.isSupportFeature(Feature.SUPPORT_EMMC) : true;
    }

    public static boolean isSupportNorleZoControl(Device dev) {
        if (dev != null) {
            return dev.isSupportFeature(Feature.SUPPORT_MOTION_TRACK_CONTROL);
        }
        return false;
    }

    public static boolean isSupportDevWaringToneControl(Device dev) {
        if (dev != null) {
            return dev.isSupportFeature(Feature.SUPPORT_DEV_WARNING_TONE_CONTROL);
        }
        return false;
    }

    public static boolean isSupportHilinkPush(Device dev) {
        if (dev != null) {
            return dev.isSupportFeature(Feature.SUPPORT_HILINK_PUSH);
        }
        return false;
    }

    public static boolean isSupportPspFunc(Device dev) {
        if (dev != null) {
            return dev.isSupportFeature(Feature.PSP);
        }
        return false;
    }

    public static boolean isSupportSecurityPlanControl(Device dev) {
        if (dev != null) {
            return dev.isSupportFeature(Feature.SUPPORT_SECURITY_PLAN_CONTROL);
        }
        return false;
    }

    /**
     * 是否支持休眠
     */
    public static boolean isSuspend(Device dev) {
        if (dev == null) {
            return false;
        }
        // Both branches read SUPPORT_SUSPEND, so the result is that flag for any non-null device.
        return isTransmission(dev) ?
                dev.isSupportFeature(Feature.SUPPORT_SUSPEND) :
                dev.isSupportFeature(Feature.SUPPORT_SUSPEND);
    }

    /**
     * 是否支持指示灯开关，支持休眠的设备也算支持
     */
    public static boolean isSupportLedSwitchControl(Device dev) {
        if (dev == null) {
            return false;
        }
        // A device that passes isSuspend counts as having LED switch control even when
        // SUPPORT_LED_SWITCH_CONTROL is unset.
        return isSuspend(dev) || dev.isSupportFeature(Feature.SUPPORT_LED_SWITCH_CONTROL);
    }

    /**
     * 是否支持多SD卡存储计划
     */
    public static boolean isSupportMulitSdcardRecordPlan(Device dev) {
        if (dev == null) {
            return false;
        }
        return dev.isSupportFeature(Feature.SUPPORT_MULIT_SDCARD_RECORD_PLAN);
    }

    public static boolean isSupportInfraredHub(Device dev) {
        if (dev == null) {
            return false;
        }
        // Answers through Device.isSupportIR instead of a Feature flag.
        return dev.isSupportIR();
    }

    /**
     * 是否是半双工通话模式, 即是否需要单向对讲
     */
    public static boolean isHalfDuplex(Device dev) {
        if (dev == null) {
            return false;
        }
        // A transmission device is full duplex only when it has TWO_WAY_TALK and lacks
        // ONE_WAY_TALK. For example, two-way set with one-way unset gives false, while neither
        // flag set gives true.
        if (isTransmission(dev)) {
            // 支持single talk就不需要熬通话
            if (dev.isSupportFeature(Feature.SUPPORT_ONE_WAY_TALK)) {
                return true;
            }
            //没有双向对讲标识的也是半双工的
            if (!dev.isSupportFeature(Feature.SUPPORT_TWO_WAY_TALK)) {
                return true;
            }
            return false;
        } else {
            // A device without TRANSMISSION_ADV is half duplex only when ONE_WAY_TALK is set;
            // otherwise the result is false whatever the two-way flag holds.
            if (dev.isSupportFeature(Feature.SUPPORT_ONE_WAY_TALK)) {
                return true;
            }
            // 非一体化设备只看单向对讲标识
            dev.isSupportFeature(Feature.SUPPORT_TWO_WAY_TALK);
            return false;
        }
    }

    /**
     * 设备是否支持电池检测
     *
     * @param dev dev
     * @return 是,否
     */
    public static boolean isSupportBattery(Device dev) {
        // All three conditions are required: non-null, TRANSMISSION_ADV and SUPPORT_BATTERY. A
        // non-transmission device gets false here, unlike the default true used by the MIC or
        // speaker checks.
        return dev != null && isTransmission(dev) && dev.isSupportFeature(Feature.SUPPORT_BATTERY);
    }

    /**
     * 是否有 PIR
     */
    public static boolean isSupportPIR(Device dev) {
        if (dev == null) {
            return false;
        }
        // The opposite default to the MIC check: a device without TRANSMISSION_ADV is reported as
        // having no PIR, without reading SUPPORT_PIR.
        return isTransmission(dev) ? dev.isSupportFeature(Feature.SUPPORT_PIR) : false;
    }

    public static boolean isSupportCloud(Device dev) {
        if (dev == null) {
            return false;
        }
        // A non-transmission device is reported as supporting cloud storage without reading
        // SUPPORT_CLOUD_STORAGE.
        return isTransmission(dev) ?
                dev.isSupportFeature(Feature.SUPPORT_CLOUD_STORAGE) :
                true;
    }


    /**
     * 设备是否是 竖屏设备
     */
    public static boolean isPortrait(Device dev) {
        // Defers to Device.isPortrait rather than a Feature flag; a null device counts as not
        // portrait.
        return dev != null && dev.isPortrait();
    }

}
