/*
 * Shows one device's notification messages, newest first, and lets the user filter them by type,
 * page further back by scrolling, pull to refresh, and delete selected messages or clear them all.
 * Every load goes through loadMsgList, which asks the view model for a 30-day window ending at a
 * given time on the io scheduler. The result is handled on the main thread, where it either fills
 * the adapter or shows the empty view. The fields startTime, msgTypes, isLoadToEnd and
 * isLoadingMore hold the query and paging state that the filter popup, the scroll listener and the
 * refresh listener all share. initData must run before initView, because it creates binding and
 * deviceId, which initView reads.
 */
package com.garviza.app.ui.message

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.VelravikApplication
import com.garviza.app.adapter.message.DevMsgListAdapter
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.app.ui.message.viewmodel.DevMsgViewModel
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityDevMsgListBinding
import com.garviza.common.adapter.AlarmMsgAdapter
import com.garviza.common.bean.AlarmMsgTag
import com.garviza.common.view.HmRefreshHeader
import com.garviza.foundation.logger.Log
import com.garviza.ui.CalendarDialog
import com.lanlevio.adapter.lemon.AppConfig
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.IpcJumpHelper
import com.lanlevio.adapter.lemon.MsgTypePopup
import com.lanlevio.adapter.lemon.Q1LiteProductFeature
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.ProductType
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.result.message.v5.GetDevNotifyMsgListResult
import com.velravik.sdk.utils.device.DeviceHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding

class DevMessageActivity : BaseAppActivity() {

    lateinit var binding: AppActivityDevMsgListBinding
    lateinit var deviceId: String
    /**
     * year, month and day keep the last day picked in the calendar, with month counted from 1 as
     * the dialog reports it.
     */
    var year = 0
    var month = 0
    var day = 0
    /**
     * Upper bound of the query window. It starts as now, is replaced by the "tagLong" intent extra
     * in initData, and is replaced again by a calendar pick.
     */
    var startTime = System.currentTimeMillis()
    /**
     * Current type filter. A list holding only ALL is the state in which the filter listener turns
     * pull-to-refresh back on.
     */
    var msgTypes: List<PushMsgType> = listOf(PushMsgType.ALL)
    /**
     * Set once a paging load brings back only the message already on screen; loadMoreMsg2 then
     * does nothing until a load that is not an append clears the flag.
     */
    private var isLoadToEnd = false
    /**
     * Stops page loads from overlapping: set in loadMoreMsg2, and cleared in both the success and
     * error callbacks of an append load.
     */
    private var isLoadingMore = false
    private val viewModel by lazy { createViewModel() }
    val adapter by lazy { createAdapter() }
    private val calendarDialog by lazy { createCalendarDialog() }
    private val commonDialog by lazy { this.createCommonDialog() }
    /**
     * Assigned in initView only when the device exists; when it does not, initView returns before
     * the typeSelect click listener that uses it is registered.
     */
    lateinit var msgTypesSelectDialog: MsgTypePopup

    /**
     * Built lazily on first show, so it preselects the day that startTime holds at that moment;
     * Calendar.MONTH counts from 0, hence the +1.
     */
    private fun createCalendarDialog(): CalendarDialog {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime
        return CalendarDialog(this).setDateSelectListener { year, monthOfYear, dayOfMonth ->
            this.onDateSelected(year, monthOfYear, dayOfMonth)
        }
            .setSelectDay(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            ).setViewMode(1)
    }

    /**
     * Shows the picked day formatted from its noon, then moves startTime to 23:59:59 of that day
     * so the whole day is inside the query. Picking day D therefore loads the window from the
     * start of day D−30 to the end of day D.
     */
    private fun onDateSelected(year: Int, month: Int, day: Int) {
        Log.i(TAG, "calendarDialog select year = $year month = $month day = $day")
        binding.dateText.text = DateDiffUtil.formatDate(
            DateDiffUtil.toTimeMillis(
                year, month - 1, day, 12, 0, 0
            ), this
        )
        this.year = year
        this.month = month
        this.day = day
        startTime = DateDiffUtil.toTimeMillis(year, month - 1, day, 23, 59, 59)
        loadMsgList(startTime, false, msgTypes)
    }

    /**
     * Confirmation for clearing every message of the device: only the OK button starts
     * deleteNotifyMsgByTime, and its result is handed to the consumers together with this
     * activity.
     */
    private fun createCommonDialog(): AppCommonDialog {
        return AppCommonDialog(this)
            .setGravity(Gravity.CENTER)
            .hasTitleView(false)
            .setOkButtonColor(this.resources.getColor(R.color.dialog_ok_text_red85))
            .setTextInfo(R.string.confirm_to_clear_message)
            .hasTextView(true)
            .onDialogClick { dialog, v, buttonType ->
                if (buttonType == AppCommonDialog.BUTTON.OK) {
                    // clear all msgs
                    this.loading()
                    viewModel.deleteNotifyMsgByTime(deviceId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ClearAllMsgConsumer(this), ClearAllMsgErrorConsumer(this))
                }
                // Reached for every button, so the dialog closes whether or not the clear was
                // confirmed.
                dialog.dismiss()
            }
    }

    /**
     * Fetches one window of messages ending at startTime. With isAdd false the result replaces the
     * list or shows the empty view; with isAdd true it is a further page taken from the end of the
     * list.
     */
    private fun loadMsgList(
        startTime: Long = 0,
        isAdd: Boolean = false,
        msgType: List<PushMsgType> = listOf(PushMsgType.ALL)
    ) {
        // Any load that is not an append starts paging afresh, so a refresh, a filter change or a
        // date change can load pages again after the end was reached.
        if (!isAdd) {
            isLoadToEnd = false
        }
        Log.i(TAG, "getMsgList() startTime = $startTime isLoadToEnd = $isLoadToEnd")
        // A startTime of 0, as sent by pull-to-refresh, means "now".
        val tempStartTime = if (startTime == 0L) {
            System.currentTimeMillis()
        } else {
            startTime
        }
        // The window starts at the beginning of the day 30 days (2,592,000,000 ms) before
        // tempStartTime, so an end at 23:59:59 on day D gives a start at 00:00 on day D−30.
        viewModel.getNotifyMsgList(deviceId, msgType, DateDiffUtil.getDayStartTime(tempStartTime - 30L * 24 * 60 * 60 * 1000), tempStartTime, 30).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<GetDevNotifyMsgListResult> { getNotifyMsgListResult ->
                if (isAdd) isLoadingMore = false
                if (getNotifyMsgListResult.msgs == null || getNotifyMsgListResult.msgs.isEmpty()) {
                    Log.i(TAG, "getMsgList() success isEmpty")
                    // An empty page during paging keeps the existing list as it is; only a first
                    // or replacing load with no messages switches to the empty view.
                    if (isAdd && adapter.messages.size > 0) {
                        // load more data
                        Log.i(TAG, "getMsgList() success isEmpty isAdd and has local data")
                    } else {
                        // show empty view when first load
                        setEmptyViewVisible(true)
                    }
                } else {
                    // Paging resumes from adapter.getLastStartTime(), so index 0 is treated as the
                    // entry already on screen and is dropped. A page of exactly one message
                    // therefore means nothing new is left, and further scroll loads stop.
                    if (isAdd) {
                        if (getNotifyMsgListResult.msgs.size == 1) {
                            isLoadToEnd = true
                            return@Consumer
                        } else {
                            val removedMsg = getNotifyMsgListResult.msgs.removeAt(0)
                        }
                    }
                    Log.i(
                        TAG, "getMsgList() success ${getNotifyMsgListResult.msgs.size}"
                    )
                    setEmptyViewVisible(false)
                    adapter.setMessages(getNotifyMsgListResult.msgs, isAdd)
                }
                // Ends the loading indicator started by onCreate, a delete or a clear.
                this.cancelLoading()
                binding.refreshLayout.finishRefresh()
            }, Consumer<Throwable> { throwable ->
                if (isAdd) isLoadingMore = false
                // On error the list and the empty view stay as they were; only the loading state
                // and the refresh animation are ended.
                this.cancelLoading()
                Log.i(TAG, "getMsgList() error", throwable)
                binding.refreshLayout.finishRefresh()
            })
    }

    /**
     * loadMsgList runs before setContentView and loading(). Its result is delivered on the main
     * thread, so the callback can only run after onCreate returns and cancelLoading always comes
     * after loading().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate()")
        initData()
        initView()
        loadMsgList(startTime)
        setContentView(binding.root)
        this.loading()
    }

    private fun initData() {
        // Appending "" turns a missing extra into the text "null" rather than a null reference;
        // the cache lookup in initView then finds no device and shows the not-exist toast.
        deviceId = intent.getStringExtra("strData") + ""
        binding = AppActivityDevMsgListBinding.inflate(LayoutInflater.from(this))
        setNeedUpdateWidthView(binding.mainBody)
        // Without the "tagLong" extra, the list ends at the current time.
        startTime = intent.getLongExtra("tagLong", System.currentTimeMillis())
        // A tap first asks IpcJumpHelper for a screen matching the device's first product type and
        // the message's pushId. If there is none and the device is not a doorbell, the history
        // screen opens instead, so a doorbell without a target does nothing.
        adapter.clickListener = (object : DevMsgListAdapter.OnMsgClickListener {
            override fun onMsgClicked(msg: PushMsg) {
                Log.i(TAG, "onClickItem msg = $msg")
                val device = DeviceCache.getInstance().getDevice(deviceId)
                var targetIntent: Intent? = IpcJumpHelper.getIntentByType(this@DevMessageActivity,
                    device.productTypes[0],
                    device,
                    2,
                    null,
                    msg.pushId
                );
                if(targetIntent != null){
                    // The clicked message is stored on the application object before the target
                    // screen is started.
                    VelravikApplication.get().setPushMessage(msg)
                    startActivity(targetIntent)
                }else if(device.productTypes[0] !== ProductType.DOORBELL){
                    AppConfig.getInstance().toHistory(this@DevMessageActivity, device.productTypes[0], device, 0)
                }
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    private fun initView() {
        binding.refreshLayout.setRefreshHeader(HmRefreshHeader(this))
        // Refresh always reloads up to now with the default type list holding only ALL and leaves
        // the startTime field untouched; it is only enabled while the filter is ALL, which matches
        // that default.
        binding.refreshLayout.setOnRefreshListener {
            loadMsgList(0, false)
        }
        val device = DeviceCache.getInstance().getDevice(deviceId)
        // When the device is missing, everything below stays unset: the title bar, the recycler
        // adapter, paging, the delete and clear buttons, and the filter popup.
        if (device == null) {
            ToastHelper.showShortRes(this, R.string.device_not_exist)
            return
        }
        msgTypesSelectDialog = MsgTypePopup(this, buildFilterTags(device)).setListener(
            object : MsgTypePopup.MsgTypeSelectListener {
                override fun onMsgTypesSelected(selectSet: Set<PushMsgType>) {
                    Log.i(TAG, "onDialogClick OK selectSet = $selectSet")
                    // A new filter reloads from the current startTime as a replacing load, so
                    // paging starts over.
                    msgTypes = selectSet.toList()
                    if (msgTypes.size == 1 && msgTypes[0] === PushMsgType.ALL) {
                        binding.typeText.setText(R.string.all_msg)
                        binding.refreshLayout.setEnableRefresh(true)
                    } else {
                        binding.typeText.setText(R.string.has_selected)
                        binding.refreshLayout.setEnableRefresh(false)
                    }
                    loadMsgList(startTime, false, msgTypes)
                }
            }
        )
        // Undoes the background dimming applied when the popup is shown.
        msgTypesSelectDialog.setOnDismissListener { setBackgroundAlpha(1f) }
        val titleBar: LayoutCommonTitleBarBinding = binding.titleBar
        titleBar.backIcon.setOnClickListener {
            this.onBackPressed()
        }
        titleBar.setRightText(device.alias)
        titleBar.setLeftIconVisible(true)
        titleBar.setLeftText(getString(R.string.text_cancel))
        titleBar.leftTextView.setTextColor(
            ContextCompat.getColor(
                this, R.color.text_btn_cancel_orange
            )
        )
        titleBar.middleTextView.setTextColor(
            ContextCompat.getColor(
                this, R.color.text_btn_cancel_orange
            )
        )
        titleBar.leftIconView.setImageResource(R.mipmap.icon_msg_edit)
        // The edit icon enters selection mode and the cancel text leaves it; both go through
        // setEditStatus2.
        titleBar.leftIconView.setOnClickListener {
            setEditStatus2(true)
        }
        titleBar.leftTextView.setOnClickListener {
            setEditStatus2(false)
        }
        titleBar.titleTextView.text = String.format(getString(R.string.text_item_selected), 0)
        binding.dateText.text = DateDiffUtil.formatDate(
            startTime,
            this
        )
        binding.devMsgRecycler.layoutManager = LinearLayoutManager(this)
        binding.devMsgRecycler.adapter = adapter
        binding.typeText.setText(R.string.all_msg)
        binding.dateSelect.setOnClickListener {
            calendarDialog.show()
        }
        // The date picker row is hidden, so its click listener cannot fire while it stays
        // invisible.
        binding.dateSelect.visibility = View.INVISIBLE
        binding.devMsgRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的ItemPosition
                    val lastVisibleItem =
                        (binding.devMsgRecycler.getLayoutManager() as LinearLayoutManager).findLastVisibleItemPosition()
                    // When scrolling stops with the last item visible, the next older page is
                    // requested; loadMoreMsg2 decides whether it is allowed.
                    if (lastVisibleItem == adapter.itemCount - 1) {
                        loadMoreMsg2()
                    }
                }
            }
        })
        // Each change in selection updates the "n selected" title, and the delete button is
        // enabled only while at least one message is selected.
        adapter.selectionCountListener = { selectionCount ->
            binding.titleBar.titleTextView.setText(
                String.format(
                    getText(R.string.text_item_selected).toString(), selectionCount
                )
            )
            setDeleteEnabled(selectionCount != 0)
        }
        // The view model receives the selected messages' createTime values. The messages
        // themselves go to the consumer so that it can handle the ones that were removed.
        binding.deleteLayout.setOnClickListener { // delete msg
            val selectedMessageTimes: ArrayList<Long> = ArrayList<Long>()
            val selectedMessages: List<PushMsg> = adapter.getSelectedMessages()
            for (msg in selectedMessages) {
                selectedMessageTimes.add(msg.createTime)
            }
            this.loading()
            viewModel.deleteNotifyMsgs(
                    selectedMessageTimes, deviceId
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    DeleteMsgsConsumer(this, selectedMessages),
                    DeleteMsgsErrorConsumer(this)
                )
        }
        binding.titleBar.middleTextView.setOnClickListener {
            commonDialog.show()
        }
        binding.typeSelect.setOnClickListener {
            // The popup is sized to the main body's width on each show, and the background is
            // dimmed to 30% until it is dismissed.
            msgTypesSelectDialog.setWidth(binding.mainBody.width)
            msgTypesSelectDialog.showAtAnchor(this,binding.typeSelect)
            setBackgroundAlpha(0.3f)
        }
    }

    private fun loadMoreMsg2() {
        Log.i(TAG, "loadMoreMsg() isLoadToEnd = $isLoadToEnd")
        // Skips the request when the end was already reached or a page is still loading, which
        // stops repeated idle-scroll events from sending duplicate requests.
        if (!isLoadToEnd && !isLoadingMore) {
            isLoadingMore = true
            loadMsgList(adapter.getLastStartTime(), true, msgTypes)
        }
    }

    private fun createViewModel() : DevMsgViewModel {
        // The model is scoped to this activity through ViewModelProvider, so it outlives
        // configuration changes.
        return ViewModelProvider(this)[DevMsgViewModel::class.java]
    }

    private fun createAdapter(): DevMsgListAdapter {
        return DevMsgListAdapter(this)
    }


    /**
     * Disabled state is shown as 40% opacity and also blocks clicks.
     */
    private fun setDeleteEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            binding.deleteLayout.alpha = 1f
            binding.deleteLayout.isEnabled = true
        } else {
            binding.deleteLayout.alpha = 0.4f
            binding.deleteLayout.isEnabled = false
        }
    }

    /**
     * Switches the title bar and the bottom bar between browsing and selecting. Entering resets
     * the counter to 0 and disables delete until something is picked; leaving removes the spacer
     * reserved for the delete bar. The date and type controls are disabled while editing so that
     * the list cannot be reloaded under a selection.
     */
    fun setEditStatus2(isEditing: Boolean) {
        Log.i(TAG, "setEditStatus() " + binding.bottomSpacer.height)
        adapter.setIsSelectView(isEditing)
        if (isEditing) {
            binding.titleBar.rightTextView.visibility = View.GONE
            binding.titleBar.backIcon.visibility = View.GONE
            binding.titleBar.setLeftTextVisible(true)
            binding.titleBar.middleTextView.visibility = View.VISIBLE
            binding.titleBar.leftIconView.visibility = View.GONE
            binding.titleBar.titleTextView.visibility = View.VISIBLE
            binding.titleBar.titleTextView.text =
                String.format(getString(R.string.text_item_selected), 0)
            // The spacer is raised to 83 dp only when it is not already taller, leaving room for
            // the delete bar.
            if (binding.bottomSpacer.height <= ScreenUtil.dpToPxInt(83)) {
                binding.bottomSpacer.layoutParams.height = ScreenUtil.dpToPxInt(83)
            }
            binding.deleteContainer.visibility = View.VISIBLE
            setDeleteEnabled(false)
            binding.dateSelect.isEnabled = false
            binding.dateSelect.alpha = 0.4f
            binding.typeSelect.isEnabled = false
            binding.typeSelect.alpha = 0.4f
        } else {
            binding.titleBar.setLeftTextVisible(false)
            binding.titleBar.middleTextView.visibility = View.GONE
            binding.titleBar.leftIconView.visibility = View.VISIBLE
            binding.titleBar.backIcon.visibility = View.VISIBLE
            binding.titleBar.rightTextView.visibility = View.VISIBLE
            binding.titleBar.titleTextView.visibility = View.GONE
            binding.bottomSpacer.layoutParams.height = 0
            binding.deleteContainer.visibility = View.GONE
            binding.dateSelect.isEnabled = true
            binding.dateSelect.alpha = 1.0f
            binding.typeSelect.isEnabled = true
            binding.typeSelect.alpha = 1.0f
        }
    }

    /**
     * Besides swapping the list and the empty layout, this disables the edit icon while there is
     * nothing to select.
     */
    fun setEmptyViewVisible(show: Boolean) {
        if (show) {
            binding.titleBar.leftIconView.isEnabled = false
            binding.titleBar.leftIconView.alpha = 0.4f
            binding.devMsgList.visibility = View.GONE
            binding.layoutEmptyMessage.root.visibility = View.VISIBLE
        } else {
            binding.titleBar.leftIconView.isEnabled = true
            binding.titleBar.leftIconView.alpha = 1.0f
            binding.devMsgList.visibility = View.VISIBLE
            binding.layoutEmptyMessage.root.visibility = View.GONE
        }
    }

    /**
     * Builds the filter popup's tags from the device's first product type. IPC and visual garage
     * door devices use the shared builder with their product feature; a doorbell gets a fixed
     * list; any other type gets an empty list.
     */
    private fun buildFilterTags(device: Device): List<AlarmMsgTag> {
        val productType = device.productTypes[0]
        if (productType === ProductType.IPC) {
            return AlarmMsgAdapter.buildAlarmTagsForDevice(
                device,
                AppHelper.getProductFeature(device.productCode, "DevMessageActivity")
            )
        } else if (productType === ProductType.VISUAL_GARAGE_DOOR) {
            return AlarmMsgAdapter.buildAlarmTagsForDevice(device, Q1LiteProductFeature.get())
        }
        val list: MutableList<AlarmMsgTag> = mutableListOf()
        // Every doorbell gets the tags for all messages, calls, tamper alarms and face detection,
        // followed by motion tags that depend on the model.
        if (productType === ProductType.DOORBELL) {
            list.add(
                AlarmMsgTag(
                    R.string.message_filtrate_tag_all,
                    R.drawable.ic_all_alarm,
                    PushMsgType.ALL
                )
            )
            list.add(
                AlarmMsgTag(
                    R.string.warn_message_sensorbell_press,
                    R.mipmap.ic_alarm_call,
                    PushMsgType.DOOR_BELL_CALL
                )
            )
            list.add(
                AlarmMsgTag(
                    R.string.tamper_alarm,
                    R.mipmap.ic_disassembly_alarm,
                    PushMsgType.FORCED_DEMOLITION_ALARM
                )
            )
            list.add(
                AlarmMsgTag(
                    R.string.face_recognize,
                    R.drawable.ic_moshengrenlian24x24,
                    PushMsgType.FACE_DETECT
                )
            )
            // DB003 doorbells with PIR support get both the person-moving and person-staying tags;
            // those without PIR get only SOMEONE_AFTER, labelled as something moving at the door.
            // Other doorbells get both person tags.
            if (DeviceHelper.isDb003Device(device)) {
                if (DeviceHelper.isDB003SupportPir(device)) {
                    list.add(
                        AlarmMsgTag(
                            R.string.warn_message_man_move,
                            R.drawable.ic_yourenyidong24x24,
                            PushMsgType.SOMEONE_AFTER
                        )
                    )
                    list.add(
                        AlarmMsgTag(
                            R.string.warn_message_man_stay,
                            R.mipmap.ic_someone_staying,
                            PushMsgType.SOMEONESTAY
                        )
                    )
                } else {
                    list.add(
                        AlarmMsgTag(
                            R.string.warn_message_door_sth_moving,
                            R.drawable.ic_yourenyidong24x24,
                            PushMsgType.SOMEONE_AFTER
                        )
                    )
                }
            } else {
                list.add(
                    AlarmMsgTag(
                        R.string.warn_message_man_move,
                        R.drawable.ic_yourenyidong24x24,
                        PushMsgType.SOMEONE_AFTER
                    )
                )
                list.add(
                    AlarmMsgTag(
                        R.string.warn_message_man_stay,
                        R.mipmap.ic_someone_staying,
                        PushMsgType.SOMEONESTAY
                    )
                )
            }
        }
        return list
    }
}
