/*
 * Builds the ListTimeZone request by passing the method name, the request id and two further
 * values to the four-argument V5BaseRequest constructor. Its Body sends only a language code,
 * which comes from the default locale through the same table GetDeviceTimeInfoRequest uses.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.Locale;

public class ListTimeZoneRequest extends V5BaseRequest {

    Body body;

    public ListTimeZoneRequest(int requestId) {
        super("ListTimeZone", requestId, 1, 0x0000FFFF);
        body = new Body();
        body.language_code = getLanguageCode();

    }

    /**
     * Picks the language code. ja, en, ko, fr, it and de are kept, while es, ru, pl, cs and any
     * other language fall back to en. zh yields zh_Hans for country CN and zh_Hant otherwise; for
     * example, fr_CA gives fr.
     */
    private String getLanguageCode() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();

        Log.e("getSystemLanguage", "language" + language+"; country "+country);

        if (language.equalsIgnoreCase("ja")) {
            return "ja";

        } else if(language.equalsIgnoreCase("en")){
            return "en";
        }
        else if(language.equalsIgnoreCase("ko")){
            return "ko";
        }
        else if(language.equalsIgnoreCase("fr")){
            return "fr";
        }
        else if(language.equalsIgnoreCase("es")){
            return "en";
        }
        else if(language.equalsIgnoreCase("it")){
            return "it";
        }
        else if(language.equalsIgnoreCase("ru")){
            return "en";
        }
        else if(language.equalsIgnoreCase("pl")){
            return "en";
        }
        else if(language.equalsIgnoreCase("de")){
            return "de";
        }
        else if(language.equalsIgnoreCase("cs")){
            return "en";
        }
        else if(language.equalsIgnoreCase("zh")){
            if(country.equalsIgnoreCase("CN")){
                return "zh_Hans";
            }
            else{
                return "zh_Hant";
            }
        }
        else{
            return "en";
        }
    }

    public static class Body {

        /**
         * 设置语言
         * 该字段即为用户的语言，如果用户语言不支持则该字段为"en"（英文）
         */
        String language_code;


    }
}
