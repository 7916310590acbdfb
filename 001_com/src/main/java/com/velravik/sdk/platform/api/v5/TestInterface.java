/*
 * An empty v5 service interface with no calls and an empty URL.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Url;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Url("")
public interface TestInterface {
}
