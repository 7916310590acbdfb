/*
 * Keeps process-wide lists of recorded time blocks, keyed by strings such as the play keys below,
 * and answers queries on them. The queries cover whether a time on a channel has a block, where
 * the next block starts, and the last or largest end time. initVideoBlocks replaces a key's list
 * and drops the per-channel maxima that getMaxBlockOverTime cached for it, so cached results
 * follow the latest list. Offline intervals live in a separate table that putOfflineList fills and
 * isVideoOffline reads. mergeCalreRioInfo is a standalone helper that folds overlapping fragments
 * into blocks.
 */
package com.lanlevio.adapter.lemon

import kotlin.ranges.until
import com.garviza.foundation.logger.Log
import java.util.LinkedList
import kotlin.jvm.JvmStatic

object VideoBlocksManager {

    const val TAG = "VideoBlocksManager"

    /**
     * Starts at 0 and is replaced through setLocalPlayCurrentOverTime, whose tag argument is only
     * logged.
     */
    @JvmStatic
    var localPlayCurrentOverTime: Long = 0

    /**
     * Starts at Long.MAX_VALUE until setCloudPlayCurrentOverTime stores a value.
     */
    @JvmStatic
    var cloudPlayCurrentOverTime: Long = Long.MAX_VALUE

    /**
     * These key names index blocksByKey and offlineLists. With a channel suffix they also index
     * overTimeCache.
     */
    @JvmField
    var localPlayKey: String = "local_play_key"

    var localExportKey: String = "local_export_key"

    var devicePhotoPlayKey: String = "device_photo_play_key"

    var nasPlayKey: String = "nas_play_key"

    @JvmField
    var localOfflineListKey: String = "local_offline_list_key"

    @JvmField
    var nasOfflineListKey: String = "nas_offline_list_key"

    /** 时间块区间表 **/
    private val blocksByKey: HashMap<String, LinkedList<VideoBlockInfo>> = HashMap()

    /**
     * Offline intervals per key; unlike blocksByKey this table is public and can be reassigned.
     */
    var offlineLists: HashMap<String, LinkedList<VideoBlockInfo>> = HashMap()

    /** 用于存储各自通道与最大的时戳的关系 **/
    private var overTimeCache: HashMap<String, Long> = HashMap()

    /**
     * 设置本地回放的overtime
     *
     * @param overTime overTime
     */
    @JvmStatic
    fun setLocalPlayCurrentOverTime(tag: String, overTime: Long) {
        Log.d(TAG, "setLocalPlayCurrentOverTime tag=$tag time set=$overTime")
        localPlayCurrentOverTime = overTime
    }

    /**
     * 设置 cloudPlayCurrentOverTime
     *
     * @param overTime overTime
     */
    @JvmStatic
    fun setCloudPlayCurrentOverTime(tag: String, overTime: Long) {
        Log.d(TAG, "setCloudPlayCurrentOverTime tag=$tag time set=$overTime")
        cloudPlayCurrentOverTime = overTime
    }

    /**
     * 获取当前时间之后的时间块的开始时间，当前时间处于块内时返回 -1
     *
     * @param key key
     * @param currentTime 当前时间
     */
    fun getBlockEndTime(key: String, currentTime: Long): Long {
        // Scans in list order. isBigger turns true once a block ends at or before currentTime, and
        // isSmaller once a block starts after it. The first block on which both hold gives the
        // result. For example, with blocks [0,10],[20,30] and time 15, the first block sets
        // isBigger and the second sets isSmaller and returns 20. With no earlier block, no later
        // block or no list, the result is 0.
        var isBigger = false
        var isSmaller = false
        val blocks = blocksByKey[key]
        blocks?.let { thisList ->
            for (block in thisList) {
                if (block.containsTime(currentTime)) {
                    return -1
                }
                if (block.endTime <= currentTime) {
                    isBigger = true
                }
                if (block.startTime > currentTime) {
                    isSmaller = true
                }
                if (isSmaller && isBigger) {
                    return block.startTime
                }
            }
        }
        return 0
    }

    /**
     * 获取最后一个时间块的结束时间
     */
    fun getLastBlockOverTime(key: String): Long {
        Log.i(TAG, "getLastBlockOverTime $key")
        val blocks = blocksByKey[key]
        // An absent or empty list gives Long.MAX_VALUE. Otherwise the result is the end of the
        // last element in stored order, as passed to initVideoBlocks.
        if (blocks?.isNotEmpty() == true) {
            return blocks.last.endTime
        }
        return Long.MAX_VALUE
    }

    /**
     * 外部调用，获取指定通道中时间块结束时间的最大值
     *
     * @param key key
     */
    fun getMaxBlockOverTime(key: String, channel: Int): Long {
        // Cache keys join key and channel, as in "local_play_key_1". A cached 0 counts as a miss
        // and is recomputed.
        val cacheKey = "${key}_$channel"
        var cacheEndTime = overTimeCache[cacheKey]
        if (cacheEndTime == null) {
            cacheEndTime = 0L
        }
        if (cacheEndTime != 0L) {
            return cacheEndTime
        }
        val blocks = blocksByKey[key]
        val resultList = ArrayList<VideoBlockInfo>()

        blocks?.let { thisList ->
            for (info in thisList) {
                if (info.channel == channel) {
                    resultList.add(info)
                }
            }
        }
        // With no block on the channel the result is Long.MAX_VALUE. That value is cached too and
        // returned until initVideoBlocks drops the entry.
        var maxEndTime = Long.MAX_VALUE
        if (resultList.isNotEmpty()) {
            maxEndTime = resultList[0].endTime
        }
        for (info in resultList) {
            if (maxEndTime < info.endTime) {
                maxEndTime = info.endTime
            }
        }
        overTimeCache[cacheKey] = maxEndTime
        return maxEndTime
    }

    fun isVideoOffline(key: String, startTime: Long): Boolean {
        val offlineList = offlineLists[key]
        if (offlineList != null) {
            for (info in offlineList) {
                // Bounds are exclusive, so a startTime equal to an interval's start or end is not
                // offline.
                if (info.startTime < startTime && info.endTime > startTime) {
                    Log.i(TAG, "getVideoIsOffline $info startTime = $startTime")
                    return true
                }
            }
        }
        return false
    }

    /**
     * 初始化收到的片段
     *
     * @param videoBlocks
     */
    fun initVideoBlocks(
        key: String,
        videoBlocks: List<VideoBlockInfo>
    ) {
        Log.i(TAG, "initVideoBlocks() key=$key ${videoBlocks.size}")
        if (videoBlocks.isNotEmpty()) {
            Log.i(TAG, "initVideoBlocks() last info = ${videoBlocks.last()}")
        }
        val thisList = LinkedList<VideoBlockInfo>()
        // The input is copied into a new list, so later adds or removes on the caller's list do
        // not reach the stored blocks.
        thisList.addAll(videoBlocks)
        blocksByKey[key] = thisList
        val removeList = ArrayList<String>()
        val keySet = overTimeCache.keys
        for (keyCache in keySet) {
            // Any cache entry whose name contains key as a substring is dropped, for example
            // "local_play_key_2" for key "local_play_key". Removal runs after the scan so the key
            // set is not changed while iterating.
            if (keyCache.contains(key)) {
                removeList.add(keyCache)
            }
        }
        for (keyCache in removeList) {
            overTimeCache.remove(keyCache)
        }
    }

    /**
     * 查询指定时间在该通道上是否有时间块
     *
     * @param time 时间
     * @return 是否存在
     */
    fun hasVideoBlock(key: String, time: Long, channel: Int): Boolean {
        val list = blocksByKey[key]
        if (list?.isNotEmpty() == true) {
            for (block in list) {
                // containsTimeOnChannel decides for each block, and the first match returns true.
                if (block.containsTimeOnChannel(time, channel)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 合并回放信息为时间块
     *
     * @param videoBlockList 待合并的时间片段
     * @return 合并过的回放过的时间点
     */
    fun mergeCalreRioInfo(videoBlockList: List<VideoBlockInfo>): LinkedList<VideoBlockInfo> {
        // 最终时间片段的结果列表
        val resultList = LinkedList<VideoBlockInfo>()
        if (videoBlockList.isNotEmpty()) {
            Log.i(TAG, "mergeCalreRioInfo() size =${videoBlockList.size}")
        } else {
            Log.e(TAG, "mergeCalreRioInfo() is empty")
            return resultList
        }

        // 合并
        for (elementIndex in 0 until videoBlockList.size) {
            val element = videoBlockList[elementIndex]
            if (element == null) {
                continue
            }
            // Each element is compared only with the last result block, so the input is expected
            // in start-time order. For example, [10,20],[15,30],[40,50] gives [10,30],[40,50], and
            // a block starting exactly at the previous end also merges.
            if (resultList.size > 0) {
                val resultPoint = resultList[resultList.size - 1]
                // Extending writes endTime on the object already in resultList, which is the
                // caller's element, so the input blocks change as well.
                if (resultPoint.endTime < element.startTime) {
                    // 添加到最后
                    resultList.add(element)
                } else {
                    // 合并时间段
                    resultPoint.endTime = resultPoint.endTime.coerceAtLeast(element.endTime)
                }
            } else {
                // 添加到最后
                resultList.add(element)
            }
        }
        for (info in resultList) {
            Log.d(TAG, "mergeVideoBlock videoBlock = $info")
        }
        return resultList
    }

    /**
     * Stores the caller's list itself, replacing any list under the same key.
     */
    fun putOfflineList(key: String, offlineList: LinkedList<VideoBlockInfo>) {
        Log.i(TAG, "putOfflineList key $key, offlineList size ${offlineList.size}")
        offlineLists[key] = offlineList
    }

    /**
     * 清理时间数据
     */
    fun clear() {
        // Empties the block and offline tables.
        blocksByKey.clear()
        offlineLists.clear()
    }
}
