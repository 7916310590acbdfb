/*
 * Keeps one shared list of local video time blocks, filled by initVideoBlocks and emptied by
 * release. The lookup methods scan it in list order and find nothing before init or after release.
 */
package com.fenravio.libijkplayer.localplay

import com.garviza.foundation.logger.Log
import com.bean.info.VideoBlockInfo

import java.util.LinkedList

//本地视频轨迹管理
object VideoBlocksManager {
    val TAG = "VideoBlocksManager"

    /**
     * 原始轨迹的合并模型
     */
    var mergeLocalList: LinkedList<VideoBlockInfo>? = null

    /**
     * 初始化本地时间段轨迹信息
     */
    fun initVideoBlocks(videoBlocks: List<VideoBlockInfo>) {
        // The blocks go into a new list, so later changes to the caller's list do not affect
        // lookups.
        val list = LinkedList<VideoBlockInfo>()
        list.addAll(videoBlocks)
        mergeLocalList = list
    }

    /**
     * 查询下一个时间段轨迹
     */
    fun findNextVideoBlock(startTime: Long): Long {
        // Both flags stay set once raised, so with blocks [0,10] and [20,30] and time 15 the first
        // block sets isAfter and the second sets isBefore, which returns 20.
        var isAfter = false
        var isBefore = false
        if (mergeLocalList != null) {
            for (item in mergeLocalList!!) {
                if (item.isInVideoBlock(startTime)) {
                    return -1
                }

                if (item.endTime < startTime) {
                    isAfter = true
                }
                if (item.startTime > startTime) {
                    isBefore = true
                }
                if (isAfter && isBefore) {
                    return item.startTime
                }
            }
        }
        // 0 means no list, or no block start followed an earlier block end.
        return 0
    }

    /**
     * 查询当前时间所在的时间轨迹
     */
    fun findNowVideoBlock(startTime: Long): VideoBlockInfo? {
        if (mergeLocalList != null) {
            for (item in mergeLocalList!!) {
                val start = item.startTime
                val end = item.endTime

                // The range is half-open, so a time equal to a block's end is not in that block.
                if (startTime < end && start <= startTime) {
                    return item
                }
            }
        }

        Log.e(TAG, "findNewVideoBlock 没有找到时间段")

        return null
    }

    /**
     * 获取最后一个轨迹段的结束时间
     */
    fun getLastBlockOverTime(): Long {
        if (mergeLocalList != null && mergeLocalList!!.isNotEmpty()) {
            // Only the list's last element is read, so this is the latest end only if blocks were
            // given in time order.
            return mergeLocalList!!.last.endTime
        }

        return Long.MAX_VALUE
    }

    fun release() {
        mergeLocalList?.clear()
        mergeLocalList = null
    }
}
