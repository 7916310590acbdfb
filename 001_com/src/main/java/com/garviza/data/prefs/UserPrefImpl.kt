/*
 * Implements UserPref over one private SharedPreferences file named after the user id. Each read
 * or write is wrapped in an RxJava source, so nothing touches the file until the Single or
 * Completable is subscribed.
 */
package com.garviza.data.prefs

import android.content.Context
import android.content.SharedPreferences

import com.garviza.app.arch.components.Logger
import com.garviza.app.arch.di.AppComponents

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class UserPrefImpl(val currentUserId: String, val components: AppComponents) : UserPref {

    companion object {
        const val TAG = "UserPref"
    }

    private val logger: Logger
    private var pref: SharedPreferences

    init {
        logger = components.getLogger()
        // 每个用户单独一个偏好文件
        pref = components.getContext().getSharedPreferences(
            "user_pref_$currentUserId", Context.MODE_PRIVATE
        )
    }

    override fun getBoolean(key: String): Single<Boolean> {
        return Single.create<Boolean> {
            // A key that was never written reads as false.
            val value = pref.getBoolean(key, false)
            logger.d(TAG, "get key$key=$value")
            it.onSuccess(value)
        }
    }

    override fun putBoolean(key: String, value: Boolean): Completable {
        return Completable.create {
            // apply() updates the in-memory map at once and writes to disk in the background, so
            // onComplete does not mean the value is on disk yet.
            pref.edit().putBoolean(key, value).apply()
            logger.d(TAG, "put key$key=$value")
            it.onComplete()
        }
    }
}
