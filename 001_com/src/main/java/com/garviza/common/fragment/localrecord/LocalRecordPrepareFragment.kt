/*
 * Shows the environment checks that run before a local record export and reports whether they
 * passed. When the activity-scoped export view model holds a lastError, the fragment view model
 * builds a check task list, which a RecyclerView displays. LocalRecordExportManager then hands
 * back the tasks, and their results are folded into a fail or success view. Those views write the
 * shared state LiveData, and an observer on it starts or stops the loading animation.
 * onViewCreated must bind every view and build the drawable before showPreparing or the observer
 * runs.
 */
package com.garviza.common.fragment.localrecord

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.R
import com.garviza.common.adapter.LocalRecordPrepareAdapter
import com.garviza.common.base.BaseFragment
import com.garviza.common.fungroup.localexport.LocalRecordExportViewModel
import com.garviza.common.fungroup.localexport.LocalRecordPrepareViewModel
import com.garviza.common.fungroup.localexport.SelectionState
import com.garviza.common.helper.APNGDrawableLifecycle
import com.garviza.common.task.local.LocalRecordExportManager
import com.garviza.common.task.local.LocalRecordOfflineTask
import com.garviza.common.task.local.Result
import com.garviza.common.view.DividerItemDecoration
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.velravik.sdk.netstate.util.NetStateDetailUtil
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LocalRecordPrepareFragment : BaseFragment() {
    /**
     * Fragment-scoped view model that builds the task list and the tip texts.
     */
    lateinit var mViewModel: LocalRecordPrepareViewModel
    /**
     * Activity-scoped, so it is shared with the host activity. It supplies lastError and receives
     * statusText and state.
     */
    lateinit var mLocalRecordExportViewModel: LocalRecordExportViewModel
    lateinit var localRecordPrepareAdapter: LocalRecordPrepareAdapter

    /**
     * Loading animation created in onViewCreated. The state observer starts and stops it.
     */
    lateinit var apngDrawable: APNGDrawable
    lateinit var mIvStatus: ImageView
    /**
     * Group of tip views shown only by showFailView.
     */
    lateinit var gPrepareView: View
    lateinit var tvLocalCheckStatus: TextView
    lateinit var tvPrepareTips: TextView

    /**
     * Resets to the loading icon and the check text and hides the tips. Runs once on creation and
     * again on every ResumedState.
     */
    fun showPreparing() {
        mIvStatus.setImageDrawable(apngDrawable)
        tvLocalCheckStatus.text = getString(R.string.exprot_task_check_env)
        gPrepareView.visibility = View.GONE
    }

    fun showFailView(errorText: String?) {
        Log.i(TAG, "showFailView errorText = ${errorText}")
        // Setting PausedState first makes the observer stop the animation before the error icon
        // replaces it. Exceptions are only logged; requireContext, for example, throws when the
        // fragment is detached.
        try {
            mLocalRecordExportViewModel.state.value = SelectionState.PausedState
            mIvStatus.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_env_error))
            // A null errorText keeps whatever tip text was already shown.
            errorText?.let { tvPrepareTips.text = it }
            tvLocalCheckStatus.text = getString(R.string.export_task_env_error)
            gPrepareView.visibility = View.VISIBLE
        } catch (e: Exception) {
            Log.e(TAG, "ERROR", e)
        }

    }

    fun showSuccessView() {
        gPrepareView.visibility = View.GONE
        val wifiInfo = NetStateDetailUtil.getCurrentWifiInfo(TAG, false)
        val wifiName = wifiInfo.ssid
        // The SSID is stored before state changes, so it is already set when state observers run.
        mLocalRecordExportViewModel.statusText = wifiName
        mLocalRecordExportViewModel.state.value = SelectionState.SuccessState
        tvLocalCheckStatus.text = getString(R.string.export_check_completed)
        mIvStatus.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_export_success))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_local_record_prepare, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel = ViewModelProvider(this).get(LocalRecordPrepareViewModel::class.java)
        mLocalRecordExportViewModel = ViewModelProvider(requireActivity()).get(LocalRecordExportViewModel::class.java)
        val checkRecyclerView = view.findViewById<RecyclerView>(R.id.rvLocalCheck)
        gPrepareView = view.findViewById(R.id.gPrepareTips)
        mIvStatus = view.findViewById(R.id.ivLocalCheckStatus)
        tvLocalCheckStatus = view.findViewById(R.id.tvLocalCheckStatus)
        tvPrepareTips = view.findViewById(R.id.tvPrepareTips)
        // Loads the loading48.png asset as an animated image bound to the view lifecycle, not the
        // fragment lifecycle.
        val fileLoader = AssetStreamLoader(requireContext(), "loading48.png")
        apngDrawable = APNGDrawableLifecycle(viewLifecycleOwner, fileLoader)
        showPreparing()

        // Without a lastError, no checks run and no list is shown. The screen stays on the
        // preparing view, driven only by the state observer.
        val lastError = mLocalRecordExportViewModel.lastError
        if (lastError != null) {
            Log.e(TAG, "onViewCreated:createLocalRecordCheckTasks")
            // The update callback posts a full list refresh to the UI thread and drops it when the
            // fragment has no activity. It reads localRecordPrepareAdapter, which is assigned
            // below.
            val taskList = mViewModel.createTaskList(this, lastError) {
                val activity = this.activity
                if (null == activity) {
                    Log.d(TAG, "onViewCreated: createLocalRecordCheckTasks activity is null, return")
                } else {
                    activity.runOnUiThread {
                        localRecordPrepareAdapter.notifyDataSetChanged()
                    }
                }
            }
            checkRecyclerView.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    R.drawable.item_divider_line
                )
            )
            localRecordPrepareAdapter = LocalRecordPrepareAdapter(taskList)
            checkRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            checkRecyclerView.adapter = localRecordPrepareAdapter
            // Receives the tasks to judge. When the fragment is detached, the result is dropped
            // and no view changes.
            LocalRecordExportManager.get().launch { tasks ->
                val activity = this.activity
                if (null == activity) {
                    Log.d(TAG, "onViewCreated: createLocalRecordCheckTasks activity is null, return")
                    return@launch
                }
                activity.runOnUiThread {
                    // errorText grows as it goes: each tip call gets the text so far and returns
                    // the new text. result starts true and any failure makes it false.
                    var errorText = ""
                    var result = true
                    // Null entries in the task list are skipped.
                    tasks.forEach { task ->
                        task?.let {
                            Log.e(TAG, "task = <${task.javaClass.simpleName}> #### task.result()= <${task.result().value}> subResult=${task.subResultLiveData.value}")
                            // Any value other than Success counts as a failure, including a null
                            // LiveData value.
                            if (task.result().value != Result.Success) {
                                errorText = mViewModel.getTaskTips(activity, task, errorText)
                                result = false
                            }
                            val subResult = task.subResultLiveData.value
                            // An offline task can still fail through its sub result even when its
                            // main result is Success, so it may add two tips. For example, with A
                            // Success, B Fail and offline C Success with sub Fail, errorText gets
                            // B's task tip and then C's sub tip, and result ends false.
                            if (task is LocalRecordOfflineTask && subResult == Result.Fail) {
                                errorText = mViewModel.getSubTips(activity, task, errorText)
                                result = false
                            }
                        }
                    }

                    // On failure, the fail view is shown and localClose is sent for the same
                    // lastError. Its outcome is only logged on the main thread.
                    if (!result) {
                        showFailView(errorText)
                        DeviceCommandUtils.localClose(lastError)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                Log.i(TAG, "localClose success")
                            }, {
                                Log.i(TAG, "localClose error", it)
                            })
                    } else {
                        showSuccessView()
                    }
                }
            }
        }
        // Only ResumedState starts the animation and restores the preparing view. Every other
        // state, including the PausedState and SuccessState set above, stops it.
        mLocalRecordExportViewModel.state.observe(viewLifecycleOwner) {
            Log.e(TAG, "initView:mLocalRecordExportViewModel.localRecordExportStatus = <${mLocalRecordExportViewModel.state.value}> ")
            when (it) {
                SelectionState.IdleState, SelectionState.CancelledState -> {
                    apngDrawable.stop()
                }

                SelectionState.SuccessState -> apngDrawable.stop()

                SelectionState.PausedState -> apngDrawable.stop()
                SelectionState.ResumedState -> {
                    apngDrawable.start()
                    showPreparing()
                }

                else -> apngDrawable.stop()

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
