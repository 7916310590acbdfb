/*
 * Builds a GetDbUsageReport request carrying a device id and a day count, both copied into a new
 * Body. days is not range-checked, so zero or negative values pass.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDbUsageReportRequestV5 extends V5BaseRequest {
    Body body;
    public GetDbUsageReportRequestV5(int sq,String deviceid,int days){
        super("GetDbUsageReport",sq);

       body=new Body();
        body.device_id=deviceid;
        body.days=days;
    }

    class Body {
        int days;
        String device_id;
    }


}
