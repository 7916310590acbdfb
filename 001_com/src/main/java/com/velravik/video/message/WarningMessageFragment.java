/*
 * Shows a device's warning messages in a pull-to-refresh list that pages back further when
 * scrolled to its end, and fetches cloud recording thumbnails for the rows on screen. Resuming
 * sets mRefreshType to SET_DATA and calls checkCloudInfo on the presenter. A refresh gesture sets
 * SET_DATA and requests 30 messages, while scrolling to a shown footer sets LOAD_MORE. The
 * presenter answers through onLoadWarningMessage, which replaces or appends rows according to that
 * field, with mEarliestMsgTime as the paging cursor. Thumbnail tasks report back by broadcast,
 * handled only while the fragment is resumed, and face detection messages fill the shared
 * face-name map before the list redraws.
 */
package com.velravik.video.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserInfoResult;
import com.velravik.sdk.platform.service.v5.HQfrsService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.message.model.Face;
import com.velravik.video.message.model.FaceUser;
import com.velravik.video.message.model.FacesData;
import com.velravik.video.message.model.RefreshType;
import com.garviza.app.beans.message.model.WarningMessage;
import com.velravik.video.message.presenter.WarningMessagePresenterImpl;
import com.velravik.video.message.presenter.WarningMessagePresenterInterface;
import com.velravik.video.message.view.WarningMessageViewInterface;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.thumb.task.ThumbFileUtil;
import com.zendanor.video.task.obtainCalreRioPicture.ObtainCalreRioPictureTask;
import com.zendanor.video.task.obtainCalreRioPicture.ObtainCalreRioPictureTaskManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Acts as the view side of a presenter pair: init creates the presenter with this fragment, and
 * the presenter calls back into the interface methods at the bottom.
 */
public class WarningMessageFragment extends BaseFragment implements WarningMessageViewInterface {

  private static final String TAG = WarningMessageFragment.class.getSimpleName();
  /**
   * Argument key under which newInstance stores the device id and onCreate reads it back.
   */
  public static final String DEVICE_ID = "DEVICE_ID";

  @BindView(R.id.recyclerview_warning_msg)
  RecyclerView mRecyclerView;
  @BindView(R.id.empty_view)
  TextView mEmptyView;
  @BindView(R.id.swiperefreshlayout_warning_msg)
  SwipeRefreshLayout mSwipeRefreshLayout;

  private WarningMessagePresenterInterface mPresenter;
  private String deviceId;
  private LinearLayoutManager mLayoutManager;
  private WarningMessageRecyclerViewAdapter mAdapter;

  /**
   * Tells onLoadWarningMessage whether a result replaces the list (SET_DATA) or is appended
   * (LOAD_MORE); the callback carries no such flag, so this must be set before every presenter
   * request.
   */
  private RefreshType mRefreshType;
  /**
   * Upper time bound for the next LOAD_MORE request, set to the last loaded message's time minus
   * 1, e.g. 1000 becomes 999, so the next page starts just before that message.
   */
  private long mEarliestMsgTime;

  // 注册广播用
  private ThumbnailsSaveCompletelyBroadcastReceiver mBroadcastReceiver;

  public WarningMessageFragment() {

  }

  /**
   * Bundle arguments survive fragment recreation by the system, unlike constructor parameters, so
   * the device id travels this way.
   */
  public static WarningMessageFragment newInstance(String deviceId) {
    WarningMessageFragment fragment = new WarningMessageFragment();
    Bundle args = new Bundle();
    args.putString(DEVICE_ID, deviceId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments deviceId stays null and is passed on to the presenter as null.
    if (getArguments() != null) {
      deviceId = getArguments().getString(DEVICE_ID);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_warning_message, container, false);
    // Binding must run before init and setListener, which both use the bound views.
    ButterKnife.bind(this, view);

    init();
    setListener();
    return view;
  }

  private void init() {
    // A new presenter is built on every onCreateView, holding this fragment as its view.
    mPresenter = new WarningMessagePresenterImpl(this, getActivity());

    mLayoutManager = new LinearLayoutManager(getActivity());
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(mLayoutManager);

    mAdapter = new WarningMessageRecyclerViewAdapter(getActivity());
    mAdapter.setOnItemClickListener(new WarningMessageRecyclerViewAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, int position, String deviceId, int cloudSetuped, boolean cloudOpened,
                                        PushMsg pushMsg, String msgId) {
        // 有云服务
        if (cloudOpened && DeviceCache.getInstance().getDevice(deviceId) != null && DeviceHelper.isVideoDevice(DeviceCache.getInstance().getDevice(deviceId))) {
          // Playback opens only when cloud is on and the device is cached and is a video device;
          // any other tap does nothing.
          LocalAlarmRecordActivity.startActivity(WarningMessageFragment.this.getActivity(), deviceId, cloudSetuped, VideoDataType.CLOUD_SINGLE, pushMsg);
        }
      }
    });
    mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
        getResources().getColor(android.R.color.holo_orange_light),
        getResources().getColor(android.R.color.holo_green_light));
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override public void onResume() {
    super.onResume();
    // Results that follow a resume are treated as a full replacement of the list.
    mRefreshType = RefreshType.SET_DATA;
    mPresenter.checkCloudInfo(deviceId);
    // 注册广播接收器
    registerBroadcastReceiver();
  }

  @Override public void onPause() {
    super.onPause();
    // 取消注册广播
    unregisterBroadcastReceiver();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Removes the scroll listener added in setListener.
    mRecyclerView.clearOnScrollListeners();
  }

  // ================================= Listener =================================

  private void setListener() {
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // 重新把刷新的数据填充到正在显示的List中
        mRefreshType = RefreshType.SET_DATA;
        // Reloads the newest 30 messages, with the current time as the upper bound.
        mPresenter.loadWarningMessage(deviceId, System.currentTimeMillis(), 30);
      }
    });

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      }

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // Paging fires only when scrolling stops with the final item visible and the footer
          // shown; hiding the footer first stops repeat requests until the adapter shows it again.
          if (mLayoutManager.findLastVisibleItemPosition() + 1 == mLayoutManager.getItemCount() && mAdapter.isFooterVisible()) {
            mAdapter.setFooterVisible(false);
            mRefreshType = RefreshType.LOAD_MORE;
            mPresenter.loadWarningMessage(deviceId, mEarliestMsgTime, 30);
          }

          // Whether thumbnails load is decided by the first row's cloud flag alone.
          if (mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0 && ((WarningMessage) mAdapter.getDataSet().get(0)).isCloudOpened()) {
            loadThumbnails();
          }
        }
      }
    });
  }

  /**
   * 加载云录像缩略图
   */
  private void loadThumbnails() {
    // Requests thumbnails for the rows currently laid out on screen.
    loadThumbnails(mAdapter.getDataSet(), mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
  }

  private void loadThumbnails(List<WarningMessage> mRecords, int startPosition, int endPosition) {
    if (null == mRecords) {
      return;
    }
    // The end index is capped at size - 1, the last record. With 5 records and an end of 5,
    // indices 0 to 4 are requested.
    if (endPosition > mRecords.size() - 1) {
      endPosition = mRecords.size() - 1;
    }
    // Each record whose thumbnail path comes back empty starts one download task; records that
    // already have a path are skipped.
    for (int i = startPosition; i <= endPosition; i++) {
      PushMsg pushMsg = mRecords.get(i).getPushMsg();
      // 如果没有缩略图
      if (TextUtils.isEmpty(ThumbFileUtil.getRecordThumbPath(HQApplication.get(), pushMsg.getPushId(), UserCache
          .getCache().getUser().getAccountName()))) {
        // The shared task manager runs the task; the receiver below reacts to the thumbnail update
        // action carrying a msg_id extra.
        ObtainCalreRioPictureTaskManager.getInstance().executorTask(new ObtainCalreRioPictureTask
            (HQApplication.get(), CalreRioStorageType.FILE_STORAGE, UserCache.getCache().getUser().getAccountName(),
                pushMsg.getDeviceId(), 1, pushMsg));
      }
    }
  }

  // ================================= BroadcastReceiver =================================

  private void registerBroadcastReceiver() {
    // The null check keeps a single registration even though onResume can run many times.
    if (null == mBroadcastReceiver) {
      mBroadcastReceiver = new ThumbnailsSaveCompletelyBroadcastReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.velravik.video.ACTION_UPDATE_RECORD_THUMB");
      getActivity().registerReceiver(mBroadcastReceiver, filter);
    }
  }

  private void unregisterBroadcastReceiver() {
    if (null != mBroadcastReceiver) {
      // Clearing the field lets the next onResume register a fresh receiver.
      getActivity().unregisterReceiver(mBroadcastReceiver);
      mBroadcastReceiver = null;
    }
  }

  private class ThumbnailsSaveCompletelyBroadcastReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
      String messageId = intent.getStringExtra("msg_id");
      // indexOf compares with equals, so the match depends on how WarningMessage equality treats a
      // probe built from the id alone.
      int itemIndex = mAdapter.getDataSet().indexOf(new WarningMessage(messageId));
      // Only rows fully on screen get the new thumbnail path and a redraw here.
      if (itemIndex >= mLayoutManager.findFirstCompletelyVisibleItemPosition() && itemIndex <= mLayoutManager
          .findLastCompletelyVisibleItemPosition()) {
        WarningMessage item = (WarningMessage) mAdapter.getDataSet().get(itemIndex);
        item.setThumbFilePath(ThumbFileUtil.getRecordThumbPath(HQApplication.get(), messageId, UserCache.getCache()
            .getUser().getAccountName()));
        mAdapter.notifyItemChanged(itemIndex);
      }
    }
  }

  // =================================== WarningMessageViewInterface ===================================

  @Override
  public void onLoadWarningMessage(List<WarningMessage> messageList) {
    // 刷新界面数据
    if (mRefreshType == RefreshType.SET_DATA) {
      if (messageList.size() == 0) {
        // 没有消息,显示空视图
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
      } else {
        // 显示消息
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // Cursor for the next page: last message's time minus 1.
        mEarliestMsgTime = messageList.get(messageList.size() - 1).getUtcTime() - 1L;
        mAdapter.setDataSet(messageList);
        if (messageList.get(0).isCloudOpened()) {
          // The end passed here is still cut by the size - 1 cap. Ten messages load indices 0 to
          // 8; three messages load 0 to 2.
          loadThumbnails(messageList, 0, messageList.size() < 8 ? messageList.size() : 8);
        }
      }
      // Stops the refresh spinner whether the result was empty or not.
      mSwipeRefreshLayout.setRefreshing(false);
    } else if (mRefreshType == RefreshType.LOAD_MORE) {
      if (messageList.size() == 0) {
        // Uses the application context, so the toast does not depend on this fragment's activity.
        Toast.makeText(HQApplication.mContext, R.string.message_no_more, Toast.LENGTH_SHORT).show();
        // Hiding the footer stops further paging once no older messages come back.
        mAdapter.setFooterVisible(false);
      } else {
        mEarliestMsgTime = messageList.get(messageList.size() - 1).getUtcTime() - 1L;
        // Appends the older page after the existing rows.
        mAdapter.insertItemsFromTail(messageList);
      }
    }

    // Collects ids of face users whose names are missing both in the message body and in the
    // shared map.
    ArrayList<String> face_user_ids = new ArrayList<>();

    for (int i = 0; i < messageList.size(); i++) {
      // 判断是否为人脸识别消息
      if (messageList.get(i).getPushMsg().getMsgType() == PushMsgType.FACE_DETECT) {
        //获取faces数据
        FacesData facesData = new Gson().fromJson(messageList.get(i).getPushMsg().getMsgBody(), FacesData.class);
        // Each face either stores its known name in the shared map or, when its name is empty and
        // none is cached, queues its id; the same id can be queued more than once.
        for (Face face : facesData.getFaces()) {
          FaceUser facetUser = face.getFaceUser();
          if (facetUser == null) {
            continue;
          }
          String face_user_id = facetUser.getFace_user_id();
          String face_user_name = facetUser.getFace_user_name();
          if (TextUtils.isEmpty(face_user_name)) {
            if (HQApplication.HQfrsMap.get(face_user_id) == null) {
              face_user_ids.add(face_user_id);
            }
          } else {
            HQApplication.HQfrsMap.put(face_user_id, face_user_name);
          }
        }
      }
    }

    // The service is called only when ids are missing; both branches end in notifyDataSetChanged
    // so rows redraw with the names now in the map.
    if (face_user_ids.size() > 0) {
      HQfrsService.getService()
          .getHQFrsFaceUserInfo(123, face_user_ids)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<GetFaceUserInfoResult>() {
            @Override
            public void accept(GetFaceUserInfoResult getFaceUserInfoResult) {
              // Every returned id-to-name pair is copied into the shared map before the redraw.
              Map<String, String> mFaceInfoMap = getFaceUserInfoResult.mFaceInfoMap;
              Set<String> strings = mFaceInfoMap.keySet();
              for (String string : strings) {
                HQApplication.HQfrsMap.put(string, mFaceInfoMap.get(string));
              }
              if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
          });
    } else {
      if (mAdapter != null) {
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  public void onLoadOneWarningMessage(List<WarningMessage> messageList) {
    // Nothing to implement
  }

  @Override public void onHandleCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean isSecLock) {
  }

  @Override
  public void onHandleSuccess() {
    // Nothing to implement
  }

  /**
   * Shows the error text and stops the refresh spinner if a refresh was running.
   */
  @Override public void onHandleFailed(String errMsg) {
    Toast.makeText(HQApplication.mContext, errMsg, Toast.LENGTH_SHORT).show();
    if (mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }

}
