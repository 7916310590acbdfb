/*
 * Builds the GetDevLocalModeConf request, which asks for the local-network settings of several
 * devices; it passes no sequence number.
 */
package com.velravik.sdk.platform.request.localconn;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 获取设备局域网配置参数
 */
public class GetDevLocalConfRequest extends V5BaseRequest {

    @SerializedName("body")
    Body body;

    public GetDevLocalConfRequest( List<String> deviceIds) {
        super("GetDevLocalModeConf");
        body = new Body();
        // The ids are copied into a new list, so later changes to the caller's list are not seen
        // here; a null argument throws NullPointerException at this line.
        body.deviceIds = new ArrayList<>(deviceIds);
    }

    public class Body {
        @SerializedName("device_ids")
        List<String> deviceIds;
    }
}
