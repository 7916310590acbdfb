/*
 * Shows a list of logged-in terminals fetched from TerminalInfoService, and copies a tapped
 * entry's name and login time to the clipboard. startActivity packs the launch options into intent
 * extras and onCreate reads them back. Then initView sets the title and builds the adapter,
 * setupListeners wires the back icon, and initData starts the request. The request runs on the io
 * scheduler and its result is handled on the main thread: success fills the list and failure shows
 * the empty layout. The subscription is kept and disposed in onDestroy.
 */
package com.garviza.common.activity.setting.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garviza.common.R
import com.garviza.common.adapter.TerminalListAdapter
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityPersonInfoExportBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ClipboardUtil
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.service.v5.TerminalInfoService

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 个人信息导出页面
 * 功能：显示登录设备信息列表，支持复制设备信息到剪贴板
 */
class PersonInfoExportActivity : BaseActivity() {
    private lateinit var binding: ActivityPersonInfoExportBinding
    private lateinit var adapter: TerminalListAdapter
    /**
     * Falls back to an empty string when the intent has no device_id extra.
     */
    private var deviceId: String = ""
    /**
     * Kept so onDestroy can cancel a pending request and stop its callbacks from touching views
     * after the activity is destroyed.
     */
    private var disposable: Disposable? = null

    /**
     * 标题设置支持Title，显示Title，没有则显示默认个人信息导出
     */
    private var title: String? = null

    /**
     * 头部显示，默认显示
     */
    private var showListTitle: Boolean = true

    companion object {
        /**
         * 启动个人信息导出页面
         * @param context 上下文
         * @param deviceId 设备ID
         * @param title 标题
         * @param showListTitle 是否显示列表标题
         */
        fun startActivity(
            context: Activity,
            deviceId: String?,
            title: String? = null,
            showListTitle: Boolean = true
        ) {
            val intent = Intent(context, PersonInfoExportActivity::class.java).apply {
                putExtra("device_id", deviceId)
                // Left out when null, so onCreate reads null and initView shows the default title.
                title?.let {
                    putExtra("title", it)
                }
                putExtra("showListTitle", showListTitle)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonInfoExportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These keys must match the ones written in startActivity; showListTitle defaults to true
        // when the extra is absent.
        deviceId = intent.getStringExtra("device_id") ?: ""
        title = intent.getStringExtra("title")
        showListTitle = intent.getBooleanExtra("showListTitle", true)

        // initView must run before initData because initData's callbacks use the lateinit adapter
        // that initView creates.
        initView()
        setupListeners()
        initData()
    }

    /**
     * 设置点击事件监听器
     */
    private fun setupListeners() {
        binding.titlebar.leftIcon.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        disposable = null
        super.onDestroy()
    }


    /**
     * 初始化数据
     */
    private fun initData() {
        disposable = TerminalInfoService.getTerminalInfoService()
            .getLoginTerminalInfo(123456)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result?.let {
                    // The views switch to the list only for a non-null result; otherwise the
                    // current visibility stays as it is.
                    binding.layoutTerminalInfoEmpty.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.VISIBLE

                    adapter.setItems(result.response.body.terminalList)
                }
                Log.d(TAG, "GetTerminalDeviceListForHilink success result = $result")
            }, { error ->
                binding.recyclerView.visibility = View.GONE
                // Any error hides the list and shows the empty layout instead.
                binding.layoutTerminalInfoEmpty.visibility = View.VISIBLE
                Log.e(TAG, "GetTerminalDeviceListForHilink fail", error)
            })
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        binding.titlebar.titleTextview.text = title ?: getString(R.string.personal_information_export)
        // 设置显示 已登录的设备 标题
        binding.tvTerminalNum.visibility = if (showListTitle) View.VISIBLE else View.GONE

        // 配置RecyclerView
        adapter = TerminalListAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // 设置点击事件，单击item复制item文字
        adapter.setItemClickListener { loginData, position ->
            Log.d(TAG, "Clicked: ${loginData.terminalName} at position $position")
            // The copied text is the terminal name, a line break, then the login time formatted by
            // DateDiffUtil.
            var contents = loginData.terminalName + "\n" + DateDiffUtil.formatDate(loginData.loginTime)
            // A failure while copying is logged and reported with a failure toast instead of
            // propagating out of the click handler.
            try {
                ClipboardUtil.copyText(this, contents)
                ToastUtil.showShortRes(this, R.string.text_copied)
            } catch (e: Exception) {
                Log.e(TAG, "copy terminal info err: ", e)
                ToastUtil.showShortRes(this, R.string.text_copy_failed)
            }
        }
    }
}
