/*
 * Builds a "GetProductStaticResource" request that combines the caller's product code, resource
 * keys and serial number with values the constructor looks up itself: the client id from app
 * metadata and the version code from BaseRequest.
 */
package com.velravik.sdk.platform.request.device;

import com.lanlevio.adapter.lemon.AppContextProvider;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.MetaDataUtil;

public class GetProductStaticResourceRequest extends V5BaseRequest {

    public class Body {
        String product_code;
        String client_id;
        int version_code;
        int app_type;
        String sn;
        String resource_language;
        String[] resource_key;
        int is_test;
    }

    Body body;

    public GetProductStaticResourceRequest(String product_code, String[] resource_key, String sn, boolean isChinese, boolean isTest) {
        super("GetProductStaticResource");
        body = new Body();
        body.product_code = product_code;
        // AppContextProvider must already return a context when this request is constructed.
        body.client_id = MetaDataUtil.getClientId(AppContextProvider.getInstance().getContext());
        body.version_code = BaseRequest.versionCode;
        body.app_type = 2;
        body.resource_key = resource_key;
        // Only two languages are possible: isChinese true gives "zh-Hans", otherwise "en"; isTest
        // maps to 1 or 0 below.
        body.resource_language = isChinese ? "zh-Hans" : "en";
        body.sn = sn;
        body.is_test = isTest ? 1 : 0;
    }
}
