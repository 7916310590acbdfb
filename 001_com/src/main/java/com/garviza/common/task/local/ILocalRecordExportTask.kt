/*
 * Shared constants for local record export: file suffixes, a name format, a preferences file name,
 * progress and time-out limits, a handler message code, and error and merge status codes.
 */
package com.garviza.common.task.local

interface ILocalRecordExportTask {
    companion object {
        const val TIMESTAMPS = ".timestamps"

        // 音频时间戳
        const val AUDIO_TIMESTAMPS = "_a" + TIMESTAMPS

        /**
         * Two strings joined by an underscore, such as "a" and "b" giving "a_b".
         */
        const val COMPLETE_FILE_FORMAT = "%s_%s"
        const val INCOMPLETE_G711A = ".g711a"
        const val INCOMPLETE_AAC = ".aac"
        const val INCOMPLETE_H265 = ".h265"
        const val MP4 = ".mp4"


        const val SP_FILE_NAME = "EXPORT_RECORD_SP"

        // 最大进度条值
        var MAX_PROGRESS = 100

        // 单个任务超时时间(毫秒)
        const val TIME_OUT = 40 * 1000L

        // handle消息编码
        const val HANDLER_WHAT_TIME_OUT = 1
    }


    interface ErrorCode {
        companion object {
            // 超时错误码
            const val TIME_OUT_CODE = -1

            // 命令失败
            const val CMD_ERROR = 3001

            // AAC转换错误码
            const val COVER_AAC_FAIL = -2

            // 视频、音频合并错误码
            const val MARGE_FAIL = -3

            // 其他错误
            const val OTHER_FAIL = -4

            // 设备休眠
            const val DEVICE_SLEEP = -5

            const val NONE = -6

            // 视频、音频合并成功
            const val MARGE_SUCCESS = 0

            // 视频、音频合并中...
            const val MARGE_ING = 2
        }
    }
}
