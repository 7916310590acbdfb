package com.lanlevio.adapter.lemon

import java.util.Calendar
import java.util.Locale

/**
 * The day a record list is showing (month 1-based), starting at today.
 */
class RecordCalendar {
    var year: Int = 0
        private set
    var month: Int = 0
        private set
    var day: Int = 0
        private set

    init {
        reset()
    }

    /** Back to today. */
    fun reset() {
        val today = Calendar.getInstance()
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
    }

    fun setDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
    }

    /** The day as yyyy-MM-dd. */
    fun dateLabel(): String = String.format(Locale.US, "%04d-%02d-%02d", year, month, day)
}
