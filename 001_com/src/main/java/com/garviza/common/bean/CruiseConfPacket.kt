/*
 * Wraps the cruise mode list under "cruise_conf" and reads or flips its status flags in place.
 * from builds a one-entry packet from a device response; the setters change only the first entry
 * with a matching mode and skip absent modes.
 */
package com.garviza.common.bean

import com.velravik.sdk.device.service.response.GetCruiseConfResponse
import com.google.gson.annotations.SerializedName

class CruiseConfPacket(@SerializedName("cruise_conf") val data: MutableList<CruiseConf> = mutableListOf()) {

    companion object {
        const val CRUISE_360 = 1
        const val CRUISE_PSP = 2
        const val CRUISE_LINK = 3

        fun from(response: GetCruiseConfResponse): CruiseConfPacket {
            val cruiseConf = CruiseConf(response.mode, response.status, response.stay_duration)

            return CruiseConfPacket(mutableListOf(cruiseConf))
        }
    }

    val linkModeStatus: Boolean
        get() = data.find { it.mode == CRUISE_LINK }?.status == 1

    /*
    * 返回已开启且不为3（CRUISE_LINK）的模式（即360或者PSP），如都未开启返回-1
    * @return 当前开启的模式（360或者PSP）
    * */
    val singleMode: Int get() {
        var currentMode = -1
        data.forEach {
            // Later entries win: if 360 and then PSP are both on, PSP is returned.
            if (it.status == 1 && it.mode != CRUISE_LINK) {
                currentMode = it.mode
            }
        }
        return currentMode
    }

    /*
    * 设置360/PSP模式状态
    * @param mode 360或者PSP
    * */
    fun setModePspAnd360(mode: Int) {
        if (mode == CRUISE_360) {
            setModeStatus(CRUISE_360, 1)
            setModeStatus(CRUISE_PSP, 0)
        }else{
            setModeStatus(CRUISE_360, 0)
            setModeStatus(CRUISE_PSP, 1)
        }
    }

    /*
    * 获取某个模式的状态并设置,0状态为关闭，1状态为打开
    * */
    fun setModeStatus(mode: Int, status: Int) {
        data.find { it.mode == mode }?.status = status
    }

    override fun toString(): String {
        return "CruiseConfPacket(data=$data)"
    }

}
