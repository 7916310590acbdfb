/*
 * Builds a "SetDeviceDps" request that sends one integer under the caller's key, wrapped in a Dps
 * of type 2.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 门铃指示灯开关
 */
public class SetDeviceDpsIndicatornRequest extends V5BaseRequest {

    Body body;


    public SetDeviceDpsIndicatornRequest(int reqid, String device_id, int type, String key) {
        super("SetDeviceDps", reqid);
        body = new Body();
        body.device_id = device_id;
        Dps dps = new Dps();
        dps.type = 2;
        // The argument named type becomes the value here, while the entry type stays fixed at 2.
        dps.value = type;
        body.dps.put(key, dps);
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
