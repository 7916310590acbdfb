/*
 * Collects the visit points from a response. Before adding each point, it fills in the point's md5
 * from its image URL through MD5Util.findMD5FromStr. The points are the response's own objects,
 * changed in place.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceVisitPointResponse;
import com.velravik.sdk.utils.MD5Util;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceVisitPointResult extends PlatformApiResult<GetDeviceVisitPointResponse> {


    List<VisitPoint> visitPoints;

    public GetDeviceVisitPointResult(GetDeviceVisitPointResponse response) {
        super(response);
        // The list must exist before createBy runs, because createBy appends to it; swapping these
        // two lines would fail on the first point.
        visitPoints = new ArrayList<>();
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceVisitPointResponse response) {
        List<VisitPoint> body = response.body;
        if (body != null) {
            for (VisitPoint p : body) {
                String md5 = MD5Util.findMD5FromStr(p.getImage_url());
                p.setMd5(md5);
                visitPoints.add(p);
            }
        }
    }

    public List<VisitPoint> getVisitPoints() {
        return visitPoints;
    }
}
