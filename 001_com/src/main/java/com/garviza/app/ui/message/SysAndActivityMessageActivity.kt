/*
 * Shows one screen of either system messages or activity messages, picked by a boolean intent
 * extra that defaults to system. onCreate inflates the binding, reads the flag, builds the
 * matching adapter in initView, then starts the first page load. The adapter casts in the load
 * methods depend on that order. Pages of 30 are fetched through SysMsgViewModel with RxJava on the
 * io scheduler and handled on the main thread. Pull-to-refresh reloads the first page, an idle
 * scroll that ends on the last row loads older items, and the clear dialog asks the view model to
 * wipe messages, whose state change then empties the list.
 */
package com.garviza.app.ui.message

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.VelravikApplication
import com.garviza.app.adapter.message.ActivityMessageAdapter
import com.garviza.app.adapter.message.BaseMsgAdapter
import com.garviza.app.adapter.message.SysMessageAdapter
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.beans.message.model.SystemMessageV2
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.app.ui.message.viewmodel.SysMsgViewModel
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityMessageDevSysBinding
import com.garviza.common.view.HmRefreshHeader
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AdUtils2
import com.lanlevio.adapter.lemon.ViewAction
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class SysAndActivityMessageActivity : BaseAppActivity() {

    lateinit var binding: AppActivityMessageDevSysBinding

    /**
     * Holds either a SysMessageAdapter or an ActivityMessageAdapter, assigned once in initView;
     * code that needs calls specific to one type casts it according to isSystemMessage.
     */
    lateinit var adapter: BaseMsgAdapter

    /**
     * Built the first time the clear button is tapped and reused after that.
     */
    val clearDialog by lazy {
        createClearDialog()
    }

    /**
     * Resolved through ViewModelProvider on first access, so the same SysMsgViewModel instance
     * survives configuration changes; initView touches it first when it wires up the system
     * adapter.
     */
    val viewModel by lazy {
        createViewModel()
    }

    /**
     * Set from the intent in onCreate before initView; it selects the adapter type, the title
     * text, the fetch method and the code passed to cleanMessages.
     */
    var isSystemMessage = false

    /**
     * Kept outside loadDisposables so that loadMoreMsg3 can check whether a load-more request is
     * still running.
     */
    private var loadMoreDisposable: Disposable? = null

    /**
     * Collects the first-load and refresh subscriptions; each refresh adds another entry rather
     * than replacing the earlier one.
     */
    private val loadDisposables = CompositeDisposable()

    companion object {
        const val EXTRA_SYSTEM_OR_ACTIVITY = "INTENT_SYSTEM_OR_ACTIVITY"

        @JvmStatic
        fun startActivity(context: Context, isSystem: Boolean) {
            val intent = Intent(context, SysAndActivityMessageActivity::class.java)
            intent.putExtra(EXTRA_SYSTEM_OR_ACTIVITY, isSystem)
            context.startActivity(intent)
        }
    }

    private fun getLogTag(): String {
        return TAG
    }

    private fun createClearDialog(): AppCommonDialog {
        return AppCommonDialog(this)
            .setGravity(Gravity.CENTER)
            .hasTitleView(false)
            .setOkButtonColor(resources.getColor(R.color.dialog_ok_text_red85))
            .setTextInfo(R.string.confirm_to_clear_message)
            .hasTextView(true)
            .onDialogClick(this::handleClearDialogButton)
    }

    /**
     * Any button dismisses the dialog; only OK clears, sending 2 for the system view and 1 for the
     * activity view.
     */
    private fun handleClearDialogButton(
        dialog: AppCommonDialog,
        view: View,
        button: AppCommonDialog.BUTTON
    ) {
        if (button == AppCommonDialog.BUTTON.OK) {
            viewModel.cleanMessages(if (isSystemMessage) 2 else 1)
        }
        dialog.dismiss()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onClearClicked(view: View) {
        clearDialog.show()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        if (isSystemMessage) {
            loadSysMsg2(true)
        } else {
            loadActivityMsgList(true)
        }
    }

    /**
     * Reacts to view model state: an action code of 1000 empties the adapter, shows the empty
     * placeholder and hides the clear button, and other codes are ignored.
     */
    private fun onLoadStateChanged(action: ViewAction) {
        if (action.action == 1000) {
            adapter.clearItems()
            binding.emptyMessage.root.visibility = View.VISIBLE
            binding.titleBar.leftTextView.visibility = View.GONE
        }
    }

    fun observeData() {
        viewModel.stateLiveData.observe(this) {
            onLoadStateChanged(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppActivityMessageDevSysBinding.inflate(LayoutInflater.from(this))
        setNeedUpdateWidthView(binding.containerLayout)
        setContentView(binding.root)
        // A missing extra falls back to true, so the system view is shown.
        isSystemMessage =
            intent.getBooleanExtra(EXTRA_SYSTEM_OR_ACTIVITY, true)

        // initView must run before the loads below, because their success handlers cast adapter,
        // which only initView assigns.
        initView()
        observeData()
        if (isSystemMessage) {
            loadSysMsg2()
        } else {
            loadActivityMsgList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The first-load, refresh and load-more subscriptions are all disposed here.
        loadDisposables.dispose()
        // The load-more subscription is disposed separately here; one that has already finished is
        // already disposed and is skipped.
        if (loadMoreDisposable?.isDisposed == false) {
            loadMoreDisposable?.dispose()
        }
    }

    /**
     * load system type
     * @param refresh is invoke as refresh mode
     */
    fun loadSysMsg2(refresh: Boolean = false) {
        Log.i(TAG, "loadSysMsg()")
        // Asks for up to 30 system messages ending at now plus 10 * 60 * 60 * 1000 ms, which is
        // 36,000,000 ms or ten hours ahead; the final argument is true here and false on
        // load-more.
        loadDisposables.add(viewModel.fetchSystemMessages(System.currentTimeMillis() + 10 * 60 * 60 * 1000, 30, this, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.i(
                        getLogTag(),
                        "getSystemMsgList success ${it.size}"
                    )
                    // An empty page shows the placeholder and hides the clear button but leaves
                    // any existing adapter rows in place.
                    if (it.isEmpty()) {
                        binding.emptyMessage.root.visibility = View.VISIBLE
                        binding.titleBar.leftTextView.visibility = View.GONE
                    } else {
                        val msgAdapter = adapter as SysMessageAdapter
                        // A full page of 30 leaves hasMore true, while a shorter page marks the
                        // end; for example, 12 results sets it to false.
                        msgAdapter.setHasMore(it.size == 30)
                        Log.i(
                            getLogTag(),
                            "loadSysMsg success ${it.first()}"
                        )
                        val messages = ArrayList<SystemMessageV2>()
                        messages.addAll(it)
                        // Passes the caller's flag, which is true from pull-to-refresh and false
                        // for the first load from onCreate.
                        msgAdapter.setMessages(messages, refresh)
                        binding.emptyMessage.root.visibility = View.GONE
                    }
                    // Called on success and again in the error handler, so the refresh header
                    // stops whichever way the request ends.
                    binding.refreshLayout.finishRefresh()
                },
                {
                    binding.refreshLayout.finishRefresh()
                    Log.e(
                        getLogTag(),
                        "getSystemMsgList error",
                        it
                    )
                }
            ))
    }

    fun loadMoreMsg3() {
        // Only one load-more runs at a time. A non-null subscription that is not yet disposed
        // means a request is still in flight, so the call returns. Once that request succeeds or
        // fails, the subscription reports itself disposed and a new one may start.
        if (loadMoreDisposable != null) {
            if (!loadMoreDisposable!!.isDisposed)
                return
        }

        Log.i(TAG, "to loadMoreMsg()")
        loadMoreDisposable = if (isSystemMessage) {
            // Pages backwards from the timestamp of the adapter's last row, again 30 at a time.
            viewModel.fetchSystemMessages(adapter.getLastItemTime(), 30, this, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { messages ->
                        Log.i(getLogTag(), "loadMoreMsg success")
                        val msgAdapter = adapter as SysMessageAdapter
                        // Always passes false for the refresh flag, and unlike the first load it
                        // does not call setHasMore.
                        msgAdapter.setMessages(messages, false)
                    },
                    {
                        Log.i(getLogTag(), "loadMoreMsg error", it)
                    }
                )
        } else {
            // The activity request uses the application's bcVersionCode as its type and sets
            // markRead to false for load-more.
            viewModel.fetchActivityMessages(
                VelravikApplication.get().bcVersionCode,
                adapter.getLastItemTime(),
                30,
                false
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        Log.i(
                            getLogTag(),
                            "getActivityMsgList loadMoreMsg success ${result.body.size} time = ${adapter.getLastItemTime()}"
                        )
                        val activityAdapter = adapter as ActivityMessageAdapter
                        activityAdapter.updateMessages(
                            result.body,
                            false
                        )
                    },
                    {
                        Log.e(
                            getLogTag(),
                            "getActivityMsgList failed",
                            it
                        )
                    }
                )
        }
    }

    fun loadActivityMsgList(refresh: Boolean = false) {
        // Unlike the system load, the end time is now with no offset, and markRead is true for
        // both the first load and a refresh.
        loadDisposables.add(viewModel.fetchActivityMessages(
            type = VelravikApplication.get().bcVersionCode,
            endTime = System.currentTimeMillis(),
            limit = 30,
            markRead = true
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    Log.i(getLogTag(), "getActivityMsgList " + result.body.size)
                    val activityAdapter = adapter as ActivityMessageAdapter
                    activityAdapter.updateMessages(
                        result.body,
                        refresh
                    )
                    binding.refreshLayout.finishRefresh()
                },
                {
                    binding.refreshLayout.finishRefresh()
                    Log.e(
                        getLogTag(),
                        "loadActivityMsgList failed",
                        it
                    )
                }
            ))
    }

    private fun createViewModel(): SysMsgViewModel {
        return ViewModelProvider(this).get(SysMsgViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("ResourceAsColor")
    fun initView() {
        binding.run {
            binding.titleBar.also {
                it.backIcon.setOnClickListener(this@SysAndActivityMessageActivity::onBackClicked)
                it.setRightText(
                    getString(if (isSystemMessage) R.string.sys_message else R.string.activity_message)
                )
                it.setLeftTextVisible(true)
                it.setLeftText(
                    getString(R.string.message_clear)
                )
                it.leftTextView.setTextColor(
                    ContextCompat.getColor(
                        this@SysAndActivityMessageActivity,
                        R.color.text_btn_orange
                    )
                )
            }

            recyclerView.layoutManager = LinearLayoutManager(this@SysAndActivityMessageActivity)
            // The adapter type follows isSystemMessage, which is why the load methods can cast
            // adapter without checking.
            val adp = if (isSystemMessage) {
                SysMessageAdapter(this@SysAndActivityMessageActivity).also {
                    // The view model itself handles share actions coming from system message rows.
                    it.shareHandleListener = viewModel
                }
            } else {
                ActivityMessageAdapter(this@SysAndActivityMessageActivity).also {
                    it.activityClickListener = (object : ActivityMessageAdapter.OnActivityClickListener {
                        override fun onActivityClicked(title: String?, url: String?) {
                            // Rows with a null or empty URL do nothing when clicked.
                            if (!TextUtils.isEmpty(url)) {
                                AdUtils2.jumpToAdAction(
                                    this@SysAndActivityMessageActivity,
                                    url,
                                    2,
                                    60000,
                                    title,
                                    getLogTag()
                                )
                            }
                        }
                    })
                }
            }
            adapter = adp
            recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    state: Int
                ) {
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                        // With 30 rows, a last visible position of 29 equals itemCount - 1 and
                        // loads more. With no rows, both sides are -1 (NO_POSITION), so an idle
                        // scroll also calls loadMoreMsg3.
                        if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                            loadMoreMsg3()
                        }
                    }
                }
            })
            recyclerView.adapter = adp

            // The title bar's left text acts as the clear button and opens the confirmation
            // dialog.
            titleBar.leftTextView.setOnClickListener(this@SysAndActivityMessageActivity::onClearClicked)

            refreshLayout.setRefreshHeader(HmRefreshHeader(this@SysAndActivityMessageActivity))
            // A pull reloads the first page for whichever message type is showing, passing refresh
            // as true.
            refreshLayout.setOnRefreshListener(this@SysAndActivityMessageActivity::onRefresh)
        }
    }
}
