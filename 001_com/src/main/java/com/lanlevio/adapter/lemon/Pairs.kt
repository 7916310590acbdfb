package com.lanlevio.adapter.lemon

/** [Pair] of this and [that], as kotlin's `to`. */
infix fun <A, B> A.toPair(that: B): Pair<A, B> = Pair(this, that)

@JvmName("toPairOf")
fun <A, B> toPair(first: A, second: B): Pair<A, B> = Pair(first, second)
