/*
 * Holds a list of VisitPointV2 entries as its body; getRelateRequestClass returns
 * GetDeviceVisitPointResultV2 as the related class.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceVisitPointResultV2;

import java.util.List;

public class GetDeviceVisitPointResponseV2 extends BaseResponse {

    public List<VisitPointV2> body ;


    @Override
    public Class<GetDeviceVisitPointResultV2> getRelateRequestClass() {
        return GetDeviceVisitPointResultV2.class;
    }
}
