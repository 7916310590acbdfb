/*
 * Applies a single-device info response to the Device held in DeviceCache and keeps a few owner
 * and binding values for callers. createBy first stores the body in the cache and reads the cached
 * instance back. It then sets the audio codecs and capability flags from the hw_feature lists, and
 * the upgrade method and push flag from the sw_feature lists. Last, it sets the sample rates,
 * fisheye radius and voice abilities from the same product_config JSON. Because every setter acts
 * on the cached object, other readers of DeviceCache see the changes. The per-device getters that
 * take a deviceId read the cache at call time, not the fields captured here.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlugGetDeviceInfoResult extends PlatformApiResult<PlugGetDeviceInfoResponse> {

    private static final String TAG = "PlugGetDeviceInfoResult";
    private Device mDevice;
    /**
     * True only when the body's device_owner equals 1; any other value, including 0, leaves it
     * false.
     */
    private boolean isMyDevice;
    private int deviceNum;
    private PlugDevStatus plugDevStatus;
    private String ownerLikeName;
    /**
     * Nick name from the owner_third_account entry whose account_type is 7; it stays null when no
     * entry matches.
     */
    private String deviceThirdOwnerName;
    List<GetProductConfigResult.ProductConfig> productConfigs;

    public String getDeviceThirdOwnerName() {
        return deviceThirdOwnerName;
    }

    /**
     * Reads the owner alias from whatever device the cache holds for deviceId, not from this
     * result. Returns an empty string when the cache has no such device.
     */
    public String getDeviceThirdOwnerName(String deviceId) {
        String str = "";
        Device mdevice = getDevice(deviceId);
        if (mdevice != null) {
            str = mdevice.getOwnerAlias();
        }
        return str;
    }

    public PlugGetDeviceInfoResult(PlugGetDeviceInfoResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Does nothing when body is null, which leaves every field at its default (null, false or 0).
     * The cache update must run before any flag setter, because the setters act on the instance
     * read back from the cache.
     */
    @Override
    public void createBy(PlugGetDeviceInfoResponse response) {
        if (response.body != null) {
            Log.d(TAG, "response.  :" + response.body.toString());
            List list = new ArrayList();
            list.add(response.body);
            Log.d(TAG, "arrayList.   0 :" + list.size());
            // One device's info updates that device only: the account's other devices stay cached
            // (only the full list, PlugGetDeviceInfoListResult, prunes those gone). mDevice is read
            // back after updateDevice, so the flags below modify the cached instance.
            Log.d(TAG, "updateDevice.   0 :" + list.size());
            DeviceCache.getInstance().updateDevice(response.body);
            Log.d(TAG, "updateDevice.   1 :" + list.size());
            mDevice = DeviceCache.getInstance().getDevice(response.body.device_id);
            Log.d(TAG, "mDevice.   0 :" + mDevice.toString());
            if (response.body.owner_third_account != null) {
                // Scans every entry, so if several entries have account_type 7, the last one's
                // nick name is kept.
                for (int i = 0; i < response.body.owner_third_account.size(); i++) {
                    if (response.body.owner_third_account.get(i).account_type == 7) {
                        deviceThirdOwnerName = response.body.owner_third_account.get(i).nick_name;
                    }
                }
            }
            ownerLikeName = response.body.owner_like_name;
            // Merges the hw_feature arrays from every top-level entry of product_config into one
            // list. An empty or unparsable string yields an empty list.
            List<Feature> feature = getHwFeatures(response.body.product_config);
            Log.d(TAG, "feature.  :" + feature.isEmpty());
            if (feature != null) {
                // Playback codec: G711A takes precedence over PCM when both are present. With
                // neither, the device's existing data code is left as it was.
                if (feature.contains(Feature.AUDIO_CODE_G711A)) {
                    mDevice.getAudioTrackExtendData().setDataCode(DataCode.G711A);
                } else if (feature.contains(Feature.AUDIO_CODE_PCM)) {
                    mDevice.getAudioTrackExtendData().setDataCode(DataCode.PCM);
                }

                // The talk codec follows the same precedence, but PCM maps to
                // PCM_NOT_CONVERT_G711A rather than plain PCM.
                if (feature.contains(Feature.TALK_CODE_G711A)) {
                    mDevice.getAudioRecordExtendData().setDataCode(DataCode.G711A);
                } else if (feature.contains(Feature.TALK_CODE_PCM)) {
                    mDevice.getAudioRecordExtendData().setDataCode(DataCode.PCM_NOT_CONVERT_G711A);
                }
                // These flags are only ever set to true here. A feature missing from this response
                // does not clear a flag that an earlier response set on the same cached device.
                if (feature.contains(Feature.SUPPORT_LED_SWITCH_CONTROL)) {
                    mDevice.setSupportLedSwitchControl(true);
                }
                if (feature.contains(Feature.SUPPORT_MOTION_TRACK_CONTROL)) {
                    mDevice.setSupportNorleZoControl(true);
                }
                if (feature.contains(Feature.SUPPORT_CHECK_SDCARD_RECORD_PERIOD)) {
                    mDevice.setSupportCheckSdcardRecordPeriod(true);
                }
                if (feature.contains(Feature.SUPPORT_MULIT_SDCARD_RECORD_PLAN)) {
                    mDevice.setSupportMulitSdcardRecordPlan(true);
                }
                if (feature.contains(Feature.ENLARGE)) {
                    mDevice.setSupportElecEnlarge(true);
                }
                if (feature.contains(Feature.PSP)) {
                    mDevice.setSupportPsp(true);
                }
                if (feature.contains(Feature.SUPPORT_SECURITY_PLAN_CONTROL)) {
                    mDevice.setSupportSecurityPlanControl(true);
                }
                if (feature.contains(Feature.SUPPORT_DEV_WARNING_TONE_CONTROL)) {
                    mDevice.setSupportDevWaringToneControl(true);
                }
                if (feature.contains(Feature.SUPPORT_PORTRAIT_NEW)) {
                    mDevice.setPortrait(true);
                }
                if (feature.contains(Feature.SUPPORT_PTZ_CALIB)) {
                    mDevice.setSupportPtzCalib(true);
                }
            }
            List<Feature> feature2 = getSwFeatures(response.body.product_config);
            Log.d(TAG, "swfeatures.  :" + feature2.isEmpty());
            if (feature2 != null) {
                // Upgrade method codes 0, 1 and 2 are chosen in this priority order. If none of
                // the three features appears, the previous value remains.
                if (feature2.contains(Feature.UPGRADE_VIDEO_PHONE2DEV)) {
                    mDevice.setUpgradeMethod(0);
                } else if (feature2.contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT)) {
                    mDevice.setUpgradeMethod(1);
                } else if (feature2.contains(Feature.UPGRADE_VIDEO_PT2DEV_ATOM)) {
                    mDevice.setUpgradeMethod(2);
                }
                if (feature2.contains(Feature.SUPPORT_HILINK_PUSH)) {
                    mDevice.setSupportHilinkPush(true);
                }
            }
            // Looks the device up again in the cache by device_id and writes the sample rates,
            // fisheye radius and voice abilities from the same product_config string.
            fillProductConfig(response.body.device_id, response.body.product_config);
            if (response.body.device_owner == 1) {
                isMyDevice = true;
            } else {
                isMyDevice = false;
            }
            deviceNum = response.body.device_num;
            // The status mapped from band_status is both kept here and written onto the cached
            // device, so getPlugDevStatus(deviceId) returns it later.
            plugDevStatus = PlugDevStatus.getPlugDevStatu(response.body.band_status);
            mDevice.setPlugDevStatus(plugDevStatus);
            Log.d(TAG, "mDevice.  :" + mDevice.toString());

        }

    }

    /**
     * Static wrapper that createBy uses for sw_feature codes. Parsing is identical to the hw path
     * apart from the key it reads.
     */
    private static List<Feature> getSwFeatures(String body) {
        return parseSwProductFeature(body);
    }

    /**
     * Expects a JSON object whose values are themselves objects. Each value's sw_feature array of
     * integers is mapped through Feature.getFeature, and codes it returns null for are dropped. A
     * code listed under several entries is added once per occurrence, which does not affect the
     * contains checks in createBy.
     */
    private static List<Feature> parseSwProductFeature(String body) {
        List<Feature> hwFeatures = new ArrayList<>();
        if (!TextUtils.isEmpty(body)) {
            JsonObject root = null;
            try {
                // Malformed JSON, or a root that is not an object, returns the empty list instead
                // of throwing. Only this parse step sits inside the try.
                root = new JsonParser().parse(body).getAsJsonObject();
            } catch (Exception e) {
                return hwFeatures;
            }
            Set<Map.Entry<String, JsonElement>> entrySet = root.entrySet();
            if (entrySet != null) {
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    JsonObject obj = entry.getValue().getAsJsonObject();
                    JsonElement featureElement = obj.get("sw_feature");
                    if (featureElement != null) {
                        JsonArray featureArray = featureElement.getAsJsonArray();
                        if (featureArray != null) {
                            for (int i = 0; i < featureArray.size(); i++) {
                                Feature feature = Feature.getFeature(featureArray.get(i).getAsInt());
                                if (feature != null) {
                                    hwFeatures.add(feature);
                                }
                            }
                        }
                    }
                }
            }
        }
        return hwFeatures;
    }

    /**
     * The cached Device instance captured during createBy; null if the response body was null.
     */
    public Device getmDevice() {
        return mDevice;
    }

    public boolean isMyDevice() {
        return isMyDevice;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public PlugDevStatus getPlugDevStatus() {
        return plugDevStatus;
    }

    /**
     * Queries the cache at call time, so the result can differ from getmDevice if the cache has
     * changed since construction. Returns null when the id is absent.
     */
    public Device getDevice(String deviceId) {
        Device mDevice = DeviceCache.getInstance().getDevice(deviceId);
        if (mDevice != null) {
            return mDevice;
        } else {
            return null;
        }

    }

    /**
     * Falls back to PlugDevStatus.ISOTHER only when the cache has no device for the id. Otherwise
     * it returns whatever status the cached device holds.
     */
    public PlugDevStatus getPlugDevStatus(String deviceId) {
        PlugDevStatus status = PlugDevStatus.ISOTHER;
        Device mdevice = getDevice(deviceId);
        if (mdevice != null) {
            status = mdevice.getPlugDevStatus();
        }
        return status;
    }

    public String getOwnerLikeName() {
        return ownerLikeName;
    }

    /**
     * Public entry point for parsing hw_feature codes from any product_config string. It reads no
     * instance state.
     */
    public List<Feature> getHwFeatures(String body) {
        return parseHwProductFeature(body);
    }

    /**
     * Same walk as parseSwProductFeature, but reading the hw_feature key. It gives the same empty
     * list for empty or malformed input.
     */
    private List<Feature> parseHwProductFeature(String body) {
        List<Feature> hwFeatures = new ArrayList<>();
        if (!TextUtils.isEmpty(body)) {
            JsonObject root = null;
            try {
                root = new JsonParser().parse(body).getAsJsonObject();
            } catch (Exception e) {
                return hwFeatures;
            }
            Set<Map.Entry<String, JsonElement>> entrySet = root.entrySet();
            if (entrySet != null) {
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    JsonObject obj = entry.getValue().getAsJsonObject();
                    JsonElement featureElement = obj.get("hw_feature");
                    if (featureElement != null) {
                        JsonArray featureArray = featureElement.getAsJsonArray();
                        if (featureArray != null) {
                            for (int i = 0; i < featureArray.size(); i++) {
                                Feature feature = Feature.getFeature(featureArray.get(i).getAsInt());
                                if (feature != null) {
                                    hwFeatures.add(feature);
                                }
                            }
                        }
                    }
                }
            }
        }
        return hwFeatures;
    }

    /**
     * For each top-level object, reads fisheye_radius (default 0), monitor_sampling_frequency and
     * talkback_sampling_frequency (default 8000 each) and voice_ability, then writes them to the
     * cached device. With several entries, each pass overwrites the previous one, so the last
     * entry's values stick. Example: {"x":{"monitor_sampling_frequency":16000}} gives a playback
     * rate of 16000, a talkback rate of 8000 and a radius of 0.
     */
    private static void fillProductConfig(String deviceId, String body) {
        if (!TextUtils.isEmpty(body)) {
            JsonObject root = null;
            try {
                root = new JsonParser().parse(body).getAsJsonObject();
            } catch (Exception e) {
                return;
            }
            Set<Map.Entry<String, JsonElement>> entrySet = root.entrySet();
            if (entrySet != null) {
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    JsonObject obj = entry.getValue().getAsJsonObject();
                    JsonElement cutRadiusElement = obj.get("fisheye_radius");
                    int cutRadius = 0;
                    if (cutRadiusElement != null) {
                        cutRadius = cutRadiusElement.getAsInt();
                    }
                    JsonElement samplingElement = obj.get("monitor_sampling_frequency");
                    int samplingFrequency = 8000;
                    if (samplingElement != null) {
                        samplingFrequency = samplingElement.getAsInt();
                    }
                    JsonElement talkbackElement = obj.get("talkback_sampling_frequency");
                    int talkbackFrequency = 8000;
                    if (talkbackElement != null) {
                        talkbackFrequency = talkbackElement.getAsInt();
                    }
                    JsonElement voiceAbilityElement = obj.get("voice_ability");

                    // Left null, not empty, when voice_ability is absent, so setVoiceAbilityList
                    // receives null in that case.
                    List<String> voiceAbilityList = null;
                    if (voiceAbilityElement != null) {
                        voiceAbilityList = new ArrayList<>();
                        JsonArray voiceAbilityArray = voiceAbilityElement.getAsJsonArray();
                        for (int i = 0; i < voiceAbilityArray.size(); i++) {
                            voiceAbilityList.add(voiceAbilityArray.get(i).getAsString());
                        }
                    }
                    // Nothing is written if the cache holds no device for deviceId; the values
                    // parsed for that entry are then dropped.
                    Device mDevice = DeviceCache.getInstance().getDevice(deviceId);
                    if (mDevice != null) {
                        mDevice.setVoiceAbilityList(voiceAbilityList);
                        mDevice.setFisheyeCutRadius(cutRadius);
                        mDevice.getAudioTrackExtendData().setSampleRate(samplingFrequency);
                        mDevice.getAudioRecordExtendData().setSampleRate(talkbackFrequency);
                    }
                }
            }
        }
    }


    @Override
    public String toString() {
        return "PlugGetDeviceInfoResult{" +
                "mDevice=" + mDevice +
                ", isMyDevice=" + isMyDevice +
                ", deviceNum=" + deviceNum +
                ", plugDevStatus=" + plugDevStatus +
                ", ownerLikeName='" + ownerLikeName + '\'' +
                ", deviceThirdOwnerName='" + deviceThirdOwnerName + '\'' +
                ", productConfigs=" + productConfigs +
                '}';
    }

    public List<GetProductConfigResult.ProductConfig> getProductConfigs() {
        return productConfigs;
    }

    /**
     * Serializes this result with Gson's default reflection, including mDevice and its nested
     * state. The static TAG is left out, since Gson skips static fields by default.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
