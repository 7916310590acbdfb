/*
 * Returns its input plus one, for example 4 to 5.
 */
package com.garviza.common.viewmodel.localmode

import io.reactivex.rxjava3.functions.Function

object IncrementFunction : Function<Long, Long> {
    override fun apply(input: Long): Long {
        return input + 1
    }
}
