/* Stand-in for ShareSDK's PlatformDb (MobTech, not served on Maven Central): the authorised account
 * of a platform; no authorisation succeeds here, so every field stays null. */
package cn.sharesdk.framework;

public class PlatformDb {
    String token, tokenSecret, userGender, userIcon, userId, userName;

    public String getToken() { return token; }
    public String getTokenSecret() { return tokenSecret; }
    public String getUserGender() { return userGender; }
    public String getUserIcon() { return userIcon; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
}
