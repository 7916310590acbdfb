/*
 * Shows the unnoted stranger faces of one device in a three-column grid, and opens one of two
 * follow-up screens when a face is tapped. Callers start it through the companion startActivity,
 * which packs the device id, click action and optional face-user fetcher into intent extras.
 * onCreate reads these back before the lazy repository is first touched, because the repository is
 * keyed by deviceId. One IO coroutine asks the repository to fetch strangers, while a main-scope
 * coroutine collects its state flow into the adapter; onDestroy releases the repository.
 */
package com.garviza.doorbell.activity.face

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.garviza.doorbell.R
import com.garviza.doorbell.adapter.BellUnnotedFaceAdapter
import com.garviza.doorbell.databinding.ActivityBellUnnotedFaceBinding
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.IFaceUserFetcher
import com.garviza.oasis.android.bean.StrangerFaceMessage
import com.lanlevio.adapter.lemon.FaceRepository
import com.lanlevio.adapter.lemon.ScreenUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 *  未备注的陌生人脸列表
 */
class BellUnnotedFaceActivity : DefaultHQFrsViewActivity() {

    /**
     * Sent as a serializable intent extra and read again on every click to pick the branch in
     * onItemClick.
     */
    enum class ClickAction {
        TO_UPLOAD_SUCCESS,
        TO_STRANGER_DETAIL
    }

    private lateinit var mBinding: ActivityBellUnnotedFaceBinding
    private lateinit var unnotedFaceAdapter: BellUnnotedFaceAdapter
    private var faceUserFetcher: IFaceUserFetcher? = null
    /**
     * Must be assigned before model is first read, since the lazy delegate passes it to
     * getOrCreate only once; it stays empty when the extra is missing.
     */
    private var deviceId: String = ""
    private var strangerFaces: MutableList<StrangerFaceMessage> = mutableListOf()

    /**
     * 获对应设备仓库
     */
    private val model: FaceRepository by lazy { FaceRepository.getOrCreate(deviceId).also { it.start() } }

    private val spanCount = 3
    private val itemSpacing = ScreenUtil.dpToPxInt(4)
    /**
     * Each column loses itemSpacing on both sides; with a 1080 px screen and 12 px spacing, (1080
     * - 3 * 12 * 2) / 3 = 336 px per item.
     */
    private val itemWidth by lazy {
        val screenWidth = ScreenUtil.getScreenWidth(this)
        (screenWidth - (spanCount * itemSpacing * 2)) / spanCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityBellUnnotedFaceBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Lets the serialized face_user extra be read back with this app's class loader.
        intent.setExtrasClassLoader(classLoader)
        deviceId = intent.getStringExtra("device_id") ?: ""
        // Null when the extra is absent or is not an IFaceUserFetcher.
        faceUserFetcher = intent.getSerializableExtra("face_user") as? IFaceUserFetcher
        Log.d(TAG, "onCreate: faceUserFetcher = $faceUserFetcher")
        initView()
        initRecyclerView()

        // 获取陌生人列表
        lifecycleScope.launch(context = Dispatchers.IO) {
            // Fetch failures are only logged; the grid then shows whatever the state flow emits.
            try {
                model.fetchStrangerFaces()
            } catch (e: Exception) {
                Log.e(TAG, "getUnnotedList: $e")
            }
        }

        // 观察陌生人列表变化
        lifecycleScope.launch {
            // The status half of each emitted value is ignored, and the list is copied so that the
            // in-place clear in updateFaceList never touches the repository's list.
            model.strangerStateFlow.collect { (status, unnotedList) ->
                Log.d(TAG, "showStrangerFaceUserList: ${unnotedList.size}")
                strangerFaces = unnotedList.toMutableList()
                unnotedFaceAdapter.replaceData(strangerFaces)
            }
        }

        refreshTitle()
    }

    override fun onDestroy() {
        super.onDestroy()
        model.release()
    }

    override fun onResume() {
        super.onResume()
        mBinding.titlebar.titleText.setText(R.string.bell_unnoted_face_title)
    }

    fun updateFaceList(updatedList: List<StrangerFaceMessage>) {
        // Refills the current list object in place, then hands it to the adapter again.
        strangerFaces.clear()
        strangerFaces.addAll(updatedList)
        unnotedFaceAdapter.replaceData(strangerFaces)

        // 刷新标题
        mBinding.titlebar.titleText.setText(R.string.bell_unnoted_face_title)
        refreshTitle()
    }

    fun initView() {
        mBinding.titlebar.titleText.setText(R.string.bell_unnoted_face_title)
        mBinding.titlebar.backButton.setOnClickListener {
            finish()
        }
        refreshTitle()
    }

    fun initRecyclerView() {
        unnotedFaceAdapter = BellUnnotedFaceAdapter(
            this,
            strangerFaces,
            itemWidth,
            itemSpacing
        )
        mBinding.recyclerView.layoutManager = GridLayoutManager(this, spanCount)
        mBinding.recyclerView.adapter = unnotedFaceAdapter
        unnotedFaceAdapter.setOnItemClickListener { userFaceInfo, position ->
            onItemClick(userFaceInfo, position)
        }
    }

    fun onItemClick(message: StrangerFaceMessage, position: Int) {
        // When the extra is missing, the cast yields null and the tap does nothing.
        when (intent.getSerializableExtra("clickAction") as? ClickAction) {
            ClickAction.TO_UPLOAD_SUCCESS -> {
                // 如果是陌生人上传成功，跳转到上传成功页面
                val faceMsg = message.copyTo()
                // Both fields fall back to empty strings when no fetcher was passed.
                faceMsg.faceUserId = faceUserFetcher?.faceUserId ?: ""
                faceMsg.faceUserName = faceUserFetcher?.faceUserName ?: ""
                BellUploadFaceSuccessActivity.startActivity(
                    this,
                    deviceId,
                    faceMsg,
                )
            }

            ClickAction.TO_STRANGER_DETAIL -> {
                // 如果是陌生人，跳转到陌生人详情页面
                BellAddMsgFaceActivity.startActivity(this, deviceId, message)
            }

            null -> {

            }
        }
    }

    private fun refreshTitle() {
    }

    companion object {
        /**
         * Defaults to opening the stranger detail screen when tapped.
         */
        fun startActivity(
            context: Context,
            deviceId: String?,
            faceUserFetcher: IFaceUserFetcher? = null,
            clickAction: ClickAction = ClickAction.TO_STRANGER_DETAIL
        ) {
            val intent = Intent(context, BellUnnotedFaceActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("clickAction", clickAction)
            (faceUserFetcher as? Serializable)?.let { intent.putExtra("face_user", it) }
            context.startActivity(intent)
        }
    }
}
