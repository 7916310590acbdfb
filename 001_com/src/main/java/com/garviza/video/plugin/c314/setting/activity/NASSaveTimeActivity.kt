/*
 * Lets the user pick one of three NAS storage time ranges for a device. onCreate checks that the
 * intent carries a NasViewModel, inflates the binding, and then initView sends a "get" action as
 * JSON through submitNasState; the returned NasState decides which row is marked. A row tap goes
 * through clickTimePlan to updateUploadTimeRange, which sends an "updateUploadTimeRange" action
 * with a start and end time and, on success, moves the mark via selectItem. Both requests run on
 * the io scheduler and deliver on the main thread, showing a loading indicator that each callback
 * cancels.
 */
package com.garviza.video.plugin.c314.setting.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.NasState
import com.garviza.oasis.android.bean.NasStateAction
import com.garviza.oasis.android.bean.NasStateActionParamsBase
import com.garviza.oasis.android.bean.NasStateActionParamsTimeRange
import com.garviza.oasis.android.vm.NasViewModel
import com.garviza.video.plugin.R
import com.garviza.video.databinding.ActivityNassaveTimeBinding
import com.garviza.common.base.BaseActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.JsonHelper

/**
 *  NAS 存储计划下的 "存储时间" 界面
 */
class NASSaveTimeActivity : BaseActivity() {
    private lateinit var binding: ActivityNassaveTimeBinding
    /**
     * The view model is first touched in initView, after the guard in onCreate, so the cast in
     * createViewModel runs only once the extra has passed the is-check.
     */
    private val nasViewModelLazy by lazy {
        createViewModel()
    }
    private lateinit var nasResponse: NasState
    private lateinit var deviceId: String
    private lateinit var saveTime: String
    /**
     * Keeps the initial "get" request so onDestroy can dispose it if the screen closes before the
     * reply arrives.
     */
    private var nasStateDisposable: Disposable? = null

    private fun createViewModel(): NasViewModel {
        Log.i(TAG, "create view model")
        // The extra holds a NasViewModel under this key, as startActivityWithStatus puts it; onCreate
        // closes the screen before this runs when it holds none (startActivity puts none).
        val viewModel = intent.getSerializableExtra("NasViewModelJni") as NasViewModel
        // Registering the view model as an observer lets it receive this activity's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
        return viewModel
    }

    override fun finish() {
        // Cancelling here covers the back button and the early exit in onCreate, so a loading
        // indicator from a pending request does not outlive the screen.
        cancelLoading()
        super.finish()
    }

    override fun onDestroy() {
        nasStateDisposable?.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra also fails the is-check, so a launch with no view model closes at once
        // before any binding is inflated.
        if (intent.getSerializableExtra("NasViewModelJni") !is NasViewModel) {
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nassave_time)
        // toString on a missing extra yields the text "null" rather than throwing.
        deviceId = intent.getStringExtra("device_id").toString()
        saveTime = intent.getStringExtra("SAVE_TIME").toString()
        initView()
        initListener()
    }

    // Selects the time plan belonging to the clicked row.
    fun clickTimePlan(v: View) {
        // Only the three plan rows match; a click from any other view does nothing.
        when (v.id) {
            binding.nasSaveSpanRealTime.id -> updateUploadTimeRange(binding.nasSaveSpanRealTimeImg)
            binding.nasSaveSpanDay.id -> updateUploadTimeRange(binding.nasSaveSpanDayImg)
            binding.nasSaveSpanNight.id -> updateUploadTimeRange(binding.nasSaveSpanNightImg)
        }
    }


    private fun initListener() {
        binding.titleBar.backButton.setOnClickListener {
            finish()
        }
        binding.nasSaveSpanRealTime.setOnClickListener { clickTimePlan(it) }
        binding.nasSaveSpanNight.setOnClickListener { clickTimePlan(it) }
        binding.nasSaveSpanDay.setOnClickListener { clickTimePlan(it) }
    }

    private fun initView() {
        setNeedUpdateWidthView(binding.nasSaveTimeLayout)
        binding.titleBar.titleText.setText(R.string.start_nas_save_time)

        // 获取当前的存储时间点：全天，日间，夜间
        this@NASSaveTimeActivity.showLoadingCommon(true)
        val getNasStateName = "get"
        nasStateDisposable = nasViewModelLazy.submitNasState(JsonHelper.instance().toJson(NasStateAction(getNasStateName, NasStateActionParamsBase())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cancelLoading()
                    nasResponse = JsonHelper.instance().fromJson(it, NasState::class.java)
                    // Without custom range support, all-day is shown as chosen, the day and night
                    // rows are disabled and dimmed to half opacity, and a tip is shown.
                    if (!nasResponse.storageInfo.supportCustomTimeRange) {
                        //不存在可用的SD卡
                        binding.nasSaveSpanRealTimeImg.setImageResource(R.drawable.dot_choose)
                        binding.nasSaveSpanDay.isEnabled = false
                        binding.nasSaveSpanDay.alpha = 0.5f
                        binding.nasSaveSpanNight.isEnabled = false
                        binding.nasSaveSpanNight.alpha = 0.5f
                        Toast.makeText(this@NASSaveTimeActivity, R.string.nas_save_no_sd_tip, Toast.LENGTH_SHORT).show()
                    } else {
                        // The reported start time picks the row: "00:00" is all day, "09:00" day
                        // and "21:00" night; any other value leaves no row marked.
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
                    }
                    Log.d(TAG, "getNasState succ:  $it")
                }, {
                    // On failure the rows stay unmarked and nasResponse stays uninitialised; only
                    // the indicator is cleared and the error logged.
                    cancelLoading()
                    Log.e(TAG, "get NasState err", it)
                })
    }

    // 更新上传时间段
    private fun updateUploadTimeRange(v: ImageView) {
        this@NASSaveTimeActivity.showLoadingCommon(true)
        val actionName = "updateUploadTimeRange"
        // The tapped image fixes both ends of the range; for example the night image sends start
        // "21:00" and end "09:00", wrapping past midnight, while all-day sends "00:00" to "24:00".
        val action = when (v) {
            binding.nasSaveSpanRealTimeImg -> "00:00"
            binding.nasSaveSpanDayImg -> "09:00"
            binding.nasSaveSpanNightImg -> "21:00"
            else -> ""
        }
        val endTime = when (v) {
            binding.nasSaveSpanRealTimeImg -> "24:00"
            binding.nasSaveSpanDayImg -> "21:00"
            binding.nasSaveSpanNightImg -> "09:00"
            else -> ""
        }
        val param = NasStateActionParamsTimeRange(action, endTime)
        val realAction = NasStateAction(actionName, param)
        nasViewModelLazy.submitNasState(JsonHelper.instance().toJson(realAction))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The mark moves only after the device confirms, so a failed update keeps the
                    // previous choice and shows an error toast.
                    selectItem(v)
                    cancelLoading()
                    Log.d(TAG, "$actionName succ: $it")
                }, {
                    cancelLoading()
                    Log.e(TAG, "$actionName error", it)
                    ToastUtil.show(getString(R.string.nas_setup_err))
                }
                )
    }

    /**
     * Clearing all three before marking the given image leaves exactly one row shown as chosen.
     */
    private fun selectItem(v: ImageView) {
        binding.nasSaveSpanRealTimeImg.setImageResource(R.drawable.dot_not_choose)
        binding.nasSaveSpanDayImg.setImageResource(R.drawable.dot_not_choose)
        binding.nasSaveSpanNightImg.setImageResource(R.drawable.dot_not_choose)
        v.setImageResource(R.drawable.dot_choose)
    }

    companion object {
        @JvmStatic
        fun startActivityWithStatus(from: Activity, deviceId: String, status: String, viewModelJni: ViewModelJni) {
            val intent = Intent(from, NASSaveTimeActivity::class.java)
            intent.putExtra("SAVE_TIME", status)
            intent.putExtra("NasViewModelJni", viewModelJni)
            intent.putExtra("device_id", deviceId)
            from.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(from: Activity) {
            val intent = Intent(from, NASSaveTimeActivity::class.java)
            from.startActivity(intent)
        }
    }
}
