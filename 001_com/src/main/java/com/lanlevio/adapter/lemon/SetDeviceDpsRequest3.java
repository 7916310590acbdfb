/*
 * Builds a SetDeviceDps request for one device. Its body maps the key ublogkey to a value with
 * type 3 that carries the type argument.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SetDeviceDpsRequest3 extends V5BaseRequest {

    public DpsPayload body;

    public SetDeviceDpsRequest3(int command, String deviceId, int type, String ublogkey) {
        super("SetDeviceDps", command);
        body = new DpsPayload();
        body.deviceId = deviceId;
        DpsValue dpsValue = new DpsValue();
        dpsValue.type = 3;
        dpsValue.value = type;
        // Each request carries exactly one entry; a repeated key would overwrite the value in the
        // HashMap.
        body.values.put(ublogkey, dpsValue);

    }

    public static class DpsPayload {
        public String deviceId;
        public Map<String, DpsValue> values = new HashMap<>();
    }

    public static class DpsValue {
        public int type;
        public Object value;
    }
}
