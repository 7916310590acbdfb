/*
 * Builds a "SetDeviceDps" request that sends one integer under the caller's key as a Dps of type
 * 3.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SetDeviceDpsShootIntervalRequest extends V5BaseRequest {

    Body body;

    public SetDeviceDpsShootIntervalRequest(int reqid, String device_id, int num, String dps_key) {
        super("SetDeviceDps", reqid);
        body = new Body();
        body.device_id = device_id;
        Dps dps = new Dps();
        dps.type = 3;
        dps.value = num;
        body.dps.put(dps_key, dps);
    }

    /**
     * Body and Dps are static nested classes here, so they can be created without an enclosing
     * request instance.
     */
    public static class Body {
        public String device_id;
        public Map<String, Dps> dps = new HashMap<>();
    }

    public static class Dps {
        public int type;
        public Object value;

    }
}
