/*
 * Holds product configuration for one device: the raw strings from the base class, a device id,
 * and a parsed view of product_config_all. getConfigAll parses that JSON with Gson on its first
 * successful call and caches the result in configAll. Later calls return the cache and do not read
 * the string again. ProductConfigAll is the Gson target, and its field names match the JSON keys.
 */
package com.velravik.sdk.platform.entity.device.extend;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Arrays;

public class ProductConfig extends ProductConfigSimple implements Serializable {
    private String device_id;

    public ProductConfigAll getConfigAll() {
        // Once parsed, the cached object is returned even if setProduct_config_all has replaced
        // the string since, so a later change has no effect here.
        if (configAll != null) {
            return configAll;
        }

        // Only text that starts with { and ends with } reaches Gson, so "" or "[1,2]" return null
        // and the next call tries again. Malformed text between braces still reaches Gson, which
        // throws JsonSyntaxException out of this method.
        if (!TextUtils.isEmpty(product_config_all) && product_config_all.startsWith("{") && product_config_all.endsWith("}")) {
            configAll = new Gson().fromJson(product_config_all, ProductConfigAll.class);
            Log.e("ProductConfig", "getConfigAll: product_config_all " + device_id);
        } else {
            Log.e("ProductConfig", "getConfigAll: product_config_all = null");
        }
        return configAll;
    }

    /**
     * product_config_all json中的属性列表
     */
    private ProductConfigAll configAll;

    @Override
    public String toString() {
        // product_config is quoted, while product_config_all is inserted raw because it is already
        // JSON text.
        return "{" +
                "\"device_id\":\"" + device_id + '\"' +
                ",\"product_config\":\"" + product_config + '\"' +
                ",\"product_config_all\":" + product_config_all +
                '}';
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }


    /**
     * product_config_all 中的json的属性列表
     */
    public static class ProductConfigAll implements Serializable {
        /**
         * 功能
         */
        private int[] feature;

        /**
         * 鱼眼半径 fisheye_radius
         */
        private String fisheye_radius;
        /**
         * 监听采样频率
         */
        private String monitor_sampling_frequency;
        /**
         * 对讲采样频率
         */
        private String talkback_sampling_frequency;

        @Override
        public String toString() {
            // Arrays.toString gives "[1, 2]", which reads as a JSON array, or the bare word null
            // when feature is absent.
            return "{" +
                    "\"feature\":" + Arrays.toString(feature) +
                    ",\"fisheye_radius\":\"" + fisheye_radius + '\"' +
                    ",\"monitor_sampling_frequency\":\"" + monitor_sampling_frequency + '\"' +
                    ",\"talkback_sampling_frequency\":\"" + talkback_sampling_frequency + '\"' +
                    '}';
        }

        public int[] getFeature() {
            // Returns the internal array itself, so a caller that changes its elements changes
            // this object.
            return feature;
        }

        public String getFisheye_radius() {
            return fisheye_radius;
        }

        public String getMonitor_sampling_frequency() {
            return monitor_sampling_frequency;
        }

        public String getTalkback_sampling_frequency() {
            return talkback_sampling_frequency;
        }

        public void setFeature(int[] feature) {
            this.feature = feature;
        }

        public void setFisheye_radius(String fisheye_radius) {
            this.fisheye_radius = fisheye_radius;
        }

        public void setMonitor_sampling_frequency(String monitor_sampling_frequency) {
            this.monitor_sampling_frequency = monitor_sampling_frequency;
        }

        public void setTalkback_sampling_frequency(String talkback_sampling_frequency) {
            this.talkback_sampling_frequency = talkback_sampling_frequency;
        }
    }

}
