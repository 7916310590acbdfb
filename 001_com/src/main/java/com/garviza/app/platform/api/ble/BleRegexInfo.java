/*
 * One entry of the regex response list: a BLE name pattern and an int provider code. It is held in
 * public fields with accessors and shown by toString as a JSON-like string.
 */
package com.garviza.app.platform.api.ble;

public class BleRegexInfo {

    public String ble_name_regex;
    public int provider;

    public String getBle_name_regex() {
        return ble_name_regex;
    }

    public void setBle_name_regex(String ble_name_regex) {
        this.ble_name_regex = ble_name_regex;
    }

    public int getProvider() {
        return provider;
    }

    @Override
    public String toString() {
        return "{" +
                "\"ble_name_regex\":\"" + ble_name_regex + "\"" +
                ",\"provider\":" + provider +
                "}";
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }
}
