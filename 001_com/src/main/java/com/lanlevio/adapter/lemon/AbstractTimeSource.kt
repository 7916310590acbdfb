/*
 * Measures time as Long readings in a fixed DurationUnit, counted from the source's first reading,
 * and issues LongTimeMark values that pair a reading with a sub-unit offset. Marks can be
 * subtracted, shifted and asked for elapsed time, but only against marks of the same source
 * instance. Subclasses supply only currentReading(), and everything else is derived from it.
 */
package com.lanlevio.adapter.lemon

import kotlin.time.DurationUnit

abstract class AbstractTimeSource(val unit: DurationUnit) : TimeSource.WithComparableMarks {
    abstract fun currentReading(): Long

    override fun markNow(): ComparableTimeMark {
        return LongTimeMark(elapsedNow(), this, Duration2.Companion.zero())
    }

    // First reading, taken on first use; later readings are measured from it
    val offset by lazy { currentReading() }

    fun elapsedNow(): Long {
        // On the very first call, currentReading() runs before the lazy offset is set, so that
        // result is the gap between two back-to-back readings.
        return currentReading() - offset
    }

    class LongTimeMark(
        val reading: Long,
        val timeSource: AbstractTimeSource,
        val offsetValue: Long
    ) : ComparableTimeMark {
        /**
         * The result is the reading gap, converted from unit, plus the offset gap: readings 12 and
         * 10 ms with offsets 0.3 and 0.1 ms give 2.2 ms.
         */
        override fun minus(other: ComparableTimeMark): Long {
            if (other is LongTimeMark && timeSource == other.timeSource) {
                return Duration2.plus(
                    LongSaturatedMath.saturatingDiff(this.reading, other.reading, this.timeSource.unit),
                    Duration2.minus(this.offsetValue, other.offsetValue)
                )
            } else {
                throw IllegalArgumentException("Subtracting or comparing time marks from different time sources is not possible: $this and $other")
            }
        }

        override fun plusAdjusted(duration: Long): ComparableTimeMark {
            val rawValue = timeSource.unit
            return if (Duration2.isInfinite(duration)) {
                val reading = LongSaturatedMath.saturatingAdd(this.reading, rawValue, duration)
                LongTimeMark(reading, timeSource, Duration2.Companion.zero())
            } else {
                // Example in milliseconds: reading 10, offset 0.4 ms and duration 2.7 ms give a
                // whole part of 2 ms and a remainder of 0.7 + 0.4 = 1.1 ms. The reading becomes
                // 12, then 13, and the new offset is 0.1 ms.
                val wholeDurationInKnownUnits = Duration2.truncateTo(duration, rawValue)
                val remainingDuration = Duration2.plus(Duration2.minus(duration, wholeDurationInKnownUnits), offsetValue)
                var newReading = LongSaturatedMath.saturatingAdd(this.reading, rawValue, wholeDurationInKnownUnits)
                val remainingInUnits = Duration2.truncateTo(remainingDuration, rawValue)
                newReading = LongSaturatedMath.saturatingAdd(newReading, rawValue, remainingInUnits)
                var fractDuration = Duration2.minus(remainingDuration, remainingInUnits)
                val fractNanos = Duration2.inWholeNanoseconds(fractDuration)
                // Keep the sub-unit offset on the same side of zero as the reading
                if (newReading != 0L && fractNanos != 0L && (newReading xor fractNanos) < 0L) {
                    // One unit in the direction of the fraction is moved into the reading: reading
                    // 5 ms with fraction -0.3 ms becomes reading 4 ms with fraction 0.7 ms.
                    val correction = DurationConversions.toDuration(MathExtensions.sign(fractNanos), rawValue)
                    newReading = LongSaturatedMath.saturatingAdd(newReading, rawValue, correction)
                    fractDuration = Duration2.minus(fractDuration, correction)
                }
                // A saturated reading keeps no sub-unit offset
                val newOffset = if (((newReading - 1L) or 1L) == Long.MAX_VALUE) Duration2.Companion.zero() else fractDuration
                LongTimeMark(newReading, timeSource, newOffset)
            }
        }

        override fun elapsedSinceMark(): Long {
            val diff = LongSaturatedMath.saturatingDiff(this.timeSource.elapsedNow(), this.reading, this.timeSource.unit)
            return Duration2.minus(diff, this.offsetValue)
        }

        override fun equals(other: Any?): Boolean {
            // Equality means the same source and a zero difference via minus. The source check
            // comes first, so minus never throws here.
            return other is LongTimeMark && timeSource == other.timeSource && Duration2.areEqual(minus(other), Duration2.Companion.zero())
        }

        override fun hashCode(): Int {
            return (Duration2.hashCodeOf(offsetValue) * 37) + java.lang.Long.hashCode(reading)
        }

        override fun toString(): String {
            return "LongTimeMark(${reading}${DurationUnitNames.shortName(timeSource.unit)} + ${Duration2.format(offsetValue)}, $timeSource)"
        }
    }
}
