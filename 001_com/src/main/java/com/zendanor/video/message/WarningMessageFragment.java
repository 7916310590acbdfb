/*
 * Shows one device's alarm messages in a pull-to-refresh list that loads older pages as the user
 * scrolls, fetches thumbnails for visible rows, and looks up names for face-detection messages.
 * onCreateView binds the views, then init builds the presenters and adapter, then setListener
 * wires refresh and scrolling. Every loadWarningMessage call is preceded by setting mRefreshType,
 * which tells onLoadWarningMessage whether to replace the list or append to it. Thumbnail tasks go
 * to ThumbTaskManager, and a receiver that is active only between onResume and onPause paints each
 * finished bitmap into its row. Face names are cached in the shared map HQApplication.HQfrsMap,
 * which the adapter is refreshed to show.
 */
package com.zendanor.video.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.VelravikApplication;
import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.result.v5.message.QueryUserFaceInfosResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseApplication;
import com.velravik.video.base.context.BaseFragment;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.activity.AlarmRecordVideoActivity;
import com.velravik.video.message.model.Face;
import com.velravik.video.message.model.FaceUser;
import com.velravik.video.message.model.FacesData;
import com.velravik.video.message.model.RefreshType;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.presenter.WarningMessagePresenterImpl;
import com.zendanor.video.message.presenter.WarningMessagePresenterInterface;
import com.zendanor.video.message.view.WarningMessageViewInterface;
import com.zendanor.video.settings.hqfrs.HqFrsView;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenter;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ThumbTaskManager;
import com.belvilix.main.thumbnail.alarm.ThumbTaskProxy;
import com.zendanor.video.tip.ErrorDialog;
import com.zendanor.video.util.ToastUtil;
import com.google.gson.Gson;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Implements both view interfaces so the message presenter and the face presenter can call back
 * into it; several of those callbacks have empty bodies.
 */
@Deprecated
public class WarningMessageFragment extends BaseFragment implements WarningMessageViewInterface, HqFrsView {
    /**
     * Argument key that newInstance writes and onCreate reads to get the device id.
     */
    public static final String DEVICE_ID = "DEVICE_ID";

    @BindView(R.id.recyclerview_warning_msg)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout_warning_msg)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    private WarningMessagePresenterInterface mPresenter;

    private BitmapLoader bitmapLoader;
    private LinearLayoutManager mLayoutManager;
    private WarningMessageRecyclerViewAdapter mAdapter;
    private String deviceId;

    /**
     * SET_DATA makes the next result replace the list and stop the refresh spinner; LOAD_MORE
     * makes it append to the list or end paging.
     */
    private RefreshType mRefreshType;
    private long mEarliestMsgTime; // 记录当前列表中最靠后的消息的时间

    private HQfrsPresenter hQfrsPresenter;

    private ThumbnailsSaveCompletelyBroadcastReceiver mBroadcastReceiver;

    private int positionX;
    private int positionY;


    public WarningMessageFragment() {
        // Required empty public constructor
    }

    /**
     * The device id goes into the arguments bundle rather than a field, so Android can restore it
     * when it recreates the fragment through the empty constructor.
     */
    public static WarningMessageFragment newInstance(String deviceId) {
        WarningMessageFragment fragment = new WarningMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_ID, deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments deviceId stays null and is passed as null to the presenter calls.
        if (getArguments() != null) {
            deviceId = getArguments().getString(DEVICE_ID);
        }
        bitmapLoader = BitmapLoader.getInstance(BaseApplication.mContext);
        // Must run before loadThumbnails puts any task into the manager.
        ThumbTaskManager.getInstance().init();
    }

    /**
     * Reads the ButterKnife-bound views, so it may run only after bind in onCreateView.
     */
    private void init() {
        mPresenter = new WarningMessagePresenterImpl(this, getActivity());
        hQfrsPresenter = new HQfrsPresenterImpl(this);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new WarningMessageRecyclerViewAdapter(getActivity());
        mAdapter.setOnItemClickListener(new WarningMessageRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String faceUserId, int happenNumbers, boolean isCloudOpened, PushMsg pushMsg, String faceUserName) {
                // A row with a face user name opens the name window. Otherwise the faceUserId
                // argument is used as the key into DeviceCache, and AlarmRecordVideoActivity opens
                // only if that device exists and is a video device.
                if (faceUserName != null) {
                    LogUtil.e("showEditNameWindow","pushMsg:"+pushMsg);
                    showEditNameWindow(faceUserName);
                } else {
                    Device device = DeviceCache.getInstance().getDevice(faceUserId);
                    if (device != null && DeviceHelper.isVideoDevice(device)) {
                        LogUtil.e("onItemClick","pushMsg:"+pushMsg);
                        AlarmRecordVideoActivity.startAcitivity(getActivity(), faceUserId, pushMsg);
                    }
                }
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showEditNameWindow(String faceUserName) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the next result as a full reload; the cloud-info check and the scroll restore
        // below follow it.
        mRefreshType = RefreshType.SET_DATA;
        mPresenter.checkCloudInfo(deviceId);
        // Restores the first visible row and its offset saved in onPause.
        mLayoutManager.scrollToPositionWithOffset(positionX, positionY);
        registerBroadcastReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the list is empty, this returns RecyclerView.NO_POSITION, findViewByPosition returns
        // null, and the offset falls back to 0.
        positionX = mLayoutManager.findFirstVisibleItemPosition();
        View firstView = mLayoutManager.findViewByPosition(positionX);
        positionY = firstView == null ? 0 : firstView.getTop();

        // Pairs with the registration in onResume, so thumbnail broadcasts are handled only while
        // the fragment is resumed.
        unregisterBroadcastReceiver();
    }

    private void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshType = RefreshType.SET_DATA;
                // A pull refresh asks for the newest page, with the current time as the time
                // argument, where load-more passes mEarliestMsgTime instead.
                mPresenter.loadWarningMessage(deviceId, 0, System.currentTimeMillis(), 30);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging starts only when the scroll stops with the last item visible and the
                    // footer shown. The footer is hidden first, so further idle events cannot send
                    // a second request. It reappears only through onHandleFailed on a failed
                    // LOAD_MORE.
                    if (mLayoutManager.findLastVisibleItemPosition() + 1 == mLayoutManager.getItemCount()
                            && mAdapter.isFooterVisible()) {
                        mAdapter.setFooterVisible(false);
                        // load more
                        mRefreshType = RefreshType.LOAD_MORE;
                        mPresenter.loadWarningMessage(deviceId, 0, mEarliestMsgTime, 30);
                    }

                    // Each time scrolling stops, thumbnails are requested for the rows now on
                    // screen.
                    if (mAdapter.getDataSet() != null && 0 < mAdapter.getDataSet().size()) {
                        loadThumbnails();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    private void loadThumbnails() {
        loadThumbnails(mAdapter.getDataSet(), mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
    }

    /**
     * endPosition is inclusive and is clamped to the last index. With 5 items, an end of 8 becomes
     * 4, and an end of 4 also stays 4 because 4 > 3. This covers a last visible position that
     * points past the data, such as a footer row.
     */
    private void loadThumbnails(List<WarningMessage> dataSet, int startPosition, int endPosition) {
        if (dataSet == null) {
            return;
        }
        if (endPosition > (dataSet.size() - 2)) {
            endPosition = dataSet.size() - 1;
        }
        for (int i = startPosition; i <= endPosition; i++) {
            PushMsg pushMsg = dataSet.get(i).getPushMsg();
            // Rows whose push id already has a bitmap in the memory cache get no new task. Each
            // task is stamped with the current time.
            if (!bitmapLoader.containsBitmapFromMemoryCache(pushMsg.getPushId())) {
                ThumbTaskManager.getInstance().put(new ThumbTaskProxy(pushMsg.getPushId(), System.currentTimeMillis(), pushMsg));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The null check prevents a second registration; the receiver listens on the activity for the
     * "ACTION_RESULT" action.
     */
    private void registerBroadcastReceiver() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new ThumbnailsSaveCompletelyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_RESULT");
            getActivity().registerReceiver(mBroadcastReceiver, filter);
        }
    }

    /**
     * Resets the field to null, so the next onResume registers a fresh receiver.
     */
    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * Each result broadcast carries a code, an event id matching a push id, and a file name. A
     * missing code reads as -1 and is ignored. Only code 0 updates the screen.
     */
    private class ThumbnailsSaveCompletelyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("EXTRA_RESULT_CODE", -1);
            String eventId = intent.getStringExtra("EXTRA_RESULT_ID");
            String fileName = intent.getStringExtra("EXTRA_RESULT_DATA");

            /**
             * update ImageView for one item
             */
            if (resultCode == 0 && mAdapter.getDataSet() != null) {
                List<WarningMessage> dataSet = mAdapter.getDataSet();
                for (int i = 0; i < dataSet.size(); i++) {
                    if (dataSet.get(i).getPushMsg() != null && dataSet.get(i).getPushMsg().getPushId().equals(eventId)) {
                        // The holder is null for rows that are off screen, so only visible rows
                        // get the bitmap here.
                        WarningMessageRecyclerViewAdapter.WarningMessageViewHolder holder = (WarningMessageRecyclerViewAdapter.WarningMessageViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            ImageView imageView = holder.ivThumb;
                            Bitmap bitmap = BitmapLoader.getInstance(context).getBitmapFromMemoryCache(eventId);
                            if (imageView != null && bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onLoadWarningMessage(List<WarningMessage> list) {
        // Both branches move mEarliestMsgTime to the last item's UTC time minus 1. If the last
        // item's time is 1000, the next LOAD_MORE asks for times ending at 999, so that message is
        // not fetched again.
        if (mRefreshType == RefreshType.SET_DATA) {
            if (list.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mEarliestMsgTime = list.get(list.size() - 1).getUtcTime() - 1;
                mAdapter.setDataSet(list);
                // Only the first message's cloud flag is checked. For 20 messages, this loads
                // indices 0 to 8 (nine rows). For 5 messages, the end of 5 is clamped to 4.
                if (list.get(0).isCloudOpened()) {
                    loadThumbnails(list, 0, list.size() < 8 ? list.size() : 8);
                }
            }
            // The spinner is stopped only for a full reload; the load-more path does not touch it.
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (mRefreshType == RefreshType.LOAD_MORE) {
            if (list.size() == 0) {
                // An empty page leaves the footer hidden, so scrolling to the bottom requests
                // nothing more.
                ToastUtil.showToast(VelravikApplication.mContext, R.string.message_no_more);
                mAdapter.setFooterVisible(false);
            } else {
                mEarliestMsgTime = list.get(list.size() - 1).getUtcTime() - 1;
                mAdapter.insertItemsFromTail(list);
            }
        }

        // Collects the face user of the first face in each FACE_DETECT message that has no name in
        // HQfrsMap. The HashSet keeps an id repeated across messages to one entry. Messages with
        // an empty face list are skipped.
        HashSet<String> unnamedFaceUserIds = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPushMsg().getMsgType() == PushMsgType.FACE_DETECT) {
                FacesData datas = new Gson().fromJson(list.get(i).getPushMsg().getMsgBody(), FacesData.class);
                if (datas.getFaces().size() == 0) {
                    continue;
                }
                FaceUser faceUser = datas.getFaces().get(0).getFaceUser();
                if (faceUser != null) {
                    String faceUserId = faceUser.getFace_user_id();
                    String faceUserName = faceUser.getFace_user_name();
                    if (TextUtils.isEmpty(HQApplication.HQfrsMap.get(faceUserId))) {
                        unnamedFaceUserIds.add(faceUserId);
                    }
                }
            }
        }
        if (unnamedFaceUserIds.size() > 0) {
            ArrayList<String> faceUserIds = new ArrayList<>();
            Iterator it = unnamedFaceUserIds.iterator();
            while (it.hasNext()) {
                faceUserIds.add((String) it.next());
            }
            // Sends the unnamed ids in one query and handles the result on the main thread. The
            // returned id-to-name pairs are merged into the shared map, then the adapter redraws
            // so rows show the names. The error consumer does nothing.
            FaceService.getService().queryUserFaceInfos(123, faceUserIds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<QueryUserFaceInfosResult>() {
                        @Override
                        public void accept(QueryUserFaceInfosResult result) {
                            Map<String, String> mFaceInfoMap = result.mFaceInfoMap;
                            for (String key : mFaceInfoMap.keySet()) {
                                HQApplication.HQfrsMap.put(key, mFaceInfoMap.get(key));
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        } else {
            // When no name lookup is needed, the adapter is redrawn at once.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void onLoadOneWarningMessage(List<WarningMessage> list) {

    }

    @Override
    public void onLoadOneDayWarningMessage(List<WarningMessage> list) {

    }

    /**
     * Clears the spinner after a failed refresh. After a failed page load it shows the footer
     * again, so the next idle scroll at the bottom retries with the same mEarliestMsgTime.
     */
    @Override
    public void onHandleFailed(String message) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mRefreshType == RefreshType.LOAD_MORE) {
            mAdapter.setFooterVisible(true);
        }
    }

    /**
     * Builds an alert for this device's cloud state inside R.id.content_layout; a null result
     * means there is nothing to show.
     */
    @Override
    public void onHandleCloudInfo(DeviceCloudInfo info, boolean isShareDeivce) {
        Crouton crouton = CloudHelper.getAlertCrouton(getActivity(), info, DeviceCache.getInstance().getDevice(deviceId), R.id.content_layout, isShareDeivce);
        if (crouton != null) {
            crouton.show();
        }
    }


    @Override
    public void showError(String message) {

    }

    /**
     * Drops the scroll listeners set in setListener and removes any Crouton alert still queued or
     * shown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRecyclerView.clearOnScrollListeners();
        Crouton.cancelAllCroutons();
    }

    @Override
    public void showDeleteImageView(List<String> ids) {

    }

    /**
     * The order is required: init needs the bound views, and setListener needs the adapter and
     * layout manager that init creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warning_message, container, false);
        ButterKnife.bind(this, view);
        init();
        setListener();
        return view;
    }

    /**
     * 人脸库列表
     *
     * @param hQfrsFaceuserInfos
     */
    @Override
    public void showFaceUserList(List<UserFaceInfo> hQfrsFaceuserInfos) {
        // The face list has changed, so rows are redrawn to pick up names from the shared map.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDeleteView(int positinon) {

    }

    @Override
    public void onHandleSuccess() {

    }

    @Override
    public void showHqfrsStatus(int hqfrsStatus) {

    }

    @Override
    public void showSetFaceStatus(String msg) {

    }

    @Override
    public void showUpdateFaceUserView(String msg) {

    }

    /**
     * Shows a confirmation dialog, then after 1000 ms dismisses it and reloads the list as
     * SET_DATA. The reload's time argument is now plus 600000 ms, which is ten minutes ahead.
     */
    @Override
    public void showAddFaceUserView(String msg) {
        LogUtil.d("zch", "---showAddFaceUserView---");
        final ErrorDialog errorDialog = ErrorDialog.create(getContext(), "[" + msg + "] 成功加入人脸库");
        errorDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                errorDialog.dismiss();
                mRefreshType = RefreshType.SET_DATA;
                mPresenter.loadWarningMessage(deviceId, 0, System.currentTimeMillis() + 600000, 30);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }
}
