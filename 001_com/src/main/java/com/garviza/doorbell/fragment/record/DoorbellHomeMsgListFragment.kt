/*
 * Shows one device's doorbell message records in a pull-to-refresh list with paging, driven by an
 * activity-scoped view model. onCreateView wires the list and refresh layout, then observes the
 * view model's results; handlePageResult routes each one to the tip view, the list or the refresh
 * and load-more states. A pending flag delays the scroll to the top after a refresh until a
 * last-page result arrives. The host sets the item listener and display mode through the public
 * setters, and can trigger a reload.
 */
package com.garviza.doorbell.fragment.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.initializer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.base.BaseFragment
import com.garviza.common.view.HmLoadFooter
import com.garviza.common.view.HmRefreshHeader
import com.garviza.doorbell.R
import com.garviza.doorbell.adapter.WarningMsgRecordListAdapter
import com.garviza.doorbell.databinding.FragmentRecycleMsgListCommonBinding
import com.garviza.doorbell.viewmodel.DoorbellHomeRecordViewModel
import com.garviza.doorbell.viewmodel.DoorbellRecordViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ItemActionListener as ItemListener
import com.lanlevio.adapter.lemon.MsgItemListener
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class DoorbellHomeMsgListFragment : BaseFragment() {
    /**
     * Scoped to the activity, so the factory runs only when the activity has no instance yet;
     * deviceId is read from this fragment's arguments at that moment, and later fragments reuse
     * the existing view model.
     */
    private val viewModel: DoorbellHomeRecordViewModel by activityViewModels {
        InitializerViewModelFactoryBuilder().apply {
            initializer {
                DoorbellHomeRecordViewModel(this@DoorbellHomeMsgListFragment.requireActivity().application, deviceId)
            }
        }.build()
    }

    /**
     * Falls back to an empty id when there are no arguments or no "device_id" key.
     */
    private val deviceId: String by lazy { arguments?.getString("device_id") ?: "" }
    lateinit var viewBinding: FragmentRecycleMsgListCommonBinding
    private val adapter: WarningMsgRecordListAdapter by lazy {
        WarningMsgRecordListAdapter().apply {
            enabled = false
        }
    }
    /**
     * Set when data arrives during a pull refresh; it stays set across non-last-page results and
     * is cleared only once a scroll has been posted.
     */
    private var pendingScrollToTop = false

    private fun showEmptyState() {
        viewBinding.alarmRecycleView.visibility = View.GONE
        viewBinding.vWarningMsgTip.visibility = View.VISIBLE
        viewBinding.vWarningMsgTip.showDefaultState()
    }

    /**
     * Visibility is decided from the adapter's count after the update, not from the result's list
     * size. Load more is switched on here only once items exist, since initView starts with it
     * off.
     */
    private fun handleDataResult(result: DoorbellRecordViewModel.ViewResult.RecordListDataViewResult) {
        adapter.updateItems(result.pushMsgs)
        val newCount = adapter.itemCount
        if (newCount <= 0) {
            viewBinding.vWarningMsgTip.showContent(R.string.doorbell_no_record)
            viewBinding.vWarningMsgTip.visibility = View.VISIBLE
            viewBinding.alarmRecycleView.visibility = View.GONE
        } else {
            viewBinding.vWarningMsgTip.visibility = View.GONE
            viewBinding.alarmRecycleView.visibility = View.VISIBLE
            viewBinding.srlMessageView.setEnableLoadMore(true)
        }
        // Checked before finishRefresh below, which ends the refresh state, so this order is
        // required. For example, a refresh result that is not the last page sets the flag without
        // scrolling, and the next last-page result scrolls.
        if (viewBinding.srlMessageView.isRefreshing) {
            pendingScrollToTop = true
        }
        Log.d(TAG,"dealDataResult: ${pendingScrollToTop} ${result.isLastPage()}")
        if (pendingScrollToTop && result.isLastPage()) {
            // Posting defers the scroll until the list has processed the adapter update.
            viewBinding.alarmRecycleView.post {
                scrollToTop()
            }
            pendingScrollToTop = false
        }
        viewBinding.srlMessageView.finishRefresh()
        if (result.canLoadMore()) {
            Log.i(TAG, "dealDataResult msgList " + result.pushMsgs.size)
            viewBinding.srlMessageView.finishLoadMore()
        } else {
            viewBinding.srlMessageView.finishLoadMoreWithNoMoreData()
        }
    }

    private fun initView() {
        viewBinding.alarmRecycleView.layoutManager = LinearLayoutManager(context)
        viewBinding.alarmRecycleView.adapter = adapter
        viewBinding.srlMessageView.setRefreshHeader(HmRefreshHeader(context))
        viewBinding.srlMessageView.setRefreshFooter(HmLoadFooter(context).apply {
            // The footer's no-more-data callback leads to the toast in onNoMoreData.
            setNoMoreDataListener {
                onNoMoreData()
            }
        })
        viewBinding.srlMessageView.setEnableLoadMore(false)
        viewBinding.srlMessageView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                Log.d(TAG, "onLoadMore: ")
                viewModel.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadRecordList()
            }

        })
        viewBinding.viewFilterBar.root.visibility = View.GONE
        viewBinding.viewFilterBar.ivViewType.isEnabled = false
        viewBinding.viewFilterBar.ivViewType.visibility = View.GONE
        viewBinding.alarmRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Ignores upward scrolls and zero-delta layout passes.
                if (dy <= 0) {
                    return
                }
                val layoutManager = recyclerView.layoutManager ?: return
                val totalItemCount = layoutManager.itemCount
                val lastVisible =
                    if (layoutManager is LinearLayoutManager) layoutManager.findLastVisibleItemPosition() else 0

                // Prefetch the next page when scrolling within five items of the end
                if (lastVisible >= totalItemCount - 5) {
                    viewModel.loadMore()
                }
            }
        })
        viewBinding.viewFilterBar.ivViewType.visibility = View.GONE
    }

    private fun onNoMoreData() {
        Log.d(TAG, "noMoreData: ")
        // Skips the toast once the fragment is detached, when no context is available to show it.
        if (!isDetached) {
            ToastUtil.showShortRes(context, R.string.message_no_more)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container, so it is not attached to a parent here.
        viewBinding = FragmentRecycleMsgListCommonBinding.inflate(LayoutInflater.from(context))
        viewBinding.root.transitionName = TRANSITION_NAME
        // initView must run before initData, because observed results use the adapter and refresh
        // layout that it sets up.
        initView()
        initData()
        return viewBinding.root
    }

    fun setBigImage(bigImg: Boolean) {
        Log.i(TAG, "setBigImg $bigImg")
        // Both the adapter's loading flag and its view type follow the same bigImg flag.
        adapter.loading = bigImg
        adapter.viewType = if (bigImg) WarningMsgRecordListAdapter.ViewType.BIG_LIST else WarningMsgRecordListAdapter.ViewType.LIST
    }

    fun setPushListener(listener: ItemListener<PushMsg>) {
        adapter.listener = listener
    }

    fun setPushListener(listener: MsgItemListener<PushMsg>) {
        // Shares the adapter's single listener slot with the other overload, so the last call
        // wins.
        adapter.listener = listener.asItemActionListener()
    }

    fun handlePageResult(result: DoorbellRecordViewModel.ViewResult) {
        Log.d(TAG, "setPageResult: ${result::class.java}")
        when (result) {
            is DoorbellRecordViewModel.ViewResult.ErrorViewResult -> {
                showEmptyTip()
            }
            is DoorbellRecordViewModel.ViewResult.LoadingViewResult -> {
                // The full empty state appears only when the list is empty or hidden and no pull
                // refresh is running. For example, a load with 0 items and no pull shows it, while
                // a load during a user pull leaves the header's progress visible.
                val shouldShowFull = if (adapter.itemCount <= 0 || viewBinding.alarmRecycleView.visibility != View.VISIBLE) {
                    !viewBinding.srlMessageView.isRefreshing
                } else {
                    false
                }
                if (shouldShowFull) {
                    showEmptyState()
                }
            }
            is DoorbellRecordViewModel.ViewResult.RecordListDataViewResult -> {
                handleDataResult(result)
            }
        }
    }

    private fun showEmptyTip() {
        // Ends the pull refresh so the header does not keep spinning behind the error tip.
        viewBinding.srlMessageView.finishRefresh()
        viewBinding.alarmRecycleView.visibility = View.GONE
        viewBinding.vWarningMsgTip.visibility = View.VISIBLE
        // The tip's action reloads the list from the first page via loadRecordList.
        viewBinding.vWarningMsgTip.setActionClickListener {
            viewModel.loadRecordList()
        }

    }

    private fun scrollToTop() {
        viewBinding.alarmRecycleView.scrollToPosition(0)
    }

    private fun initData() {
        viewModel.result.observe(viewLifecycleOwner) { result ->
            handlePageResult(result!!)
        }

    }

    companion object {
        const val TRANSITION_NAME = "transition_record_list"
    }

    /**
     * Lets the host reload the list without a pull gesture.
     */
    fun refreshData() {
        viewModel.loadRecordList()
    }

    fun getRootView(): View = viewBinding.root
}
