/*
 * Shows the access records of one device: the device id comes from the launch intent, or from the
 * application's dnDeviceId when the extra is absent. After the view model is built, initView
 * checks the network and, only when connected, starts a coroutine that fetches records on the IO
 * dispatcher. The records go to the adapter, or an empty-state message appears when none come
 * back. Without a network only the no-network layout is shown.
 */
package com.garviza.common.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.VelravikApplication
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityAccessRecordsBinding
import com.garviza.common.fungroup.setting.adapter.AccessRecordAdapter
import com.garviza.common.fungroup.setting.contract.AccessRecordViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.NetworkTypeUtils
import kotlinx.coroutines.Dispatchers
import com.fenravio.libijkplayer.networkmonitor.NetType
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccessRecordActivity :BaseActivity() {
    lateinit var deviceId: String
    lateinit var binding: ActivityAccessRecordsBinding
    private var viewModel: AccessRecordViewModel? = null
    private var disposable: Disposable? = null
    val TAG: String? = AccessRecordActivity::class.simpleName

    companion object {
        /**
         * The "device_id" key written here must match the key onCreate reads back.
         */
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, AccessRecordActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // deviceId must be set before initView runs, because the lazy adapter and
        // loadAccessRecords both read it.
        deviceId = intent.getStringExtra("device_id") ?: VelravikApplication.get().dnDeviceId
        binding = DataBindingUtil.setContentView(this, com.garviza.common.R.layout.activity_access_records)
        viewModel = AccessRecordViewModel(application)
        initView()
    }

    /**
     * Built on first access, which happens in initView after deviceId is assigned; touching it
     * earlier would hit an uninitialized lateinit.
     */
    val adapter: AccessRecordAdapter by lazy { AccessRecordAdapter(this, this.deviceId) }

    /**
     * Reuses the no-network layout as the empty placeholder by swapping its image and text.
     */
    private fun showEmptyState() {
        with(binding.layoutAccessRecords) {
            // 隐藏列表
            accessRecordsList.visibility = View.GONE
            noNetLayout.visibility = View.VISIBLE
            noNetTipImage.setImageResource(com.garviza.common.R.drawable.imge_wujilu)
            noNetTipText.text = getString(com.garviza.common.R.string.access_records_empty)
        }
    }

    private fun loadAccessRecords() {
        Log.i(TAG, "toGetAccessRecords deviceId=" + deviceId)
        lifecycleScope.launch {
            val pairList = withContext(Dispatchers.IO) {
                // Yields null when viewModel is null.
                viewModel?.getAccessRecordsV2(deviceId, 2, 0L)
            }
            // A null pair or a null second value falls into the empty-state branch, the same as an
            // empty list.
            pairList?.second.let {
                if (it.isNullOrEmpty()) {
                    showEmptyState()
                }else {
                    adapter.setRecords(it)
                }

            }
        }
    }

    private fun initView() {
        with(binding) {
            titlebarBinding.titleTextview.setText(com.garviza.common.R.string.access_records)
            titlebarBinding.leftIcon.setOnClickListener {
                disposable?.dispose()
                finish()
            }
            val currentNet = NetworkTypeUtils.getNetType(this@AccessRecordActivity)
            // Only a state other than NetType.NOME starts a fetch; otherwise nothing is loaded and
            // this screen offers no retry.
            if (currentNet != NetType.NOME) {
                layoutAccessRecords.noNetLayout.visibility = View.GONE
                layoutAccessRecords.accessRecordsList.visibility = View.VISIBLE
                loadAccessRecords()
            } else {
                layoutAccessRecords.accessRecordsList.visibility = View.GONE
                layoutAccessRecords.noNetLayout.visibility = View.VISIBLE
            }
            // The list is wired after the fetch is launched, so it already has its adapter when
            // the records arrive.
            layoutAccessRecords.accessRecordsList.layoutManager = LinearLayoutManager(this@AccessRecordActivity)
            layoutAccessRecords.accessRecordsList.adapter = adapter
            setNeedUpdateWidthView(layoutAccessRecords.accessRecordsList)
        }
    }
}
