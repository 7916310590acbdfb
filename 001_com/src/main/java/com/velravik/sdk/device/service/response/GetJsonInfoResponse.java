/*
 * A command response holding a JSON string and an integer command type. Its helpers parse the
 * string again on every call and pull out one named value.
 */
package com.velravik.sdk.device.service.response;

import android.text.TextUtils;

import com.velravik.sdk.device.service.BaseCmdResponse;

import org.json.JSONObject;

public class GetJsonInfoResponse extends BaseCmdResponse {
    String json;

    int cmd_type;

    /**
     * Returns 0 when json is null or empty. Otherwise, a missing key, a value that cannot be read
     * as an int, or text that does not parse surfaces as a RuntimeException wrapping the
     * JSONException.
     */
    public int getIntJsonElement(String name){
        int ret= 0;
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject object=new JSONObject(json);
                ret=object.getInt(name);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return ret;
    }
    /**
     * Follows the same steps for strings, returning an empty string when json is null or empty.
     */
    public String getStringJsonElement(String name){
        String ret="";
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject object=new JSONObject(json);
                ret=object.getString(name);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return ret;
    }

    @Override
    public String toString() {
        return "{\"json\":\""+json+"\",\"cmd_type\":"+cmd_type+"}";
    }

    public int getCmd_type() {
        return cmd_type;
    }

    public String getJson() {
        return json;
    }

    public void setCmd_type(int cmd_type) {
        this.cmd_type = cmd_type;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
