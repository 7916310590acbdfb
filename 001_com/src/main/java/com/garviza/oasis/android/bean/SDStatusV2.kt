/*
 * Holds SD card status read by Gson from snake_case JSON keys and exposes it through SdStatus.
 * checkIsStandardSD reports the standard-card flag only when the status code is one of two states.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

data class SDStatusV2(
    @SerializedName("status")
    override val status: Int,
    @SerializedName("format_progress")
    override val formatProgress: Int,
    @SerializedName("sd_size")
    override val sdSize: Int,
    @SerializedName("sd_free")
    override val sdFree: Int,
    @SerializedName("video_size")
    val videoSize: Int,
    @SerializedName("design_size")
    override val designSize: Int,
    @SerializedName("is_standard_sd")
    var isStandardSD: Int,
    @SerializedName("is_support_fmt")
    var isSupportFmt: Int = 2
) : SdStatus{

    /** 仅在卡正常或容量不足时返回 isStandardSD，否则返回 -1 */
    fun checkIsStandardSD(): Int {
        // For example, status 4 (SD_STATUS_DAMAGE) gives -1 even when isStandardSD is 1; only
        // codes 2 and 7 pass the flag through.
        return if (status == SD_STATUS_NORMAL || status == SD_STATUS_CAPACITY_LOW) isStandardSD else -1
    }

    /**
     * These are the codes that status is compared against.
     */
    companion object {
        const val SD_STATUS_NO_CARD = 0
        const val SD_STATUS_NONE = 1
        const val SD_STATUS_NORMAL = 2
        const val SD_STATUS_FORMATTING = 3
        const val SD_STATUS_DAMAGE = 4
        const val SD_STATUS_MOUNT_FAILED = 6
        const val SD_STATUS_CAPACITY_LOW = 7
        const val SD_STATUS_UNSUPPORTED = 8
    }

}
