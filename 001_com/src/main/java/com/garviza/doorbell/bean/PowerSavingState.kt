/*
 * Holds the device's power-saving configuration as read by Gson, and converts its status code to
 * and from a UI index. UI index 0 stands for auto mode 3, and every other value passes through
 * unchanged.
 */
package com.garviza.doorbell.bean

import com.garviza.foundation.logger.Log
import com.google.gson.annotations.SerializedName

/**
 * 省电模式配置
 */
data class PowerSavingState(
    /**
     * 当前是否处于省电模式
     */
    @SerializedName("current_power_saving_on")
    var powerSavingOn: Boolean,
    /**
     * 设备在新的省电模式指令基础上，新增了自动省电模式，依靠门铃的软能力来判断是否要开启自动省电。
     */
    @SerializedName("support_auto_switch")
    var supportAutoSwitch: Boolean,
    @SerializedName("power_saving_status")
    var powerSavingStatus: Int
) {
    companion object {
        /** 省电模式开 */
        const val POWER_SAVING_ON = 1

        /** 省电模式 关闭 */
        const val POWER_SAVING_OFF = 2

        /**
         * 自动省电模式
         */
        const val POWER_SAVING_AUTO = 3
    }

    /**
     * Example: idx 0 stores 3 (auto), and idx 2 stores 2 (off). An idx of 3 also stores 3, so it
     * later reads back as 0.
     */
    fun setWorkModeUiIdx(idx: Int) {
        // Ui中索引 与 省电模式中定义的的索引并非一一对应的；
        // 故在此做一下转化；
        // UI：索引0 对应省电模式中的 ‘自动省电模式’ 3
        // 其余索引与省电模式中定义的索引相同
        powerSavingStatus = if (idx == 0) {
            POWER_SAVING_AUTO
        } else {
            idx
        }
        Log.i("DoorbellDp","workMode, setWorkModeUiIdx() $idx -> $powerSavingStatus")
    }

    fun uiWorkMode(): Int {
        // Status 3 reads back as index 0. A stored 1 gives 1, a stored 2 gives 2, and any other
        // code is returned unchanged.
        val uiWorkModeIndex = if (powerSavingStatus == POWER_SAVING_AUTO) {
            // POWER_SAVING_AUTO 对应的ui索引为 第0个
            0
        } else {
            powerSavingStatus
        }
        Log.i("DoorbellDp","workMode, uiWorkMode() $powerSavingStatus -> $uiWorkModeIndex")
        return uiWorkModeIndex
    }
}
