package com.lanlevio.adapter.lemon

/**
 * Edits made on a do-not-disturb plan page, reported to the screen that keeps and saves the plan.
 */
interface DisturbSettingCallback {
    fun onMainSwitchChanged(checked: Boolean)

    fun onRepeatDaysChanged(repeatDays: List<Int>)

    /** titleRes tells which time changed (start or end time); time is HH:mm. */
    fun onTimeChanged(titleRes: Int, time: String)

    /** Fetch the plan again after a failed load. */
    fun onRetry()
}
