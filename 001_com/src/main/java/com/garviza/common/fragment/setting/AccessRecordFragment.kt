/*
 * Shows a device's access records as a paged list. Network state is checked first and the initial
 * page is requested with timestamp 0. A coroutine loads each page through the view model on the IO
 * dispatcher and appends it to mData, which is then pushed to the adapter. The adapter's last-item
 * callback asks for the next page, while loadEnabled and the active mJob keep requests one at a
 * time.
 */
package com.garviza.common.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.base.BaseFragment
import com.garviza.common.bean.AccessRecord
import com.garviza.common.databinding.LayoutAccessRecordsBinding
import com.garviza.common.fungroup.setting.adapter.AccessRecordAdapter
import com.garviza.common.fungroup.setting.contract.AccessRecordViewModel
import com.garviza.foundation.logger.Log
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.NetworkTypeUtils
import com.fenravio.libijkplayer.networkmonitor.NetType
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * deviceId and userType are passed unchanged to every page request.
 */
class AccessRecordFragment(private val deviceId: String, private val userType: Int) :
    BaseFragment() {

    private lateinit var binding: LayoutAccessRecordsBinding
    private lateinit var adapter: AccessRecordAdapter
    private lateinit var viewModel: AccessRecordViewModel
    /**
     * While this job is active, further calls to toGetAccessRecords return at once and are
     * dropped, not queued.
     */
    var mJob: Job? = null
    /**
     * Holds every page loaded so far and is cleared only when a request with timestamp 0
     * completes.
     */
    val mData: MutableList<AccessRecord> = mutableListOf()
    /**
     * Set from the first value of each result and checked before the last-item callback asks for
     * another page.
     */
    var loadEnabled = true

    /**
     * Compares year and day of year in the calendar's default time zone, so both arguments must be
     * in milliseconds.
     */
    fun isSameDay(time1: Long, time2: Long, timezone: TimeZone = TimeZone.getDefault()): Boolean {
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal1.timeInMillis = time1
        cal2.timeInMillis = time2
        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
    }

    private fun showEmptyView(){
        binding.accessRecordsList.visibility = View.GONE
        binding.noNetLayout.visibility = View.VISIBLE
        binding.noNetTipImage.setImageResource(R.drawable.imge_wujilu)
        binding.noNetTipText.text = getString(R.string.access_records_empty)
    }

    fun initView() {
        // With no network, only noNetLayout is shown and no request is made.
        val hasNet = NetworkTypeUtils.getNetType(requireContext()) != NetType.NOME
        if (hasNet) {
            binding.noNetLayout.visibility = View.GONE
            binding.accessRecordsList.visibility = View.VISIBLE
            toGetAccessRecords(0L)
        } else {
            binding.accessRecordsList.visibility = View.GONE
            binding.noNetLayout.visibility = View.VISIBLE
        }
        binding.accessRecordsList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AccessRecordFragment.adapter
        }

    }

    fun toGetAccessRecords(timestamp: Long) {
        if (mJob?.isActive == true) {
            Log.i(TAG, "toGetAccessRecords jobbing")
            return
        }
        Log.i(TAG, "toGetAccessRecords deviceId=$deviceId startTime = $timestamp")
        mJob = lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                viewModel.getAccessRecordsV2(deviceId, userType, timestamp)
            }
            // The second value is the record list, which may be null.
            loadEnabled = result.first
            if (timestamp == 0L)
                mData.clear()
            val data = result.second?.toMutableList()
            // A null or empty page shows the empty view only when no records are loaded.
            if (!data.isNullOrEmpty()) {
                Log.i(TAG, "toGetAccessRecords deviceId=${deviceId} size = ${data.size} ${data[0].time}")
                // Both values are in seconds, so they are scaled to milliseconds. For example,
                // 1700000000 becomes 1700000000000. A first record on the same day as the
                // requested timestamp is dropped.
                if(isSameDay(timestamp * 1000, data[0].time * 1000)) {
                    data.removeAt(0)
                }
                mData.addAll(data)
                // The whole accumulated list is handed over on every page, not just the new
                // records.
                adapter.setRecords(mData)
            } else if (mData.isEmpty()) {
                showEmptyView()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_access_records, container, false)
        adapter = AccessRecordAdapter(requireContext(), deviceId).apply {
            // The adapter reports a timestamp that becomes the start of the next request.
            lastItemCallback = {
                if (loadEnabled) {
                    toGetAccessRecords(it)
                }
            }
        }
        viewModel = AccessRecordViewModel(VelravikApplication.get())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after onCreateView has set up binding, adapter and viewModel, which initView
        // and the request depend on.
        initView()
    }
}
