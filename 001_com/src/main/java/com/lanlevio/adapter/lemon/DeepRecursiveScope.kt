/*
 * Defines the scope that recursive code runs in: callRecursive suspends to get the result for a
 * value, either of the current function or of another RecursiveFunction.
 */
package com.lanlevio.adapter.lemon

@SinceKotlin("1.7")
public sealed class DeepRecursiveScope<T, R> {
    public abstract suspend fun callRecursive(value: T): R

    /**
     * Lets the body call a different RecursiveFunction, with its own argument and result types.
     */
    public abstract suspend fun <U, S> RecursiveFunction<U, S>.callRecursive(value: U): S

    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "'invoke' should not be called from DeepRecursiveScope. Use 'callRecursive' to do recursion in the heap instead of the call stack.",
        replaceWith = ReplaceWith("this.callRecursive(value)") 
    ) 
    /**
     * The error-level deprecation blocks plain invoke at compile time, and the body throws if it
     * is reached anyway.
     */
    @Suppress("UNUSED_PARAMETER")
    public operator fun RecursiveFunction<*, *>.invoke(value: Any?): Nothing {
        throw UnsupportedOperationException("Should not be called from DeepRecursiveScope") 
    }
}
