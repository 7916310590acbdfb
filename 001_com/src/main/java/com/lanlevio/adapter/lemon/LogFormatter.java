/*
 * Log helpers: one formats a millisecond timestamp, one wraps a single JSON entry into a payload
 * passed through SdkBootstrap.encodePayload, and one flattens a stack trace onto one printable
 * line. Failures are swallowed. The timestamp method then returns an empty string, and the payload
 * keeps whatever keys were set before the error.
 */
package com.lanlevio.adapter.lemon;

import android.util.Log;

import com.sollalin.util.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogFormatter {
    public static String formatTimestamp(long timestamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(timestamp));
        } catch (Exception e) {
            return "";
        }
    }

    /*
    Wraps one JSON log entry into a payload with topic, source and log list.
     */
    public static String buildLogPayload(String jsonString) {
        JSONObject mainObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            String topic = "1";
            mainObject.put("__topic__", topic);
            // the app id is used as source
            final String appId = (String) DeviceUtils.config.get("appid");
            mainObject.put("__source__", appId);

            // If jsonString is not valid JSON, this throws, so __topic__ and __source__ stay in
            // the payload but __logs__ is left out.
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonArray.put(jsonObject);
            mainObject.put("__logs__", jsonArray);

        } catch (Exception ej) {
            ej.printStackTrace();
        }
        return SdkBootstrap.encodePayload(mainObject.toString());
    }

    public static String getCompactStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String rawStack = Log.getStackTraceString(throwable);
        if (rawStack.isEmpty()) {
            return "";
        }

        // Every character outside printable ASCII, newlines and tabs included, becomes a space.
        // Runs of whitespace then collapse to one, so "at a\n\tat b" becomes "at a at b".
        String collapsed = rawStack.replaceAll("[^\\x20-\\x7E]", " ");
        collapsed = collapsed.replaceAll("\\s+", " ").trim();
        return collapsed.isEmpty() ? rawStack.trim() : collapsed;
    }
}
