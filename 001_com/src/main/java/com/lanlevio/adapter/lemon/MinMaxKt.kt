/*
 * Min and max helpers for each primitive numeric type and for Comparable values, in vararg,
 * two-argument and three-argument forms. The vararg forms start from the required first argument
 * and fold the rest through the standard maxOf/minOf or through the Comparable helpers, so they
 * never face an empty input. The inline forms only forward to maxOf/minOf.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanlevio.adapter.lemon

import kotlin.internal.InlineOnly

/**
 * Minimum and maximum of primitive and comparable values.
 */
@SinceKotlin("1.4")
public fun maxOfBytes(a: Byte, vararg other: Byte): Byte {
   // Starts from a and keeps the larger value at each step: maxOfBytes(3, 9, -2) goes 3, 9, 9 and
   // returns 9. With no extra arguments it returns a.
   var max: Byte = a

    other.forEach {
        max = maxOf(max, it)
    }
    return max
}

@SinceKotlin("1.4")
public fun maxOfDoubles(a: Double, vararg other: Double): Double {
   // For doubles, maxOf follows Math.max, so any NaN argument makes the result NaN, and 0.0 counts
   // as greater than -0.0.
   var max: Double = a

    other.forEach {
        max = maxOf(max, it)
    }
    return max
}

@SinceKotlin("1.4")
public fun maxOfFloats(a: Float, vararg other: Float): Float {
   // As with doubles, a NaN anywhere yields NaN.
   var max: Float = a

    other.forEach {
        max = maxOf(max, it)
    }
    return max
}

@SinceKotlin("1.4")
public fun maxOfInts(a: Int, vararg other: Int): Int {
   var max: Int = a

    other.forEach {
        max = maxOf(max, it)
    }
    return max
}

@SinceKotlin("1.4")
public fun maxOfLongs(a: Long, vararg other: Long): Long {
   var max: Long = a

    other.forEach {
        max = maxOf(max, it)
    }
    return max
}

/**
 * Returns the greater of [a] and [b]; [a] when they are equal.
 */
@SinceKotlin("1.1")
public fun <T: Comparable<T>> maxComparable(a: T, b: T):T = if(a >= b ) a else b

/**
 * Nests two maxComparable calls. When a ties with the larger of b and c, a is returned.
 */
@SinceKotlin("1.1")
public fun <T: Comparable<T>> maxComparableOfThree(a: T,b: T, c: T):T = maxComparable(a, maxComparable(b, c))

@SinceKotlin("1.4")
public fun <T: Comparable<T>> maxComparableOfAll(a: T,vararg other: T):T{
    // Ties keep the earlier value, because maxComparable returns its first argument when the two
    // are equal. This matters for objects that compare equal but differ.
    var max:T = a
    other.forEach {
        max = maxComparable(max, it)
    }
    return max
}

@SinceKotlin("1.4")
public fun maxOfShorts(a: Short, vararg other: Short): Short {
    // Shorts are compared as signed numbers, so negative values rank below zero.
    var max: Short = a

    other.forEach {
        max = maxOf(max, it)
    }
    return max
}

@SinceKotlin("1.4")
public fun minOfBytes(a: Byte, vararg other: Byte): Byte {
    // minOfBytes(4, -1, 7) goes 4, -1, -1 and returns -1.
    var min: Byte = a

    other.forEach {
        min = minOf(min, it)
    }
    return min
}

@SinceKotlin("1.4")
public fun minOfDoubles(a: Double, vararg other: Double): Double {
    // For doubles, minOf follows Math.min: NaN anywhere gives NaN, and -0.0 is taken as smaller
    // than 0.0.
    var min: Double = a

    other.forEach {
        min = minOf(min, it)
    }
    return min
}

@SinceKotlin("1.4")
public fun minOfFloats(a: Float, vararg other: Float): Float {
    var min: Float = a

    other.forEach {
        min = minOf(min, it)
    }
    return min
}

@SinceKotlin("1.4")
public fun minOfInts(a: Int, vararg other: Int): Int {
    var min: Int = a

    other.forEach {
        min = minOf(min, it)
    }
    return min
}

@SinceKotlin("1.4")
public fun minOfLongs(a: Long, vararg other: Long): Long {
    var min: Long = a

    other.forEach {
        min = minOf(min, it)
    }
    return min
}

/**
 * Returns b only when a is strictly greater, so on equal values a is kept, matching maxComparable.
 */
@SinceKotlin("1.1")
public fun <T: Comparable<T>> minComparable(a: T, b: T):T = if(a > b ) b else a

@SinceKotlin("1.1")
public fun <T: Comparable<T>> minComparableOfThree(a: T,b: T, c: T):T = minComparable(a, minComparable(b, c))

@SinceKotlin("1.4")
public fun <T: Comparable<T>> minComparableOfAll(a: T,vararg other: T):T{
    // As in maxComparableOfAll, equal elements keep the earliest one.
    var min:T = a

    other.forEach {
        min = minComparable(min, it)
    }
    return min
}

@SinceKotlin("1.4")
public fun minOfShorts(a: Short, vararg other: Short): Short {
    var min: Short = a

    other.forEach {
        min = minOf(min, it)
    }
    return min
}

/**
 * Inline-only two- and three-argument variants.
 */
@InlineOnly
@SinceKotlin("1.1")
public inline fun maxOfTwoBytes(a:Byte,b:Byte): Byte = maxOf(a,b)

/**
 * maxOf(b, c) is computed first and then compared with a: for 2, 8, 5 that gives 8, then 8.
 */
@InlineOnly
@SinceKotlin("1.1")
public inline fun maxOfThreeBytes(a:Byte,b:Byte,c:Byte): Byte = maxOf(a, maxOf(b, c))

@InlineOnly
@SinceKotlin("1.1")
public inline fun maxOfTwoDoubles(a:Double,b:Double): Double = maxOf(a,b)

@InlineOnly
@SinceKotlin("1.1")
public inline fun maxOfThreeDoubles(a:Double,b:Double,c:Double): Double = maxOf(a, maxOf(b, c))

@InlineOnly
@SinceKotlin("1.1")
public inline fun maxOfTwoFloats(a:Float,b:Float): Float = maxOf(a,b)

@InlineOnly
@SinceKotlin("1.1")
public inline fun maxOfThreeFloats(a:Float,b:Float,c:Float): Float = maxOf(a, maxOf(b, c))

@InlineOnly
@SinceKotlin("1.1")
public inline fun maxOfTwoInts(a:Int,b:Int): Int = maxOf(a,b)

@InlineOnly
@SinceKotlin("1.1")
public inline fun maxOfThreeInts(a:Int,b:Int,c:Int): Int = maxOf(a, maxOf(b, c))

@InlineOnly
@SinceKotlin("1.1")
public inline fun maxOfTwoLongs(a:Long,b:Long): Long = maxOf(a,b)

@InlineOnly
@SinceKotlin("1.1")
public inline fun maxOfThreeLongs(a:Long,b:Long,c:Long): Long = maxOf(a, maxOf(b, c))

@InlineOnly
@SinceKotlin("1.1")
public inline fun maxOfTwoShorts(a:Short,b:Short): Short = maxOf(a,b)

@InlineOnly
@SinceKotlin("1.1")
public inline fun maxOfThreeShorts(a:Short,b:Short,c:Short): Short = maxOf(a, maxOf(b, c))

@InlineOnly
@SinceKotlin("1.1")
public inline fun minOfTwoBytes(a:Byte,b:Byte): Byte = minOf(a,b)

@InlineOnly
@SinceKotlin("1.1")
public inline fun minOfThreeBytes(a:Byte,b:Byte,c:Byte): Byte = minOf(a, minOf(b, c))

@InlineOnly
@SinceKotlin("1.1")
public inline fun minOfTwoDoubles(a:Double,b:Double): Double = minOf(a,b)

/**
 * Like the other Double forms, a NaN in any position makes the result NaN.
 */
@InlineOnly
@SinceKotlin("1.1")
public inline fun minOfThreeDoubles(a:Double,b:Double,c:Double): Double = minOf(a, minOf(b, c))

@InlineOnly
@SinceKotlin("1.1")
public inline fun minOfTwoFloats(a:Float,b:Float): Float = minOf(a,b)

@InlineOnly
@SinceKotlin("1.1")
public inline fun minOfThreeFloats(a:Float,b:Float,c:Float): Float = minOf(a, minOf(b, c))

@InlineOnly
@SinceKotlin("1.1")
public inline fun minOfTwoInts(a:Int,b:Int): Int = minOf(a,b)

/**
 * minOfThreeInts(6, 2, 9): minOf(2, 9) is 2, then minOf(6, 2) is 2.
 */
@InlineOnly
@SinceKotlin("1.1")
public inline fun minOfThreeInts(a:Int,b:Int,c:Int): Int = minOf(a, minOf(b, c))

@InlineOnly
@SinceKotlin("1.1")
public inline fun minOfTwoLongs(a:Long,b:Long): Long = minOf(a,b)

@InlineOnly
@SinceKotlin("1.1")
public inline fun minOfThreeLongs(a:Long,b:Long,c:Long): Long = minOf(a, minOf(b, c))

@InlineOnly
@SinceKotlin("1.1")
public inline fun minOfTwoShorts(a:Short,b:Short): Short = minOf(a,b)

@InlineOnly
@SinceKotlin("1.1")
public inline fun minOfThreeShorts(a:Short,b:Short,c:Short): Short = minOf(a, minOf(b, c))
