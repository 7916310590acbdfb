/*
 * Builds a GetDeviceTimeInfo request for one device. The constructor passes the command name and
 * sequence to V5BaseRequest, then fills a Body with the device id and a language code taken from
 * the default Locale at construction time.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import android.util.Log;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.Locale;

public class GetDeviceTimeInfoRequest extends V5BaseRequest {
    Body body;

    public GetDeviceTimeInfoRequest(int sequence, String device_id) {
        super("GetDeviceTimeInfo", sequence);
        body = new Body();
        body.device_id = device_id;
        // The language is fixed when the request is built, so a later change of the default Locale
        // does not alter it.
        body.language_code = getLanguageCode();
    }

    /**
     * Maps the system language to the code the request sends: ja, en, ko, fr, it and de pass
     * through, zh splits by country, and es, ru, pl, cs and any other language fall back to en.
     * For example, fr_CA gives fr and es_ES gives en.
     */
    private String getLanguageCode() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Logs the raw language and country at error level on each call.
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
            // Only country CN yields zh_Hans; zh_TW, zh_HK or an empty country all yield zh_Hant.
            if (country.equalsIgnoreCase("CN")) {
                return "zh_Hans";
            } else {
                return "zh_Hant";
            }
        } else {
            return "en";
        }
    }

    /**
     * Package-private fields with no getters or setters, filled only by the constructor above.
     */
    static class Body {

        String device_id;
        String language_code;
    }
}
