/*
 * Turns each GetPayWebServersResponse body entry into a PayWebServer, built from its server, port,
 * path, version and new_version, keeping response order. createBy, called by the constructor,
 * builds the list only for code 0 with a non-null body. Otherwise getPayWebServersList returns
 * null.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;

import java.util.ArrayList;
import java.util.List;

public class GetPayWebServersResult extends PlatformApiResult<GetPayWebServersResponse> {

    private List<PayWebServer> mPayWebServerList;

    public GetPayWebServersResult(GetPayWebServersResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetPayWebServersResponse response) {
        // A null response throws NullPointerException here, since body is read before any check.
        List<GetPayWebServersResponse.Body> payServerListResponseList = response.body;
        if (response.getCode() == 0 && payServerListResponseList != null) {
            mPayWebServerList = new ArrayList<PayWebServer>();
            for (GetPayWebServersResponse.Body payServer : payServerListResponseList) {

                // Arguments go in the order server, port, path, version, new_version. Keep that
                // order in step with the PayWebServer constructor.
                PayWebServer payWebServer = new PayWebServer(payServer.server,payServer.port,payServer.path,payServer.version,payServer.new_version);
                mPayWebServerList.add(payWebServer);
            }

        }
    }

    public List<PayWebServer> getPayWebServersList() {
        return mPayWebServerList;
    }
}
