/*
 * A flow collector whose emit throws the stored Throwable for any value.
 */
package com.lanlevio.adapter.lemon

private class ThrowingCollector(@JvmField val e: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw e
    }
}
