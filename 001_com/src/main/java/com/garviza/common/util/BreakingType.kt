package com.garviza.common.util

/**
 * What leaving the live page would break off (the confirm dialog says which).
 */
enum class BreakingType {
    BreakRecording,
    BreakDownload,
    BreakTalking
}
