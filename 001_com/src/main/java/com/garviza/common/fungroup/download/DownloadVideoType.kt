/*
 * Chooses what a download covers: the whole day's recording, or video marked by alarm attributes.
 */
package com.garviza.common.fungroup.download

enum class DownloadVideoType {
    /**
     * 全天
     */
    ALL_DAY,
    /**
     * 报警属性
     */
    ALARM;
}
