/*
 * Converts the app resource URL response into a list of AppUrlResource objects. The constructor
 * calls createBy after super, which copies the description, type and URL of each body entry, and
 * getAppUrlResources returns that list.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.AppUrlResource;
import com.velravik.sdk.platform.response.v5.client.GetAppResourceUrlResponse;

import java.util.ArrayList;
import java.util.List;

public class GetAppResourceUrlResult extends PlatformApiResult<GetAppResourceUrlResponse> {

    public GetAppResourceUrlResult(GetAppResourceUrlResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetAppResourceUrlResponse response) {
        // A new list is made on every createBy call, so the result holds only the latest
        // response's entries.
        appUrlResources = new ArrayList<>();
        // response.bodys must be non-null, and an empty collection yields an empty list.
        for (GetAppResourceUrlResponse.Body body : response.bodys) {
            AppUrlResource appUrlResource = new AppUrlResource();
            appUrlResource.setResource_description(body.resource_description);
            appUrlResource.setResource_type(body.resource_type);
            appUrlResource.setResource_url(body.resource_url);
            appUrlResources.add(appUrlResource);
        }
    }

    private List<AppUrlResource> appUrlResources;

    public List<AppUrlResource> getAppUrlResources() {
        return appUrlResources;
    }
}
