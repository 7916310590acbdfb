/*
 * Builds time marks from a double-valued clock read in a fixed DurationUnit. markNow stores the
 * current read() with a zero offset, and plus only shifts that offset. Subtraction, elapsedNow,
 * equality and hashing all combine the raw reading, converted through unit, with the offset.
 */
package com.lanlevio.adapter.lemon

import kotlin.time.DurationUnit

/**
 * @suppress
 */
@SinceKotlin("1.3")
@Deprecated("Using AbstractDoubleTimeSource is no longer recommended, use AbstractLongTimeSource instead.")
@ExperimentalTime
abstract class AbstractDoubleTimeSource(val unit: DurationUnit) : TimeSource.WithComparableMarks {
    abstract fun read(): Double

    override fun markNow(): ComparableTimeMark =
        DoubleTimeMark(read(), this, Duration.ZERO)

    private class DoubleTimeMark(private val reading: Double, private val timeSource: AbstractDoubleTimeSource, private val offset: Duration) : ComparableTimeMark {

        override operator fun minus(other: ComparableTimeMark): Duration {
            if (other is DoubleTimeMark && timeSource == other.timeSource) {
                // Two equal infinite offsets would give infinity minus infinity, so such marks are
                // treated as zero apart.
                if (offset == other.offset && offset.isInfinite())
                    return Duration.ZERO

                val diff = (offset - other.offset)
                val durationDiff = (reading - other.reading).toDuration(timeSource.unit)

                // Example in seconds: readings 5.0 and 2.0 with offsets 1s and 0s give 3s + 1s =
                // 4s. A difference that exactly cancels the offset gap is returned as ZERO, so
                // opposite infinite values are never added.
                return if (durationDiff == -diff) Duration.ZERO else durationDiff + diff
            }
            throw IllegalArgumentException("Subtracting or comparing time marks from different time sources is not possible: $this and $other")
        }

        override fun plus(duration: Duration): ComparableTimeMark =
            DoubleTimeMark(reading, timeSource, offset + duration)

        override fun elapsedNow(): Duration {
            // Subtracting offset means a mark moved forward by plus reports that much less elapsed
            // time.
            return (timeSource.read() - reading).toDuration(timeSource.unit) - offset
        }

        override fun equals(other: Any?): Boolean =
            other is DoubleTimeMark && timeSource == other.timeSource && this - other == Duration.ZERO

        override fun hashCode(): Int =
            (reading.toDuration(timeSource.unit) + offset).hashCode()

        override fun toString(): String =
            "DoubleTimeMark($reading${timeSource.unit.shortName()} + $offset, $timeSource)"
    }
}
