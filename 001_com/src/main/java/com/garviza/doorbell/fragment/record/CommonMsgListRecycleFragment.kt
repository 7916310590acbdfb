/*
 * Shows a device's push-message records in a pull-to-refresh list, with a filter bar for date,
 * message type and list/grid layout. An activity-scoped record view model, built with this
 * fragment's device_id argument, drives the fragment. Its viewResult goes to onRecordStateChanged,
 * which refreshes the filter bar and then shows a loading tip, an error tip or the list through
 * setMsgList, and its dateList feeds the calendar dialog. Filter choices from the calendar and
 * type dialogs go back to that view model, while pull-to-refresh and retry only call the host's
 * onRetryListener. Download callbacks arrive off the main thread, are moved to Main, and patch the
 * matching row's flags.
 */
package com.garviza.doorbell.fragment.record

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.garviza.common.activity.web.CloudServiceUtil
import com.garviza.common.base.BaseFragment
import com.garviza.common.bean.msg.PushMsgTypeResourceMap
import com.garviza.common.view.GridSpaceItemDecoration
import com.garviza.common.view.HmRefreshHeader
import com.garviza.doorbell.R
import com.garviza.doorbell.adapter.WarningMsgRecordListAdapter
import com.garviza.doorbell.databinding.FragmentRecycleMsgListCommonBinding
import com.garviza.doorbell.dialog.DoorbellPushMessageTypeDialog
import com.garviza.doorbell.viewmodel.DoorbellRecordEventViewModel
import com.garviza.doorbell.viewmodel.DoorbellRecordViewModel
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.view.PlayFunctionView
import com.garviza.ui.CalendarDialog
import com.lanlevio.adapter.lemon.CloudServiceManager
import com.lanlevio.adapter.lemon.MessageItem as DownloadItem
import com.lanlevio.adapter.lemon.DownloadPresenterImpl as DownloadManager
import com.lanlevio.adapter.lemon.ItemActionListener as OnItemListener
import com.lanlevio.adapter.lemon.MsgItemListener
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.bumptech.glide.Glide
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.dp2Px
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.video.constant.DownLoadResult
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommonMsgListRecycleFragment : BaseFragment(), DownloadManager.DownloadStateListener {
    /**
     * Set in onCreateView; reading it earlier throws, which is why setScrollEnabled and
     * setLightMode check isInitialized first.
     */
    private lateinit var viewBinding: FragmentRecycleMsgListCommonBinding

    /**
     * Invoked by pull-to-refresh and by the warning tip's action; on these paths the fragment does
     * not reload data itself, so the host must.
     */
    var onRetryListener: (() -> Unit)? = null

    /**
     * Called just before the calendar or message-type dialog opens.
     */
    var onFilterClickListener: (() -> Unit)? = null

    /**
     * Only allows the cloud-cover action on the empty-list tip; setMsgList also requires
     * hintCloudCover to be true.
     */
    var showCoverTip = false

    /**
     * Read only in initView, so it must be set before the view is created; when true the filter
     * bar is hidden and not themed.
     */
    var filterBarHidden = false

    /**
     * Falls back to an empty string when the argument is missing; used for the view model, the
     * cloud info cache lookup and the cloud service jump.
     */
    private val deviceId by lazy {
        arguments?.getString("device_id") ?: ""
    }

    /**
     * Read by initView through applyFilterBarTheme; setLightMode updates it together with the
     * adapter's selectable flag.
     */
    var light = true

    /**
     * One adapter for the fragment's lifetime, so a listener or flags set before the view exists
     * are kept and attached in initView.
     */
    private val msgAdapter by lazy {
        WarningMsgRecordListAdapter()
    }

    /**
     * While false, setMsgList and showWarningTip leave the refresh header spinning; the host
     * decides when partial loading has ended.
     */
    var partMsgLoadFinished = true
    var readyFlag = true
    private val loadingDrawable: APNGDrawable by lazy {
        createLoadingDrawable()
    }

    private val pushTypeDialog: DoorbellPushMessageTypeDialog by lazy {
        createPushTypeDialog()
    }

    /**
     * Built lazily, but the dateList observer in initData touches it, so it is created on the
     * first date list or the first date tap, whichever comes first.
     */
    private val calendarDialog: CalendarDialog by lazy {
        createCalendarDialog()
    }

    /**
     * Only the view-type icon is affected; initView applies the value again once the view exists.
     */
    var filterEnabled = true
        set(value) {
            field = value
            updateFilterBarEnabled(value)
        }

    /**
     * Activity-scoped, so fragments in the same activity share it; the factory runs only if the
     * activity has no instance yet, so the first creator's deviceId is the one used.
     */
    private val recordViewModel: DoorbellRecordViewModel by activityViewModels { createViewModelFactory() }

    /**
     * Also shared at activity scope; its msgPlayEvent keeps the rows' play flags in step with
     * playback elsewhere.
     */
    private val recordEventViewModel: DoorbellRecordEventViewModel by activityViewModels()

    /**
     * Checked only in onProgressChange; while it returns false, progress updates are dropped and
     * the row keeps its old progress until a result arrives.
     */
    var visibilityCheck: () -> Boolean = { true }
    private var scrollEnabled = true
    private var needSwitch = false
    private var onItemClickRecordPage: (() -> Unit)? = null
    private var onCoverClickRecordPage: (() -> Unit)? = null
    private var downloadingChecker: () -> Boolean = { false }

    /** Lets the list scroll (nested into the fold layout) or holds it still. */
    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
        if (this::viewBinding.isInitialized) viewBinding.alarmRecycleView.isNestedScrollingEnabled = enabled
    }

    /** When set, a tapped message switches the record page (onItemClickRecordPage). */
    fun setNeedSwitch(need: Boolean) {
        needSwitch = need
    }

    fun setOnItemClickRecordPage(listener: () -> Unit) {
        onItemClickRecordPage = listener
    }

    fun setOnCoverClickRecordPage(listener: () -> Unit) {
        onCoverClickRecordPage = listener
    }

    /** Taps are ignored while this reports a running download. */
    fun setDownloadingChecker(checker: () -> Boolean) {
        downloadingChecker = checker
    }

    /**
     * A picked date writes "%d-%02d-%02d" text into the bar and sets the filter; the next
     * view-model emission rewrites that text through updateFilterBar.
     */
    private fun createCalendarDialog(): CalendarDialog {
        val calendarDialog = CalendarDialog(requireContext())
        calendarDialog.setDateSelectListener { year, month, dayOfMonth ->
            viewBinding.viewFilterBar.tvDay.text = String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, dayOfMonth)
            recordViewModel.setFilterDate(year, month, dayOfMonth)
        }
        calendarDialog.setOnDismissListener {
            viewBinding.viewFilterBar.imgDay.isSelected = false
        }
        // Changing the shown month asks for that month's record days, which come back through
        // dateList to setRecordList.
        calendarDialog.setMonthChangeCallback { year, month ->
            recordViewModel.loadMonthRecord(year!!, month!!)
        }
        // The selectable range starts 30 days before today; Calendar.MONTH is zero-based, so the
        // +1 turns it into 1 to 12.
        val todayCalendar = Calendar.getInstance()
        todayCalendar.add(Calendar.DAY_OF_MONTH, -30)
        calendarDialog.setRange(
            todayCalendar.get(Calendar.YEAR),
            todayCalendar.get(Calendar.MONTH) + 1, todayCalendar.get(Calendar.DAY_OF_MONTH)
        )
        return calendarDialog
    }

    private fun createPushTypeDialog(): DoorbellPushMessageTypeDialog {
        val pushTypeDialog = DoorbellPushMessageTypeDialog(requireContext(), R.layout.dialog_push_message_type_only, false)
        // The label is updated at once, before the view model applies the new types and emits.
        pushTypeDialog.onPushMessageTypeConfirmListener = object : DoorbellPushMessageTypeDialog.OnPushMessageTypeConfirmListener {
            override fun onConfirm(pushMsgTypes: List<PushMsgType>, lensPosition: Int) {
                updateMsgTypeText(pushMsgTypes)
                recordViewModel.applyPushMsgTypes(pushMsgTypes)
            }
        }
        // Dismissing the dialog clears the type icon's selected state.
        pushTypeDialog.setOnDismissListener {
            viewBinding.viewFilterBar.imgVideoAlarmType.isSelected = false
        }
        return pushTypeDialog
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            createRecordViewModel(this)
        }
    }

    /**
     * Built from the application and deviceId; the creation extras are not read.
     */
    private fun createRecordViewModel(extras: CreationExtras): DoorbellRecordViewModel {
        return DoorbellRecordViewModel(requireActivity().application, deviceId)
    }

    private fun createLoadingDrawable(): APNGDrawable {
        return APNGDrawable(AssetStreamLoader(context, "loading48.png"))
    }

    /**
     * The spinner is stopped only when partial loading is finished; the list is swapped for the
     * tip, whose action calls onRetryListener.
     */
    private fun showWarningTip() {
        if (viewBinding.srlMessageView.isRefreshing && partMsgLoadFinished) {
            viewBinding.srlMessageView.finishRefresh()
        }
        viewBinding.alarmRecycleView.visibility = View.GONE
        viewBinding.vWarningMsgTip.visibility = View.VISIBLE
        viewBinding.vWarningMsgTip.setActionClickListener(this::onWarningTipClick)
    }

    private fun onWarningTipClick(view: View) {
        onRetryListener?.invoke()
    }

    /**
     * Chooses the mode from the adapter's current type: GRID goes to a linear list (BIG_LIST while
     * loading, else LIST), and any other type goes to a three-column grid.
     */
    fun switchViewType(type: PlayFunctionView.ViewType? = null) {
        if (msgAdapter.viewType == WarningMsgRecordListAdapter.ViewType.GRID) {
            //切换為列表模式
            viewBinding.alarmRecycleView.setPadding(0, 0, 0, 0)
            viewBinding.alarmRecycleView.layoutManager = LinearLayoutManager(context)
            if (msgAdapter.loading) {
                msgAdapter.viewType = WarningMsgRecordListAdapter.ViewType.BIG_LIST
            } else {
                msgAdapter.viewType = WarningMsgRecordListAdapter.ViewType.LIST
            }
            // 移除所有的GridSpaceItemDecoration
            for (i in (viewBinding.alarmRecycleView.itemDecorationCount - 1) downTo 0) {
                val itemDecoration = viewBinding.alarmRecycleView.getItemDecorationAt(i)
                if (itemDecoration is GridSpaceItemDecoration) {
                    viewBinding.alarmRecycleView.removeItemDecoration(itemDecoration)
                }
            }
            Glide.with(this).load(R.drawable.icon_doorbell_record_list_view).theme(null).into(viewBinding.viewFilterBar.ivViewType)
        } else {
            //切换為表格模式
            viewBinding.alarmRecycleView.layoutManager = GridLayoutManager(context, 3)
            msgAdapter.viewType = WarningMsgRecordListAdapter.ViewType.GRID
            val ctx = context
            // Without a context, the grid is shown with no 16dp side padding and no 8dp spacing
            // decoration.
            if (ctx != null) {
                val w = 16.dp2Px(ctx)
                viewBinding.alarmRecycleView.setPadding(w, 0, w, 0)
                viewBinding.alarmRecycleView.addItemDecoration(GridSpaceItemDecoration(3, 8.dp2Px(ctx), 8.dp2Px(ctx)))
            }
            Glide.with(this).load(R.drawable.icon_doorbell_record_grid_view).theme(null).into(viewBinding.viewFilterBar.ivViewType)
        }
    }

    fun scrollToMsg(msg: PushMsg?) {
        msg ?: return
        // indexOfItem gives -1 for a message not in the list, and then nothing scrolls.
        val index = msgAdapter.indexOfItem(msg)
        if (index != -1) {
            viewBinding.alarmRecycleView.scrollToPosition(index)
        }
    }

    /**
     * Used for the loading state when the list is hidden; the tip is put into its default state.
     */
    fun showLoadFailed() {
        viewBinding.alarmRecycleView.visibility = View.GONE
        viewBinding.vWarningMsgTip.visibility = View.VISIBLE
        viewBinding.vWarningMsgTip.showDefaultState()
    }

    fun updateFilterBar() {
        Log.d(TAG, "updateFilterBar: ${recordViewModel.year}" + " " + recordViewModel.month + " " + recordViewModel.day + " ${recordViewModel.getPusMsgType()}")
        // For the current year the date shows in month-day form; for any other year the year is
        // included too.
        val curYear = Calendar.getInstance().get(Calendar.YEAR)
        viewBinding.viewFilterBar.tvDay.text = if (recordViewModel.year == curYear) {
            getString(R.string.filter_date_format_md, recordViewModel.month, recordViewModel.day)
        } else {
            getString(R.string.filter_date_format_ymd, recordViewModel.year, recordViewModel.month, recordViewModel.day)
        }
        updateMsgTypeText(recordViewModel.getPusMsgType())
    }

    fun updateFilterBarEnabled(enable: Boolean) {
        Log.d(TAG, "updateFilterBarEnable: $enable")
        // Skipped before the fragment is added; a disabled icon is drawn at 0.5 alpha and takes no
        // clicks.
        if (isAdded) {
            viewBinding.viewFilterBar.ivViewType.run {
                isEnabled = enable
                isClickable = enable
                alpha = if (enable) 1.0f else 0.5f
            }
        }
    }

    fun updateMsgTypeText(types: List<PushMsgType>) {
        // No types shows the unselected text and two or more shows a generic selected text; one
        // type uses its title from the product's supported-type map, or warn_message_other when
        // the map has no title for it.
        viewBinding.viewFilterBar.tvVideoAlarmType.text = when {
            types.isEmpty() -> {
                getString(R.string.doorbell_msgtype_unselected)
            }
            types.size == 1 -> {
                val resId = with(PushMsgTypeResourceMap) { ProductFeature.get().getSupportPushMsgTypeRes() }[types.first()]?.title ?: R.string.warn_message_other
                getString(resId)
            }
            else -> {
                getString(R.string.doorbell_msgtype_selected)
            }
        }
    }

    fun finishRefreshLater() {
        if (viewBinding.srlMessageView.isRefreshing) {
            // Posting defers the finish to a later pass of the main loop instead of stopping the
            // header inside the current call.
            viewBinding.alarmRecycleView.post {
                viewBinding.srlMessageView.finishRefresh()
            }
        }
    }

    fun setBigImage(b: Boolean) {
        Log.i(TAG, "setBigImg $b")
        // Only the adapter's type changes, not the layout manager; switchViewType later reads
        // loading to choose BIG_LIST over LIST.
        msgAdapter.loading = b
        msgAdapter.viewType = if (b) WarningMsgRecordListAdapter.ViewType.BIG_LIST else WarningMsgRecordListAdapter.ViewType.LIST
    }

    fun setShowPlayStatus(b: Boolean) {
        Log.i(TAG, "setIsShowPlayStatus: $b")
        msgAdapter.enabled = b
    }

    fun getFirstMsg(): PushMsg? {
        return msgAdapter.getItem(0)
    }

    private fun initData() {
        // Both observers are bound to the view lifecycle, so they are dropped with the view and
        // added again when it is recreated.
        recordViewModel.viewResult.observe(viewLifecycleOwner, this::onRecordStateChanged)
        recordViewModel.dateList.observe(viewLifecycleOwner) { dateList ->
            calendarDialog.setRecordList(dateList)
        }
    }

    private fun initView() {
        viewBinding.alarmRecycleView.layoutManager = LinearLayoutManager(context)
        viewBinding.alarmRecycleView.adapter = msgAdapter
        viewBinding.alarmRecycleView.isFastScrollEnabled = true
        viewBinding.alarmRecycleView.isNestedScrollingEnabled = scrollEnabled
        // A host's listener given before the view exists (setItemListener) is kept.
        if (msgAdapter.listener == null) msgAdapter.listener = object : OnItemListener<PushMsg> {
            override fun onItemClick(item: PushMsg, position: Int) {
                // While a download runs, a tap does nothing at all, not even a scroll.
                if (downloadingChecker()) return
                scrollToMsg(item)
                // needSwitch chooses between the record-page callback and the cover callback; a
                // null callback makes the tap only scroll.
                if (needSwitch) onItemClickRecordPage?.invoke() else onCoverClickRecordPage?.invoke()
            }

            override fun onEditClick(item: PushMsg) {}

            override fun onItemLongClick(item: PushMsg, position: Int) {}

            override fun onDownloadingClick() {}
        }
        viewBinding.srlMessageView.setRefreshHeader(HmRefreshHeader(context))
        viewBinding.viewFilterBar.ivViewType.setOnClickListener {
            switchViewType()
        }
        viewBinding.viewFilterBar.llDay.setOnClickListener(this::onDatePickerClick)
        viewBinding.viewFilterBar.llSelectDate.setOnClickListener(this::onMsgTypeClick)
        viewBinding.srlMessageView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            // A pull only hands off to the host; the spinner is stopped later by setMsgList,
            // showWarningTip or finishRefreshLater.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                onRetryListener?.invoke()
            }

        })
        if (filterBarHidden) {
            viewBinding.viewFilterBar.root.visibility = View.GONE
            viewBinding.viewFilterBar.ivViewType.visibility = View.GONE
        } else {
            applyFilterBarTheme(light)
        }
        updateFilterBarEnabled(filterEnabled)
        recordEventViewModel.msgPlayEvent.observe(viewLifecycleOwner, this::onPlayStatusChanged)
    }

    private fun onDatePickerClick(view: View) {
        Log.d(TAG, "initView: ${viewBinding.root.isEnabled}")
        onFilterClickListener?.invoke()
        // The calendar opens on the view model's current year, month and day.
        calendarDialog.setSelectDay(recordViewModel.year, recordViewModel.month, recordViewModel.day).show()
    }

    private fun onMsgTypeClick(view: View) {
        onFilterClickListener?.invoke()
        // The dialog starts from the view model's current type selection.
        pushTypeDialog.showWithParams(recordViewModel.getPusMsgType(), 1, false)
    }

    private fun onPlayStatusChanged(event: DoorbellRecordEventViewModel.MsgPlayEvent?) {
        event ?: return
        // Rows other than the event's message lose their playing and completed flags and are
        // redrawn only if a flag was set. The matching row copies both flags from event.msg. With
        // rows A, B and C, where A is playing, an event for C resets A, updates C and leaves B
        // alone. Every item is cast to PushMsg.
        for ((i, item) in msgAdapter.items.withIndex()) {
            val msg = item as PushMsg
            if (event.msg != msg && (msg.isPlaying || msg.isPlayCompleted)) {
                msg.isPlaying = false
                msg.isPlayCompleted = false
                msgAdapter.notifyItemChanged(i)
            } else if (event.msg == msg) {
                msg.isPlaying = (event.msg as PushMsg).isPlaying
                msg.isPlayCompleted = (event.msg as PushMsg).isPlayCompleted
                msgAdapter.notifyItemChanged(i)
            }
        }
    }

    @WorkerThread
    override fun onDownloadResult(t: DownloadItem<*>?, downloadResult: DownLoadResult?) {
        Log.d(TAG, "onDownFinish: $downloadResult")
        // Moves to Main through the fragment's lifecycleScope, so a result that arrives after the
        // fragment is destroyed is dropped.
        lifecycleScope.launch(Dispatchers.Main) {
            val msg = t?.data as? PushMsg ?: return@launch
            val index = msgAdapter.indexOfItem(msg)
            if (index < 0) return@launch
            val item = msgAdapter.getItem(index) ?: return@launch
            // Only CLIPS_HAD_DOWN and DOWN_SUCCESS count as success; any other result, null
            // included, leaves the row marked not completed.
            val isSuccess = (downloadResult == DownLoadResult.CLIPS_HAD_DOWN ||
                downloadResult == DownLoadResult.DOWN_SUCCESS)
            item.progress = 0
            item.isDownloading = false
            item.isDownloadCompleted = isSuccess
            msgAdapter.notifyItemChanged(index)
        }
    }

    fun cancelDownloadUi(msg: PushMsg?) {
        msg ?: return
        // Clears only the downloading flag and progress; isDownloadCompleted keeps its value.
        lifecycleScope.launch(Dispatchers.Main) {
            val index = msgAdapter.indexOfItem(msg)
            if (index < 0) return@launch
            val item = msgAdapter.getItem(index) ?: return@launch
            item.isDownloading = false
            item.progress = 0
            msgAdapter.notifyItemChanged(index)
        }
    }

    fun setMsgList(msgList: List<PushMsg>, isEnd: Boolean) {
        Log.i(TAG, "setMsgList msgList " + msgList.size + ", isEnd = " + isEnd)
        // The no-record tip appears only when the list is empty and isEnd is true; an empty list
        // that is not at its end still shows the list view.
        if (msgList.isEmpty() && isEnd) {
            val selectedCal = Calendar.getInstance()
            // The view model's months are 1-based and Calendar's are zero-based, hence the -1.
            selectedCal.set(recordViewModel.year, recordViewModel.month - 1, recordViewModel.day)
            // Without cached cloud info, the cover days count as 0.
            val deviceCoverDay = CloudServiceManager.getInstance().getCloudInfoCache(deviceId)?.currentVideoCoverDays ?: 0
            val betweenDays = DateDiffUtil.calendarDaysBetween(selectedCal.timeInMillis, System.currentTimeMillis()).toLong()
            // A hint is shown for an owner device with fewer than 30 cover days when the picked
            // day lies beyond that cover. For example, 7 cover days and a day 10 days back gives
            // 10 > 7, so the hint appears if showCoverTip is set.
            val hintCloudCover = (deviceCoverDay < 30 && betweenDays > deviceCoverDay && ProductFeature.get().isOwnerDevice)
            viewBinding.vWarningMsgTip.showContent(
                R.string.doorbell_no_record,
                showAction = showCoverTip && hintCloudCover,
                listener = { view -> onCloudCoverClick(betweenDays, view) },
            )
            viewBinding.vWarningMsgTip.visibility = View.VISIBLE
            viewBinding.alarmRecycleView.visibility = View.GONE
        } else {
            viewBinding.vWarningMsgTip.visibility = View.GONE
            viewBinding.alarmRecycleView.visibility = View.VISIBLE
        }
        // Runs in both branches, so an empty result also clears the rows.
        msgAdapter.updateItems(msgList)
        if (viewBinding.srlMessageView.isRefreshing) {
            Log.d(TAG, "setMsgList: isGetPartMsgFinishLoading: ${partMsgLoadFinished}")
            if (partMsgLoadFinished) {
                viewBinding.srlMessageView.finishRefresh()
            }
            // Any refresh scrolls to the top, even while the spinner keeps running for partial
            // loading.
            viewBinding.alarmRecycleView.scrollToPosition(0)
        }
    }

    private fun onCloudCoverClick(betweenDays: Long, view: View) {
        val activity = activity ?: return
        // A gap under 7 days opens the 7-day label and anything else opens 30; for example, 10
        // days gives 30.
        val label = if (betweenDays < 7L) 7 else 30
        CloudServiceUtil.jumpToCloudService(viewLifecycleOwner, activity, deviceId, "&label=$label")
    }

    @WorkerThread
    override fun onProgressChange(t: DownloadItem<*>?, progress: Int) {
        Log.d(TAG, "onProgressChange: $progress")
        lifecycleScope.launch(Dispatchers.Main) {
            if (!visibilityCheck()) {
                return@launch
            }
            val msg = t?.data as? PushMsg ?: return@launch
            val index = msgAdapter.indexOfItem(msg)
            if (index < 0) return@launch
            val item = msgAdapter.getItem(index) ?: return@launch
            item.progress = progress
            item.isDownloading = true
            // Passing progress as a payload lets the adapter rebind just the progress part of the
            // row.
            msgAdapter.notifyItemChanged(index, progress)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentRecycleMsgListCommonBinding.inflate(LayoutInflater.from(context))
        // The root carries the companion's transitionName for shared-element transitions.
        viewBinding.root.transitionName = transitionName
        // initView must run first so the adapter and listeners are in place before the observers
        // in initData can deliver data.
        initView()
        initData()
        return viewBinding.root
    }

    /**
     * Replaces the adapter listener. Called before the view exists, it is kept by initView; called
     * later, it replaces the built-in tap handler, so downloadingChecker and needSwitch no longer
     * apply.
     */
    public fun setItemListener(listener: OnItemListener<PushMsg>) {
        msgAdapter.listener = listener
    }

    fun setItemListener(listener: MsgItemListener<PushMsg>) {
        // Adapted into the adapter's listener type through asItemActionListener.
        msgAdapter.listener = listener.asItemActionListener()
    }

    /** The host that runs this list's downloads hears its row taps (a tap on a downloading row cancels). */
    fun setDownloadManager(listener: MsgItemListener<PushMsg>) = setItemListener(listener)

    fun setLightMode(isLight: Boolean) {
        Log.i(TAG, "setLightOrNight isLight $isLight")
        light = isLight
        // Rows are selectable only in light mode; the filter bar colours change only through
        // applyFilterBarTheme.
        msgAdapter.selectable = isLight
        if (::viewBinding.isInitialized) {
            viewBinding.vWarningMsgTip.setNightMode(!light)
        }
    }

    fun applyFilterBarTheme(isLight: Boolean) {
        // Does nothing without a context but needs viewBinding to exist. Light mode uses white
        // tints and the date-picker text colour; dark mode clears the arrow tints and tints the
        // view-type icon with the main text colour.
        val ctx = context ?: return
        viewBinding.vWarningMsgTip.setNightMode(!isLight)
        viewBinding.viewFilterBar.run {
            if (isLight) {
                tvDay.setTextColor(ContextCompat.getColor(ctx, R.color.doorbell_color_main_date_picker_txt))
                imgDay.imageTintList = ColorStateList.valueOf(Color.WHITE)
                tvVideoAlarmType.setTextColor(ContextCompat.getColor(ctx, R.color.doorbell_color_main_date_picker_txt))
                imgVideoAlarmType.imageTintList = ColorStateList.valueOf(Color.WHITE)
                ivViewType.imageTintList = ColorStateList.valueOf(Color.WHITE)
            } else {
                tvDay.setTextColor(ContextCompat.getColor(ctx, R.color.hm_main_text_second_color))
                imgDay.imageTintList = null
                tvVideoAlarmType.setTextColor(ContextCompat.getColor(ctx, R.color.hm_main_text_second_color))
                imgVideoAlarmType.imageTintList = null
                ivViewType.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        ctx,
                        R.color.hm_main_text_color
                    )
                )
            }
        }
    }

    private fun onRecordStateChanged(recordState: DoorbellRecordViewModel.ViewResult) {
        // The filter bar is refreshed on every state, whatever it is.
        updateFilterBar()
        when (recordState) {
            is DoorbellRecordViewModel.ViewResult.LoadingViewResult -> {
                // While a list is already visible, loading leaves it in place instead of switching
                // to the tip.
                if (viewBinding.alarmRecycleView.visibility != View.VISIBLE) {
                    showLoadFailed()
                }
            }
            is DoorbellRecordViewModel.ViewResult.ErrorViewResult -> {
                showWarningTip()
            }
            is DoorbellRecordViewModel.ViewResult.RecordListDataViewResult -> {
                setMsgList(recordState.pushMsgs, recordState.isEnd)
            }
        }
    }

    companion object {
        const val transitionName = "transition_record_list"
    }
}
