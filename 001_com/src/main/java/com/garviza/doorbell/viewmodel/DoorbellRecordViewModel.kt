package com.garviza.doorbell.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garviza.doorbell.repository.DoorbellRecordRepository
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.IFaceUserFetcher
import com.lanlevio.adapter.lemon.RecordCalendar
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.entity.v3.PushMsg
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx3.await

/**
 * Cloud records of one doorbell, day by day: the list of the selected day (filtered by message
 * type and face), older days appended by fetchNextList, newer days put in front by
 * refreshListAuto, and the days of a month that have records for the calendar.
 */
class DoorbellRecordViewModel(application: Application, val deviceId: String) : AndroidViewModel(application) {

    sealed class ViewResult {
        object LoadingViewResult : ViewResult()
        object ErrorViewResult : ViewResult()
        class RecordListDataViewResult(
            val pushMsgs: List<PushMsg>,
            val date: String?,
            private val hasMore: Boolean = true,
            val isEnd: Boolean = false
        ) : ViewResult() {
            fun canLoadMore() = hasMore
            fun isLastPage() = isEnd
        }
    }

    sealed class RecordListViewResult {
        object Loading : RecordListViewResult()
        class Success(val msgList: List<PushMsg>) : RecordListViewResult()
        class Error(val throwable: Throwable) : RecordListViewResult()
    }

    /** The pager's whole list; modifyData is the message to show, addHead tells newer days were put in front. */
    class PagerViewResult(val newMessages: List<PushMsg>, val modifyData: PushMsg?, val addHead: Boolean)

    private val repository by lazy { DoorbellRecordRepository.getOrCreate(deviceId) }
    /** Oldest day loaded; newestDay is the newest one. */
    private val calendar = RecordCalendar()
    private var newestDay = Triple(calendar.year, calendar.month, calendar.day)
    private var autoLoad = false
    private var faceUserFetcher: IFaceUserFetcher? = null
    private var loadJob: Job? = null
    private var pageJobs = SupervisorJob(viewModelScope.coroutineContext[Job])

    private val viewResultData = MutableLiveData<ViewResult>()
    val viewResult: LiveData<ViewResult> get() = viewResultData
    private val dateListData = MutableLiveData<List<String>>()
    val dateList: LiveData<List<String>> get() = dateListData
    private val recordListData = MutableLiveData<RecordListViewResult>()
    val recordListViewResult: LiveData<RecordListViewResult> get() = recordListData
    private val pagerData = MutableLiveData<PagerViewResult>()
    val pagerViewResult: LiveData<PagerViewResult> get() = pagerData
    /** (message count, more older messages) after each load. */
    private val pageEventFlow = MutableSharedFlow<Pair<Int, Boolean>>(extraBufferCapacity = 8)
    val pageEvent: SharedFlow<Pair<Int, Boolean>> get() = pageEventFlow
    /** Index of the record the pager shows. */
    private val pageState = MutableStateFlow(0)
    val pageStateFlow: StateFlow<Int> get() = pageState

    val isLoadingMessage = AtomicBoolean(false)
    var msgFilter: List<PushMsgType> = emptyList()
        private set
    val faceFilter: IFaceUserFetcher?
        get() = faceUserFetcher
    var recordDays: List<PushMsg> = emptyList()
        private set
    var hasMoreData = true
        private set

    val year: Int get() = calendar.year
    val month: Int get() = calendar.month
    val day: Int get() = calendar.day
    val currentDate: String get() = calendar.dateLabel()

    fun setAutoLoad(autoLoad: Boolean) {
        this.autoLoad = autoLoad
    }

    fun setFaceUserFetcher(fetcher: IFaceUserFetcher?) {
        faceUserFetcher = fetcher
    }

    fun initUIData() {
        loadTodayRecords()
        loadMonthRecord(year, month)
    }

    fun getPusMsgType(): List<PushMsgType> = msgFilter.ifEmpty { listOf(PushMsgType.ALL) }

    fun applyPushMsgTypes(types: List<PushMsgType>) {
        msgFilter = types.filter { it != PushMsgType.ALL }
        if (autoLoad) loadRecordDays(year, month, day)
    }

    fun setFilterDate(year: Int, month: Int, day: Int) {
        loadRecordDays(year, month, day)
    }

    fun loadMonthRecord(year: Int, month: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.fetchRecordDaysInMonth(year, month, 1)
                .catch { Log.d(TAG, "loadMonthRecord: onError $it") }
                .collect { dateListData.postValue(it) }
        }
    }

    fun checkHasMoreMessage() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                refreshNearestDate()
            } catch (e: Exception) {
                Log.d(TAG, "checkHasMoreMessage: onError $e")
            }
        }
    }

    /** Asks the cloud whether a day older than the oldest loaded one has records. */
    suspend fun refreshNearestDate() {
        val nearest = repository.getNearestDate(year, month, day, msgFilter.map { it.num }).await()
        hasMoreData = nearest.hasPrev
    }

    fun loadFirstPage() = loadTodayRecords()

    fun loadTodayRecords() {
        val today = RecordCalendar()
        loadRecordDays(today.year, today.month, today.day)
    }

    fun refresh() = loadRecordDays(year, month, day, true)

    fun loadRecordDays(year: Int, month: Int, day: Int) = loadRecordDays(year, month, day, false)

    private fun loadRecordDays(year: Int, month: Int, day: Int, force: Boolean) {
        loadJob?.cancel()
        pageJobs.cancel()
        pageJobs = SupervisorJob(viewModelScope.coroutineContext[Job])
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            isLoadingMessage.set(true)
            viewResultData.postValue(ViewResult.LoadingViewResult)
            recordListData.postValue(RecordListViewResult.Loading)
            calendar.setDate(year, month, day)
            newestDay = Triple(year, month, day)
            try {
                val list = fetchDay(year, month, day, force)
                recordDays = list
                hasMoreData = repository.findPreviousDay(year, month, day) != null
                postList(list.firstOrNull(), true)
            } catch (e: Exception) {
                Log.d(TAG, "loadRecordDays: onError $e")
                viewResultData.postValue(ViewResult.ErrorViewResult)
                recordListData.postValue(RecordListViewResult.Error(e))
            } finally {
                isLoadingMessage.set(false)
            }
        }
    }

    /** Appends the next older day that has records. */
    fun fetchNextList() {
        viewModelScope.launch(Dispatchers.IO + pageJobs) {
            isLoadingMessage.set(true)
            try {
                val previous = repository.findPreviousDay(year, month, day)
                if (previous == null) {
                    hasMoreData = false
                    postList(recordDays.lastOrNull(), false)
                    return@launch
                }
                calendar.setDate(previous.first, previous.second, previous.third)
                val older = fetchDay(previous.first, previous.second, previous.third, false)
                recordDays = recordDays + older
                hasMoreData = repository.findPreviousDay(year, month, day) != null
                postList(older.firstOrNull(), false)
            } catch (e: Exception) {
                Log.d(TAG, "fetchNextList: onError $e")
                viewResultData.postValue(ViewResult.ErrorViewResult)
            } finally {
                isLoadingMessage.set(false)
            }
        }
    }

    /** Puts the next newer day in front, or reloads the newest day when there is none. */
    fun refreshListAuto() {
        viewModelScope.launch(Dispatchers.IO + pageJobs) {
            isLoadingMessage.set(true)
            try {
                val next = repository.findNextDay(newestDay.first, newestDay.second, newestDay.third)
                if (next == null) {
                    val newest = fetchDay(newestDay.first, newestDay.second, newestDay.third, true)
                    recordDays = newest + recordDays.filter { msg -> newest.none { it.createTime == msg.createTime } }
                    postList(recordDays.firstOrNull(), true)
                } else {
                    newestDay = next
                    val newer = fetchDay(next.first, next.second, next.third, false)
                    recordDays = newer + recordDays
                    postList(newer.lastOrNull(), true)
                }
            } catch (e: Exception) {
                Log.d(TAG, "refreshListAuto: onError $e")
                viewResultData.postValue(ViewResult.ErrorViewResult)
            } finally {
                isLoadingMessage.set(false)
            }
        }
    }

    fun changeRecordIndex(record: PushMsg) {
        val index = recordDays.indexOf(record)
        if (index >= 0) pageState.value = index
    }

    private suspend fun fetchDay(year: Int, month: Int, day: Int, force: Boolean): List<PushMsg> {
        val list = repository.fetchMessages(year, month, day, force).asFlow().first()
        return list.filter(::matchesFilter)
    }

    private fun matchesFilter(msg: PushMsg): Boolean {
        if (msgFilter.isNotEmpty() && msg.msgType !in msgFilter) return false
        val faceUserId = faceUserFetcher?.faceUserId ?: return true
        return msg.oasisExtFaceInfo?.any { it.knownFaceUserId == faceUserId } == true
    }

    private suspend fun postList(target: PushMsg?, addHead: Boolean) {
        val list = recordDays
        viewResultData.postValue(ViewResult.RecordListDataViewResult(list, currentDate, hasMoreData, !hasMoreData))
        recordListData.postValue(RecordListViewResult.Success(list))
        pagerData.postValue(PagerViewResult(list, target, addHead))
        pageEventFlow.emit(list.size to hasMoreData)
    }

    override fun onCleared() {
        super.onCleared()
        loadJob?.cancel()
    }

    companion object {
        private const val TAG = "DoorbellRecordViewModel"
    }
}
