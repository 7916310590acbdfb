/*
 * Serializable bean describing a device by its IMEI, country code and device name, plus five
 * independent boolean provider flags. The fields are package-private and each can be changed
 * through a paired getter and setter. The no-argument constructor leaves the strings null and the
 * flags false, while the full constructor sets every field.
 */
package com.velravik.push;

import java.io.Serializable;

public class Terminal implements Serializable {
    String device_imei;
    String country_code;
    String device_name;
    /**
     * Each of the five flags defaults to false and is set separately, so any combination of them
     * may be true.
     */
    boolean pd_tencent;
    boolean pd_xiaomi;
    boolean pd_ali;
    boolean pd_baidu;
    boolean pd_huawei;

    public Terminal() {
    }

    /**
     * Arguments must follow field order. Because the five flags are adjacent booleans, swapping
     * two of them still compiles and silently stores the wrong flags.
     */
    public Terminal(String device_imei, String country_code, String device_name, boolean pd_tencent, boolean pd_xiaomi, boolean pd_ali, boolean pd_baidu,
                    boolean pd_huawei) {
        this.device_imei = device_imei;
        this.country_code = country_code;
        this.device_name = device_name;
        this.pd_tencent = pd_tencent;
        this.pd_xiaomi = pd_xiaomi;
        this.pd_ali = pd_ali;
        this.pd_baidu = pd_baidu;
        this.pd_huawei = pd_huawei;
    }

    public String getDevice_imei() {
        return device_imei;
    }

    public void setDevice_imei(String device_imei) {
        this.device_imei = device_imei;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public boolean isPd_tencent() {
        return pd_tencent;
    }

    public void setPd_tencent(boolean pd_tencent) {
        this.pd_tencent = pd_tencent;
    }

    public boolean isPd_xiaomi() {
        return pd_xiaomi;
    }

    public void setPd_xiaomi(boolean pd_xiaomi) {
        this.pd_xiaomi = pd_xiaomi;
    }

    public boolean isPd_ali() {
        return pd_ali;
    }

    public void setPd_ali(boolean pd_ali) {
        this.pd_ali = pd_ali;
    }

    public boolean isPd_baidu() {
        return pd_baidu;
    }

    public void setPd_baidu(boolean pd_baidu) {
        this.pd_baidu = pd_baidu;
    }

    public boolean isPd_huawei() {
        return pd_huawei;
    }

    public void setPd_huawei(boolean pd_huawei) {
        this.pd_huawei = pd_huawei;
    }

    /**
     * Quotes the three string fields but not the booleans, so a null string prints as 'null'
     * inside quotes.
     */
    @Override
    public String toString() {
        return "Terminal{" +
                "device_imei='" + device_imei + '\'' +
                ", country_code='" + country_code + '\'' +
                ", device_name='" + device_name + '\'' +
                ", pd_tencent=" + pd_tencent +
                ", pd_xiaomi=" + pd_xiaomi +
                ", pd_ali=" + pd_ali +
                ", pd_baidu=" + pd_baidu +
                ", pd_huawei=" + pd_huawei +
                '}';
    }
}
