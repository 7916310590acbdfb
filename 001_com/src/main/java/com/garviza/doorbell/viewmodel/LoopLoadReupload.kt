/*
 * Polls reupload state on a coroutine until its scope stops being active. After an optional
 * initial wait, each pass takes the repository's current flow value while it is polling, or
 * queries the state otherwise. It posts the result to the view model's LiveData. Failures are
 * logged and do not stop the loop.
 */
package com.garviza.doorbell.viewmodel

import android.os.Build
import com.garviza.doorbell.bean.ReuploadState
import com.garviza.doorbell.repository.ReuploadManagerRepository
import com.garviza.foundation.logger.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// initialDelay and period are in seconds
internal suspend fun CoroutineScope.loopLoadReupload(
    initialDelay: Long,
    period: Long,
    model: DoorbellOverviewViewModel
) {
    if (initialDelay > 0) {
        // Seconds become milliseconds, so 5 waits 5000 ms. Zero or negative skips the wait.
        delay(initialDelay * 1000)
    }
    while (isActive) {
        // Log tag from the scope's class name, cut to 23 chars below API 24
        val tag = if (!(CoroutineScope::class as Any).javaClass.isAnonymousClass) {
            val simpleName = CoroutineScope::class.java.simpleName
            if (simpleName.length > 23 && Build.VERSION.SDK_INT < 24) {
                simpleName.substring(0, 23)
            } else {
                simpleName
            }
        } else {
            val name = CoroutineScope::class.java.name
            if (name.length > 23 && Build.VERSION.SDK_INT < 24) {
                name.substring(name.length - 23, name.length)
            } else {
                name
            }
        }
        Log.d(tag, "loopLoadReupload: $isActive")

        try {
            val log = ReuploadManagerRepository
            // A null flow value, like not polling, falls through to a fresh query.
            val reuploadState: ReuploadState? = if (log.isPolling()) {
                log.stateFlow.value
            } else {
                null
            }

            val state2 = reuploadState ?: log.queryReuploadState(false)
            // postValue lets this run off the main thread.
            model._reuploadStateData.postValue(Result.success(state2))
        } catch (e: Exception) {
            Log.e(tag, "loopLoadReupload error: $e")
        }

        // The wait is applied after failed passes too: a period of 30 waits 30000 ms.
        delay(period * 1000)
    }
}
