/*
 * Builds the GetDeviceTimeInfo request. The constructor passes the method name and request id to
 * V5BaseRequest, then fills a Body with the device id and a language code taken from the default
 * locale. That code comes from a fixed table that keeps some languages and sends en for the rest.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.Locale;

public class GetDeviceTimeInfoRequest extends V5BaseRequest {

    Body body;

    public GetDeviceTimeInfoRequest(int requestId, String device_id) {
        super("GetDeviceTimeInfo", requestId);
        body = new Body();
        body.device_id = device_id;
        body.language_code = getLanguageCode();

    }

    /**
     * Maps the JVM default locale to the code the request sends. ja, en, ko, fr, it and de pass
     * through unchanged, while es, ru, pl, cs and any unlisted language become en. zh splits by
     * country: zh_CN gives zh_Hans, and zh_TW or zh_HK give zh_Hant.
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
         *  设备ID
         */
        String device_id;

        /**
         * 设置语言
         * 该字段即为用户的语言，如果用户语言不支持则该字段为"en"（英文）
         */
        String language_code;


    }
}
