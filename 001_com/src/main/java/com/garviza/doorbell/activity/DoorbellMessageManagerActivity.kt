/*
 * Shows a doorbell's message list and opens a record screen for a tapped message. onCreate binds
 * the layout and then calls initData, which reads the device id and face-user fetcher from the
 * intent and builds the record view model. Only after that does initView set up and attach the
 * list fragment. The order matters because the lazy fragment captures deviceId on first use and
 * initView collects from recordViewModel. Each page event from the view model goes through
 * PairFlowCollector, which asks the fragment to finish its refresh.
 */
package com.garviza.doorbell.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

import com.garviza.common.base.BaseActivity
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityDoorbellMessageManagerBinding
import com.garviza.doorbell.fragment.record.CommonMsgListRecycleFragment
import com.garviza.doorbell.repository.FwUpdateApplicationViewModel
import com.garviza.doorbell.viewmodel.DoorbellRecordViewModel
import com.garviza.oasis.android.bean.IFaceUserFetcher
import com.lanlevio.adapter.lemon.MsgItemListener
import com.garviza.common.bean.msg.PushMsgTypeResourceMap as MessageResources
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.ViewModels
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.romupgrade.entity.isUpdating

import kotlinx.coroutines.launch

class DoorbellMessageManagerActivity : BaseActivity() {

    lateinit var binding: ActivityDoorbellMessageManagerBinding
    var deviceId: String? = null
    private lateinit var recordViewModel: DoorbellRecordViewModel
    private var faceUserFetcher: IFaceUserFetcher? = null
    /**
     * Created on first access, which copies the current deviceId into the arguments; reading it
     * before initData would store null.
     */
    private val msgListFragment: CommonMsgListRecycleFragment by lazy {
        val fragment = CommonMsgListRecycleFragment()
        val bundle = Bundle()
        bundle.putString("device_id", deviceId)
        fragment.arguments = bundle
        fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoorbellMessageManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        supportFinishAfterTransition()
    }

    fun initData() {
        intent.apply {
            // Setting the class loader first lets the Serializable face-user extra be resolved.
            // The as? cast leaves faceUserFetcher null if the extra is missing or of another type.
            setExtrasClassLoader(classLoader)
            deviceId = getStringExtra("device_id")
            faceUserFetcher = extras?.getSerializable("face_user") as? IFaceUserFetcher
        }
        // The initializer runs only when the provider holds no DoorbellRecordViewModel for this
        // activity yet, and its !! throws if the intent carried no device_id.
        val factory = InitializerViewModelFactoryBuilder().apply {
            addInitializer(DoorbellRecordViewModel::class) {
                DoorbellRecordViewModel(this@DoorbellMessageManagerActivity.application, deviceId!!)
            }
        }.build()
        recordViewModel = ViewModelProvider(this, factory).get(DoorbellRecordViewModel::class.java)
        recordViewModel.apply {
            setFaceUserFetcher(faceUserFetcher)
            initUIData()
        }

        // A one-off read of the current firmware-update value. The toast shows only when a value
        // exists and reports an update in progress, and later changes are not observed.
        val versionInfo = ViewModels.getApplicationViewModel(FwUpdateApplicationViewModel::class.java).fwVersionInfoFlow.value
        if (null != versionInfo && versionInfo.isUpdating()) {
            ToastUtil.showShortRes(this@DoorbellMessageManagerActivity, R.string.upgrading_cloud_record_pause)
        }
    }

    fun initView() {
        msgListFragment.apply {
            // A retry from the list asks the view model to refresh.
            onRetryListener = { refreshRecords() }
            partMsgLoadFinished = false
            showCoverTip = true
            setLightMode(false)
            filterBarHidden = false
            setBigImage(true)
            setShowPlayStatus(false)
            setItemListener(object : MsgItemListener<PushMsg> {
                override fun onListCleared() {
                }

                override fun onItemSelected(item: PushMsg, pos: Int) {
                }

                override fun onItemClick(item: PushMsg, pos: Int) {
                    // The setting-icon flag comes from this activity's intent and defaults to
                    // true. It is passed on with the device id and the tapped message, and
                    // deviceId!! throws if the id was never set.
                    val isNeedShowSettingIcon =
                        this@DoorbellMessageManagerActivity.intent.getBooleanExtra("isNeedShowSettingIcon", true)
                    DoorbellRecordActivity.launch(
                        this@DoorbellMessageManagerActivity,
                        this@DoorbellMessageManagerActivity.deviceId!!,
                        item,
                        isNeedShowSettingIcon = isNeedShowSettingIcon
                    )
                }

                override fun onItemRemoved(item: PushMsg) {
                }

            })
        }
        binding.titleBar.findViewById<ImageView>(R.id.iv_back)?.apply {
            setOnClickListener { view -> onBackClicked(view) }
        }

        // commitNow applies the replacement at once instead of scheduling it, so the fragment is
        // attached before page events are collected.
        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            replace(R.id.fragment_container_msg_list, msgListFragment)
            commitNow()
        }

        // Collection is tied to lifecycleScope and stops when the activity is destroyed.
        lifecycleScope.launch {
            recordViewModel.pageEvent.collect(PairFlowCollector(this@DoorbellMessageManagerActivity))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageResources.close()
    }

    companion object {
        private fun DoorbellMessageManagerActivity.refreshRecords() {
            recordViewModel.refresh()
        }

        private fun DoorbellMessageManagerActivity.onBackClicked(iv: View?) {
            supportFinishAfterTransition()
        }

        /**
         * Gives PairFlowCollector access to the private lazy fragment; if this is the first
         * access, it creates the fragment.
         */
        fun fragmentOf(activity: DoorbellMessageManagerActivity): CommonMsgListRecycleFragment =
            activity.msgListFragment

    }
}
