/*
 * Reads and changes one device's boundary alarm settings through the native view model. Every call
 * serialises a NasStateAction, made of an action name and a params object, to JSON and passes it
 * to actionSyncRx. Reads use the get topic with an empty action name. The mode, region and on/off
 * changes all share the set topic and differ only in the action name and params. Set calls return
 * the raw response string, while the read parses it into a status object.
 */
package com.garviza.oasis.android.vm

import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.NasStateAction
import com.lanlevio.adapter.lemon.JsonHelper
import com.velravik.sdk.device.bean.Region
import com.velravik.sdk.device.service.response.BoundaryAlarmMode
import com.velravik.sdk.device.service.response.BoundaryAlarmStatus
import com.velravik.sdk.device.service.response.BoundaryAlarmStatusPack

import io.reactivex.rxjava3.core.Single

/**
 * 描述：警戒模式
 */
class BoundaryAlarmViewModel : ViewModelJni {

    constructor(deviceId: String) : super(
        ViewModelJni.nativeCreateNamedViewModel(
            "BoundaryAlarmViewModel",
            deviceId
        )
    )

    constructor(ptr: Long) : super(ptr)


    companion object {

        const val TOPIC_GET_BOUNDARY_ALARM_STATUS = "getBoundaryAlarmStatus"

        // Shared by all three setters; the ACTION_ constants below are what tell them apart.
        const val TOPIC_SET_BOUNDARY_ALARM_STATUS = "setBoundaryAlarmStatus"

        /**
         * 设置开关
         */
        const val ACTION_SET_BOUNDARY_ALARM_STATUS = "setEnable"

        /**
         * 设置警戒模式
         */
        const val ACTION_SET_BOUNDARY_ALARM_MODE = "setMode"


        /**
         * 设置警戒区域
         */
        const val ACTION_SET_BOUNDARY_ALARM_RECT = "setRect"
    }

    fun getBoundaryAlarmStatus(channel: Int): Single<BoundaryAlarmStatus> {
        Log.i(TAG, "getBoundaryAlarmStatus channel = $channel")
        // The channel travels in the params while the action name stays empty.
        return actionSyncRx(
            TOPIC_GET_BOUNDARY_ALARM_STATUS,
            JsonHelper.getInstance()
                .toJson(
                    NasStateAction(
                        "",
                        BoundaryAlarmStateGetActionParams(
                            channel
                        )
                    )
                )
        ).map {
            Log.i(TAG, "actionSyncRx it $it")
            // Only the first entry of statusList is returned; an empty list throws inside map,
            // which fails the Single instead of reaching the caller directly.
            JsonHelper.getInstance()
                .fromJson(it, BoundaryAlarmStatusPack::class.java).statusList[0]
        }
    }

    fun setBoundaryAlarmMode(mode: BoundaryAlarmMode): Single<String> {
        // The mode is sent as its num value, not as the enum name.
        return actionSyncRx(
            TOPIC_SET_BOUNDARY_ALARM_STATUS,
            JsonHelper.getInstance()
                .toJson(
                    NasStateAction(
                        ACTION_SET_BOUNDARY_ALARM_MODE, BoundaryAlarmStateActionParamsMode(
                            mode.num
                        )
                    )
                )
        )
    }

    fun setBoundaryAlarmRect(rectList: List<Region>): Single<String> {
        // The region list is passed as the named rects argument and serialised unchanged.
        return actionSyncRx(
            TOPIC_SET_BOUNDARY_ALARM_STATUS,
            JsonHelper.getInstance()
                .toJson(
                    NasStateAction(
                        ACTION_SET_BOUNDARY_ALARM_RECT,
                        BoundaryAlarmStateActionParamsRect(rects = rectList)
                    )
                )
        )
    }

    fun setBoundaryAlarmStatus(isOpen: Boolean): Single<String> {
        // The switch is encoded as 1 for true and 0 for false.
        return actionSyncRx(
            TOPIC_SET_BOUNDARY_ALARM_STATUS,
            JsonHelper.getInstance()
                .toJson(
                    NasStateAction(
                        ACTION_SET_BOUNDARY_ALARM_STATUS,
                        BoundaryAlarmStateActionParamsStatus(if (isOpen) 1 else 0)
                    )
                )
        )
    }
}
