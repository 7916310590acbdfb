/*
 * Package-private holder for one activity entry's image URL and language.
 */
package com.velravik.sdk.platform.response.cloud;

class ActivityList {
    public String image_url;
    public String language;
}
