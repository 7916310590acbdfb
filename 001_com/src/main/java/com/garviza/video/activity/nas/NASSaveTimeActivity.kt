/*
 * Lets the user pick one of three NAS upload time windows. onCreate exits at once unless the
 * intent carries a NasViewModel. initView then submits a "get" action as JSON and marks the
 * current window from the returned time range. Tapping a row builds an updateUploadTimeRange
 * action for that row's start and end times and submits it. The selection dot moves only after the
 * request succeeds. Each request runs on the io scheduler and delivers its result on the main
 * thread, and the loading indicator shown before it is cancelled on both success and error.
 */
package com.garviza.video.activity.nas

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.garviza.common.base.BaseActivity
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.NasState
import com.garviza.oasis.android.bean.NasStateAction
import com.garviza.oasis.android.bean.NasStateActionParamsBase
import com.garviza.oasis.android.bean.NasStateActionParamsTimeRange
import com.garviza.oasis.android.vm.NasViewModel
import com.garviza.video.R
import com.garviza.video.databinding.ActivityNassaveTimeBinding
import com.lanlevio.adapter.lemon.JsonHelper
import com.lanlevio.adapter.lemon.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class NASSaveTimeActivity : BaseActivity() {
    lateinit var binding: ActivityNassaveTimeBinding
    /**
     * Lazy, so the cast only runs on first use in initView, after onCreate has checked the extra's
     * type; a non-NasViewModel extra would otherwise throw here. Registering it as a lifecycle
     * observer ties it to this activity.
     */
    private val viewModel by lazy {
        Log.i(TAG, "create view model")
        (intent.getSerializableExtra("NasViewModelJni") as NasViewModel).apply {
            this@NASSaveTimeActivity.lifecycle.addObserver(this)
        }
    }
    private lateinit var deviceId: String

    private lateinit var saveTime: String
    /**
     * Assigned only in the success callback of the initial get; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nasResponse: NasState
    /**
     * Holds only the initial get subscription, which onDestroy disposes.
     */
    private var nasStateDisposable: Disposable? = null

    companion object {
        @JvmStatic
        fun startActivityWithViewModel(
            from: Activity,
            deviceId: String,
            status: String,
            viewModelJni: ViewModelJni
        ) {
            with(android.content.Intent(from, NASSaveTimeActivity::class.java)) {
                putExtra("SAVE_TIME", status)
                // The view model goes in as a Serializable extra; onCreate finishes the screen if
                // it is not a NasViewModel.
                putExtra("NasViewModelJni", viewModelJni)
                putExtra("device_id", deviceId)
                from.startActivity(this)
            }
        }
        @JvmStatic
        fun startActivity(from: Activity) {
                 // Puts no extras, so onCreate sees a null view model extra and finishes
                 // immediately.
                 from.startActivity(android.content.Intent(from, NASSaveTimeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before the layout is inflated, so binding stays uninitialised on this path.
        if (intent.getSerializableExtra("NasViewModelJni") !is NasViewModel) {
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nassave_time)
        // A missing extra becomes the literal string "null", because toString is called on a
        // nullable String.
        deviceId = intent.getStringExtra("device_id").toString()
        saveTime = intent.getStringExtra("SAVE_TIME").toString()
        initView()
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.titlebar.backButton.setOnClickListener {
            finish()
        }
        binding.spanRealTimeLayout.setOnClickListener { v -> onSpanClick(v) }
        binding.spanNightLayout.setOnClickListener { v -> onSpanClick(v) }
        binding.spanDayLayout.setOnClickListener { v -> onSpanClick(v) }
    }

    fun onSpanClick(view: View) {
        // Maps the clicked row to its indicator image; an id that matches none of the three rows
        // does nothing.
        when (view.id) {
            binding.spanRealTimeLayout.id -> {
                updateTimeRange(binding.nasSaveSpanRealTimeImg)
            }
            binding.spanDayLayout.id -> {
                updateTimeRange(binding.nasSaveSpanDayImg)
            }
            binding.spanNightLayout.id -> {
                updateTimeRange(binding.nasSaveSpanNightImg)
            }
        }
    }

    private fun updateTimeRange(it: ImageView) {
        showLoadingCommon(true)
        // Each window is defined by a start and end pair: all day is 00:00–24:00, day is
        // 09:00–21:00, and night is 21:00–09:00, which crosses midnight. onSpanClick only passes
        // the three indicator images, so the empty-string branches are not reached from it.
        val startTime: String = when (it) {
            binding.nasSaveSpanRealTimeImg -> {
                "00:00"
            }
            binding.nasSaveSpanDayImg -> {
                "09:00"
            }
            binding.nasSaveSpanNightImg -> {
                "21:00"
            }
            else -> {
                ""
            }
        }
        val endTime: String = when (it) {
            binding.nasSaveSpanRealTimeImg -> {
                "24:00"
            }
            binding.nasSaveSpanDayImg -> {
                "21:00"
            }
            binding.nasSaveSpanNightImg -> {
                "09:00"
            }
            else -> {
                ""
            }
        }
        val action = NasStateAction(
                "updateUploadTimeRange",
                NasStateActionParamsTimeRange(startTime, endTime)
        )

        val json = JsonHelper.get().toJson(action)
        // The dot moves in the success callback only. On failure the previous selection stays and
        // a toast reports the error.
        viewModel.submitNasState(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    selectSpan(it)
                    cancelLoading()
                    Log.d(TAG, "updateUploadTimeRange succ: $response")
                }, { err ->
                    cancelLoading()
                    Log.e(TAG, "updateUploadTimeRange error", err)
                    ToastUtil.showShort(getString(R.string.nas_setup_err))
                })

    }


    /**
     * Clears all three dots before setting one, so exactly one window shows as chosen.
     */
    private fun selectSpan(it: ImageView) {
        binding.nasSaveSpanRealTimeImg.setImageResource(R.drawable.dot_not_choose)
        binding.nasSaveSpanDayImg.setImageResource(R.drawable.dot_not_choose)
        binding.nasSaveSpanNightImg.setImageResource(R.drawable.dot_not_choose)
        it.setImageResource(R.drawable.dot_choose)
    }

    override fun finish() {
        // Cancels the loading indicator so it does not outlive the screen when leaving during a
        // request.
        cancelLoading()
        super.finish()
    }

    override fun onDestroy() {
        nasStateDisposable?.dispose()
        super.onDestroy()
    }

    private fun initView() {
        setNeedUpdateWidthView(binding.mainBody)
        binding.titlebar.titleText.setText(R.string.start_nas_save_time)
        showLoadingCommon(true)
        val params = NasStateActionParamsBase()
        val action = NasStateAction("get", params)
        val json = JsonHelper.get().toJson(action)
        nasStateDisposable = viewModel.submitNasState(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cancelLoading()
                    nasResponse = JsonHelper.get().fromJson(it, NasState::class.java)
                    // With custom ranges supported, the dot is chosen by the start time alone. For
                    // example, "21:00" marks night. A start time matching none of the three leaves
                    // every dot unselected.
                    if (nasResponse.storageInfo.supportCustomTimeRange) {

                        when (nasResponse.storageInfo.timeRange.startTime) {
                            "00:00" -> {
                                binding.nasSaveSpanRealTimeImg.setImageResource(R.drawable.dot_choose)
                            }
                            "09:00" -> {
                                binding.nasSaveSpanDayImg.setImageResource(R.drawable.dot_choose)
                            }
                            "21:00" -> {
                                binding.nasSaveSpanNightImg.setImageResource(R.drawable.dot_choose)
                            }
                        }
                    } else {
                        // Without custom ranges only the all-day window is offered; the day and
                        // night rows are disabled and drawn at half opacity.
                        binding.nasSaveSpanRealTimeImg.setImageResource(R.drawable.dot_choose)
                        binding.spanDayLayout.isEnabled = false
                        binding.spanDayLayout.alpha = 0.5f
                        binding.spanNightLayout.isEnabled = false
                        binding.spanNightLayout.alpha = 0.5f
                        Toast.makeText(this, R.string.nas_save_no_sd_tip, Toast.LENGTH_SHORT).show()
                    }
                    Log.d(TAG, "getNasState succ:  $it")
                }, {
                    // On error the failure is only logged: no dot is marked and all rows stay
                    // enabled.
                    cancelLoading()
                    Log.e(TAG, "get NasState err", it)
                })
    }
}
