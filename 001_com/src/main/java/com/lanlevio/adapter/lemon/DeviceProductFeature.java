/*
 * Answers feature questions about the currently selected camera, mostly by reading capability
 * flags from a Device object and partly with fixed answers. getDevice() supplies that Device. It
 * looks it up in DeviceCache by id, falls back to a Device rebuilt from the product code and
 * config JSON that initDevice() stored in app preferences, and swaps the held device whenever the
 * application's current device id changes. initDevice() and releaseDevice() set and clear the
 * shared device and deviceId fields, so each answer depends on those calls and on the
 * application's current id. Many checks defer to isTransmissionAdv(): without that flag they
 * return a fixed default instead of reading their own flag.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.ProductConfig;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.google.gson.Gson;

/**
 * Abstract, so a concrete product can override any answer here; for example, overriding
 * usePlatformProductName() makes getProductName(Context) prefer the platform's name.
 */
public abstract class DeviceProductFeature extends ProductFeature {
    public static final String TAG = "ProductFeatureDevice";
    /**
     * Held device. It is set by initDevice(), filled lazily or replaced by getDevice(), and
     * cleared by releaseDevice(). The two sample-rate methods read it directly, without going
     * through getDevice().
     */
    public Device device;
    /**
     * Id used for the cache lookup in getDevice() and by getCmdDeviceInfo(); when it is null, both
     * fall back to the application's current device id.
     */
    public String deviceId;
    /**
     * Kept only for setPid()/getPid(); nothing else here reads it.
     */
    public String pid;

    /**
     * Rebuilds the device from the product code and config persisted by {@link #initDevice}.
     */
    public void loadCachedDevice() {
        // Does nothing when a device is already held, so a device found in DeviceCache is never
        // overwritten by preference data; only a cache miss reaches the rebuild below. The id
        // comes from the application, not from the deviceId field.
        if (this.device == null) {
            device = new Device();
            String deviceId = DataApplication.get().getDnDeviceId();
            // Each key is a fixed prefix plus the SHA-256 hex of the device id, the same form
            // initDevice() writes. A missing entry yields the empty-string default, which the
            // TextUtils checks below skip.
            String productCode = AppPrefsUtil.getFenravioString("DEVICE_PRODUCT_CODE_" + Sha256Util.sha256Hex(deviceId), "");
            String feature = AppPrefsUtil.getFenravioString("DEVICE_CONFIG_ALL_" + Sha256Util.sha256Hex(deviceId), "");
            Log.d(TAG, "deviceId: " + deviceId);
            Log.d(TAG, "productCode: " + productCode);
            Log.d(TAG, "feature: " + feature);

            if (!TextUtils.isEmpty(productCode)) {
                this.device.setProductCode(productCode);
            }

            // The id is set even when nothing was stored, so the id comparison in getDevice()
            // matches and does not trigger another reload on the next call.
            this.device.setDeviceId(deviceId);
            if (!TextUtils.isEmpty(feature)) {
                Gson gson = new Gson();
                // Gson throws JsonSyntaxException if the stored text is malformed JSON; a null
                // result is skipped by the check below.
                ProductConfig productConfig = gson.fromJson(feature, ProductConfig.class);
                if (productConfig != null) {
                    // Sets the config's device_id to the id read above, whatever the stored JSON
                    // held.
                    productConfig.setDevice_id(deviceId);
                    this.device.setConfig(productConfig);
                }
            }
        }
    }

    @Override
    public boolean isSupportVoiceControl() {
        return true;
    }

    @Override
    public boolean isSupportVoiceActivatedCall() {
        return getDevice().isSupportFeature(Feature.SUPPORT_VOICE_ACTIVATED_CALL);
    }

    @Override
    public boolean isSupport4GBase() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_SUPPORT_4G_BASE);
    }

    @Override
    public boolean needDevLossFrame() {
        return false;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://www.huawei.com/auth/smarthome/opencloud";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_defluat;
    }

    @Override
    @StringRes
    public int getDeviceTypeString() {
        return R.string.device_camera;
    }

    @Override
    public CmdDeviceInfo getCmdDeviceInfo() {
        // Returns null when neither the field nor the application has a device id. Name and
        // password go out as empty strings, and live type and connect way are fixed values.
        CmdDeviceInfo info = new CmdDeviceInfo();

        // Prefers the id given to initDevice(), then the application's current id.
        String deviceId = this.deviceId != null ? this.deviceId : DataApplication.get().getDnDeviceId();
        if (deviceId == null) {
            return null;
        }
        info.setDevice_id(deviceId);
        info.setDevice_name("");
        info.setDevice_pass("");
        // DeviceHelper derives the type from the device that getDevice() returns.
        info.setDevice_type(DeviceHelper.getDeviceType(getDevice()));
        info.setLive_type(LiveType.NORMAL);
        info.setConnectWay(ConnectWay.VIDEO);

        return info;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean useNewTimeRuler() {
        return true;
    }

    @Override
    public Device getDevice() {
        // First use after construction or releaseDevice(): the cache lookup uses the deviceId
        // field, filled from the application only when it is still null.
        if (this.device == null) {
            if (deviceId == null) {
                deviceId = DataApplication.get().getDnDeviceId();
            }
            // The cache may have no entry; loadCachedDevice() then builds a Device from
            // preferences, keyed by the application's id rather than by this field.
            this.device = DeviceCache.getInstance().getDevice(deviceId);
            loadCachedDevice();
        }

        // Reload when the application's current device differs from the held one
        String _deviceId = DataApplication.get().getDnDeviceId();
        // Example: the held device has id "A" and the application now reports "B". Then deviceId
        // becomes "B", the cache is asked for "B", and if it has none, a Device is rebuilt from
        // the preferences stored for "B". A null application id keeps the held device.
        if (_deviceId != null && !_deviceId.equals(this.device.getDeviceId())) {
            Log.dTrace(TAG, "deviceId " + _deviceId + "   mDevice.getDeviceId(): " + this.device.getDeviceId());
            deviceId = _deviceId;
            // Must be null before loadCachedDevice(), which only acts when no device is held;
            // otherwise a cache miss would leave the old device in place.
            this.device = null;
            this.device = DeviceCache.getInstance().getDevice(deviceId);
            loadCachedDevice();
        }

        // Not null at this point: each branch above ends with loadCachedDevice(), which creates a
        // Device when the cache returned none.
        return this.device;
    }

    @Override
    public Device initDevice(Device device, String deviceId) {
        // Stores whatever is passed, including null. A later getDevice() still replaces this
        // device if its id differs from the application's current id.
        this.device = device;
        this.deviceId = deviceId;
        Log.e(TAG, "initDevice, deviceId: " + deviceId);
        if (null != this.device) {
            // Keyed by the device object's own id, not the deviceId parameter, so
            // loadCachedDevice() can find it when the application reports that id.
            AppPrefsUtil.putFenravioValue("DEVICE_PRODUCT_CODE_" + Sha256Util.sha256Hex(this.device.getDeviceId()), this.device.getProductCode());
            ProductConfig productConfig = this.device.getConfig();
            if (productConfig != null) {
                Gson gson = new Gson();
                String feature = gson.toJson(productConfig);
                // Config JSON is written only when present; with no config, any config stored
                // earlier under this key stays.
                AppPrefsUtil.putFenravioValue("DEVICE_CONFIG_ALL_" + Sha256Util.sha256Hex(this.device.getDeviceId()), feature);
                Log.e(TAG, "initDevice, put: " + this.device.getProductCode() + "  " + feature);
            } else {
                Log.e(TAG, "initDevice, put config == null ");
            }
        }
        // Returns the same object that was passed in.
        return this.device;
    }

    @Override
    public void releaseDevice() {
        // Both are cleared, so the next getDevice() starts again from the application's current
        // id.
        this.device = null;
        this.deviceId = null;
    }

    @Override
    public boolean isOwnerDevice() {
        // Defined as the negation of isShareDevice(), so the two never agree.
        return !isShareDevice();
    }

    @Override
    public boolean isShareDevice() {
        boolean isOwnerDevice;
        // Two rules: on the flavor that isFlavorHuaWei() reports, a role of "family" means shared;
        // otherwise a device that isMine() does not claim is shared.
        if (DataApplication.isFlavorHuaWei()) {
            // TextUtils.equals returns false for a null role, so an unknown role counts as not
            // shared.
            isOwnerDevice = TextUtils.equals(DataApplication.get().getRole(), "family");
        } else {
            isOwnerDevice = !DataApplication.get().isMine();
            Log.e(TAG, "isShareDevice fenravio  : " + isOwnerDevice);
        }
        return isOwnerDevice;
    }

    @Override
    public boolean isVelravikShareDevice() {
        // Each getDevice() call here may switch to the application's current device first.
        if (getDevice() == null) {
            return false;
        }
        Log.i(TAG, "deviceStatus:" + getDevice().getPlugDevStatus());
        // Only the VELRAVIK_SHARE plug status counts; every other status, or none, returns false.
        if (getDevice().getPlugDevStatus() == PlugDevStatus.VELRAVIK_SHARE) {
            return true;
        } else {
            Log.e(TAG, "false");
            return false;
        }
    }

    @Override
    public boolean isDoorBellDev() {
        return false;
    }

    @Override
    public boolean isDoubleDev() {
        return false;
    }

    @Override
    public boolean isSupportCloud() {
        // Without TRANSMISSION_ADV, cloud storage is assumed to be supported; with it, the
        // SUPPORT_CLOUD_STORAGE flag decides.
        boolean isSupportCloudStorage = false;
        if (getDevice() != null) {
            if (isTransmissionAdv()) {
                isSupportCloudStorage = getDevice().isSupportFeature(Feature.SUPPORT_CLOUD_STORAGE);
            } else {
                isSupportCloudStorage = true;
            }
        }
        return isSupportCloudStorage;
    }

    @Override
    public boolean isSupportMIC() {
        if (getDevice() != null) {
            // Same pattern: the MIC flag is read only for TRANSMISSION_ADV devices, and other
            // devices default to true.
            if (isTransmissionAdv()) {
                return getDevice().isSupportFeature(Feature.SUPPORT_MIC);
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSupportSpeaker() {
        if (getDevice() != null) {
            // Speaker support defaults to true unless TRANSMISSION_ADV is set, in which case the
            // flag decides.
            if (isTransmissionAdv()) {
                return getDevice().isSupportFeature(Feature.SUPPORT_SPEAKER);
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSingleConnection() {
        if (getDevice() != null) {
            // Single connection is assumed without TRANSMISSION_ADV.
            if (isTransmissionAdv()) {
                return getDevice().isSupportFeature(Feature.SINGLE_CONN);
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSuspend() {
        if (getDevice() != null) {
            // Both branches read SUPPORT_SUSPEND, so isTransmissionAdv() does not change the
            // result.
            if (isTransmissionAdv()) {
                return getDevice().isSupportFeature(Feature.SUPPORT_SUSPEND);
            } else {
                return getDevice().isSupportFeature(Feature.SUPPORT_SUSPEND);
            }
        }
        return false;
    }

    @Override
    public boolean isSupportUpgrade() {
        if (getDevice() != null) {
            // As with suspend, the upgrade flag decides whichever branch runs.
            if (isTransmissionAdv()) {
                return getDevice().isSupportFeature(Feature.SUPPORT_UPGRADE);
            } else {
                return getDevice().isSupportFeature(Feature.SUPPORT_UPGRADE);
            }
        }
        return false;
    }

    @Override
    public boolean isSupportUpgradeOTA() {
        if (getDevice() != null) {
            // Both branches read the same split-upgrade flag.
            if (isTransmissionAdv()) {
                return getDevice().isSupportFeature(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT);
            } else {
                return getDevice().isSupportFeature(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT);
            }
        }
        return false;
    }

    @Override
    public boolean isSupportElectronicEnlarge() {
        if (getDevice() != null) {
            return getDevice().isSupportFeature(Feature.ENLARGE);
        }
        return false;
    }

    @Override
    public boolean isSupportDevWaringToneControl() {
        if (getDevice() != null) {
            return getDevice().isSupportFeature(Feature.SUPPORT_DEV_WARNING_TONE_CONTROL);
        }
        return false;
    }

    @Override
    public boolean isSupportNorleZoControl() {
        if (getDevice() != null) {
            return getDevice().isSupportFeature(Feature.SUPPORT_MOTION_TRACK_CONTROL);
        }
        return false;
    }

    @Override
    public boolean isSupportNorleZoControlMode() {
        if (getDevice() != null) {
            return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_MOTRACK_MODE);
        }
        return false;
    }

    @Override
    public boolean isSupportPspFunc() {
        if (getDevice() != null) {
            return getDevice().isSupportFeature(Feature.PSP);
        }
        return false;
    }

    @Override
    public boolean isSupportSecurityPlanControl() {
        if (getDevice() != null) {
            return getDevice().isSupportFeature(Feature.SUPPORT_SECURITY_PLAN_CONTROL);
        }
        return false;
    }

    @Override
    public boolean isSupportLedSwitchControl() {
        if (getDevice() != null) {
            // Any device reporting suspend support is treated as having LED switch control, even
            // without its own LED flag.
            if (isSuspend()) {
                return true;
            } else {
                if (getDevice().isSupportFeature(Feature.SUPPORT_LED_SWITCH_CONTROL)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isSupportHilinkPush() {
        // Outside that flavor this is false whatever the device reports.
        if (!DataApplication.isFlavorHuaWei()) {
            return false;
        }
        if (getDevice() != null) {
            return getDevice().isSupportFeature(Feature.SUPPORT_HILINK_PUSH);
        }
        return false;
    }

    @Override
    public boolean isSupportInfraredHub() {
        if (getDevice() != null) {
            // Reads the device's IR capability instead of a Feature flag.
            return getDevice().isSupportIR();
        }
        return false;
    }

    @Override
    public boolean isSupportRecMode() {
        if(getDevice() == null){
            Log.e(TAG, "isSupportRecMode, dev/feature is null");
            return false;
        }
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_REC_MODE);
    }

    @Override
    public boolean isSupportRecMode2() {
        if(getDevice() == null){
            Log.e(TAG, "isSupportRecMode2, dev/feature is null");
            return false;
        }
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_REC_MODE_2);
    }

    @Override
    public boolean isSupportGetRecPeriod() {
        if(getDevice() == null){
            Log.e(TAG, "isSupportGetRecPeriod, dev/feature is null");
            return false;
        }
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_REC_PERIOD);
    }

    @Override
    public boolean isSupportAutoUpdateNew() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_NEW_AUTO_UPDATE);
    }

    @Override
    public boolean isSupportNewOnOffPlan() {
        return getDevice().isSupportFeature(Feature.SUPPORT_NEW_ON_OFF_PLAN);
    }

    @Override
    public boolean isSupportLocalQuailtyChange() {
        return getDevice().isSupportFeature(Feature.SUPPORT_LOCAL_QUALITY_CHANGE);
    }

    @Override
    public boolean isSupportSD() {
        boolean isSupportSD = false;
        if (getDevice() != null) {
            if (isTransmissionAdv()) {
                // For TRANSMISSION_ADV devices either SD or EMMC storage counts; other devices
                // default to true.
                isSupportSD = getDevice().isSupportFeature(Feature.SUPPORT_SD) || getDevice().isSupportFeature(Feature.SUPPORT_EMMC);
            } else {
                isSupportSD = true;
            }
        }

        return isSupportSD;
    }

    @Override
    public boolean isSupportAutoHDR() {
        if(getDevice() == null){
            Log.e(TAG, "isSupportAutoHDR, dev/feature is null");
            return false;
        }
        return getDevice().isSupportFeature(Feature.SUPPORT_AUTO_HDR);
    }

    @Override
    public boolean isSupportAldaTor() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_VOICE_COPY);
    }

    @Override
    public boolean isSupportCustomVoice() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_CUSTOM_VOICE);
    }

    @Override
    public boolean isSupportCustomVoiceSimpleMode() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_VOICE_SIMPLE_MODE);
    }

    @Override
    public boolean canSupport4GBase() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_4G_BASE);
    }

    @Override
    public boolean isSdcV2() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_GET_SDC_STATUS_V2);
    }

    @Override
    public boolean isSuppNetworkChange() {
        return getDevice().isSupportFeature(Feature.CHANGE_DEVICE_NET_CONNECT);
    }

    @Override
    public boolean isSuppIRSensitivity() {
        return getDevice().isSupportFeature(Feature.SUPPORT_NIGHTVISION_SENSITIVITY);
    }

    @Override
    public boolean isSupportPIR() {
        if (getDevice() != null) {
            // Unlike the MIC or SD checks, the default without TRANSMISSION_ADV is false, so PIR
            // is reported only when both flags are set.
            if (isTransmissionAdv()) {
                return getDevice().isSupportFeature(Feature.SUPPORT_PIR);
            } else {
                return false;
            }
        }
        return false;
    }
    @Override
    public boolean isSupportPanorama() {
        boolean supportPanorama = getDevice().isSupportFeature(Feature.SUPPORT_PANORAMA);
        Log.i(TAG, "supportPanorama =" + supportPanorama);
        return supportPanorama;
    }

    @Override
    public boolean isSupportFloodLight() {
        if (getDevice() != null) {
            return getDevice().isSupportFeature(Feature.SUPPORT_FLOOD_LIGHT);
        }
        return false;
    }


    @Override
    public boolean isSupportBattery() {
        if (getDevice() != null) {
            // Battery support also needs TRANSMISSION_ADV; there is no true default.
            if (isTransmissionAdv()) {
                return getDevice().isSupportFeature(Feature.SUPPORT_BATTERY);
            }
        }
        return false;
    }
    @Override
    public boolean isSupportPtz() {
         if (getDevice() != null) {
            // Any one of the four pan/tilt direction flags is enough.
            if (getDevice().isSupportFeature(Feature.SUPPORT_PTZ_DD) || getDevice().isSupportFeature(Feature.SUPPORT_PTZ_L_R)
                    || getDevice().isSupportFeature(Feature.SUPPORT_PTZ_L_R_U_D) || getDevice().isSupportFeature(Feature.SUPPORT_PTZ_U_D)) {
                return true;
            }
        }
        // On that flavor pan/tilt is reported even when no direction flag is set.
        if (DataApplication.isFlavorHuaWei()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean isSupportPtzCalib() {
        if (getDevice() != null) {
            return getDevice().isSupportFeature(Feature.SUPPORT_PTZ_CALIB);
        }
        return false;
    }

    @Override
    public boolean isSupportOnOff() {
        return getDevice().isSupportFeature(Feature.SUPPORT_ON_OFF);
    }

    @Override
    public boolean onlineCustomerService() {
        return getDevice().isSupportFeature(Feature.ONLINE_CUSTOMER_SERVICE);
    }

    @Override
    public boolean isSupportVoiceAssistant() {
        // True with custom voice support or with the assistant-only flag, so a device having only
        // the latter still counts.
        return isSupportCustomVoice()
                || getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_VOICE_ASSISTANT_ONLY);
    }

    @Override
    public boolean isSupportRecSync() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_REC_SYNC_NEW);
    }

    @Override
    public boolean isWdrSensorModeSupported() {
        if (getDevice() == null) {
            Log.e(TAG, "isWdrSensorModeSupported, dev/feature is null");
            return false;
        }
        return getDevice().isSupportFeature(Feature.HAVE_SUPPORT_WDR_MODE);
    }

    @Override
    public boolean isSupportMulitLocalRecordPlan() {
        if (getDevice() != null) {
            return getDevice().isSupportFeature(Feature.SUPPORT_MULIT_SDCARD_RECORD_PLAN);
        }

        return false;
    }

    @Override
    public boolean isSupportCheckLocalRecordPeriod() {
        if (getDevice() != null) {
            return getDevice().isSupportFeature(Feature.SUPPORT_CHECK_SDCARD_RECORD_PERIOD);
        }

        return false;
    }

    @Override
    public boolean isSupportedLocalRecordPlan() {
        if (getDevice() == null) {
            Log.e(TAG, "isSupportedLocalRecordPlan, dev/feature is null");
            return false;
        }
        return getDevice().isSupportFeature(Feature.SUPPORT_LOCAL_RECORD_PLAN);
    }

    @Override
    public boolean isSupportedDownload() {
        // This call lets getDevice() switch to the application's current device before the check
        // below.
        getDevice();
        if (getDevice() == null) {
            Log.e(TAG, "isSupportedDownload, dev/feature is null");
            return false;
        }
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_MULTIPLE_DOWNLOADS_WITH_LIMIT);
    }

    @Override
    public boolean isOnlySupportAlarmVoiceReminder() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_ONLY_SUPPORT_ALARM_VOICE_REMINDER);
    }

    @Override
    public boolean isSupportAlarmVoice() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_ALARM_VOICE);
    }

    @Override
    public boolean isSupportInterestingPsp() {
        return getDevice().isSupportFeature(Feature.SUPPORT_INTERESTING_PSP);
    }

    @Override
    public boolean isSupportVoiceAIModel() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_VOICE_AI_MODEL);
    }

    @Override
    public boolean isSupportReportLocalErrorMsg() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_REPORT_LOCAL_ERROR_MSG);
    }

    @Override
    public boolean isSupportLocalRecordOffOn() {
        if (getDevice() == null) {
            Log.e(TAG, "isSupportLocalRecordOffOn, dev/feature is null");
            return false;
        }
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_LOCAL_VIDEO_ONOFF);
    }

    @Override
    public boolean isSupportMoreSettingPermission() {
        return getDevice().isSupportFeature(Feature.SUPPORT_MORE_SETTING_PERMISSION);
    }

    @Override
    public boolean isSupportDetectionDeliveryMan() {
        Device device = getDevice();
        if (device == null) {
            Log.e(TAG, "isSupportDetectionDeliveryMan, dev/feature is null");
            return false;
        }
        return device.isSupportFeature(Feature.SUPPORT_DETECTION_DELIVERY_MAN);
    }

    @Override
    public boolean isSupportScopeAlarm() {
        return getDevice().isSupportFeature(Feature.SUPPORT_SCOPE_ALARM);
    }

    @Override
    public boolean isPortrait() {
        // Short-circuits, so isPortrait() is only called on a non-null device.
        return getDevice() != null && getDevice().isPortrait();
    }

    @Override
    public boolean isAutoUpdateSupported() {
        if (getDevice() == null) {
            Log.e(TAG, "isAutoUpdateSupported, dev/feature is null");
            return false;
        }
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_AUTO_UPDATE);
    }

    @Override
    public boolean isEnableAgcOnTalkRecording() {
        return false;
    }

    @Override
    public boolean hasAutoNs() {
        return true;
    }

    @Override
    public int talkSampleRateInHz() {
        // Reads the field directly, so it never triggers a cache lookup or a device switch. With
        // no device held, it returns 16000 Hz.
        Device cachedDev = this.device;
        return cachedDev != null ? cachedDev.getAudioRecordSampleRate() : 16000;
    }

    @Override
    public int voiceSampleRateInHz() {
        // Same as the record rate: the playback rate comes from the held device, with a 16000 Hz
        // default.
        Device cachedDev = this.device;
        return cachedDev != null ? cachedDev.getAudioTrackSampleRate() : 16000;
    }

    @Override
    public boolean hasPTZAbsoluteAngle() {
        return getDevice().isSupportFeature(Feature.REAL_TIME_POSITION_REPORTING);
    }

    @Override
    public boolean hasPTZAbsoluteAngleWithControl() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_REALTIME_COORDINATE_REPORTING_V2);
    }

    @Override
    public boolean isSupportPetDetection() {
        if (getDevice() == null) {
            Log.e(TAG, "isSupportPetDetection, dev/feature is null");
            return false;
        }
        return getDevice().isSupportFeature(Feature.SUPPORT_PET_DETECT);
    }

    @Override
    public boolean isSupportDetectionMotion() {
        if (getDevice() != null) {
            if (isTransmissionAdv()) {
                return getDevice().isSupportFeature(Feature.SUPPORT_DETECTION_MOTION);
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isSupportDetectionVoice() {
        if (getDevice() != null) {
            if (isTransmissionAdv()) {
                return getDevice().isSupportFeature(Feature.SUPPORT_DETECTION_VOICE);
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isSupportGetCruiseStatue() {
        return getDevice().isSupportFeature(Feature.CRUISE_STATUS_REPORTING);
    }

    @Override
    public boolean hasSpecPushHint() {
        return false;
    }

    @Override
    public boolean liveWithOnlyChannel() {
        return false;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }
    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public boolean usePlatformProductName() {
        return false;
    }

    @Override
    public boolean isSupportUploadFace() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_SUPPORT_FACE_UPLOAD);
    }

    @Override
    public boolean hasFeatureGestureCallForOK() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_HGR_CALL_APP);
    }

    @Override
    public boolean usePercentageShowLocalCapacity() {
        return true;
    }

    /**
     * Get product name.
     *
     * @param context The {@link Context} to get platform product name.
     * @return The product name string.
     */
    @Override
    public String getProductName(Context context) {
        // usePlatformProductName() returns false in this class, so this branch runs only in a
        // subclass that overrides it.
        if (usePlatformProductName()) {
            Device device = getDevice();
            if (device != null) {
                String productName = device.getProductName();
                Log.i(TAG, "usePlatformProductName getProductName " + productName);
                // An empty or null platform name falls through to the string resource.
                if (!TextUtils.isEmpty(productName)) {
                    return productName;
                }
            }
        }
        // Resolves the resource id from getProductName(), which defaults to
        // R.string.product_name_defluat.
        String xmlProductName = context.getString(getProductName());
        Log.i(TAG, "use xml ProductName " + xmlProductName);
        return xmlProductName;
    }

    @Override
    public boolean hasVgregionDetect() {
        return getDevice().isSupportFeature(Feature.HAVE_VGREGION_DETECT);
    }

    @Override
    public boolean hasFaceDetection() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_FACE_DETECTION);
    }

    @Override
    public boolean hasBoundaryAlarm() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_BOUNDARY_ALARM);
    }
    @Override
    public boolean isSupportAutoCalibra() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_PTZ_AUTO_CALIBRATION);
    }

    @Override
    public boolean isSupportAudioControlTakePhoto() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_AUDIO_CTRL_TAKE_PHOTO);
    }

    @Override
    public boolean isSupportNASNetworkStorage() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_NAS_NETWORK_STORAGE);
    }

    @Override
    public boolean isSupportAutoPlay() {
        // Depends only on the build flavor, not on any device flag.
        return DataApplication.isFlavorHuaWei();
    }

    @Override
    public int getLedTipsImageRes() {
        // The image resource comes from the smart-home manager, chosen by getSeriesDetail().
        return AppHelper.getSmartHomeManager2().getLedImg(false, getSeriesDetail());
    }

    @Override
    public boolean is4KDevice() {
        // True when getBitrateTexts() returns either of the two 4K bitrate arrays; any other array
        // resource means false.
        return getBitrateTexts() == R.array.live_bitrate_selection_texts_4k_fhd || R.array.live_bitrate_selection_texts_4k == getBitrateTexts();
    }

    @Override
    public boolean isSupportMiriZo() {
        return getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_FUN_RECORD);
    }

    @Override
    public boolean isSupportScreenSet() {
        return getDevice().isSupportFeature(Feature.CHANGE_DEVICE_SCREEN_EFFECT);
    }

    @Override
    public boolean isSupportLocalMode() {
        return getDevice().isSupportFeature(Feature.SUPPORT_LOCAL_MODE);
    }

    @Override
    public boolean isSupportLocalModeReport() {
        return getDevice().isSupportFeature(Feature.SUPPORT_LOCAL_MODE_REPORT);
    }

    @Override
    public boolean isLocalRecordExport() {
        return getDevice().isSupportFeature(Feature.LOCAL_RECORD_EXPORT);
    }

    @Override
    public boolean isSupportLocalSpeedPlay() {
        return true;
    }

    @Override
    public boolean hasDistortion() {
        return getDevice().isSupportFeature(Feature.DISTORTION_CORRECTION);
    }

    /**
     * Gate for many checks above: when this flag is missing, those checks return their fixed
     * defaults instead of reading their own flags. Each call goes through getDevice(), so it can
     * also trigger a device switch.
     */
    public boolean isTransmissionAdv() {
        return getDevice().isSupportFeature(Feature.TRANSMISSION_ADV);
    }
}
