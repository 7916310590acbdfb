package com.lanlevio.adapter.lemon;

import com.zendanor.video.preauth.PreAuthStorageHelper;

/**
 * Runs when the cloud rejects the access token, before the app logs in again.
 */
public final class AuthFailureHandler {
    private AuthFailureHandler() {
    }

    /** Drops the stored pre-authentication, so it is not reused with a new login. */
    public static void onAuthFailure() {
        PreAuthStorageHelper.getInstance().clearPreAuth();
    }
}
