/*
 * Response paired with ListDeviceSharerRequest through getRelateRequestClass. Its body holds a
 * list of SharedUserInfoSimple entries.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfoSimple;

import java.util.List;

public class ListDeviceSharerResponse extends BaseResponse{

    @Override
    public Class<ListDeviceSharerRequest> getRelateRequestClass() {
        return ListDeviceSharerRequest.class;
    }

    public List<SharedUserInfoSimple> body;
}
