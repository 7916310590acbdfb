/*
 * Builds one DeviceCVRInfo per ServiceList entry in a GetCVRsInfoResponse body. It keeps the
 * body's adoptable attribute list next to them. The constructor fills both, while createBy
 * rebuilds only the info list through the same transform helper. No result code is checked.
 */
package com.velravik.sdk.platform.result.cloud;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.DeviceCVRInfo;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfoResponse;
import com.velravik.sdk.platform.response.cloud.ServiceList;

import java.util.ArrayList;
import java.util.List;

public class GetCVRsInfoResult extends PlatformApiResult<GetCVRsInfoResponse> {
    private static final String TAG = "GetCVRsInfoResult";

    /**
     * Never null after construction, because transform returns an empty list when the response or
     * its body is null.
     */
    private List<DeviceCVRInfo> infoList;
    /**
     * Stays null when the response or its body is null.
     */
    private List<GetCVRsInfoResponse.AdoptableAttrItem> adoptableAttrList;

    public GetCVRsInfoResult(GetCVRsInfoResponse response) {
        super(response);
        // transform is called directly rather than createBy, and the adoptable attributes are then
        // read from the same body.
        infoList = transform(response);
        if (response != null && response.getBody() != null) {
            adoptableAttrList = response.getBody().getAdoptableAttrList();
        }
    }

    /**
     * Each ServiceList becomes a DeviceCVRInfo with null as its second argument, and input order
     * is kept.
     */
    private List<DeviceCVRInfo> transform(GetCVRsInfoResponse response) {
        Log.d(TAG, "createBy, response=" + response);
        List<DeviceCVRInfo> list = new ArrayList<>();
        if (response == null || response.getBody() == null) {
            Log.e(TAG, "transform, input response is null");
            return list;
        }

        // getServiceList is iterated without a null check, so a null service list ends in
        // NullPointerException.
        for (ServiceList serviceList : response.getBody().getServiceList()) {
            list.add(new DeviceCVRInfo(serviceList, null));
        }
        return list;
    }

    @Override
    public void createBy(GetCVRsInfoResponse response) {
        infoList = transform(response);
    }

    public List<GetCVRsInfoResponse.AdoptableAttrItem> getAdoptableAttrList() {
        return adoptableAttrList;
    }

    public List<DeviceCVRInfo> getInfoList() {
        return infoList;
    }
}
