/*
 * Static lookup table from a product type string to the BaseFunc subclass for that product. The
 * table is filled once, when the class first loads, and callers read classes from it by type
 * string.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.smartcurtain.SmartCurtainFunc;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.HashMap;

/**
 * 描述：
 * 功能的映射
 */

public class FuncMapping {

    /**
     * The map is public and mutable, so any caller can add or replace entries; a type string with
     * no entry gives null from get.
     */
    public static final HashMap<String, Class<? extends BaseFunc>> mapping;

    static {
        // Seven product types are registered here, keyed by ProductType.getType; if two of those
        // strings were equal, the later put would replace the earlier class.
        mapping = new HashMap<>();
        mapping.put(ProductType.TEMPERATURE_CONTROL.getType(), TemperatureControllerFunc.class);
        mapping.put(ProductType.SMART_SWITCH.getType(), SmartSwitchFunc.class);
        mapping.put(ProductType.SMART_SOCKET.getType(), SmartSocketFunc.class);
        mapping.put(ProductType.SMART_LIGHT.getType(), SmartLightFunc.class);
        mapping.put(ProductType.SMART_CURTAIN.getType(), SmartCurtainFunc.class);
        mapping.put(ProductType.HUB.getType(), HubFunc.class);
        mapping.put(ProductType.VISUAL_GARAGE_DOOR.getType(), GarageDoorFunc.class);
    }
}
