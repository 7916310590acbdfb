/*
 * Shows a device's cloud recordings for one chosen day. They appear either as a scrollable time
 * ruler of video blocks or as a filtered list of alarm clips, and playback starts through the
 * inherited mCallBack. initData builds a RefreshTimelineTask whose observer copies each result
 * into mAlarmMessagesList and calreRioInfoList, feeds blocks to the ruler through
 * timeLineVideoUpdate, and then redraws the ruler or the alarm list, depending on videoType.
 * Cached cloud service info from CloudServiceManager decides which video type may be chosen,
 * whether blocks are drawn, and what the tip text says. The shared flags isRefreshing and
 * isAutoRefreshing decide whether a refresh shows the loading screen, moves the ruler and
 * refilters the list, while player callbacks keep the highlighted playing row in step with
 * playback.
 */
package com.garviza.video.plugin.c314.test;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.adapter.AlarmMsgAdapter;
import com.garviza.video.plugin.c314.cloudsd.helper.Converter;
import com.garviza.video.plugin.c314.download.status.DownIconStatus;
import com.garviza.video.plugin.c314.main.CloudServiceManager;
import com.garviza.video.plugin.c314.main.CloudServiceObserverAdapter;
import com.garviza.video.plugin.c314.main.IRefreshTimeline;
import com.garviza.video.plugin.c314.main.IRefreshTimelineObserver;
import com.garviza.video.plugin.c314.main.RefreshTimelineIdentifier;
import com.garviza.common.fungroup.home.refresh.RefreshTimelineTask;
import com.garviza.video.plugin.c314.main.ServiceIdentifier;
import com.garviza.common.activity.setting.ai.face.AddExistUserActivity;
import com.garviza.common.adapter.AlarmVideoAdapter;
import com.garviza.common.activity.MessageDeleteActivity2;
import com.garviza.video.plugin.c314.test.listener.LoadingListener;
import com.garviza.common.view.HmRefreshHeader;
import com.garviza.video.plugin.databinding.FragmentIjkCloundV2Binding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Utils;
import com.lanlevio.adapter.lemon.MessageItem;
import com.zendanor.timeaxisview.TimeRulerV2;
import com.zendanor.timeaxisview.Util;
import com.zendanor.video.base.context.BaseApplication;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.garviza.common.bean.Face;
import com.garviza.common.bean.FacesData;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.settings.hqfrs.HqFrsView;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenter;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.EditDialog;
import com.zendanor.video.tip.HmTextView;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.widget.timerule.TimeRuleUtil;
import com.quatetia.DebugViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.inteface.PointListener;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger;
import com.fenravio.libijkplayer.mvvm.mode.PlayerObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Fragment for cloud playback. As HqFrsView it receives face user results from facialPresenter, as
 * PointListener it is registered in initListener, it handles every selector tap as
 * OnClickListener, and as PlayerObserver it is registered in onViewCreated.
 */
public class IJKCloudFragmentV2 extends BaseCloundSdFragment
        implements HqFrsView, PointListener, View.OnClickListener, PlayerObserver {
    /**
     * Argument key under which newInstance stores the device id; onCreate reads it back into
     * mDeviceId.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String TAG = "IJKCloudFragmentV2";
    private FragmentIjkCloundV2Binding mBinding;
    /**
     * Record infos from the last successful refresh. Each result clears and refills this list,
     * which the ruler, the no-record dialog and getVisibleRecordListCount all read.
     */
    private ArrayList<CalreRioInfo> calreRioInfoList = new ArrayList<>();
    private ServiceIdentifier serviceIdentifier;
    private RefreshTimelineIdentifier refreshTimelineIdentifier;
    private IRefreshTimeline refreshTimeline;
    /**
     * Upgrade dialog, created the first time an all-day selection is refused and reused on later
     * taps.
     */
    private CommonDialog showJumpCloudServiceDialog;
    /**
     * Stays null when ProductFeature reports no face detection, so onResume skips loading face
     * users.
     */
    private HQfrsPresenter facialPresenter;
    /**
     * Face users from the last showFaceUserList call. While this is null, showEditNameWindow
     * returns at once and face icons fall back to the default detection icon.
     */
    private List<UserFaceInfo> faceUserInfoList;
    /**
     * Rounded-corner thumbnail options, built in initRuleView and applied to every alarm image
     * request in loadItemImageView.
     */
    private RequestOptions options;
    private LoadingListener loadingListener;
    /**
     * Subset of mAlarmMessagesList that matches mPushType; showAlarmMessageForType rebuilds it on
     * each call.
     */
    protected LinkedList<WarningMessage> mAlarmMessagesListByType = new LinkedList<>();
    /**
     * Every alarm message from the last refresh, in delivered order. It is the source for type
     * filtering and the list handed to the bulk delete page.
     */
    protected LinkedList<WarningMessage> mAlarmMessagesList = new LinkedList<>();

    @Override
    public void resetStartTime(long startTime) {
        Log.d(TAG, "resetStartTime startTime = " + startTime);
        // Turns an absolute start time into a millisecond offset inside the chosen day by
        // subtracting that day's zero time. A start one hour after day zero gives 3,600,000.
        // Clearing startReset marks the offset as fresh.
        recordStartTime = startTime - DateUtil.formatDate(mYear, mMonth, mDay);
        recordLastTime = recordStartTime;
        startReset = false;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Log.d(TAG, "onClick viewId = " + viewId);
        // Tapping the shadow or either close button collapses both dropdowns together.
        if (viewId == R.id.rl_bg_shadow
                || viewId == R.id.btn_close_alarm_type
                || viewId == R.id.btn_close_video_type) {
            hideListView();
        } else if (viewId == R.id.ll_video_type_selected) {
            // The video type header toggles its dropdown. Opening it first closes the alarm type
            // dropdown and its arrow, so only one list shows at a time.
            if (mBinding.rlVideoTypeList.getVisibility() == View.VISIBLE) {
                hideListView();
            } else {
                mBinding.rlAlarmTypeList.setVisibility(View.GONE);
                mBinding.imgVideoAlarmType.setSelected(false);

                mBinding.rlBgShadow.setVisibility(View.VISIBLE);
                mBinding.rlVideoTypeList.setVisibility(View.VISIBLE);
                mBinding.imgVideoType.setSelected(true);
            }
        } else if (viewId == R.id.type_all_day) {
            //判断是否拥有云服务
            GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);
            // Without cached service info the choice can't be checked. The list closes, a retry
            // toast shows, and a new fetch starts, so the user has to tap again once it arrives.
            if (cloudServiceCache == null) {
                Log.e(TAG, "type_all_day cloudServiceCache == null");
                hideListView();
                ToastUtil.showToast(BaseApplication.mContext, R.string.later_retry);
                CloudServiceManager.getInstance().refreshCloudInfo(mDeviceId);
                return;
            }

            //获取云服务录制模式
            ServiceRecordType serviceRecordType = cloudServiceCache.getServiceRecordType();
            Log.d(TAG, "serviceRecordType = " + serviceRecordType);
            // All-day mode needs an opened service with continuous recording; this check doesn't
            // accept a free trial, while onScrollEnd does. The alarm type picker hides and
            // pull-to-refresh turns off in this mode.
            if (cloudServiceCache.isOpenCloudService() && ServiceRecordType.isAlwaysRecord(serviceRecordType)) {
                videoType = VideoType.ALL_DAY;
                mBinding.tvVideoType.setText(getResources().getString(R.string.all_video));
                mBinding.typeAllDay.getRoot().setSelected(true);
                mBinding.typeAlarm.getRoot().setSelected(false);

                mBinding.llVideoTypeAlarm.setVisibility(View.GONE);
                hideListView();

                showTimelineValue();
                mBinding.rlTimeRuleView.setEnableRefresh(false);
            } else {
                //引导弹窗
                if (showJumpCloudServiceDialog == null) {
                    showJumpCloudServiceDialog = CommonDialog.create(getContext())
                            .hasButtonCancel(true)
                            .setInfoTitle(getResources().getString(R.string.upgrade_cloud_service))
                            .onDialogClick((dialog, longClickView, button) -> {
                                if (button == CommonDialog.BUTTON.OK) {
                                    jumpToCloudService();
                                }
                                dialog.dismiss();
                            });
                }

                if (showJumpCloudServiceDialog.isShowing()) {
                    showJumpCloudServiceDialog.dismiss();
                } else {
                    showJumpCloudServiceDialog.show();
                }
                hideListView();
            }
        } else if (viewId == R.id.type_alarm) {
            // Alarm mode reapplies the last chosen push type filter to the current messages and
            // turns pull-to-refresh back on.
            videoType = VideoType.ALARM;
            mBinding.tvVideoType.setText(getResources().getString(R.string.alarm_video));
            mBinding.typeAllDay.getRoot().setSelected(false);
            mBinding.typeAlarm.getRoot().setSelected(true);

            mBinding.llVideoTypeAlarm.setVisibility(View.VISIBLE);
            hideListView();

            showAlarmMessageForType(mPushType);
            mBinding.rlTimeRuleView.setEnableRefresh(true);
        } else if (viewId == R.id.ll_video_type_alarm) {
            // The alarm type header works like the video type header, closing the other dropdown
            // before it opens its own.
            if (mBinding.rlAlarmTypeList.getVisibility() == View.VISIBLE) {
                hideListView();
            } else {
                mBinding.rlVideoTypeList.setVisibility(View.GONE);
                mBinding.imgVideoType.setSelected(false);

                mBinding.rlBgShadow.setVisibility(View.VISIBLE);
                mBinding.rlAlarmTypeList.setVisibility(View.VISIBLE);
                mBinding.imgVideoAlarmType.setSelected(true);
            }
        } else if (viewId == R.id.sd_retry) {
            // A manual retry clears both refresh flags so loading() shows the loading view again.
            // Nothing happens until initData has built refreshTimeline.
            if (refreshTimeline != null) {
                isAutoRefreshing = false;
                isRefreshing = false;
                refreshTimeline.onRefreshTimeline();
            }
        }
    }

    /**
     * Factory that stores the device id under ARG_PARAM1 and attaches the resume listener that
     * onResume calls.
     */
    public static IJKCloudFragmentV2 newInstance(String param1, BaseCloundSdFragment.OnResumeListener listener) {
        Log.i(TAG, "newInstance");
        IJKCloudFragmentV2 fragment = new IJKCloudFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        fragment.setOnResumeListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "========> onCreate");
        // Without arguments, mDeviceId keeps its inherited value.
        if (getArguments() != null) {
            mDeviceId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through data binding; every later view access goes through mBinding, so no
        // method that touches views may run before this.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ijk_clound_v2, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "========> onViewCreated");
        // initData must run first because it builds refreshTimeline, which the scroll listener,
        // updateTask and onResume all call. initRuleView builds the options that thumbnail loads
        // use.
        initRuleView();
        initData();
        initBottomTips();
        initListener();
        // Subscribes this fragment to the play status of this device, so the onVideoStatusChange
        // and onVideoPlayTypeChange callbacks arrive.
        PlayStatusManger.getInstance().getPlayStatus(mDeviceId).onSourceChanged(this);
        mBinding.timeAixsView.setOnScrollEndListener((videoBlocks, isAllDayBlocks) -> {

            Log.d(TAG, "onScrollEnd  mHasCloud=" + mHasCloud + ",mHasSD=" + mHasSD + ",mHasShareMessagePermission=" + mHasShareMessagePermission);
            // A scroll end does nothing without blocks or a callback. Otherwise the stored pushMsg
            // is dropped because the user has moved from clip playback to the ruler.
            if (videoBlocks != null && mCallBack != null) {
                pushMsg = null;
                // Only a session with cloud and share permission may play from the ruler;
                // otherwise the scroll is only logged.
                if (mHasCloud && mHasShareMessagePermission) {
                    TimeRulerV2.VideoBlock videoBlock = videoBlocks.getFirst();
                    //当前时间点
                    int current = mBinding.timeAixsView.getCurrentTime();
                    // current is the ruler position in seconds from the start of the day; playback
                    // from that exact point needs it to fall inside a block.
                    boolean currentInBlock = TimeRulerV2.VideoBlock.isCurrentTimeInRange(videoBlocks, current);
                    Log.e(TAG, "TimeRulerV2.VideoBlock.isCurrentTimeInRange(videoBlocks, current)=" + currentInBlock);
                    Log.d(TAG, "onPlayVideo current=" + Util.formatTimeHHmmss(mBinding.timeAixsView.getCurrentTime()));
                    Log.d(TAG, "onPlayVideo scroll to block=" + videoBlock);
                    //获取缓存的云服务信息
                    GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);
                    if (cloudServiceCache == null) {
                        //后台没获取到云服务信息
                        Log.e(TAG, "onScrollEnd: cloudServiceCache = <" + cloudServiceCache + ">");
                        return;
                    }
                    //是否开通（或免费体验）云服务
                    boolean hasCloud = cloudServiceCache.isOpenCloudService() || cloudServiceCache.isFreeCloudService();
                    //获取云服务录制模式
                    ServiceRecordType serviceRecordType = cloudServiceCache.getServiceRecordType();
                    // Any previously highlighted alarm row is cleared before ruler playback
                    // begins.
                    onRefreshAlarmView("OnScrollEnd");
                    Log.e(TAG, "serviceRecordType=" + serviceRecordType);
                    if (hasCloud //账号有云服务
                            && ServiceRecordType.isAlwaysRecord(serviceRecordType) //买的是全天录制
                            && currentInBlock) { //当前时间点能命中block
                        // Continuous service plays exactly at the ruler position. For example,
                        // current 3,725 s becomes 3,725,000 ms of offset, and startTime adds the
                        // day's zero time to that.
                        long currentTime = current * 1000L;
                        long formatDate = DateUtil.formatDate(mYear, mMonth, mDay);
                        long startTime = currentTime + formatDate;
                        curPlayDay = mDay;
                        recordStartTime = currentTime;
                        recordLastTime = recordStartTime;
                        startReset = false;
                        Log.d(TAG, "onPlayVideo 111  =" + recordStartTime);
                        //点击播放远程TimeRulerView上全天视频
                        if (isAllDayBlocks) {
                            mCallBack.startPlayCloudAllDay(startTime);
                        } else {
                            mBinding.timeAixsView.changeTimeSmoothly((int) recordStartTime / 1000, null);
                        }
                    } else {
                        curPlayDay = mDay;
                        // Otherwise playback snaps to the block's start. If the block lasts over
                        // 120 s and the ruler is at or past its end, playback starts 120 s before
                        // the end: block 3600–3900 with current 3950 gives (3900 − 120) × 1000 =
                        // 3,780,000 ms.
                        recordStartTime = videoBlock.startTime * 1000L;
                        if (videoBlock.endTime - videoBlock.startTime > 2 * 60 && current >= videoBlock.endTime) {
                            Log.d(TAG, "setOnScrollEndListener block > 2 * 60 ");
                            recordStartTime = (videoBlock.endTime - 2 * 60) * 1000L;
                        }
                        recordLastTime = recordStartTime;
                        startReset = false;

                        Log.d(TAG, "onPlayVideo 222  =" + recordStartTime);
                        // The cast applies to recordStartTime before the division; a day's
                        // 86,400,000 ms still fits in an int. For all-day blocks, playback starts
                        // only after the smooth scroll completes.
                        mBinding.timeAixsView.changeTimeSmoothly((int) recordStartTime / 1000,
                                isAllDayBlocks ? () -> {
                                    long startTime = DateUtil.formatDate(mYear, mMonth, mDay) + recordStartTime;
                                    mCallBack.startPlayCloudAllDay(startTime);
                                } : null);
                    }
                } else {
                    //缓存状态为零.受保护 || 没有拉流的权限
                    Log.e(TAG, "isVelravikShared");
                }
            }
        });
        // Without face detection no presenter exists, so face user loading and face naming stay
        // idle.
        if (ProductFeature.get().hasFaceDetection()) {
            facialPresenter = new HQfrsPresenterImpl(this);
        }
        // The task reschedules itself before doing any work, so periodic refreshing continues even
        // when one tick skips. A tick refreshes only while the ruler or the empty view is visible,
        // and it sets isAutoRefreshing so loading, moving the ruler and refiltering stay quiet.
        updateTask = () -> {
            Log.d(TAG, "run: updateRecordHandler 刷新时间轴");
            if (updateRecordHandler != null) {
                updateRecordHandler.postDelayed(updateTask, updateTimeInterval);
            }
            if (mBinding.timeAixsView.getVisibility() == View.VISIBLE ||
                    mBinding.llEmptyView.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "run: updateRecordHandler 刷新时间轴real");
                isAutoRefreshing = true;
                refreshTimeline.onRefreshTimeline();
            }
        };
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d(TAG, "setUserVisibleHint: isVisibleToUser " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView the binding is null, and only the visibility hint is stored. When
        // visible, only the view that matches videoType shows; when hidden, both views go.
        if (this.mBinding != null) {
            if (isVisibleToUser) {
                if (videoType == VideoType.ALARM) {
                    mBinding.timeAixsView.setVisibility(View.GONE);
                    mBinding.alarmRecycleView.setVisibility(View.VISIBLE);
                } else {
                    mBinding.alarmRecycleView.setVisibility(View.GONE);
                    mBinding.timeAixsView.setVisibility(View.VISIBLE);
                }
            } else {
                mBinding.timeAixsView.setVisibility(View.GONE);
                mBinding.alarmRecycleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w(TAG, "onResume isNeedFreshCloudData=" + VelravikApplication.isNeedFreshCloudData);
        // Each resume starts a full timeline refresh, reloads face users when a presenter exists,
        // and fetches cloud info for a known device id. That fetch's result reaches the
        // ServiceIdentifier observer built in initBottomTips.
        refreshTimeline.onRefreshTimeline();
        if (onResumeListener != null) {
            onResumeListener.onFragmentResume();
        }
        if (facialPresenter != null) {
            facialPresenter.getFaceUserList();
        }
        if (!TextUtils.isEmpty(mDeviceId)) {
            CloudServiceManager.getInstance().refreshCloudInfo(mDeviceId);
        }
    }

    private void initRuleView() {
        // Rounded corners of 4 dp with a 300 by 300 size override, applied to every alarm
        // thumbnail.
        options = RequestOptions.bitmapTransform(new RoundedCorners(Utils.dp2px(getActivity(), 4)))
                .override(300, 300);
    }

    private void initListener() {
        mBinding.llVideoTypeSelected.setOnClickListener(this);
        mBinding.typeAllDay.getRoot().setOnClickListener(this);
        mBinding.typeAlarm.getRoot().setOnClickListener(this);
        mBinding.llVideoTypeAlarm.setOnClickListener(this);

        mBinding.btnCloseAlarmType.setOnClickListener(this);
        mBinding.btnCloseVideoType.setOnClickListener(this);
        mBinding.rlBgShadow.setOnClickListener(this);
        mBinding.rlRetry.sdRetry.setOnClickListener(this);
        // Registers this fragment as the player's cloud point listener for PointListener
        // callbacks.
        PlayerUtils.setCloudPointListener(this);
    }

    private void initData() {
        mBinding.typeAlarm.icon.setImageResource(R.drawable.ic_all_alarm);
        mBinding.typeAlarm.name.setText(getResources().getString(R.string.alarm_video));

        mBinding.typeAllDay.icon.setImageResource(R.drawable.ic_huamianbianhua24x24);
        mBinding.typeAllDay.name.setText(getResources().getString(R.string.all_video));

        // Alarm video is the type selected at start, which matches the initial list layout.
        mBinding.typeAlarm.getRoot().setSelected(true);

        mBinding.rlTimeRuleView.setRefreshHeader(new HmRefreshHeader(BaseApplication.mContext));
        // Pull-to-refresh keeps the layout so a result or error handler can finish the spinner.
        // Setting isRefreshing stops loading() from covering the screen.
        mBinding.rlTimeRuleView.setOnRefreshListener(refreshLayout -> {
            this.mRefreshLayout = refreshLayout;
            isRefreshing = true;
            refreshTimeline.onRefreshTimeline();
        });

        alarmRecycleViewLayoutManager = new LinearLayoutManager(BaseApplication.mContext);
        mBinding.alarmRecycleView.setLayoutManager(alarmRecycleViewLayoutManager);
        alarmVideoAdapter = new AlarmVideoAdapter(BaseApplication.mContext);
        alarmVideoAdapter.setItemViewBinder(itemViewCallBack);
        mBinding.alarmRecycleView.setAdapter(alarmVideoAdapter);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // A zero change duration keeps notifyItemChanged, used for the playing highlight, from
        // animating rows.
        defaultItemAnimator.setChangeDuration(0);
        mBinding.alarmRecycleView.setItemAnimator(defaultItemAnimator);

        mBinding.rvMsgtype.setLayoutManager(msyTypeLayoutManager);
        mAlertMsgTagAdapter = AlarmMsgAdapter.getInstanceByType(getActivity(), false);
        mBinding.rvMsgtype.setHasFixedSize(true);
        mBinding.rvMsgtype.setAdapter(mAlertMsgTagAdapter);
        // Choosing an alarm tag shows its text in the header, closes the dropdown and refilters
        // the current messages by the tag's push type.
        mAlertMsgTagAdapter.setOnItemClickedListener((position, tag) -> {
            mBinding.tvVideoAlarmType.setText(tag.text);
            hideListView();
            showAlarmMessageForType(tag.getPushType());
        });

        // The date params start from the current date fields. checkDate later changes this same
        // object in place before each refresh.
        RefreshTimelineIdentifier.DateParams dateParams = new RefreshTimelineIdentifier.DateParams();
        dateParams.setDay(mDay);
        dateParams.setYear(mYear);
        dateParams.setMonth(mMonth);
        refreshTimelineIdentifier = new RefreshTimelineIdentifier(mDeviceId, new IRefreshTimelineObserver() {
            @Override
            public void onStart() {
                // onStart may arrive off the UI thread, so loading is posted to it. This is
                // skipped when the fragment has no activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> loading());
                }
            }

            @Override
            public void onRefreshAllMessages(LinkedList<WarningMessage> alarmMessages, ArrayList<CalreRioInfo> recordInfos, long token) {
                // Results are applied on the UI thread through the ruler's queue. Both lists are
                // replaced wholesale, and the ruler blocks are recomputed before either view
                // redraws.
                mBinding.timeAixsView.post(() -> {
                    cancelLoading("onRefreshAllMessages");
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout = null;
                        isRefreshing = false;
                    }
                    Log.d(TAG, "onRefreshAllMessages isRefreshing = " + isRefreshing + " isAutoRefreshing = "+ isAutoRefreshing);
                    mAlarmMessagesList.clear();
                    mAlarmMessagesList.addAll(alarmMessages);
                    calreRioInfoList.clear();
                    calreRioInfoList.addAll(recordInfos);
                    timeLineVideoUpdate(calreRioInfoList);
                    // After an auto refresh the alarm list keeps its current rows.
                    // isAutoRefreshing is cleared only at the end, because both this branch and
                    // showTimelineValue read it during the same run.
                    if (videoType == VideoType.ALL_DAY) {
                        showTimelineValue();
                    } else {
                        if (!isAutoRefreshing) {
                            showAlarmMessageForType(mPushType);
                        }
                    }
                    if (mCallBack != null){
                        // The record count reaches the callback only when recordInfos is non-null.
                        if (recordInfos != null) {
                            mCallBack.onRecordListLoaded(IJKCloudFragmentV2.this, recordInfos.size());
                        }
                    }
                    isAutoRefreshing = false;
                });
            }

            @Override
            public void onGetMessagesError() {
                mBinding.timeAixsView.post(() -> {
                    cancelLoading("onGetMessagesError");
                    // Any pull-to-refresh spinner stops on failure too, and isRefreshing is
                    // cleared so later loads may show loading again.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout = null;
                        isRefreshing = false;
                        Log.d(TAG, "onGetMessagesError mRefreshLayout != null");
                    }
                    // A failed auto refresh is silent and keeps whatever is on screen; other
                    // failures hide all record views and show the retry panel.
                    if (isAutoRefreshing) {
                        isAutoRefreshing = false;
                        Log.d(TAG, "isAutoRefreshing");
                        return;
                    }
                    hideRecordView();
                    mBinding.rlRetry.getRoot().setVisibility(View.VISIBLE);
                });
            }
        });
        refreshTimelineIdentifier.setDateParams(dateParams);
        refreshTimeline = RefreshTimelineTask.create(this, refreshTimelineIdentifier);
    }

    /**
     * Builds a clip-type record from a message's push data. Real length is in seconds and is
     * stored in milliseconds, so 15 becomes 15,000, with real length set to zero.
     */
    private CalreRioInfo getCalreRioInfo(WarningMessage warningMessage) {
        PushMsg pushMsg = warningMessage.getPushMsg();
        CalreRioInfo calreRioInfo = new CalreRioInfo();
        calreRioInfo.setStartTime(pushMsg.getCreateTime());
        calreRioInfo.setTimeLen(pushMsg.getRealTimeLen() * 1000L);
        calreRioInfo.setRealTimeLen(0);
        calreRioInfo.setRecord_type(RecordType.CLIPS.getValue());
        calreRioInfo.setRecordType(RecordType.CLIPS);
        return calreRioInfo;
    }

    private void jumpToCloudService() {
        Log.d(TAG, "jumpToCloudService 跳转到云服务页面");
        if (mCallBack != null) {
            // The page change goes through the callback's jumpOtherPage with a tag. A null device
            // gives a null input to the class code conversion and an empty alias.
            mCallBack.jumpOtherPage("jumpToCloudService", () -> {
                Device device = ProductFeature.get().getDevice();
                String deviceTypeClassCode = ClassCodeUtil.convertClassCode(device == null ? null : device.getDeviceType());
                OrderDetailWebViewActivity.startActivityForAddServiceWithSettingMenu(getActivity(), mDeviceId,
                        ServiceType.IPCAM, ((device == null) ? "" : device.getAlias()), deviceTypeClassCode, false, 0, true);
            });
        }
    }

    private void initBottomTips() {
        mBinding.tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvTipsEmpty.setMovementMethod(LinkMovementMethod.getInstance());
        // Recomputes the selector visibility and the tip text each time cached service info
        // changes for this device; a null bean changes nothing.
        serviceIdentifier = new ServiceIdentifier(mDeviceId, new CloudServiceObserverAdapter() {
            @Override
            public void onObserver(GetCVRsInfo2Response bean) {
                Log.d(TAG, "GetCVRsInfo2Response = " + bean);
                String string = getResources().getString(R.string.more_cloud_service);
                if (bean == null) {
                    return;
                }
                // For a non-owner, the video type selector shows only with an opened
                // continuous-recording service; the owner always sees it.
                if (!ProductFeature.get().isOwnerDevice()) {
                    if (bean.isOpenCloudService() && ServiceRecordType.isAlwaysRecord(bean.getServiceRecordType())) {
                        mBinding.llVideoTypeSelected.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.llVideoTypeSelected.setVisibility(View.GONE);
                    }
                } else {
                    mBinding.llVideoTypeSelected.setVisibility(View.VISIBLE);
                }
                long expireTime = bean.getExpireTime();
                // radio comes from DateUtil.dateDiff2 between now and the expiry, with the expiry
                // converted from seconds to milliseconds.
                float radio = DateUtil.dateDiff2(System.currentTimeMillis(), expireTime * 1000);
                // A service that was never opened shows the free-offer text only when adoptable
                // services exist; otherwise the default text remains.
                if (bean.isNeverOpenCloudService()) {
                    if (bean.body != null
                            && bean.body.getAdoptable_attr_service_list() != null
                            && bean.body.getAdoptable_attr_service_list().size() > 0) {
                        string = getResources().getString(R.string.get_free_cloud_service);
                    }
                } else if (bean.isOpenCloudService() || bean.isFreeCloudService()) {
                    if (bean.body != null && bean.body.getService() != null) {
                        String recordMode = "";
                        int service_mode = bean.body.getService().getService_mode();
                        String video_cover_days = "" + bean.body.getService().getVideo_cover_days();
                        // Continuous and assurance modes read as continuous recording, and alert
                        // and doorbell modes as event recording. Any other mode leaves recordMode
                        // empty, so the default text stays.
                        if (service_mode == ServiceRecordType.ALWAYS_RECORD.getNum()
                                || service_mode == ServiceRecordType.ASSURANCE_SERVICE.getNum()) {

                            recordMode = getResources().getString(R.string.service_mode_continuous);
                        } else if (service_mode == ServiceRecordType.ALERT_RECORD.getNum()
                                || service_mode == ServiceRecordType.DOORBELL_RECORD.getNum()) {
                            recordMode = getResources().getString(R.string.service_mode_event);
                        }
                        // video_cover_days is built by string concatenation and is never empty, so
                        // recordMode is the deciding check. Paid and free services use different
                        // formats.
                        if (!TextUtils.isEmpty(video_cover_days) && !TextUtils.isEmpty(recordMode)) {
                            if (bean.isOpenCloudService()) {
                                string = getResources().getString(R.string.service_mode_pay, video_cover_days, recordMode);
                            } else {
                                string = getResources().getString(R.string.service_mode_free, video_cover_days, recordMode);
                            }
                            // When radio is 7 or less, the expiry warning is appended.
                            if (radio <= 7) {
                                string += getResources().getString(R.string.will_expire);
                            }
                        }
                    }
                } else {
                    string = getResources().getString(R.string.yun_is_close);
                }
                // The same spannable text, with a view details link to the cloud service page,
                // goes into both the normal tip and the empty-state tip.
                SpannableStringBuilder spannableStringBuilder = HmTextView.getSpannableStringBuilder(string,
                        getResources().getString(R.string.view_details), "",
                        getResources().getColor(R.color.hm_primary_blue), (v) -> {
                            jumpToCloudService();
                        });

                mBinding.tvTips.setText(spannableStringBuilder);
                mBinding.tvTipsEmpty.setText(spannableStringBuilder);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d(TAG, "onDeviceCVStateError, throwable=" + throwable);
                // On a fetch error, both tips fall back to the default text with the same link.
                SpannableStringBuilder spannableStringBuilder = HmTextView.getSpannableStringBuilder(getResources().getString(R.string.more_cloud_service),
                        getResources().getString(R.string.view_details), "", getResources().getColor(R.color.hm_primary_blue), (v) -> {
                            jumpToCloudService();
                        });
                mBinding.tvTips.setText(spannableStringBuilder);
                mBinding.tvTipsEmpty.setText(spannableStringBuilder);
            }
        });


        // The observer is removed again in onDestroy.
        CloudServiceManager.getInstance().addObserver(this, serviceIdentifier);

        mBinding.alarmRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the list scrolls, an owner sees the bottom tips only when the last item is
                // fully visible; nothing changes while loading shows.
                if (mBinding.llLoadingView.getVisibility() != View.VISIBLE && ProductFeature.get().isOwnerDevice()) {
                    mBinding.llTips.setVisibility(calLastItemAllShow(mBinding.alarmRecycleView) ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mBinding.llLoadingView.getVisibility() != View.VISIBLE && ProductFeature.get().isOwnerDevice()) {
                    mBinding.llTips.setVisibility(calLastItemAllShow(mBinding.alarmRecycleView) ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Loads the clip thumbnail for a row through Glide. A failed load starts a new request whose
     * counter is one higher.
     */
    public void loadItemImageView(PushMsg msg, AlarmVideoAdapter.AlarmMessageViewHolder viewHolder, int retry) {
        Glide.with(VelravikApplication.get())
                .load(msg)
                .listener(new RequestListener<Drawable>() {
                    // The counter is per request. A chain started at 0 tries at 0, 1 and 2 and
                    // stops when 2 fails, so there are at most three attempts.
                    int nowCount = retry;

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.d(TAG, "loadItemImageView onLoadFailed = " + msg.getCreateTime() + " e = " + e);
                        // The retry is posted to loadImgHandler instead of being started inside
                        // Glide's failure callback.
                        loadImgHandler.post(() -> {
                            if (nowCount < 2) {
                                Log.d(TAG, "loadItemImageView onLoadFailed retry = " + nowCount);
                                loadItemImageView(msg, viewHolder, ++nowCount);
                            }
                        });
                        // Returning false lets Glide finish its normal handling of the target on
                        // failure and on success.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .override(viewHolder.msgImg.getWidth(), viewHolder.msgImg.getHeight())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(options)
                .placeholder(R.drawable.default_video_preview)
                .into(viewHolder.msgImg);
    }

    /**
     * Sets a row's icon to the avatar of the named face user. The first user with an equal name
     * wins, and the default detection icon is used when the list is empty, the name matches no
     * user, or that user has no face detail.
     */
    private void loadDetectedUserFaceIntoIcon(String faceName, ImageView iconImg, WarningMessage msg) {
        if (faceUserInfoList == null || faceUserInfoList.isEmpty()) {
            iconImg.setImageResource(WarningMessage.getFacialDetectionIconId());
            return;
        }
        boolean hadLoaded = false;
        for (UserFaceInfo faceUser : faceUserInfoList) {
            if (TextUtils.equals(faceName, faceUser.getUserFaceName())) {
                hadLoaded = true;
                if (faceUser.getUserFaceRelationList() == null || faceUser.getUserFaceRelationList().isEmpty()
                        || faceUser.getUserFaceRelationList().get(0).getFaceDetailList() == null
                        || faceUser.getUserFaceRelationList().get(0).getFaceDetailList().isEmpty()) {
                    Log.w(TAG, "missing url info");
                    iconImg.setImageResource(WarningMessage.getFacialDetectionIconId());
                } else {
                    // Uses the first detail of the first relation, and the stored value gets an
                    // http scheme prefix.
                    String url = "http://" + faceUser.getUserFaceRelationList().get(0).getFaceDetailList().get(0).getFaceUrl();
                    Glide.with(VelravikApplication.get())
                            .load(url)
                            .optionalTransform(new CircleCrop())
                            .placeholder(WarningMessage.getFacialDetectionIconId())
                            .into(iconImg);
                }
                break;
            }
        }

        if (!hadLoaded) {
            Log.w(TAG, "faceName not found in  faceUserInfoList");
            iconImg.setImageResource(WarningMessage.getFacialDetectionIconId());
        }
    }

    /**
     * Binds alarm list rows and handles their taps; the adapter gets it in initData.
     */
    AlarmVideoAdapter.MessageVideoViewBinder<?> itemViewCallBack = new AlarmVideoAdapter.MessageVideoViewBinder() {
        @Override
        public void onBindItemView(AlarmVideoAdapter.AlarmMessageViewHolder holder, MessageItem item) {
            // Every row's data is a WarningMessage, and the casts here depend on that.
            WarningMessage warningMessage = (WarningMessage) item.data;
            loadItemImageView(warningMessage.getPushMsg(), holder, 0);
            // Duration shows unless the product has the JSON record list compatibility feature or
            // the text equals the fixed zero-length literal.
            if (!ProductFeature.get().hasJsonRecListCompatible() && !"0'0\"".equals(item.displayDurationTxt)) {
                holder.duration.setVisibility(View.VISIBLE);
                holder.duration.setText(item.displayDurationTxt);
            } else {
                holder.duration.setVisibility(View.GONE);
            }
            // Only the second part of the formatted date, at index 1, is shown as the row time.
            String[] time = getFormatDate(warningMessage.getUtcTime());
            holder.tvMsyTime.setText(time[1]);
            // A named face event shows the name and the user's avatar. An unnamed one is labelled
            // as a stranger and takes its type icon.
            if (warningMessage.isFaceDetectEvent()) {
                String detectedName = warningMessage.getFaceName();
                Log.w(TAG, "faceName=" + detectedName);
                if (!TextUtils.isEmpty(detectedName)) {
                    holder.tvMsyType.setText(detectedName);
                    loadDetectedUserFaceIntoIcon(detectedName, holder.iconImg, warningMessage);
                } else {
                    holder.tvMsyType.setText(VelravikApplication.get().getApplicationContext().getText(R.string.stranger_face));
                    int warnMsgIconId = WarningMessage.getWarnMsgIconId(warningMessage.getPushMsg());
                    if (warnMsgIconId != 0) {
                        holder.iconImg.setImageResource(warnMsgIconId);
                    } else {
                        holder.iconImg.setImageDrawable(null);
                    }
                }
            } else {
                if (warningMessage.getPushMsg() != null) {
                    // Other events use the message title, with human detection and baby cry
                    // replaced by their own strings. An icon id of 0 clears the image.
                    holder.tvMsyType.setText(warningMessage.getMsgTitle());
                    if (warningMessage.getPushMsg().getMsgType() == PushMsgType.HUMAN_DETECTG) {
                        holder.tvMsyType.setText(getResources().getString(R.string.human_move_switch));
                    }
                    if (warningMessage.getPushMsg() != null && warningMessage.getPushMsg().getMsgType() == PushMsgType.VOICEDET_BABYCRY) {
                        holder.tvMsyType.setText(getResources().getString(R.string.babycry));
                    }
                }
                int warnMsgIconId = WarningMessage.getWarnMsgIconId(warningMessage.getPushMsg());
                if (warnMsgIconId != 0) {
                    holder.iconImg.setImageResource(warnMsgIconId);
                } else {
                    holder.iconImg.setImageDrawable(null);
                }

            }
        }

        @Override
        public void onClickItemImage(MessageItem item, int position) {
            WarningMessage warningMessage = (WarningMessage) item.data;
            // Only clips with a positive real length become the highlighted current row. The old
            // row is unmarked and refreshed after layout, so exactly one row shows as playing.
            if (warningMessage.getPushMsg().getRealTimeLen() > 0) {
                //保存前一个item
                preMsg = currentMsg;
                prePosition = currentPosition;
                if (preMsg != null) {
                    preMsg.setPlaying(false);
                }
                currentMsg = warningMessage;
                currentPosition = position;
                mBinding.alarmRecycleView.post(() -> {
                    if (alarmVideoAdapter != null) {
                        alarmVideoAdapter.notifyItemChanged(prePosition);
                    }
                });
            }

            // Playback is requested for every tap, even when the row is not highlighted, and its
            // push message is kept as pushMsg.
            mCallBack.startPlayCloudClips(warningMessage.getPushMsg());
            pushMsg = ((WarningMessage) item.data).getPushMsg();
        }

        @Override
        public void onClickItemInfoLabel(MessageItem item) {
            boolean isMy = ProductFeature.get().isOwnerDevice();
            Log.d(TAG, "onClickItemInfoLabel item :" + item + ", isMy=" + isMy);
            WarningMessage warningMessage = (WarningMessage) item.data;
            // Only unnamed face events can be named. A message body that holds no face opens no
            // dialog.
            if (warningMessage.isFaceDetectEvent() && TextUtils.isEmpty(warningMessage.getFaceName())) {
                FacesData facesData = null;
                try {
                    facesData = new Gson().fromJson(warningMessage.getPushMsg().getMsgBody(), FacesData.class);
                    // Only the first face in the body is offered for naming.
                    List<Face> faces = facesData == null ? null : facesData.getFaces();
                    if (faces != null && !faces.isEmpty()) {
                        showEditNameWindow(faces.get(0));
                    }
                } catch (JsonSyntaxException e) {
                    Log.save(TAG, "onClickItemIcon parse json face data failed exception = " + e.getMessage());
                }
            }
        }

        @Override
        public void onLongClick() {
            // A long press opens bulk delete only for the owner and only with messages loaded.
            // Cached service info is required because its cycle number goes to the delete page.
            if (ProductFeature.get().isOwnerDevice()) {
                //进入告警全删界面
                if (mAlarmMessagesList != null && mAlarmMessagesList.size() > 0) {
                    //获取缓存的云服务信息
                    GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);
                    if (cloudServiceCache == null) {
                        //后台没获取到云服务信息
                        Log.e(TAG, "onLongClick: cloudServiceCache = <" + cloudServiceCache + ">");
                        return;
                    }
                    if (mCallBack != null) {
                        mCallBack.jumpOtherPage("jumpMessageDeleteActivity2", () -> MessageDeleteActivity2.startActivity(getActivity(),
                                mAlarmMessagesList, mDeviceId, System.currentTimeMillis(), cloudServiceCache.getCycleNum(), mYear, mMonth, mDay));
                    }
                }
            }
        }
    };

    /**
     * Opens the naming dialog for a detected face and does nothing when face users are not yet
     * loaded.
     */
    private void showEditNameWindow(Face face) {
        if (faceUserInfoList == null) {
            return;
        }
        EditDialog dialog = EditDialog.create(getContext());
        dialog.setMessage(getResources().getString(R.string.ir_face_edit));
        dialog.setTip(getContext().getResources().getString(R.string.add_exist_user_face));
        // At 10 or more users the edit field is disabled and a limit hint shows. Names are capped
        // at 8 characters.
        if (faceUserInfoList.size() >= 10) {
            dialog.setDefaultHint(getContext().getResources().getString(R.string.face_max_10));
            dialog.setEditEnable(false);
        } else {
            dialog.setEditEnable(true);
        }
        dialog.setDialogAttributes(Gravity.BOTTOM, "");
        dialog.setMaxLength(8);
        dialog.show();
        // OK sends the new name with the face id and URL to the presenter, and on success
        // showAddFaceUserView reloads the users. TIP opens the add-to-existing-user page with the
        // face and the current user list.
        dialog.onDialogClick((dialog1, v, button, data) -> {
            if (button == EditDialog.BUTTON.OK) {
                dialog1.dismiss();
                facialPresenter.HQfrsAddFaceUsers(face.getFace_image_id(), face.getFace_url(), data);
            } else if (button == EditDialog.BUTTON.CANCEL) {
                dialog1.dismiss();
            } else if (button == EditDialog.BUTTON.TIP) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(),
                        AddExistUserActivity.class);
                intent.putExtra("face_image_id", face.getFace_image_id());
                intent.putExtra("face_url", face.getFace_url());
                intent.putExtra("face_user_list", (Serializable) faceUserInfoList);
                // The page starts from the activity with request code 1001, so its result goes to
                // the activity.
                getActivity().startActivityForResult(intent, 1001);
                dialog1.dismiss();
            }
        });
    }

    /**
     * Collapses both dropdowns, their shadow and both header arrows.
     */
    private void hideListView() {
        this.mBinding.rlBgShadow.setVisibility(View.GONE);
        this.mBinding.rlVideoTypeList.setVisibility(View.GONE);
        this.mBinding.rlAlarmTypeList.setVisibility(View.GONE);
        this.mBinding.imgVideoType.setSelected(false);
        this.mBinding.imgVideoAlarmType.setSelected(false);
    }

    /**
     * Hides every record-related view, including the retry panel; callers then show the one view
     * they need.
     */
    private void hideRecordView() {
        Log.d(TAG, "hideRecordView");
        this.mBinding.timeAixsView.setVisibility(View.GONE);
        this.mBinding.alarmRecycleView.setVisibility(View.GONE);
        this.mBinding.llEmptyView.setVisibility(View.GONE);
        this.mBinding.llTips.setVisibility(View.GONE);
        this.mBinding.rlRetry.getRoot().setVisibility(View.GONE);
    }

    protected void showAlarmMessageForType(PushMsgType tag) {
        Log.w(TAG, "showAlarmMessageForType tag getPushType=" + tag);
        // Stores the filter first, so later refreshes and alarm mode selection reuse it.
        mPushType = tag;
        mAlarmMessagesListByType.clear();
        // ALL copies every message. Any other type is matched against a copy of the list, and
        // messages without push data are skipped.
        if (this.mPushType == PushMsgType.ALL) {
            mAlarmMessagesListByType.addAll(mAlarmMessagesList);
        } else {
            LinkedList<WarningMessage> temp = new LinkedList<>(mAlarmMessagesList);
            for (WarningMessage message : temp) {
                if (message.getPushMsg() == null) {
                    continue;
                }
                // STRANGER_DETECT and FACE_DETECT both select face detect messages, split by
                // whether the face name is empty. Every other type needs an exact message type
                // match.
                if (this.mPushType == PushMsgType.STRANGER_DETECT) {
                    if (message.getPushMsg().getMsgType() == PushMsgType.FACE_DETECT && TextUtils.isEmpty(message.getFaceName())) {
                        mAlarmMessagesListByType.add(message);
                    }
                } else if (this.mPushType == PushMsgType.FACE_DETECT) {
                    if (message.getPushMsg().getMsgType() == PushMsgType.FACE_DETECT && !TextUtils.isEmpty(message.getFaceName())) {
                        mAlarmMessagesListByType.add(message);
                    }
                } else if (message.getPushMsg().getMsgType() == this.mPushType) {
                    mAlarmMessagesListByType.add(message);
                }
            }
        }
        Log.w(TAG, "mAlarmMessagesListByType size=" + mAlarmMessagesListByType.size());
        DownIconStatus.getINSTANCE().setEmptyCloud(mAlarmMessagesListByType.size() == 0);
        // An empty filtered result switches to the empty state; otherwise the adapter gets the
        // converted rows and is told to redraw after layout.
        List curLoadedList = Converter.convert(mAlarmMessagesListByType);
        if (curLoadedList.size() > 0) {
            updateTimelineEmptyState(false, "showAlarmMessageForType11");
            alarmVideoAdapter.setData(curLoadedList);
            mBinding.alarmRecycleView.post(() -> alarmVideoAdapter.notifyDataSetChanged());
        } else {
            updateTimelineEmptyState(true, "showAlarmMessageForType22");
        }
    }

    /**
     * Returns the live list itself, so a caller's changes show up in this fragment.
     */
    public ArrayList<CalreRioInfo> getCalreRioInfoList() {
        return calreRioInfoList;
    }

    public int getCurrentTime() {
        return mBinding.timeAixsView.getCurrentTime();
    }

    //拿到这一天的0点时间
    public long getDayZeorTime() {

        // The chosen day's zero time. Adding it to a day offset such as recordStartTime gives an
        // absolute time.
        return DateUtil.formatDate(mYear, mMonth, mDay);
    }

    private void timeLineVideoUpdate(ArrayList<CalreRioInfo> tempRecordList) {
        //获取缓存的云服务信息
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);
        if (cloudServiceCache == null) {
            //后台没获取到云服务信息
            Log.e(TAG, "run: cloudServiceCache = <" + cloudServiceCache + ">");
            return;
        }
        long createTime = cloudServiceCache.getCreateTime();
        Log.d(TAG, "timeLineVideoUpdate, before judge, size=" + tempRecordList.size());
        // Blocks are built from the records together with the service creation time.
        LinkedList<TimeRulerV2.VideoBlock> blocks = Converter
                .convertVideoBlockV2(tempRecordList, createTime, true, true);
        Log.d(TAG, "timeLineVideoUpdate, after judge, size=" + blocks.size());
        DownIconStatus.getINSTANCE().setEmptyCloud(blocks.size() == 0);
        //判断云服务是否过期
        long expireTime = cloudServiceCache.getExpireTime();
        // Expiry is stored in seconds and compared in milliseconds.
        boolean isExpired = System.currentTimeMillis() > expireTime * 1000;
        //是否开通（或免费体验）云服务
        boolean hasCloud = cloudServiceCache.isOpenCloudService() || cloudServiceCache.isFreeCloudService();
        // Blocks are drawn only for an opened or free service that has not expired; otherwise the
        // ruler is cleared with null.
        if (hasCloud && !isExpired) {
            mBinding.timeAixsView.updateVideoBlocks(blocks);
        } else {
            //没有买服务 || 已过期.没有权限查看 （或免费体验）
            Log.e(TAG, "videoBlocks updateVideoBlocks 、 updateAllDayBlocks = null");
            mBinding.timeAixsView.updateVideoBlocks(null);
        }
    }

    /**
     * 绘制时间轴
     */
    public void showTimelineValue() {
        Log.d(TAG, "showTimelineValue()");
        // No records means the empty state and no ruler work.
        if (calreRioInfoList == null || calreRioInfoList.size() == 0) {
            //没有录像
            updateTimelineEmptyState(true, "showTimelineValue111");
            return;
        }
        Log.d(TAG, "绘制时间轴 showTimelineValue, recordInfoList size=" + calreRioInfoList.size());
        updateTimelineEmptyState(false, "showTimelineValue222");
        // An auto refresh only updates visibility and leaves the ruler position alone.
        if (isAutoRefreshing) {
            return;
        }
        // With the debug no-record option on, a dialog lists gaps in the day's recordings. The
        // dialog is built once and any showing copy is closed before it is shown again.
        if (DebugViewModel.INSTANCE.getShowSDNoRecordTime()) {
            if (showNoRecordTimeDialog == null) {
                showNoRecordTimeDialog = CommonDialog.create(getContext())
                        .hasButtonCancel(false)
                        .onDialogClick((dialog, longClickView, button) -> showNoRecordTimeDialog.dismiss());
            } else {
                if (showNoRecordTimeDialog.isShowing()) {
                    showNoRecordTimeDialog.dismiss();
                }
            }
            showNoRecordTimeDialog.setInfoTitle(getNoRecordTime(getDayZeorTime(), calreRioInfoList));
            showNoRecordTimeDialog.setCanceledOnTouchOutside(false);
            showNoRecordTimeDialog.show();
        }
        // calRecordLastTime sets the offset the ruler returns to, converted from milliseconds to
        // seconds for changeTime.
        calRecordLastTime();
        mBinding.timeAixsView.changeTime((int) recordLastTime / 1000);
        mBinding.timeAixsView.onUserTouchUp(false);
    }

    private void updateTimelineEmptyState(boolean b, String method) {
        DownIconStatus.getINSTANCE().setEmptyCloud(b);
        Log.d(TAG, "updateTimelineEmptyState b = " + b + " tag = " + method);
        // The change is posted, so it runs after any pending layout. Every record view is hidden
        // first, and then either the empty view or the view for videoType is shown.
        mBinding.rvMsgtype.post(() -> {
            hideRecordView();
            if (b) {
                // An empty state clears the adapter, and the empty-state tips are shown only to
                // the owner.
                alarmVideoAdapter.clear();
                mBinding.llEmptyView.setVisibility(View.VISIBLE);
                mBinding.llTipsEmpty.setVisibility(ProductFeature.get().isOwnerDevice() ? View.VISIBLE : View.GONE);
            } else {
                mBinding.timeAixsView.setVisibility(videoType == VideoType.ALL_DAY ? View.VISIBLE : View.GONE);
                mBinding.alarmRecycleView.setVisibility(videoType == VideoType.ALARM ? View.VISIBLE : View.GONE);
                if (ProductFeature.get().isOwnerDevice()) {
                    // The tips check waits 100 ms so the list has laid out its items before its
                    // last item is measured.
                    mBinding.alarmRecycleView.postDelayed(() -> mBinding.llTips.setVisibility(
                            calLastItemAllShow(mBinding.alarmRecycleView) ? View.VISIBLE : View.GONE), 100);
                }
            }
        });
    }

    protected void loading() {
        Log.d(TAG, "loading   isRefreshing = " + isRefreshing+" isAutoRefreshing = " + isAutoRefreshing);
        // Pull-to-refresh and auto refresh have their own indicators, so they never show the full
        // loading view.
        if (isRefreshing || isAutoRefreshing) return;
        Log.d(TAG, "loading");
        if (loadingListener != null) {
            loadingListener.onLoading();
        }
        hideRecordView();
        hideListView();
        mBinding.llVideoType.setVisibility(View.GONE);
        mBinding.llLoadingView.setVisibility(View.VISIBLE);
        mBinding.loadingApngView.setImageDrawable(apngDrawable);
        apngDrawable.resume();
    }

    protected void cancelLoading(String type) {
        Log.d(TAG, "cancelLoading: " + type);
        // Acts only while the loading view is showing, so repeated calls from both result paths do
        // nothing after the first.
        if (this.mBinding.llLoadingView.getVisibility() == View.VISIBLE) {
            if (loadingListener != null) {
                loadingListener.cancelLoading();
            }
            this.mBinding.llVideoType.setVisibility(View.VISIBLE);
            this.mBinding.llLoadingView.setVisibility(View.GONE);
            this.mBinding.loadingApngView.setImageDrawable(null);
            apngDrawable.pause();
        }
    }

    @Override
    void checkDate(int y, int m, int d) {
        Log.w(TAG, "checkDate year=" + y + ",month=" + m + ",day=" + d);
        // The date is always stored; views reset and a refresh starts only once the binding
        // exists.
        this.mYear = y;
        this.mMonth = m;
        this.mDay = d;
        if (this.mBinding != null) {
            this.mBinding.timeAixsView.resetAll();
            if (this.mBinding.llEmptyView.getVisibility() == View.VISIBLE) {
                this.mBinding.llEmptyView.setVisibility(View.GONE);
            }
            if (refreshTimeline != null) {
                // The date params object shared with the refresh identifier is updated in place,
                // so the next refresh reads the new day.
                RefreshTimelineIdentifier.DateParams dateParams = refreshTimelineIdentifier.getDateParams();
                dateParams.setMonth(m);
                dateParams.setDay(d);
                dateParams.setYear(y);
                refreshTimeline.onRefreshTimeline();
            } else {
                Log.e(TAG, "checkDate: refreshTimeline = <" + refreshTimeline + ">");
            }
        }
    }

    @Override
    public void showError(String msg) {
        // A face presenter error uses the same retry panel as a failed timeline refresh.
        ToastUtil.showToast(getContext(), R.string.fetch_info_failed_tip);
        hideRecordView();
        mBinding.rlRetry.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showFaceUserList(List<UserFaceInfo> list) {
        this.faceUserInfoList = list;
    }

    @Override
    public void showAddFaceUserView(String result) {
        // After a face is added, the user list is reloaded so the list size limit and the avatars
        // stay current.
        ToastUtil.showToast(getContext(), R.string.add_face_success);
        facialPresenter.getFaceUserList();
    }

    @Override
    public void showUpdateFaceUserView(String result) {

    }

    @Override
    public void showDeleteView(int result) {

    }

    @Override
    public void showDeleteImageView(List<String> result) {

    }

    @Override
    public void showSetFaceStatus(String result) {
    }

    @Override
    public void showHqfrsStatus(int result) {
    }

    private void freshMsg() {
        // Simulates a tap on the face tag if its row is bound, otherwise on the first tag; when
        // neither row is bound, nothing happens.
        RecyclerView.ViewHolder holder = mBinding.rvMsgtype.findViewHolderForAdapterPosition(mAlertMsgTagAdapter.getFacePos());
        if (holder != null) {
            holder.itemView.performClick();
            Log.i(TAG, "freshMsg: to face postiton");
        } else {
            holder = mBinding.rvMsgtype.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                holder.itemView.performClick();
                Log.i(TAG, "freshMsg: all postiton");
            }
        }
    }

    @Override
    public int getVisibleRecordListCount() {
        // Number of records from the last refresh, or 0 when the list is null.
        return calreRioInfoList != null ? calreRioInfoList.size() : 0;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ruler re-measures itself for the new screen size after a configuration change.
        mBinding.timeAixsView.requestLayout();
    }

    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean z) {

    }

    @Override
    public void onRecorderStatusChange(boolean recording) {

    }

    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus videoStatus) {
        Log.d(TAG, "onVideoStatusChange: videoStatus = " + videoStatus);
        // Begin playing, playing, pause and resume all keep the current clip marked as playing;
        // every other status unmarks it. The row is redrawn after layout.
        switch (videoStatus) {
            case Begin_Playing:
            case Playing:
            case Pause:
            case Resume: {
                if (currentMsg != null) {
                    currentMsg.setPlaying(true);
                }
                break;
            }
            default: {
                if (currentMsg != null) {
                    currentMsg.setPlaying(false);
                }
            }
        }
        if (alarmVideoAdapter != null) {
            mBinding.alarmRecycleView.post(() -> {
                alarmVideoAdapter.notifyItemChanged(currentPosition);
            });
        }
    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType type) {
        android.util.Log.d(TAG, "onVideoPlayTypeChange: playType = " + type);
        // Switching to any play type other than cloud clips clears the clip highlight.
        switch (type) {
            case CLOUD_CLIPS_PLAY: {

                break;
            }
            default: {
                onRefreshAlarmView("onVideoPlayTypeChange");
                break;
            }
        }
    }

    @Override
    public void onRefreshAlarmView(String method) {
        Log.d(TAG, "onRefreshAlarmView tag = " + method);
        if (mBinding == null) return;
        // Moves the current clip to the previous slot, unmarks it, and redraws its row. The
        // owner's tips are then rechecked while the list shows and no loading is in progress.
        mBinding.alarmRecycleView.post(() -> {
            if (currentMsg != null && alarmVideoAdapter != null) {
                currentMsg.setPlaying(false);
                preMsg = currentMsg;
                prePosition = currentPosition;
                currentMsg = null;
                alarmVideoAdapter.notifyItemChanged(currentPosition);
            }
            if (mBinding.llLoadingView.getVisibility() != View.VISIBLE
                    && ProductFeature.get().isOwnerDevice() && mBinding.alarmRecycleView.getVisibility() == View.VISIBLE) {
                mBinding.llTips.setVisibility(calLastItemAllShow(mBinding.alarmRecycleView) ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the service observer added in initBottomTips.
        CloudServiceManager.getInstance().removeObserver(serviceIdentifier);
        super.onDestroy();
    }

    /**
     * 计算无录像时间
     */
    public String getNoRecordTime(long lastOverTime, ArrayList<CalreRioInfo> calreRioInfoList) {
        // Walks the records in list order, starting from the day's zero time, and reports a gap
        // whenever a record starts after the previous record ended. An empty or null list returns
        // a fixed message.
        if (calreRioInfoList != null && calreRioInfoList.size() > 0) {
            boolean exist = false;
            StringBuilder resultStr = new StringBuilder("日期：" + TimeRuleUtil.getDateToString(lastOverTime));
            long begin = calreRioInfoList.get(0).getStartTime();

            Log.i(TAG, "getNoRecordTime 开始时间是 " + TimeRuleUtil.getDateToString(lastOverTime) + "，录像开始时间是" + TimeRuleUtil.getDateToString(begin));
            for (CalreRioInfo calreRioInfo : calreRioInfoList) {
                Log.i(TAG, "getNoRecordTime() info =" + calreRioInfo + ",开始时间 =" + calreRioInfo.getStartTime() + "，lastOverTime =" + lastOverTime);
                if (calreRioInfo.getStartTime() > lastOverTime) {
                    exist = true;
                    resultStr.append("存在断点 ").append(TimeRuleUtil.getDateToString(lastOverTime)).
                            append("-").append(TimeRuleUtil.getDateToString(calreRioInfo.getStartTime())).append("\n");
                    Log.i(TAG, "getNoRecordTime() result =" + resultStr);
                }
                // Each record's end becomes the reference for the next one. With records (1000,
                // len 500) and (2000, len 100) from zero, the gaps are 0–1000 and 1500–2000.
                lastOverTime = calreRioInfo.getStartTime() + calreRioInfo.getTimeLen();
            }
            if (!exist) {
                resultStr.append("\n无断点");
            }
            return resultStr.toString();
        }
        return "数据为空！无法计算";
    }

    @Override
    public void onNewAvdata(int avtype) {

    }
}
