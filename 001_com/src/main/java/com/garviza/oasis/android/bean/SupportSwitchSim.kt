/*
 * Turns the integer SIM-switch flag into an enum value; getStatus returns DONT_SUPPROT_SWITCH_SPN
 * for unmatched values such as -1.
 */
package com.garviza.oasis.android.bean

enum class SupportSwitchSim(private val isSupport: Int) {
    DONT_SUPPROT_SWITCH_SPN(0),
    SUPPROT_SWITCH_SPN(1);

    fun isSupport(): Int {
        return isSupport
    }
    companion object {
        fun getStatus(isSupport: Int): SupportSwitchSim {
            return entries.find { it.isSupport() == isSupport } ?: DONT_SUPPROT_SWITCH_SPN
        }
    }
}
