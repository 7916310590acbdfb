/*
 * Sends a RevokeAccountCancellation request with no body, using the base constructor that takes
 * only the request name.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class RevokeAccountCancellationRequest extends V5BaseRequest{

    public RevokeAccountCancellationRequest() {
        super("RevokeAccountCancellation");
    }
}
