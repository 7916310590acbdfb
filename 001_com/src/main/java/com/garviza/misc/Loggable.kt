/*
 * A mixin that gives any implementing class logging helpers at the d, e, f, i, v and w levels of
 * the foundation Log. Each helper comes with and without a Throwable and forwards directly to Log.
 */
package com.garviza.misc

import com.garviza.foundation.logger.Log

interface Loggable {
    fun logd(msg: String) {
        // The tag is the runtime class's simple name, so PushHelperService logs under
        // "PushHelperService" rather than "Loggable".
        Log.d(javaClass.simpleName, msg)
    }

    fun logd(msg: String, e: Throwable) {
        Log.d(javaClass.simpleName, msg, e)
    }

    fun loge(msg: String) {
        Log.e(javaClass.simpleName, msg)
    }

    fun loge(msg: String, e: Throwable) {
        Log.e(javaClass.simpleName, msg, e)
    }

    fun logf(msg: String) {
        Log.f(javaClass.simpleName, msg)
    }

    fun logf(msg: String, e: Throwable) {
        Log.f(javaClass.simpleName, msg, e)
    }

    fun logi(msg: String) {
        Log.i(javaClass.simpleName, msg)
    }

    fun logi(msg: String, e: Throwable) {
        Log.i(javaClass.simpleName, msg, e)
    }

    fun logv(msg: String) {
        Log.v(javaClass.simpleName, msg)
    }

    fun logv(msg: String, e: Throwable) {
        Log.v(javaClass.simpleName, msg, e)
    }

    fun logw(msg: String) {
        Log.w(javaClass.simpleName, msg)
    }

    fun logw(msg: String, e: Throwable) {
        Log.w(javaClass.simpleName, msg, e)
    }
}
