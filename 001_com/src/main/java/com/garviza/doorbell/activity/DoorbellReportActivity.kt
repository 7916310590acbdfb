/*
 * Shows a doorbell usage report: a per-day statistics chart, a list of recent face-recognition
 * push messages with avatars, and tappable text that turns on face or motion reporting. `onCreate`
 * reads the device id, registers a local result receiver, binds views and then starts the
 * view-model loads. The view model's LiveData drives everything else: loading state, errors, the
 * push-message list (which also queues thumbnail downloads for images not yet on disk) and the
 * chart, whose third series is hidden while the motion switch is off. Every thumbnail path is
 * derived from a message's `pushId`, in the same way in three places.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.VelravikApplication
import com.garviza.common.base.BaseActivity
import com.garviza.common.bean.Face
import com.garviza.common.bean.FacesData
import com.garviza.common.task.thumb.ThumbTaskManager
import com.garviza.common.task.thumb.ThumbTaskProxy
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityDoorbellReportBinding
import com.garviza.doorbell.databinding.ItemDoolbellReporyBinding
import com.garviza.doorbell.kotlin.setDebouncedClickListener
import com.garviza.doorbell.view.StatisticalChartView
import com.garviza.doorbell.viewmodel.DoorBellReportViewModel
import com.garviza.doorbell.viewmodel.DoorbellDetectionSettingViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.GlideUtil
import com.lanlevio.adapter.lemon.LinkTouchMovementMethod
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.TouchableSpan
import com.velravik.sdk.database.PluginDbService
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.google.gson.Gson
import java.io.File

class DoorbellReportActivity : BaseActivity() {
    // Companion object for static methods
    companion object {

        // Static method to start the activity
        @JvmStatic
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, DoorbellReportActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }

    }

    private lateinit var binding: ActivityDoorbellReportBinding
    private val reportViewModel: DoorBellReportViewModel by viewModels()
    /**
     * The factory passes `deviceId` into the constructor and is built only on first access. Access
     * must therefore come after `onCreate` has assigned `deviceId`, or the view model gets the
     * empty default. It shares the activity's own `viewModelStore`, so it lives exactly as long as
     * `reportViewModel`.
     */
    private val detectionViewModel: DoorbellDetectionSettingViewModel by lazy {
        val viewModelStoreOwner = object : ViewModelStoreOwner {
            override val viewModelStore: ViewModelStore
                get() = this@DoorbellReportActivity.viewModelStore
        }
        val factory = viewModelFactory {
            addInitializer(DoorbellDetectionSettingViewModel::class) {
                DoorbellDetectionSettingViewModel(deviceId)
            }
        }
        ViewModelProvider(viewModelStoreOwner, factory).get(DoorbellDetectionSettingViewModel::class.java)
    }
    private var deviceId: String = ""
    private val faceAdapter: FaceInfoAdapter = FaceInfoAdapter()
    /**
     * Listens for local `ACTION_RESULT` broadcasts. On result code 0 it redraws the whole face
     * list, so each row re-binds and reloads its avatar from disk. Any other code, or a missing
     * extra (read as -1), is ignored.
     */
    private val resultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: android.content.Context?, intent: Intent?) {
            val resultCode = intent?.getIntExtra("EXTRA_RESULT_CODE", -1) ?: -1
            if (resultCode == 0) {
                val resultId: String? = intent!!.getStringExtra("EXTRA_RESULT_ID")
                val deviceId = resultId?.substring(0, resultId.indexOf(":"));
                val fileName = resultId?.replace("::", "_") + ".jpg"
                val path = File(
                    PluginDbService.getDiskCacheDir(
                        context,
                        "encrypted" + File.separator + deviceId + File.separator
                    ), fileName
                )
                faceAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoorbellReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.lifecycleOwner = this
        // This must run before `observeViewModel`, because every load there and the click spans
        // capture this id.
        deviceId = intent.getStringExtra("device_id") ?: ""
        // Registered before any load starts, so a result broadcast for a download queued during
        // loading is not missed. The matching unregister happens in `onDestroy`.
        registerResultReceiver()
        initView()
        observeViewModel()
        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterResultReceiver()
    }

    private fun bindClickListeners() {
        binding.llMessage.setDebouncedClickListener { onMessageLayoutClick(it) }
        binding.llDetail.setDebouncedClickListener { onDetailLayoutClick(it) }
    }

    private fun onMessageLayoutClick(layout: LinearLayout) {
        openMessageManager()
    }

    private fun onDetailLayoutClick(layout: LinearLayout) {
        openMessageManager()
    }

    private fun onBackClick(view: View) {
        this.onBackPressed()
    }

    private fun onToggleChanged(switchOn: Boolean) {
        updateChart(switchOn)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            loading()
        } else {
            cancelLoading()
        }
    }

    /**
     * The flag is false when the report cannot be shown yet, and only then does the user get a
     * toast. A true value does nothing here.
     */
    private fun onReportNotReady(physicsMoveOn: Boolean) {
        if (!physicsMoveOn) {
            ToastUtil.showShortRes(this@DoorbellReportActivity, R.string.usage_report_not_ready)
        }
    }

    private fun onLoadError(error: Throwable) {
        ToastUtil.showShortRes(this@DoorbellReportActivity, R.string.fast_message_loading_error)
    }

    /**
     * Replaces the list contents first. Then, for each message, it derives the cached image path
     * and queues a download when the file is absent. Example: `pushId` "abc::42" gives device id
     * "abc" (the text before the first ':'), file "abc_42.jpg" (each "::" becomes '_'), in the
     * cache subfolder "encrypted/abc/".
     */
    private fun onFaceReportLoaded(list: List<PushMsg>) {
        faceAdapter.updateData(list)
        Log.d(TAG, "faceReport get data size: ${list.size}")
        list.forEach { item ->
            val pushId: String = item.pushId
            val deviceId = pushId.substring(0, pushId.indexOf(":"))
            val fileName = pushId.replace("::", "_") + ".jpg"
            val path = File(
                PluginDbService.getDiskCacheDir(
                    this@DoorbellReportActivity,
                    "encrypted" + File.separator + deviceId + File.separator
                ), fileName
            )
            if (!path.exists()) {
                Log.i(TAG, "faceReport need download")
                // Each task is tagged with the current time and carries the whole message.
                // Messages whose image is already on disk are skipped, so reloading the list does
                // not download again.
                ThumbTaskManager.getInstance().submit(
                    ThumbTaskProxy(item.pushId, System.currentTimeMillis(), item)
                )
            }
        }
    }

    private fun onChartDataChanged(charts: Array<StatisticalChartView.OneDayData>) {
        // The chart is drawn only once the switch state is known. Otherwise `onToggleChanged`
        // draws it when the switch value arrives, so whichever LiveData emits last triggers the
        // real render.
        val value = reportViewModel.physicsMoveSwitchLive.value
        value?.let { updateChart(it) }
    }

    private fun observeViewModel() {
        reportViewModel.loadingLive.observe(this, Observer { onLoadingChanged(it) })

        reportViewModel.physicsMoveOnLive.observe(this, Observer { onReportNotReady(it) })

        reportViewModel.errorLive.observe(this, Observer { onLoadError(it) })

        reportViewModel.pushMsgsLive.observe(this, Observer { onFaceReportLoaded(it) })
        // These three loads run before the chart and switch observers below are attached. LiveData
        // still delivers the latest value to those observers when they subscribe.
        reportViewModel.loadFaceStatus(deviceId)
        reportViewModel.loadPhysicsMoveStatus(deviceId)

        reportViewModel.loadPhysicsMoveData(deviceId)

        setupPhysicsMoveTips()
        setupFaceTips()

        reportViewModel.chartDataLive.observe(this, Observer { onChartDataChanged(it) })
        reportViewModel.physicsMoveSwitchLive.observe(this, Observer { onToggleChanged(it) })
    }

    private fun registerResultReceiver() {
        val intentFilter = IntentFilter("ACTION_RESULT")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(resultReceiver, intentFilter)
    }

    private fun unregisterResultReceiver() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(resultReceiver)
    }

    private fun setupFaceTips() {
        val tips = getString(R.string.open_face_tips)
        val openText = getString(R.string.open_status)
        val spannableString = SpannableString(tips + openText)
        val backgroundColor = ContextCompat.getColor(this, R.color.light_orange)
        val shadowColor = ContextCompat.getColor(this, R.color.grey_999999)

        // The span covers only the appended "open" text, from `tips.length` to `tips.length +
        // openText.length`, so tapping the tip sentence itself does nothing. A tap shows loading
        // and asks the view model to enable face reporting for this device.
        val clickableSpan = object : TouchableSpan(backgroundColor, shadowColor) {
            override fun onClick(widget: View) {
                showloading()
                reportViewModel.setFaceStatus(deviceId, true)

            }
        }

        spannableString.setSpan(
            clickableSpan,
            tips.length,
            tips.length + openText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        binding.tvOpenFaceReport.text = spannableString
        binding.tvOpenFaceReport.movementMethod = LinkTouchMovementMethod.getInstance()
        // A highlight colour of 0 stops the default selection tint from being drawn over the
        // tapped span.
        binding.tvOpenFaceReport.highlightColor = 0
    }

    private fun setupPhysicsMoveTips() {
        val openText = getString(R.string.open_status)
        val underlineSpan = SpannableString(openText)
        val backgroundColor = ContextCompat.getColor(this, R.color.white)
        val shadowColor = ContextCompat.getColor(this, R.color.grey_999999)

        val span = object : TouchableSpan(backgroundColor, shadowColor) {
            override fun onClick(widget: View) {
                Log.e(TAG, "onClick PhysicsMove deviceId: $deviceId")
                // If no PIR plan is loaded yet, the tap only re-requests the motion status. Once a
                // plan exists, the same tap opens motion detection. So the first tap may need to
                // be repeated.
                if (reportViewModel.pirPlan == null) {
                    reportViewModel.loadPhysicsMoveStatus(deviceId)
                } else if (reportViewModel.pirPlan != null) {
                    reportViewModel.openPhysicsMove(deviceId)
                }
            }
        }

        underlineSpan.setSpan(span, 0, openText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.tvOpenPhysicsMove.text = underlineSpan
        binding.tvOpenPhysicsMove.movementMethod = LinkTouchMovementMethod.getInstance()
        binding.tvOpenPhysicsMove.highlightColor = 0
    }

    private fun openMessageManager() {
        val intent = Intent(this, DoorbellMessageManagerActivity::class.java)
        intent.putExtra("device_id", deviceId)
        startActivity(intent)
    }

    /**
     * When the switch is off, the chart shows a copy with the third series zeroed. For example, a
     * day with counts 3/2/5 is drawn as 3/2/0. `copyOf` copies only the array, so each slot gets a
     * new `OneDayData` to keep the objects held in `chartDataLive` from being modified.
     */
    private fun updateChart(switchOn: Boolean) {
        if (switchOn) {
            reportViewModel.chartDataLive.value?.let { binding.chartStatistics.setData(it) }
        } else {
            reportViewModel.chartDataLive.value?.let {
                val chartData = it.copyOf()
                chartData.forEachIndexed { i, oneDayData ->
                    chartData[i] = StatisticalChartView.OneDayData(oneDayData.mon, oneDayData.dayOfMen)
                    chartData[i].firstCount = oneDayData.firstCount
                    chartData[i].secondCount = oneDayData.secondCount
                    chartData[i].thirdCount = 0
                }
                binding.chartStatistics.setData(chartData)
            }
        }
    }

    private fun initView() {
        binding.setViewModel(reportViewModel)
        binding.toolbar.layoutLeft.setOnClickListener { onBackClick(it) }
        binding.toolbar.tvTitle.text = getString(R.string.doorbell_report)

        // An empty decoration: it adds no offsets or drawing.
        binding.rcvAlarmMessages.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        binding.rcvAlarmMessages.adapter = faceAdapter
    }

    inner class FaceInfoAdapter :
        RecyclerView.Adapter<FaceInfoAdapter.ViewHolder>() {
        /**
         * Holds its own copy of the messages, filled only through `updateData`. The activity's
         * receiver and `onFaceReportLoaded` are its only refresh triggers.
         */
        private val faces: MutableList<PushMsg> = mutableListOf()
        val gson = Gson()

        inner class ViewHolder(val binding: ItemDoolbellReporyBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val binding =
                ItemDoolbellReporyBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            return ViewHolder(binding)
        }

        /**
         * Each row parses the message body JSON as `FacesData` and uses only the first face. An
         * empty name is shown as the stranger label at 25% opacity. Named faces are reset to full
         * opacity, because recycled holders keep the old alpha.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val item: PushMsg? = faces.get(position)
            val userFace = gson.fromJson(item!!.msgBody, FacesData::class.java).faces[0] as Face
            var faceName = userFace.face_user.face_user_name
            if (faceName.isEmpty()) {
                faceName = this@DoorbellReportActivity.getString(R.string.stranger_face_ll)
                viewHolder.binding.text.alpha = 0.25f
            } else {
                viewHolder.binding.text.alpha = 1.0f
            }
            viewHolder.binding.text.text = faceName
            val pushId: String = item.pushId
            // This is the same `pushId`-to-path derivation as in `onFaceReportLoaded`, so the
            // avatar loads from exactly the file the thumbnail task was queued for. The drawable
            // resource is passed along with that file to the loader.
            val deviceId = pushId.substring(0, pushId.indexOf(":"))
            val fileName = pushId.replace("::", "_") + ".jpg"
            val path = File(
                PluginDbService.getDiskCacheDir(
                    viewHolder.itemView.context,
                    "encrypted" + File.separator + deviceId + File.separator
                ), fileName
            )
            GlideUtil.loadFileWithModifiedSignature(
                VelravikApplication.get(),
                path,
                R.drawable.c314_icon,
                viewHolder.binding.avatar
            )
        }

        override fun getItemCount(): Int {
            return faces.size
        }

        /**
         * This is a full replace, not a merge. Duplicates in `newData` stay as separate rows, and
         * an empty list clears the view.
         */
        fun updateData(newData: List<PushMsg>) {
            faces.clear()
            faces.addAll(newData)
            notifyDataSetChanged()
        }
    }
}
