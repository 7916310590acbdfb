/*
 * Holds a JSON reply as a raw string and reads single top-level values out of it on demand.
 */
package com.velravik.sdk.device.service.response;

import android.text.TextUtils;

import com.velravik.sdk.device.service.BaseCmdResponse;

import org.json.JSONObject;

public class SetJsonInfoResponse extends BaseCmdResponse {
    String json;


    /**
     * Parses the whole string again on every call. It returns 0 when json is null or empty. A
     * parse error, a missing key or a value that is not an integer is rethrown wrapped in a
     * RuntimeException.
     */
    public int getIntJsonElement(String element) {
        int value = 0;
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                value = jsonObject.getInt(element);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return value;
    }

    /**
     * Follows the same rules as getIntJsonElement, but the default for null or empty json is an
     * empty string.
     */
    public String getStringJsonElement(String element) {
        String value = "";
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                value = jsonObject.getString(element);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return value;
    }

    @Override
    public String toString() {
        return "{" +
                "\"json\":" + "\"" + json + "\"" +
                '}';
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
