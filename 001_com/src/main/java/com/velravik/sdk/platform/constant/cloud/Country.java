/*
 * Pairs two countries with abbreviation codes and maps a code string back to one.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum  Country {
   CHINA("CN"),
   USA("EN");

    private String country;
    Country(String country) {
        this.country=country;
    }

    /**
     * Never returns null: "CN" gives CHINA, "EN" or "US" give USA, and any other value, including
     * null, falls back to USA.
     */
    public static Country getCountry(String country) {
        if (CHINA.country.equals(country)) {
            return  CHINA;
        }
        if (USA.country.equals(country)) {
            return  USA;
        }
        if ("US".equals(country)) {
            return  USA;
        }

        return  USA;// 默认美国
    }

    public String getAbbr(){
       return country;
    }
}
