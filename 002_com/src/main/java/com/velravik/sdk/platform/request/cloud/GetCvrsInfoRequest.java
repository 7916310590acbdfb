/*
 * Builds a GetCvrsInfo command for one device, adding a language key taken from the JVM default
 * locale when the request is constructed.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.Locale;

public class GetCvrsInfoRequest extends V5BaseRequest {
    public Body body;

    public GetCvrsInfoRequest(int seq, String device_id) {
        super("GetCvrsInfo", seq);
        body = new Body();
        body.device_id = device_id;
        body.language = getSystemLanguage();
    }

    /**
     * 获取当前所在国家地区默认语言key
     */
    public String getSystemLanguage() {
        // The constructor reads the default locale once, so a later locale change leaves the
        // language already in the body unchanged.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Only ja, en, ko, fr, it and de pass through as themselves, matched without regard to
        // case; es, ru, pl, cs and any other language fall back to "en".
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
            // Chinese splits on country: zh with country CN gives "zh_Hans", while zh with TW, HK
            // or an empty country gives "zh_Hant".
            if (country.equalsIgnoreCase("CN")) {
                return "zh_Hans";
            } else {
                return "zh_Hant";
            }
        } else {
            return "en";
        }
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String device_id;
        public String language;
    }
}
