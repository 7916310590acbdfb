/*
 * Builds a "GetRegionCodes" request whose body carries the app language, taken as the string from
 * Language.getValue(), and an ipaddr field set to an empty string.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.countrycode.Language;

public class GetRegionCodesRequest extends V5BaseRequest {

    public Body body;

    public GetRegionCodesRequest(int seqNum, Language language) {
        super("GetRegionCodes", seqNum);
        body = new Body();
        // getValue() is called directly on language, so a null language throws
        // NullPointerException here.
        body.app_lang = language.getValue();
        // TODO: 调用这里获取ip地址
        body.ipaddr = "";
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        /**
         * 代表语言的字符串
         */
        String app_lang;
        /**
         * app的ip
         */

        String ipaddr;
    }
}
