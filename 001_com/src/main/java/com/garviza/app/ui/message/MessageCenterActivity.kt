/*
 * Shows a message center combining a system message tile, an activity message tile and a list of
 * per-device message abstracts. Each resume or pull-to-refresh resets a counter and starts three
 * independent loads on the IO scheduler, with results applied on the main thread. Each load
 * updates one empty flag and reports to onLoadFinished, which ends the refresh spinner after the
 * third report. checkIsEmpty combines the three flags to decide on the empty view. Tapping a
 * device opens either the doorbell message screen or the per-device message screen, and the clear
 * icon marks everything read.
 */
package com.garviza.app.ui.message

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.VelravikApplication
import com.garviza.app.adapter.DeviceMsgAbstractAdapter
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.beans.TotalMessageV2
import com.garviza.app.ui.message.viewmodel.MessageCenterViewModel
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityMessageCenterBinding
import com.garviza.common.view.HmRefreshHeader
import com.garviza.doorbell.activity.DoorbellMessageManagerActivity
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.IpcJumpHelper
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.utils.device.DeviceHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class MessageCenterActivity : BaseAppActivity(), DeviceMsgAbstractAdapter.ItemClickListener {

    lateinit var binding: AppActivityMessageCenterBinding

    lateinit var adapter: DeviceMsgAbstractAdapter

    /**
     * Counts finished loads in the current round, whether they succeeded or failed. It is reset to
     * 0 before each round so that onLoadFinished can spot the third report.
     */
    private var loadCount = 0

    /**
     * The three empty flags are set by the loads in loadMessages. They start false, so no section
     * counts as empty until its own load reports.
     */
    private var systemMsgEmpty = false

    private var devMsgEmpty = false

    private var activityMsgEmpty = false

    private val viewModel: MessageCenterViewModel by lazy {
        ViewModelProvider(this@MessageCenterActivity).get(MessageCenterViewModel::class.java)
    }

    /**
     * Copy of the last non-empty device abstract list; markAllRead takes its device ids from here.
     */
    private val devMessages = mutableListOf<TotalMessageV2>()

    /**
     * Holds the three load subscriptions and is cleared in onDestroy before super, so their
     * callbacks stop reaching the views.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            AppActivityMessageCenterBinding.inflateView(LayoutInflater.from(this@MessageCenterActivity))
        setNeedUpdateWidthView(binding.contentLayout)
        setContentView(binding.root)
        initView()
    }

    /**
     * Passes the base class flag isActivityPaused as isRefresh. When it is false, a failed load
     * hides its section; when it is true, the section keeps what it shows and the failure toast
     * becomes possible.
     */
    override fun onResume() {
        // 重置
        loadCount = 0
        loadMessages(isActivityPaused)
        super.onResume()
        Log.i(TAG, "onResume()")
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }


    private fun initView() {
        // 刷新控件
        binding.refreshLayout.setRefreshHeader(HmRefreshHeader(this@MessageCenterActivity))
        binding.refreshLayout.setOnRefreshListener { layout ->
            loadCount = 0
            loadMessages(true)
        }

        // 标题栏
        val titleBar = binding.titleBar
        titleBar.setRightText(getString(R.string.message_title))
        titleBar.setLeftIconVisible(true)
        titleBar.leftIconView.setImageResource(R.mipmap.ic_setting)
        titleBar.rightIconView.setImageResource(R.mipmap.ic_clear)
        titleBar.rightIconView.visibility = View.VISIBLE
        titleBar.rightIconView.setOnClickListener {
            markAllRead()
        }
        titleBar.backIcon.setOnClickListener { onBackPressed() }
        titleBar.leftIconView.setOnClickListener {
            Log.i(TAG, "onClick right")
            startActivity(MessageSetActivity::class.java)
        }

        // 中间的列表
        adapter = DeviceMsgAbstractAdapter(this@MessageCenterActivity)
        adapter.setListener(this)

        binding.bottomTipsItem.setOnClickListener {
            SysAndActivityMessageActivity.startActivity(this@MessageCenterActivity, true)
        }
        binding.topTipsItem.setOnClickListener {
            SysAndActivityMessageActivity.startActivity(this@MessageCenterActivity, false)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this@MessageCenterActivity)
        binding.recyclerView.adapter = adapter

        // 拦截标题点击
        binding.titleBar.titleTextView.setOnClickListener {}
    }


    /**
     * Hides the first heading when there are no device messages. Only when all three flags are
     * true does it show the empty view and hide both title icons; it does not make them visible
     * again.
     */
    fun checkIsEmpty() {
        if (devMsgEmpty) {
            // 开始的提示没有
            binding.firstTextView.visibility = View.GONE
        } else {
            binding.firstTextView.visibility = View.VISIBLE
        }

        if (devMsgEmpty && systemMsgEmpty && activityMsgEmpty) {
            Log.i(TAG, "checkIsEmpty() true")
            binding.emptyMessage.root.visibility = View.VISIBLE
            binding.titleBar.leftIconView.visibility = View.GONE
            binding.titleBar.rightIconView.visibility = View.GONE
        }
    }


    /**
     * Called once per stream per round, from both the success and the error handlers. At a count
     * of 3 it stops the refresh animation, and the toast uses only the isRefresh and success
     * values of that third call. For example, if the system load fails first and the other two
     * then succeed, no toast is shown.
     */
    private fun onLoadFinished(isRefresh: Boolean, success: Boolean, tag: String) {
        loadCount++
        Log.e(TAG, "checkLoadFinish $loadCount TAG $tag")
        if (loadCount == 3) {
            // 刷新操作
            with(binding.refreshLayout) {
                finishRefresh()
                if (isRefresh && !success) {
                    ToastHelper.showShort(getString(R.string.msg_refresh_fail))
                }
            }
        }
    }


    /**
     * A doorbell with native support has its messages marked read without waiting. It records get
     * type 1 for an own device or 2 otherwise, then opens the doorbell manager for its first
     * product type. Any other or uncached device opens DevMessageActivity with the item's time and
     * device id.
     */
    override fun onItemClick(data: TotalMessageV2) {
        val device = DeviceCache.getInstance().getDevice(data.deviceId)
        val productCode = device?.productCode ?: ""
        if (device != null && DeviceHelper.isDoorBellSuppNative(productCode)) {
            viewModel.setDeviceMsgRead(data.deviceId)
                .doOnError { Log.e(TAG, "setDevMsgRead() failed", it) }
                .subscribe({}, {})
            val getType = if (DeviceHelper.isMyDevice(device)) {
                1
            } else {
                2
            }
            VelravikApplication.get().setGetType(getType)
            val productTypes = device.getProductTypes()
            startActivity(
                IpcJumpHelper.getIntentByType(
                    this@MessageCenterActivity,
                    productTypes.first(),
                    device,
                    0,
                    DoorbellMessageManagerActivity::class.java,
                    ""
                )
            )
        } else {
            startActivity(DevMessageActivity::class.java, data.utcTime, data.deviceId)
        }
    }


    /**
     * Completion order of the three loads is not fixed, so each handler touches only its own
     * section and flag.
     */
    private fun loadMessages(isRefresh: Boolean) {
        disposables.add(viewModel.loadSystemMsgAbstract()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An unreadCount of -1 or lower means there is no system message, so the tile and
                // its heading are hidden and the flag is set.
                if (it.unreadCount > -1) {
                    Log.i(TAG, "loadSystemMsgAbstract $it")
                    it.setDevMsg(true)
                    systemMsgEmpty = false
                    binding.bottomTipsItem.setSystemMessage(it)
                    binding.emptyMessage.root.visibility = View.GONE
                    binding.secondTextView.visibility = View.VISIBLE
                    binding.bottomTipsItem.visibility = View.VISIBLE
                } else {
                    systemMsgEmpty = true
                    checkIsEmpty()
                    binding.bottomTipsItem.visibility = View.GONE
                    binding.secondTextView.visibility = View.GONE
                }
                onLoadFinished(isRefresh, true, "loadSystemMsgAbstract")
            }, {
                // On a refresh, a failure leaves the previous tile in place; otherwise the section
                // is treated as empty.
                if (!isRefresh) {
                    systemMsgEmpty = true
                    checkIsEmpty()
                    binding.secondTextView.visibility = View.GONE
                    binding.bottomTipsItem.visibility = View.GONE
                }
                Log.e(TAG, "loadSystemMsgAbstract() failed", it)
                onLoadFinished(isRefresh, false, "loadSystemMsgAbstract fail")
            }))

        disposables.add(viewModel.loadDevMsgAbstract()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.i(TAG, "loadDevMsgAbstract() success ${it.size}")
                // Reported before the empty check, so the early return below still counts toward
                // the three.
                onLoadFinished(isRefresh, true, "loadDevMsgAbstract")
                // An empty list changes only the flag and the headings; the adapter and
                // devMessages keep their earlier items.
                if (it.isEmpty()) {
                    devMsgEmpty = true
                    checkIsEmpty()
                    return@subscribe
                }
                devMsgEmpty = false
                devMessages.clear()
                devMessages.addAll(it)
                adapter.replaceItems(it)
                binding.firstTextView.visibility = View.VISIBLE
            }, {
                // Same rule as the system load: a failure during a refresh keeps the current list.
                if (!isRefresh) {
                    devMsgEmpty = true
                    checkIsEmpty()
                    binding.firstTextView.visibility = View.GONE
                }
                Log.e(TAG, "loadDevMsgAbstract()", it)
                onLoadFinished(isRefresh, false, "loadDevMsgAbstract fail")
            }))

        disposables.add(viewModel.loadActivityMsgAbstract(VelravikApplication.get().getBCVersionCode())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.i(TAG, "loadActivityMsgAbstract success")
                onLoadFinished(isRefresh, true, "loadActivityMsgAbstract")
                val getActivityMsgAbstractResponse = it.msgAbstract.lastMsg
                // A missing last message, or one with an empty msgId, counts as no activity
                // message.
                if (getActivityMsgAbstractResponse == null || TextUtils.isEmpty(getActivityMsgAbstractResponse.msgId)) {
                    Log.i(TAG, "loadActivityMsgAbstract msg is null")
                    activityMsgEmpty = true
                    binding.topTipsItem.visibility = View.GONE
                    checkIsEmpty()
                    return@subscribe
                }

                activityMsgEmpty = false
                binding.topTipsItem.setActivityMessage(it.msgAbstract.lastMsg)
                binding.topTipsItem.visibility = View.VISIBLE
            }, {
                if (!isRefresh) {
                    activityMsgEmpty = true
                    binding.topTipsItem.visibility = View.GONE
                    checkIsEmpty()
                }
                Log.e(TAG, "loadActivityMsgAbstract failed", it)
                onLoadFinished(isRefresh, false, "loadActivityMsgAbstract FAIL")
            }))
    }

    /**
     * Sends the device ids from the last loaded list, plus whether an activity message is shown.
     * On success the clear icon is dimmed to 0.4 alpha and disabled, and the tiles and list drop
     * their unread marks. On failure a generic toast appears and the icon stays enabled.
     */
    private fun markAllRead() {
        Log.i(TAG, "setAllMessageRead() ${devMessages.size}")
        val deviceIds = mutableListOf<String>()
        devMessages.forEach {
            deviceIds.add(it.deviceId)
        }
        viewModel.markMessagesRead(!activityMsgEmpty, deviceIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.i(TAG, "setAllMessageRead success")
                // 清除按钮不可操作
                binding.titleBar.rightIconView.alpha = 0.4F
                binding.titleBar.rightIconView.isEnabled = false
                binding.bottomTipsItem.setRead()
                binding.topTipsItem.setRead()
                adapter.hideUnread()
            }, {
                Log.i(TAG, "setAllMessageRead fail", it)
                ToastHelper.showShort(getString(R.string.wx_tips_unknow))
            })
    }
}
