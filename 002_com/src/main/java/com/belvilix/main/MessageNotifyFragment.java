package com.belvilix.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvilix.base.context.DoorBellBaseFragment;
import com.belvilix.main.adapter.NotifyMessageRecyclerViewAdapter;
import com.belvilix.main.model.Face;
import com.belvilix.main.model.RefreshType;
import com.belvilix.main.model.WarningMessage;
import com.belvilix.main.presenter.WarningMessagePresenterImpl;
import com.belvilix.main.thumbnail.BitmapLoader;
import com.belvilix.main.thumbnail.ThumbTaskManager;
import com.belvilix.main.thumbnail.alarm.GetAlarmThumbTask;
import com.belvilix.main.thumbnail.alarm.ThumbTaskProxy;
import com.belvilix.main.view.WarningMessageViewInterface;
import com.belvilix.message.DoorBellMessageActivity;
import com.belvilix.message.GetMessageListView;
import com.belvilix.message.MessageListView;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zendanor.video.base.context.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Doorbell event list under the main player: newest first, filtered by event type, pulled to refresh,
 * paged by time when scrolled to the end. A click plays the event in the host's player, a long press opens
 * the delete screen. The rows' pictures are fetched by thumbnail tasks, a row shown again once its task saved it.
 */
public class MessageNotifyFragment extends DoorBellBaseFragment implements WarningMessageViewInterface, GetMessageListView {
    private static final String TAG = "MessageNotifyFragment";
    private static final String DEVICE_ID = "DEVICE_ID";
    /** filter labels in menu order; WarningMessage.getWarnMsgType maps a label to its type */
    private static final int[] TAGS = {R.string.message_filtrate_tag_all, R.string.warn_message_man_move,
            R.string.warn_message_man_stay, R.string.warn_message_man_face, R.string.warn_message_man_voip,
            R.string.warn_message_man_sos};

    SwipeMenuRecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mEmptyView;
    TextView mErrorView;
    TextView tv_stopcloud;
    RecyclerView mSelectDateRecyclerView;
    FrameLayout deleteFl;
    RelativeLayout filtrateTagLL;
    View viewTransparent;
    TextView mFiltrateTag;

    /** set by the host's onHiddenChanged: a hidden list does not start the first event's video */
    public boolean isHidden;
    private DoorBellMainFragment host;
    private String mDeviceId;
    private int pageSize = 30;
    private int msgType = PushMsgType.ALL.getNum();
    private boolean noMore;
    private RefreshType mRefreshType = RefreshType.SET_DATA;
    private NotifyMessageRecyclerViewAdapter mAdapter;
    private WarningMessagePresenterImpl mPresenter;
    private final BroadcastReceiver thumbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pushId = intent.getStringExtra(GetAlarmThumbTask.EXTRA_RESULT_ID);
            if (mAdapter != null && intent.getIntExtra(GetAlarmThumbTask.EXTRA_RESULT_CODE, -1) == GetAlarmThumbTask.SUCCESS) {
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    if (mAdapter.getDataSet().get(i).getPushMsg().getPushId().equals(pushId)) {
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    };

    public static MessageNotifyFragment newInstance(String deviceId, DoorBellMainFragment host) {
        MessageNotifyFragment fragment = new MessageNotifyFragment();
        fragment.host = host;
        Bundle args = new Bundle();
        args.putString(DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDeviceId = getArguments().getString(DEVICE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.doorbell_fragment_message_notify, container, false);
        ButterKnife.bind(this, rootView);
        mPresenter = autoCleared(new WarningMessagePresenterImpl(this, getActivity()));
        mAdapter = new NotifyMessageRecyclerViewAdapter(getActivity());
        mAdapter.setmDeviceId(mDeviceId);
        mAdapter.setDataSet(new ArrayList<WarningMessage>());
        mAdapter.setOnItemClickListener(new NotifyMessageRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int location, PushMsg pushMsg, Face face) {
                if (host != null) {
                    host.startWarnRecordList(mDeviceId, pushMsg, 0);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new NotifyMessageRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, WarningMessage message, int location) {
                DoorBellMessageActivity.startActivity(getActivity(), MessageNotifyFragment.this, mDeviceId, location);
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                loadThumbnails(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                if (!noMore && !mSwipeRefreshLayout.isRefreshing()
                        && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(RefreshType.PULL_TO_REFRESH, System.currentTimeMillis());
            }
        });
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(getActivity()), thumbReceiver,
                new IntentFilter(GetAlarmThumbTask.ACTION_RESULT));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(getActivity()), thumbReceiver);
    }

    /** Reloads the newest count events of the device (the host calls it once the cloud state is known). */
    public void aSyncData(String deviceId, int count) {
        mDeviceId = deviceId;
        pageSize = count;
        if (mAdapter != null) {
            mAdapter.setmDeviceId(deviceId);
            load(RefreshType.SET_DATA, System.currentTimeMillis());
        }
    }

    private void load(RefreshType type, long endTime) {
        if (mPresenter == null) {
            return;
        }
        mRefreshType = type;
        mErrorView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.loadWarningMessage(mDeviceId, endTime, pageSize, msgType, 0);
    }

    /** Queues a thumbnail task for each row from..to whose picture is not in the memory cache yet. */
    private void loadThumbnails(int from, int to) {
        BitmapLoader bitmapLoader = BitmapLoader.getInstance(BaseApplication.mContext);
        for (int i = Math.max(from, 0); i <= Math.min(to, mAdapter.getItemCount() - 1); i++) {
            PushMsg msg = mAdapter.getDataSet().get(i).getPushMsg();
            if (!bitmapLoader.containsBitmapFromMemoryCache(msg.getPushId())) {
                ThumbTaskManager.getInstance().put(new ThumbTaskProxy(msg.getPushId(), System.currentTimeMillis(), msg));
            }
        }
    }

    private void loadMore() {
        List<WarningMessage> data = mAdapter.getDataSet();
        if (data != null && !data.isEmpty()) {
            load(RefreshType.LOAD_MORE, data.get(data.size() - 1).getPushMsg().getCreateTime() - 1);
        }
    }

    @Override
    public void onLoadWarningMessage(List<WarningMessage> warningMessages) {
        if (mAdapter == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        noMore = warningMessages.size() < pageSize;
        if (mRefreshType == RefreshType.LOAD_MORE) {
            mAdapter.insertItemsFromTail(warningMessages);
        } else {
            mAdapter.setDataSet(new ArrayList<>(warningMessages));
            loadThumbnails(0, 7); // a new page: the first eight rows' pictures
            if (!warningMessages.isEmpty()) {
                mPresenter.setDevMsgRead(mDeviceId, mAdapter.getDataSet().get(0).getPushMsg().getCreateTime());
                if (mRefreshType == RefreshType.SET_DATA && !isHidden) {
                    mAdapter.startFirstMessageVideo();
                }
            }
        }
        mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** The host could not get the cloud state: the list cannot load, so it says so. */
    public void onGetCloudFail() {
        if (mErrorView != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mEmptyView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    /** The host has just played the newest event again: show the list from its top. */
    public void updateFristItemView() {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(0);
            mAdapter.notifyItemChanged(0);
        }
    }

    /** Opened from a push of msgType: filter the list to that type's tag. */
    public void adjustToSpecialFilterType(int msgType) {
        for (int tag : TAGS) {
            if (WarningMessage.getWarnMsgType(getString(tag)).getNum() == msgType) {
                setFilter(getString(tag));
                return;
            }
        }
    }

    void chooseFiltrateTag() {
        PopupMenu menu = new PopupMenu(getActivity(), mFiltrateTag);
        for (int i = 0; i < TAGS.length; i++) {
            menu.getMenu().add(Menu.NONE, i, i, TAGS[i]);
        }
        menu.setOnMenuItemClickListener(item -> {
            setFilter(item.getTitle().toString());
            return true;
        });
        menu.show();
    }

    private void setFilter(String tag) {
        mFiltrateTag.setText(tag);
        msgType = WarningMessage.getWarnMsgType(tag).getNum();
        load(RefreshType.SET_DATA, System.currentTimeMillis());
    }

    @Override
    public void onHandleSuccess() {
    }

    @Override
    public void onHandleFailed(String message) {
        Log.e(TAG, "load failed: " + message);
        mSwipeRefreshLayout.setRefreshing(false);
        if (mAdapter.getItemCount() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMessageListView(MessageListView listener) {
        listener.getMessageView(new ArrayList<>(mAdapter.getDataSet()));
    }

    @Override
    public void onDeleteSucess(List<WarningMessage> message) {
        mAdapter.getDataSet().removeAll(message);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
