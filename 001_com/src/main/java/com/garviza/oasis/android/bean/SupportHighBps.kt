/*
 * Turns the integer high-bps flag into an enum value; getStatus returns DONT_SUPPROT_HIGH_BPS for
 * unmatched values such as 2.
 */
package com.garviza.oasis.android.bean

enum class SupportHighBps(private val isSupport: Int) {
    DONT_SUPPROT_HIGH_BPS(0),
    SUPPROT_HIGH_BPS(1);

    fun isSupport(): Int {
        return isSupport
    }
    companion object {
        fun getStatus(isSupport: Int): SupportHighBps {
            return entries.find { it.isSupport() == isSupport } ?: DONT_SUPPROT_HIGH_BPS
        }
    }
}
