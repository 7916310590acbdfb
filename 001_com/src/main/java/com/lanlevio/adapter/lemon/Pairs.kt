package com.lanlevio.adapter.lemon

/** [Pair] of [first] and [second], as kotlin's `to`. */
fun <A, B> toPair(first: A, second: B): Pair<A, B> = Pair(first, second)
