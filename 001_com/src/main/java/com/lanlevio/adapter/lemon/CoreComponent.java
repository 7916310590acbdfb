package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;

/**
 * Provides the data objects: the logged-in user's preference store.
 */
public class CoreComponent extends ObjectProvider {

    /**
     * Null with no logged-in user; otherwise a new store for that user on each call.
     */
    public PreferenceStore getUserPref() {
        User user = UserCache.getCache().getCurrentUser();
        return user == null ? null : new UserPreferences(user.getUserId(), getObject());
    }
}
