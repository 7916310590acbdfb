/*
 * Shows a doorbell usage report: a horizontal list of recent face-recognition messages with cached
 * thumbnails, a motion statistics chart, and tap-to-enable tips for the face and motion features.
 * The activity binds its view model to the layout and observes its live data. It starts the status
 * and data requests in onCreate. Messages whose thumbnail file is not yet in the encrypted disk
 * cache are queued with ThumbTaskManager. A local broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, rebinds the list when an ACTION_RESULT broadcast reports success. The
 * adapter and the feed observer build the same cache file path from each push id.
 */
package com.belvilix.message

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.VelravikApplication
import com.garviza.kotlin.ActivityViewBindingDelegate
import com.garviza.kotlin.ActivityViewModelDelegate
import com.garviza.kotlin.showToast
import com.garviza.kotlin.singleClick
import com.garviza.video.plugin.db001.R
import com.garviza.video.plugin.db001.databinding.ActivityDoorbellReportBinding
import com.garviza.video.plugin.db001.databinding.ItemDoolbellReporyBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.belvilix.base.context.DoorBellBaseActivity
import com.belvilix.main.DoorBellMainActivity
import com.belvilix.main.model.FacesData
import com.belvilix.main.thumbnail.ThumbTaskManager
import com.belvilix.main.thumbnail.alarm.ThumbTaskProxy
import com.belvilix.message.viewmodle.DoorBellReportViewModel
import com.belvilix.util.FileUtils
import com.belvilix.util.SizeUtil
import com.belvilix.view.StatisticalChartView
import com.google.gson.Gson
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager
import java.io.File

class DoorBellReportActivity : DoorBellBaseActivity() {

    private val binding: ActivityDoorbellReportBinding by ActivityViewBindingDelegate(ActivityDoorbellReportBinding::class.java, this)
    private val viewModel: DoorBellReportViewModel by ActivityViewModelDelegate(DoorBellReportViewModel::class.java, this)
    private val mAdapter = FaceInfoAdapter()
    /**
     * One instance is kept so the same receiver object is passed to both register and unregister.
     */
    private val thumbReceiver = ThumbReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.titlebar.velravikSocketTitleBack.singleClick {
            onBackPressed()
        }
        binding.titlebar.velravikSocketTitleText.text = getString(R.string.doorbell_report)
        binding.recycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                super.getItemOffsets(outRect, itemPosition, parent)
                val adapter = parent.adapter
                // every item except the last one gets a right margin
                if (adapter != null && itemPosition + 1 == adapter.itemCount) {
                    return
                }
                val context = parent.context
                // With three items, positions 0 and 1 get a right offset of 18dp converted to
                // pixels, and position 2 returns early with none. A null adapter skips the early
                // return, so every item then gets the offset.
                outRect.right = SizeUtil.dp2px(context, 18f)
            }
        })
        binding.recycleView.adapter = mAdapter
        // Each new report replaces the adapter data. Then every message whose thumbnail file is
        // missing is queued for fetching. Files that already exist are only loaded by the adapter.
        viewModel.faceReport.observe(this) {
            mAdapter.setNewData(it)
            for (pushMsg in it) {
                val pushId: String = pushMsg.pushId
                // The device id is the text before the first colon, and the file name swaps every
                // "::" for "_". So pushId "abc::123" maps to abc_123.jpg under encrypted/abc/ in
                // the disk cache. Every pushId therefore needs a colon.
                val deviceId = pushId.substring(0, pushId.indexOf(":"))
                val name = pushMsg.pushId.replace("::", "_") + ".jpg"
                val diskCacheDir = FileUtils.getDiskCacheDir(
                    this, "encrypted" + File.separator + deviceId + File.separator
                )
                var target = File(diskCacheDir, name)
                if (!target.exists()) {
                    // The task carries the push id, the current time and the message.
                    // ThumbReceiver refreshes the list when an ACTION_RESULT broadcast reports
                    // code 0.
                    val threadProxy = ThumbTaskProxy(pushMsg.pushId, System.currentTimeMillis(), pushMsg)
                    ThumbTaskManager.getInstance().put(threadProxy)
                }
            }
        }
        viewModel.loadingState.observe(this) { showLoading ->
            if (showLoading) {
                this.loading()
            } else {
                this.cancelLoading()
            }
        }
        // Only a false value shows a toast; true is ignored.
        viewModel.reportReady.observe(this) { isReady ->
            if (!isReady) {
                showToast(R.string.usage_report_not_ready)
            }
        }
        // Every emission shows the error toast, whatever the value.
        viewModel.errorOccur.observe(this) { isError->
            showToast(R.string.fast_message_loading_error)
        }
        registerThumbReceiver()
        // The two area handlers differ only in the msgType put into the jump bundle (79 here, 84
        // below). Both open DoorBellMainActivity with the current device id as "uuid" and do
        // nothing when getDeviceId_2 returns null.
        binding.llRangArea.singleClick {
            val deviceId = VelravikApplication.getDeviceId_2()
            if (deviceId != null) {
                val newIntent = Intent()
                newIntent.putExtra("uuid", deviceId)
                val bundle = Bundle()
                bundle.putInt("msgType", 79)
                newIntent.putExtra("EXTRA_BUNDLE_JUMP_EXTRA", bundle)
                newIntent.component = ComponentName(this@DoorBellReportActivity, DoorBellMainActivity::class.java)
                startActivity(newIntent)
            }
        }

        binding.llPassbyArea.singleClick {
            val deviceId = VelravikApplication.getDeviceId_2()
            if (deviceId != null) {
                val newIntent = Intent()
                newIntent.putExtra("uuid", deviceId)
                val bundle = Bundle()
                bundle.putInt("msgType", 84)
                newIntent.putExtra("EXTRA_BUNDLE_JUMP_EXTRA", bundle)
                newIntent.component = ComponentName(this@DoorBellReportActivity, DoorBellMainActivity::class.java)
                startActivity(newIntent)
            }
        }
        // This id may be null. It is passed to the three requests without a check, and their
        // results arrive through the observers.
        val deviceId = VelravikApplication.getDeviceId_2()

        viewModel.getFaceStatus(deviceId)
        viewModel.getPhysicsMoveStatus(deviceId)
        viewModel.getPhysicsMoveData(deviceId)

        setPhysicsMoveOpenTipsSpannableString()
        setFaceOpenTipsSpannableString()

        // Chart data and motion status can arrive in either order, so both observers call
        // updatePhysicsData. This one waits until a status exists, and updatePhysicsData draws
        // nothing while chart data is absent.
        viewModel.statisticalChartData.observe(this) {

           viewModel.physicsMoveStatus.value?.let {
               updatePhysicsData(it)
           }
        }

        viewModel.physicsMoveStatus.observe(this) {
            updatePhysicsData(it)
        }
    }

    /**
     * With motion enabled, the chart shows the data as is. When motion is disabled, it shows a
     * copy with the third event count zeroed. Each element is replaced by a new OneDayData rather
     * than edited, since copyOf copies only the array, and editing shared elements would change
     * the view model's data. Example: a day with counts 4, 2, 7 is drawn as 4, 2, 0.
     */
    private fun updatePhysicsData(it : Boolean){

        if(it){
            viewModel.statisticalChartData.value?.let {
                binding.scvPhysicsMove.updateData(it)
            }
        }else{
            viewModel.statisticalChartData.value?.let{
                val copyDatas = it.copyOf();
                var i = 0;
                copyDatas.forEach { oneDayData ->
                    copyDatas[i] = StatisticalChartView.OneDayData(oneDayData.mon,oneDayData.dayOfMen)
                    copyDatas[i].event1Count = oneDayData.event1Count
                    copyDatas[i].event2Count = oneDayData.event2Count
                    copyDatas[i].event3Count = 0;
                    i++
                }
                binding.scvPhysicsMove.updateData(copyDatas)
            }
        }

    }

    /**
     * The whole "open" text is one clickable span. Without a loaded plan, a tap refetches the
     * motion status; once plan is set, a tap asks to turn motion detection on.
     */
    private fun setPhysicsMoveOpenTipsSpannableString(){
        val spanStr = getString(R.string.open_status)
        val spannableString = SpannableString(spanStr)
        val color = ContextCompat.getColor(this, R.color.white)
        val bgColor = ContextCompat.getColor(this, R.color.grey_999999)
        val span = object : TouchableSpan(color, bgColor) {
            override fun onClick(tv: View) {
               val deviceId = VelravikApplication.getDeviceId_2()
                if(viewModel.plan == null){
                    viewModel.getPhysicsMoveStatus(deviceId)
                }else if(viewModel.plan!=null){
                    viewModel.openPhysicsMoveStatus(deviceId)
                }
            }
        }
        spannableString.setSpan(
            span, 0, spanStr.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.tvNoOpenPhysicsMoveOpen.text = spannableString
        // LinkTouchMovementMethod delivers touches to the span. A highlightColor of 0 keeps the
        // TextView from painting its own highlight on press.
        binding.tvNoOpenPhysicsMoveOpen.movementMethod = LinkTouchMovementMethod.instance
        binding.tvNoOpenPhysicsMoveOpen.highlightColor = 0
    }

    /**
     * Only the appended "open" text is clickable. With tips of 10 characters and an open text of
     * 4, the span covers offsets 10 to 14. A tap requests face recognition on for the current
     * device.
     */
    private fun setFaceOpenTipsSpannableString() {
        val tips = getString(R.string.open_face_tips)
        val spanStr = getString(R.string.open_status)
        val spannableString = SpannableString(tips + spanStr)
        val color = ContextCompat.getColor(this, R.color.light_orange)
        val bgColor = ContextCompat.getColor(this, R.color.grey_999999)
        val span = object : TouchableSpan(color, bgColor) {
            override fun onClick(tv: View) {
                viewModel.openFaceStatus(VelravikApplication.getDeviceId_2(), true)
            }
        }
        spannableString.setSpan(
            span, tips.length, tips.length + spanStr.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.tvFaceOpenTips.text = spannableString
        binding.tvFaceOpenTips.movementMethod = LinkTouchMovementMethod.instance
        binding.tvFaceOpenTips.highlightColor = 0
    }

    /**
     * This pairs with the registration in onCreate, so the receiver stops touching the adapter
     * once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterThumbReceiver()
    }

    private fun registerThumbReceiver() {
        val filter1 = IntentFilter("ACTION_RESULT")
        PluginLocalBroadcastManager.registerReceiver(
            PluginLocalBroadcastManager.getInstance(
                this
            ), thumbReceiver, filter1
        )
    }

    private fun unregisterThumbReceiver() {
        PluginLocalBroadcastManager.unregisterReceiver(
            PluginLocalBroadcastManager.getInstance(
                this
            ), thumbReceiver
        )
    }

    private inner class ThumbReceiver : BroadcastReceiver() {
        /**
         * A missing intent or extra yields -1, so only an explicit code 0 counts as success. On
         * success, every row is rebound, and each starts a new Glide load for its cache file.
         */
        override fun onReceive(context: Context, intent: Intent?) {
            val resultCode = intent?.getIntExtra("EXTRA_RESULT_CODE", -1) ?: -1
            if (resultCode == 0) {
                val resultId = intent?.getStringExtra("EXTRA_RESULT_ID")
                val deviceId = resultId?.substring(0, resultId.indexOf(":"))
                val name = resultId?.replace("::", "_") + ".jpg"
                val diskCacheDir = FileUtils.getDiskCacheDir(
                    context, "encrypted" + File.separator + deviceId + File.separator
                )
                var target = File(diskCacheDir, name)

                mAdapter.notifyDataSetChanged()
            }
        }
    }

    private inner class FaceInfoAdapter() :
        RecyclerView.Adapter<FaceInfoAdapter.ViewHolder>() {

        private val mData: MutableList<PushMsg> = mutableListOf()
        private val gson = Gson()

        /**
         * This replaces rather than appends: the list is cleared first, so an empty list empties
         * the view.
         */
        fun setNewData(data: List<PushMsg>) {
            mData.clear()
            mData.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceInfoAdapter.ViewHolder {
            val viewBinding = ItemDoolbellReporyBinding.inflate(LayoutInflater.from(parent.context))
            return ViewHolder(viewBinding)
        }

        /**
         * msgBody is parsed as FacesData and only the first face is shown, so msgBody must hold at
         * least one face. An empty user name means the face is unknown.
         */
        override fun onBindViewHolder(
            viewHolder: FaceInfoAdapter.ViewHolder,
            position: Int
        ) {
            val pushMsg = mData[position]
            val messageBody = pushMsg.msgBody
            val facesData = gson.fromJson(messageBody, FacesData::class.java)
            val faces = facesData.faces[0]
            val face_user_name = faces.face_user.face_user_name
            // Alpha is set on both branches because holders are recycled. Otherwise a row reused
            // from a stranger would keep 0.25 opacity.
            if (face_user_name.isEmpty()) {
                viewHolder.binding.tv.text = getString(R.string.stranger_face_ll)
                viewHolder.binding.tv.alpha = 0.25f
            } else {
                viewHolder.binding.tv.alpha = 1f
                viewHolder.binding.tv.text = face_user_name
            }
            val pushId: String = pushMsg.pushId
            val deviceId = pushId.substring(0, pushId.indexOf(":"))
            val name = pushMsg.pushId.replace("::", "_") + ".jpg"
            val diskCacheDir = FileUtils.getDiskCacheDir(
                viewHolder.itemView.context, "encrypted" + File.separator + deviceId + File.separator
            )
            val target = File(diskCacheDir, name)
            // The load goes through the application context, so the request is not tied to this
            // activity. The placeholder shows until the cached file exists and the row is rebound.
            Glide.with(VelravikApplication.get()).load(target)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.c314_icon)
                .into(viewHolder.binding.iv)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        inner class ViewHolder(val binding: ItemDoolbellReporyBinding) :
            RecyclerView.ViewHolder(binding.root) {
        }
    }

}
