package com.velravik.sdk.platform.entity.v5;

import java.io.Serializable;

/**
 * A region as the cloud names it: region code and phone code (e.g. "CN", "86").
 */
public class RegionCode implements Serializable {
    private final String region_code;
    private final String phone_code;

    public RegionCode(String region_code, String phone_code) {
        this.region_code = region_code;
        this.phone_code = phone_code;
    }

    public String getPhone_code() {
        return phone_code;
    }
}
