/*
 * Request for a device's free cloud service state, sent under the operation name
 * GetFreeServiceState.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;

public class GetFreeServiceStateRequest extends V5BaseRequest {
    /**
     * Field initializers run after super returns, so V5BaseRequest's constructor sees core_code
     * and app_type still unset.
     */
    private String core_code = Velravik.get().getBuilder().getEnterpriseCode();
    private int app_type = AppType.ANDROID.getNum();
    private Body body;

    public GetFreeServiceStateRequest(int client_id, String device_id) {
        super("GetFreeServiceState", client_id);

        this.body = new Body();
        this.body.device_id = device_id;
    }

    public class Body {
        String device_id;
    }
}
