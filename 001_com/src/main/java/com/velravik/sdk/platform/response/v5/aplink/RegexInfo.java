/*
 * Pairs an SSID pattern string with an int provider value and prints both in toString.
 */
package com.velravik.sdk.platform.response.v5.aplink;

public class RegexInfo {
    public String ssid_regex;
    public int ssid_provider;


    @Override
    public String toString() {
        return "RegexInfo{" +
                "ssid_regex='" + ssid_regex + '\'' +
                ", ssid_provider=" + ssid_provider +
                '}';
    }
}
