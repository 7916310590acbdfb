/*
 * Abstract base for fragments that list or play the recordings and alarm messages of one device,
 * holding the state, view models and helpers its subclasses share. onViewCreated creates the
 * loading animation, the date format, two main-thread handlers, the layout manager and the view
 * models, and fills in the device id, so these stay null until it has run. A refreshTask set by a
 * subclass is posted once, refreshIntervalMs after resume or after the fragment becomes visible,
 * and is cancelled on pause. The cloud service checks read the cached service info for deviceId.
 * Subclasses supply date changes, the content type and device selection.
 */
package com.garviza.common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.common.adapter.AlarmMsgAdapter;
import com.garviza.common.adapter.AlarmVideoAdapter;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fungroup.download.DownloadVideoType;
import com.garviza.common.fungroup.home.CloudViewModel;
import com.garviza.common.fungroup.home.LocalViewModel;
import com.garviza.common.fungroup.home.MessageViewModel;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.view.AutoLineWrapLayoutManager;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.FragmentCallback;
import com.lanlevio.adapter.lemon.LoadingCallbacks;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.zendanor.timeaxisview.VideoTimeAxisView;
import com.zendanor.timeaxisview.VideoTimeAxisViewV2;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCloundSdFragment extends Fragment {

    /**
     * Static, so one switch is shared by every instance of every subclass; the atomic type lets
     * any thread flip it.
     */
    public static AtomicBoolean updateTimeLineEnabled = new AtomicBoolean(true); // 默认允许更新时间轴
    public final String tag = getClass().getSimpleName();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public boolean initialized = false;
    public boolean visibleToUser = false;

    public CommonDialog commonDialog = null;

    public PushMsgType pushMsgType = PushMsgType.ALL;

    public boolean loadingEnabled = false;

    public LoadingCallbacks pageListener;

    public int pendingAlarmIndex = -1;

    public int lastAlarmIndex = -1;

    public boolean timeLineLocked = false;

    /**
     * One minute in milliseconds, used as the delay before refreshTask runs.
     */
    public int refreshIntervalMs = 60 * 1000;

    public ResumeListener resumeListener;

    public boolean refreshPending = false;

    public int pendingPosition = -1;

    public boolean dateChanged = false;

    public AssetStreamLoader loadingLoader;
    public APNGDrawable loadingDrawable;

    public FragmentCallback fragmentCallback;

    public long lastUpdateTime;

    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;


    // 固定起始时间
    public long dayStartMillis;
    public DateFormat dateFormat;

    public RecordViewModel recordViewModel;
    public CloudViewModel cloudViewModel;
    public LocalViewModel localViewModel;
    public MessageViewModel messageViewModel;

    public boolean fetchingState = false;

    public boolean defaultEnabled = true;

    /**
     * Both handlers are created on the main looper in onViewCreated. uiHandler carries
     * refreshTask, while every message on callbackHandler is dropped in onPause.
     */
    public Handler uiHandler;
    public Handler callbackHandler;


    public Runnable refreshTask;

    /**
     * Read in onCreate and onDestroy, so a subclass must set it before onCreate and keep it
     * unchanged so that register and unregister stay paired.
     */
    public boolean eventBusEnabled = false;


    public String deviceId;

    public PushMsg currentPushMsg = null;

    public boolean pushPending = false;


    public int uniqueTag = 0;

    public int retryCount;

    public long cloudTimestamp;

    public boolean flagOne;

    public boolean flagTwo;

    public boolean flagThree;

    public boolean flagFour;

    public boolean flagFive;

    public AutoLineWrapLayoutManager autoLineWrapLayoutManager;

    public AlarmVideoAdapter alarmVideoAdapter;

    public AlarmMsgAdapter alarmMsgAdapter;

    public RefreshLayout refreshLayout;

    public PushMsg pushMsg;
    public PushMsg pushMsgCache;

    public LinearLayoutManager linearLayoutManager;


    /**
     * 设置是否允许更新时间轴
     *
     * @param enable 是否允许
     * @param from   调用来源，用于日志
     */
    public static void setEnableUpdateTimeLine(boolean enable, String from) {
        // Writes and logs only on a real change, so repeated calls with the same value are silent.
        if (updateTimeLineEnabled.get() != enable) {
            updateTimeLineEnabled.set(enable);
            Log.d("BaseCloundSdFragment", "setEnableUpdateTimeLine=" + enable + ", tag=" + from);
        }
    }


    /**
     * 判断是否有有效的全天录像云服务
     */
    public boolean hasAllDayCloudService() {
        Log.d(tag, "hasAllDayCloudService mDeviceId = " + deviceId);
        // Null when no service info is cached for deviceId.
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);

        if (cloudServiceCache == null) {
            Log.e(tag, "hasAllDayCloudService cloudServiceCache == null");
            return false;
        }

        // Reads the same cache entry again and applies the expiry and enabled checks; only after
        // those pass is the record type checked for continuous recording.
        if (!hasValidCloudService()) return false;

        if (ServiceRecordType.isAlwaysRecord(cloudServiceCache.getServiceRecordType())) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否可以拉取到有效的云录像
     */
    public boolean hasValidCloudService() {
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
        if (cloudServiceCache == null) {
            Log.e(tag, "hasValidCloudService cloudServiceCache == null");
            return false;
        }
        // The expire time is in seconds and is multiplied by 1000 to compare against the current
        // time in milliseconds; the long literal keeps the product from overflowing int.
        boolean isExpire = System.currentTimeMillis() > cloudServiceCache.getExpireTime() * 1000L;
        Log.d(tag, "isExpire == " + isExpire);
        // A free service counts the same as an opened one.
        boolean isOpenCloud = cloudServiceCache.isOpenCloudService() || cloudServiceCache.isFreeCloudService();
        Log.d(tag, "isOpenCloud == " + isOpenCloud);
        if (!isExpire && isOpenCloud) {
            return true;
        }

        return false;

    }


    public void resetPushMsg() {
        Log.d(tag, "resetPushMsg");
        currentPushMsg = null;
    }

    public void setSelectedDate(int selectedYear, int selectedMonth, int selectedDay) {
        // Computed from the new values before they are stored in the fields.
        this.dateChanged = DateDiffUtil.isDateChanged(selectedYear, selectedMonth, selectedDay);
        this.selectedYear = selectedYear;
        this.selectedMonth = selectedMonth;
        this.selectedDay = selectedDay;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (eventBusEnabled) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same flag as onCreate, so only an instance that was registered gets
        // unregistered.
        if (eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (uiHandler != null && refreshTask != null) {
            // Stops the pending refresh so that it does not fire while the fragment is paused.
            uiHandler.removeCallbacks(refreshTask);
        }

        if (callbackHandler != null) {
            callbackHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (uiHandler != null && refreshTask != null) {
            // Removing first keeps at most one refreshTask pending, even when both onResume and
            // setUserVisibleHint post it.
            uiHandler.removeCallbacks(refreshTask);

            // 判断是否需要触发定时任务
            if (visibleToUser) {
                uiHandler.postDelayed(refreshTask, refreshIntervalMs);
            }
        }


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // 使用一个动画，多次动画共用
        loadingLoader = new AssetStreamLoader(requireContext(), "loading48.png");
        loadingDrawable = new APNGDrawable(loadingLoader);

        dateFormat = DateDiffUtil.getDateFormat();
        uiHandler = new Handler(Looper.getMainLooper());
        callbackHandler = new Handler(Looper.getMainLooper());
        autoLineWrapLayoutManager = new AutoLineWrapLayoutManager();
        autoLineWrapLayoutManager.setAutoMeasureEnabled(true);

        ViewModelProvider.NewInstanceFactory newInstanceFactory = new ViewModelProvider.NewInstanceFactory();

        // Scoped to the activity, so every fragment of that activity shares one RecordViewModel;
        // the other three view models belong to this fragment alone.
        recordViewModel = new ViewModelProvider(requireActivity(), newInstanceFactory).get(RecordViewModel.class);
        cloudViewModel = new ViewModelProvider(this, newInstanceFactory).get(CloudViewModel.class);
        localViewModel = new ViewModelProvider(this, newInstanceFactory).get(LocalViewModel.class);
        messageViewModel = new ViewModelProvider(this, newInstanceFactory).get(MessageViewModel.class);

        // A deviceId set before the view is created takes priority; otherwise the application's
        // current device is used.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = VelravikApplication.get().getDnDeviceId();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public void setFragmentCallback(FragmentCallback fragmentCallback) {
        Log.e(tag, getClass().getSimpleName() + " setFragmentCallBack: callBackisNull:" + (fragmentCallback == null));
        this.fragmentCallback = fragmentCallback;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored even before onViewCreated, while the handler is still null; onResume later uses
        // it to decide whether to schedule the refresh.
        this.visibleToUser = isVisibleToUser;

        if (uiHandler != null && refreshTask != null) {
            uiHandler.removeCallbacks(refreshTask);

            // 判断是否需要触发定时任务
            if (visibleToUser) {
                uiHandler.postDelayed(refreshTask, refreshIntervalMs);
            }
        }

    }

    public boolean isListAtBottom(RecyclerView rv) {
        int height;
        if (rv != null) {
            if (rv.getVisibility() == View.VISIBLE) {
                // Takes the item count from alarmVideoAdapter and positions from
                // linearLayoutManager, not from rv itself, so both must be set whenever rv is
                // visible.
                int totalCount = alarmVideoAdapter.getItemCount();

                if (totalCount > 0) {
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();// 获取显示的最后一个的item的position
                    View lastVisibleItemView = linearLayoutManager.findViewByPosition(lastVisibleItem);
                    if (lastVisibleItemView != null) {
                        height = rv.getHeight();// RecyclerView的高度
                        // 根据最后一个item的position和底部位置判断是否滑到底部
                        int lastVisibleItemViewButton = lastVisibleItemView.getBottom();
                        // True only when the adapter's last item is visible and its bottom edge
                        // lies within the list's height; a partly hidden last item gives false.
                        if (lastVisibleItem == totalCount - 1) {
                            if (lastVisibleItemViewButton <= height) {
                                return true;
                            }
                        }
                    }
                } else {
                    // 没有数据时视为已到底部
                    return true;
                }
            }
        }
        // Also reached for a null or non-visible list.
        return false;
    }

    public void setFlags(boolean flagOne, boolean flagTwo, boolean flagThree) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }


    /**
     * Empty hook for subclasses to override.
     */
    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    public abstract void onDateChanged(int year, int month, int day);

    public void initDayStartMillis() {
        if (dayStartMillis <= 0) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            // Holds the milliseconds elapsed since midnight at the first call: at 14:30:15 this is
            // 1000 × (50400 + 1800 + 15) = 52,215,000. Once the value is positive it is kept, so
            // later calls do not move it.
            dayStartMillis = 1000L * (hour * 3600 + minute * 60 + second);
        }
    }

    public PushMsg getCurrentPushMsg() {
        return currentPushMsg;
    }

    public abstract int getContentType();

    public abstract void onDeviceSelected(String deviceId);

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void disposeAll() {
        // Disposes every tracked subscription; after this, the composite disposes anything added
        // to it immediately.
        disposables.dispose();
    }

    public void disposeOne(Disposable disposable) {
        // CompositeDisposable.remove also disposes the item it removes.
        disposables.remove(disposable);
    }

    public String[] formatDate(long currentTime) {
        // Splits the text from dateFormat at hyphens; dateFormat is set in onViewCreated, so this
        // must not run before then.
        return dateFormat.format(new Date(currentTime)).split("-");
    }

    public void setFetchingState(boolean fetchingState) {
        this.fetchingState = fetchingState;
    }

    public VideoTimeAxisView getVideoTimeAxisView() {
        // The base class has no time axis and returns null; subclasses that have one override this
        // and the V2 getter.
        return null;
    }

    public VideoTimeAxisViewV2 getVideoTimeAxisViewV2() {
        return null;
    }

    public DownloadVideoType downloadVideoType = DownloadVideoType.ALARM;

    public DownloadVideoType getDownloadVideoType() {
        return downloadVideoType;
    }

    public void setPageListener(LoadingCallbacks pageListener) {
        this.pageListener = pageListener;
    }

    public void setOnResumeListener(ResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    public boolean isFlagOne() {
        return flagOne;
    }

    public boolean isFlagThree() {
        return flagThree;
    }

    public boolean isFlagTwo() {
        return flagTwo;
    }

    public interface ActionCallback {
        void onAction();
    }

    public interface ResumeListener {
        void onResumeCallback();
    }


}
