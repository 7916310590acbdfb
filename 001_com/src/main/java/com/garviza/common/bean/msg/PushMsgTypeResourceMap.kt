/*
 * Maps push message types to display resources (a title string, a list icon and a filter icon) for
 * each device feature. getRes first tries a table keyed by the device's exact runtime class, then
 * falls back to a common table; resTypeMap picks both tables by ResType, and each public getter
 * adds its own default when both miss. buildSupportPushMsgTypeRes joins the three lookups for each
 * type the device supports. getSupportPushMsgTypeRes caches those maps per device until close
 * empties the cache.
 */
package com.garviza.common.bean.msg

import androidx.collection.LruCache
import com.garviza.common.R
import com.lanlevio.adapter.lemon.APZ36Feature
import com.lanlevio.adapter.lemon.Apx39ProductConfig
import com.lanlevio.adapter.lemon.DoorbellQualityProfile
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.constant.v3.message.PushMsgType.*
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.ProductFeature

object PushMsgTypeResourceMap {

    /**
     * Holds at most two built maps. Storing a third device evicts the least recently used entry,
     * and that device's map is rebuilt on its next lookup.
     */
    private val pushMsgTypeResource: LruCache<ProductFeature, Map<PushMsgType, PushMsgTypeResource>> = LruCache(2)

    /** Drops the built maps when the message screens close. */
    fun close() = pushMsgTypeResource.evictAll()

    /**
     * Chooses which pair of common and per-class tables getRes reads from resTypeMap.
     */
    enum class ResType {
        STRING,
        LIST_ICON,
        FILTER_ICON,
    }

    /**
     * Returns the cached map for this device, or builds and stores one on a miss. Callers for the
     * same cached device get the same map instance.
     */
    fun ProductFeature.getSupportPushMsgTypeRes(): Map<PushMsgType, PushMsgTypeResource> {
        var r = pushMsgTypeResource[this]
        if (r == null) {
            r = buildSupportPushMsgTypeRes(this)
            pushMsgTypeResource.put(this, r)
        }
        return r
    }

    /**
     * Entries keep the order of getSupportPushMsgType, since mutableMapOf preserves insertion
     * order. A device matching neither supported class yields an empty map.
     */
    fun buildSupportPushMsgTypeRes(device: ProductFeature): Map<PushMsgType, PushMsgTypeResource> {
        val r = mutableMapOf<PushMsgType, PushMsgTypeResource>()
        val types = getSupportPushMsgType(device)
        types.forEach {
            // Each field uses its getter's default on a miss, so a type absent from every table,
            // such as DELIVERY_MAN_DETECT, still gets warn_message_other, ic_human_move_colorful
            // and ic_all_alarm. DOOR_BELL_CALL takes the status-0 branch of getIcon and gets
            // ic_call_missed.
            r[it] = PushMsgTypeResource(
                type = it,
                title = getString(device, it),
                listIcon = getIcon(device, it),
                filterIcon = getFilterIcon(device, it),
                "",
            )
        }
        return r
    }

    /**
     * The is checks also match subclasses of Apx39ProductConfig and APZ36Feature, while getRes
     * matches only their exact classes, so a subclass gets this type list but only the common
     * resources.
     */
    private fun getSupportPushMsgType(feature: ProductFeature?) :List<PushMsgType> {
        when (feature){
            is Apx39ProductConfig, is APZ36Feature -> {
                val types = mutableListOf<PushMsgType>()
                types.add(PushMsgType.ALL)
                types.add(PushMsgType.DOOR_BELL_CALL)
                types.add(PushMsgType.SOMEONE_AFTER)
                types.add(PushMsgType.SOMEONESTAY)
                types.add(PushMsgType.PACKAGE_MOVE)
                types.add(PushMsgType.PACKAGE_APPEAR)
                types.add(PushMsgType.FORCED_DEMOLITION_ALARM)
                // Pet and delivery-man types are appended last, and only when the device reports
                // support. A device with neither ends with seven types.
                if (feature.isSupportPetDetection) {
                    types.add(PushMsgType.PET_DETECT)
                }
                if (feature.isSupportDetectionDeliveryMan) {
                    types.add(PushMsgType.DELIVERY_MAN_DETECT)
                }
                return types
            }
            else -> {
                // A null feature also lands here and gets no types.
                return emptyList()
            }
        }

    }


    /**
     * Resolves a title string resource, falling back to warn_message_other when neither table has
     * the type.
     */
    fun getString(device: ProductFeature, msgType: PushMsgType): Int {
        return getRes(device = device, msgType = msgType, resType = ResType.STRING)
            ?: R.string.warn_message_other
    }

    /**
     * Title overrides for the doorbell classes; for example, ALL gives
     * message_filtrate_tag_all_type instead of the common message_filtrate_tag_all.
     */
    private val doorbellStringResMap = mapOf<PushMsgType, Int>(
        ALL to R.string.message_filtrate_tag_all_type,
        SOMEONESTAY to R.string.warn_message_man_stay,
        FORCED_DEMOLITION_ALARM to R.string.tamper_alarm,
        SOMEONE_AFTER to R.string.warn_message_man_move,
    )

    /**
     * Fallback titles for any device. Several types share one string; VISITOR, DOOR_BELL_CALL and
     * SENSOR_BELL_PUSH all map to warn_message_sensorbell_press.
     */
    private val commonStringResMap = mapOf(
        PushMsgType.LOWDOORBELL to R.string.warn_message_other,
        PushMsgType.HILINK_PUSH_MSG to R.string.hilink_link_push,
        ALL to R.string.message_filtrate_tag_all,
        MOTION to R.string.guard_view_change,
        SOUND to R.string.sound_detect,
        PushMsgType.BOUNDARY_DETECT to R.string.boundary_alert,
        CAR_DETECT to R.string.house_guard_car_detect,
        VOICEDET_BABYCRY to R.string.babycry,
        CALL to R.string.warn_message_call,
        SOMEONESTAY to R.string.warn_message_man_stay_title,
        PushMsgType.VGREGION_DETECT_IN to R.string.vgregion_detect_in,
        PushMsgType.VGREGION_DETECT_OUT to R.string.vgregion_detect_out,
        PushMsgType.PACKAGE_APPEAR to R.string.parcel_appear,
        PushMsgType.PACKAGE_MOVE to R.string.parcel_move,
        PushMsgType.PET_DETECT to R.string.house_guard_pet_appears,
        PushMsgType.GLASS_BROKEN to R.string.warn_message_glass_broken,
        PushMsgType.HUMAN_DETECTG to R.string.human_move_switch,
        PushMsgType.HUMAM_INDUCTION to R.string.warn_message_human_induction,
        PushMsgType.OTHER to R.string.warn_message_other,
        PushMsgType.AUDIO_CTRL_TAKE_PHOTO to R.string.text_audio_ctrl_take_photo,
        PushMsgType.RANGE_ALARM to R.string.house_guard_range_alarm,
        FACE_DETECT to R.string.warn_message_face_detect,
        DOOR_BELL_CALL to R.string.warn_message_sensorbell_press,
        FORCED_DEMOLITION_ALARM to R.string.warn_message_man_sos_title,
        VISITOR to R.string.warn_message_sensorbell_press,
        INFRARED to R.string.warn_message_infrared,
        SENSOR_DETECT to R.string.warn_message_sensor,
        SMOKE_DETECTOR to R.string.warn_message_smoke,
        DOOR_MAGNETIC_OPEN to R.string.warn_message_menci_open,
        LOW_BATTERY to R.string.warn_message_low_battery,
        PASSWD_INCORRECT to R.string.warn_message_wrong_password,
        SOMEONE_AFTER to R.string.warn_message_door_sth_moving,
        DOOR_BELL_PUSH to R.string.warn_message_missed_call,
        SOS to R.string.warn_message_sos,
        PushMsgType.VLOST to R.string.warn_message_video_lost,
        DEV_ONLINE to R.string.warn_message_online,
        DEV_OFFLINE to R.string.warn_message_offline,
        BATTERY_POWERED to R.string.warn_message_battery_powered,
        VMASK to R.string.warn_message_video_block,
        DISKFULL to R.string.warn_message_disk_full,
        DISKERR to R.string.warn_message_disk_error,
        DISK_NO_FORMAT to R.string.warn_message_disk_not_formatted,
        PushMsgType.GARAGE_DOOR_TOGGLE to R.string.warn_message_garage_state_change,
        PushMsgType.GARAGE_DOOR_CLOSE to R.string.warn_message_garage_close,
        PushMsgType.GARAGE_DOOR_OPEN to R.string.warn_message_garage_open,
        PushMsgType.SYSTEM to R.string.warn_message_device_sys_msg,
        PushMsgType.WATERLOGGING to R.string.warn_message_water_stains,
        PushMsgType.DOOR_MAGNETIC_CLOSE to R.string.warn_message_menci_close,
        PushMsgType.SENSOR_BELL_PUSH to R.string.warn_message_sensorbell_press,
        PushMsgType.LOCK_ADD_USER to R.string.lock_message_add_user,
    )

    /**
     * Keyed by exact class. A feature class not listed here, or a subclass of one that is, gets
     * only the common titles.
     */
    private val stringResMap: Map<Class<*>, Map<PushMsgType, Int>> = mapOf(
        Apx39ProductConfig::class.java to doorbellStringResMap,
        APZ36Feature::class.java to doorbellStringResMap,
        DoorbellQualityProfile::class.java to mapOf(
            SOMEONE_AFTER to R.string.warn_message_door_sth_moving,
            FORCED_DEMOLITION_ALARM to R.string.door_bell_warn_message_man_sos_title
        )
    )

    /**
     * Returns null when resType has no entry in resTypeMap or when both tables lack msgType, so
     * the caller's default applies.
     */
    private fun getRes(device: ProductFeature, msgType: PushMsgType, resType: ResType): Int? {
        val pair = resTypeMap[resType]
        if (pair != null) {
            val commonResMap = pair.first
            // javaClass is the runtime class, so only an exact class match finds a per-device
            // table, and a missing table leaves resMap null.
            val resMap = pair.second[device.javaClass]
            // For SOMEONE_AFTER, an APZ36Feature device gets warn_message_man_move from the
            // doorbell table. Any class without its own entry falls through to the common
            // warn_message_door_sth_moving.
            return resMap?.get(msgType) ?: commonResMap[msgType]
        }
        return null
    }

    /**
     * Resolves a filter icon, falling back to ic_all_alarm on a miss.
     */
    fun getFilterIcon(device: ProductFeature, msgType: PushMsgType): Int {
        return getRes(device = device, msgType = msgType, resType = ResType.FILTER_ICON)
            ?: R.drawable.ic_all_alarm
    }

    /**
     * Filter icons for every device. ALL, LOW_BATTERY and OTHER map to the same ic_all_alarm that
     * getFilterIcon returns on a miss.
     */
    private val commonFilterIconResMap = mapOf<PushMsgType, Int>(
        ALL to R.drawable.ic_all_alarm,
        MOTION to R.drawable.ic_huamianbianhua24x24,
        SOUND to R.drawable.ic_shengyin24x24,
        VOICEDET_BABYCRY to R.drawable.ic_yingerkunao24x24,
        HILINK_PUSH_MSG to R.drawable.icon_hlink,
        PushMsgType.HUMAN_DETECTG to R.drawable.ic_yourenyidong24x24,
        CALL to R.drawable.ic_dianhua24x24,
        FORCED_DEMOLITION_ALARM to R.drawable.ic_disassembly_alarm,
        FACE_DETECT to R.drawable.ic_biaojirenliuan24x24,
        DOOR_BELL_CALL to R.drawable.ic_dianhua24x24,
        SOMEONE_AFTER to R.drawable.ic_yourenyidong24x24,
        SOMEONESTAY to R.drawable.ic_someone_staying,
        PushMsgType.PET_DETECT to R.drawable.ic_pet_detect24x24,
        PushMsgType.VGREGION_DETECT_IN to R.drawable.ic_vgregion_detect24,
        PushMsgType.AUDIO_CTRL_TAKE_PHOTO to R.drawable.ic_voice_take_photo_alarm,
        PushMsgType.PACKAGE_APPEAR to R.drawable.ic_package_detect,
        PushMsgType.PACKAGE_MOVE to R.drawable.ic_package_detect,
        PushMsgType.CAR_DETECT to R.drawable.ic_car_detection,
        PushMsgType.LOW_BATTERY to R.drawable.ic_all_alarm,
        PushMsgType.OTHER to R.drawable.ic_all_alarm,
        PushMsgType.STRANGER_DETECT to R.drawable.ic_moshengrenlian24x24,
    )
    /**
     * Apx39ProductConfig's empty map adds no overrides, so it and every other class end up on the
     * common filter icons.
     */
    private val filterIconResMap = mapOf<Class<*>, Map<PushMsgType, Int>>(
        Apx39ProductConfig::class.java to emptyMap(),
    )

    /**
     * A description containing a comma returns the merged icon without reading the message.
     * Otherwise the message's type and status go to the type-based getIcon, and a null msgType
     * throws NullPointerException at the non-null assertion.
     */
    fun getIcon(device: ProductFeature, pushMsg: PushMsg, msgDesc: String): Int {
        return if (msgDesc.contains(",")) {
            R.drawable.merge_type_icon
        } else {
            val type = pushMsg.msgType
            val status = pushMsg.msgStatus
            val icon = getIcon(device, type!!, status.status)
            icon
        }
    }

    /**
     * Callers that pass no status get 0, which makes DOOR_BELL_CALL resolve to ic_call_missed.
     * Other types go through getRes, with ic_human_move_colorful as the default.
     */
    fun getIcon(device: ProductFeature, msgType: PushMsgType, msgStatus: Int = 0): Int {
        // DOOR_BELL_CALL is decided by status alone, before any table lookup. Status 1 or 4 gives
        // ic_call_answered, 2 gives ic_call_refused, and 0 or any other value gives
        // ic_call_missed.
        if (msgType == PushMsgType.DOOR_BELL_CALL) {
            return when (msgStatus) {
                0 -> R.drawable.ic_call_missed
                4 -> R.drawable.ic_call_answered
                1 -> R.drawable.ic_call_answered
                2 -> R.drawable.ic_call_refused
                else -> R.drawable.ic_call_missed
            }
        }
        return getRes(device = device, msgType = msgType, resType = ResType.LIST_ICON)
            ?: R.drawable.ic_human_move_colorful
    }

    /**
     * List icon overrides for Apx39ProductConfig and APZ36Feature, also exposed through
     * getDoorbellListIconMap.
     */
    private val doorbellListIconMap = mapOf<PushMsgType, Int>(
        CALL to R.drawable.doorbell_icon_ring_bell,
        SOMEONESTAY to R.drawable.doorbell_icon_people_stay,
        SOMEONE_AFTER to R.drawable.doorbell_icon_people_passby,
        FORCED_DEMOLITION_ALARM to R.drawable.doorbell_icon_forced_demolition,
    )

    /**
     * Common list icons. SOMEONE_AFTER, VISITOR, HUMAN_DETECTG, HUMAM_INDUCTION and OTHER share
     * ic_human_move_colorful, which is also getIcon's default.
     */
    private val commonIconResMap = mapOf<PushMsgType, Int>(
        MOTION to R.drawable.ic_visual_changes_colorful,
        SOUND to R.drawable.ic_sound_colorful,
        VOICEDET_BABYCRY to R.drawable.ic_baby_cry_colorful,
        CALL to R.drawable.ic_call_colorful,
        HILINK_PUSH_MSG to R.drawable.ic_hlink_colorful,
        FACE_DETECT to R.drawable.ic_strange_face_colorful,
        PushMsgType.VGREGION_DETECT_IN to R.drawable.ic_vgregion_detect,
        PushMsgType.VGREGION_DETECT_OUT to R.drawable.ic_vgregion_detect,
        PushMsgType.PET_DETECT to R.drawable.ic_pet_colorful,
        PushMsgType.BOUNDARY_DETECT to R.drawable.ic_boundary_alarm_colorful,
        HUMAN_DETECTG to R.drawable.ic_human_move_colorful,
        PushMsgType.HUMAM_INDUCTION to R.drawable.ic_human_move_colorful,
        PushMsgType.OTHER to R.drawable.ic_human_move_colorful,
        PushMsgType.AUDIO_CTRL_TAKE_PHOTO to R.drawable.ic_voice_take_photo,
        PushMsgType.CAR_DETECT to R.drawable.ic_msg_car_detection,
        RANGE_ALARM to R.drawable.icon_msg_range_alarm,
        SOMEONE_AFTER to R.drawable.ic_human_move_colorful,
        SOMEONESTAY to R.drawable.ic_human_stay,
        FORCED_DEMOLITION_ALARM to R.drawable.ic_forced_demolition,
        VISITOR to R.drawable.ic_human_move_colorful,
        PushMsgType.PACKAGE_APPEAR to R.drawable.doorbell_icon_package_appear,
        PushMsgType.PACKAGE_MOVE to R.drawable.doorbell_icon_package_move,
        DOOR_BELL_CALL to R.drawable.ic_call_missed
    )

    /**
     * DoorbellQualityProfile and every other unlisted class use only commonIconResMap for list
     * icons.
     */
    private val iconResMap: Map<Class<*>, Map<PushMsgType, Int>> = mapOf(
        Apx39ProductConfig::class.java to doorbellListIconMap,
        APZ36Feature::class.java to doorbellListIconMap
    )

    // Declared after all resource maps so that they are initialized when this map is built
    private val resTypeMap = mapOf(
        ResType.STRING to (commonStringResMap to stringResMap),
        ResType.LIST_ICON to (commonIconResMap to iconResMap),
        ResType.FILTER_ICON to (commonFilterIconResMap to filterIconResMap),
    )

    /**
     * Returns the shared table itself rather than a copy, so callers see the same entries getRes
     * uses.
     */
    public fun getDoorbellListIconMap(): Map<PushMsgType, Int> {
        return doorbellListIconMap
    }

    /**
     * Returns the same doorbell title table that stringResMap uses for Apx39ProductConfig and
     * APZ36Feature.
     */
    public fun getDoorbellStringResMap(): Map<PushMsgType, Int> {
        return doorbellStringResMap
    }
}
