/*
 * Parses per-device product config JSON from a product config response and applies it to devices
 * already held in DeviceCache. createBy, which the constructor calls, first lists each body entry
 * as a ProductConfig. It then builds hardware and software feature maps from those configs and
 * uses them to set audio codecs and capability flags on the cached devices. Next it sets the
 * upgrade method from the software features. Finally it sets sample rates, fisheye radius and
 * voice abilities from other keys in the config. Devices that are not cached are skipped, and the
 * boolean capability flags are only ever switched on, never reset to false.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetProductConfigResult extends PlatformApiResult<GetProductConfigResponse> {

    /**
     * Filled by createBy in response order; each entry pairs a device id with its raw config JSON
     * string.
     */
    List<ProductConfig> productConfigs;

    public GetProductConfigResult(GetProductConfigResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetProductConfigResponse response) {
        // Recreated on every createBy, so the getters below read only the latest response.
        productConfigs = new ArrayList<>();
        List<GetProductConfigResponse.Body> bodies = response.body;
        // With no body, the list stays empty and no device in the cache is touched.
        if (bodies != null) {
            for (GetProductConfigResponse.Body body : bodies) {
                ProductConfig productConfig = new ProductConfig();
                productConfig.device_id = body.device_id;
                productConfig.product_config = body.product_config;
                productConfigs.add(productConfig);
            }

            // Built only after productConfigs is complete, because getHwFeatures reads that field
            // and reparses every stored config.
            Map<String, List<Feature>> hwFeatures = getHwFeatures();
            for (String deviceId : hwFeatures.keySet()) {
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                if (device != null) {
                    List<Feature> list = hwFeatures.get(deviceId);
                    if (list != null) {
                        // Playback codec: G711A wins when both codec features are listed; if
                        // neither is listed, the existing data code is left as it is.
                        if (list.contains(Feature.AUDIO_CODE_G711A)) {
                            device.getAudioTrackExtendData().setDataCode(DataCode.G711A);
                        } else if (list.contains(Feature.AUDIO_CODE_PCM)){
                            device.getAudioTrackExtendData().setDataCode(DataCode.PCM);
                        }

                        // The talk codec follows the same priority, but PCM maps to
                        // PCM_NOT_CONVERT_G711A rather than plain PCM.
                        if (list.contains(Feature.TALK_CODE_G711A)) {
                            device.getAudioRecordExtendData().setDataCode(DataCode.G711A);
                        } else if (list.contains(Feature.TALK_CODE_PCM)) {
                            device.getAudioRecordExtendData().setDataCode(DataCode.PCM_NOT_CONVERT_G711A);
                        }
                        if (list.contains(Feature.SUPPORT_LED_SWITCH_CONTROL)) {
                            device.setSupportLedSwitchControl(true);
                        }
                        if(list.contains(Feature.SUPPORT_PORTRAIT_NEW)){
                            device.setPortrait(true);
                        }
                        if(list.contains(Feature.SUPPORT_MOTION_TRACK_CONTROL)){
                            device.setSupportNorleZoControl(true);
                        }
                        if(list.contains(Feature.SUPPORT_CHECK_SDCARD_RECORD_PERIOD)){
                            device.setSupportCheckSdcardRecordPeriod(true);
                        }
                        if(list.contains(Feature.SUPPORT_MULIT_SDCARD_RECORD_PLAN)){
                            device.setSupportMulitSdcardRecordPlan(true);
                        }
                        if(list.contains(Feature.ENLARGE)){
                            device.setSupportElecEnlarge(true);
                        }
                        if(list.contains(Feature.PSP)){
                            device.setSupportPsp(true);
                        }
                        if(list.contains(Feature.SUPPORT_SECURITY_PLAN_CONTROL)){
                            device.setSupportSecurityPlanControl(true);
                        }
                        if(list.contains(Feature.SUPPORT_DEV_WARNING_TONE_CONTROL)){
                            device.setSupportDevWaringToneControl(true);
                        }
                        if(list.contains(Feature.SUPPORT_ICR_CONTROL)){
                            device.setSupportIcr(true);
                        }
                        // Any one of the four PTZ features turns on PTZ support.
                        if(list.contains(Feature.SUPPORT_PTZ_DD) || list.contains(Feature.SUPPORT_PTZ_L_R) || list.contains(Feature.SUPPORT_PTZ_L_R_U_D) || list.contains(Feature.SUPPORT_PTZ_U_D)) {
                            device.setSupportPtz(true);
                        }
                    }
                }
            }

            Map<String, List<Feature>> swFeatures = getSwFeatures();
            for (String deviceId : swFeatures.keySet()) {
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                if (device != null) {
                    List<Feature> list = swFeatures.get(deviceId);
                    // The upgrade method is chosen by the first match in the order below: for
                    // example, PHONE2DEV together with PT2DEV_ATOM gives 0. When none of the three
                    // features is present, the method is not changed.
                    if (list != null) {
                        // 升级方式
                        if (list.contains(Feature.UPGRADE_VIDEO_PHONE2DEV)) {
                            device.setUpgradeMethod(0);
                        } else if (list.contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT)) {
                            device.setUpgradeMethod(1);
                        } else if (list.contains(Feature.UPGRADE_VIDEO_PT2DEV_ATOM)) {
                            device.setUpgradeMethod(2);
                        }
                    }
                }
            }

            // Each stored config is parsed again here to apply the numeric and voice settings
            // after the feature flags.
            for (ProductConfig productConfig: getProductConfigs()) {
                fillProductConfig(productConfig.device_id, productConfig.product_config);
            }
        }
    }

    public List<ProductConfig> getProductConfigs() {
        return productConfigs;
    }

    /**
     * Maps each device id to the hardware features found in its config. A duplicate device id
     * keeps the later entry's list, and a config that fails to parse maps to an empty list.
     */
    public Map<String, List<Feature>> getHwFeatures() {
        Map<String, List<Feature>> hwFeatures = new HashMap<>();
        if (productConfigs != null) {
            for (ProductConfig productConfig : productConfigs) {
                List<Feature> list = parseHwProductFeature(productConfig.product_config);
                hwFeatures.put(productConfig.device_id, list);
            }
        }
        return hwFeatures;
    }

    /**
     * Works the same as getHwFeatures, but reads the sw_feature arrays.
     */
    public Map<String, List<Feature>> getSwFeatures() {
        Map<String, List<Feature>> swFeatures = new HashMap<>();
        if (productConfigs != null) {
            for (ProductConfig productConfig : productConfigs) {
                List<Feature> list = parseSwProductFeature(productConfig.product_config);
                swFeatures.put(productConfig.device_id, list);
            }
        }
        return swFeatures;
    }

    /**
     * Expects a JSON object whose values are themselves objects, each optionally holding an
     * hw_feature array of integer codes. Codes from every top-level entry are merged into one
     * list, so duplicates can appear, and codes for which Feature.getFeature returns null are
     * dropped. Example: {"a":{"hw_feature":[1,2]},"b":{"hw_feature":[2]}} yields the recognised
     * features for codes 1, 2 and 2, in that order.
     */
    private List<Feature> parseHwProductFeature(String productConfig) {
        List<Feature> hwFeatures = new ArrayList<>();
        if (!TextUtils.isEmpty(productConfig)) {
            JsonObject root = null;
            try {
                JsonParser parser = new JsonParser();
                // Invalid JSON, or JSON that is not an object, ends here with an empty list.
                root = parser.parse(productConfig).getAsJsonObject();
            } catch (Exception ex) {
                return hwFeatures;
            }
            Set<Map.Entry<String, JsonElement>> hwVerSet = root.entrySet();
            if (hwVerSet != null) {
                for (Map.Entry<String, JsonElement> entry: hwVerSet) {
                    // This runs outside the try, so a top-level value that is not an object, or an
                    // hw_feature that is not an array of numbers, throws out of this method and
                    // out of createBy.
                    JsonObject hwVerObject = entry.getValue().getAsJsonObject();
                    JsonElement hwFeatureObject = hwVerObject.get("hw_feature");
                    if (hwFeatureObject != null) {
                        JsonArray hwFeatureArray = hwFeatureObject.getAsJsonArray();
                        if (hwFeatureArray != null) {
                            for (int i = 0; i < hwFeatureArray.size(); i++) {
                                Feature feature = Feature.getFeature(hwFeatureArray.get(i).getAsInt());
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
     * Mirrors parseHwProductFeature but collects the sw_feature arrays, with the same merging,
     * dropping and failure rules.
     */
    private List<Feature> parseSwProductFeature(String productConfig) {
        List<Feature> swFeatures = new ArrayList<>();
        if (!TextUtils.isEmpty(productConfig)) {
            JsonObject root = null;
            try {
                JsonParser parser = new JsonParser();
                root = parser.parse(productConfig).getAsJsonObject();
            } catch (Exception ex) {
                return swFeatures;
            }
            Set<Map.Entry<String, JsonElement>> hwVerSet = root.entrySet();
            if (hwVerSet != null) {
                for (Map.Entry<String, JsonElement> entry: hwVerSet) {
                    JsonObject hwVerObject = entry.getValue().getAsJsonObject();
                    JsonElement swFeatureObject = hwVerObject.get("sw_feature");
                    if (swFeatureObject != null) {
                        JsonArray swFeatureArray = swFeatureObject.getAsJsonArray();
                        if (swFeatureArray != null) {
                            for (int i = 0; i < swFeatureArray.size(); i++) {
                                Feature feature = Feature.getFeature(swFeatureArray.get(i).getAsInt());
                                if (feature != null) {
                                    swFeatures.add(feature);
                                }
                            }
                        }
                    }
                }
            }
        }
        return swFeatures;
    }

    /**
     * Applies the non-feature settings of one config to the cached device. For every top-level
     * entry it reads fisheye_radius (default 0), the two sampling frequencies (default 8000 each)
     * and the voice_ability string array (null when absent), then writes all four to the device.
     * When the config has several entries, the last one wins. Example:
     * {"a":{"monitor_sampling_frequency":16000}} sets playback to 16000, recording to 8000 and the
     * radius to 0.
     */
    private void fillProductConfig(String deviceId, String productConfig) {
        if (!TextUtils.isEmpty(productConfig)) {
            JsonObject root = null;
            try {
                JsonParser parser = new JsonParser();
                // A parse failure leaves the device untouched.
                root = parser.parse(productConfig).getAsJsonObject();
            } catch (Exception ex) {
                return;
            }
            Set<Map.Entry<String, JsonElement>> hwVerSet = root.entrySet();
            if (hwVerSet != null) {
                for (Map.Entry<String, JsonElement> entry: hwVerSet) {
                    JsonObject hwVerObject = entry.getValue().getAsJsonObject();
                    JsonElement fisheyeRadiusElement = hwVerObject.get("fisheye_radius");
                    int radius = fisheyeRadiusElement != null ? fisheyeRadiusElement.getAsInt() : 0;

                    JsonElement monitorSampleRateElement = hwVerObject.get("monitor_sampling_frequency");
                    int monitorSampleRate = monitorSampleRateElement != null ? monitorSampleRateElement.getAsInt() : 8000;

                    JsonElement talkbackSampleRateElement = hwVerObject.get("talkback_sampling_frequency");
                    int talkbackSampleRate = talkbackSampleRateElement != null ? talkbackSampleRateElement.getAsInt() : 8000;

                    JsonElement voiceAbilityElement = hwVerObject.get("voice_ability");
                    // Null rather than empty when the key is absent, and that null is still passed
                    // to setVoiceAbilityList.
                    List<String> voiceAbilityList = null;
                    if (voiceAbilityElement != null) {
                        voiceAbilityList = new ArrayList<>();
                        JsonArray voiceAbilityArray = voiceAbilityElement.getAsJsonArray();
                        for(int i = 0; i < voiceAbilityArray.size(); i++) {
                            voiceAbilityList.add(voiceAbilityArray.get(i).getAsString());
                        }
                    }

                    // Looked up once per entry; a device missing from the cache simply skips the
                    // write.
                    Device device = DeviceCache.getInstance().getDevice(deviceId);
                    if (device != null) {
                        device.setVoiceAbilityList(voiceAbilityList);
                        device.setFisheyeCutRadius(radius);
                        device.getAudioTrackExtendData().setSampleRate(monitorSampleRate);
                        device.getAudioRecordExtendData().setSampleRate(talkbackSampleRate);
                    }
                }
            }
        }
    }

    /**
     * Raw pairing of a device id with its unparsed config string, as found in the response body.
     */
    public static class ProductConfig {
        public String device_id;
        public String product_config;

        @Override
        public String toString() {
            return "[ProductConfig: deviceId = " + device_id + "; productConfig = " + product_config + "]";
        }
    }
}
