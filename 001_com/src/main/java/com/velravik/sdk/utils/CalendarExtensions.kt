/*
 * Extensions that write and read a Calendar's date as year-month-day text, check whether a
 * timestamp falls on the same day, and expose year, month and day as read-only delegates through
 * CalendarPropertyDelegate. fromDateString and dateString mirror each other: text month 3 is
 * stored as Calendar.MONTH 2 and printed back as "03".
 */
package com.velravik.sdk.utils

import com.garviza.foundation.logger.Log
import kotlin.properties.ReadOnlyProperty
import java.util.Calendar
import java.util.Locale

fun Calendar.day(): ReadOnlyProperty<Any?, Int> = CalendarPropertyDelegate(this, Calendar.DAY_OF_MONTH)
fun Calendar.fromDateString(dateString: String): Calendar {
    val yearMonthDay = dateString.split("-")
    // Input with fewer than three dash-separated parts leaves the calendar unchanged, and any
    // parts after the third are ignored.
    if (yearMonthDay.size < 3) {
        return this
    }
    // A non-numeric part throws and is only logged, so the fields already set before the failing
    // part stay changed.
    try {
        set(Calendar.YEAR, yearMonthDay[0].toInt())
        set(Calendar.MONTH, yearMonthDay[1].toInt() - 1)
        set(Calendar.DAY_OF_MONTH, yearMonthDay[2].toInt())
    } catch (e: Exception) {
        // Here TAG resolves against the Calendar receiver, so the tag is "Calendar".
        Log.e(TAG, "fromDateString error: $e")
    }
    return this
}

val Calendar.dateString: String
    get() {
        return String.format(
            Locale.getDefault(), "%d-%02d-%02d",
            get(Calendar.YEAR),
            get(Calendar.MONTH) + 1,
            get(Calendar.DAY_OF_MONTH)
        )
    }

/**
 * 给定某个时间戳， 是否与这个Calendar是同一天
 *
 */
fun Calendar.isSameDay(timestamp: Long): Boolean {
    // Uses this calendar's own time zone, so that both dates are judged in the same zone.
    val sameDayCalendar = Calendar.getInstance(timeZone).also {
        it.timeInMillis = timestamp
    }
    return get(Calendar.YEAR) == sameDayCalendar.get(Calendar.YEAR)
                && get(Calendar.DAY_OF_YEAR) == sameDayCalendar.get(Calendar.DAY_OF_YEAR)
}


fun Calendar.month(): ReadOnlyProperty<Any?, Int> = CalendarPropertyDelegate(this, Calendar.MONTH)
fun Calendar.year(): ReadOnlyProperty<Any?, Int> = CalendarPropertyDelegate(this, Calendar.YEAR)
