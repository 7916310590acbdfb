/*
 * Wraps the response of the per-channel push message type switch query. It keeps the response's
 * overall type-to-switch map and a second map keyed by an integer whose values are type-to-switch
 * maps. The constructor calls createBy right after the base constructor, so both maps are set once
 * the object exists. The getters hand back the response's own maps.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetChMsgTypePushSwitchResponse;

import java.util.Map;

/**
 * 获取设备(单通道)推送消息类型开关设置结果类。
 */

public class GetChMsgTypePushSwitchResult extends PlatformApiResult<GetChMsgTypePushSwitchResponse> {

    Map<String, Integer> typeSwitchMap;

    Map<Integer, Map<String, Integer>> chanTypeSwitchMap;

    public GetChMsgTypePushSwitchResult(GetChMsgTypePushSwitchResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetChMsgTypePushSwitchResponse response) {
        // response and its body must be non-null here, because both are dereferenced without a
        // check.
        GetChMsgTypePushSwitchResponse.Body body = response.body;
        typeSwitchMap = body.push_switch;
        chanTypeSwitchMap = body.ch_push_switch;
    }

    public Map<Integer, Map<String, Integer>> getChanTypeSwitchMap() {
        return chanTypeSwitchMap;
    }

    public Map<String, Integer> getTypeSwitchMap() {
        return typeSwitchMap;
    }
}
