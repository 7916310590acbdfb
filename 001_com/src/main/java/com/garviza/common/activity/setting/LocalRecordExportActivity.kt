/*
 * Runs a paged export of locally recorded video for one device. onCreate reads the device id, the
 * resume flag and the channel from the intent into LocalRecordExportViewModel. It asks
 * LocalModeConnManager whether the device is in local mode and sets the shared page indices before
 * initView builds the fragments. The pager shows an optional prepare page, a time-selection page
 * and a progress page, and only code can move it. The view model's state LiveData drives one
 * status button: an observer sets its text, visibility and alpha, and its click handler reads the
 * same state to change pages and states or to start, retry or cancel the export.
 */
package com.garviza.common.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.HwInfoDialog
import com.garviza.common.dialog.LoadingDialog
import com.garviza.common.fragment.localrecord.LocalRecordPrepareFragment
import com.garviza.common.fragment.localrecord.LocalRecordProgressFragment
import com.garviza.common.fragment.localrecord.LocalRecordSelectTimeWithVideoFragment
import com.garviza.common.fungroup.localexport.ExportAction
import com.garviza.common.fungroup.localexport.LocalRecordExportViewModel
import com.garviza.common.fungroup.localexport.SelectionState
import com.garviza.common.fungroup.localexport.SelectionState.CancelledState
import com.garviza.common.fungroup.localexport.SelectionState.EmptyState
import com.garviza.common.fungroup.localexport.SelectionState.ErrorState
import com.garviza.common.fungroup.localexport.SelectionState.IdleState
import com.garviza.common.fungroup.localexport.SelectionState.LoadingState
import com.garviza.common.fungroup.localexport.SelectionState.PausedState
import com.garviza.common.fungroup.localexport.SelectionState.ResumedState
import com.garviza.common.fungroup.localexport.SelectionState.SuccessState
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.task.local.LocalRecordExportManager
import com.garviza.common.task.local.LocalRecordExportTask
import com.garviza.common.view.NoSlidingViewPager
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.BaseCmdResponse
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData
import io.reactivex.rxjava3.functions.Consumer

/**
 * 本地导出流程
 *
 * 时间选择是一个fragment
 * 导出中是一个fragment
 *
 */
open class LocalRecordExportActivity : BaseActivity() {
    /**
     * Activity-scoped view model. Its lastError field holds the device id from the "device_id"
     * extra, and its state and tipLiveData decide what the status button shows and does.
     */
    lateinit var mLocalRecordExportViewModel: LocalRecordExportViewModel


    /**
     * Set when the status button is pressed in EmptyState and the progress page holds a
     * LocalRecordProgressFragment. After that, a press in SuccessState goes straight back to the
     * progress page and restarts the export, and tipLiveData is ignored.
     */
    private var isCancelRequested = false
    lateinit var mViewPager: NoSlidingViewPager

    /**
     * Kept so showExportDialog2 can dismiss a still-open confirmation before creating a new one.
     */
    private var exportSureDialog: HwInfoDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only logs network type changes while the activity is started; nothing else reacts to
        // them here.
        NetworkLiveData.getInstance(this).observe(this, { netType ->
            Log.d(TAG, "netType =$netType")
        })
        setContentView(R.layout.activity_loacal_record_export)
        // The channel falls back to 0 when EXTRA_CHANNEL_SELECT is absent.
        mLocalRecordExportViewModel = ViewModelProvider(this).get(LocalRecordExportViewModel::class.java).apply {
            channel = intent.getIntExtra(EXTRA_CHANNEL_SELECT, 0)
        }
        Log.i(TAG, "onCreate() " + mLocalRecordExportViewModel.hashCode())
        // lastError is null when the "device_id" extra is missing. createFragments then throws on
        // its !!, so callers must always pass a device id.
        mLocalRecordExportViewModel.lastError = intent.getStringExtra("device_id")
        // isLocalConnected lives in the companion object, so its value is shared by every instance
        // of this activity.
        isLocalConnected = if (mLocalRecordExportViewModel.lastError != null) {
            LocalModeConnManager.isLocalModeDev(mLocalRecordExportViewModel.lastError!!)
        } else {
            false
        }
        val resumeExport = intent.getBooleanExtra(EXTRA_RESUME_EXPORT, false)
        // A resumed export starts with ExportActionCancel and a fresh one with ExportActionRetry.
        // The SuccessState click branch reads this to choose between the selection page and the
        // progress page.
        mLocalRecordExportViewModel.tipLiveData.setValue(
            if (resumeExport) ExportAction.ExportActionCancel else ExportAction.ExportActionRetry
        )
        // The indices must match the list order in createFragments. Local mode has no prepare
        // page, so the list is [select, progress] with select 0 and progress 1. Otherwise it is
        // [prepare, select, progress] with back 0, select 1 and progress 2.
        if (isLocalConnected) {
            backPageIndex = 0
            selectPageIndex = 0
            progressPageIndex = 1
        } else {
            backPageIndex = 0
            selectPageIndex = 1
            progressPageIndex = 2
        }
        // Must run after isLocalConnected and the indices are set, because createFragments and the
        // click handler depend on them.
        initView()
        if (isLocalConnected) {
            // Resuming in local mode opens the progress page directly in ErrorState. Otherwise a
            // loading dialog is shown for up to 2 seconds, and the destroyed check avoids touching
            // a finished activity.
            if (resumeExport) {
                mViewPager.setCurrentItem(progressPageIndex, true)
                mLocalRecordExportViewModel.state.setValue(ErrorState)
            } else {
                LoadingDialog.createDefault(this).show()
                mViewPager.postDelayed({
                    if (!isActivityDestroyed) {
                        cancelLoading()
                    }
                }, 2000)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy()")
        // Cleanup runs only when a device id was supplied: it closes the manager's connection and
        // sends a stop-download command over ConnectWay.DOWN_LOAD, whose result is only logged.
        mLocalRecordExportViewModel.lastError?.let { serial ->
            val localRecordExportManager = LocalRecordExportManager.get()
            localRecordExportManager.closeConnect(serial)
            DeviceCommandUtils.sendStopDownloadByWay(serial, ConnectWay.DOWN_LOAD)
                .subscribe(Consumer<BaseCmdResponse> {
                    Log.i(TAG, "onDestroy() DOWN_LOAD close success")
                }, Consumer<Throwable> {
                    Log.e(TAG, "onDestroy() DOWN_LOAD close failed", it)
                })
        }
        cancelLoading()
        // Releases the export manager singleton whether or not a device id existed.
        LocalRecordExportManager.get().release()
    }

    fun initView() {
        mViewPager = findViewById<NoSlidingViewPager>(R.id.localViewPager)
        // Swiping is disabled, so pages change only through setCurrentItem calls in this class.
        mViewPager.setPagingEnabled(false)
        val tvTitleBarTitle = findViewById<TextView>(R.id.tv_titlebar_title)
        tvTitleBarTitle.setText(R.string.local_record_export)
        // keepScreenOn on a visible view keeps the display awake for as long as this screen is
        // shown.
        tvTitleBarTitle.keepScreenOn = true
        findViewById<View>(R.id.img_titlebar_left).setOnClickListener { view: View? ->
            onBackPressed()
        }
        // When the extra is absent, fromTag defaults to DEFAULT_FROM_TAG (1000).
        val fromTag = intent.getIntExtra(
            EXTRA_FROM_TAG, DEFAULT_FROM_TAG
        )
        // Both bounds default to 0 and are passed as one pair to the selection fragment's
        // miriZoRange.
        val miriZoStartTime = intent.getLongExtra(EXTRA_FUN_SHOT_START_TIME, 0)
        val miriZoEndTime = intent.getLongExtra(EXTRA_FUN_SHOT_END_TIME, 0)
        // nowDataTime defaults to the current wall-clock time when EXTRA_NOW_DATA_TIME is absent.
        val fragments =
            createFragments(
                intent.getLongExtra(EXTRA_NOW_DATA_TIME, System.currentTimeMillis()),
                fromTag,
                miriZoStartTime to miriZoEndTime,
                isLocalConnected
            )
        // The adapter hands out the prebuilt instances from the list. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // lifecycle state.
        mViewPager.setAdapter(object : FragmentPagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        })
        /**
         * 根据当前命令状态指导用户执行下一步指令
         */
        val tvLocalStatus = findViewById<TextView>(R.id.tvLocalStatus)
        Log.e(
            TAG,
            "initView:mLocalRecordExportViewModel.localRecordExportStatus = <" + mLocalRecordExportViewModel.state.toString() + ">"
        )

        // The observer changes only the properties named in each branch. A view hidden in
        // ErrorState or LoadingState becomes visible again only in EmptyState, and alpha returns
        // to 1.0 only in IdleState.
        mLocalRecordExportViewModel.state.observe(
            this,
            Observer<SelectionState> { selectionState ->
                Log.e(
                    TAG,
                    "initView:mLocalRecordExportViewModel.localRecordExportStatus = <${mLocalRecordExportViewModel.state.getValue()}> "
                )
                // IdleState is the only branch that sets isClickable.
                if (selectionState == IdleState) {
                    tvLocalStatus.text = getString(R.string.export_task)
                    tvLocalStatus.isClickable = true
                    tvLocalStatus.setAlpha(1.0f)
                } else if (selectionState == CancelledState) {
                    tvLocalStatus.text = getString(R.string.export_task)
                    tvLocalStatus.setAlpha(0.5f)
                } else if (selectionState == SuccessState) {
                    tvLocalStatus.text = getString(R.string.next)
                } else if (selectionState == PausedState) {
                    tvLocalStatus.text = getString(R.string.export_retry_check)
                } else if (selectionState == ErrorState) {
                    tvLocalStatus.visibility = View.GONE
                } else if (selectionState == ResumedState) {
                    tvLocalStatus.text = getString(R.string.export_stop_check)
                } else if (selectionState == EmptyState) {
                    // Each EmptyState emission cancels every export task the manager holds for
                    // this device before offering the retry text.
                    mLocalRecordExportViewModel.lastError?.let {
                        LocalRecordExportManager
                            .get()
                            .cancelAll(it)
                    }
                    tvLocalStatus.setVisibility(View.VISIBLE)
                    tvLocalStatus.text = getString(R.string.export_retry_export)
                } else if (selectionState == LoadingState) {
                    tvLocalStatus.visibility = View.GONE
                }
            })

        /**
         * 导出按钮被点击事件处理
         */
        tvLocalStatus.setOnClickListener(View.OnClickListener {
            // Dispatches on the current state. ErrorState and LoadingState have no branch, so a
            // press in those states does nothing.
            if (mLocalRecordExportViewModel.state.getValue() == IdleState) {
                showExportDialog2()
            } else if (mLocalRecordExportViewModel.state.getValue() == SuccessState) {
                // After a cancel request, success restarts the export on the progress page, with
                // tipLiveData set to cancel, instead of following the normal retry choice.
                if (isCancelRequested) {
                    mViewPager.setCurrentItem(progressPageIndex, true)
                    mLocalRecordExportViewModel.state.setValue(ErrorState)
                    mLocalRecordExportViewModel.tipLiveData.setValue(ExportAction.ExportActionCancel)
                    (fragments[progressPageIndex] as? LocalRecordProgressFragment)?.startExport()
                    return@OnClickListener
                }
                // ExportActionRetry returns to time selection in CancelledState. Any other tip
                // opens the progress page in ErrorState.
                if (mLocalRecordExportViewModel.tipLiveData.getValue() == ExportAction.ExportActionRetry) {
                    mViewPager.setCurrentItem(selectPageIndex, true)
                    mLocalRecordExportViewModel.state.setValue(CancelledState)
                } else {
                    mViewPager.setCurrentItem(progressPageIndex, true)
                    mLocalRecordExportViewModel.state.setValue(ErrorState)
                }
            } else if (mLocalRecordExportViewModel.state.getValue() == PausedState) {
                // Asks the manager to retry, then switches to ResumedState, where the button shows
                // the stop text and a further press leaves via onBackPressed.
                LocalRecordExportManager.get().retry()
                mLocalRecordExportViewModel.state.setValue(ResumedState)
            } else if (mLocalRecordExportViewModel.state.getValue() == ResumedState) {
                onBackPressed()
            } else if (mLocalRecordExportViewModel.state.getValue() == EmptyState) {
                // Marks the progress fragment for resume and records the cancel request, so a
                // later SuccessState press restarts the export.
                val progressFragment = fragments[progressPageIndex]
                if (progressFragment is LocalRecordProgressFragment) {
                    progressFragment.setResume(true)
                    isCancelRequested = true
                }
                // In local mode the export restarts at once on the progress page. Otherwise the
                // pager goes to backPageIndex 0, the prepare page, in ResumedState.
                if (isLocalConnected) {
                    mLocalRecordExportViewModel.state.setValue(ErrorState)
                    mLocalRecordExportViewModel.tipLiveData.setValue(ExportAction.ExportActionCancel)
                    (fragments[progressPageIndex] as? LocalRecordProgressFragment)?.startExport()
                    return@OnClickListener
                }
                mViewPager.setCurrentItem(backPageIndex, true)
                mLocalRecordExportViewModel.state.setValue(ResumedState)
            } else if (mLocalRecordExportViewModel.state.getValue() == CancelledState) {
                // Both times at 0 means no range has been selected, so the press is ignored
                // silently.
                if (mLocalRecordExportViewModel.startTime == 0L && mLocalRecordExportViewModel.endTime == 0L) {
                    return@OnClickListener
                }
                //导出起始时间 必须小于 导出终结时间
                if (mLocalRecordExportViewModel.startTime >= mLocalRecordExportViewModel.endTime) {
                    ToastUtil.showShortWithContext(this, getString(R.string.export_selected_error_tips))
                    return@OnClickListener
                }
                // Only a non-empty range with start below end reaches this check. For example,
                // start 1000 and end 1000 show the error toast instead.
                mLocalRecordExportViewModel.checkCanExport(true)
            }
        })
            setNeedUpdateWidthView(mViewPager)
    }

    override fun onBackPressed() {
        Log.i(TAG, "onBackPressed()")
        // Only ErrorState asks for confirmation. Every other state uses the default back
        // behaviour.
        if (mLocalRecordExportViewModel.state.getValue() == SelectionState.ErrorState) {
            CommonDialog.create(this)
                .setInfoTitle(getString(R.string.export_tips))
                .setokButtonText(R.string.exit_hold)
                .setcancelButtonText(R.string.exit_now)
                .onDialogClick { dialog: CommonDialog, which: View?, button: CommonDialog.BUTTON? ->
                    Log.i(TAG, "点击退出弹窗 onBackPressed onDialogClick $button")
                    // Both dialog buttons cancel all of the device's tasks before leaving.
                    mLocalRecordExportViewModel.lastError?.let { serial ->
                        LocalRecordExportManager
                            .get()
                            .cancelAll(serial)
                    }
                    // Both buttons finish the activity. Only the cancel button also removes the
                    // device's key from LocalRecordExportTask.
                    if (button == CommonDialog.BUTTON.OK) {
                        super.onBackPressed()
                    } else {
                        mLocalRecordExportViewModel.lastError?.let {
                            LocalRecordExportTask.removeTaskKey(it)
                        }
                        super.onBackPressed()
                    }
                    dialog.dismiss()
                }
                .show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * When paused, the action runs at once without asking. Otherwise a non-cancellable dialog runs
     * it on OK, after showing loading.
     */
    fun onJumpPush(deviceId: String?, function: () -> Unit) {
        if (isActivityPaused) {
            function.invoke()
        } else {
            runOnUiThread {
                val dialog = CommonDialog.create(this)
                    .setInfoTitle(R.string.export_or_to_message)
                    .setokButtonText(R.string.to_see)
                    .setcancelButtonText(R.string.cancel)
                    .onDialogClick { clickedDialog, view, button ->
                        Log.i(TAG, "onJumpPush onDialogClick $button")
                        if (button == CommonDialog.BUTTON.OK) {
                            loading()
                            function.invoke()
                        }
                        clickedDialog.dismiss()
                    }
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }
    }

    /**
     * Both paths call super.onBackPressed, which skips this class's ErrorState exit dialog and its
     * cancelAll, before running the call action. Refusing sends stopTalk for deviceId.
     */
    fun onVoipCall(deviceId: String?, function: () -> Unit) {
        Log.i(TAG, "onVoipCall() isActivityPaused $isActivityPaused")
        if (isActivityPaused) {
            super.onBackPressed()
            function.invoke()
        } else {
            runOnUiThread {
                val dialog = CommonDialog.create(this)
                    .setInfoTitle(R.string.export_or_voip_call)
                    .setokButtonText(R.string.to_accept)
                    .setcancelButtonText(R.string.refuse)
                    .onDialogClick { clickedDialog, view, button ->
                        Log.i(TAG, "onVoipCall onDialogClick $button")
                        if (button == CommonDialog.BUTTON.OK) {
                            super.onBackPressed()
                            function.invoke()
                        } else {
                            DeviceCommandUtils.stopTalk(deviceId, null)
                        }
                        clickedDialog.dismiss()
                    }
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }
    }

    override fun loading() {
        super.loading()
        showloading()
    }

    /**
     * Replaces the base behaviour without calling super. It only dismisses the dialog
     * LoadingDialog currently tracks, if any.
     */
    override fun cancelLoading() {
        LoadingDialog.getDialog()?.dismiss()
    }

    /**
     * Confirming only notifies the selection fragment and moves to the progress page; the state is
     * left unchanged here.
     */
    fun showExportDialog2() {
        Log.i(TAG, "showExportDialog() 导出弹窗 show")
        if (exportSureDialog != null) {
            //取消未关闭弹框
            exportSureDialog?.dismiss()
        }
        exportSureDialog = HwInfoDialog.create(this)
            .setInfoTitle(R.string.export_sure_title)
            .setInfoMessage(R.string.export_sure_message)
            .setokButtonText(R.string.resume)
            .setcancelButtonText(R.string.cancel)
            .onDialogClick { dialog, view, which ->
                Log.i(TAG, "mLocalRecordExportSureDialog onDialogClick $which")
                if (which == HwInfoDialog.BUTTON.OK) {
                    notifySelectTimeFragment()
                    mViewPager.setCurrentItem(progressPageIndex, true)
                }
                dialog.dismiss()
            }
        exportSureDialog?.show()
    }

    open fun notifySelectTimeFragment() {
        // getItem returns the same list instance the adapter was built with. release2 is called
        // only when that page is a LocalRecordSelectTimeWithVideoFragment.
        val fragment = (mViewPager.adapter as FragmentPagerAdapter).getItem(selectPageIndex)
        if (fragment is LocalRecordSelectTimeWithVideoFragment) {
            fragment.release2()
        }
    }

    /**
     * Open so subclasses can supply other pages. The returned order must still match the index
     * assignment in onCreate.
     */
    open fun createFragments(
        nowDataTime: Long,
        fromTag: Int,
        miriZoTs: Pair<Long, Long>,
        isLocalConnected: Boolean
    ): ArrayList<Fragment> {
        val fragments = ArrayList<Fragment>()
        if (!isLocalConnected) {
            fragments.add(LocalRecordPrepareFragment())
        }
        // The !! requires a non-null device id. delayedStart is set from
        // LocalModeConnManager.isLocalModeDev on deviceId.
        fragments.add(LocalRecordSelectTimeWithVideoFragment(nowDataTime, mLocalRecordExportViewModel.lastError!!)
            .apply { this.fromTag = fromTag }
            .apply { this.miriZoRange = miriZoTs }
            .apply { delayedStart = LocalModeConnManager.isLocalModeDev(deviceId) })
        fragments.add(LocalRecordProgressFragment())
        return fragments
    }

    companion object {
        /**
         * Written in onCreate and read by the click handler and dialogs. They are static, so the
         * most recently created instance's values apply to all.
         */
        var backPageIndex = 0
        var selectPageIndex = 0
        var progressPageIndex = 0
        var isLocalConnected = false
        const val FROM_LIVE = 0
        const val FROM_PLAYBACK = 1
        const val FROM_ALARM = 2

        const val STATE_ZERO = 0
        const val STATE_ONE = 1
        const val EXTRA_RESUME_EXPORT = "resume_export_key"
        const val EXTRA_FROM_TAG = "from_tag"
        const val EXTRA_CHANNEL_SELECT = "channel_select"
        const val DEFAULT_FROM_TAG = 1000
        const val FROM_TAG_ALT = 1001
        const val FROM_TAG_LAST = 1002
        const val EXTRA_FUN_SHOT_START_TIME = "intent_fun_shot_start_time"
        const val EXTRA_FUN_SHOT_END_TIME = "intent_fun_shot_end_time"
        const val EXTRA_NOW_DATA_TIME = "now_data_time"

        /**
         * Writes the device id, the resume flag, the start time under EXTRA_FUN_SHOT_START_TIME
         * and fromTag. Extras not written here fall back to their defaults when read in onCreate
         * and initView.
         */
        @JvmStatic
        fun startActivity(
            ctx: Context,
            deviceId: String?,
            isResumeExport: Boolean,
            fromTag: Int,
            miriZoStartTime: Long = 0L,

            ) {
            val intent = Intent(ctx, LocalRecordExportActivity::class.java).apply {
                putExtra("device_id", deviceId)
                putExtra(EXTRA_RESUME_EXPORT, isResumeExport)
                putExtra(EXTRA_FUN_SHOT_START_TIME, miriZoStartTime)
                putExtra(EXTRA_FROM_TAG, fromTag)
            }
            ctx.startActivity(intent)
        }
    }
}
