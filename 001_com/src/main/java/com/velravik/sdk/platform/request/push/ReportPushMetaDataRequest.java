/*
 * Builds the AppDidUpdate request, which reports push registration data. The constructor fixes the
 * app type at 2, reads the system language through the context of the global Velravik builder, and
 * turns each PushPlatformInfo into a PushPlatform entry holding its token, platform id, intent
 * URI, package name and pipe value. The resulting push_args list is always non-null.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.v5.PushPlatformInfo;
import com.velravik.sdk.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportPushMetaDataRequest extends V5BaseRequest {


    public class PushPlatform {
        String push_id;        //推送平台appid
        String app_did;        //推送平台app_did
        int push_type;        //推送管道id
        String intent;
        String package_name;
    }

    public class Body {
        int app_type;        //应用类型
        String version_code;     //app版本
        String client_id;
        String app_lang;        //语言
        List<PushPlatform> push_args;
    }

    public Body body;

    public ReportPushMetaDataRequest(int seq, List<PushPlatformInfo> pushPlatformInfoList,
                                     String appVersion, String clientId) {
        super("AppDidUpdate", seq);

        body = new Body();
        body.app_type = 2;
        // The global Velravik builder and its context must be ready before this request is
        // constructed.
        body.app_lang = LanguageUtil
                .getCurrentSystemLanguage(Velravik.get().getBuilder().getContext());
        body.version_code = appVersion;
        body.client_id = clientId;

        // A null input list leaves push_args as an empty list, not null.
        List<PushPlatform> pushPlatformList = new ArrayList<>();
        if (pushPlatformInfoList != null) {
            for (PushPlatformInfo pushPlatformInfo : pushPlatformInfoList) {
                PushPlatform pushPlatform = new PushPlatform();
                // The push token is sent as app_did and the platform id as push_id.
                pushPlatform.app_did = pushPlatformInfo.getPushToken();
                pushPlatform.push_id = pushPlatformInfo.getPlatformId();
                pushPlatform.intent = pushPlatformInfo.getIntentUri();
                pushPlatform.package_name = pushPlatformInfo.getAppPackageName();
                // getPushPipe() must not return null, or this line throws NullPointerException.
                pushPlatform.push_type = pushPlatformInfo.getPushPipe().getValue();
                pushPlatformList.add(pushPlatform);
            }
        }
        body.push_args = pushPlatformList;
    }


}
