/*
 * Shows a device's access records in a list. Callers open it through the companion's
 * startActivity, which passes the device id as an intent extra. onCreate inflates the layout,
 * builds the view model and then calls initView. With a network present, initView starts a
 * background fetch whose result goes to the adapter or, if empty, to the empty view; offline, only
 * the empty layout is shown.
 */
package com.garviza.video.plugin.c314.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.VelravikApplication
import utils.NetTypeUtil
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.common.fungroup.setting.adapter.AccessRecordAdapter
import com.garviza.common.fungroup.setting.contract.AccessRecordViewModel
import com.garviza.common.databinding.ActivityAccessRecordsBinding
import com.garviza.common.base.BaseActivity
import com.fenravio.libijkplayer.networkmonitor.NetType
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccessRecordActivity : BaseActivity() {
    private lateinit var binding: ActivityAccessRecordsBinding
    private var viewModel: AccessRecordViewModel? = null
    private var subscriptionGetAccessRecords: Disposable? = null
    val adapter = AccessRecordAdapter(this)
    lateinit var deviceId : String
    val tag: String? = AccessRecordActivity::class.simpleName

    companion object {
        /**
         * Use this entry point so the extra key matches the one toGetAccessRecords reads back.
         */
        fun startActivity(
            context: Context,
            deviceId: String
        ) {
            val intent = Intent(context, AccessRecordActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }
    private fun showEmptyView() {
        binding.content.recyclerView.visibility = View.GONE
        binding.content.layoutEmpty.visibility = View.VISIBLE
        binding.content.imgEmpty.setImageResource(R.drawable.imge_wujilu)
        binding.content.tvEmpty.text = getString(R.string.access_records_empty)
    }
    private fun toGetAccessRecords() {
        // With no extra, the application's dnDeviceId is used instead.
        deviceId = intent.getStringExtra("device_id") ?: VelravikApplication.get().dnDeviceId
        Log.i(tag, "toGetAccessRecords deviceId=$deviceId")
        // lifecycleScope cancels this coroutine when the activity is destroyed, and code after
        // withContext resumes on the main thread, where views may be touched.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                viewModel?.getAccessRecords(deviceId, 2, 0L)
            }
            // A null view model gives a null result, so that case and an empty list both end in
            // the empty view.
            val list = result?.second
            if (list.isNullOrEmpty()) {
                showEmptyView()
            } else {
                adapter.submitList(list)
            }
        }
    }
    fun initView() {
        binding.titleBar.tvTitle.setText(R.string.access_records)
        binding.titleBar.imgBack.setOnClickListener {
            subscriptionGetAccessRecords?.dispose()
            finish()
        }
        // Any network type other than NOME counts as connected.
        if (NetTypeUtil.getNetType(this) != NetType.NOME) {
            binding.content.layoutEmpty.visibility = View.GONE
            binding.content.recyclerView.visibility = View.VISIBLE
            toGetAccessRecords()
        } else {
            binding.content.recyclerView.visibility = View.GONE
            binding.content.layoutEmpty.visibility = View.VISIBLE
        }
        // Attaching the adapter after the fetch is launched works because submitList only runs
        // once the background call returns.
        binding.content.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.content.recyclerView.adapter = adapter
        setNeedUpdateWidthView(binding.content.recyclerView)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_access_records)
        // Built before initView, since the fetch reads it.
        viewModel = AccessRecordViewModel(application)
        initView()
    }

}
