/*
 * Pages a device's doorbell push messages into a LiveData list, newest day first, stepping back
 * one day with records at a time. loadRecordList starts again from the calendar's reset date,
 * reads the month's record-day index, then loads days until PAGE_SIZE messages are shown or no
 * earlier day is found; loadMore then adds one more page. Both run on the IO dispatcher and share
 * loadedMessages (every message read since the last fresh start) and displayedMessages (the front
 * part of it already posted). The isLoading flag lets only one of them run at a time. The
 * repository is created lazily on first use and released in onCleared.
 */
package com.garviza.doorbell.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garviza.doorbell.repository.DoorbellRecordRepository
import com.garviza.doorbell.viewmodel.DoorbellRecordViewModel.ViewResult.ErrorViewResult
import com.garviza.doorbell.viewmodel.DoorbellRecordViewModel.ViewResult.LoadingViewResult
import com.garviza.doorbell.viewmodel.DoorbellRecordViewModel.ViewResult.RecordListDataViewResult
import com.garviza.foundation.logger.Log
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.RecordCalendar
import com.velravik.sdk.platform.entity.v3.PushMsg
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.collect

class DoorbellHomeRecordViewModel(application: Application, val deviceId:String): AndroidViewModel(application){
    private val pageResult =  MutableLiveData<DoorbellRecordViewModel.ViewResult>()
    /**
     * Holds the messages of each day read since the last loadRecordList, later days first;
     * displayedMessages is always taken from its front.
     */
    private val loadedMessages = mutableListOf<PushMsg>()
    private val repository by lazy {
        // onCleared also reads this property, so if no load has run yet the repository is created
        // and initialized there just before it is released.
        DoorbellRecordRepository.getOrCreate(deviceId).apply { initialize() }
    }
    /**
     * Holds the day currently being loaded; year, month and day all read from it.
     */
    private val calendar = RecordCalendar()
    @Volatile
    private var isLoading = false
    /**
     * Set only once fetchRecordDaysInMonth succeeds; while false, paging never moves to an earlier
     * day.
     */
    private var hasMonthIndex = false
    private var displayedMessages = listOf<PushMsg>()
    val year:Int
        get() = calendar.year
    val month:Int
        get() = calendar.month
    val day:Int
        get() = calendar.day
    val result:LiveData<DoorbellRecordViewModel.ViewResult>
        get() = pageResult
    override fun onCleared() {
        super.onCleared()
        repository.release()
    }
    // Returns how many messages are still missing to fill the requested page.
    private suspend fun loadMessage(hasMoreMonth:Boolean = false,remianCnt:Int = 0): Int {
            var needPostSize = remianCnt
            // An earlier day's messages go after those of the later days already loaded.
            val laterDays = if (displayedMessages.isEmpty()) emptyList() else loadedMessages.toList()
            repository.fetchMessages(year, month, day, hasMoreMonth).collect { list ->
                Log.d(TAG, "loadMessage: onNext ${list.size}")
                // The day's part is rebuilt from laterDays on each emission instead of appended,
                // so a flow that emits the same day more than once adds no duplicates.
                loadedMessages.clear()
                loadedMessages.addAll(laterDays)
                loadedMessages.addAll(list)
                if (needPostSize>0) {
                    val displayedSize = displayedMessages.size
                    displayedMessages = loadedMessages.take(needPostSize+displayedSize)
                    Log.d(TAG, "loadMessage:will post ${displayedMessages.size}")
                    // Example: needPostSize 20 with 5 displayed and 15 now loaded gives take(25) =
                    // 15 items, so 10 are still owed.
                    needPostSize-=displayedMessages.size-displayedSize
                    pageResult.postValue(
                        RecordListDataViewResult(
                            displayedMessages,
                            calendar.dateLabel()
                        )
                    )
                } else {
                    // Refresh the already displayed range only if its content changed
                    val newList = loadedMessages.take(displayedMessages.size)
                    if (newList!=displayedMessages){
                        displayedMessages = newList
                        pageResult.postValue(
                            RecordListDataViewResult(
                                newList,
                                calendar.dateLabel()
                            )
                        )
                    }
                }
            }
            // After the flow completes, the list is posted once more with the extra arguments
            // false and true, even if nothing changed.
            pageResult.postValue(RecordListDataViewResult(displayedMessages,calendar.dateLabel(),false,true))
            Log.d(TAG, "loadMessage: ${loadedMessages.size}")
            return needPostSize
    }
    private suspend fun postOnePageListResult(){
        // Counts how many messages this page still lacks.
        var filled = PAGE_SIZE
        val displayedSize = displayedMessages.size
        // Example: 30 loaded with 20 displayed gives take(40) = 30 items, so 10 are shown now and
        // filled drops to 10.
        val newDisplayedMessages = loadedMessages.take(filled+displayedSize)
        if (newDisplayedMessages.size>displayedSize) {
            displayedMessages = newDisplayedMessages
            Log.d(TAG, "postListResult:will post ${displayedMessages.size}")
            filled-=displayedMessages.size-displayedSize
            pageResult.postValue(RecordListDataViewResult(displayedMessages,calendar.dateLabel()))
        }
        if (filled>0) {
            if (hasMonthIndex) {
                // Only one earlier day is loaded per call, so the page can end short if that day
                // has fewer than filled messages; the next loadMore goes on from there.
                val time = repository.findPreviousDay(year,month,day)
                if (time!=null){
                    calendar.setDate(time.first,time.second,time.third)
                    loadMessage(false,filled)
                } else {
                    // No earlier day has records, so the current list is posted with false as the
                    // third argument.
                    pageResult.postValue(
                        RecordListDataViewResult(
                            displayedMessages,
                            calendar.dateLabel(),
                            false
                        )
                    )
                }
            } else {
                // Without the month index no earlier day can be found, so the same post is made as
                // when none exists.
                pageResult.postValue(RecordListDataViewResult(displayedMessages,calendar.dateLabel(),false))
            }
        }
            // This is reset here so the next loadMore() can run. If this method throws,
            // loadMore() clears it instead.
            isLoading = false
    }
    private fun tryStartLoading(): Boolean = synchronized(this) {
        if (isLoading) false else { isLoading = true; true }
    }
    fun loadMore(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            if (!tryStartLoading()) {
                Log.d(TAG, "loadMore: isLoading = true")
                return@launch
            }
            pageResult.postValue(LoadingViewResult)
            try {
                postOnePageListResult()
            } catch (throwable: Exception) {
                pageResult.postValue(ErrorViewResult)
            } finally {
                isLoading = false
            }
        }
    }


    fun loadRecordList() :Job {
        return viewModelScope.launch(Dispatchers.IO) {
            if (!tryStartLoading()) {
                Log.e(TAG, "loadRecordList: isLoading return")
                // A load is already running, so the current list is posted again instead of
                // starting a second one.
                pageResult.postValue(RecordListDataViewResult(displayedMessages,calendar.dateLabel()))
                return@launch
            }
            // Every fresh load begins again from the calendar's reset date, whatever day paging
            // had reached.
            calendar.reset()
            Log.d(TAG, "loadRecordList: $year $month $day")
            pageResult.postValue(LoadingViewResult)
            var needLoadLastMonth = true
            try {
                // If the current month has record days, reading the previous month's index is put
                // off until after the list is posted; if it has none, that index is read now and
                // no later read is needed.
                needLoadLastMonth = repository.fetchRecordDaysInMonth(year, month, 1).first().let { days ->
                    if (days.isNullOrEmpty()) {
                        var lastMonth = month-1
                        var lastYear = year
                        // Example: for month 1 of a year, this gives month 12 of the year before.
                        if (month-1<=0){
                            lastYear = year-1
                            lastMonth = 12
                        }
                        repository.fetchRecordDaysInMonth(lastYear,lastMonth,1).first()
                        false
                    } else {
                        true
                    }
                }
                // Not reached if either fetch throws, so a failed index read leaves paging on the
                // current day only.
                hasMonthIndex = true
            } catch (throwable: Exception) {
                Log.d(TAG, "loadRecordList: onError $throwable")
            }
            var needPostedSize:Int
            try {
                // Clearing this before loadMessage is what makes it drop the previously loaded
                // messages.
                displayedMessages = listOf<PushMsg>()
                needPostedSize = loadMessage(true,PAGE_SIZE)
                if (hasMonthIndex) {
                    // Each pass loads one earlier day and subtracts what it added, until the page
                    // is full or no earlier day is left.
                    while (needPostedSize>0) {
                        val time = repository.findPreviousDay(year, month, day)
                        if (time != null) {
                            Log.d(TAG, "loadRecordList: ${time.first} ${time.second} ${time.third}")
                            calendar.setDate(time.first, time.second, time.third)
                            needPostedSize=loadMessage(true, needPostedSize)
                        } else {
                            pageResult.postValue(
                                RecordListDataViewResult(
                                    displayedMessages,
                                    calendar.dateLabel(),
                                    false
                                )
                            )
                            Log.d(TAG, "loadRecordList: no more record")
                            // Setting this to zero ends the loop once no earlier day exists.
                            needPostedSize = 0
                        }
                    }
                }
            } catch (throwable: Exception) {
                pageResult.postValue(ErrorViewResult)
            }
            // Cleared before the previous month's index is read, so loadMore can start while that
            // read is still running.
            isLoading = false
            if (needLoadLastMonth) {
                var lastMonth = month - 1
                var lastYear = year
                if (month - 1 <= 0) {
                    lastYear = year - 1
                    lastMonth = 12
                }
                try {
                    // Only the repository's state changes here; the returned days are not used,
                    // and a failure is only logged.
                    repository.fetchRecordDaysInMonth(lastYear, lastMonth, 1).first()
                } catch (throwable: Exception) {
                    Log.d(TAG, "loadRecordList: onError $throwable")
                }
            }
        }
    }

    companion object{
        private const val TAG = "DoorbellHomeRecordViewModel"
        /**
         * The number of messages loadMore adds, and that loadRecordList fills first, when enough
         * are loaded.
         */
        private val PAGE_SIZE = 20

        @JvmStatic
        fun noOp(){

        }
    }

}
