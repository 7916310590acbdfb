/*
 * Declares an asynchronous release and a readiness check that yields a boolean.
 */
package com.lanlevio.adapter.lemon

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface PlayerControl {
    fun releaseAsync():Completable
    fun checkReady(): Single<Boolean>
}
