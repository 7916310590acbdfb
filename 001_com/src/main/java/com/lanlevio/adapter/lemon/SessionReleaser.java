/*
 * Releases a SessionManager session by calling its release method.
 */
package com.lanlevio.adapter.lemon;

import com.zj.SessionManager;

public final class SessionReleaser {

    public static void release(SessionManager.Session session) {
        session.release();
    }
}
