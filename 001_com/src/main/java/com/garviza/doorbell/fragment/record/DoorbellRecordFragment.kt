/*
 * Drives the cloud-recording playback screen: a ViewPager2 of recording pages, a foldable message
 * list child fragment, one shared control bar and pull-to-refresh/load-more paging. initData asks
 * DoorbellRecordViewModel for records: the first page, today's, or the day of the starting push
 * message. The view model publishes pagerViewResult, and onPageListResult turns it into adapter
 * data and a target page. Every page change goes through jumpToPageItem or the pager's idle state,
 * which post OnPageChangeRunnable; that runnable updates the title, reports the record to the view
 * model and moves the control bar onto the shown page. initPushMsg, currentPosition and
 * hasMoreData are the state these paths share.
 */
package com.garviza.doorbell.fragment.record

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.activity.web.CloudServiceUtil
import com.garviza.common.fragment.TopCloudTipsDialogFragment
import com.garviza.common.fungroup.download.DownloadVideoType
import com.garviza.common.task.device.DeviceApiClient
import com.garviza.doorbell.R
import com.garviza.doorbell.activity.BellSettingMainActivity
import com.garviza.doorbell.adapter.DoorbellRecordPageAdapter
import com.garviza.doorbell.databinding.FragmentDoorbellRecordBinding
import com.garviza.doorbell.fragment.DoorbellBaseVideoFragment
import com.garviza.doorbell.kotlin.isOnline
import com.garviza.doorbell.kotlin.isToday
import com.garviza.doorbell.model.DpValueNode
import com.garviza.doorbell.repository.FwUpdateApplicationViewModel
import com.garviza.doorbell.view.DoorbellControlGroupView
import com.garviza.doorbell.view.FoldOrExpandHelper
import com.garviza.doorbell.viewmodel.DoorbellRecordEventViewModel
import com.garviza.doorbell.viewmodel.DoorbellRecordViewModel
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.garviza.widgets.CtrlBtnItem
import com.lanlevio.adapter.lemon.ViewModels as AppViewModelStore
import com.lanlevio.adapter.lemon.AudioTrackPlayer
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.CloudTipsHelper
import com.lanlevio.adapter.lemon.CoverBlurTransformation
import com.lanlevio.adapter.lemon.CoverSize
import com.lanlevio.adapter.lemon.DemolitionTipsDialog
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.MessageItem as DownloadTask
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.MsgImageLoader
import com.lanlevio.adapter.lemon.MsgItemListener
import com.velravik.sdk.utils.PushMsgUtils
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.DownloadPresenterImpl as RecordDownloadManager
import com.lanlevio.adapter.lemon.RecordPage
import com.lanlevio.adapter.lemon.SyviRiaHelper
import com.lanlevio.adapter.lemon.AppPrefsUtil as SpUtil
import com.lanlevio.adapter.lemon.ImageSaver as StorageCompat
import com.lanlevio.adapter.lemon.StorageChecker
import com.lanlevio.adapter.lemon.TimeUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.romupgrade.entity.isUpdating
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.dp2Px
import com.velravik.sdk.utils.fromDateString
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Calendar
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 云录像回看页面（ViewPager2 + 多视频页）
 *
 * - 通过 DoorbellRecordViewModel 管理录像列表。
 * - 协调 DoorbellVideoPageFragment（视频页）与 CommonMsgListRecycleFragment（消息列表）。
 */
class DoorbellRecordFragment : DoorbellBaseVideoFragment() {
    /**
     * Set in onCreateView; initView, initListener and every callback read it, so none of them may
     * run before the view is created.
     */
    private lateinit var viewBinding: FragmentDoorbellRecordBinding
    /**
     * Pending message the pager should land on, taken from arguments or changePlay.
     * onPageListResult clears it once found, or once a head-added result still lacks it. While it
     * is non-null, OnPageChangeRunnable does not report the shown record to the view model.
     */
    private var initPushMsg: PushMsg? = null
    private var foldHelper: FoldOrExpandHelper? = null
    /**
     * Remembers which message was on screen when a refresh or load-more was started.
     */
    private var lastRequestMsg: PushMsg? = null
    /**
     * Holds the first cloud-tips dialog that was added. Once it is set, showCloudTips returns
     * before adding another.
     */
    private var cloudTipsDialog: TopCloudTipsDialogFragment? = null
    /**
     * Raised by onRefresh when the view model reports more data. The next non-empty result jumps
     * to page 0 and lowers it.
     */
    private var pendingInitialScroll = false
    /**
     * Only one delayed retry is kept; retryPlay cancels the previous job before starting a new
     * one.
     */
    var retryPlayJob: Job? = null
    /**
     * Page index recorded by onPageSelected. OnPageChangeRunnable activates this index, not the
     * pager's currentItem read at run time.
     */
    var currentPosition = 0
    /**
     * ViewPager2's internal RecyclerView, found in initView. It serves only as the handler for
     * posting and removing onPageChangeRunnable; if it is null, those posts are skipped.
     */
    var pageRecyclerView: RecyclerView? = null

    /**
     * Activity-scoped, so it is built once per activity with this fragment's deviceId and shared
     * with the activity's other fragments. deviceId must already be available when the property is
     * first touched.
     */
    private val recordViewModel: DoorbellRecordViewModel by activityViewModels {
        viewModelFactory {
            initializer {
                DoorbellRecordViewModel(VelravikApplication.get(), deviceId).apply {
                    setAutoLoad(true)
                }
            }
        }
    }
    /**
     * Activity-scoped channel for loading state, sound state, control actions and play-status
     * events coming from the pages.
     */
    private val recordEventViewModel: DoorbellRecordEventViewModel by activityViewModels()
    /**
     * Created on first use with this fragment as host. Page fragments are therefore children of
     * childFragmentManager, where the lookups below search for them.
     */
    private val pageAdapter by lazy {
        // 设备录像页面适配器
        DoorbellRecordPageAdapter(this)
    }

    // 首次拿到录像列表时用第一条消息展示封面
    private var needShowFirstCover = true
    /**
     * Becomes false when a result brings no new messages. The fold listener ANDs it in, so
     * expanding and collapsing the list cannot re-enable refresh or load-more on a placeholder
     * page.
     */
    private var hasMoreData: Boolean = true
    /**
     * A single instance, so removeCallbacks can drop an already posted run before a new post.
     * Rapid page changes then produce one run, not several.
     */
    val onPageChangeRunnable = OnPageChangeRunnable()
    /**
     * Taken from the app-wide store, and bound to this device the first time it is accessed.
     */
    private val fwUpdateViewModel by lazy {
        val model = AppViewModelStore.get(FwUpdateApplicationViewModel::class.java)
        Log.d(TAG, "deviceId: $deviceId")
        model.setDeviceId(deviceId)
        model
    }
    /**
     * Created once with the device id and scrolling off. The fold listener enables scrolling only
     * while the list is not collapsed and idle.
     */
    private val msgListFragment by lazy {
        CommonMsgListRecycleFragment().apply {
            arguments = Bundle().apply {
                putString("device_id", deviceId)
            }
            setScrollEnabled(false)
        }
    }
    /**
     * One download manager per fragment for this device. Both the list and the control bar go
     * through it, so only one download runs at a time.
     */
    private val downloadManager by lazy {
        RecordDownloadManager(deviceId, false)
    }

    /**
     * Reads the optional starting message; it stays null when the key is absent, and initData then
     * loads the first page.
     */
    override fun initArguments() {
        super.initArguments()
        val arguments = arguments
        initPushMsg = arguments?.getSerializable("push_msg") as PushMsg?
        Log.d(TAG, "initFromArguments: $initPushMsg")
    }

    /**
     * Resets the API client to this device, then picks what to load. With no starting message it
     * loads the first page. With a message from today it loads today's records, otherwise the
     * records of that message's day. The message's cover is shown at once, so the background is
     * set before any list arrives.
     */
    override fun initData() {
        super.initData()
        // 设置当前设备
        DeviceApiClient.INSTANCE.cleanup()
        DeviceApiClient.INSTANCE.setCurrentDevice(DeviceCache.getInstance().getDevice(deviceId))
        recordViewModel.checkHasMoreMessage()
        val initMsg = initPushMsg
        if (initMsg == null) {
            recordViewModel.loadFirstPage()
        } else {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = initMsg.createTime
            val y = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based: a message from 5 March gives MONTH 2, so m = 3, d = 5.
            val m = calendar.get(Calendar.MONTH) + 1
            val d = calendar.get(Calendar.DAY_OF_MONTH)
            if (calendar.isToday()) {
                recordViewModel.loadTodayRecords()
            } else {
                recordViewModel.loadRecordDays(y, m, d)
            }
            // This also sets needShowFirstCover to false, so the first list result does not
            // replace this cover.
            showMsgCover(initMsg)
        }
    }

    /**
     * Attaches the pager adapter, finds the pager's RecyclerView, wires the message list's
     * callbacks into the pager and download manager, embeds the list and sets up the fold helper.
     * initListener and the swipe guide come last.
     */
    override fun initView() {
        super.initView()
        initTitleBar(viewBinding.viewTitle)
        viewBinding.playStatus.setPlayType(VideoPlayType.CLOUD_CLIPS_PLAY)
        pageAdapter.deviceId = deviceId
        viewBinding.vpDoorbellRecordPage.adapter = pageAdapter
        // ViewPager2 keeps its RecyclerView as a direct child. If several children matched, the
        // last one would be kept.
        for (i in viewBinding.vpDoorbellRecordPage.children) {
            if (i is RecyclerView) {
                pageRecyclerView = i
            }
        }

        val ivSetting = viewBinding.viewTitle.findViewById<ImageView>(R.id.iv_setting)
        // The setting icon is shown unless the caller explicitly passed false; missing arguments
        // count as true.
        ivSetting?.visibility = if (arguments?.getBoolean("isNeedShowSettingIcon", true) ?: true) View.VISIBLE else View.GONE

        msgListFragment.setNeedSwitch(true)
        msgListFragment.setOnItemClickRecordPage {
            recordViewModel.loadTodayRecords()
        }
        // The isAdded check drops taps that arrive after the fragment has left its host; a tap
        // only expands the list, it never collapses it.
        msgListFragment.setOnCoverClickRecordPage {
            if (isAdded && foldHelper?.expanded == false) {
                foldHelper?.setExpandedAnimated(true)
            }
        }
        msgListFragment.setDownloadingChecker {
            downloadManager.isDownloading()
        }

        // Bridges list actions to the pager and downloads; long clicks and plain item clicks are
        // deliberately no-ops here.
        msgListFragment.setDownloadManager(object : MsgItemListener<PushMsg> {
            override fun onCancelDownload() {
                // The task is read before cancelling, so the list is still told which message's
                // download UI to reset.
                val task = downloadManager.currentDeviceInstance
                // 取消下载任务
                downloadManager.cancelDownload()
                msgListFragment.cancelDownloadUi(task?.data as? PushMsg)
            }

            // Maps the tapped message to a page index. Tapping the page already shown replays it;
            // a different page is jumped to, and a message not in the adapter (index -1) is
            // ignored.
            override fun onClickItemImage(item: PushMsg, position: Int) {
                val adapterPosition = pageAdapter.indexOfMsg(item)
                val currentItem = viewBinding.vpDoorbellRecordPage.currentItem
                if (adapterPosition == currentItem) {
                    // The page fragment is looked up by the "f" + item id tag the pager adapter
                    // uses; if it is missing or not a RecordPage, nothing replays.
                    val currentFragment =
                        childFragmentManager.findFragmentByTag("f${pageAdapter.getItemId(adapterPosition)}") as? RecordPage
                    currentFragment?.replay()
                    return
                }
                if (adapterPosition >= 0) {
                    Log.d(
                        TAG,
                        "onClickItemImage: $currentItem jump to  $adapterPosition ${pageAdapter.itemCount}"
                    )
                    jumpToPageItem(adapterPosition)
                }
            }

            override fun onItemLongClick(item: PushMsg) {
            }

            override fun onItemClick(item: PushMsg, position: Int) {
            }
        })
        replaceFragment(msgListFragment, R.id.fragment_container_msg_list, "msgListRecord")

        // Starting heights are 88dp collapsed and 348dp expanded; the one-shot layout listener in
        // initListener later replaces the expanded height with the measured free space.
        val helper = FoldOrExpandHelper(viewBinding.cvMsgListContainer)
        helper.setHeights(
            COLLAPSED_HEIGHT_DP.dp2Px(requireContext()),
            348.dp2Px(requireContext())
        )
        foldHelper = helper
        viewBinding.btnFoldOrExpand.setOnTouchListener(foldHelper)

        viewBinding.root.findViewById<ImageView>(R.id.iv_bg_target_edit)?.setColorFilter(Color.WHITE)
        viewBinding.rmLoadFooter.setColorFilter(Color.WHITE)
        // The footer signals the end of older records, and the user gets a toast instead of a
        // silent stop.
        viewBinding.rmLoadFooter.setNoMoreDataListener {
            showNoMoreData()
        }

        // 注册监听者
        initListener()
        // 展示首次的滑动引导
        updateSwiperGuide()
    }

    /**
     * Fetches the demolitionTriggered data point and warns once for each distinct event timestamp.
     * The last warned timestamp is kept in preferences under a per-device key: with a stored 0 and
     * a node timestamp 1000, 1000 is stored and the dialog shows; a later read still at 1000 shows
     * nothing. It also toasts when the firmware info says an update is in progress.
     */
    override fun syncAppendData() {
        val doorbellDpViewModel = DoorbellDpViewModel(deviceId, false)
        doorbellDpViewModel.getDpNodes(arrayOf("demolitionTriggered"))
            .map { nodes ->
                @Suppress("UNCHECKED_CAST")
                nodes.first() as DpValueNode<Boolean>
            }
            .subscribe(
                { node: DpValueNode<Boolean> ->
                    val triggered: Boolean = node.value
                    // 同一时间戳的拆除事件只提示一次
                    val lastDemolitionKey = "LAST_DEMOLITION_" + DeviceKeyFactory.create(deviceId)
                    val lastDemolitionTime = SpUtil.getLong(lastDemolitionKey, 0L)
                    // The timestamp is stored before the dialog opens, so even a dismissed or
                    // failed dialog is not shown again for the same event.
                    if (triggered && lastDemolitionTime != node.timestamp) {
                        SpUtil.putLong(lastDemolitionKey, node.timestamp)
                        showDemolitionDialog(doorbellDpViewModel)
                    }
                }
            ) { throwable: Throwable ->
                Log.d(
                    TAG,
                    "syncAppendData:get dp node NODE_DEMOLITION_TRIGGERED error = " + throwable.message
                )
            }
        // 如果云录像固件正在升级，需要提示暂停
        val value = fwUpdateViewModel.fwVersionInfoFlow.value
        if (value != null && value.isUpdating()) {
            // Falls back to the application context when the fragment is no longer attached.
            ToastUtil.show(context ?: DataApplication.get(), R.string.upgrading_cloud_record_pause)
        }
    }

    /**
     * 显示拆除告警框
     */
    private fun showDemolitionDialog(doorbellDpViewModel: DoorbellDpViewModel) {
        // Without a context, or once the fragment is detached, no dialog is built.
        val context = context ?: return
        if (!isAdded) {
            return
        }
        // The confirm action writes false back to the data point. The dialog is dismissed only
        // when that write succeeds; on failure it stays open and a network toast appears.
        DemolitionTipsDialog.create(context) { dialog: Dialog ->
            doorbellDpViewModel.setDpNodes(mapOf("demolitionTriggered" to false))
                .subscribe({ dialog.dismiss() }, { throwable ->
                    Log.e(TAG, "showDemolitionDialog: ${throwable.message}")
                    ToastUtil.show(context, R.string.network_bad)
                })
        }.show()
    }

    fun showNoMoreData() {
        Log.d(TAG, "noMoreData: no more data")
        // The toast is skipped once the fragment is detached.
        if (!isDetached) {
            ToastUtil.show(context, R.string.doorbell_no_more_old_record)
        }
    }

    fun onBackClicked(v: View) {
        // Back finishes the whole hosting activity, not just this fragment.
        requireActivity().finish()
    }

    fun onSettingClicked(v: View) {
        BellSettingMainActivity.startActivity(requireActivity(), deviceId, false, false)
    }

    // 当录像列表请求结束之后回调
    fun onPageListResult(pagerViewResult: DoorbellRecordViewModel.PagerViewResult) {
        val msg = pagerViewResult.modifyData
        val newMessages = pagerViewResult.newMessages
        val addHead = pagerViewResult.addHead
        val pendingMsg = initPushMsg
        val currentMsg = pageAdapter.getMsg(viewBinding.vpDoorbellRecordPage.currentItem)
        val showRecordDays = recordViewModel.recordDays
        // 无新数据时用当前日期的占位消息填充
        val modifyData = newMessages.takeIf { it.isNotEmpty() } ?: kotlin.run {
            val calendar = Calendar.getInstance().fromDateString(recordViewModel.currentDate)
            val timeInMillis = calendar.timeInMillis
            Log.d(TAG, "onPageListResult: ${recordViewModel.currentDate} $timeInMillis")
            PushMsg().apply {
                createTime = timeInMillis
                msgType = recordViewModel.msgFilter.firstOrNull() ?: PushMsgType.ALL
                isFaceFilter = recordViewModel.faceFilter != null
            }
        }.let { listOf(it) }

        // The same list arriving again with addHead set needs no setData; it is only a chance to
        // move to the requested message.
        if (modifyData == pageAdapter.pushMsgs && addHead) {
            if (msg != null) {
                val index = pageAdapter.indexOfMsg(msg)
                // The range check rules out a miss (-1), and the second test avoids re-jumping to
                // the page already shown.
                if (index in 0..<pageAdapter.itemCount && currentMsg != msg) {
                    Log.d(TAG, "onPageListResult same list: jump to $index")
                    jumpToPageItem(index)
                } else {
                    Log.d(
                        TAG,
                        "onPageListResult same list: currentMsg  index = $index, isShown = ${currentMsg != msg} itemCount = ${pageAdapter.itemCount}"
                    )
                }
            } else {
                Log.d(TAG, "onPageListResult:same list currentMsg is null")
            }
            return
        }
        // Every jump below is made inside the setData callback, against the adapter's new
        // contents.
        pageAdapter.setData(modifyData) {
            if (newMessages.isEmpty()) {
                hasMoreData = false
                // Posted so the jump to the placeholder happens after the pager has handled the
                // data change.
                viewBinding.vpDoorbellRecordPage.post {
                    jumpToPageItem(0)
                }
                (pageAdapter.findPageFragment(0) as? DoorbellVideoPageFragment)?.bindPlaceholderMsg(modifyData[0])
                if (viewBinding.srlRecordPager.isRefreshing) {
                    viewBinding.srlRecordPager.finishRefresh(true)
                }
                if (viewBinding.srlRecordPager.isLoading) {
                    viewBinding.srlRecordPager.finishLoadMore(true)
                }
                // A placeholder-only pager has nothing to page through, so refresh and load-more
                // are switched off. hasMoreData = false keeps the fold listener from switching
                // them back on.
                viewBinding.srlRecordPager.setEnableRefresh(false)
                viewBinding.srlRecordPager.setEnableLoadMore(false)
                return@setData
            }
            hasMoreData = true
            viewBinding.srlRecordPager.setEnableRefresh(true)
            viewBinding.srlRecordPager.setEnableLoadMore(true)
            if (pendingMsg != null) {
                // 合并消息中包含初始消息时也视为命中
                val index = pageAdapter.indexOfFirstMatch {
                    it.pushId == pendingMsg.pushId ||
                        ((it.oasisExtMergedPushIds ?: emptyList()).contains(pendingMsg.pushId) &&
                            (it.oasisExtMergedCreateTimes ?: emptyList()).contains(pendingMsg.createTime))
                }
                if (index in 0..<pageAdapter.itemCount) {
                    initPushMsg = null
                    Log.d(TAG, "onPageListResult 1: found initMsg jump to $index")
                    jumpToPageItem(index)
                    return@setData
                }
                // A head-added result counts as the end of the search, so the target is dropped.
                // Any other result keeps it for the next page of data.
                if (addHead) {
                    initPushMsg = null
                    Log.d(TAG, "onPageListResult 1: initMsg not found after complete load, cleared")
                } else {
                    Log.d(TAG, "onPageListResult 1: initTargetMsg $pendingMsg not found yet, waiting for more data")
                }
            }
            // After a pull-to-refresh that expected more data, the newest page (index 0) is shown.
            if (pendingInitialScroll) {
                viewBinding.srlRecordPager.post {
                    jumpToPageItem(0)
                }
                pendingInitialScroll = false
            } else if (msg != null) {
                val index = pageAdapter.indexOfMsg(msg)
                if (index in 0..<pageAdapter.itemCount) {
                    Log.d(TAG, "onPageListResult 2: jump to $index")
                    jumpToPageItem(index)
                } else if (addHead) {
                    Log.d(
                        TAG,
                        "onPageListResult 2: targetMsg $index not found, fallback to first, showedMsg = ${currentMsg != msg} itemCount = ${pageAdapter.itemCount} "
                    )
                    // When the requested message is gone, it falls back to the first record day's
                    // entry; if that is not in the new data either (-1), the position is left
                    // alone.
                    val firstIndex = modifyData.indexOf(showRecordDays.firstOrNull())
                    if (firstIndex != -1) {
                        jumpToPageItem(firstIndex)
                    }
                }
            } else {
                Log.d(TAG, "onPageListResult: isRefreshing=false, targetMsg=null, fallback to first")
                val firstIndex = modifyData.indexOf(showRecordDays.firstOrNull())
                if (firstIndex != -1) {
                    jumpToPageItem(firstIndex)
                }
            }
            // newMessages is non-empty at this point, so this shows the pager and hides the
            // no-data view.
            val isEmpty = newMessages.isEmpty()
            viewBinding.vpDoorbellRecordPage.isVisible = !isEmpty
            viewBinding.clNoData.isVisible = isEmpty
            if (viewBinding.srlRecordPager.isRefreshing) {
                viewBinding.srlRecordPager.finishRefresh(true)
            }
            if (viewBinding.srlRecordPager.isLoading) {
                viewBinding.srlRecordPager.finishLoadMore(true)
            }
        }

        // Posted so the current page receives the list container's laid-out size and fold state
        // after this update.
        viewBinding.vpDoorbellRecordPage.post {
            val page = (pageAdapter.findPageFragment(viewBinding.vpDoorbellRecordPage.currentItem) as? DoorbellVideoPageFragment)
            page?.onMsgListLayoutChanged(
                viewBinding.cvMsgListContainer,
                viewBinding.cvMsgListContainer.width,
                viewBinding.cvMsgListContainer.height,
                foldHelper?.expanded ?: false
            )
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: ")
        // This is paired with release in onPause, so the shared player is held only while the
        // screen is resumed.
        AudioTrackPlayer.getInstance().prepare(16000, 4, 2)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentDoorbellRecordBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Records the message as the pending target. If it is already a page, the pager smooth-scrolls
     * to it. Otherwise the records of its day are requested, and onPageListResult later finds the
     * target through initPushMsg. Until then, index reporting in OnPageChangeRunnable stays off.
     */
    fun changePlay(pushMsg: PushMsg) {
        Log.d(TAG, "changePlay: ")
        initPushMsg = pushMsg
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = pushMsg.createTime
        val y = calendar.get(Calendar.YEAR)
        val m = calendar.get(Calendar.MONTH) + 1
        val d = calendar.get(Calendar.DAY_OF_MONTH)
        val scrollTo = pageAdapter.indexOfMsg(pushMsg)
        if (scrollTo == -1) {
            recordViewModel.loadRecordDays(y, m, d)
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                jumpToPageItem(scrollTo, true)
            }
        }
    }

    /**
     * Sets the title from the message's types and loads a blurred, fixed-size cover of the message
     * into the background. The placeholder drawable is used only while the fragment is attached.
     */
    fun showMsgCover(msg: PushMsg) {
        val title = PushMsgUtils.getMsgTitleByTypes(msg, VelravikApplication.get())
        viewBinding.viewTitle.titleText = title
        val placeholder = if (isAdded) AppCompatResources.getDrawable(
            requireContext(), R.drawable.bg_doorbell_record_page
        ) else null
        // RGB_565 stores two bytes per pixel instead of four, halving the decoded size of this
        // blurred background.
        Glide.with(this).load(msg).centerCrop()
            .override(CoverSize.width, CoverSize.height).apply(
                RequestOptions.bitmapTransform(CoverBlurTransformation(100, 1))
                    .format(DecodeFormat.PREFER_RGB_565)
            ).placeholder(placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewBinding.ivBackground)
        needShowFirstCover = false
    }

    /**
     * Called when the pager settles. The removeCallbacks before the post makes several settle
     * events in one frame run the page-change work once.
     */
    fun onPagerIdle() {
        Log.d(
            TAG,
            "onPagerScrolledIdle: pending = $currentPosition  current = ${viewBinding.vpDoorbellRecordPage.currentItem} "
        )
        pageRecyclerView?.removeCallbacks(onPageChangeRunnable)
        pageRecyclerView?.post(onPageChangeRunnable)
    }

    override fun onPause() {
        super.onPause()
        AudioTrackPlayer.getInstance().release()
    }

    override fun onDestroy() {
        // The preview helper is reset before the base class tears down, so no snapshot preview
        // outlives the screen.
        SyviRiaHelper.reset()
        super.onDestroy()
    }

    /**
     * While the swipe guide is visible, the first back press only hides it and reports nothing to
     * the callback.
     */
    override fun onBackPressed(callback: Callback2) {
        if (viewBinding.clSwiperGuide.isVisible) {
            Log.d(TAG, "onBackPressed: ")
            viewBinding.clSwiperGuide.isVisible = false
            return
        }
        callback.onComplete()
    }

    /**
     * Reads a per-device "launch" flag that defaults to true, so the guide appears on this
     * device's first visit. A tap hides the guide and persists false, so it stays hidden on later
     * visits.
     */
    fun updateSwiperGuide() {
        val showGuide = SpUtil.getBoolean("launch", DeviceKeyFactory.create(deviceId), true)
        viewBinding.clSwiperGuide.isVisible = showGuide
        viewBinding.clSwiperGuide.setOnClickListener {
            SpUtil.putBoolean("launch", DeviceKeyFactory.create(deviceId), false)
            viewBinding.clSwiperGuide.isVisible = false
        }
    }

    /**
     * Wires the pager, fold helper, layout, title bar, control bar, view-model observers and
     * refresh layout. It expects initView to have already created foldHelper and attached the
     * adapter.
     */
    fun initListener() {
        // ViewPager 监听
        viewBinding.vpDoorbellRecordPage.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // While dragging or settling, the control bar is hidden and every page is
                // deactivated. On idle, OnPageChangeRunnable reattaches the bar to the single
                // current page.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    onPagerIdle()
                    setControlVisible(true)
                } else {
                    setControlVisible(false)

                    childFragmentManager.fragments
                        .filterIsInstance<DoorbellVideoPageFragment>()
                        .forEach { fragment ->
                            fragment.detachControlView(viewBinding.cgvControl)
                            fragment.setActive(false)
                        }
                }
            }

            // Passes the swipe fraction to the page being scrolled from; it gets no event if that
            // page fragment does not exist yet.
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                (pageAdapter.findPageFragment(position) as? DoorbellVideoPageFragment)?.onPageScrollOffset(0f, positionOffset)
            }

            // Only the index is recorded here; the real work waits until the pager becomes idle.
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })

        foldHelper?.onFoldStateChangeListener = object : FoldOrExpandHelper.FoldStateListener {
        override fun onFoldStateChanged(state: FoldOrExpandHelper.FoldState, expanded: Boolean) {
            Log.d(TAG, "onFoldStateChangeListener: $state $expanded")
            // 仅在收起且静止时允许翻页和刷新
            val collapsedIdle = state == FoldOrExpandHelper.FoldState.IDLE && !expanded
            viewBinding.vpDoorbellRecordPage.isUserInputEnabled = collapsedIdle
            viewBinding.cgvControl.isVisible = collapsedIdle
            viewBinding.srlRecordPager.setEnableLoadMore(collapsedIdle && hasMoreData)
            viewBinding.srlRecordPager.setEnableRefresh(collapsedIdle && hasMoreData)
            viewBinding.btnFoldOrExpand.isSelected = expanded
            msgListFragment.setScrollEnabled(!collapsedIdle)
            // When the list has finished expanding, it scrolls to the message of the page being
            // shown.
            if (state == FoldOrExpandHelper.FoldState.IDLE && expanded) {
                val msg = pageAdapter.getMsg(viewBinding.vpDoorbellRecordPage.currentItem)
                msgListFragment.scrollToMsg(msg)
            }
        }
        }

        // Layout passes with unchanged bounds are ignored; a real resize gives the current page
        // the container's new width and height.
        viewBinding.cvMsgListContainer.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldRight == right && oldBottom == bottom && oldLeft == left && oldTop == top) {
                return@addOnLayoutChangeListener
            }
            val page = (pageAdapter.findPageFragment(viewBinding.vpDoorbellRecordPage.currentItem) as? DoorbellVideoPageFragment)
                ?: return@addOnLayoutChangeListener
            page.onMsgListLayoutChanged(view, right - left, bottom - top, foldHelper?.expanded == true)
        }

        val titleBarLayout: View = viewBinding.viewTitle
        val ivBack = titleBarLayout.findViewById<ImageView>(R.id.iv_back)
        ivBack?.setOnClickListener {
            onBackClicked(it)
        }
        val ivSetting = titleBarLayout.findViewById<ImageView>(R.id.iv_setting)
        ivSetting?.setOnClickListener {
            onSettingClicked(it)
        }

        // Tapping the collapsed container expands it; taps on an already expanded container do
        // nothing.
        viewBinding.cvMsgListContainer.setOnClickListener {
            val helper = foldHelper
            if (helper != null && !helper.expanded) {
                helper.setExpandedAnimated(true)
            }
        }
        viewBinding.cgvControl.actionListener = object : DoorbellControlGroupView.ActionListener {
        // Snapshot and download are handled by this fragment, and all other actions go to the
        // current page. With no current page fragment, even snapshot and download are ignored.
        override fun onItemAction(action: CtrlBtnItem.Action, enable: Boolean, isSetting: Boolean) {
            Log.d(TAG, "initListener: $action $enable $isSetting")
            val page = (pageAdapter.findPageFragment(viewBinding.vpDoorbellRecordPage.currentItem) as? DoorbellVideoPageFragment)
                ?: return
            Log.d(TAG, "initListener: $page")
            when (action) {
                CtrlBtnItem.Action.Snapshot -> takeSnapshot()
                CtrlBtnItem.Action.Download -> onDownloadClicked()
                else -> page.onControlAction(action, enable, isSetting)
            }
        }
        }
        // A one-shot measurement of the expanded list height: root height minus preview height
        // minus the container's vertical margins. For example, a 1080×2340 root with no margins
        // gives a preview of 1080 / (16/9) = 607.5 and a list of 1732. A two-lens device doubles
        // the preview to 1215, leaving 1125.
        viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                Log.i(TAG, "onGlobalLayout() ")
                val viewHeight = viewBinding.root.height
                val viewWidth = viewBinding.root.width
                // 双目设备预览高度加倍
                val isTwoLens = ProductFeature.get().isDoubleDev
                val previewHeight = viewWidth / ASPECT_RATIO * if (isTwoLens) 2 else 1
                val listHeight =
                    viewHeight - previewHeight - viewBinding.cvMsgListContainer.layoutParams.let {
                        it as? ViewGroup.MarginLayoutParams
                    }?.bottomMargin.let { it ?: 0 } - viewBinding.cvMsgListContainer.layoutParams.let {
                        it as? ViewGroup.MarginLayoutParams
                    }?.topMargin.let { it ?: 0 }

                val listHeaderHeight = COLLAPSED_HEIGHT_DP.dp2Px(requireContext())
                foldHelper?.setHeights(listHeaderHeight, listHeight.toInt())

                // The listener removes itself, so later layout passes keep the height measured
                // first.
                viewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Only the first successful list sets the background cover, and only if no message cover
        // was shown earlier.
        recordViewModel.recordListViewResult.observe(this) { result ->
            Log.d(TAG, "onRecordListViewResult: " + result.javaClass.simpleName)
            if (result is DoorbellRecordViewModel.RecordListViewResult.Success) {
                val list = result.msgList
                if (needShowFirstCover) {
                    list.firstOrNull()?.let { showMsgCover(it) }
                }
            }
        }
        recordViewModel.pagerViewResult.observe(this) { pagerViewResult ->
            onPageListResult(pagerViewResult)
        }
        viewBinding.srlRecordPager.setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The message on screen is noted before the next page is requested.
                    lastRequestMsg = pageAdapter.getMsg(viewBinding.vpDoorbellRecordPage.currentItem)
                    recordViewModel.fetchNextList()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // A refresh with more data pending asks the next result to jump to page 0.
                    if (recordViewModel.hasMoreData) {
                        pendingInitialScroll = true
                    }
                    lastRequestMsg = pageAdapter.getMsg(viewBinding.vpDoorbellRecordPage.currentItem)
                    recordViewModel.refreshListAuto()
                }
            })
        // Collects for the lifetime of lifecycleScope, only to log page-state changes.
        lifecycleScope.launch {
            recordViewModel.pageStateFlow.collect { state ->
                Log.d(TAG, "pageState: $state")
            }
        }
        // Shows or hides the spinner on whichever page is current when the loading state changes.
        recordEventViewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            if (loading == true) {
                (pageAdapter.findPageFragment(viewBinding.vpDoorbellRecordPage.currentItem) as? DoorbellVideoPageFragment)?.showLoading(true)
            } else {
                (pageAdapter.findPageFragment(viewBinding.vpDoorbellRecordPage.currentItem) as? DoorbellVideoPageFragment)?.showLoading(false)
            }
        }
        recordEventViewModel.enableSound.observe(viewLifecycleOwner) { enable ->
            viewBinding.cgvControl.setItemState(CtrlBtnItem.Action.Sound, selected = enable)
        }
        recordEventViewModel.actionEvent.observe(viewLifecycleOwner) {
            handleEventAction(it)
        }
        // A disconnect schedules a delayed retry. Every play event with a message also checks
        // whether cloud tips should be shown for its time.
        recordEventViewModel.msgPlayEvent.observe(viewLifecycleOwner) { event ->
            val msg = event?.msg ?: return@observe
            if (event.state == PlayStatus.VideoStatus.Play_Disconnect) {
                retryPlay()
            }
            showCloudTips(msg.createTime)
        }
    }

    /**
     * Waits 2 seconds, then replays the current page if the device is online and the page allows a
     * replay. Otherwise it clears the loading state and shows a network error on that page. If the
     * device is not in the cache, nothing happens.
     */
    fun retryPlay() {
        retryPlayJob?.cancel()
        retryPlayJob = lifecycleScope.launch {
            delay(2000.toDuration(DurationUnit.MILLISECONDS))
            val page = (pageAdapter.findPageFragment(viewBinding.vpDoorbellRecordPage.currentItem) as? DoorbellVideoPageFragment)
            Log.d(TAG, "f is null ? ${page == null}")
            val device = DeviceCache.getInstance().getDevice(deviceId) ?: return@launch
            val online = device.isOnline()
            Log.e(TAG, "retryPlay: $online")
            if (online && page != null && page.canReplay()) {
                page.replay()
            } else {
                recordEventViewModel.loadingState.postValue(false)
                page?.showError(R.drawable.ic_fail_160x160, getString(R.string.network_bad))
            }
        }
    }

    /**
     * Play and Sound only mark their control buttons as selected; Download and Snapshot run the
     * same handlers the control bar uses.
     */
    fun handleEventAction(params: DoorbellRecordEventViewModel.DoorbellAction?) {
        when (params) {
            DoorbellRecordEventViewModel.DoorbellAction.Play ->
                viewBinding.cgvControl.setItemState(CtrlBtnItem.Action.Play, selected = true)

            DoorbellRecordEventViewModel.DoorbellAction.Sound ->
                viewBinding.cgvControl.setItemState(CtrlBtnItem.Action.Sound, selected = true)

            DoorbellRecordEventViewModel.DoorbellAction.Download -> onDownloadClicked()
            DoorbellRecordEventViewModel.DoorbellAction.Snapshot -> takeSnapshot()
            null -> {}
        }
    }

    /**
     * While the page is still loading, the download request saves channel images instead of the
     * video.
     */
    fun onDownloadClicked() {
        if (recordEventViewModel.loadingState.value == true) {
            downloadSnap()
        } else {
            downloadVideo()
        }
    }

    /**
     * Checks run in order before a video download starts. They cover storage permission on legacy
     * storage, low storage, a current message, a running download, a transfer in progress, and a
     * cached device. Each failure returns with a toast or silently. The task carries the message
     * id, start time in seconds, length and the message.
     */
    fun downloadVideo() {
        if (!StorageCompat.isScopedStorage() || StorageCompat.isLegacyExternalStorage()) {
            if (!mDownloadMediaStorageController.hasPermission(requireContext())) {
                mDownloadMediaStorageController.requestPermission(requireContext())
                return
            }
        }
        if (StorageChecker.isStorageLow()) {
            Log.e(TAG, "NO SIZE TO download!")
            ToastUtil.show(VelravikApplication.get(), R.string.no_storage_toast)
            return
        }
        val msg = pageAdapter.getMsg(viewBinding.vpDoorbellRecordPage.currentItem) ?: return
        // The list is registered as the state listener before the busy check, so it receives
        // download states for this manager.
        downloadManager.registerDownloadStateListener(msgListFragment)
        if (downloadManager.isDownloading()) {
            ToastUtil.show(requireContext(), R.string.has_task_downing)
            return
        }
        if (PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus() == PlayStatus.VideoStatus.Play_Tranfor_ing) {
            ToastUtil.show(requireContext(), R.string.record_prepare_v2)
            return
        }
        if (DeviceCache.getInstance().getDevice(deviceId) == null) {
            return
        }
        downloadManager.setCurrentDevice(
            DownloadTask(msg.pushId, TimeUtil.toSeconds(msg.createTime).toInt(), msg.timeLen.toInt(), msg)
        )
        downloadManager.onClickDownEntrance(0, msg, DownloadVideoType.ALARM)
    }

    /**
     * Loads the image of channels 1 and 2 for the current message and collects a record file path
     * plus bitmap for each. A CompletableDeferred per channel is completed on success or cancelled
     * on failure, so the IO coroutine's wait ends either way.
     */
    fun downloadSnap() {
        val msg = pageAdapter.getMsg(viewBinding.vpDoorbellRecordPage.currentItem) ?: return
        val snapshots = ArrayList<Pair<String, android.graphics.Bitmap?>>()
        val galleryId = VelravikApplication.get().deviceGalleryId.id
        // 每个通道一个加载任务
        val loadTasks = List(2) { CompletableDeferred<Unit>() }
        // Channels 1 and 2 map to deferred indexes 0 and 1; each load works on a clone, so the
        // shown message's channel is left unchanged.
        for (channel in 1 until 3) {
            val channelMsg = msg.clone().apply { setChannel(channel) }
            val index = channel - 1
            MsgImageLoader.loadMsgImage(
                VelravikApplication.get().applicationContext,
                channelMsg,
                com.garviza.common.R.drawable.default_video_preview,
                { drawable ->
                    Log.i(
                        "MsgPicAc",
                        "Glide listener onResourceReady, w=${drawable.intrinsicWidth}, h=${drawable.intrinsicHeight}, t=${Thread.currentThread().id}"
                    )
                    if (isAdded) {
                        val path = context?.let { FileDirs.getRecordFilePath(it, galleryId, channel.toString(), "png") }
                        if (path != null) {
                            snapshots.add(path to drawable.toBitmapOrNull())
                        }
                    }
                    val task = loadTasks[index]
                    // This guard keeps a repeated callback from acting on a task that is already
                    // finished.
                    if (!task.isCompleted && !task.isCancelled) {
                        task.complete(Unit)
                    }
                },
                { _ ->
                    val task = loadTasks[index]
                    if (!task.isCompleted && !task.isCancelled) {
                        task.cancel()
                    }
                })
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // joinAll returns even when a task was cancelled by a failed load; only cancelling
            // this coroutine would interrupt it.
            loadTasks.joinAll()
            Log.d(TAG, "downloadSnap: ${snapshots.size}")
        }
    }

    fun showCloudTips(time: Long) {
        // Applies only to owner devices. The first dialog the helper returns is added with
        // commitNowAllowingStateLoss, so adding it cannot fail after state has been saved.
        if (ProductFeature.get().isOwnerDevice) {
            val dialog = CloudTipsHelper.showTipsDialog(context, deviceId, time, true) { _ ->
                val activity = activity ?: return@showTipsDialog
                CloudServiceUtil.jumpToCloudServiceSimple(this, activity, deviceId)
            }
            if (cloudTipsDialog != null) {
                return
            }
            if (dialog != null) {
                cloudTipsDialog = dialog
                supportFragmentManager?.beginTransaction()?.add(dialog, "tag")?.commitNowAllowingStateLoss()
            }
        }
    }

    fun setControlVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar also gives up its layout space.
        viewBinding.cgvControl.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun dismissAllDialog() {

    }

    /**
     * Drops any pending page-change run, moves the pager, and deactivates every page with the
     * control bar detached. It then posts a fresh run, which activates only the page at
     * currentPosition. onPageSelected updates currentPosition when the item actually changes.
     */
    fun jumpToPageItem(item: Int, smoothScroll: Boolean = false) {
        Log.d(TAG, "jumpToPageItem: $item")
        pageRecyclerView?.removeCallbacks(onPageChangeRunnable)
        viewBinding.vpDoorbellRecordPage.setCurrentItem(item, smoothScroll)
        childFragmentManager.fragments
            .filterIsInstance<DoorbellVideoPageFragment>()
            .forEach { fragment ->
                fragment.detachControlView(viewBinding.cgvControl)
                fragment.setActive(false)
            }
        pageRecyclerView?.post(onPageChangeRunnable)
    }

    fun takeSnapshot() {
        // Without a current page fragment no snapshot is taken. Otherwise the page's snapshots
        // open a preview placed 24dp from the left and 112dp from the top.
        val page = (pageAdapter.findPageFragment(viewBinding.vpDoorbellRecordPage.currentItem) as? DoorbellVideoPageFragment) ?: return
        val views = page.takeSnapshots()
        SyviRiaHelper.showPreview(
            snapshotsMediaStorageController,
            requireActivity(),
            0,
            views,
            resources.configuration.orientation,
            null
        ) {
            it.x = 24.dp2Px(requireContext())
            it.y = 112.dp2Px(requireContext())
            it
        }
    }

    /**
     * The deferred page-change work. It bounds-checks currentPosition, then sets the title, which
     * is empty for a placeholder with no pushId. It reports the record to the view model only when
     * no start message is pending, no load is running and the refresh layout is idle. Last, it
     * refreshes the page's list layout, tells the page it is shown, and attaches the control bar
     * to it alone.
     */
    inner class OnPageChangeRunnable : Runnable {
        override fun run() {
            val recordItem = viewBinding.vpDoorbellRecordPage.currentItem
            Log.d(TAG, "OnPageChangeRunnable: pendingCompletePosition = $currentPosition currentItem = $recordItem")
            // A position past the end, for example after a shorter list replaced the data, leaves
            // everything as it was.
            if (pageAdapter.itemCount <= currentPosition) {
                return
            }
            val record = pageAdapter.getMsg(currentPosition) ?: return
            val title = if (record.pushId == null) "" else PushMsgUtils.getMsgTitleByTypes(record, requireContext())
            Log.d(TAG, "OnPageChangeRunnable: getMsgTitleByTypes = $title")
            viewBinding.viewTitle.titleText = title
            val state = viewBinding.srlRecordPager.state
            // Any state other than a finished one or None counts as a refresh or load still in
            // progress.
            val isRefreshing = state != RefreshState.RefreshFinish &&
                state != RefreshState.LoadFinish &&
                state != RefreshState.TwoLevelFinish &&
                state != RefreshState.None
            Log.d(
                TAG,
                "run: initMsg is null = ${initPushMsg == null} isLoadingMessage = ${recordViewModel.isLoadingMessage.get()} isLoadingMsg = $isRefreshing"
            )
            if (initPushMsg == null && !recordViewModel.isLoadingMessage.get() && !isRefreshing) {
                recordViewModel.changeRecordIndex(record)
            }
            viewBinding.cvMsgListContainer.post {
                val pageCurrentFragment = (pageAdapter.findPageFragment(currentPosition) as? DoorbellVideoPageFragment)
                pageCurrentFragment?.onMsgListLayoutChanged(
                    viewBinding.cvMsgListContainer,
                    viewBinding.cvMsgListContainer.width,
                    viewBinding.cvMsgListContainer.height,
                    foldHelper?.expanded ?: false
                )
            }
            val pageCurrentFragment = (pageAdapter.findPageFragment(currentPosition) as? DoorbellVideoPageFragment)
            pageCurrentFragment?.onPageShown()

            // 控制栏只挂到当前页上
            val pageFragments = childFragmentManager.fragments
                .filterIsInstance<DoorbellVideoPageFragment>()
            pageFragments.find { it == pageCurrentFragment }?.apply {
                attachControlView(viewBinding.cgvControl)
                setActive(true)
            }
        }
    }

    companion object {

        /**
         * Collapsed list height in dp, used both for the initial heights and for the measured
         * ones.
         */
        const val COLLAPSED_HEIGHT_DP = 88
        const val ASPECT_RATIO =
            16.0f / 9.0f // 视频的宽高比 (16:9)

        /**
         * Keys match those read by the base class's device id and initArguments, and by the
         * setting-icon check in initView.
         */
        fun newInstance(
            deviceId: String,
            msg: PushMsg?,
            isNeedShowSettingIcon: Boolean = true
        ): DoorbellRecordFragment {
            val bundle = Bundle()
            bundle.putString("device_id", deviceId)
            bundle.putSerializable("push_msg", msg)
            bundle.putBoolean("isNeedShowSettingIcon", isNeedShowSettingIcon)
            val fragment = DoorbellRecordFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * initArguments here reads only push_msg, which this bundle does not set. initPushMsg
         * therefore stays null, and initData loads the first page.
         */
        fun newInstanceWithMsgId(
            deviceId: String,
            pushMsgId: String,
            isNeedShowSettingIcon: Boolean = true
        ): DoorbellRecordFragment {
            val bundle = Bundle()
            bundle.putString("device_id", deviceId)
            bundle.putSerializable("msgId", pushMsgId)
            bundle.putBoolean("isNeedShowSettingIcon", isNeedShowSettingIcon)
            val fragment = DoorbellRecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
