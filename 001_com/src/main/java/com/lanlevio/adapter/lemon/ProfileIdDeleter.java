/*
 * Runnable that logs a message, then calls sendProfileRequest on its manager with an empty string,
 * its callback and the code 3.
 */
package com.lanlevio.adapter.lemon;

public final class ProfileIdDeleter implements Runnable {
    public final ProfileRequest2 manager;
    public final RequestCallback callback;

    public ProfileIdDeleter(ProfileRequest2 manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ErrorLogger.log("delete all profileIds");
        ProfileRequest2.sendProfileRequest(manager, "", callback, 3);
    }
}
