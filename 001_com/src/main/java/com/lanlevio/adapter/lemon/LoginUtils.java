/*
 * Static wrappers that read login state and verify credentials through UserSession, and post a
 * LoginEvent built from device id, app uid and country through EventBus3.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

public class LoginUtils {

    public static boolean isLoggedIn() throws IOException {
        return UserSession.getInstance().isLoggedIn();
    }

    public static boolean isUserVerified(final String username,
                                         final String password,
                                         final String fieldValue,
                                         final String sessionToken) throws IOException {
        // The result is true only when verifyUser's result reports success, and any IOException
        // propagates to the caller.
        return UserSession.verifyUser(username, password, sessionToken).isSuccess();
    }

    public static void reportEvent(String DeviceId, String AppUid, String country) {
        EventBus3.post(new LoginEvent(DeviceId, AppUid, country));
    }

}
