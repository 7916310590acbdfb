package com.quatetia

// The stored flags are written by the setters, but the getters always report false.
object DebugViewModel {

    //保存这份主码流H265文件
    var isSaveH265Only = false
        get() = false

    //不保存私密空间录像至本地
    var isNotSavePrivacy = false
        get() = false

    //屏蔽云缓存
    var disableCloudCache = false
        get() = false

    //总是显示指引页
    var alwaysShowGuide = false
        get() = false

    //总是显示云服务到期
    var showCloudServiceExpirationAlways = false
        get() = false

    //保存录像时保存音频
    var saveAudio = false
        get() = false

    // sd卡模式时，显示无录像时间段
    var showSDNoRecordTime = false
        get() = false

    // 关闭数字校验
    var disableVerify = false
        get() = false

    /**
     * Unlike the flags above, this value is returned as stored, starting at 0.
     */
    private var npsDay = 0

    fun getNpsDay(): Int {
        return npsDay
    }

    fun setNpsDay(value: Int) {
        this.npsDay = value
    }

    /**
     * Same result as npsDayForString(), e.g. 7 gives "7".
     */
    val NPSDayForString get() = npsDay.toString()

    fun npsDayForString() = npsDay.toString()
}
