package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi as hv1

/**
 * Has no Job, so coroutines launched here have no parent to cancel them.
 */
@hv1
internal object EmptyCoroutineScope : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
