/*
 * Builds a "SetDeviceArea" request from a map of device id to area name, turning each entry into
 * one Body in a list.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SetDeviceAreaRequest extends V5BaseRequest {

    public class Body {
        String device_id;
        String area_name;
    }

    private List<Body> body;

    public SetDeviceAreaRequest(int reqId, Map<String, String> map) {
        super("SetDeviceArea", reqId);
        fillBody(map);
    }

    private void fillBody(Map<String, String> map){
        // The list is created first, so body is an empty list, never null, when the map is null.
        body = new ArrayList<>();
        if (null == map){
            return;
        }

        Set<String> keys = map.keySet();
        if (null == keys){
            return;
        }

        //构建列表
        Body bodyBean;
        String deviceId;
        String areaName;
        // Entries follow the map's key order. For example, {"d1": "Kitchen"} yields one Body with
        // device_id d1 and area_name Kitchen, and a null value gives a null area_name.
        for (String key : keys){
            areaName = map.get(key);
            deviceId = key;

            bodyBean = new Body();
            bodyBean.device_id = deviceId;
            bodyBean.area_name = areaName;
            body.add(bodyBean);
        }
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
