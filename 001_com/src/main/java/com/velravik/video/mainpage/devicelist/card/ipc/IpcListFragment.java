/*
 * Shows the user's camera devices as a list in which one row at a time plays live video, and opens
 * a device's page when a row is tapped. Device data enters through showData, which sorts it and
 * hands it to the list presenter. The item list reaches showDevListItem, which builds or updates
 * the adapter, starts the alarm, firmware and battery queries, and asks for the current item. That
 * item arrives in showCurrentItem, which starts playback after a short delay. Scrolling, clicks
 * and shared-element return transitions all read and update the same playing position, current
 * item and first-visible index.
 */
package com.velravik.video.mainpage.devicelist.card.ipc;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.HQApplication;
import app.SuspendManager;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.mediastore.MediaStorageController33;
import com.garviza.libcore.mediastore.StoragePermissionController;
import com.garviza.libreplugin.IpcActManager;
import com.garviza.libreplugin.constant.PluginCategory;
import com.garviza.smarthome.R;
import com.garviza.app.others.PluginReceiver;
import com.velravik.firmupgrade.checker.CheckOnlyNewIpcRom;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.mainpage.adapter.IPCItem;
import com.velravik.video.mainpage.adapter.IpcListAdapter;
import com.velravik.video.mainpage.main.tab.VideoPlayerObserver;
import com.zendanor.video.message.reddot.CheckHasNewMessagePresenter;
import com.zendanor.video.message.reddot.HasNewMessageViewInterface;
import com.lanlevio.adapter.lemon.PermissionHelper;
import com.zendanor.video.device.lowpower.bean.BatteryStatus;
import com.belvilix.player.bean.GlideRequest;
import com.velravik.video.player.category.VideoListBaseFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnEnterPlayingPageListener;
import com.velravik.video.player.listener.OnTransitionReturnListener;
import com.zendanor.video.device.lowpower.presenter.IBatteryPresenter;
import com.velravik.video.player.presenter.ICloudAndSDPresenter;
import com.velravik.video.player.presenter.IDevListPresenter;
import com.velravik.video.player.presenter.impl.BatteryPresenter;
import com.velravik.video.player.presenter.impl.CloudAndSdPresenter;
import com.velravik.video.player.presenter.impl.DevListPresenter;
import com.velravik.video.player.receiver.CaptureReceiver;
import com.velravik.video.player.util.AutoPlayUtil;
import com.velravik.video.player.util.ScreenShotManager;
import com.zendanor.video.device.lowpower.view.IBatteryView;
import com.velravik.video.message.view.ICloudView;
import com.velravik.video.player.view.IDevListView;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.zendanor.video.util.ActivityStack;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Acts as the view for several presenters and as the adapter's listener, so most public methods
 * here are callbacks. ipcListAdapter, mListView, mFromItemClick, mFirstVisiblePosition and
 * mScrollY are not declared in this class, so they are inherited.
 */
public class IpcListFragment extends VideoListBaseFragment implements AbsListView.OnScrollListener, ICloudView,
        IDevListView, HasNewMessageViewInterface, OnEnterPlayingPageListener, OnTransitionReturnListener, IpcListAdapter.OnListPlaying, IBatteryView, VideoPlayerObserver {

    private static final String TAG = "IpcListFragment";

    /**
     * The four presenters are created in onCreate, and each is given this fragment as its view.
     */
    ICloudAndSDPresenter cloudAndSDPresenter;

    CheckHasNewMessagePresenter newMessagePresenter;

    IDevListPresenter devListPresenter;

    IBatteryPresenter batteryPresenter;

    /**
     * 当前页面播放的position
     */
    int currentPlayingPos;

    /**
     * Null until showDevListItem first runs, and emptied in onDestroy. The playing position and
     * returnPosition both index into it.
     */
    List<IPCItem> ipcItems;

    /**
     * Offset of the clicked row from the first visible row. For example, a click on position 7
     * while position 5 is first visible gives 2, and onTransitionReturn uses it to put the row
     * back at the same offset.
     */
    int upToTop;//用于标记需要刷新ItemView 选项是在第几个选项
    IPCItem currentIpcItem;

    /**
     * 第一个可见的item的位置
     */
    private int firstVisibleItem;

    /**
     * True only when onTransitionReturn finds the returning device in the list. The shared-element
     * callback does nothing while it is false.
     */
    private boolean clickIPC;//判断是从点击的ipc 返回的

    /**
     * Extras of the Intent from the returning page. While it is non-null, a shared-element remap
     * is still pending. It is cleared by the callback in addTransition, or straight away when no
     * postponed transition is used.
     */
    private Bundle mTmpReenterState;

    /**
     * Parallel to ipcItems by index. getInformation() of an entry is used as the shared-element
     * name of that row's thumbnail.
     */
    List<GlideRequest> ALBUM_NAMES;

    /**
     * Set when a row click opens a device page. onResume clears it and calls onRefreshDevState.
     * While it is true, showDevListItem only updates the list and returns early.
     */
    private boolean isRefreshDevStatus;//这个变量为True 的时候说明刷新设备状态

    /**
     * 是否准备就绪
     */
    private boolean isPrepare;

    private Context mContext;
    /**
     * Built in onCreate because registerForActivityResult has to be called while the fragment is
     * being set up, not at click time.
     */
    private StoragePermissionController mPermissionController;

    private PermissionHelper mPermissionHelper;

    private PluginReceiver mPluginReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cloudAndSDPresenter = new CloudAndSdPresenter(this, VideoDataType.CLOUD);
        newMessagePresenter = new CheckHasNewMessagePresenter(this);
        devListPresenter = new DevListPresenter(this);
        batteryPresenter = new BatteryPresenter(this);
        if (getActivity() != null) {
            mContext = getActivity();
            addTransition();
        }
        // Permission result callback. If any single permission in the map is denied, the denial
        // dialog is shown; for example, {read: true, write: false} fails. Otherwise it opens the
        // device at currentPlayingPos, which onItemClick set before it asked for permission.
        mPermissionController = new MediaStorageController33(registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> {
            boolean fail = false;
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                if (!entry.getValue()) {
                    fail = true;
                }
            }
            if (fail) {
                showDeniedDialog(getActivity());
            } else {
                Device device = ipcItems.get(currentPlayingPos).getDevice();

                int type = 1; // 1 设备列表 2 分享过来的
                if (!DeviceHelper.isMyDevice(device)) {
                    type = 2;
                }
                startPluginPage(device, getActivity(),type);
            }
        }));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on, visibility changes may touch the list view.
        isPrepare = true;
        isRefreshDevStatus = false;
    }

    /**
     * 刷新
     **/

    boolean isRefreshing = false;


    @Override
    public void onRefresh() {
        super.onRefresh();
        Log.e(TAG, "onRefresh");
        // The playing row is stopped before the list reloads, so no stream is left running against
        // an item that may be replaced.
        isRefreshing = true;
        ((IpcListAdapter) ipcListAdapter).setRefreshing(isRefreshing);
        ((IpcListAdapter) ipcListAdapter).stopVideo(currentIpcItem);
    }


    @Override
    public void showLoadedFailed(String errMsg) {
        super.showLoadedFailed(errMsg);
        // A failed load ends the refreshing state, so row clicks are accepted again.
        isRefreshing = false;
        if (ipcListAdapter != null) {
            ((IpcListAdapter) ipcListAdapter).setRefreshing(isRefreshing);
        }

    }

    /**
     * 展示设备状态信息
     **/
    @Override
    public void showData(List<Device> devices) {
        Log.d("showData", "showData");
        //视频设备列表 本地排序
        DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
        // Passes the sorted devices together with the current items, so the presenter can build
        // the new rows.
        devListPresenter.getDevList(devices, ipcItems);
        //请求云服务状态
        cloudAndSDPresenter.getCloudStateList(devices);

    }


    /**
     * //在直播列表显示云服务状态
     **/
    @Override
    public void showCloudInfoList(List<DeviceCloudInfo> deviceCloudInfoList) {
        // For each cloud record, the first row with the same device id takes its cloud state. Rows
        // without a matching record keep their previous state.
        for (DeviceCloudInfo deviceCloudInfo : deviceCloudInfoList) {
            for (IPCItem ipcItem : ipcItems) {
                if (ipcItem.getDevice().getDeviceId().equals(deviceCloudInfo.getDeviceId())) {
                    ipcItem.setCloudState(deviceCloudInfo.getCloudState());
                    break;
                }
            }
        }
        ipcListAdapter.notifyDataSetChanged();
    }

    /**
     * //在直播列表显示设备警报消息时间
     **/
    @Override
    public void hasNewWarnMsg(Map<String, Boolean> deviceIdResult) {
        // Each row's flag is looked up by its device id. A missing map is ignored entirely. This
        // method does not call notifyDataSetChanged.
        if(deviceIdResult!=null){
            for (IPCItem ipcItem : ipcItems) {
                ipcItem.setHasNewMsg(deviceIdResult.get(ipcItem.getDevice().getDeviceId()));
            }
        }
    }


    @Override
    public void hasNewSysMsg(boolean hasNew) {

    }

    /**
     * Set through onEnterHistory and used once by showCurrentItem. There, the device connection is
     * closed before video restarts, and video starts on either the success or the error path.
     */
    private boolean needCloseConn;

    @Override
    public void onEnterHistory(boolean close) {
        needCloseConn = close;
    }


    @Override
    public void showDevListItem(List<IPCItem> ipcItemList, final List<String> deviceIds, List<GlideRequest> glideRequestList) {
        ALBUM_NAMES = glideRequestList;
        ipcItems = ipcItemList;

        // A new adapter is built when none exists yet or when mFromItemClick is set. Rebuilding
        // resets playback to the first row and re-attaches the scroll, enter-page and playing
        // listeners.
        if (ipcListAdapter == null || mFromItemClick) {
            ipcListAdapter = new IpcListAdapter(getActivity(), ipcItems, ALBUM_NAMES);
            mListView.setOnScrollListener(this);
            mListView.setAdapter(ipcListAdapter);
            currentIpcItem = null;
            currentPlayingPos = 0;
            ((IpcListAdapter) ipcListAdapter).setOnEnterPlayingPageListener(this);
            ((IpcListAdapter) ipcListAdapter).setOnListPlaying(this);

        } else {
            // Device-status refresh path. It swaps the list data and returns, skipping the alarm,
            // firmware and battery queries and the current-item lookup below.
            if (isRefreshDevStatus) {
                ((IpcListAdapter) ipcListAdapter).updateIpcList(ipcItems);
                ipcListAdapter.notifyDataSetChanged();
                return;
            } else {
                ((IpcListAdapter) ipcListAdapter).updateSource(ipcItems, ALBUM_NAMES);
                ipcListAdapter.notifyDataSetChanged();
            }
        }
        //查询未读警报消息
        newMessagePresenter.checkHasNewWarnMsg(deviceIds);
        //检测固件升级
        CheckOnlyNewIpcRom.checkRom(HQApplication.get(), UserCache.getCache().getUser().getAccountName(), deviceIds);
        //查询电量
        batteryPresenter.getBatteryStatusFromPlatform(deviceIds);
        // Passes the previous item and position, so the presenter can pick the row to keep playing
        // in the new list.
        devListPresenter.getCurItem(currentIpcItem, ipcItems, currentPlayingPos);
    }

    /**
     * 当前播放的item
     */
    @Override
    public void showCurrentItem(final IPCItem ipcItem, final int curPosition) {
        this.currentIpcItem = ipcItem;
        this.currentPlayingPos = curPosition;
        // The Handler is bound to the calling thread's looper. The 100 ms delay gives the list
        // time to lay out rows before getChildAt. If the row still is not attached, nothing plays.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The child index is the adapter position minus the first visible position. For
                // example, position 6 with position 4 first visible gives child 2.
                View view = mListView.getChildAt(currentPlayingPos - firstVisibleItem);
                if (view != null) {
                    IpcListAdapter.IPCViewHolder ipcViewHolder = (IpcListAdapter.IPCViewHolder) view.getTag();

                    ((IpcListAdapter) ipcListAdapter).setClickViewHolder(ipcViewHolder);

                    if (AutoPlayUtil.isAutoStartPlay()) {
                        //在换页设备不匹配的情况下 调整当前播放状态
                        if (currentIpcItem != null && DeviceCache.getInstance().getDevice(currentIpcItem.getDevice().getDeviceId()) == null) {
                            if (isToTop()) {
                                currentPlayingPos = mListView.getFirstVisiblePosition();
                            } else {
                                currentPlayingPos = mListView.getFirstVisiblePosition() + 1;
                            }
                        }
                        // With an empty list, nothing is started.
                        if (ipcItems.size() > 0) {
                            currentIpcItem = ipcItems.get(currentPlayingPos);
                            if (needCloseConn) {
                                needCloseConn = false;
                                Velravik.get().getDeviceSdk().command().closeConn(currentIpcItem.getDevice().getCmdDeviceInfo())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<BaseCmdResponse>() {
                                            @Override
                                            public void accept(BaseCmdResponse baseCmdResponse) {
                                                ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
                                            }
                                        });
                            } else {
                                ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
                            }
                        }
                    }

                }
            }
        }, 100);
        // Refreshing ends at once, before the delayed runnable has run.
        isRefreshing = false;
        if (ipcListAdapter != null) {
            ((IpcListAdapter) ipcListAdapter).setRefreshing(false);
        }
    }

    @Override
    public void showDevicePage(Device device) {
        Log.d("consumetime", "IpcListFragment showDevicePage currentTime = " + System.currentTimeMillis());
        // Offline devices open settings; all other devices open the video main page.
        if (device.getOnlineType() == OnlineType.OFFLINE) {
            ((IpcListAdapter) ipcListAdapter).gotoSetting(device);
        } else {
            ((IpcListAdapter) ipcListAdapter).gotoVideoMainPage(device, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("consumetime", "IpcListFragment onItemClick currentTime = " + System.currentTimeMillis());
        onItemClick(position);
    }

    /**
     * 根据点击的位置触发操作
     */
    private void playItemByPosition(int currentPlayingPos) {
        //停止当前播放
        ((IpcListAdapter) ipcListAdapter).stopVideo(currentIpcItem);
        this.currentPlayingPos = currentPlayingPos;
        currentIpcItem = ipcItems.get(currentPlayingPos);
        View parent = mListView.getChildAt(this.currentPlayingPos - firstVisibleItem);
        if (parent != null) {
            IpcListAdapter.IPCViewHolder ipcViewHolder = (IpcListAdapter.IPCViewHolder) parent.getTag();
            ((IpcListAdapter) ipcListAdapter).setClickViewHolder(ipcViewHolder);
            //开始下一个播放
            ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
        }
        ((IpcListAdapter) ipcListAdapter).setCurPosition(currentPlayingPos);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Guards every index below. A position left out of range by an earlier change stops the
        // whole method.
        if (currentPlayingPos < 0 || currentPlayingPos >= ipcItems.size()) {
            Log.e(TAG, "onScrollStateChanged 状态错乱， currentPlayingPos 越界");
            return;
        }
        IpcListAdapter.IPCViewHolder ipcViewHolder;
        View parent;
        switch (scrollState) {
            // Chooses the row to play: the last visible row when at the bottom, the first when at
            // the top, otherwise the second visible row. For example, with rows 3 to 6 visible in
            // mid-scroll, row 4 plays.
            case SCROLL_STATE_IDLE:// 滚动停止后，切换到合适位置的item播放
                currentIpcItem = ipcItems.get(currentPlayingPos);
                if (isToBottom()) {
                    if (currentPlayingPos != mListView.getLastVisiblePosition()) {
                        ((IpcListAdapter) ipcListAdapter).stopVideo(currentIpcItem);

                        currentPlayingPos = mListView.getLastVisiblePosition();
                        currentIpcItem = ipcItems.get(currentPlayingPos);
                        parent = mListView.getChildAt(currentPlayingPos - firstVisibleItem);
                        if (parent != null) {
                            ipcViewHolder = (IpcListAdapter.IPCViewHolder) parent.getTag();
                            ((IpcListAdapter) ipcListAdapter).setClickViewHolder(ipcViewHolder);
                            if (AutoPlayUtil.isAutoStartPlay()) {
                                ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
                            }
                        }
                    }
                } else if (isToTop()) {
                    if (currentPlayingPos != firstVisibleItem) {
                        ((IpcListAdapter) ipcListAdapter).stopVideo(currentIpcItem);

                        currentPlayingPos = firstVisibleItem;
                        currentIpcItem = ipcItems.get(currentPlayingPos);
                        parent = mListView.getChildAt(currentPlayingPos - firstVisibleItem);
                        if (parent != null) {
                            ipcViewHolder = (IpcListAdapter.IPCViewHolder) parent.getTag();
                            ((IpcListAdapter) ipcListAdapter).setClickViewHolder(ipcViewHolder);
                            if (AutoPlayUtil.isAutoStartPlay()) {
                                ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
                            }
                        }
                    }
                } else {
                    if (currentPlayingPos != (firstVisibleItem + 1)) {
                        ((IpcListAdapter) ipcListAdapter).stopVideo(currentIpcItem);

                        currentPlayingPos = firstVisibleItem + 1;
                        // Rejects an index past the end, which happens when the first visible row
                        // is the last item. By that point the old video is already stopped and
                        // currentPlayingPos already holds the new value.
                        if (currentPlayingPos < ipcItems.size() && currentPlayingPos > 0) {
                            currentIpcItem = ipcItems.get(currentPlayingPos);

                            parent = mListView.getChildAt(currentPlayingPos - firstVisibleItem);

                            if (parent != null) {
                                ipcViewHolder = (IpcListAdapter.IPCViewHolder) parent.getTag();
                                ((IpcListAdapter) ipcListAdapter).setClickViewHolder(ipcViewHolder);
                                if (AutoPlayUtil.isAutoStartPlay()) {
                                    ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
                                }
                            }
                        } else {
                            Log.e(TAG, "invalid index, currentPlayingPos="
                                    + currentPlayingPos + ",firstVisibleItem=" + firstVisibleItem
                                    + ",ipcItems size=" + ipcItems.size());
                        }
                    }
                }
                ((IpcListAdapter) ipcListAdapter).setCurPosition(currentPlayingPos);
                break;
        }
    }

    private boolean isToTop() {
        boolean isToTop = false;
        View topView = mListView.getChildAt(0);
        // At the top means the first child's top is at most 1% of its height above the list edge.
        // A 300 px row allows -3. A 50 px row allows 0, because -50 / 100 truncates to 0.
        if (topView != null && topView.getTop() >= -topView.getHeight() / 100) {
            isToTop = true;
        }
        return isToTop;
    }

    private boolean isToBottom() {
        boolean isToBottom = false;
        // The last adapter item must be visible, and its bottom must lie strictly within 1% of its
        // height of the list height. For a 1000 px list and a 300 px row, the bottom must be
        // between 997 and 1003.
        if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
            View lastView = mListView.getChildAt(mListView.getLastVisiblePosition()
                    - mListView.getFirstVisiblePosition());
            if (lastView != null && (lastView.getBottom() > (mListView.getHeight() - lastView.getHeight() / 100))
                    && lastView.getBottom() < (mListView.getHeight() + lastView.getHeight() / 100)) {
                isToBottom = true;
            }
        }
        return isToBottom;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Cached because the scroll-state and click handlers convert adapter positions to child
        // indexes with it.
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onItemClick(int position) {
        // Clicks during a refresh are dropped, because the item list may be about to change.
        if (isRefreshing) {
            return;
        }
        // Only an upper bound is checked; the position is trusted to be non-negative.
        if (ipcItems != null && position <= ipcItems.size() - 1) {
            currentPlayingPos = position;
            upToTop = position - firstVisibleItem;
            Log.i(TAG, "  currentPlayingPos =" + currentPlayingPos);
            // The clicked row is read as a child view, so it must be on screen.
            IpcListAdapter.IPCViewHolder ipcViewHolder = (IpcListAdapter.IPCViewHolder) mListView.getChildAt(upToTop).getTag();
            ((IpcListAdapter) ipcListAdapter).setClickViewHolder(ipcViewHolder);
            Device device = ipcItems.get(position).getDevice();
            OnlineType onlineType = device.getOnlineType();
            if (FirmUpgradeDao.getDevUpgradeStatus(getContext(), device.getDeviceId()) == 2) {
                // 固件升级中，进入固件页面
                FirmwareActivity.startActivity(getActivity(), device.getDeviceId());
            } else if (onlineType != OnlineType.OFFLINE && device.getDevFailure() != 1) {
                ScreenShotManager.getInstance().clear();
                // True when the clicked device is the one already playing and is not a suspend
                // device. shouldStopVideo passes it to stopVideo, and onResume clears it.
                onlyCloseData = currentIpcItem != null
                        && device.getDeviceId().equals(currentIpcItem.getDevice().getDeviceId())
                        && !DeviceFeatureHelper.isSuspend(device);
                if (DeviceFeatureHelper.isSuspend(device)) {
                    SuspendManager.getInstance(device.getDeviceId()).startSuspendTimer(device);
                }
                // Makes the next onResume refresh device status after the device page closes.
                isRefreshDevStatus = true;
                ((IpcListAdapter) ipcListAdapter).setCurPosition(currentPlayingPos);
                DeviceHelper.isMyDevice(device);
                // Context fallback order: the fragment's activity, then the top activity of the
                // stack, then the application context.
                Context context = mContext;
                if (context == null) {
                    context = ActivityStack.getTop();
                    if (context == null) {
                        context = HQApplication.mContext;
                    }
                }
                // 获取存储权限后在回调中打开设备页面
                mPermissionController.requestReadWriteStoragePermission(context);
            } else {
                ((IpcListAdapter) ipcListAdapter).gotoSetting(device);
            }
        }
    }


    private void showDeniedDialog(Context context) {
        // The helper is created the first time a denial happens.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper();
        }
        mPermissionHelper.showDialogOnDenied(context, R.string.permission_denied_tips_storage);
    }

    /**
     * 根据设备类型选择打开的页面
     *
     * @param device
     */
    private void startPluginPage(Device device, Context context, int type) {
        // Devices that have a plugin category open the plugin activity, passing type 1 or 2. All
        // other devices use the adapter's video main page.
        PluginCategory pluginCategory = PluginCategory.getPluginCategory(device);
        Log.i(TAG, "onComplete() pluginCategory =" + pluginCategory);
        if (pluginCategory != null) {
            IpcActManager.startIPCMainActivity(context, device,type);
        } else {
            ((IpcListAdapter) ipcListAdapter).gotoVideoMainPage(device);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Cleared on return, so a later hide does a full stop unless a new click sets it again.
        onlyCloseData = false;
        registerReceiver();
        if (isRefreshDevStatus) {
            isRefreshDevStatus = false;
            onRefreshDevState();
        }
    }

    boolean onlyCloseData;

    @Override
    public void onPause() {
        System.currentTimeMillis();
        super.onPause();
        unRegisterReceiver();
        Log.i(TAG, "onPause()");
        // The stop is skipped until both the list and the adapter exist. The battery presenter is
        // released on every pause.
        if (ipcItems != null && ipcListAdapter != null) {
            Log.i(TAG, "ipcListAdapter.stopVideo()");
            ((IpcListAdapter) ipcListAdapter).stopVideo(currentIpcItem, false, false);
        }
        batteryPresenter.release();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes that arrive before onViewCreated are ignored.
        if (!isPrepare) {
            return;
        }
        // Becoming visible registers the capture receiver and may resume playback; becoming hidden
        // reverses both.
        if (isVisibleToUser) {
            registerReceiver();
            shouldPlayback();
        } else {
            unRegisterReceiver();
            shouldStopVideo();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ipcItems != null) {
            ipcItems.clear();
        }
        ScreenShotManager.getInstance().clear();
    }

    /**
     * 控制转场动画
     */
    int returnPosition = -1;

    /**
     * @param position
     * @param data
     */
    @Override
    public void onTransitionReturn(int position, Intent data) {
        Bundle reenterState = new Bundle(data.getExtras());
        mTmpReenterState = reenterState;

        String fragment_from = mTmpReenterState.getString("fragment_from");

        // A missing or "other" source means the return did not come from a row tap, so no remap is
        // done.
        if (fragment_from == null || fragment_from.equals("other")) {
            clickIPC = false;
            return;
        } else {
            clickIPC = true;
        }
        String deviceID = mTmpReenterState.getString("device_id");

        // The first item whose device id matches wins. If none matches, the return is handled
        // like one that did not come from a clicked camera row.
        returnPosition = -1;
        for (int i = 0; i < ipcItems.size(); i++) {
            if (ipcItems.get(i).getDevice().getDeviceId().equals(deviceID)) {
                returnPosition = i;
                break;
            }
        }
        if (returnPosition < 0) {
            clickIPC = false;
            mTmpReenterState = null;
            return;
        }
        currentIpcItem = ipcItems.get(returnPosition);

        // Restores the clicked row's offset from the top. For example, returnPosition 7 and
        // upToTop 2 give first position 5. A negative result is clamped to 0 with no pixel offset.
        mFirstVisiblePosition = returnPosition - upToTop;
        if (mFirstVisiblePosition < 0) {
            mFirstVisiblePosition = 0;
            mScrollY = 0;
        }
        // The list is scrolled only when the returned row is not the one already playing.
        if (currentPlayingPos != returnPosition) {
            mListView.setSelectionFromTop(mFirstVisiblePosition, mScrollY);
        }
        // From Lollipop on, and for devices that are not fish devices, the enter transition waits
        // for the next pre-draw, so the shared-element callback sees the restored rows. The
        // listener removes itself so that it runs only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !DeviceHelper.isFishDevice(DeviceCache.getInstance().getDevice(deviceID))) {
            if (getActivity() != null) {
                getActivity().postponeEnterTransition();
            }
            mListView
                    .getViewTreeObserver()
                    .addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    mListView.getViewTreeObserver()
                                            .removeOnPreDrawListener(this);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        if (getActivity() != null) {
                                            getActivity().startPostponedEnterTransition();
                                        }
                                    }
                                    return true;
                                }
                            });
        } else {
            // Without a postponed transition, no remap happens. The state is cleared and the
            // returned row becomes current at once.
            mTmpReenterState = null;
            this.currentPlayingPos = returnPosition;
        }
        ((IpcListAdapter) ipcListAdapter).setCurPosition(returnPosition);
        // Hides videoPlayerStart on the returned row, if that row is attached.
        View localView = mListView.getChildAt(returnPosition - mListView.getFirstVisiblePosition());
        if (localView != null) {
            ((IpcListAdapter.IPCViewHolder) localView.getTag()).videoPlayerStart.setVisibility(View.GONE);
        }
    }


    /**
     * Registers the exit shared-element callback, which maps the returned row's thumbnail. It is
     * only called from onCreate, and only when an activity is present.
     */
    void addTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SharedElementCallback callback = new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                    // Acts only on a pending return from a clicked row.
                    if (mTmpReenterState == null || !clickIPC) {
                        return;
                    }
                    // When the returned row is not the playing one, the mapping is replaced with
                    // that row's thumbnail under its ALBUM_NAMES name. When it is the same row,
                    // the default mapping stays.
                    if (currentPlayingPos != returnPosition) {
                        int index = returnPosition - mListView.getFirstVisiblePosition();
                        View view = mListView.getChildAt(index);

                        if (view != null) {
                            IpcListAdapter.IPCViewHolder holder = (IpcListAdapter.IPCViewHolder) view.getTag();
                            String information = ALBUM_NAMES.get(returnPosition).getInformation();
                            if (holder.videoThumbnail != null) {
                                names.clear();
                                names.add(information);
                                sharedElements.clear();
                                sharedElements.put(information, holder.videoThumbnail);
                            }
                        }

                    }
                    // Ends the pending return and makes the returned row the playing position.
                    mTmpReenterState = null;
                    currentPlayingPos = returnPosition;
                }
            };
            getActivity().setExitSharedElementCallback(callback);
        }
    }

    @Override
    public void update(int position) {
        playItemByPosition(position);
    }

    @Override
    public void onGetFirmwareUpdateState(Map<String, Integer> devUpgradeStatuses) {
        ((IpcListAdapter) ipcListAdapter).setdeviceUpgratestatus(devUpgradeStatuses);
        // The whole list is redrawn to show the new upgrade states.
        ipcListAdapter.notifyDataSetChanged();
    }

    CaptureReceiver captureReceiver;

    /**
     * At most one receiver is registered at a time, because a non-null captureReceiver skips
     * registration. Registration happens in onResume and when the fragment becomes visible.
     */
    void registerReceiver() {
        IntentFilter screenShotFilter = new IntentFilter("Action_Screent_Shot");
        if (getActivity() != null) {
            if (captureReceiver == null) {
                captureReceiver = new CaptureReceiver(null);
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(captureReceiver,
                        screenShotFilter);
            }
        }

    }

    /**
     * Releasing the reference lets a later registerReceiver register again.
     */
    void unRegisterReceiver() {
        if (getActivity() != null && captureReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(captureReceiver);
            captureReceiver = null;
        }
    }

    @Override
    public void showBatteryStatus(final List<BatteryStatus> batteryStatuses) {
        // The update is posted to the activity's main looper, so the adapter is only changed on
        // the UI thread.
        new Handler(getActivity().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((IpcListAdapter) ipcListAdapter).updateBatteryStatus(batteryStatuses);
                ipcListAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void shouldPlayback() {
        // Playback resumes only with auto-play on and once the list data and adapter exist.
        if (AutoPlayUtil.isAutoStartPlay() && ipcItems != null && ipcListAdapter != null) {
            ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
        }
    }

    @Override
    public void shouldStopVideo() {
        if (AutoPlayUtil.isAutoStartPlay() && ipcItems != null && ipcListAdapter != null) {
            ((IpcListAdapter) ipcListAdapter).stopVideo(currentIpcItem, false, onlyCloseData);
        }
    }

    @Override
    public void loadDeviceList() {
        // A requested device list load is handled as a normal refresh.
        onRefresh();
    }
}
