/*
 * A ResultType that also exposes its arity as an Int.
 */
package com.lanlevio.adapter.lemon

interface ArityFunction<out R> : ResultType<R> {
    val arity: Int
}
