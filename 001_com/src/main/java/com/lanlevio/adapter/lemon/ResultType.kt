package com.lanlevio.adapter.lemon

/**
 * The function a SAM-converted lambda wraps (kotlin.Function), returning R.
 */
typealias ResultType<R> = Function<R>
