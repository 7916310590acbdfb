/*
 * Keeps per-device caches of alarm push messages and record-day calendars, and merges local
 * download state into those messages. Message lists are cached by a day key
 * (year*10000+month*100+day). Each month of record days is kept as a bitmask under a month key
 * (year*10000+month*100), where day d is bit 32-d. fetchMessages and fetchRecordDaysInMonth fill
 * these caches from the view model, and the remaining lookups and day navigation read only from
 * them. Download files are scanned from disk into a map keyed by a time string, and
 * refreshDownloadState compares each message's file count against that map.
 */
package com.garviza.doorbell.repository

import android.text.TextUtils

import androidx.collection.LruCache

import app.VelravikApplication

import com.garviza.doorbell.bean.PushMsgNearestData
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.AlarmMessage
import com.garviza.oasis.android.vm.CvrsViewModel
import com.lanlevio.adapter.lemon.BaseRepository
import com.lanlevio.adapter.lemon.DateDiffUtil
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.DownloadPresenterImpl
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.GsonJsonCodec
import com.lanlevio.adapter.lemon.JsonHelper
import com.lanlevio.adapter.lemon.MessageItem
import com.lanlevio.adapter.lemon.RecordDaysState
import com.velravik.sdk.platform.entity.v3.PushMsg

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow

/**
 * Instances are normally obtained through getOrCreate, so callers for one deviceId share the same
 * caches until release removes the instance from the registry.
 */
class DoorbellRecordRepository(
    val deviceId: String
) : BaseRepository() {

    /**
     * Lazy, so the view model is built on the first network call or in release.
     */
    private val viewModel: CvrsViewModel by lazy {
        CvrsViewModel(deviceId)
    }

    /**
     * At most 30 day lists are held, keyed by the day key; older days are evicted in
     * least-recently-used order.
     */
    private var messageCache: LruCache<Int, List<PushMsg>> = LruCache(30)
    private val ongoingRequests: ConcurrentHashMap<Int, Flowable<List<PushMsg>>> = ConcurrentHashMap()  // key = yearCalendar * 10000 + monthCalendar * 100 + dayCalendar
    /**
     * Event name from the server response maps to month key, which maps to that month's day
     * bitmask; all lookups here read only the "alarm_existed" event.
     */
    private val recordExistDates: MutableMap<String, MutableMap<Int, RecordExistDate>> = ConcurrentHashMap()
    /**
     * Keyed by "year-month-channel", so concurrent callers for the same month and channel collect
     * one shared request.
     */
    private val ongoingDayRequests: MutableMap<String, Flow<Map<String, Map<Int, UInt>>>> = mutableMapOf()
    private val recordDaysState: RecordDaysState = RecordDaysState()
    /**
     * Time string parsed from a file name maps to every download file that carries it; one message
     * can own several files.
     */
    private val downloadFilesByKey: MutableMap<String, LinkedList<File?>> = mutableMapOf()

    /**
     * True only while addDownloadFilesToMap runs, and reset in its finally block even when
     * scanning throws.
     */
    var scanningDownloads: Boolean = false
        private set

    companion object {
        private const val TAG = "DoorbellRecordRepository"

        private val repositories: MutableMap<String, DoorbellRecordRepository> = ConcurrentHashMap()

        /**
         * getOrPut on the ConcurrentHashMap returns the existing repository for a deviceId, so
         * cache state survives across screens until release.
         */
        fun getOrCreate(deviceId: String): DoorbellRecordRepository {
            return repositories.getOrPut(deviceId) {
                DoorbellRecordRepository(deviceId)
            }
        }
    }

    fun fetchMessages(year: Int, month: Int, day: Int, forceRefresh: Boolean = false): Flowable<List<PushMsg>> {
        Log.d(getTag(), "getMessage: $year $month $day $forceRefresh")
        // For example, 2024-03-05 gives 20240305, the same key used by messageCache and
        // ongoingRequests.
        val key = year * 10000 + month * 100 + day

        // 1. Check memory cache
        val cachedMsg = messageCache.get(key)
        // With forceRefresh the cached list is skipped here, but it is read again below as
        // oldPushMsg so its download flags can be carried over.
        if (cachedMsg != null && !forceRefresh) {
            Log.d(getTag(), "getMessage: find in memory ${cachedMsg.size}")
            return Flowable.just(cachedMsg).subscribeOn(Schedulers.io())
        }

        // 2. is there any same request
        val ongoingRequest = ongoingRequests[key]
        // Returning the shared Flowable means a second caller joins the in-flight request instead
        // of starting another one.
        if (ongoingRequest != null) {
            Log.d(getTag(), "getMessage: find same request")
            return ongoingRequest
        }

        // 3. start new request
        Log.d(getTag(), "getMessage: start request $key")
        var rxListForComplete: List<PushMsg> = emptyList()
        // Captured at request start; null or empty means there is nothing to merge, and the first
        // non-empty result is cached directly in doOnNext.
        val oldPushMsg = messageCache.get(key)
        return viewModel
            .getAlarmList(year, month, day, false)
            .map(AlarmMessageParser.instance)
            .subscribeOn(Schedulers.io())
            .doOnNext { list ->
                Log.d(getTag(), "getMessage: onNext ${list.size}")
                // On a first load the non-empty list is cached at once and rxListForComplete stays
                // empty, so doOnComplete skips the merge branch.
                if (list.isNotEmpty()) {
                    if (oldPushMsg.isNullOrEmpty()) {
                        messageCache.put(key, list)
                        return@doOnNext
                    }
                }
                // Reached when an older list exists or the new list is empty; caching is then
                // deferred to doOnComplete, after download flags are copied.
                rxListForComplete = list
            }
            .doOnComplete {
                Log.d(getTag(), "getMessage: complete request ${rxListForComplete.size}")
                // Flags are copied only onto new items that are equal to an old item with any play
                // or download flag set; the new list then replaces the cached one.
                if (!oldPushMsg.isNullOrEmpty() && oldPushMsg != rxListForComplete) { // copy download state
                    oldPushMsg.forEach { pm ->
                        if (pm.isDownloading || pm.isPlayCompleted || pm.isPlaying || pm.isDownloadCompleted) {
                            val filteredList = rxListForComplete.filter { it == pm }.firstOrNull()
                            filteredList?.let {
                                it.isPlaying = pm.isPlaying
                                it.isDownloading = pm.isDownloading
                                it.isPlayCompleted = pm.isPlayCompleted
                                it.isDownloadCompleted = pm.isDownloadCompleted
                            }
                        }
                    }
                    messageCache.put(key, rxListForComplete)
                }
                // Removal on completion, and also in doOnError, lets the next call for this day
                // start a fresh request.
                ongoingRequests.remove(key)
            }
            .doOnError { e->
                ongoingRequests.remove(key)
                Log.d(getTag(), "getMessage: onError $e")
                throw e
            }
            .toFlowable(BackpressureStrategy.LATEST)
            .share()
            .also {
                // Registered before anyone subscribes, so callers that arrive while the request is
                // running take the early return above.
                ongoingRequests[key] = it
            }
    }

    fun getRecordDaysState(): RecordDaysState {
        return recordDaysState
    }

    /**
     * @return whether the given day has alarm records
     */
    fun hasAlarm(yearCalendar: Int, monthCalendar: Int, dayOfMonthCalendar: Int): Boolean {
        // Month key with the day left at 00, for example 20240300; adding the day gives the
        // message-cache key.
        val key = yearCalendar * 10000 + monthCalendar * 100
        val cachedList = messageCache.get(key + dayOfMonthCalendar)
        if (!cachedList.isNullOrEmpty()) {
            return true
        }
        val validDates = recordExistDates["alarm_existed"]

        val mask = validDates?.get(key)?.monthValidDate ?: 0u
        // Day 1 tests bit 31 (0x80000000) and day 31 tests bit 1 (0x2), so bit 0 is never checked;
        // a month with no fetched mask counts as 0 and gives false.
        val target = 1u shl (32 - dayOfMonthCalendar) and mask
        return target != 0u
    }

    /**
     * Searches the given month and the five months before it, using only fetched "alarm_existed"
     * masks; months never fetched count as having no records.
     */
    fun findPreviousDay(year: Int, month: Int, day: Int): Triple<Int, Int, Int>? {
        var currentYear = year
        val maxSearchMonth = 6
        for (monthOffset in 0 until maxSearchMonth) {
            var targetMonth = month - monthOffset
            // Wraps across the year boundary: month 2 with offset 3 gives -1, which becomes month
            // 11 of the previous year.
            if (targetMonth <= 0) {
                targetMonth = 12 + targetMonth
                currentYear = year - 1
            }

            val key = currentYear * 10000 + targetMonth * 100
            val bitMaskInt = recordExistDates["alarm_existed"]?.get(key)?.monthValidDate ?: 0u
            if (bitMaskInt != 0u) {
                if (targetMonth == month) {
                    // In the starting month only days before the given day are checked, newest
                    // first; in earlier months all days from 31 down are checked.
                    for (i in (day - 1) downTo 1) {
                        val target = 1u shl (32 - i) and bitMaskInt
                        if (target != 0u) {
                            return Triple(currentYear, targetMonth, i)
                        }
                    }
                } else {
                    for (i in 31 downTo 1) {
                        val target = 1u shl (32 - i) and bitMaskInt
                        if (target != 0u) {
                            return Triple(currentYear, targetMonth, i)
                        }
                    }
                }
            }
        }
        Log.d(getTag(), "findPreviousDay:all type no previous day")
        return null
    }


    /**
     * Mirrors findPreviousDay forward: the given month plus the next five, returning the earliest
     * marked day after the start, or null.
     */
    fun findNextDay(year: Int, month: Int, day: Int): Triple<Int, Int, Int>? {
        var currentYear = year
        val maxSearchMonth = 6
        for (monthOffset in 0 until maxSearchMonth) {
            var targetMonth = month + monthOffset
            var keyYear = currentYear
            if (targetMonth > 12) {
                // Reduces to targetMonth % 12, so month 11 with offset 3 gives 14, then 2 of the
                // next year.
                targetMonth = 1 + targetMonth % 12 - 1
                keyYear = currentYear + 1
            }
            val key = keyYear * 10000 + targetMonth * 100
            val bitMaskInt = recordExistDates["alarm_existed"]?.get(key)?.monthValidDate ?: 0u
            if (bitMaskInt != 0u) {
                if (targetMonth == month) {
                    // In the starting month only days after the given day are checked; later
                    // months are checked from day 1.
                    for (i in (day + 1) until 32) {
                        val target = 1u shl (32 - i) and bitMaskInt
                        if (target != 0u) {
                            return Triple(keyYear, targetMonth, i)
                        }
                    }
                } else {
                    for (i in 1 until 32) {
                        val target = 1u shl (32 - i) and bitMaskInt
                        if (target != 0u) {
                            return Triple(keyYear, targetMonth, i)
                        }
                    }
                }
            }
        }
        return null
    }

    fun getCreateTimeKey(item: PushMsg?): String? {
        // Uses the millisecond createTime as a string, the same form as the 13-digit keys in
        // downloadFilesByKey.
        return if (item == null) null else item.createTime.toString()
    }

    fun getPendingPushId(item: MessageItem<*>?): String? {
        if (item == null) {
            return null
        }
        // The cast throws if the item's data is not a PushMsg.
        val video: PushMsg = item.data as PushMsg
        return video.pushId
    }

    fun getAllMessages(): Flow<List<PushMsg>> {
        // Day keys sort numerically in date order, so descending keys put the newest day first;
        // each day's list keeps its cached order.
        val list = messageCache.snapshot().entries.sortedWith(DescendingKeyComparator())
        val result = mutableListOf<PushMsg>()
        list.forEach {
            result.addAll(it.value)
        }
        // Emits one snapshot of the cache and does not track later changes.
        return flowOf(result)
    }

    fun getMessagesForDay(year: Int, month: Int, day: Int): Flow<List<PushMsg>> {
        val allMessages = messageCache.snapshot()
        val key = year * 10000 + month * 100

        val bitMaskByte = recordExistDates["alarm_existed"]?.get(key)?.monthValidDate ?: 0u
        val result = mutableListOf<PushMsg>()
        // The day's own cached list is always included, even when its bitmask bit is not set.
        result.addAll(allMessages[key + day] ?: emptyList())
        val target = 1u shl (32 - day) and bitMaskByte
        // Only when the day is marked does the loop extend to neighbouring marked days, stopping
        // in each direction at the first marked day that is not cached or has an empty list.
        if (target != 0u) {
            var previousDay = findPreviousDay(year, month, day)
            while (previousDay != null) {
                val messages = allMessages[previousDay.first * 10000 + previousDay.second * 100 + previousDay.third]
                if (messages.isNullOrEmpty()) {
                    break
                }
                result.addAll(messages)
                previousDay = findPreviousDay(previousDay.first, previousDay.second, previousDay.third)
            }
            var nextDay = findNextDay(year, month, day)
            while (nextDay != null) {
                val messages = allMessages[nextDay.first * 10000 + nextDay.second * 100 + nextDay.third]
                if (messages.isNullOrEmpty()) {
                    break
                }
                result.addAll(messages)
                nextDay = findNextDay(nextDay.first, nextDay.second, nextDay.third)
            }
        }
        // Re-sorts the combined days by PushMsg's natural order, the same order AlarmMessageParser
        // produces.
        result.sortDescending()

        return flowOf(result)
    }

    fun fetchRecordDaysInMonth(year: Int, month: Int, channel: Int) : Flow<List<String>> {
        // Cold flow: each collection re-checks the cache, waits on or starts the request, then
        // emits.
        return flow {
            Log.d(getTag(), "fetchRecordDaysInMonth: $year $month $channel")
            val requestId = "$year-$month-$channel"
            val key = year * 10000 + month * 100
            // A month counts as cached only once some response has stored an "alarm_existed" mask
            // for it; the channel plays no part in this check.
            if (recordExistDates["alarm_existed"]?.containsKey(key) == true) {
                Log.d(getTag(), "fetchRecordDaysInMonth: use Cache")
            } else {
                val ongoingDayRequest = ongoingDayRequests[requestId]
                if (ongoingDayRequest == null) {
                    // RecordDaysMapper writes the parsed masks into recordExistDates as a side
                    // effect; the collected values themselves are discarded.
                    viewModel
                        .getRecordDaysInMonth(year, month, channel)
                        .map(RecordDaysMapper(this@DoorbellRecordRepository, key))
                        .doOnError(RecordDaysErrorLogger(this@DoorbellRecordRepository))
                        .subscribeOn(Schedulers.io())
                        .share()
                        .asFlow()
                        .also {
                            ongoingDayRequests[requestId] = it
                        }
                        .collect()
                        .let {
                            // Runs only after the collection finishes normally, and frees the
                            // request id for a later refetch.
                            ongoingDayRequests.remove(requestId)
                        }
                } else {
                    Log.d(getTag(), "fetchRecordDaysInMonth: has old request")
                    ongoingDayRequest.collect()
                }
            }
            // Emits record days for every cached month, not just the one requested.
            emit(getAlarmDays())
        }
    }

    /**
     * Walks every cached month mask and lists each marked day as a date string; the order follows
     * the map's iteration order.
     */
    private fun getAlarmDays(): List<String> {
        return buildList {
            recordExistDates["alarm_existed"]?.forEach { (key, value) ->
                val bitMask = value.monthValidDate
                for (i in 1..31) {
                    val hasRecord = bitMask and (1u shl (32 - i)) != 0u
                    if (hasRecord) {
                        // For example, key 20240300 with day 5 gives "2024-03-05".
                        val formattedDate = String.format(Locale.getDefault(), "%s-%02d-%02d", key / 10000, key % 10000 / 100, i)
                        add(formattedDate)
                    }
                }
            }
        }
    }

    /**
     * Looks only in the memory cache and returns null when that day is not cached; no request is
     * made.
     */
    fun containsKey(calendar: Long): List<PushMsg>? {
        val year = DateDiffUtil.getYear(calendar)
        // The +1 is applied to DateDiffUtil.getMonth before the key is built, so the key uses the
        // same month numbering as fetchMessages.
        val month = DateDiffUtil.getMonth(calendar) + 1
        val day = DateDiffUtil.getDayOfMonth(calendar)
        val key = year * 10000 + month * 100 + day
        return messageCache[key]
    }

    override fun release() {
        super.release()
        // Removing the instance first means a later getOrCreate builds a new repository with empty
        // caches.
        repositories.remove(deviceId)
        // Cleanup runs on an IO coroutine, so release returns before the maps are cleared and the
        // view model is closed.
        CoroutineScope(Dispatchers.IO).launch {
            if (ongoingDayRequests.isNotEmpty()) {
                Log.d(getTag(), "release: existDateOngoingRequestCache is not empty ${ongoingDayRequests.size}")
                ongoingDayRequests.clear()
            }
            if (ongoingRequests.isNotEmpty()) {
                Log.d(getTag(), "release: pushMsgOngoingRequestCache is not empty,${ongoingRequests.size}")
                ongoingRequests.clear()
            }
            viewModel.close()
        }
    }

    fun addDownloadFilesToMap() {
        scanningDownloads = true

        try {
            val context = VelravikApplication.get().getContext()
            val deviceName = VelravikApplication.get().getDeviceGalleryId().gallery_id
            val downloadFile = FileDirs.getDownloadDir(context, deviceName)
            // Each file whose name yields a time string is grouped under that string; files that
            // do not parse are skipped.
            if (downloadFile != null) {
                Log.d(getTag(), "addDownloadFileToMap: downloadFile.exists:" + downloadFile.exists())
                val listFiles = downloadFile.listFiles()
                if (downloadFile.exists() && listFiles != null) {
                    // The old map is cleared only when the directory exists and can be listed; on
                    // failure the earlier entries stay in place.
                    downloadFilesByKey.clear()
                    if (listFiles.isNotEmpty()) {
                        for (file in listFiles) {
                            Log.d(getTag(), "addDownloadFileToMap: " + file.name)
                            val creationTime = parseTimeFromFileName(file.name)
                            Log.e(getTag(), "addDownloadFileToMap: creationTime = <$creationTime>")
                            if (creationTime != null) {
                                addDownloadFile(creationTime, file)
                            }
                        }
                    }
                } else {
                    Log.d(getTag(), "addDownloadFileToMap: downloadFile exists error")
                }
            } else {
                Log.d(getTag(), "addDownloadFileToMap: downloadFile null")
            }
        } catch (e: Exception) {
            Log.e(getTag(), "addDownloadFileToMap error ", e)
        } finally {
            scanningDownloads = false
        }
    }

    fun addDownloadFile(key: String?, file: File?) {
        // Appends to an existing list; for a new key, key!! throws when the key is null.
        if (downloadFilesByKey.containsKey(key)) {
            downloadFilesByKey[key]!!.add(file)
        } else {
            val list = LinkedList<File?>()
            list.add(file)
            downloadFilesByKey[key!!] = list
        }
    }

    fun isDownloadComplete(key: String?, msg: PushMsg): Boolean {
        // Complete when the file count equals linkedNum + 1; for example, linkedNum 2 needs three
        // files, and a missing key gives false.
        return downloadFilesByKey[key]?.size == msg.linkedNum + 1
    }

    fun refreshDownloadState(msg: PushMsg) {
        //refresh download status
        val downloadingItem: MessageItem<*>? = DownloadPresenterImpl.getInstance()?.getCurrentDeviceInstance()

        // compare file
        val createTimeKey = getCreateTimeKey(msg)
        if (!TextUtils.isEmpty(createTimeKey)) {
            // Seconds form of createTime: 1700000000123 gives "1700000000", matching the 10-digit
            // names that parseTimeFromFileName returns.
            val downloadPushId = (msg.createTime / 1000).toString()
            val isDownloadComplete = downloadFilesByKey.containsKey(createTimeKey) && isDownloadComplete(createTimeKey, msg)
            val isDownloadCompleteByPushId = downloadFilesByKey.containsKey(downloadPushId) && isDownloadComplete(downloadPushId, msg)
            msg.isDownloadCompleted = isDownloadComplete || isDownloadCompleteByPushId
            // Progress is copied only from the item currently downloading, matched by createTime.
            if (downloadingItem != null && !TextUtils.isEmpty(createTimeKey)) {
                if (createTimeKey == getCreateTimeKey(downloadingItem.data as PushMsg?)) { // check video which is downloading
                    msg.progress = (downloadingItem.data as PushMsg).progress
                    msg.isDownloading = (downloadingItem.data as PushMsg).isDownloading
                }
            }
        }

        // A second match by pushId also copies progress, but only while that item reports
        // isDownloading.
        val pushId = getPushId3(msg)
        val pendingPushId = getPendingPushId(downloadingItem)
        if (pendingPushId != null && pendingPushId == pushId && downloadingItem != null) {
            if ((downloadingItem.data as PushMsg).isDownloading) {
                msg.isDownloading = true
                msg.progress = (downloadingItem.data as PushMsg).progress
            }
        }
    }

    fun parseTimeFromFileName(fileName: String?): String? {
        if (fileName == null || TextUtils.isEmpty(fileName)) {
            return null
        }
        val prefix = "download_"
        // A name must start with "download_" and have at least 35 characters so that 10 characters
        // fit at offset 25.
        if (fileName.length >= 25 + 10 && fileName.startsWith(prefix)) {
            val timeStr = if (fileName.length >= 25 + 13) fileName.substring(25, 25 + 13) else ""
            // A 13-digit millisecond stamp at offset 25 is preferred; otherwise the 10 characters
            // there are returned without a digit check.
            return if (timeStr.matches(Regex("\\d+"))) timeStr else fileName.substring(25, 25 + 10)
        }
        return null
    }

    fun getPushId3(pushMsg: PushMsg?): String? {
        return if (pushMsg == null) null else pushMsg.pushId
    }

    /**
     * Parses the view model's JSON result into PushMsgNearestData on the io scheduler.
     */
    fun getNearestDate(year: Int, month: Int, day: Int, alarmType: List<Int>): Single<PushMsgNearestData> {
        return viewModel
            .nearestDateForAlarmType(year, month, day, alarmType)
            .map(NearestDataParser.instance)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Stateless, so the single shared instance is used for every request.
     */
    class NearestDataParser : Function<String, PushMsgNearestData> {

        companion object {

            val instance = NearestDataParser()
        }

        override fun apply(result: String): PushMsgNearestData {
            return parseNearestData(result)
        }

        private fun parseNearestData(result: String): PushMsgNearestData {
            return JsonHelper.getInstance().fromJson(result, PushMsgNearestData::class.java)
        }
    }

    class DescendingKeyComparator : Comparator<Map.Entry<Int, List<PushMsg>>> {
        override fun compare(o1: Map.Entry<Int, List<PushMsg>>, o2: Map.Entry<Int, List<PushMsg>>): Int {
            return compareValues(o2.key, o1.key) // descending
        }
    }

    /**
     * monthValidDate holds day d at bit 32-d; timestamp is set when the month is first stored and
     * kept when later masks are ORed in.
     */
    data class RecordExistDate(val monthValidDate: UInt, val timestamp: Long)

    private class AlarmMessageParser : Function<String, List<PushMsg>> {

        companion object {

            val instance = AlarmMessageParser()
        }

        override fun apply(result: String): List<PushMsg> {
            return parseAlarmMessages(result)
        }

        private fun parseAlarmMessages(result: String): List<PushMsg> {
            // The !! throws if the JSON parses to null; the list is sorted descending by PushMsg's
            // natural order before it is cached.
            val msgArray: Array<AlarmMessage> = JsonHelper.getInstance().fromJson(result, Array<AlarmMessage>::class.java)!!
            return msgArray.map { PushMsg(it) }.sortedDescending()
        }
    }

    /**
     * The anonymous subclass keeps the generic type, so Gson builds a map from event name to a
     * per-day list of ints.
     */
    private class RecordDaysTypeToken : com.google.gson.reflect.TypeToken<HashMap<String, List<Int>>>()

    private class RecordDaysMapper(
        private val repository: DoorbellRecordRepository,
        private val key: Int
    ) : Function<String, Map<String, Map<Int, UInt>>> {
        override fun apply(result: String): Map<String, Map<Int, UInt>> {
            return parseRecordDays(result)
        }

        private fun parseRecordDays(result: String): Map<String, Map<Int, UInt>> {
            val recordDaysInMonth: Map<String, List<Int>> =
                    GsonJsonCodec.getGson().fromJson(result, RecordDaysTypeToken())
            val key = this.key
            val newRecordDaysInMonth = recordDaysInMonth.mapValues { (_, days) ->
                mapOf(
                        key to days.foldIndexed(0u) { index, acc, day ->
                            acc or (day.toUInt() shl (31 - index))
                        }
                )
            }.toMap()
            Log.d(repository.getTag(), "fetchRecordDaysInMonth newRecordDaysInMonth = $newRecordDaysInMonth")
            for ((event, months) in newRecordDaysInMonth) {
                for ((yearMonth, uInt) in months) {
                    // getOrPut creates the event's inner map, so the put calls below always find
                    // it.
                    val cached = repository.recordExistDates.getOrPut(event) { ConcurrentHashMap() }[yearMonth]
                    if (cached == null) {
                        // if cached doesn't exist, create
                        repository.recordExistDates[event]?.put(yearMonth, RecordExistDate(uInt, System.currentTimeMillis()))
                    } else {
                        // An existing month is ORed with the new mask, so days already marked stay
                        // marked.
                        repository.recordExistDates[event]?.put(yearMonth, cached.copy(monthValidDate = cached.monthValidDate or uInt))
                    }
                }
            }
            return newRecordDaysInMonth
        }
    }

    /**
     * Logs a failed record-days request; the error still reaches fetchRecordDaysInMonth's
     * collector.
     */
    private class RecordDaysErrorLogger(private val repository: DoorbellRecordRepository) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Log.d(repository.getTag(), "fetchRecordDaysInMonth: onError $it")
            throw it
        }
    }
}
