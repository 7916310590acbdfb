/*
 * Response to DipGetBleLinkInfoRequest, carrying BleDeviceInfo entries in its body;
 * getRelateRequestClass ties it to that request type.
 */
package com.garviza.app.platform.api.ble;

import com.velravik.sdk.platform.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DipGetBleLinkInfoResponse extends BaseResponse implements Serializable {
    public Body body;

    public static class Body {
        public List<BleDeviceInfo> results = new ArrayList<>();
    }

    @Override
    public Class<DipGetBleLinkInfoRequest> getRelateRequestClass() {
        return DipGetBleLinkInfoRequest.class;
    }
}
