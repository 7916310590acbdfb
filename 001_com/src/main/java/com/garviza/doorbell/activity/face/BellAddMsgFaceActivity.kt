/*
 * Shows one stranger face passed in by the launching screen. The face image appears in a circle,
 * or a default picture when its URL is null or empty. The face's alarm message appears as a
 * single-row list. startActivity writes the device id and face model as intent extras, and
 * onCreate reads them before the view, listeners and list are set up, since all three use them.
 * Tapping the row's image opens the record screen without starting playback, and the add button
 * passes the same id and model on to the upload-success screen.
 */
package com.garviza.doorbell.activity.face

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garviza.common.base.BaseActivity
import com.garviza.doorbell.R
import com.garviza.doorbell.activity.DoorbellRecordMultiActivity
import com.garviza.doorbell.adapter.WarningMsgRecordListAdapter
import com.garviza.doorbell.databinding.ActivityBellAddMsgFaceBinding
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.IRecognizeFaceModel
import com.garviza.oasis.android.bean.StrangerFaceMessage
import com.lanlevio.adapter.lemon.GlideUtil
import com.lanlevio.adapter.lemon.MsgItemListener
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader

/**
 * 陌生人脸上传界面
 */
class BellAddMsgFaceActivity : BaseActivity() {
    private lateinit var binding: ActivityBellAddMsgFaceBinding
    /**
     * Created on first use, which is the updateItems call in initRecyclerView.
     */
    private val adapter: WarningMsgRecordListAdapter by lazy { createAdapter() }
    private val loadingDrawable: APNGDrawable by lazy { createLoadingDrawable(this) }
    private var faceModel: IRecognizeFaceModel? = null
    /**
     * Stays empty when the extra is absent, and is then forwarded as an empty string.
     */
    private var deviceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBellAddMsgFaceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceId = intent.getStringExtra("device_id") ?: ""
        // The extra must hold a StrangerFaceMessage; a missing extra or any other type makes this
        // non-null cast throw during creation.
        faceModel = intent.getSerializableExtra("user_face_model") as StrangerFaceMessage
        initView()
        setClickListeners()
        initRecyclerView()
    }

    private fun initView() {
        binding.titlebar.titleText.setText(R.string.bell_unnoted_face_title)
        val faceUrl = faceModel?.faceUrl
        Log.i(TAG, "initImage getFaceUrl: $faceUrl")
        if(faceUrl.isNullOrEmpty()) {
            binding.circleFaceImage.setImageResource(R.drawable.default_header)
        } else {
            GlideUtil.loadStringSimple(this, faceUrl, binding.circleFaceImage)
        }
    }

    private fun setClickListeners() {
        binding.titlebar.backButton.setOnClickListener { onBackClicked(this, it) }
        binding.tvAddFace.setOnClickListener { onUploadClicked(this, it) }
    }

    private fun initRecyclerView() {
        (faceModel as? StrangerFaceMessage)?.let { message ->
            adapter.updateItems(listOf(PushMsg(message.alarmMessage)))
        }
        // Only image clicks do anything; selection, load-more and row clicks are ignored.
        adapter.setListener(object : MsgItemListener<PushMsg> {
            override fun onItemSelected(item: PushMsg) {
            }
            override fun onLoadMore() {
            }
            override fun onItemImageClick(item: PushMsg, position: Int) {
                Log.d(getLogTag(this@BellAddMsgFaceActivity), "onClickItemImage: pushMsg = $item")
                DoorbellRecordMultiActivity.launch(this@BellAddMsgFaceActivity,
                    getDeviceId(this@BellAddMsgFaceActivity), item,
                    isStartPlay = false)
            }
            override fun onItemClick(item: PushMsg, position: Int) {
            }
        })
        binding.recyclerviewFacevideo.layoutManager = LinearLayoutManager(this)
        // The loading flag and BIG_LIST view type are set before the adapter is attached, so the
        // first bind already uses them.
        adapter.loading = true
        adapter.viewType = WarningMsgRecordListAdapter.ViewType.BIG_LIST
        binding.recyclerviewFacevideo.adapter = adapter
    }

    /**
     * These helpers take the activity as a parameter because companion functions cannot reach
     * instance members directly.
     */
    companion object {
        fun createLoadingDrawable(activity: BellAddMsgFaceActivity): APNGDrawable {
            val loader = AssetStreamLoader(activity, "loading48.png")
            return APNGDrawable(loader)
        }

        fun onBackClicked(activity: BellAddMsgFaceActivity, view: View) {
            activity.finish()
        }

        fun onUploadClicked(activity: BellAddMsgFaceActivity, view: View) {
            // The non-null assertion holds because onCreate has already assigned faceModel, or
            // thrown, before any click can arrive.
            BellUploadFaceSuccessActivity.startActivity(activity, activity.deviceId, activity.faceModel!!)
        }

        fun createAdapter(): WarningMsgRecordListAdapter {
            return WarningMsgRecordListAdapter()
        }

        fun getDeviceId(activity: BellAddMsgFaceActivity): String {
            return activity.deviceId
        }

        fun getLogTag(activity: BellAddMsgFaceActivity): String {
            return activity.TAG
        }

        /**
         * The extra keys must match those read in onCreate; a null deviceId becomes an empty
         * string there.
         */
        fun startActivity(context: Context, deviceId: String?, strangerFaceMessage: IRecognizeFaceModel?) {
            val intent = Intent(context, BellAddMsgFaceActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("user_face_model", strangerFaceMessage)
            context.startActivity(intent)
        }

    }
}
