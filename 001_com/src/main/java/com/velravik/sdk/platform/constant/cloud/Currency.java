package com.velravik.sdk.platform.constant.cloud;

/**
 * Currency of a cloud service price.
 */
public enum Currency {
    CNY("CNY"),
    USD("USD"),
    EUR("EUR");

    private final String code;

    Currency(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static Currency getCurrency(String code) {
        for (Currency item : values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }
}
