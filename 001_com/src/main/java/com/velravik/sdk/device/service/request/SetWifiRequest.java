/*
 * Holds the Wi-Fi network name, key and encryption type to send for a channel. checkNull requires
 * the key only when an encryption type is in use. toString hides the key, so logs show whether a
 * key is set but not what it is.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.WifiEncodeType;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetWifiRequest extends BaseCmdRequest {
    int ch_no;
    String essid;
    String auth_key; // 当为加密的时候不能为空
    WifiEncodeType enc_type; // 加密模式native raw

    public SetWifiRequest() {
    }

    @Override
    public boolean checkNull() {
        // A null, NONE or INVALID type counts as open, so only essid is required. For example,
        // NONE with essid set and auth_key null passes.
        if (enc_type == null || enc_type == WifiEncodeType.NONE || enc_type == WifiEncodeType.INVALID) {
            return essid == null;
        }
        // Any other type requires both essid and auth_key, so a missing key makes the request
        // incomplete.
        return essid == null || auth_key == null;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public int getCh_no() {
        return ch_no;
    }

    public WifiEncodeType getEnc_type() {
        return enc_type;
    }

    public String getEssid() {
        return essid;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setEnc_type(WifiEncodeType enc_type) {
        this.enc_type = enc_type;
    }

    public void setEssid(String essid) {
        this.essid = essid;
    }

    @Override
    public String toString() {
        return "SetWifiRequest{" +
                "ch_no=" + ch_no +
                ", essid='" + essid + '\'' +
                ", auth_key=" + (auth_key == null ? "null" : "'***'") +
                ", enc_type=" + enc_type +
                '}';
    }
}
