/*
 * Reads and writes three region settings of one doorbell through a view model created by name with
 * nativeCreateNamedViewModel. Each getter and setter serializes a request object with Gson and
 * sends it with actionSyncRx under a key from ConfigKeys, returning a Single. Getters decode the
 * reply into RegionDectInfo, and setters pass the reply string through unchanged. A getter and its
 * setter share one key but build different request types.
 */
package com.garviza.doorbell.viewmodel

import com.garviza.doorbell.bean.RegionDectInfo
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.lanlevio.adapter.lemon.GsonJsonCodec
import io.reactivex.rxjava3.core.Single

class DoorbellAlarmViewModel : ViewModelJni {

    /**
     * Creates a new underlying instance named by BELL_ALARM_VM for this device and passes its
     * handle to the superclass; the Long constructor instead wraps a handle that already exists.
     */
    constructor(deviceId: String) : super(nativeCreateNamedViewModel(BELL_ALARM_VM, deviceId))
    constructor(ptr: Long) : super(ptr)


    fun getPackageRegionConf(): Single<RegionDectInfo> {
        return actionSyncRx(
            ConfigKeys.PACKAGE_REGION_CONF,
            GsonJsonCodec.getGson().toJson(GetActionRequest()),
            true
        )
            .map { json ->
                Log.d(TAG, "getPackageRegionConf json: $json")
                // Malformed JSON makes Gson throw, which fails the Single. An empty reply makes
                // Gson return null, which RxJava's map rejects with an error.
                GsonJsonCodec.getGson().fromJson(json, RegionDectInfo::class.java)
            }
    }

    fun getRegionShieldingConf(): Single<RegionDectInfo> {
        return actionSyncRx(
            ConfigKeys.REGION_SHIELDING_CONF,
            GsonJsonCodec.getGson().toJson(GetActionRequestAlt()),
            true
        )
            .map { json ->
                Log.d(TAG, "getRegionShieldingConf json: $json")
                GsonJsonCodec.getGson().fromJson(json, RegionDectInfo::class.java)
            }
    }

    fun getZoneAlarmConf(): Single<RegionDectInfo> {
        return actionSyncRx(
            ConfigKeys.ZONE_ALARM_CONF,
            GsonJsonCodec.getGson().toJson(GetActionRequestB()),
            true
        )
            .map { json ->
                Log.d(TAG, "getZoneAlarmConf json: $json")
                GsonJsonCodec.getGson().fromJson(json, RegionDectInfo::class.java)
            }
    }

    /**
     * Setters do not parse the reply, so callers must read success or failure from the raw string
     * themselves.
     */
    fun setPackageRegionConf(config: RegionDectInfo): Single<String> {
        return actionSyncRx(
            ConfigKeys.PACKAGE_REGION_CONF,
            GsonJsonCodec.getGson().toJson(SetRegionRequest(config)),
            true
        )
    }

    fun setRegionShieldingConf(config: RegionDectInfo): Single<String> {
        return actionSyncRx(
            ConfigKeys.REGION_SHIELDING_CONF,
            GsonJsonCodec.getGson().toJson(SetRegionRequestAlt(config)),
            true
        )
    }

    fun setZoneAlarmConf(config: RegionDectInfo): Single<String> {
        return actionSyncRx(
            ConfigKeys.ZONE_ALARM_CONF,
            GsonJsonCodec.getGson().toJson(SetRegionRequestB(config)),
            true
        )
    }

    companion object {
        private const val BELL_ALARM_VM = "EucAlarmViewModel"
        private const val STATUS_ENABLE = 1
        private const val STATUS_DISABLE = 0

        /**
         * A get and set pair uses the same key, so renaming one of these strings changes both
         * directions of that setting.
         */
        object ConfigKeys {
            const val REGION_SHIELDING_CONF = "regionShieldingConf"
            const val ZONE_ALARM_CONF = "zoneAlarmConf"
            const val PACKAGE_REGION_CONF = "packageRegionConf"
        }
    }
}
