/*
 * Mutable date and time selection whose fields stay 0 until setDate and setTime fill them.
 */
package com.garviza.common.bean

class LocalSelectedDate {
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var hour: Int = 0
    var min: Int = 0
    fun setDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
    }

    fun setTime(hour: Int, min: Int) {
        this.hour = hour
        this.min = min
    }
}
