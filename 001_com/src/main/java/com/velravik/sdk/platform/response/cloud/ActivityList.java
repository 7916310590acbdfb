/*
 * Holds one language's image URL; visible only inside this package.
 */
package com.velravik.sdk.platform.response.cloud;

class ActivityList {
    /**
     * '语言类型：ZH：简体中文，en语言：英文，th：泰文，tw：繁体中文';
     */
    public String language;
    public String image_url;

    public ActivityList() {}

}
