/*
 * Builds a "SetDeviceDps" request that sends one integer under the fixed key "13010019" for one
 * device.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 撤防铃声
 */
public class SetDeviceDpsOutRingtoneRequest extends V5BaseRequest {

    Body body;

    public SetDeviceDpsOutRingtoneRequest(int reqid, String device_id, int type) {
        super("SetDeviceDps", reqid);
        body = new Body();
        body.device_id = device_id;
        Dps dps = new Dps();
        // The Dps type is always 4 here. The int parameter named type is what goes out as the
        // value.
        dps.type = 4;
        dps.value = type;
        body.dps.put("13010019", dps);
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
