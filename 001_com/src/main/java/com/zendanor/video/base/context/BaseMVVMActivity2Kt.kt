/*
 * Runs block on lifecycleScope after delayMillis, 300 ms by default. If the lifecycle is destroyed
 * first, the scope is cancelled and block never runs.
 */
package com.zendanor.video.base.context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun LifecycleOwner.delayWithLifecycleCheck(delayMillis: Long = 300, block: () -> Unit) {
    lifecycleScope.launch {
        delay(delayMillis)
        block()
    }
}
