/*
 * Holds a doorbell's AI detection settings as a mutable Gson-mapped bean: face and pet detection
 * switches, motion and person sensitivities, recording length in seconds, and flags for the
 * features the device supports. The companion constants are the integer codes the status and
 * sensitivity fields carry. copyValue updates an existing instance in place, so holders of that
 * reference see the new values.
 */
package com.garviza.doorbell.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Describe: doorbell ai detection config
 */
data class AIDetectionConfig(
    /**
     * 人脸识别开关状态
     * 1：开启
     * 2：关闭
     */
    @SerializedName("face_detect_status")
    var faceDetectStatus: Int,
    /**
     * 移动侦测灵敏度
     * 取值  1：Low；
     * 2：Middle；
     * 3：High；
     * 4：Close;
     */
    @SerializedName("packet_detection_sensitivity")
    var packetDetectionSensitivity: Int,
    /**
     * 人形检测灵敏度
     * 1：低
     * 2：中
     * 3：高
     * 4：关闭
     */
    @SerializedName("person_detection_sensitivity")
    var personDetectionSensitivity: Int,
    /**
     * 录像时长（单位秒）
     */
    @SerializedName("record_time_s")
    var recordTimeS: Int,
    /**
     * 是否支持人脸识别
     */
    @SerializedName("support_face_detect")
    var supportFaceDetect: Boolean,
    /**
     * 是否支持移动侦测
     */
    @SerializedName("support_packet")
    var supportPacket: Boolean,
    /**
     * 宠物侦测开关状态
     * 1：开启
     * 2：关闭
     */
    @SerializedName("pet_detect_status")
    var petDetectStatus: Int,
    /**
     * 当前是否支持宠物侦测
     */
    @SerializedName("support_pet_detect")
    var supportPetDetect: Boolean,
) : Serializable {
    /**
     * Status fields use 1 for on and 2 for off, not 0 and 1. Both sensitivity fields use 1 to 3
     * for low to high and 4 for off.
     */
    companion object {
        /** 人脸识别/宠物侦测 开启  */
        const val DETECT_STATUS_ENABLE = 1

        /** 人脸识别/宠物侦测 关闭  */
        const val DETECT_STATUS_DISABLE = 2

        /** 低灵敏度  */
        const val SENSITIVITY_LOW = 1

        /** 中等灵敏度  */
        const val SENSITIVITY_MIDDLE = 2

        /** 高灵敏度  */
        const val SENSITIVITY_HIGH = 3

        /** 灵敏度关闭  */
        const val SENSITIVITY_CLOSE = 4
    }

    /**
     * Overwrites all eight properties with the argument's values, field by field. The argument
     * itself is not changed, and passing this same object leaves every value as it was.
     */
    fun copyValue(aiDetectionConfig: AIDetectionConfig) {
        faceDetectStatus = aiDetectionConfig.faceDetectStatus
        packetDetectionSensitivity = aiDetectionConfig.packetDetectionSensitivity
        personDetectionSensitivity = aiDetectionConfig.personDetectionSensitivity
        recordTimeS = aiDetectionConfig.recordTimeS
        supportFaceDetect = aiDetectionConfig.supportFaceDetect
        supportPacket = aiDetectionConfig.supportPacket
        petDetectStatus = aiDetectionConfig.petDetectStatus
        supportPetDetect = aiDetectionConfig.supportPetDetect
    }

    /**
     * Prints all eight properties in declaration order.
     */
    override fun toString(): String {
        return "AIDetectionConfig(" +
            "faceDetectStatus=$faceDetectStatus, " +
            "packetDetectionSensitivity=$packetDetectionSensitivity, " +
            "personDetectionSensitivity=$personDetectionSensitivity, " +
            "recordTimeS=$recordTimeS, " +
            "supportFaceDetect=$supportFaceDetect, " +
            "supportPacket=$supportPacket, " +
            "petDetectStatus=$petDetectStatus, " +
            "supportPetDetect=$supportPetDetect" +
            ")"
    }

}
