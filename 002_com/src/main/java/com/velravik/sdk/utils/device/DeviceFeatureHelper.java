/*
 * Answers yes/no capability questions about a Device. Most checks first call isTransmission, which
 * looks for TRANSMISSION_ADV in the feature list. Transmission devices then answer from their own
 * feature flags. Other devices get a fixed answer per capability (true for SD, cloud, mic,
 * speaker, motion and voice detection and single connection; false for battery and PIR) or the
 * same feature lookup. The remaining checks forward to a Device getter or to the voice ability
 * list. The class holds no state, and every method except isTransmission first returns false for a
 * null device.
 */
package com.velravik.sdk.utils.device;

import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;

public class DeviceFeatureHelper {

    /**
     * 是否为透传能力设备（TRANSMISSION_ADV）
     */
    public static boolean isTransmission(Device device) {
        // A device without a feature list is never a transmission device, so every caller below
        // takes its non-transmission branch for it.
        if(device.getFeatures() !=null){
            return device.getFeatures().contains(Feature.TRANSMISSION_ADV);
        }
        return false;
    }

    /**
     * 是否允许属于半双工的对讲
     *
     * @param device
     * @return
     */
    public static boolean isHalfDuplex(Device device) {
        if (device == null) {
            return false;
        }
        // For a transmission device, half duplex is the default: true when one-way talk is listed,
        // and also true when two-way talk is missing. Example: {TRANSMISSION_ADV,
        // SUPPORT_TWO_WAY_TALK} skips the one-way test, fails the missing-two-way test and ends at
        // false. {TRANSMISSION_ADV} alone returns true.
        if (isTransmission(device)) {
            if (device.getFeatures() != null && device.getFeatures().contains(Feature.SUPPORT_ONE_WAY_TALK)) {
                return true;
            } else if (device.getFeatures() == null || !device.getFeatures().contains(Feature.SUPPORT_TWO_WAY_TALK)) {
                return true;
            }

        } else {
            // For other devices, half duplex only when one-way talk is listed. Two-way, no talk
            // flag or no feature list falls through to false.
            if (device.getFeatures() != null && device.getFeatures().contains(Feature.SUPPORT_ONE_WAY_TALK)) {
                return true;
            } else if (device.getFeatures() != null && device.getFeatures().contains(Feature.SUPPORT_TWO_WAY_TALK)) {
                //支持的是全双工,返回false
            }
        }

        // Reached by a transmission device that lists two-way talk without one-way talk, and by
        // any other device that does not list one-way talk.
        return false;
    }

    /**
     * 是否竖屏
     *
     * @param device
     * @return
     */
    public static boolean isPortrait(Device device) {
        if (device == null) {
            return false;
        }
        return device.isPortrait();
    }

    /**
     * 是否支持待机模式
     */
    public static boolean isSuspend(Device device) {
        if (device == null || device.getFeatures() == null) {
            return false;
        }
        // Both branches look up SUPPORT_SUSPEND, so only the feature list decides; a missing list
        // has already returned false above.
        if (isTransmission(device)) {
            return device.getFeatures().contains(Feature.SUPPORT_SUSPEND);
        } else {
            return device.getFeatures().contains(Feature.SUPPORT_SUSPEND);
        }
    }

    public static boolean isSingleConnection(Device device) {
        if (device == null) {
            return false;
        }
        // A non-transmission device is reported as single-connection without reading any feature.
        if (isTransmission(device)) {
            return device.getFeatures().contains(Feature.SINGLE_CONN);
        } else {
            return true;
        }


    }

    /**
     * 是否有SSDCard
     */
    public static boolean isSupportSD(Device device) {
        if (device == null) {
            return false;
        }

        // Only transmission devices are checked against SUPPORT_SD; every other device is reported
        // as having SD storage.
        if (isTransmission(device)) {
            return device.getFeatures().contains(Feature.SUPPORT_SD);
        } else {
            return true;
        }
    }

    /**
     * 是否支持云存储。
     *
     * @param device
     * @return
     */
    public static boolean isSupportCloud(Device device) {
        if (device == null) {
            return false;
        }
        // Same split as isSupportSD: the cloud flag matters only for transmission devices, and any
        // other device returns true.
        if (isTransmission(device)) {
            return device.getFeatures().contains(Feature.SUPPORT_CLOUD_STORAGE);
        } else {
            return true;
        }
    }

    /**
    * 是否支持MIC麦克风。
    *
    * @param device
    * @return
    */
    public static boolean isSupportMIC(Device device) {
        if (device == null) {
            return false;
        }
        // The microphone flag is read only for transmission devices; all others return true.
        if (isTransmission(device)) {
            return device.getFeatures().contains(Feature.SUPPORT_MIC);
        } else {
            return true;
        }
    }

    /**
    * 是否支持内置扬声器。
    *
    * @param device
    * @return
    */
    public static boolean isSupportSpeaker(Device device) {
        if (device == null) {
            return false;
        }
        // The speaker flag is read only for transmission devices; all others return true.
        if (isTransmission(device)) {
            return device.getFeatures().contains(Feature.SUPPORT_SPEAKER);
        } else {
            return true;
        }
    }

    /**
     * 是否支持电池
     *
     * @param device
     * @return
     */
    public static boolean isSupportBattery(Device device) {
        if (device == null) {
            return false;
        }

        // Unlike the SD, cloud, mic and speaker checks, a non-transmission device is reported as
        // having no battery.
        if (isTransmission(device)) {
            return device.getFeatures().contains(Feature.SUPPORT_BATTERY);
        } else {
            return false;
        }

    }

    /**
     * 是否支持pir
     *
     * @param device
     * @return
     */
    public static boolean isSupportPIR(Device device) {
        if (device == null) {
            return false;
        }

        // A non-transmission device reports no PIR regardless of its feature list, even when
        // SUPPORT_PIR is present.
        if (isTransmission(device)) {
            return device.getFeatures().contains(Feature.SUPPORT_PIR);
        } else {
            return false;
        }
    }

    /**
     * 是否支持远程升级。
     *
     * @param device
     * @return
     */
    public static boolean isSupportUpgrade(Device device) {
        if (device == null) {
            return false;
        }
        // Both branches test SUPPORT_UPGRADE; the non-transmission branch also checks for a null
        // feature list and returns false for it.
        if (isTransmission(device)) {
            return device.getFeatures().contains(Feature.SUPPORT_UPGRADE);
        } else {
            return device.getFeatures() != null && device.getFeatures().contains(Feature.SUPPORT_UPGRADE);
        }
    }

    /*用OTA的方式进行升级*/
    public static boolean isSupportUpgradeOTA(Device device) {
        if (device == null) {
            return false;
        }
        // Same pattern as isSupportUpgrade, keyed on UPGRADE_VIDEO_PT2DEV_CANSPLIT instead.
        if (isTransmission(device)) {
            return device.getFeatures().contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT);
        } else {
            return device.getFeatures() != null && device.getFeatures().contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT);
        }

    }

    /**
     * 是否支持移动侦测。
     */
    public static boolean isSupportDetectionMotion(Device device) {
        if (device == null) {
            return false;
        }
        // Any non-transmission device returns true for motion detection without a feature lookup.
        if (isTransmission(device)) {
            return device.getFeatures().contains(Feature.SUPPORT_DETECTION_MOTION);
        } else {
            return true;
        }
    }

    /**
     * 是否支持声音检测。
     */
    public static boolean isSupportDetectionVoice(Device device) {
        if (device == null) {
            return false;
        }
        // Same split as motion detection: only transmission devices are checked against
        // SUPPORT_DETECTION_VOICE.
        if (isTransmission(device)) {
            return device.getFeatures().contains(Feature.SUPPORT_DETECTION_VOICE);
        } else {
            return true;
        }
    }

    public static boolean isSupportLedSwitchControl(Device device) {
        if (device == null) {
            return false;
        }
        // A device with standby support (per isSuspend) always counts as able to switch its LED;
        // otherwise the device's own flag decides.
        if (isSuspend(device)) {
            return true;
        }

        if (device.isSupportLedSwitchControl()) {
            return true;
        }

        return false;
    }

    public static boolean isSupportNorleZoControl(Device device) {
        if (device == null) {
            return false;
        }

        return device.isSupportNorleZoControl();
    }

    public static boolean isSupportCheckSdcardRecordPeriod(Device device) {
        if (device == null) {
            return false;
        }

        return device.isSupportCheckSdcardRecordPeriod();
    }

    public static boolean isSupportMulitSdcardRecordPlan(Device device) {
        if (device == null) {
            return false;
        }

        return device.isSupportMulitSdcardRecordPlan();
    }

    public static boolean isSupportPspFunc(Device device) {
        if (device == null) {
            return false;
        }

        return device.isSupportPsp();
    }

    public static boolean isSupportElectronicEnlarge(Device device) {
        if (device == null) {
            return false;
        }

        return device.isSupportElecEnlarge();
    }


    /** device被抓拍后，设备是否支持声音报警 */
    public static boolean isSupportDevWaringToneControl(Device device) {

        if (device == null) {
            return false;
        }

        return device.isSupportDevWaringToneControl();
    }

    /** 是否支持设置布防时间段 */
    public static boolean isSupportSecurityPlanControl(Device device) {

        if (device == null) {
            return false;
        }

        return device.isSupportSecurityPlanControl();
    }


    public static boolean isSupportVoiceControl(Device devcie) {
        if (devcie == null) {
            return false;
        }

        // A null or empty voice ability list means no voice control. Any entry at all means yes;
        // the entries themselves are not inspected.
        if (devcie.getVoiceAbilityList() == null || devcie.getVoiceAbilityList().size() <= 0) {
            return false;
        }

        return true;
    }


    /**
     * 是否支持云台
     *
     * @param device
     * @return
     */
    public static boolean isSupportPtz(Device device) {
        if (device == null) {
            return false;
        }
        return device.isSupportPtz();
    }

    public static boolean isSupportInfraredHub(Device device) {
        if(device == null) {
            return false;
        }
        return device.isSupportIR();
    }

    /**
     * 是否支持补光灯
     *
     * @param device
     * @return
     */
    public static boolean isSupportFloodLight(Device device) {
        if (device == null) {
            return false;
        }
        // Reads SUPPORT_FLOOD_LIGHT straight from the feature list, with no transmission split.
        return device.getFeatures().contains(Feature.SUPPORT_FLOOD_LIGHT);
    }
}
