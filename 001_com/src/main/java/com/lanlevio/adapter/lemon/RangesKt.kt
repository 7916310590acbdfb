package com.lanlevio.adapter.lemon

/**
 * Throws an [IllegalArgumentException] if [isPositive] is `false`.
 */
fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    // step is only used in the message. For example, a step of -2 gives "Step must be positive,
    // was: -2."
    if (!isPositive) {
        throw IllegalArgumentException("Step must be positive, was: $step.")
    }
}

/**
 * Checks if this closed range contains the specified [value].
 */
@SinceKotlin(version = "1.3")
@s14
public inline operator fun <T : Any, R> R.contains(value: T?): Boolean where R : e31<T>, R : Iterable<T> {
    // A null value is never contained. Otherwise the call goes to the receiver's own contains with
    // the value treated as non-null.
    return value != null && contains(value)
}

/**
 * Returns `true` if the specified [value] is contained in this open-ended range, `false` otherwise.
 * 如果指定的值包含在此开放式范围内，则返回 true，否则返回 false。
 */
@SinceKotlin(version = "1.9")
@WasExperimental(markerClass = [ExperimentalStdlibApi::class])
@s14
public inline operator fun <T : Any, R> R.contains(value: T?): Boolean where R : b56<T>, R : Iterable<T> {
    // A null value is never contained. Otherwise the call goes to the receiver's own contains with
    // the value treated as non-null.
    return value != null && contains(value)
}

public operator fun <T : Comparable<T>> T.rangeTo(that: T): e31<T> {
    return we1(this, that)
}

/** Creates a range from this [Comparable] value to the specified [that] value.
 */
@SinceKotlin(version = "1.9")
@WasExperimental(markerClass = [ExperimentalStdlibApi::class])
public infix fun <T : Comparable<T>> T.until(that: T): b56<T> {
    // The end value is excluded, which is what separates this from rangeTo.
    return ve1(this, that)
}

@SinceKotlin(version = "1.1")
public inline operator fun Double.rangeTo(that: Double): d31<Double> {
    return b31(this, that)
}

@SinceKotlin(version = "1.1")
public inline operator fun Float.rangeTo(that: Float): d31<Float> {
    return c31(this, that)
}

/**
 * Creates a range from this [Double] value to the specified [that] value.
 *
 */
@SinceKotlin(version = "1.9")
@WasExperimental(markerClass = [ExperimentalStdlibApi::class])
public inline infix fun Double.until(that: Double): b56<Double> {
    // The end value is excluded, unlike Double.rangeTo.
    return z46(this, that)
}

/**
 * Creates a range from this [Float] value to the specified [that] value.
 * 
 */
@SinceKotlin(version = "1.9")
@WasExperimental(markerClass = [ExperimentalStdlibApi::class])
public inline infix fun Float.until(that: Float): b56<Float> {
    // The end value is excluded, unlike Float.rangeTo.
    return a56(this, that)
}
