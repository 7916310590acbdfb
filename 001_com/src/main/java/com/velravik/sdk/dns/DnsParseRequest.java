/*
 * Request for the domain lookup. The constructor passes the "QueryA" action and the message id to
 * the base request, then fills the body with the app's API, blob and policy addresses read from
 * config, in that order.
 */
package com.velravik.sdk.dns;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class DnsParseRequest extends V3BaseRequest {

    private Body body;

    public DnsParseRequest(int messageId) {
        super("QueryA", messageId);
        body = initBody();
    }

    @Override
    public boolean verifyParameters() {
        // Nothing is checked here, so every request passes verification.
        return true;
    }

    private Body initBody() {
        Body body = new Body();
        List<String> strings = new ArrayList<>();
        try {
            strings.add(ConfigParseHelper.getInstance().getAppApiAddr(Velravik.get().getBuilder().getContext()));
            strings.add(ConfigParseHelper.getInstance().getAppBlobAddr(Velravik.get().getBuilder().getContext()));
            strings.add(ConfigParseHelper.getInstance().getAppPolicyAddr(Velravik.get().getBuilder().getContext()));
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }
        body.domain_name = strings;
        return body;
    }

    public class Body {

        List<String> domain_name;
    }
}
