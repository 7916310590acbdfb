/*
 * Read-only holder pairing a Flow2 with a buffer capacity, a BufferOverflow policy and a
 * CoroutineContext, each exposed as a plain Java field.
 */
package com.lanlevio.adapter.lemon

import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.CoroutineContext

class ChannelFlowConfig<T>(
    flow: Flow2<T>,
    @JvmField val bufferCapacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow,
    @JvmField val context: CoroutineContext
){
    @JvmField val flow: Flow2<T> = flow
}
