/*
 * Stores per-device display flags through SPUtils, with each read and write scoped by deviceId: a
 * low-power notice, a high-power-consumption notice, an auto-play switch and a new-machine guide
 * page. Each notice pairs a boolean with a timestamp, so a dismissal lapses after seven days. The
 * guide flag never expires, and the auto-play flag has a default chosen by the caller.
 */
package com.garviza.preferences

import android.content.Context
import com.velravik.libanalytics.utils.SPUtils

class PreferencesStore {

    companion object {
        private const val boolean_high_power_consume_notify_should_show = "boolean_high_power_consume_notify_should_show"
        private const val long_high_power_consume_not_notify_should_show_set_time = "long_high_power_consume_not_notify_should_show_set_time"
        private const val boolean_auto_play_when_4g = "boolean_auto_play_when_4g"
        private const val boolean_new_machine_guide_should_show = "boolean_new_machine_guide_should_show"
        private const val boolean_low_power_notify_should_show = "boolean_low_power_notify_should_show"
        private const val long_low_power_notify_should_not_show_set_time = "long_low_power_notify_should_not_show_set_time"

        /**
         * Returns true while the flag is unset or true. Once it is false, it returns true again
         * only when more than seven days have passed since the stored timestamp.
         */
        @JvmStatic
        fun getShouldShowLowPowerNotifyDialog(context: Context, deviceId: String): Boolean {
            val spUtils = SPUtils.getInstance(context, deviceId)
            val boolean = spUtils.getBoolean(boolean_low_power_notify_should_show, true)

            if (boolean) {
                return boolean
            }
            val long = spUtils.getLong(long_low_power_notify_should_not_show_set_time)

            // Show again once a week has passed since it was dismissed
            val diff = System.currentTimeMillis() - long
            // 1000*60*60*24*7 is 604,800,000 ms, which fits in an Int and is widened for the Long
            // comparison. A dismissal stamped at time T therefore shows again from T + 604,800,001
            // ms.
            return diff > 1000 * 60 * 60 * 24 * 7

        }

        /**
         * Stamps the current time on every call, even when shouldShow is true, so the seven-day
         * window restarts from the latest write.
         */
        @JvmStatic
        fun setShouldShowLowPowerNotifyDialog(context: Context, deviceId: String, shouldShow: Boolean) {
            val spUtils = SPUtils.getInstance(context, deviceId)
            spUtils.put(boolean_low_power_notify_should_show, shouldShow, true)
            spUtils.put(long_low_power_notify_should_not_show_set_time, System.currentTimeMillis(), true)

        }

        /**
         * Same rule as getShouldShowLowPowerNotifyDialog, applied to the high-power keys; the two
         * notices never share state.
         */
        @JvmStatic
        fun shouldShowHighPowerConsumeNotify(context: Context, deviceId: String): Boolean {
            val spUtils = SPUtils.getInstance(context, deviceId)
            val boolean = spUtils.getBoolean(boolean_high_power_consume_notify_should_show, true)

            if (boolean) {
                return boolean
            }
            val long = spUtils.getLong(long_high_power_consume_not_notify_should_show_set_time)

            // Show again once a week has passed since it was dismissed
            val diff = System.currentTimeMillis() - long
            return diff > 1000 * 60 * 60 * 24 * 7

        }

        /**
         * Also stamps the time on every call, which restarts the high-power notice's seven-day
         * window.
         */
        @JvmStatic
        fun setHighPowerConsumeNotify(context: Context, deviceId: String, show: Boolean) {
            val spUtils = SPUtils.getInstance(context, deviceId)
            spUtils.put(boolean_high_power_consume_notify_should_show, show, true)
            spUtils.put(long_high_power_consume_not_notify_should_show_set_time, System.currentTimeMillis(), true)

        }


        @JvmStatic
        fun canAutoPlay(context: Context, deviceId: String?, default: Boolean = false): Boolean {
            val spUtils = SPUtils.getInstance(context, deviceId)
            return spUtils.getBoolean(boolean_auto_play_when_4g, default)
        }

        @JvmStatic
        fun setCanAutoPlay(context: Context, deviceId: String, canAutoPlay: Boolean) {
            val spUtils = SPUtils.getInstance(context, deviceId)
            spUtils.put(boolean_auto_play_when_4g, canAutoPlay, true)
        }

        @JvmStatic
        fun getShouldShowNewMachineGuidePage(context: Context, deviceId: String): Boolean {
            val boolean = SPUtils.getInstance(context, deviceId)
                .getBoolean(boolean_new_machine_guide_should_show, true)
            return boolean
        }

        @JvmStatic
        fun setShouldShowNewMachineGuidePage(context: Context, deviceId: String, shouldShow: Boolean) {
            SPUtils.getInstance(context, deviceId)
                .put(boolean_new_machine_guide_should_show, shouldShow, true)
        }

    }
}
