/*
 * Builds the HQfrsGetDevMsgIdxAbs request with no seq and no body.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetFaceNamesRequest extends V5BaseRequest {

    public GetFaceNamesRequest(){
        super("HQfrsGetDevMsgIdxAbs");
    }

    @Override
    public boolean verifyParameters() {
        // Defers to the superclass check unchanged.
        return super.verifyParameters();
    }
}
