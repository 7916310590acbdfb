/*
 * Builds the list of push-notification types a device can toggle by appending PushTypeItem entries
 * to a list the caller owns. initPushTypes picks message types from the app-side device type and
 * the device's feature flags, and hands most of them to addPushType. addPushType adds one item or
 * one item per channel index, depending on device type. The only shared state is
 * faceDetectDisabled, read each time face detection is considered. Items are only appended and
 * never cleared, so calling twice on the same list duplicates entries.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.os.Build
import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.bean.DevTypeForApp
import com.garviza.common.bean.push.PushTypeItem
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.utils.device.ProductFeature

object PushMsgTypeHelper {

    /**
     * TYPE_SINGLE..TYPE_DUAL is the range of channel indices given one item each on multi-item
     * device types; index 0 marks a single item for the whole device.
     */
    const val TYPE_SINGLE = 1
    const val TYPE_DUAL = 2

    /**
     * When true, FACE_DETECT is left out even if the product and flavor support face recognition;
     * it is checked on every initPushTypes call.
     */
    var faceDetectDisabled: Boolean = false

    /**
     * Resolves strId to a label and uses msgType.num as the key; every item created here has its
     * third field set to false.
     */
    fun addPushType(context: Context, devType: DevTypeForApp, pushTypeItems: MutableList<PushTypeItem>, msgType: PushMsgType, strId: Int) {
        val str = context.getString(strId)
        val key = msgType.num
        when (devType) {
            // DualDoorBell and SingleCam get one item with index 0.
            DevTypeForApp.DualDoorBell, DevTypeForApp.SingleCam -> {
                pushTypeItems.add(PushTypeItem(str, key, false, 0))
            }
            else -> {
                // Other types such as DualCam get one item per index; for MOTION this gives
                // (label, MOTION.num, false, 1) and (label, MOTION.num, false, 2).
                pushTypeItems.addAll((TYPE_SINGLE..TYPE_DUAL).map {
                    PushTypeItem(str, key, false, it)
                })
            }
        }
    }

    /**
     * Appends items for devType in a fixed order, which becomes the list order; pushTypeItems is
     * not cleared first.
     */
    fun initPushTypes(context: Context, device: Device, devType: DevTypeForApp, pushTypeItems: MutableList<PushTypeItem>) {
        when (devType) {
            DevTypeForApp.SingleCam, DevTypeForApp.DualCam -> {
                // Baby cry and sound are added directly with index 0, so even a DualCam gets a
                // single item for each, unlike the types routed through addPushType.
                if (device.isSupportFeature(Feature.SUPPORT_DETECTION_CRY)) {
                    val str = context.getString(R.string.babycry)
                    val key = PushMsgType.VOICEDET_BABYCRY.num
                    pushTypeItems.add(PushTypeItem(str, key, false, 0))
                }
                // Sound detection is added for every single or dual camera, with no feature check.
                context.getString(R.string.sound_detect).also { str ->
                    val key = PushMsgType.SOUND.num
                    pushTypeItems.add(PushTypeItem(str, key, false, 0))
                }
                if (device.isSupportFeature(Feature.SUPPORT_DETECTION_HUMAN)) {
                    addPushType(context, devType, pushTypeItems, PushMsgType.HUMAN_DETECTG, R.string.house_guard_human_move)
                }
                if (device.isSupportFeature(Feature.SUPPORT_PET_DETECT)) {
                    addPushType(context, devType, pushTypeItems, PushMsgType.PET_DETECT, R.string.house_guard_pet_detect)
                }
                if (device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_CAR_DETECT)) {
                    addPushType(context, devType, pushTypeItems, PushMsgType.CAR_DETECT, R.string.house_guard_car_detect)
                }
                addPushType(context, devType, pushTypeItems, PushMsgType.MOTION, R.string.guard_view_change)
                //有脸部识别能力并且是该渠道版本才支持
                if (ProductFeature.get().hasFaceDetection() && DataApplication.isFlavorFenraVio() && !faceDetectDisabled) {
                    addPushType(context, devType, pushTypeItems, PushMsgType.FACE_DETECT, R.string.face_recognize)
                }
                if (device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_BOUNDARY_ALARM)) {
                    addPushType(context, devType, pushTypeItems, PushMsgType.BOUNDARY_DETECT, R.string.boundary_alert)
                }
                if (device.isSupportFeature(Feature.HAVE_VGREGION_DETECT)) {
                    addPushType(context, devType, pushTypeItems, PushMsgType.VGREGION_DETECT_IN, R.string.warn_message_vgregion_detect)
                }
            }
            // Doorbell: four person and parcel types are always added, then pet and delivery only
            // if supported; addPushType gives each index 0.
            DevTypeForApp.DualDoorBell -> {
                addPushType(context, devType, pushTypeItems, PushMsgType.SOMEONE_AFTER, R.string.warn_message_man_move)
                addPushType(context, devType, pushTypeItems, PushMsgType.SOMEONESTAY, R.string.warn_message_man_stay)
                addPushType(context, devType, pushTypeItems, PushMsgType.PACKAGE_APPEAR, R.string.parcel_appear)
                addPushType(context, devType, pushTypeItems, PushMsgType.PACKAGE_MOVE, R.string.parcel_move)
                if (device.isSupportFeature(Feature.SUPPORT_PET_DETECT)) {
                    addPushType(context, devType, pushTypeItems, PushMsgType.PET_DETECT, R.string.house_guard_pet_activity)
                }
                if (device.isSupportFeature(Feature.SUPPORT_DETECTION_DELIVERY_MAN)) {
                    addPushType(context, devType, pushTypeItems, PushMsgType.DELIVERY_MAN_DETECT, R.string.house_guard_delivery_detect)
                }
            }
            else -> {
                // log tag, cut to 23 characters below API 24
                val tag = if (!PushMsgTypeHelper::class.java.isAnonymousClass) {
                    // The simple name is cut to its first 23 characters.
                    val simpleName = PushMsgTypeHelper::class.java.simpleName
                    if (simpleName.length > 23 && Build.VERSION.SDK_INT < 24) simpleName.substring(0, 23) else simpleName
                } else {
                    val name = PushMsgTypeHelper::class.java.name
                    // An anonymous class keeps the last 23 characters of its full name instead.
                    if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(name.length - 23, name.length) else name
                }
                // Unknown device types add nothing to the list; the error is only logged.
                Log.e(tag, "initPushTypeStrMap unknown dev type!!!")
            }
        }
    }
}
