/* Stand-in for HMS HuaweiIdSignInOptions (not served on Maven Central): what a sign-in asks for. */
package com.huawei.hms.support.api.hwid;

public class HuaweiIdSignInOptions {
    public static final HuaweiIdSignInOptions DEFAULT_SIGN_IN = new HuaweiIdSignInOptions(false);
    public final boolean requestAccessToken;

    HuaweiIdSignInOptions(boolean requestAccessToken) {
        this.requestAccessToken = requestAccessToken;
    }

    public static class Builder {
        private boolean accessToken;

        public Builder(HuaweiIdSignInOptions options) {
            accessToken = options.requestAccessToken;
        }

        public Builder requestAccessToken() {
            accessToken = true;
            return this;
        }

        public HuaweiIdSignInOptions build() {
            return new HuaweiIdSignInOptions(accessToken);
        }
    }
}
