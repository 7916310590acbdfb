package com.garviza.common.player

/**
 * 录制状态
 *
 */
enum class RecordStatus {
    /** 空闲状态，未开始录制 */
    IDLE,

    /** 录制启动中 */
    STARTING,

    /** 录制中 */
    RECORDING,

    /** 录制停止中 */
    STOPPING,

    /** 录制完成 */
    FINISHED,

    /** 录制错误 */
    ERROR
}
