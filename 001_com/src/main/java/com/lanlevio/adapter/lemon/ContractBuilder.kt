/*
 * Declares a builder whose methods return effect objects: a call-in-place effect whose invocation
 * kind defaults to UNKNOWN, plus three kinds of returns effect.
 */
package com.lanlevio.adapter.lemon

import kotlin.contracts.InvocationKind

@ew2
@ew7(version = "1.3")
@sj1
public interface ContractBuilder {

    @sj1
    public fun <R> callsInPlace(block: m93<R>, kind: InvocationKind = InvocationKind.UNKNOWN): ey0

    @sj1
    public fun returns(): o77

    @sj1
    public fun returnsValue(value: Any?): o77

    @sj1
    public fun returnsNotNull(): p77
}
