/*
 * Runnable that logs, then passes its stored service, profile id and callback to the static
 * ProfileSyncService.sendProfileRequest with a final argument of 1, so the request can be posted
 * to run later.
 */
package com.lanlevio.adapter.lemon;

public final class AddProfileTask implements Runnable {
    public final ProfileSyncService manager;
    public final String profileId;
    public final Callback4 request;

    @Override
    public final void run() {
        LogUtil2.log("add profileId");
        ProfileSyncService.sendProfileRequest(manager, profileId, request, 1);
    }

    public AddProfileTask(ProfileSyncService manager, String profileId, Callback4 request) {
        this.manager = manager;
        this.profileId = profileId;
        this.request = request;
    }
}
