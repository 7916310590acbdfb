/*
 * Read-only delegate that reads one Calendar field on each access, shifting zero-based MONTH to
 * 1–12, so January's 0 reads as 1.
 */
package com.velravik.sdk.utils

import java.util.Calendar
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class CalendarPropertyDelegate(private val calendar: Calendar, private val field: Int) : ReadOnlyProperty<Any?, Int> {

  override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
    return if (field == Calendar.MONTH) calendar.get(field) + 1 else calendar.get(field)
  }
}
