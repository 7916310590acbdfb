/*
 * Reads and writes a device's message push settings by combining the platform push status service
 * with smart home notification rules from AppHelper's manager. A load first fetches the rules with
 * a forced refresh and hands them to the master switch fetch and the type switch fetch. Each of
 * those zips a platform result with the rules, merges them, and delivers the result to the view on
 * the main thread. Writes turn the rules' pushIndex values into bitmasks and send the platform and
 * smart home updates side by side, then schedule a delayed view refresh. Two caches, the rules and
 * the final switch state, are shared: forced loads refill them, while setters reuse them when
 * present and fetch otherwise.
 */
package com.lanlevio.adapter.lemon

import com.garviza.app.DataApplication
import com.garviza.foundation.logger.Log
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.result.v5.push.GetChMsgTypePushSwitchResult
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult
import com.velravik.sdk.platform.result.v5.push.GetMsgTypePushSwitchResult
import com.velravik.sdk.platform.result.v5.push.SetMsgTypePushSwitchResult
import com.velravik.sdk.platform.service.PushStatusService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Holds the view callback and the device id used for every smart home manager call; devId
 * parameters are used only for the platform service calls.
 */
internal class MessagePushPresenter(private val view: MessagePushView, private val hwDeviceId: String) {
    /**
     * Filled only by fetchSmartHomeResp on success and read back by the setters, which pass
     * forceRefresh = false.
     */
    private var cachedSmartHomeResp: NotificationRules? = null
    /**
     * Null until fetchMsgPushSwitch or setMsgPushSwitchWithNotification succeeds; it holds the
     * combined platform and smart home state.
     */
    private var cachedSwitchOn: Boolean? = null

    /**
     * Callbacks are invoked from main thread subscriptions, except refreshView, which runs from a
     * scheduled main thread task.
     */
    interface MessagePushView {
        fun refreshView()

        fun onMsgPushStatusChanged(on: Boolean)

        fun onPushTypeChanged(ptype: Int)

        fun onPushTypesUpdated()

        /**
         * Default is a no-op, so views that show no loading state need not override it.
         */
        fun showLoading() {
        }

        fun showMessagePushTypes(pushTypeSwitchMap: Map<String, Int>, chPushTypeSwitchMap: Map<Int, Map<String, Int>>)

        fun showChMessagePushError(throwable: Throwable)

        fun showPushTypeError(throwable: Throwable)

        fun showMsgPushStatus(on: Boolean)
    }

    /**
     * Fetches the rules once and passes them to both fetches so neither requests them again. On
     * failure both receive null, and each then fetches the rules itself with a forced refresh.
     */
    fun loadPushStates(devId: String) {
        fetchSmartHomeResp(forceRefresh = true)
            .subscribe({ shResp ->
                fetchMsgPushStatus(devId, smartHomeResp = shResp)

                fetchMessagePushTypes(devId, smartHomeResp = shResp)
            }, {
                fetchMsgPushStatus(devId, smartHomeResp = null)

                fetchMessagePushTypes(devId, smartHomeResp = null)
            })
    }

    /**
     * Builds the top-level type switch map without channel data and delivers it through
     * showMessagePushTypes.
     */
    private fun fetchMessagePushTypes(devId: String, smartHomeResp: NotificationRules?) {
        Log.i(TAG, "getMessagePushType enter: $hwDeviceId")
        // The zip emits only when both the platform call and the rules succeed; a failure in
        // either goes to the error handler below.
        Single.zip(
            PushStatusService.getInstance()
                .getMsgTypePushSwitch(25111, devId)
                .singleOrError(),
            smartHomeResp?.let { Single.just(it) } ?: fetchSmartHomeResp(forceRefresh = true),
            BiFunction { platformResp: GetMsgTypePushSwitchResult, shResp: NotificationRules ->
                Log.d(TAG, "getMessagePushType:platformResp = ${platformResp.typeSwitchMap}")
                var typeSwitch = platformResp.typeSwitchMap
                // When hasPositivePushIndex is false, the platform map is shown unchanged.
                if (!shResp.hasPositivePushIndex()) {
                    Log.i(TAG, "getMessagePushType, not support smartHome rules: $shResp")
                } else {
                    Log.i(TAG, "getMessagePushType, smartHome rules: $shResp")
                    // For example, a platform value of 1 for a type whose path matches a rule with
                    // status "inactive" becomes 2.
                    typeSwitch = mergeSmartHomeRules(PLATFORM_TYPE, typeSwitch, shResp)
                }
                typeSwitch
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { typeSwitch: Map<String, Int> ->
                    Log.i(TAG, "getMessagePushType, final result $typeSwitch")

                    // This path has no per-channel data, so an empty channel map is passed.
                    view.showMessagePushTypes(typeSwitch, emptyMap())
                },
                {
                    Log.e(TAG, "getMessagePushType, error", it)

                    // Errors on this non-channel path are reported through showChMessagePushError
                    // as well.
                    view.showChMessagePushError(it)
                }
            )
    }

    /**
     * Returns the combined master switch: platform state AND smart home state.
     */
    private fun fetchMsgPushSwitch(
        devId: String,
        forceRefresh: Boolean,
        smartHomeResp: NotificationRules?
    ): Single<Boolean> {
        val cachedOn = cachedSwitchOn

        // Setters pass forceRefresh = false and get the cached value without any network call;
        // loads always pass true.
        if (!forceRefresh && cachedOn != null) {
            return Single.just(cachedOn)
        }

        return Single.zip(
            Velravik.get().getPushStatusService().getMsgPushSwitch(
                1,
                devId
            ).singleOrError(),
            smartHomeResp?.let { Single.just(it) } ?: fetchSmartHomeResp(forceRefresh = true),
            BiFunction { platformResp: GetMsgPushSwitchResult, smartHomeRules: NotificationRules ->
                val useFlavorSemantic = DataApplication.isFlavorFenraVio()

                // The FenraVio flavor needs only isPushMsg. Other flavors also require isSetMsg.
                val platformOn: Boolean = if (useFlavorSemantic) {
                    platformResp.isPushMsg
                } else {
                    platformResp.isPushMsg && platformResp.isSetMsg
                }

                // Any active smart home rule counts as on; no rules at all also counts as on
                val smartHomeOn = smartHomeRules.rules
                    .map { r -> r.status == "active" }
                    .reduceOrNull { acc, b -> acc || b }
                    ?: true

                Log.i(TAG, "fetchPushSwitch, p: $platformOn ($useFlavorSemantic," +
                        "${platformResp.isPushMsg},${platformResp.isSetMsg})," +
                        " s: $smartHomeOn ($smartHomeRules)")

                // For example, platformOn true with every rule inactive gives smartHomeOn false,
                // so finalOn is false.
                val finalOn: Boolean = platformOn && smartHomeOn

                // The cache is written inside the zip function, so it is already updated before
                // the result reaches the main thread.
                cachedSwitchOn = finalOn

                finalOn
            }
        )
    }

    /**
     * Shows the forced, freshly combined master switch state.
     */
    private fun fetchMsgPushStatus(devId: String, smartHomeResp: NotificationRules?) {
        Log.i(TAG, "getMsgPushStatus enter")

        fetchMsgPushSwitch(devId, forceRefresh = true, smartHomeResp)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { finalResult ->
                    Log.i(TAG, "getMsgPushStatus, final result $finalResult")

                    view.showMsgPushStatus(finalResult)
                },
                {
                    Log.e(TAG, "getMsgPushStatus, error", it)

                    // Any failure, from either source, shows the switch as off.
                    view.showMsgPushStatus(false)
                }
            )
    }

    /**
     * Like fetchMessagePushTypes, but also merges the per-channel maps and delivers both as a
     * pair.
     */
    private fun fetchChMessagePushTypes(devId: String, smartHomeResp: NotificationRules?) {
        Log.i(TAG, "getChMessagePushType enter: $hwDeviceId")
        Single.zip(
            PushStatusService.getInstance().getChMsgTypePushSwitch(
                25112,
                devId
            ).singleOrError(),
            smartHomeResp?.let { Single.just(it) } ?: fetchSmartHomeResp(forceRefresh = true),
            BiFunction { platformResp: GetChMsgTypePushSwitchResult, shResp: NotificationRules ->
                val typeSwitch = platformResp.typeSwitchMap
                // A missing channel map becomes empty, so the merge below and the view always
                // receive a map.
                val chTypeSwitch = platformResp.chanTypeSwitchMap ?: emptyMap()
                if (!shResp.hasPositivePushIndex()) {
                    Log.i(TAG, "getChMessagePushType, not support smartHome rules: $shResp")
                    typeSwitch to chTypeSwitch
                } else {
                    Log.i(TAG, "getChMessagePushType, smartHome rules: ${shResp.rules.size}, $shResp")

                    // Each channel key is passed as the platformType, so channel 2 matches the
                    // alarmEvent2 paths and other keys match alarmEvent paths.
                    mergeSmartHomeRules(PLATFORM_TYPE, typeSwitch, shResp) to
                        chTypeSwitch.mapValues { (type, subSwitch) ->
                            mergeSmartHomeRules(type, subSwitch, shResp)
                        }
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { mergedMapPair ->
                    Log.i(TAG, "getChMessagePushType, final result $mergedMapPair")

                    view.showMessagePushTypes(mergedMapPair.first, mergedMapPair.second)
                },
                {
                    Log.e(TAG, "getChMessagePushType, error", it)

                    view.showChMessagePushError(it)
                }
            )
    }

    /**
     * Sends the master switch to the platform and the smart home manager in parallel. The cache
     * changes only when both succeed. The caller must subscribe, and integer is forwarded as
     * given, including null.
     */
    fun setMsgPushSwitchWithNotification(devId: String, msgPushSwitch: Boolean, integer: Int?): Single<Unit> {
        return Single.zip(
            Velravik.get().getPushStatusService().setMsgPushSwitch(1, devId, msgPushSwitch).singleOrError(),
            AppHelper.getSmartHomeManager2().setNotificationWithType(hwDeviceId, msgPushSwitch, integer),
        ) { _, od ->
            cachedSwitchOn = msgPushSwitch

            Log.i(TAG, "setMsgPushStatus success $od," +
                    " update cache value $cachedSwitchOn")
        }
    }

    /**
     * Same flow as loadPushStates, but it shows loading first and uses the per-channel type fetch.
     */
    fun reloadPushStates(devId: String) {
        view.showLoading()

        fetchSmartHomeResp(forceRefresh = true)
            .subscribe({ shResp ->
                fetchMsgPushStatus(devId, smartHomeResp = shResp)

                fetchChMessagePushTypes(devId, smartHomeResp = shResp)
            }, {
                fetchMsgPushStatus(devId, smartHomeResp = null)

                fetchChMessagePushTypes(devId, smartHomeResp = null)
            })
    }

    /**
     * Calls refreshView on the main thread after 300 ms. Exceptions thrown by the view are caught
     * and logged there instead of reaching the scheduler.
     */
    private fun requestDelayedRefresh() {
        Log.i(TAG, "delayNotifyRefresh, notify refresh enter")

        AndroidSchedulers.mainThread().scheduleDirect({
            try {
                Log.i(TAG, "delayNotifyRefresh, delay notify refresh")

                view.refreshView()
            } catch (e: java.lang.Exception) {
                Log.e(TAG, "delayNotifyRefresh, delay notify refresh error", e)
            }
        }, 300, TimeUnit.MILLISECONDS)
    }

    /**
     * Reads the cached master switch and rules, fetching them if absent, and builds a triple of
     * switch, platform map and mask. It then sends the platform and smart home updates together.
     */
    fun setMessagePushTypes(chan: Int, devId: String, pushTypeSwitchMap: Map<String, Int>) {
        Log.i(TAG, "setMessagePushType enter")
        Single.zip(
            fetchMsgPushSwitch(devId, forceRefresh = false, smartHomeResp = null),
            fetchSmartHomeResp(forceRefresh = false),
            BiFunction { previousPushStatusSwitch: Boolean, shResp: NotificationRules ->
                if (!shResp.hasPositivePushIndex()) {
                    // Without positive push indexes, the user's map goes to the platform as is and
                    // the smart home mask is null.
                    Log.i(TAG, "setMessagePushType, not support sh rules")
                    Triple(
                        previousPushStatusSwitch,
                        pushTypeSwitchMap,
                        null
                    )
                } else {
                    Log.i(TAG, "setMessagePushType, support sh rules")

                    // With rules, every platform value is forced to 1, and the user's selection is
                    // carried only in the mask. For example, {"a":1,"b":2} is sent as
                    // {"a":1,"b":1}, and the mask counts only rules matching the path of "a".
                    val newMask = computePushStatus(PLATFORM_TYPE, pushTypeSwitchMap, shResp)
                    Triple(
                        previousPushStatusSwitch,
                        pushTypeSwitchMap.mapValues { 1 },
                        newMask
                    )
                }
            })
            .flatMap { triple ->
                Log.i(TAG, "setMessagePushType, enter api call $triple")

                // Both set calls must succeed for the success branch to run;
                // MessagePushTypeResultAck only logs their results.
                Single.zip(
                    PushStatusService.getInstance().setMsgTypePushSwitch(
                        chan,
                        devId,
                        triple.second,
                    ).singleOrError(),
                    AppHelper.getSmartHomeManager2()
                        .setNotificationWithType(hwDeviceId, triple.first, triple.third),
                    MessagePushTypeResultAck
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.i(TAG, "setMessagePushType, success")

                    view.onPushTypesUpdated()

                    // The delayed refresh lets the view reload its state after the update was
                    // acknowledged.
                    requestDelayedRefresh()
                },
                {
                    Log.e(TAG, "setMessagePushType, error", it)

                    view.showPushTypeError(it)
                }
            )
    }

    /**
     * Channel variant of setMessagePushTypes. It also handles per-channel maps and folds their
     * masks into a single value.
     */
    fun setChMessagePushTypes(chan: Int,
        devId: String,
        pushTypeSwitchMap: Map<String, Int>,
        chPushTypeSwitchMap: Map<Int, Map<String, Int>>
    ) {
        Log.i(TAG, "setChMessagePushType enter")
        Single.zip(
            fetchMsgPushSwitch(devId, forceRefresh = false, smartHomeResp = null),
            fetchSmartHomeResp(forceRefresh = false),
            BiFunction { previousPushStatusSwitch: Boolean, shResp: NotificationRules ->
                if (!shResp.hasPositivePushIndex()) {
                    // Without positive push indexes, both maps pass through unchanged and the mask
                    // is null.
                    Log.i(TAG, "setChMessagePushType, not support sh rules")
                    Triple(
                        previousPushStatusSwitch,
                        pushTypeSwitchMap to chPushTypeSwitchMap,
                        null
                    )
                } else {
                    Log.i(TAG, "setChMessagePushType, support sh rules")

                    val pushStatus = computePushStatus(PLATFORM_TYPE, pushTypeSwitchMap, shResp)
                    Log.i(TAG, "setChMessagePushType, pushStatus = $pushStatus")

                    // Each channel's mask uses its channel key as the platformType for path
                    // lookup.
                    val pushStatusForCh = chPushTypeSwitchMap.mapValues { (ch, sub) ->
                        val mask = computePushStatus(ch, sub, shResp)
                        Log.i(TAG, "setChMessagePushType, pushStatus[$ch] = $mask")
                        mask
                    }

                    // Masks are OR-ed, so a rule bit set at both levels counts once. For example, a
                    // top-level mask of 6 plus a channel mask of 8 gives 14.
                    val pushStatusV2: Int = pushStatusForCh.values.fold(pushStatus) { acc, m -> acc or m }

                    // As in the non-channel case, all platform values at both levels are set to 1,
                    // and the selection lives only in pushStatusV2.
                    Triple(
                        previousPushStatusSwitch,
                        pushTypeSwitchMap.mapValues { 1 } to
                            chPushTypeSwitchMap.mapValues { (_, sub) ->
                                sub.mapValues { 1 }
                            },
                        pushStatusV2
                    )
                }
            })
            .flatMap { triple ->
                Log.i(TAG, "setChMessagePushType, enter api call $triple")

                // The channel map is sent to the platform while the combined mask goes to the
                // smart home manager; a failure in either fails the whole chain.
                Single.zip(
                    PushStatusService.getInstance().setChMsgTypePushSwitch(
                        chan,
                        devId,
                        triple.second.first,
                        triple.second.second
                    )
                        .singleOrError(),
                    AppHelper.getSmartHomeManager2()
                        .setNotificationWithType(hwDeviceId, triple.first, triple.third),
                    MessagePushChannelResultAck
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.i(TAG, "setChMessagePushType, success")

                    view.onPushTypesUpdated()

                    requestDelayedRefresh()
                },
                {
                    Log.e(TAG, "setChMessagePushType, error", it)

                    view.showPushTypeError(it)
                }
            )
    }

    /**
     * Picks the doorbell path or the generic path. On success it shows the new state, shows
     * loading and schedules a refresh. On failure it shows the opposite of the requested state.
     */
    fun setMsgPushStatus(enabled: Boolean, devId: String, isDoorbell: Boolean = false) {
        Log.i(TAG, "setMsgPushStatus enter")

        val switchSetCall = if (isDoorbell) setMsgPushStatusForDoorbell(enabled, devId) else
            setMsgPushSwitchWithNotification(devId, enabled, null)

        switchSetCall
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.i(TAG, "setMsgPushStatus, success -> $enabled")

                    view.showMsgPushStatus(enabled)
                    view.showLoading()

                    requestDelayedRefresh()
                },
                {
                    Log.e(TAG, "setMsgPushStatus, error", it)

                    view.showMsgPushStatus(!enabled)
                }
            )
    }

    /**
     * Sets the master switch for doorbells, where enabling may also need the tamper alarm rule
     * turned on through the smart home mask.
     */
    fun setMsgPushStatusForDoorbell(enabled: Boolean, devId: String): Single<Any> {
        return fetchSmartHomeResp(forceRefresh = false).flatMap { shResp ->
            if (!shResp.hasPositivePushIndex() || !enabled) {
                return@flatMap if (enabled) {
                    setMsgPushSwitchWithNotification(devId, enabled, null)
                } else {
                    Velravik.get().getPushStatusService()
                        .setMsgPushSwitch(
                            1,
                            devId,
                            enabled
                        )
                        .singleOrError()
                }
            }

            Log.d(TAG, "setMsgPushStatus: rules")

            // The mask covers all rules, whatever their names or status.
            val maxPushIndexBits: Int = computeRuleMask(shResp)

            // Looks up the tamper alarm path for PLATFORM_TYPE; "UNKNOWN" is used only if the
            // lookup returns null.
            val name = getAlarmEventPath("${PushMsgType.FORCED_DEMOLITION_ALARM.num}", PLATFORM_TYPE)
                ?: "UNKNOWN"

            val enabledRule = shResp.rules.find { nr ->
                nr.name?.startsWith(name) == true
            }

            // A missing rule, or one already active, needs no smart home change, so only the
            // platform switch is set and the cache is left as is.
            if (enabledRule == null || enabledRule.status == "active") {
                Velravik.get().getPushStatusService()
                    .setMsgPushSwitch(
                        1,
                        devId,
                        enabled
                    )
                    .singleOrError()
            } else {
                val pushIndex = enabledRule.pushIndex

                // For example, pushIndex 2 gives 4, and 4 OR a rule mask of 10 gives 14. If the
                // bit is already in the mask, the result equals the mask.
                val pushMask = 1 shl pushIndex
                val integer = pushMask or maxPushIndexBits

                setMsgPushSwitchWithNotification(devId, enabled, integer)
            }
        }
    }

    /**
     * Merges each platform push type switch with the state of its matching smart home rule:
     * 1 when both are on, 2 otherwise. Types without a matching rule keep the platform value.
     */
    private fun mergeSmartHomeRules(
        platformType: Int,
        pushTypeSwitchMap: Map<String, Int>,
        smartHomeResp: NotificationRules
    ): Map<String, Int> {
        // A type matches the first rule, in list order, whose name starts with its alarm event
        // path.
        val rules = smartHomeResp.rules

        return pushTypeSwitchMap.mapValues { (key, pushSwitchUserSet) ->
            val name = getAlarmEventPath(key, platformType)
            // Keys that are not numeric, or not listed in getAlarmEventPath, keep their platform
            // value.
            if (name == null) {
                pushSwitchUserSet
            } else {
                val rule = rules.find {
                    it.name?.startsWith(name) == true
                }

                if (rule == null) {
                    pushSwitchUserSet
                } else {
                    // Only the value 1 counts as on; any other platform value counts as off.
                    val pSwitch = pushSwitchUserSet == 1

                    val sSwitch = rule.status == "active"

                    Log.i(TAG,"merge smartHome rule key: $key, p: $pSwitch, s: $sSwitch" +
                            "(${rule.name}, ${rule.pushIndex})")

                    if (pSwitch && sSwitch) 1 else 2
                }
            }
        }
    }

    /**
     * Returns the cached rules unless forceRefresh is set or nothing is cached yet. The cache is
     * overwritten only on success, so a failed fetch leaves the old rules in place.
     */
    private fun fetchSmartHomeResp(forceRefresh: Boolean): Single<NotificationRules> {
        val notificationRules = cachedSmartHomeResp

        if (!forceRefresh && notificationRules != null) {
            return Single.just(notificationRules)
        }

        return AppHelper.getSmartHomeManager2()
            .getNotification(hwDeviceId)
            .doOnSuccess { rules ->
                cachedSmartHomeResp = rules
            }
    }


    companion object {
        const val TAG = "MessagePushPresenter"

        /**
         * Passed where the top-level, non-channel alarmEvent paths are wanted; getAlarmEventPath
         * treats only 2 differently.
         */
        const val PLATFORM_TYPE = 1

        /**
         * Maps a numeric push type string to the smart home rule name prefix. A non-numeric type
         * returns null early, without logging. platformType 2 changes the path only for the first
         * four types; all other types get the same path for any platformType.
         */
        fun getAlarmEventPath(type: String, platformType: Int): String? {
            val type2 = platformType == 2
            val res: String? = when (type.toIntOrNull() ?: return null) {
                PushMsgType.MOTION.num -> {
                    if (type2) "alarmEvent2/videoAlarm" else "alarmEvent/videoAlarm"
                }

                PushMsgType.HUMAN_DETECTG.num -> {
                    if (type2) "alarmEvent2/humanBodyAlarm" else "alarmEvent/humanBodyAlarm"
                }

                PushMsgType.PET_DETECT.num -> {
                    if (type2) "alarmEvent2/animalAlarm" else "alarmEvent/animalAlarm"
                }

                PushMsgType.CAR_DETECT.num -> {
                    if (type2) "alarmEvent2/carAlarm" else "alarmEvent/carAlarm"
                }

                PushMsgType.VGREGION_DETECT_IN.num -> {
                    "areaFencing/enterAreaAlarm"
                }

                PushMsgType.VGREGION_DETECT_OUT.num -> {
                    "areaFencing/areaDepartureAlarm"
                }

                PushMsgType.SOUND.num -> {
                    "alarmEvent/audioAlarm"
                }

                PushMsgType.VOICEDET_BABYCRY.num -> {
                    "alarmEvent/babyCryAlarm"
                }

                PushMsgType.FORCED_DEMOLITION_ALARM.num -> {
                    "alarmEvent/temperAlarm"
                }

                PushMsgType.SOMEONESTAY.num -> {
                    "alarmEvent/overstayAlarm"
                }

                PushMsgType.PACKAGE_APPEAR.num -> {
                    "alarmEvent/packAppearAlarm"
                }

                PushMsgType.PACKAGE_MOVE.num -> {
                    "alarmEvent/packMoveAlarm"
                }

                PushMsgType.SOMEONE_AFTER.num -> {
                    "alarmEvent/humanBodyalarm"
                }

                PushMsgType.DELIVERY_MAN_DETECT.num -> {
                    "alarmEvent/courierAlarm"
                }

                else -> null
            }

            // Logged only when the type parsed as a number, including when no path matched.
            Log.i(TAG, "pathForPlatformType $type($platformType) -> $res")

            return res
        }

        // Sum of 2^pushIndex over the smart home rules that match the enabled push types
        fun computePushStatus(
            platformType: Int,
            pushTypeSwitchMap: Map<String, Int>,
            shResp: NotificationRules
        ): Int {
            // Only types whose value is exactly 1 count as enabled.
            val pushTypeV1 = pushTypeSwitchMap.filterValues { it == 1 }

            val firstKeys = pushTypeV1.keys.mapNotNull {
                getAlarmEventPath(it, platformType)
            }

            // A rule matching several enabled paths is still kept once, so its bit is added only
            // once.
            val rules = shResp.rules.filter {
                firstKeys.any { key ->
                    it.name?.startsWith(key) == true
                }
            }
            val pushIndexes = rules.map {
                val index = it.pushIndex
                // Indexes of 0 or less add nothing. For example, rules with pushIndex 1 and 3 add
                // 2 + 8 = 10. The sum is taken as a Double and then truncated to Int.
                if (index > 0) 2.0.pow(index.toDouble()) else 0.0
            }

            return pushIndexes.sum().toInt()
        }

        /**
         * Same sum as computePushStatus, but over all rules with no name filter. For example,
         * indexes 1, 3 and 0 give 2 + 8 + 0 = 10.
         */
        fun computeRuleMask(shResp: NotificationRules): Int {
            val pushIndexes = shResp.rules.map {
                val index = it.pushIndex
                if (index > 0) 2.0.pow(index.toDouble()) else 0.0
            }

            return pushIndexes.sum().toInt()
        }
    }

    /**
     * Zip combiner that discards both results after logging them. The allResultsSucceeded value is
     * only logged, so it never fails the chain.
     */
    private object MessagePushTypeResultAck : BiFunction<SetMsgTypePushSwitchResult, NotificationRules, Unit> {
        override fun apply(t1: SetMsgTypePushSwitchResult, t2: NotificationRules) {
                Log.i(TAG, "setMessagePushType, call set success," +
                        " sh: ${t2.allResultsSucceeded()}, rules: $t2")
        }
    }

    /**
     * Combiner for the channel set calls; like MessagePushTypeResultAck, it only logs and returns
     * Unit.
     */
    private object MessagePushChannelResultAck : BiFunction<SetMsgTypePushSwitchResult, NotificationRules, Unit> {
        override fun apply(t1: SetMsgTypePushSwitchResult, t2: NotificationRules) {
                Log.i(TAG, "setChMessagePushType, call set success," +
                        " sh: ${t2.allResultsSucceeded()}, rules: $t2")
        }
    }
}
