/* Stand-in for the Youzan mall SDK's YouzanToken (vendor, not served on Maven Central): the mall
 * session of a signed-in user (access token, session cookie, open id). */
package com.youzan.androidsdk;

public class YouzanToken {
    private final String accessToken, cookieKey, cookieValue, yzOpenId;

    public YouzanToken(String accessToken, String cookieKey, String cookieValue, String yzOpenId) {
        this.accessToken = accessToken;
        this.cookieKey = cookieKey;
        this.cookieValue = cookieValue;
        this.yzOpenId = yzOpenId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public String getYzOpenId() {
        return yzOpenId;
    }
}
