/*
 * Reads and writes Boolean preferences in a private SharedPreferences file named per user id. Each
 * access is wrapped in an Rx Single or Completable, so it runs only on subscription, on the
 * subscriber's thread, and is logged.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * User preferences
 */
class UserPreferences(
    val currentUserId: String,
    val components: AppDependencies
) : PreferenceStore {

    private val logger: Logger2 = components.logger
    private var prefs: SharedPreferences =
        components.context.getSharedPreferences("user_pref_$currentUserId", Context.MODE_PRIVATE)

    override fun getBoolean(key: String): Single<Boolean> {
        // A key that was never stored yields false.
        return Single.create { emitter ->
            val value = prefs.getBoolean(key, false)
            logger.d(TAG, "get key$key=$value")
            emitter.onSuccess(value)
        }
    }

    override fun putBoolean(key: String, value: Boolean): Completable {
        // apply() saves to disk in the background, so onComplete fires once the in-memory value
        // has changed, before the file is written.
        return Completable.create { emitter ->
            prefs.edit().putBoolean(key, value).apply()
            logger.d(TAG, "put key$key=$value")
            emitter.onComplete()
        }
    }

    companion object {
        private const val TAG = "UserPref"
    }
}
