/*
 * Copies the response's VisitPointV2 objects into a list as they are, with no md5 step. The
 * constructor creates the list before calling createBy, which needs it to be non-null. A null body
 * leaves the list empty.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceVisitPointResponseV2;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceVisitPointResultV2 extends PlatformApiResult<GetDeviceVisitPointResponseV2> {


    List<VisitPointV2> visitPoints;

    public GetDeviceVisitPointResultV2(GetDeviceVisitPointResponseV2 response) {
        super(response);
        visitPoints = new ArrayList<>();
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceVisitPointResponseV2 responseV2) {
        List<VisitPointV2> body = responseV2.body;
        if (body != null) {
            visitPoints.addAll(body);
        }
    }

    public List<VisitPointV2> getVisitPoints() {
        return visitPoints;
    }
}
