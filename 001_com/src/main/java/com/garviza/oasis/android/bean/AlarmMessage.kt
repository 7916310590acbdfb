/*
 * Holds one alarm push message as Gson parses it, with nested types for linked channels and
 * face-recognition results. Properties without @SerializedName take their JSON keys from their own
 * snake_case names, while the later camelCase properties map through explicit keys. AlarmMessage
 * and all three nested types implement Serializable, so the nested objects do not stop a whole
 * message from going through Java serialization.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * As a data class, equals and hashCode compare linked_chans by array reference rather than by
 * content, so two messages whose channel arrays hold equal entries can still be unequal.
 */
data class
AlarmMessage(
    // 消息id
    @JvmField val msg_id: Int,
    @JvmField val push_id: String,
    // 设备id
    @JvmField val device_id: String,
    @JvmField val reporter_name: String,
    // 人性化昵称
    @JvmField val reporter_like_name: String,
    @JvmField val reporter_remark: String,
    // 消息状态
    @JvmField val state: Int,
    // 消息类型
    @JvmField val msg_type: Int,
    // 消息标题
    @JvmField val msg_title: String,
    // 消息摘要
    @JvmField val msg_body: String,
    // 是否有附件
    @JvmField val att_flag: Int,
    // 附件类型
    @JvmField val att_type: String,
    // 附件的url
    @JvmField val att_path: String,
    // 是否录制视频
    @JvmField val record_flag: Int,
    // 录制视频起始时间
    @JvmField val start_time: Long,
    // 录制视频时长
    @JvmField val time_len: Int,
    // 真实录制视频时长
    @JvmField val real_time_len: Int,
    // 存储类型
    @JvmField val save_site: Int,
    // 存储地址
    @JvmField val save_path: String,
    // 消息生成时间
    @JvmField val create_time: Long,
    // 报警时间
    @JvmField val alarm_time: Long,
    // 报警等级
    @JvmField val alarm_level: Int,
    // 报警源设备id
    @JvmField val alarm_raw_deviceid: String,
    // 通道号
    @JvmField val chan_no: Int,
    @JvmField val msg_status: Int,
    // 关联通道数量
    @JvmField val linked_num: Int,
    // 设备网络模块类型
    @JvmField val net_module: Int,
    // 关联通道消息
    @JvmField val linked_chans: Array<LinkedChannels>,

    // 推送告警签名时间(oasis_ext_alarm_sign_create_time)
    @SerializedName("oasis_ext_alarm_sign_create_time")
    @JvmField val oasisExtAlarmSignCreateTime: Long = 0,

    // 合并前的消息生成时间集合
    @JvmField @SerializedName("oasis_ext_merged_create_times")
    val oasisExtMergedCreateTimes: MutableList<Long>? = null,
    // 合并前的消息类型集合
    @JvmField @SerializedName("oasis_ext_merged_msg_types")
    val oasisExtMergedMsgTypes: MutableList<Int>? = null,
    // 人脸信息列表
    @JvmField @SerializedName("oasis_ext_face_info")
    val oasisExtFaceInfo: MutableList<MessageFaceInfoExt>? = null,
    // 合并前的推送id集合
    @JvmField @SerializedName("oasis_ext_merged_push_ids")
    val oasisExtMergedPushIds : MutableList<String>? = null,


    @JvmField @SerializedName("multi_types")
    val multiTypes: MutableList<Int>? = null,

    // 抓图路径
    @JvmField @SerializedName("live_snap_path")
    val liveSnapPath: String? = null

) : Serializable {

    /**
     * 关联通道消息
     */
    data class LinkedChannels(
        @JvmField var chan_no: Int = 0,
        // 关联通道是否有附件
        @JvmField var att_flag: Int = 0,
        // 附件的url(注意该字段不一定有值)
        @JvmField var att_path: String? = null,
        // 附件类型(注意该字段不一定有值)
        @JvmField var att_type: String? = null,
        // 关联通道是否录制视频
        @JvmField var record_flag: Int = 0,
        // 关联通道录制视频起始时间
        @JvmField var start_time: Long = 0,
        // 关联通道录制视频时长
        @JvmField var time_len: Int = 0,
        // 关联通道存储类型
        @JvmField var save_site: Int = 0,
        // 关联通道存储地址(注意该字段不一定有值)
        @JvmField var save_path: String? = null,
    ) : Serializable

    // Every property here is non-null. The meta_json value is read and written through
    // FromStringJsonAdapter instead of Gson's default reflective mapping.
    data class MessageFaceInfoExt(
        @SerializedName("is_known_face")
        val isKnownFace: Boolean,
        @SerializedName("known_face_user_id")
        val knownFaceUserId: String,
        @SerializedName("known_name")
        val knownName: String,
        @JsonAdapter(FromStringJsonAdapter::class)
        @SerializedName("meta_json")
        val metaJson: FaceInfoMeta,
    ) : Serializable

    // Sits under each face entry's meta_json key. It stays Serializable because MessageFaceInfoExt
    // holds it in a Serializable field.
    data class FaceInfoMeta(
        @SerializedName("id_in_result")
        val idInResult: Int,
        @SerializedName("is_local_fr")
        val isLocalFr: Boolean,
        @SerializedName("result_url")
        val resultUrl: String,
    ) : Serializable

}
