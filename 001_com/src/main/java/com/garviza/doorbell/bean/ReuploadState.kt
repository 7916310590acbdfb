/*
 * Gson-mapped record of a device's photo re-upload state, read by the JSON keys named in each
 * SerializedName annotation, with companion constants for the integer status codes.
 */
package com.garviza.doorbell.bean

import com.google.gson.annotations.SerializedName

data class ReuploadState(
    @SerializedName("last_reupload")
    val lastReupload: Int, //上次上传状态
    @SerializedName("reupload_num")
    val reuploadNum: Int, // 待重传照片数目
    @SerializedName("reupload_status")
    val reuploadStatus: Int, //重传状态
    @SerializedName("support_cvr_retry_upload")
    val supportCvrRetryUpload: Boolean, // 支持 cvr 重传
    @SerializedName("reupload_success_num")
    val reuploadSuccessNum: Int, //重传成功数目
) {
    /**
     * Plain Int codes rather than enums, so Gson maps the numeric JSON values directly and an
     * unlisted code still parses without error.
     */
    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_UPLOADING = 1
        const val STATUS_UPLOAD_INIT = 2

        const val LAST_STATUS_UPLOAD_NONE = 0 // 无上传记录
        const val LAST_STATUS_UPLOAD_SUCCESS = 1 // 有效上传记录
        const val LAST_STATUS_UPLOAD_FAILED = 2 // 无效上传记录

    }
}
