/*
 * Builds the request body for the "SetLocation" call, recording which kind of entity the location
 * belongs to, its id and a coordinate string.
 */
package com.velravik.sdk.location;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetLocationRequestV5 extends V5BaseRequest {

    public static final int TYPE_USER = 1;
    public static final int TYPE_HOME = 2;
    public static final int TYPE_DEVICE = 3;

    public Body body;


    public SetLocationRequestV5(int clientId, int type, String id,double lat ,double lon) {
        super("SetLocation",clientId);
        body = new Body();
        body.type = type;
        body.guid = id;
        // Longitude comes first, then latitude; for example, lat 30.5 and lon 120.1 give
        // "120.1,30.5".
        body.location = lon + "," + lat ;

    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body{
        int     type;
        String  guid;
        String  location;
    }
}
