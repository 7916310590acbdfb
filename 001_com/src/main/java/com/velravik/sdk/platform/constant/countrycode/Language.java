package com.velravik.sdk.platform.constant.countrycode;

/**
 * Language of country names.
 */
public enum Language {
    CHINESE("zh"),
    ENGLISH("en");

    private final String value;

    Language(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
