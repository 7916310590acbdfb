/*
 * Builds a "SetDeviceDps" request that sets one integer under the fixed key "13010007" for one
 * device.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 拆卸铃声音量
 */
public class SetDeviceDpsDemolitionVolRequest extends V5BaseRequest {

    Body body;


    public SetDeviceDpsDemolitionVolRequest(int reqid, String device_id, int type) {
        super("SetDeviceDps", reqid);
        body = new Body();
        body.device_id = device_id;
        Dps dps = new Dps();
        // The entry type is fixed at 4. The argument named type is what gets sent as the value, so
        // callers pass the value there.
        dps.type = 4;
        dps.value = type;
        body.dps.put("13010007", dps);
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
