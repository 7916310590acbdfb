/*
 * Shows the progress of a recording export and starts that export once the fragment is lazily
 * loaded. startExport resets the screen to its exporting look, then either resumes a cancelled
 * export or starts a new one through the progress view model, and launches the export manager.
 * Each export callback goes to refreshUi, which posts to the UI thread and maps the status code to
 * an error, success, merging or progress screen. The activity-scoped export view model supplies
 * the export inputs and receives a SelectionState from each screen change, and the progress field
 * keeps the last percentage shown.
 */
package com.garviza.common.fragment.localrecord

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.fungroup.localexport.ExportAction
import com.garviza.common.fungroup.localexport.LocalRecordExportViewModel
import com.garviza.common.fungroup.localexport.LocalRecordProgressViewModel
import com.garviza.common.fungroup.localexport.SelectionState
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.helper.APNGDrawableLifecycle
import com.garviza.common.task.local.LocalRecordExportManager
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController
import com.velravik.sdk.utils.device.ProductFeature
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader

/**
 * desc: 显示导出录像的进度
 */
class LocalRecordProgressFragment : BaseLazyFragment1() {
    private lateinit var progressViewModel: LocalRecordProgressViewModel
    private lateinit var exportViewModel: LocalRecordExportViewModel
    private lateinit var progressBar: ProgressBar
    private lateinit var tvProgress: TextView
    private lateinit var tvTimeTips: TextView
    private lateinit var tvExportStatus: TextView
    private lateinit var ivExportStatus: ImageView
    private lateinit var tvExportDesc: TextView
    private var exportAnimation: APNGDrawable? = null
    private var resume: Boolean = false
    private lateinit var tvErrorTipsTitle: TextView
    private lateinit var tvErrorTips: TextView
    private var inLocalMode: Boolean = false
    /**
     * Starts at -1 so the first showProgress call, even with 0, counts as a change and draws the
     * bar; showMerging also reuses this value.
     */
    private var progress: Int = -1

    private var permissionLauncher: ScopedStoragePermissionController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_local_record_progress, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressViewModel = ViewModelProvider(this).get(LocalRecordProgressViewModel::class.java)
        exportViewModel = ViewModelProvider(requireActivity()).get(LocalRecordExportViewModel::class.java)

        // Worked out once per view from the stored lastError and never updated later. It picks the
        // local-mode wording for codes -1 and 3001.
        inLocalMode = exportViewModel.lastError?.let { LocalModeConnManager.isLocalModeDev(it) } ?: false
        progressBar = view.findViewById(R.id.progressBar)
        tvProgress = view.findViewById(R.id.tvProgress)
        tvTimeTips = view.findViewById(R.id.tvTimeTips)
        tvExportStatus = view.findViewById(R.id.tvExportStatus)
        ivExportStatus = view.findViewById(R.id.ivExport)
        tvExportDesc = view.findViewById(R.id.tvExportDesc)
        tvErrorTipsTitle = view.findViewById(R.id.tvErrorTipsTitle)
        tvErrorTips = view.findViewById(R.id.tvErrorTips)
        exportAnimation = APNGDrawableLifecycle(
            viewLifecycleOwner,
            AssetStreamLoader(requireContext(), "loading48.png")
        )
        ivExportStatus.setImageDrawable(exportAnimation)

        // registerForActivityResult is called during view setup, before the fragment is started.
        // The callback ignores the permission result.
        permissionLauncher = ScopedStoragePermissionController(registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // the permission result is not used here
        })
    }

    /**
     * Estimates the export time as one second per 2 MiB, using integer division: 10485760 bytes
     * gives 5, and anything under 2097152 bytes gives 0.
     */
    fun toTimeSeconds(totalSize: Long): Int {
        return (totalSize / (2 * 1024 * 1024)).toInt()

    }

    /**
     * Stored only, and handed to the view model as the resume flag by the next startExport call.
     */
    fun setResume(resume: Boolean) {
        this.resume = resume
    }

    @SuppressLint("SetTextI18n")
    fun startExport() {
        // Resets the screen before the task starts, so a callback that arrives early draws over
        // the exporting state and not over an old result.
        resetView2()
        // Does nothing if no lastError is stored. The device gallery id is forced non-null and is
        // used for both directory paths.
        exportViewModel.lastError?.let { lastError ->
            val deviceGalleryId = VelravikApplication.get().getDeviceGalleryId().getDeviceId()
            val exportDirPath = FileDirs.getExportDirPath(requireActivity(), deviceGalleryId!!)
            val recordDirPath = FileDirs.getRecordingDirPath(requireContext(), deviceGalleryId)
            Log.e(TAG, "exportVideo:recordPath = <$exportDirPath>")
            // A cancel action as the current tip means the earlier export is resumed rather than
            // started again with the time range, directories and size list.
            if (exportViewModel.tipLiveData.value is ExportAction.ExportActionCancel) {
                Log.e(TAG, "exportVideo:createResumeLocalRecordExportTask ")
                progressViewModel.resumeExport(
                    viewLifecycleOwner,
                    lastError,
                    exportViewModel.statusText,
                    resume,
                    exportViewModel.channel
                ) { current: Int, total: Int, code: Int ->
                    if (view != null && activity != null) {
                        refreshUi(current, total, code)
                    }
                }
            } else {
                if (exportDirPath != null && recordDirPath != null) {
                    Log.e(TAG, "exportVideo:createLocalRecordExportTaskWithAdd ")
                    progressViewModel.startRecordExport(
                        viewLifecycleOwner,
                        lastError,
                        exportViewModel.statusText,
                        exportViewModel.startTime, exportViewModel.endTime, exportDirPath, recordDirPath, resume,
                        exportViewModel.sizeList, exportViewModel.channel
                    ) { current: Int, total: Int, code: Int ->
                        if (view != null && activity != null) {
                            refreshUi(current, total, code)
                        }
                    }
                } else {
                    //TODO PASS没有做处理
                }
            }
            // Runs after the task has been handed to the view model, in either branch.
            LocalRecordExportManager.get().launch()
        }
    }

    private fun refreshUi(
        progress: Int,
        time: Int,
        code: Int
    ) {
        // requireActivity throws once the fragment is detached. The catch logs that case instead
        // of crashing the export callback.
        try {
            requireActivity().runOnUiThread {
                // map the status code reported by the export task to the UI state
                when (code) {
                    -5 -> {
                        // showExportError sets EmptyState itself, so this line must come after it
                        // for LoadingState to be what remains for -5.
                        showExportError(getString(R.string.export_fail_tips_3))
                        exportViewModel.state.value = SelectionState.LoadingState
                    }
                    -4, -3, -2 -> showExportError(getString(R.string.export_fail_tips_2))
                    -1 -> if (inLocalMode) {
                        showExportError(getString(R.string.export_fail_tips_4))
                    } else if (ProductFeature.get().isSdcV2()) {
                        showExportError(
                            getString(R.string.export_fail_tips_1) + getString(R.string.export_fail_tips_5)
                        )
                    } else {
                        showExportError(getString(R.string.export_fail_tips_1))
                    }
                    0 -> showExportSuccess2()
                    2 -> showMerging()
                    3001 -> if (inLocalMode) {
                        showExportError(getString(R.string.export_fail_tips_4))
                    } else {
                        showExportError(getString(R.string.export_fail_tips_1))
                    }
                    else -> showProgress(progress, time)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "refreshUi ", e)
        }
    }

    /**
     * Sets the waiting look: the restarted animation in place of any fail or success icon, the
     * hidden error texts and the visible progress views.
     */
    private fun resetView2() {
        Log.i(TAG, "resetView()")
        exportAnimation?.start()
        ivExportStatus.setImageDrawable(exportAnimation)
        tvExportStatus.text = getString(R.string.exporting)
        tvErrorTips.visibility = View.GONE
        tvErrorTipsTitle.visibility = View.GONE
        context?.let {
            // For example, a totalSize of 6 MiB gives 3 seconds. That value is formatted by the
            // progress view model into the time tip.
            val time: Int = toTimeSeconds(exportViewModel.totalSize)
            Log.i(TAG, "resetView() time =$time")

            val europeTime: String = progressViewModel.formatDuration(time, it)
            tvTimeTips.text = getString(R.string.export_time, europeTime)
        }

        tvTimeTips.visibility = View.VISIBLE
        tvProgress.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        tvExportDesc.visibility = View.VISIBLE
        // With progress at -1 this draws 0%. Passing time 0 keeps the estimate set just above.
        showProgress(0, 0)
        exportViewModel.state.value = SelectionState.ErrorState
    }

    private fun showExportError(message: String) {
        Log.e(TAG, "showExportError")
        ivExportStatus.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_export_fail
            )
        )
        tvExportStatus.text = getString(R.string.export_fail)
        tvErrorTips.visibility = View.VISIBLE
        tvErrorTipsTitle.visibility = View.VISIBLE
        tvErrorTips.text = message
        tvTimeTips.visibility = View.GONE
        tvProgress.visibility = View.GONE
        progressBar.visibility = View.GONE
        tvExportDesc.visibility = View.GONE
        exportViewModel.state.value = SelectionState.EmptyState
    }

    @SuppressLint("SetTextI18n")
    private fun showProgress(current: Int, time: Int) {
        // While paused nothing is drawn, but progress is still updated. A percentage first
        // reported during the pause is drawn only when a later call brings a different value.
        if (!isOnPause) {
            context?.let {
                tvExportDesc.text = getString(R.string.export_tips2)
                // A time of 0 leaves the current tip as it is, so the estimate from resetView2
                // stays until the task reports a real time.
                if (time != 0) {
                    val europeTime: String = progressViewModel.formatDuration(time, it)
                    tvTimeTips.text = getString(R.string.export_time, europeTime)
                }
                // Status text, bar and percent label are rewritten only when the percentage
                // changes. The description and time tip are refreshed on every unpaused call.
                if (progress != current) {
                    Log.e(TAG, "showProgress:$current")
                    tvExportStatus.text = getString(R.string.exporting)
                    progressBar.progress = current
                    tvProgress.text = "$current%"
                }
            }
        }
        progress = current
    }

    private fun showMerging() {
        Log.e(TAG, "showMerging")
        // The merge step carries no percentage of its own, so the last value kept by showProgress
        // is shown again. The time tip is hidden because the estimate no longer applies.
        progressBar.progress = progress
        tvProgress.text = "$progress%"
        Log.e(TAG, "showMerging:key = <${tvExportStatus.text}>")

        tvExportStatus.text = getString(R.string.marging)
        tvTimeTips.visibility = View.GONE
        Log.e(TAG, "showMerging:key = <${tvExportStatus.text}>")

        tvExportDesc.text =
            getString(R.string.export_progress_marging_tips)
    }

    private fun showExportSuccess2() {
        Log.i(TAG, "showExportSuccess()")
        // The local connection tied to lastError is closed before the success screen is drawn.
        // Nothing is closed if lastError is null.
        exportViewModel?.lastError?.let {
            exportViewModel?.closeLocalConnect(it,"for showExportSuccess")
        }
        ivExportStatus.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_export_success
            )
        )
        tvExportStatus.text = getString(R.string.export_success)
        tvErrorTips.visibility = View.GONE
        tvErrorTipsTitle.visibility = View.GONE
        tvExportDesc.text = getString(R.string.export_success_tips)
        tvTimeTips.visibility = View.GONE
        // Unlike the error screen, the description stays visible here to show the success tips.
        progressBar.visibility = View.GONE
        tvProgress.visibility = View.GONE
        exportViewModel.state.value = SelectionState.LoadingState
    }

    /**
     * Every lazy load runs a full startExport, which resets the screen before the export starts or
     * resumes.
     */
    override fun onLazyLoad() {
        startExport()
    }
}
