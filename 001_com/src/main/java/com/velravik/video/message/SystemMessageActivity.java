/*
 * Shows the list of system messages, with pull-to-refresh, paging at the bottom, clearing all
 * messages, and accepting or rejecting shared devices from a row. Every load goes through
 * SystemMessagePresenterImpl.loadSystemMessage with a time bound and a count of 30, and the
 * results come back through onLoadSystemMessage. mRefreshType is set just before each request and
 * decides whether the answer replaces the list or is appended to it. mEarliestMsgTime carries the
 * time bound for the next page.
 */
package com.velravik.video.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.baoyz.widget.PullRefreshLayout;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.message.model.RefreshType;
import com.garviza.app.beans.message.model.SystemMessage;
import com.velravik.video.message.presenter.SystemMessagePresenterImpl;
import com.velravik.video.message.view.SystemMessageViewInterface;
import com.velravik.video.tip.InfoDialog;

import java.util.List;

public class SystemMessageActivity extends BaseActivity implements SystemMessageViewInterface {
    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvClear;
    @BindView(R.id.tv_middle)
    TextView tvTitle;
    @BindView(R.id.recyclerview_system_message)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout_system_message)
    PullRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    private LinearLayoutManager mLayoutManager;
    private SystemMessageRecyclerViewAdapter mAdapter;
    private SystemMessagePresenterImpl mPresenter;
    /**
     * Set right before each load and read when the result arrives, to choose between replacing the
     * list and appending to it.
     */
    private RefreshType mRefreshType;
    /**
     * Paging cursor: the time of the last received item minus one.
     */
    private long mEarliestMsgTime;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);

        init();
        setListener();
    }

    private void init() {
        tvTitle.setText(getResources().getString(R.string.system_message));
        tvClear.setText(getString(R.string.message_clear));
        tvClear.setVisibility(View.VISIBLE);

        mPresenter = new SystemMessagePresenterImpl(getApplicationContext(), this);

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new SystemMessageRecyclerViewAdapter(this);
        // A row's accept or reject goes to the presenter along with the row position, which comes
        // back in onHandleSuccess so that only that row is redrawn.
        mAdapter.setOnHandleSharedDeviceListener(new SystemMessageRecyclerViewAdapter.OnHandleSharedDeviceListener() {
            @Override
            public void onHandleSharedDevice(String deviceId, String inviterId, boolean isAccept, int position) {
                mPresenter.handleSharedDevice(deviceId, inviterId, isAccept, position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the first page every time the screen comes back, replacing whatever the list
        // showed.
        mRefreshType = RefreshType.SET_DATA;
        // The bound is the current time plus ten hours (10*60*60*1000 = 36,000,000 ms), and the
        // page size is 30.
        long currentTime = System.currentTimeMillis() + 10 * 60 * 60 * 1000L;
        mPresenter.loadSystemMessage(currentTime, 30);//10小时后
    }

    private void setListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshType = RefreshType.SET_DATA;
                long currentTime = System.currentTimeMillis() + 10 * 60 * 60 * 1000L;
                mPresenter.loadSystemMessage(currentTime, 30);//10小时后
            }

        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Loads more only when scrolling has stopped, the last adapter position is visible
                // and the footer is showing. Example: with 31 items and last visible position 30,
                // 30 + 1 == 31, so a page is requested.
                if (RecyclerView.SCROLL_STATE_IDLE == newState &&
                        mLayoutManager.findLastVisibleItemPosition() + 1 == mLayoutManager.getItemCount() &&
                        mAdapter.isFooterVisible()) {
                    // Hiding the footer first means further idle events at the bottom do not pass
                    // the check above and send another page request while this one is pending.
                    mAdapter.setFooterVisible(false);
                    mRefreshType = RefreshType.LOAD_MORE;
                    mPresenter.loadSystemMessage(mEarliestMsgTime, 30);
                }
            }
        });
    }

    @Override
    public void onLoadSystemMessage(List<SystemMessage> data) {
        if (mRefreshType == RefreshType.SET_DATA) {
            // An empty first page shows the empty text in place of the list.
            if (data.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // Example: if the last item's time is 5000, the next page is requested with bound
                // 4999, so that item's own time is not asked for again.
                mEarliestMsgTime = data.get(data.size() - 1).getUtcTime() - 1;
                mAdapter.setDataSet(data);
            }
            // Stops the pull-to-refresh spinner whether the page was empty or not.
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (mRefreshType == RefreshType.LOAD_MORE) {
            if (data.size() == 0) {
                // An empty page means there is nothing older, so the footer stays hidden and
                // scrolling no longer triggers paging.
                Toast.makeText(getApplicationContext(), R.string.message_no_more, Toast.LENGTH_SHORT).show();
                mAdapter.setFooterVisible(false);
            } else {
                mEarliestMsgTime = data.get(data.size() - 1).getUtcTime() - 1;
                mAdapter.insertItemsFromTail(data);
            }
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View v) {
        if (v.getId() == ivBack.getId()) {
            finish();
        } else if (v.getId() == tvClear.getId()) {
            // Asks for confirmation first: only OK clears the messages, and every button closes
            // the dialog.
            new InfoDialog(this).hasTitleView(false).setInfoMessage(R.string.message_sure_clear_all).onDialogClick(new InfoDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                    if (button == InfoDialog.BUTTON.OK) {
                        mPresenter.deleteAllSysMsg();
                    }
                    infoDialog.dismiss();
                }
            }).show();

        }
    }

    @Override
    public void onHandleSuccess(int position) {
        Log.i("SysMsg", "onHandleSuccess");
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onHandleFailed(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        // Also stops the refresh spinner, so a failure during pull-to-refresh does not leave it
        // turning.
        mSwipeRefreshLayout.setRefreshing(false);
        Log.i("SysMsg", "onHandleFailed " + msg);
    }

    @Override
    public void onClearAllMessage(boolean success, String msg) {
        if (success) {
            // On success only the visibility changes; the adapter's data is left as it is.
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getApplicationContext(), "Clear failed:" + msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the scroll listener so it cannot start loads after the activity is destroyed.
        mRecyclerView.clearOnScrollListeners();
    }
}
