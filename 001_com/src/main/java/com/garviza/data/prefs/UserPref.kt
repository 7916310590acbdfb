/*
 * Declares asynchronous boolean read and write for per-user settings, as RxJava Single and
 * Completable.
 */
package com.garviza.data.prefs

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * 保存跟用户相关的信息
 */
interface UserPref {

    fun getBoolean(key:String): Single<Boolean>

    fun putBoolean(key:String, value: Boolean): Completable
}
