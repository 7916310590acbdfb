/*
 * Wraps a ListTimeZoneResponse and hands it back unchanged through getResponse.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class ListTimeZoneResult extends PlatformApiResult<ListTimeZoneResponse> {
    protected ListTimeZoneResponse mResponse;

    public ListTimeZoneResult(ListTimeZoneResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(ListTimeZoneResponse mResponse) {
        // The parameter shadows the field of the same name, so this. is needed; without it the
        // field stays null.
        this.mResponse = mResponse;
    }

    public ListTimeZoneResponse getResponse() {
        return mResponse;
    }
}
