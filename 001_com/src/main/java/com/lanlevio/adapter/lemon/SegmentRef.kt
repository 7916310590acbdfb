/*
 * Value class holding either a segment or the SegmentSentinel.closed() sentinel, told apart by
 * reference identity. segmentMustExist throws IllegalStateException instead of returning the
 * sentinel.
 */
package com.lanlevio.adapter.lemon

/**
 * 【kotlinx.coroutines.internal.SegmentOrClosed】是 【kotlinx.coroutines】库 内部一个内联的值类（inline class），用于 对“分段（segment）”或“closed”状态 进行 零运行时开销的 封装
 */

@JvmInline
value class SegmentRef<S : SegmentNode<S>>(val value: Any?) {

    override fun toString(): String {
        return "SegmentOrClosed(value=$value)"
    }

    fun isClosedSentinel(): Boolean {
        return value === SegmentSentinel.closed()
    }

    //获取分段的值，处于 closed 状态时抛出异常
    fun segmentMustExist(): S {
        check(value !== SegmentSentinel.closed()) { "Does not contain segment" }
        @Suppress("UNCHECKED_CAST")
        return value as S
    }
}
