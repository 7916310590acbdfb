/*
 * Describes one selectable country or region: its display name, dialing code, flag image address,
 * region code and default flag. The fields are public and are also reachable through getters and
 * setters.
 */
package com.velravik.sdk.platform.entity.countrycode;

import java.io.Serializable;

/**
 * 国家码对象
 */
public class CountryCode implements Serializable {
    /**
     * 国家名称／地区名
     */
    public String region_name;
    /**
     * 国际电话区号
     */
    public String phone_code;
    /**
     * 国旗图片地址
     */
    public String flag_url;
    /**
     * 国家代码
     */
    public String region_code;
    /**
     * 是否为默认值
     */
    public boolean is_default;

    public CountryCode() {
    }

    /**
     * Builds the fallback entry with region code CN, dialing code 86, an empty flag address and
     * the default flag set. Only the display name comes from the caller.
     */
    public CountryCode(String defaultRegionNameCn) {
        this.region_code = "CN";
        this.region_name = defaultRegionNameCn;
        this.flag_url = "";
        this.phone_code = "86";
        this.is_default = true;
    }

    public String getFlagUrl() {
        return flag_url;
    }

    /**
     * 国际电话区号
     */
    public String getPhoneCode() {
        return phone_code;
    }

    /**
     * 国家代码
     */
    public String getRegionCode() {
        return region_code;
    }

    /**
     * 国家名称／地区名
     */
    public String getRegionName() {
        return region_name;
    }

    /**
     * 是否为默认值
     */
    public boolean isDefault() {
        return is_default;
    }

    public void setFlagUrl(String str) {
        this.flag_url = str;
    }

    /**
     * Only the value 1 marks the entry as default. 0, 2 or any other int clears the flag.
     */
    public void setIsdefault(int parseInt) {
        is_default = parseInt == 1;
    }

    public void setPhoneCode(String str) {
        this.phone_code = str;
    }

    public void setRegionCode(String str) {
        this.region_code = str;
    }

    public void setRegionName(String regionName) {
        region_name = regionName;
    }

}
