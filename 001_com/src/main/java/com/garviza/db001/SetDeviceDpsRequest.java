/*
 * Builds a SetDeviceDps request whose body maps each dp code to a Dps entry carrying a type and a
 * value, for one or two codes.
 */
package com.garviza.db001;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SetDeviceDpsRequest extends V5BaseRequest {

    Body body;

    public SetDeviceDpsRequest(int seq, String deviceId, String dpCode, int type, Object value) {
        super("SetDeviceDps", seq);
        body = new Body();
        body.device_id = deviceId;
        Dps dps = new Dps();
        dps.type = type;
        dps.value = value;
        body.dps.put(dpCode, dps);
    }

    public SetDeviceDpsRequest(int seq, String deviceId, String dpCode1, int type1, Object value1, String dpCode2, int type2, Object value2) {
        super("SetDeviceDps", seq);
        body = new Body();
        body.device_id = deviceId;
        Dps dps1 = new Dps();
        dps1.type = type1;
        dps1.value = value1;
        Dps dps2 = new Dps();
        dps2.type = type2;
        dps2.value = value2;
        body.dps.put(dpCode1, dps1);
        // If dpCode1 equals dpCode2, the second put replaces the first, leaving one entry with
        // type2 and value2.
        body.dps.put(dpCode2, dps2);
    }

    public class Dps {
        public int type;
        public Object value;

    }


    public class Body {
        public String device_id;
        /**
         * HashMap does not keep insertion order.
         */
        public Map<String, Dps> dps = new HashMap<>();
    }


}
