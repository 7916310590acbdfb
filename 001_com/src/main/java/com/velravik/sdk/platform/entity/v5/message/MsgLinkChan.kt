package com.velravik.sdk.platform.entity.v5.message

/**
 * Every field is var, and editing one changes hashCode, so stored hash-set entries get lost.
 */
data class MsgLinkChan(
        var chan_no: Int,// 通道号
        var att_flag: Int,// 附件标志
        var att_type: String,// 附件类型
        var att_path: String,// 附件的存储路径
        var record_flag: Int,// 录像标志
        var start_time: Long,// 开始时间
        var time_len: Int,// 时长
        var save_site: Int,// 保存站点
        var save_path: String)// 存储路径
