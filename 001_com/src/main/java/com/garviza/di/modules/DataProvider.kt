/*
 * Builds a new UserPrefImpl for UserCache's current user on every call, or returns null when
 * UserCache has no current user.
 */
package com.garviza.di.modules

import com.garviza.app.arch.di.ObjectProvider
import com.garviza.data.prefs.UserPref
import com.garviza.data.prefs.UserPrefImpl
import com.velravik.sdk.platform.cache.UserCache

class DataProvider : ObjectProvider() {

    fun getUserPref(): UserPref? = if (UserCache.getCache().currentUser == null) null else UserPrefImpl(
        UserCache.getCache().currentUser!!.userId,
        appComponents
    )
}
