/*
 * Builds a "SetDeviceDps" request that writes one integer under a data-point key chosen by the
 * caller, for one device.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 拆卸功能
 */
public class SetDeviceDpsDemolitionRequest extends V5BaseRequest {

    Body body;


    public SetDeviceDpsDemolitionRequest(int reqid, String device_id, int type, String dps_key) {
        super("SetDeviceDps", reqid);
        body = new Body();
        body.device_id = device_id;
        Dps dps = new Dps();
        // The entry type is fixed at 2. The int argument named type becomes the value, not the
        // type.
        dps.type = 2;
        dps.value = type;
        body.dps.put(dps_key, dps);
    }

    public class Body {
        public String device_id;
        public Map<String, Dps> dps = new HashMap<>();
    }

    public class Dps {
        public int type;
        public Object value;

    }
}
