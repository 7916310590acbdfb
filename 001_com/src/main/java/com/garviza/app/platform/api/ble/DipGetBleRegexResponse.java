/*
 * Response to DipGetBleRegexRequest, holding BleRegexInfo entries in its body.
 * getRelateRequestClass names that request class as its pair.
 */
package com.garviza.app.platform.api.ble;

import com.velravik.sdk.platform.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DipGetBleRegexResponse extends BaseResponse implements Serializable {
    public Body body;

    public class Body {
        public List<BleRegexInfo> regex = new ArrayList<>();
    }

    @Override
    public Class<DipGetBleRegexRequest> getRelateRequestClass() {
        return DipGetBleRegexRequest.class;
    }
}
