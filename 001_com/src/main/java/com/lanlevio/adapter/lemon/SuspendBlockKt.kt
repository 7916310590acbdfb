/*
 * Returns the given continuation-taking block unchanged, with the same function type.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.Continuation

@SinceKotlin("1.2")
fun <R> createSuspendBlock(block: (Continuation<R>) -> Any?): (Continuation<R>) -> Any? = block
