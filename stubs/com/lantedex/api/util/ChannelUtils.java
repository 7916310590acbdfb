/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.util;

import com.lantedex.api.custom.UMTCustomInitConfig;

import org.json.JSONObject;

/** Reads a value from an ADN's server custom config (JSON). */
public class ChannelUtils {
    public static Object getValue(String key, UMTCustomInitConfig config) {
        return config == null ? null : getValue(key, config.getServerCustomConfig());
    }

    public static Object getValue(String key, String json) {
        try {
            return new JSONObject(json).opt(key);
        } catch (Exception e) {
            return null;
        }
    }
}
