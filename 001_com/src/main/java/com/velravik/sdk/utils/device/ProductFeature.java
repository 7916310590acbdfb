/*
 * Abstract description of the current product's capabilities, held as one process-wide instance.
 * init stores an implementation in a static field and get returns it. Before any init call, get
 * returns null. Almost all members are abstract and left to the implementation. The few concrete
 * ones derive their answers from other members: camera count and double-camera status from
 * isDoubleDev and isDoorBellDev, and absolute positioning from the two PTZ angle queries. Many
 * queries share names with the static checks in DeviceFeatureHelper but take no Device parameter.
 */
package com.velravik.sdk.utils.device;

import android.content.Context;

import androidx.annotation.StringRes;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.platform.entity.device.Device;

public abstract class ProductFeature {
    /**
     * Shared instance written by init and read by get. It is null until the first init call and is
     * replaced by each later call.
     */
    private static ProductFeature feature;

    public abstract boolean canSupport4GBase();

    public abstract boolean isSupport4GBase();

    /**
     * Two for a double device, one otherwise; for example, isDoubleDev true gives 2 regardless of
     * isDoorBellDev.
     */
    public int getCamCount() {
        return isDoubleDev() ? 2 : 1;
    }

    public abstract String getHwNpsOffering();

    /**
     * Drives both getCamCount and isDoubleCam, so an implementation's answer here changes both.
     */
    public abstract boolean isDoubleDev();

    /**
     * A double device that is also a doorbell does not count as double-camera. For example,
     * isDoubleDev true and isDoorBellDev true gives false, while getCamCount still gives 2.
     */
    public boolean isDoubleCam() {
        return isDoubleDev() && !isDoorBellDev();
    }

    public abstract boolean isSupportCloud();

    public abstract boolean isSupportLocalRecordOffOn();

    public abstract int getDefBitrate();

    public abstract int getBitrateTexts();

    public abstract int getBitrateValues();

    public abstract int getBitrateIconResId(int bitrate);

    public abstract boolean isSupportVoiceActivatedCall();

    public abstract boolean isLocalRecordExport();

    public abstract String getPid();

    public abstract void setPid(String pid);

    public abstract Device getDevice();

    public abstract void releaseDevice();

    public abstract ProductSeries getSeries();

    public abstract ProductSeries getSeriesDetail();

    public abstract boolean isSupportPIR();

    public abstract boolean isSupportNASNetworkStorage();

    public abstract boolean usePlatformProductName();

    public abstract int getProductName();

    public abstract boolean isSupportRecSync();

    public abstract String getProductName(Context context);

    public abstract int getLocalRecordSpace();

    public abstract boolean isSupportGetRecPeriod();

    public abstract boolean isSupportFloodLight();

    public abstract boolean isSupportMoreSettingPermission();

    @StringRes
    public int getDeviceTypeString() {
        // Returns -1 unless an implementation overrides it. -1 is not a valid resource id, so a
        // caller passing it to Context.getString would get a Resources.NotFoundException.
        return -1;
    }

    public abstract String getUrlUserGuide();

    public abstract String getUrlFaq();

    public abstract boolean isSupportPanorama();

    public abstract boolean onlineCustomerService();

    public abstract boolean isSupportUpgrade();

    public abstract boolean isSuppNetworkChange();

    public abstract boolean isSupportAutoUpdateNew();

    public abstract boolean isSupportAutoHDR();

    public abstract boolean isSupportDetectionMotion();

    public abstract boolean isSupportPtz();

    public abstract boolean isSupportPtzCalib();

    public abstract boolean isSupportVoiceControl();

    public abstract boolean isSupportAutoPlay();

    public abstract boolean isSupportScreenSet();

    public abstract boolean isEnableAgcOnTalkRecording();

    /**
     * Either this or hasPTZAbsoluteAngle being true is enough for isSupportAbsolutePosition.
     */
    public abstract boolean hasPTZAbsoluteAngleWithControl();

    public abstract boolean hasPTZAbsoluteAngle();

    public boolean isSupportAbsolutePosition(){
        // True when either PTZ angle query is true; both are abstract, so the answer rests
        // entirely on the implementation.
        return hasPTZAbsoluteAngleWithControl() || hasPTZAbsoluteAngle();
    }

    public abstract boolean isSupportGuardTimePlan();

    public abstract boolean isSuppPtzPosition();

    public abstract boolean isSupportOnOff();

    public abstract boolean isSupportRecMode();

    public abstract boolean isSupportRecMode2();



    public abstract boolean isSupportedLocalRecordPlan();

    public abstract boolean isSupportLedSwitchControl();

    public abstract int deviceFrameRate();

    public abstract boolean hasFeatureGestureCall();

    public abstract boolean hasFeatureGestureCallForOK();

    public abstract boolean useNewTimeRuler();

    public abstract boolean hasBoundaryAlarm();

    public abstract String getHwHmsCodeScope();

    public abstract boolean isSupportPspFunc();

    public abstract boolean isSupportSpeaker();

    public abstract boolean isSupportMIC();

    public abstract boolean hasVolumeSetting();

    public abstract boolean isSupportedDownload();

    public abstract boolean isSupportCheckLocalRecordPeriod();

    public abstract boolean isSupportMulitLocalRecordPlan();

    public abstract boolean isSupportInterestingPsp();

    public abstract boolean isSupportDetectionDeliveryMan();

    public abstract boolean isShareDevice();

    public abstract boolean hasSpecPushHint();

    public abstract boolean isSupportNorleZoControl();

    public abstract boolean isSupportSmartQuanity();

    public abstract boolean isSupportDevWaringToneControl();

    public abstract boolean isSupportCustomVoice();

    public abstract boolean isSupportNorleZoControlMode();

    public abstract boolean isUnSupportVideoStatusChange();

    public abstract boolean isSupportAldaTor() ;

    public abstract boolean hasVgregionDetect();

    public abstract boolean isSupportAlarmVoice();

    public abstract boolean isOnlySupportAlarmVoiceReminder();

    public abstract boolean hasWeldeBex();

    public abstract boolean hasHwCallEnhance();


    public abstract boolean needDevLossFrame();

    public abstract boolean isSupportScopeAlarm();

    public abstract boolean hasFaceDetection();

    public  abstract boolean hasDistortion();

    public abstract boolean isUnSupportCloudDownload();

    public abstract boolean hasAutoNs();

    public abstract boolean hasJsonRecList();

    public abstract boolean hasJsonRecListCompatible();

    public abstract boolean hasPlanOffDevice();

    public abstract boolean isSupportGetCruiseStatue();

    public abstract boolean isSupportUploadFace();

    public abstract boolean isSdcV2();

    public static ProductFeature get() {
        // Returns whatever the most recent init call stored, or null if init has not run. Callers
        // dereferencing the result need init to have happened first.
        return feature;
    }

    public static void init(ProductFeature feature) {
        // Overwrites the shared instance without any check, so passing null clears it and later
        // get calls return null.
        ProductFeature.feature = feature;
    }

    public abstract boolean isWdrSensorModeSupported();

    public abstract boolean isSupportMiriZo();

    public abstract boolean isSupportAudioControlTakePhoto();

    public abstract boolean isSupportInfraredHub();

    public abstract String getDeviceId();

    public abstract boolean isSupportReportLocalErrorMsg();

    public abstract boolean liveWithOnlyChannel();

    public abstract boolean isSupportUpgradeOTA();

    public abstract boolean isAutoUpdateSupported();

    public abstract boolean isPortrait();

    public abstract boolean isSupportAutoCalibra();

    public abstract boolean isSupportHilinkPush();

    /**
     * Also read by isDoubleCam, so a doorbell implementation turns a double device's double-camera
     * answer to false.
     */
    public abstract boolean isDoorBellDev();

    public abstract boolean is4KDevice();

    public abstract boolean isOwnerDevice();

    public abstract boolean isSuppIRSensitivity();

    public abstract boolean isSupportSecurityPlanControl();

    public abstract boolean isSupportPetDetection();

    public abstract Device initDevice(Device dev, String siginstr);

    public abstract boolean isSingleConnection();

    public abstract boolean isDoubleCodeStream();

    public abstract boolean isSupportBattery();

    public abstract boolean isSupportElectronicEnlarge();

    public abstract boolean isSuspend();

    public abstract boolean isSupportNewOnOffPlan();

    public abstract int getLedTipsImageRes();

    public abstract boolean usePercentageShowLocalCapacity();

    public abstract boolean isSupportLocalMode();

    public abstract boolean isSupportLocalQuailtyChange();

    public abstract CmdDeviceInfo getCmdDeviceInfo();

    public abstract boolean isSupportLocalModeReport();

    public abstract boolean isSupportLocalSpeedPlay();

    public abstract boolean isVelravikShareDevice();

    public abstract int voiceSampleRateInHz();

    public abstract int talkSampleRateInHz();

    public abstract boolean isSupportCustomVoiceSimpleMode();
    
    public abstract boolean isSupportVoiceAssistant() ;
    
    public abstract boolean isSupportVoiceAIModel() ;

    public abstract boolean isSupportDetectionVoice() ;

    public abstract boolean isSupportSD() ;

}
