/*
 * Builds a "SetDeviceDps" request that writes one or two data points of a device, each stored in a
 * map keyed by dp code with its type and value.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SetDeviceDpsRequest extends V5BaseRequest {

    public class Body{
        public String device_id;
        /**
         * A HashMap, so entry order is not kept.
         */
        public Map<String,Dps> dps = new HashMap<>();
    }

    public class Dps{
        public int type;
        public Object value;
    }


    Body body;

    public SetDeviceDpsRequest(int reqId, String deviceId,String dpCode, int dpType, Object value){
        super("SetDeviceDps",reqId);
        body = new Body();
        body.device_id = deviceId;

        Dps dps = new Dps();
        dps.type = dpType;
        dps.value = value;

        body.dps.put(dpCode,dps);
    }

    public SetDeviceDpsRequest(int reqId, String deviceId,String dpCode1, int dpType1, Object value1, String dpCode2, int dpType2, Object value2){
        super("SetDeviceDps",reqId);
        body = new Body();
        body.device_id = deviceId;

        Dps dps1 = new Dps();
        dps1.type = dpType1;
        dps1.value = value1;

        Dps dps2 = new Dps();
        dps2.type = dpType2;
        dps2.value = value2;

        body.dps.put(dpCode1,dps1);
        // If dpCode1 equals dpCode2, this put replaces the first entry, and only the second type
        // and value remain.
        body.dps.put(dpCode2,dps2);
    }


}
