/*
 * Runs NAS discovery for one device id and lets the user pick a found NAS. A radar animation plays
 * while discovery runs, then the screen shows either an error/empty panel or a list of devices.
 * onCreate reads the id and builds the UI, and initView adds both result panels to frameContainer
 * and starts the first searchDevice call. Each search parses its response into devices and picks a
 * panel, and the success path builds the list adapter. Tapping a row submits a "selectNas" action
 * through the same NasViewModel. The activity finishes when a NAS_CONFIGURATION_SAVED broadcast
 * arrives.
 */
package com.garviza.video.plugin.c314.setting.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlevio.adapter.lemon.JsonConverter as GsonUtils
import com.garviza.libcore.utils.ScreenUtil
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.NasDiscoverDevice
import com.garviza.oasis.android.bean.NasDiscoverState
import com.garviza.oasis.android.bean.NasStateAction
import com.garviza.oasis.android.bean.NasStateActionParamsBase
import com.garviza.oasis.android.bean.NasStateActionParamsSelectNas
import com.garviza.oasis.android.vm.NasViewModel
import com.garviza.video.plugin.R
import com.garviza.common.fungroup.setting.contract.AccessRecordViewModel
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.garviza.video.databinding.ActivityNassearchAddBinding
import com.garviza.video.databinding.LayoutSearchNasErrBinding
import com.garviza.video.databinding.LayoutSearchNasSuccBinding
import com.garviza.common.base.BaseActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.JvmStatic

class NASSearchAddActivity : BaseActivity() {
    private lateinit var mDeviceId: String
    private lateinit var binding: ActivityNassearchAddBinding
    private lateinit var succBinding: LayoutSearchNasSuccBinding
    private lateinit var failedBinding: LayoutSearchNasErrBinding
    private lateinit var nasListAdapter: CommonAdapter<NasDiscoverDevice>
    /**
     * Assigned only in the searchDevice success callback, and setAdapter reads it. setAdapter must
     * therefore run only after a discovery response has been parsed.
     */
    private lateinit var devices: NasDiscoverState
    /**
     * True from a row tap until submitNasConfiguration succeeds or fails. Taps during that time do
     * nothing.
     */
    private var isSending: Boolean = false
    /**
     * Stays true only for the first searchDevice call made from initView, which leaves the panels
     * as inflated. Every later search first hides both panels and restarts the radar.
     */
    var isInit: Boolean = true
    private var viewModel: AccessRecordViewModel? = null

    companion object {
        @JvmStatic
        fun startActivity(from: Activity) {
            from.startActivity(Intent(from, NASSearchAddActivity::class.java))
        }

        /**
         * CLEAR_TOP plus SINGLE_TOP means that, if this activity is already on top, the new id
         * arrives through onNewIntent and no second instance is created.
         */
        @JvmStatic
        fun startActivity(from: Activity, deviceId: String) {
            val intent = Intent(from, NASSearchAddActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            from.startActivity(intent)
        }

        /**
         * Same as the previous overload, but also stores viewModelJni in the intent under the key
         * "NASViewModelJni".
         */
        @JvmStatic
        fun startActivity(from: Activity, deviceId: String, viewModelJni: ViewModelJni) {
            val intent = Intent(from, NASSearchAddActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("NASViewModelJni", viewModelJni)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            from.startActivity(intent)
        }
    }

    /**
     * Lazy, so the same receiver object is both registered and unregistered. Any broadcast it
     * receives simply closes the screen.
     */
    private val finishReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = this.application
        viewModel = AccessRecordViewModel(application)
        binding = DataBindingUtil.setContentView<ActivityNassearchAddBinding>(this, R.layout.activity_nassearch_add)
        // If the extra is absent, the string template turns the null into the text "null".
        // onNewIntent uses an empty string in that case.
        mDeviceId = "${intent.getStringExtra("device_id")}"
        // initView runs the first search, so binding and mDeviceId must already be set here.
        initView()
        initListener()
        val intentFilter = IntentFilter("NAS_CONFIGURATION_SAVED")
        registerReceiver(finishReceiver, intentFilter)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, matching the registration made in onCreate.
        unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // A changed id makes the nasViewModel getter build a new model on its next access, which
        // happens in the searchDevice call below.
        mDeviceId = intent?.getStringExtra("device_id") ?: ""
        val intentFilter = IntentFilter("NAS_CONFIGURATION_SAVED")
        registerReceiver(finishReceiver, intentFilter)
        // isInit is already false here, so this search hides the old result panels before
        // querying.
        searchDevice()
    }

    override fun onPause() {
        super.onPause()
        // The radar is stopped while paused and restarted in onResume, even if a result panel is
        // already showing.
        binding.radarView.stopView2()
    }

    override fun onResume() {
        super.onResume()
        binding.radarView.startView2()
    }

    private fun initListener() {
        binding.titlebar.backButton.setOnClickListener {
            finish()
        }
    }

    private fun initView() {
        setNeedUpdateWidthView(binding.contentLayout)
        binding.titlebar.titleTextview.setText(R.string.search_add_nas)
        binding.radarView.startView2()
        // Inflated with attachToRoot false and then added explicitly, so both panels sit in
        // frameContainer and are later toggled only through visibility.
        failedBinding = LayoutSearchNasErrBinding.inflate(layoutInflater, binding.frameContainer, false)
        setNeedUpdateWidthButton(failedBinding.reSearch)
        succBinding = LayoutSearchNasSuccBinding.inflate(layoutInflater, binding.frameContainer, false)
        binding.frameContainer.addView(failedBinding.root)
        binding.frameContainer.addView(succBinding.root)
        failedBinding.reSearch.setOnClickListener {
            searchDevice()
        }
        searchDevice()
        isInit = false
    }

    /**
     * Created on first access, which is the first searchDevice call, so the model is bound to the
     * mDeviceId held at that moment. A later onNewIntent id gets a new model on next access.
     */
    private var nasModel: NasViewModel? = null
    private var nasModelDeviceId: String? = null
    private val nasViewModel: NasViewModel
        get() {
            // Reuses the cached model only while its id still matches mDeviceId. For example, a
            // model built for "A" is replaced once onNewIntent sets "B", and each new model is
            // added as a lifecycle observer.
            val current = nasModel
            if (current != null && nasModelDeviceId == mDeviceId) return current
            Log.i(TAG, "create view model")
            val model = NasViewModel(mDeviceId)
            lifecycle.addObserver(model)
            nasModel = model
            nasModelDeviceId = mDeviceId
            return model
        }

    private fun searchDevice() {
        if (!isInit) {
            failedBinding.root.visibility = View.GONE
            succBinding.root.visibility = View.GONE
            binding.radarView.startView2()
            binding.footerLayout.visibility = View.VISIBLE
        }
        // Sends a "get" action with empty base params, serialized to JSON, to ask for the current
        // discovery state.
        val stateAction = NasStateAction("get", NasStateActionParamsBase())
        // The request runs on the io scheduler, and the callbacks run on the main thread because
        // they touch views.
        nasViewModel.submitNasDiscoverState(GsonUtils.get().toJson(stateAction))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                devices = GsonUtils.get().fromJson(response, NasDiscoverState::class.java)
                // A null or empty list counts as "nothing found": the panel shows the empty
                // message with a 120dp picture. Any failure in the call instead shows the 60dp
                // connect-error picture.
                if (devices.devices.isNullOrEmpty()) {
                    failedBinding.searchFailedTitle.setText(R.string.nas_search_empty)
                    val dp120 = ScreenUtil.dp2px(120)
                    failedBinding.searchErrPic.layoutParams.height = dp120
                    failedBinding.searchErrPic.layoutParams.width = dp120
                    failedBinding.searchErrPic.setImageResource(R.drawable.not_fount_device)
                    showErrorLayout()
                } else {
                    showSuccLayout()
                }
                Log.d(TAG, "showSuccLayout succ response:  $response")
            }, { err ->
                failedBinding.searchFailedTitle.setText(R.string.nas_search_err)
                val dp60 = ScreenUtil.dp2px(60)
                failedBinding.searchErrPic.layoutParams.height = dp60
                failedBinding.searchErrPic.layoutParams.width = dp60
                failedBinding.searchErrPic.setImageResource(R.drawable.connect_err)
                showErrorLayout()
                Log.e(TAG, "nasDiscoverState err", err)
            }).let {
                // The subscription is handed to the view model, so its disposal follows that model
                // rather than this activity.
                nasViewModel.saveDisposable(it)
            }
    }

    private fun setAdapter() {
        // The adapter wraps devices.devices, which is the list the adapter exposes as mDatas.
        nasListAdapter = object : CommonAdapter<NasDiscoverDevice>(this, R.layout.item_nas, devices.devices) {
            override fun convert(holder: ViewHolder, deviceList: NasDiscoverDevice, i: Int) {
                val nas = holder.getView<NormalSettingItem>(R.id.nas_normal_item)
                val line = holder.getView<View>(R.id.nas_divide_line)
                nas.setText(deviceList.hostname + "@" + deviceList.ip)
                // Row 0 hides its divider, so lines appear only between rows.
                line.visibility = if (i == 0) View.GONE else View.VISIBLE
                nas.setOnClickListener {
                    // Ignore further clicks while a selection is being submitted
                    if (!isSending) {
                        isSending = true
                        // The item is read by the bound position i at click time, and its ip and
                        // hostname build the selectNas params. A null hostname is sent as "".
                        val devices = mDatas[i]
                        Log.d(TAG, "Clicked IP:   " + devices.ip)
                        val stateAction = NasStateAction("selectNas", NasStateActionParamsSelectNas(devices.ip, devices.hostname ?: ""))
                        nasViewModel.submitNasConfiguration(GsonUtils.get().toJson(stateAction))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { isSending = false },
                                { isSending = false }
                            ).let {
                                nasViewModel.saveDisposable(it)
                            }
                    }
                }
            }
        }
    }

    private fun showErrorLayout() {
        // Stops the radar and hides the footer that searchDevice shows, leaving only the error
        // panel visible.
        binding.radarView.stopView2()
        binding.footerLayout.visibility = View.GONE
        failedBinding.root.visibility = View.VISIBLE
    }

    private fun showSuccLayout() {
        binding.radarView.stopView2()
        binding.titlebar.titleTextview.setText(R.string.select_nas)
        binding.footerLayout.visibility = View.GONE
        succBinding.root.visibility = View.VISIBLE
        // The adapter is rebuilt on every successful search, so the list always reflects the
        // latest parsed response.
        setAdapter()
        succBinding.rvNasList.layoutManager = LinearLayoutManager(this)
        succBinding.rvNasList.adapter = nasListAdapter
    }

}
