/*
 * Keeps the type-to-switch map from the push message type switch response. The constructor fills
 * it through createBy, and the getter returns the response's own map.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetMsgTypePushSwitchResponse;

import java.util.Map;

/**
 * 获取设备(单通道)推送消息类型开关设置结果类。
 */

public class GetMsgTypePushSwitchResult extends PlatformApiResult<GetMsgTypePushSwitchResponse> {

    Map<String, Integer> typeSwitchMap;

    public GetMsgTypePushSwitchResult(GetMsgTypePushSwitchResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetMsgTypePushSwitchResponse response) {
        // response and its body must be non-null, as both are dereferenced without a check.
        GetMsgTypePushSwitchResponse.Body body = response.body;
        typeSwitchMap = body.push_switch;
    }

    public Map<String, Integer> getTypeSwitchMap() {
        return typeSwitchMap;
    }
}
