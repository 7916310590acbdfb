package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetLocationRequest extends V5BaseRequest {

    Body body = new Body();

    public SetLocationRequest(int userId, int iLongitude, String latitude, String longitude) {
        super("SetLocation", userId);
        body.i_longitude = iLongitude;
        body.latitude = latitude;
        body.longitude = longitude;
    }

    class Body {
        int i_longitude;
        String latitude;
        String longitude;
    }
}
