/*
 * Builds a ListTimeZone request whose body carries only a language code, taken from the default
 * Locale when the constructor runs. It uses the same language mapping as GetDeviceTimeInfoRequest.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import android.util.Log;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.Locale;

public class ListTimeZoneRequest extends V5BaseRequest {
    Body body;

    public ListTimeZoneRequest(int sequence) {
        // Unlike GetDeviceTimeInfoRequest, this passes two more int arguments, 1 and 0xFFFF
        // (65535), to the V5BaseRequest constructor.
        super("ListTimeZone", sequence, 1, 0xFFFF);
        body = new Body();
        body.language_code = getLanguageCode();
    }

    /**
     * Same table as GetDeviceTimeInfoRequest.getLanguageCode but kept as a separate copy, so a
     * change to the supported languages must be made in both.
     */
    private String getLanguageCode() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        Log.e("getSystemLanguage", "language" + language + "; country " + country);
        if (language.equalsIgnoreCase("ja")) {
            return "ja";
        } else if (language.equalsIgnoreCase("en")) {
            return "en";
        } else if (language.equalsIgnoreCase("ko")) {
            return "ko";
        } else if (language.equalsIgnoreCase("fr")) {
            return "fr";
        } else if (language.equalsIgnoreCase("es")) {
            return "en";
        } else if (language.equalsIgnoreCase("it")) {
            return "it";
        } else if (language.equalsIgnoreCase("ru")) {
            return "en";
        } else if (language.equalsIgnoreCase("pl")) {
            return "en";
        } else if (language.equalsIgnoreCase("de")) {
            return "de";
        } else if (language.equalsIgnoreCase("cs")) {
            return "en";
        } else if (language.equalsIgnoreCase("zh")) {
            // zh with country CN gives zh_Hans, and zh with any other country, including an empty
            // one, gives zh_Hant.
            if (country.equalsIgnoreCase("CN")) {
                return "zh_Hans";
            } else {
                return "zh_Hant";
            }
        } else {
            return "en";
        }
    }

    static class Body {
        String language_code;
    }
}
