/*
 * Callback receiving a terms-of-service version with its platform and URL.
 */
package com.zendanor.video.account.privacy;

public interface TermOfServiceView {

    void onTermOfServiceVersion(String version, String platform, String url);
}
