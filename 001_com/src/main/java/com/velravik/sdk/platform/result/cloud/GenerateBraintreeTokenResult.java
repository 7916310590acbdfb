/*
 * Pulls the Braintree client token and the customer id out of a GenerateBraintreeTokenResponse
 * body. They land in two fields exposed by getters, filled by createBy from the constructor.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GenerateBraintreeTokenResponse;

public class GenerateBraintreeTokenResult extends PlatformApiResult<GenerateBraintreeTokenResponse> {

    /**
     * Package-private fields. Both stay null when the response is null.
     */
    String braintreeToken;
    String customer_id;

    public String getBraintreeToken() {
        return braintreeToken;
    }

    public String getCustomerId() {
        return customer_id;
    }

    public GenerateBraintreeTokenResult(GenerateBraintreeTokenResponse response) {
        super(response);
        createBy(response);
    }


    @Override
    public void createBy(GenerateBraintreeTokenResponse response) {
        // No result code is checked, so the values are copied whatever the code.
        if (response != null) {
            GenerateBraintreeTokenResponse.Body itemBody = response.body;

            braintreeToken =itemBody.token;
            customer_id=itemBody.customer_id;
        }
    }

}
