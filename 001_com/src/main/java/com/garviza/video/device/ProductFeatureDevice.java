/*
 * Answers capability questions about one camera device, mostly by checking the device's feature
 * set or one of its own flags. Every device-based check goes through getDevice(), which reads
 * DeviceCache on demand and falls back to a placeholder rebuilt from the product code and feature
 * string that initDevice() saved in SpUtil. Many checks split on isTransmission(): such devices
 * must report each capability through a feature flag, while others are assumed to have it.
 * Ownership, auto play, voice control and push depend partly or wholly on the app flavor and role
 * rather than on the device.
 */
package com.garviza.video.device;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.R;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.lanlevio.adapter.lemon.DeviceProductFeature;

/**
 * Capability answers for the app's current device. Most checks go through getDevice(), which loads
 * lazily and follows the id held by VelravikApplication, so answers can change when that id changes.
 */
public abstract class ProductFeatureDevice extends DeviceProductFeature {
    /**
     * Id of the device to load; set by initDevice() or taken from the application, and replaced
     * whenever getDevice() sees the application switch to another id.
     */
    protected String mDeviceId;
    /**
     * Held device; null until initDevice() or getDevice() fills it and again after
     * releaseDevice(). Once getDevice() has run it holds either a cached device or a placeholder.
     */
    protected Device mDevice;
    /**
     * Product id kept only for getPid() and setPid(); no check in this class reads it.
     */
    protected String pid;
    public static final String TAG = "ProductFeatureDevice";

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public boolean isSupportPanorama() {
        // Reads the flag straight from the feature set with no transmission split, so every device
        // kind is judged by SUPPORT_PANORAMA alone.
        boolean supportPanorama = getDevice().getFeatures().contains(Feature.SUPPORT_PANORAMA);
        Log.i(TAG, "supportPanorama =" + supportPanorama);
        return supportPanorama;
    }

    /**
     * Stores a device supplied from outside together with its id. The product code and raw feature
     * string are written under keys made of a fixed prefix plus the SHA-256 of the device id, so a
     * later placeholder can be rebuilt even when DeviceCache has no entry. A null device still
     * overwrites both fields but writes nothing.
     */
    @Override
    public Device initDevice(Device device, String deviceId) {
        mDeviceId = deviceId;
        mDevice = device;
        Log.e(TAG, "initDevice, deviceId: " + deviceId);
        // 缓存产品码和功能集，供 resetDeviceFormSp 恢复
        if (mDevice != null) {
            // These key prefixes must match the ones read in resetDeviceFormSp() character for
            // character, including the spelling of the feature prefix, or the stored values are
            // never found.
            SpUtil.put("DEVICE_PRODUCT_CODE_" + SHA256Util.getSHA256(mDevice.getDeviceId()), mDevice.getProductCode());
            SpUtil.put("DEVICE_FETURE_" + SHA256Util.getSHA256(mDevice.getDeviceId()), mDevice.getFeatureStr());
            Log.e(TAG, "initDevice, put: " + mDevice.getProductCode() + "  " + mDevice.getFeatureStr());
        }
        return mDevice;
    }

    /**
     * On first use it takes the id from the application if none was given, reads DeviceCache, and
     * lets resetDeviceFormSp() substitute a placeholder when the cache returns nothing. Every path
     * therefore leaves mDevice non-null, which the trace log below relies on when it calls
     * mDevice.getDeviceId().
     */
    @Override
    public Device getDevice() {
        if (mDevice == null) {
            if (mDeviceId == null) {
                mDeviceId = VelravikApplication.get().getDeviceId_2();
            }
            mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
            resetDeviceFormSp();
        }

        Log.dTrace(TAG, "VelravikApplication.get().getDeviceId(): " + VelravikApplication.get().getDeviceId_2()
                + "   mDevice.getDeviceId(): " + mDevice.getDeviceId());

        // Keeps the held device in step with the application's selection. Example: mDevice has id
        // A and the application now reports B, so mDeviceId becomes B and B is read from the cache
        // or rebuilt from SpUtil. A null application id keeps whatever is held.
        if (VelravikApplication.get().getDeviceId_2() != null
                && !VelravikApplication.get().getDeviceId_2().equals(mDevice.getDeviceId())) {
            mDeviceId = VelravikApplication.get().getDeviceId_2();
            mDevice = null;
            mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
            resetDeviceFormSp();
        }
        return mDevice;
    }

    /**
     * Clearing both fields makes the next getDevice() take the id from the application again
     * instead of reusing an old mDeviceId.
     */
    @Override
    public void releaseDevice() {
        mDevice = null;
        mDeviceId = null;
    }

    /**
     * True only when the device's plug status is VELRAVIK_SHARE. It is independent of
     * isShareDevice(), which looks at the application state instead.
     */
    @Override
    public boolean isVelravikShareDevice() {
        if (getDevice() == null) return false;
        Log.i(TAG, "deviceStatus:" + getDevice().getPlugDevStatus());
        if (getDevice().getPlugDevStatus() == PlugDevStatus.VELRAVIK_SHARE) {
            return true;
        }
        Log.e(TAG, "false");
        return false;
    }

    @Override
    public boolean isOwnerDevice() {
        return !isShareDevice();
    }

    /**
     * Decided by the application, not by the device: in the flavor where isFlavorHuaWei() is true,
     * a role of exactly "family" marks a shared device; otherwise any device the application does
     * not report as mine counts as shared. isOwnerDevice() is its exact negation.
     */
    @Override
    public boolean isShareDevice() {
        boolean isOther = false;
        if (VelravikApplication.isFlavorHuaWei()) {
            isOther = TextUtils.equals(VelravikApplication.get().getRole(), "family");
        } else {
            isOther = !VelravikApplication.get().isMine();
            Log.e(TAG, "isShareDevice fenravio  : " + isOther);
        }

        return isOther;
    }

    /**
     * Both branches read SUPPORT_SUSPEND, so transmission and other devices are judged the same
     * way.
     */
    @Override
    public boolean isSuspend() {
        if (getDevice() != null) {
            if (isTransmission()) {
                return getDevice().getFeatures().contains(Feature.SUPPORT_SUSPEND);
            } else {
                return getDevice().getFeatures().contains(Feature.SUPPORT_SUSPEND);
            }
        }
        return false;
    }

    @Override
    public boolean isPortrait() {
        if (getDevice() != null) {
            return getDevice().isPortrait();
        }
        return false;
    }

    /**
     * Transmission devices report this through the SINGLE_CONN flag, while every other device is
     * treated as single-connection.
     */
    @Override
    public boolean isSingleConnection() {
        if (getDevice() != null) {
            if (isTransmission()) {
                return getDevice().getFeatures().contains(Feature.SINGLE_CONN);
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Same pattern as the cloud, MIC, speaker and detection checks below: a transmission device
     * must carry the matching feature flag, and a non-transmission device is assumed to have the
     * capability.
     */
    @Override
    public boolean isSupportSD() {
        if (getDevice() != null) {
            if (isTransmission()) {
                return getDevice().getFeatures().contains(Feature.SUPPORT_SD);
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSupportCloud() {
        if (getDevice() != null) {
            if (isTransmission()) {
                return getDevice().getFeatures().contains(Feature.SUPPORT_CLOUD_STORAGE);
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isSupportMIC() {
        if (getDevice() != null) {
            if (isTransmission()) {
                return getDevice().getFeatures().contains(Feature.SUPPORT_MIC);
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isSupportSpeaker() {
        if (getDevice() != null) {
            if (isTransmission()) {
                return getDevice().getFeatures().contains(Feature.SUPPORT_SPEAKER);
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike the checks above, non-transmission devices get false here. Battery, and PIR below,
     * are therefore reported only for transmission devices that carry the flag.
     */
    @Override
    public boolean isSupportBattery() {
        if (getDevice() != null) {
            if (isTransmission()) {
                return getDevice().getFeatures().contains(Feature.SUPPORT_BATTERY);
            }
        }

        return false;
    }
    @Override
    public boolean isSupportPIR() {
        if (getDevice() != null) {
            if (isTransmission()) {
                return getDevice().getFeatures().contains(Feature.SUPPORT_PIR);
            }
        }
        return false;
    }

    /**
     * Both branches read SUPPORT_UPGRADE, so the transmission split does not change the answer.
     * isSupportUpgradeOTA below works the same way with its split-upgrade flag.
     */
    @Override
    public boolean isSupportUpgrade() {
        if (getDevice() != null) {
            if (isTransmission()) {
                return getDevice().getFeatures().contains(Feature.SUPPORT_UPGRADE);
            } else {
                return getDevice().getFeatures().contains(Feature.SUPPORT_UPGRADE);
            }
        }
        return false;
    }

    @Override
    public boolean isSupportUpgradeOTA() {
        if (getDevice() != null) {
            if (isTransmission()) {
                return getDevice().getFeatures().contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT);
            } else {
                return getDevice().getFeatures().contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT);
            }
        }
        return false;
    }

    @Override
    public boolean isSupportDetectionMotion() {
        if (getDevice() != null) {
            if (isTransmission()) {
                return getDevice().getFeatures().contains(Feature.SUPPORT_DETECTION_MOTION);
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isSupportDetectionVoice() {
        if (getDevice() != null) {
            if (isTransmission()) {
                return getDevice().getFeatures().contains(Feature.SUPPORT_DETECTION_VOICE);
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * A device that supports suspend is reported as LED-controllable without consulting its LED
     * flag; otherwise the device's own flag decides.
     */
    @Override
    public boolean isSupportLedSwitchControl() {
        if (getDevice() != null) {
            if (isSuspend()) {
                return true;
            } else {
                if (getDevice().isSupportLedSwitchControl())
                    return true;
            }
        }

        return false;
    }

    /**
     * 是否是透传设备 advanced/module
     */
    public boolean isTransmission() {
        // There is no guard here, so the device's feature set must be non-null. The callers above
        // reach this only after getDevice() has returned a device.
        return getDevice().getFeatures().contains(Feature.TRANSMISSION_ADV);
    }

    /**
     * This and the delegations below return the device's own flag, or read one feature, and fall
     * back to false when no device is held.
     */
    @Override
    public boolean isSupportNorleZoControl() {
        if (getDevice() != null) {
            return getDevice().isSupportNorleZoControl();
        }
        return false;
    }

    @Override
    public boolean isSupportCheckLocalRecordPeriod() {
        if (getDevice() != null) {
            return getDevice().isSupportCheckSdcardRecordPeriod();
        }
        return false;
    }

    @Override
    public boolean isSupportMulitLocalRecordPlan() {
        if (getDevice() != null) {
            return getDevice().isSupportMulitSdcardRecordPlan();
        }
        return false;
    }

    @Override
    public boolean isSupportPspFunc() {
        if (getDevice() != null) {
            return getDevice().isSupportPsp();
        }
        return false;
    }

    @Override
    public boolean isSupportElectronicEnlarge() {
        if (getDevice() != null) {
            return getDevice().isSupportElecEnlarge();
        }
        return false;
    }

    @Override
    public boolean isSupportDevWaringToneControl() {
        if (getDevice() != null) {
            return getDevice().isSupportDevWaringToneControl();
        }
        return false;
    }

    @Override
    public boolean isSupportSecurityPlanControl() {
        if (getDevice() != null) {
            return getDevice().isSupportSecurityPlanControl();
        }
        return false;
    }

    /**
     * Depends only on the build flavor: true where isFlavorHuaWei() holds, false otherwise. Voice
     * control below follows the same rule.
     */
    @Override
    public boolean isSupportAutoPlay() {
        boolean isTrick = false;
        if (VelravikApplication.isFlavorHuaWei()) {
            isTrick = true;
        }
        return isTrick;
    }

    @Override
    public boolean isSupportVoiceControl() {
        boolean isTrick = false;
        if (VelravikApplication.isFlavorHuaWei()) {
            isTrick = true;
        }
        return isTrick;
    }

    @Override
    public boolean isSupportPtz() {
        if (getDevice() != null) {
            return getDevice().isSupportPtz();
        }
        return false;
    }

    @Override
    public boolean isSupportPtzCalib() {
        if (getDevice() != null) {
            return getDevice().getFeatures().contains(Feature.SUPPORT_PTZ_CALIB);
        }
        return false;
    }

    @Override
    public boolean isSupportInfraredHub() {
        if (getDevice() != null) {
            return getDevice().isSupportIR();
        }
        return false;
    }

    @Override
    public boolean isSupportFloodLight() {
        if (getDevice() != null) {
            return getDevice().getFeatures().contains(Feature.SUPPORT_FLOOD_LIGHT);
        }
        return false;
    }

    /**
     * The flavor gate comes first, so other builds return false without calling getDevice().
     */
    @Override
    public boolean isSupportHilinkPush() {
        if (!VelravikApplication.isFlavorHuaWei()) {
            return false;
        }
        if (getDevice() != null) {
            return getDevice().isSupportHilinkPush();
        }
        return false;
    }

    /**
     * 是否支持WDR传感器模式
     */
    @Override
    public boolean isWdrSensorModeSupported() {
        // This and the feature-set checks below guard both the device and its feature list,
        // logging and returning false when either is missing.
        if (getDevice() == null || getDevice().getFeatures() == null) {
            Log.e(TAG, "isWdrSensorModeSupported, dev/feature is null");
            return false;
        }
        return getDevice().getFeatures().contains(Feature.HAVE_SUPPORT_WDR_MODE);
    }

    /**
     * 是否支持自动升级
     */
    @Override
    public boolean isAutoUpdateSupported() {
        if (getDevice() == null || getDevice().getFeatures() == null) {
            Log.e(TAG, "isAutoUpdateSupported, dev/feature is null");
            return false;
        }
        return getDevice().getFeatures().contains(Feature.DANA_VIDEO_HAVE_SUPPORT_AUTO_UPDATE);
    }

    /**
     * 是否支持本地录像计划 （Feature.SUPPORT_LOCAL_RECORD_PLAN）
     */
    @Override
    public boolean isSupportedLocalRecordPlan() {
        if (getDevice() == null || getDevice().getFeatures() == null) {
            Log.e(TAG, "isSupportedLocalRecordPlan, dev/feature is null");
            return false;
        }
        Log.e(TAG, "isSupportedLocalRecordPlan, dev/feature " + getDevice().getFeatures().toString());
        return getDevice().getFeatures().contains(Feature.SUPPORT_LOCAL_RECORD_PLAN);
    }

    /**
     * 是否支持录像下载
     */
    @Override
    public boolean isSupportedDownload() {
        getDevice();
        if (getDevice() == null || getDevice().getFeatures() == null) {
            Log.e(TAG, "isSupportedDownload, dev/feature is null");
            return false;
        }
        Log.d(TAG, "feature:" + getDevice().getFeatures());
        return getDevice().getFeatures().contains(Feature.DANA_VIDEO_HAVE_SUPPORT_MULTIPLE_DOWNLOADS_WITH_LIMIT);
    }

    /**
     * Builds the command descriptor for the current device. The id comes from mDeviceId or, if
     * that is unset, from the application, and having no id at all yields null rather than a
     * half-filled object. Name and password are left empty, the type is derived from getDevice(),
     * and the live type and connection way are fixed to NORMAL and VIDEO.
     */
    @Override
    public CmdDeviceInfo getCmdDeviceInfo() {
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        String did = mDeviceId == null ? VelravikApplication.get().getDeviceId_2() : mDeviceId;
        if (did == null)
            return null;
        deviceInfo.setDevice_id(did);
        deviceInfo.setDevice_name("");
        deviceInfo.setDevice_pass("");
        deviceInfo.setDevice_type(DeviceHelper.getDeviceType(getDevice()));
        deviceInfo.setLive_type(LiveType.NORMAL);
        deviceInfo.setConnectWay(ConnectWay.VIDEO);
        return deviceInfo;
    }

    /**
     * Acts only when mDevice is null, that is right after DeviceCache had no entry. It builds a
     * placeholder keyed on the application's current id, not on mDeviceId, and fills its product
     * code and features from what initDevice() stored. With nothing stored, both strings default
     * to empty.
     */
    void resetDeviceFormSp() {
        if (mDevice == null) {
            mDevice = new Device();
            String productCode = SpUtil.get("DEVICE_PRODUCT_CODE_" + SHA256Util.getSHA256(VelravikApplication.get().getDeviceId_2()), "");
            String feature = SpUtil.get("DEVICE_FETURE_" + SHA256Util.getSHA256(VelravikApplication.get().getDeviceId_2()), "");
            Log.d(TAG, "VelravikApplication.get().getDeviceId(): " + VelravikApplication.get().getDeviceId_2());
            Log.d(TAG, "productCode: " + productCode);
            Log.d(TAG, "feature: " + feature);
            mDevice.setProductCode(productCode);
            mDevice.setDeviceId(VelravikApplication.get().getDeviceId_2());
            // Feature.handlerDeviceFeatures turns the stored raw string into the feature
            // collection that all the contains() checks in this class query.
            mDevice.setFeatures(Feature.handlerDeviceFeatures(feature));

        }
    }

    /**
     * 是否支持获取录像时间段
     */
    @Override
    public boolean isSupportGetRecPeriod() {
        if (getDevice() == null || getDevice().getFeatures() == null) {
            Log.e(TAG, "isSupportGetRecPeriod, dev/feature is null");
            return false;
        }
        Log.e(TAG, "isSupportGetRecPeriod, dev/feature " + getDevice().getFeatures().toString());
        return getDevice().getFeatures().contains(Feature.DANA_VIDEO_HAVE_SUPPORT_REC_PERIOD);
    }

    /**
     * 是否支持获取录像模式
     */
    @Override
    public boolean isSupportRecMode() {
        if (getDevice() == null || getDevice().getFeatures() == null) {
            Log.e(TAG, "isSupportRecMode, dev/feature is null");
            return false;
        }
        Log.e(TAG, "isSupportRecMode, dev/feature " + getDevice().getFeatures().toString());
        return getDevice().getFeatures().contains(Feature.DANA_VIDEO_HAVE_SUPPORT_REC_MODE);
    }

    /**
     * 是否支持宠物检测
     */
    @Override
    public boolean isSupportPetDetection() {
        if (getDevice() == null || getDevice().getFeatures() == null) {
            Log.e(TAG, "isSupportPetDetection, dev/feature is null");
            return false;
        }
        Log.e(TAG, "isSupportPetDetection, dev/feature " + getDevice().getFeatures().toString());
        return getDevice().getFeatures().contains(Feature.SUPPORT_PET_DETECT);
    }

    @Override
    public boolean isSupportAutoHDR() {
        if (getDevice() == null || getDevice().getFeatures() == null) {
            Log.e(TAG, "isSupportAutoHDR, dev/feature is null");
            return false;
        }
        Log.e(TAG, "isSupportAutoHDR, dev/feature " + getDevice().getFeatures().toString());
        return getDevice().getFeatures().contains(Feature.SUPPORT_AUTO_HDR);
    }

    /**
     * Returns a default string resource id; subclasses can override it with a product-specific
     * name.
     */
    @Override
    public int getProductName() {
        return R.string.product_name_defluat;
    }

    /**
     * Reads the flag without the guards used by the neighbouring checks, so the device's feature
     * set must be non-null.
     */
    @Override
    public boolean isSupportRecSync() {
        return getDevice().getFeatures().contains(Feature.DANA_VIDEO_HAVE_SUPPORT_REC_SYNC_NEW);
    }

    /**
     * Returns a fixed scope string that does not depend on the device.
     */
    @Override
    public String getHwHmsCodeScope() {
        return "https://www.huawei.com/auth/smarthome/opencloud";
    }

    /**
     * Local speed play and the new time ruler below are answered true for every device, unless a
     * subclass overrides them.
     */
    @Override
    public boolean isSupportLocalSpeedPlay() {
        return true;
    }

    @Override
    public boolean useNewTimeRuler() {
        return true;
    }

    /** Device sharing is managed by the owner only; product helpers narrow this. */
    public boolean hasShareManager() {
        return isOwnerDevice();
    }

    /** Local (SD) video management is for the owner only; product helpers narrow this. */
    public boolean hasLocalVideoManager() {
        return isOwnerDevice();
    }
}
