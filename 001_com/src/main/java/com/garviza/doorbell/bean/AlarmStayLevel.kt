/*
 * Alarm stay levels, each carrying its integer in intVal: 0, 5, 10 or 15.
 */
package com.garviza.doorbell.bean

enum class AlarmStayLevel(val intVal: Int) {
    NO_STAY(0), STAY_5(5), STAY_10(10), STAY_15(15)
}
