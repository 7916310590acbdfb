/*
 * Shows one device's local SD or eMMC recordings, either as an all-day time ruler or as a
 * filterable list of alarm clips, and starts playback through mCallBack when the user picks a time
 * or a clip. Loading runs as a chain: getRawData asks the device for storage status, showSdStatus
 * accepts it and calls getRecordList, and the presenter answers through onLoadDeviceRecordSuccess,
 * which stores mAlarmMessagesList and mCriList and renders the selected view. The shared flags
 * isRefreshing and isAutoRefreshing decide whether the full-screen loading view appears and
 * whether failures are shown or silently dropped. Player status callbacks and EventBus strings
 * keep the highlighted clip and the storage state in step with playback and formatting.
 */
package com.garviza.video.plugin.c314.test;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.garviza.common.adapter.AlarmVideoAdapter;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.video.plugin.c314.setting.activity.SupportRecModeRecordManagerActivity;
import com.garviza.common.view.HmRefreshHeader;
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog;
import com.garviza.video.plugin.databinding.FragmentIJKSdV2Binding;
import com.bean.info.VideoBlockInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Utils;
import com.lanlevio.adapter.lemon.MessageItem;
import com.zendanor.timeaxisview.TimeRulerV2;
import com.zendanor.timeaxisview.Util;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.base.context.BaseApplication;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.device.presenter.SdJsonRecordListPresenter;
import com.zendanor.video.device.presenter.impl.SdRecListCompatPresenterImpl;
import com.zendanor.video.device.view.SdJsonRecordListView;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.sdcard.clip.SdClipInfo;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.HmTextView;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.widget.timerule.TimeRuleUtil;
import com.quatetia.DebugViewModel;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.CmdUtils;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.inteface.CmdCallBackInterface;
import com.fenravio.libijkplayer.inteface.PointListener;
import com.fenravio.libijkplayer.localplay.VideoBlocksManager;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger;
import com.fenravio.libijkplayer.mvvm.mode.PlayerObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, as the SD point listener set in initListener, as the click
 * handler for every header and panel control, and as a PlayerObserver of the device's PlayStatus.
 */
public class IJKSdFragmentV2 extends BaseCloundSdFragment implements SdJsonRecordListView, PointListener, View.OnClickListener, PlayerObserver {
    private static final String TAG = "IJKSdFragmentV2";
    /**
     * Bundle key that carries the device id from newInstance to onCreate.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Last known storage status. Null means no usable answer yet, or the last query failed with
     * -1. Status 2 (SD_STATUS_NORMAL) lets the ruler or alarm list render; any other value sends
     * the render paths to showNoSD.
     */
    GetSdcStatusResponse mSdStatus;
    SdJsonRecordListPresenter jsonRecordListPresenter;

    /**
     * Record segments from the latest successful load. It drives the time ruler, getPushMsg and
     * getVisibleRecordListCount, and is cleared and refilled as a whole on each load.
     */
    private ArrayList<CalreRioInfo> mCriList = new ArrayList<>();
    /**
     * Full alarm list from the latest load; mAlarmMessagesListByType below is the subset matching
     * mPushType, and that subset is what the adapter shows.
     */
    protected List<MessageItem<?>> mAlarmMessagesList = new LinkedList();
    protected List<MessageItem<?>> mAlarmMessagesListByType = new LinkedList();
    private FragmentIJKSdV2Binding mBinding;

    /**
     * Built in initRuleView with 4 dp rounded corners and a 300 by 300 size, then applied to every
     * thumbnail request, so it must exist before any row binds.
     */
    private RequestOptions options;

    /**
     * Binds each alarm row and turns a thumbnail tap into a seek on the all-day recording.
     */
    AlarmVideoAdapter.MessageVideoViewBinder<?> itemViewCallBack = new AlarmVideoAdapter.MessageVideoViewBinder() {
        @Override
        public void onBindItemView(AlarmVideoAdapter.AlarmMessageViewHolder viewHolder, MessageItem data) {
            WarningMessage pushMsg = (WarningMessage) data.data;
            // Rows whose data is null return early, so their views keep whatever a previously
            // recycled binding left in them.
            if (pushMsg == null) return;
            // 加载报警视频预览图
            loadItemImageView(pushMsg, viewHolder, 0);
            // The duration label shows only when the device lacks the JSON-list-compatible feature
            // and the text is not the zero form; every other case hides it, which also clears a
            // label left by a recycled row.
            if (!ProductFeature.get().hasJsonRecListCompatible() && !"0'0\"".equals(data.displayDurationTxt)) {
                viewHolder.duration.setVisibility(View.VISIBLE);
                viewHolder.duration.setText(data.displayDurationTxt);
            } else {
                viewHolder.duration.setVisibility(View.GONE);
            }

            // Only the second element of getFormatDate's result is used, as the row's time text.
            String[] formateTimes = getFormatDate(pushMsg.getUtcTime());
            viewHolder.tvMsyTime.setText(formateTimes[1]);
            // Face events: with no face name the row shows the stranger text and hides the icon;
            // with a name it hides the type text and shows the icon.
            if (pushMsg.isFaceDetectEvent()) {
                String faceName = pushMsg.getFaceName();
                Log.w(TAG, "faceName=" + faceName);
                if (TextUtils.isEmpty(faceName)) {
                    viewHolder.tvMsyType.setVisibility(View.VISIBLE);
                    viewHolder.tvMsyType.setText(VelravikApplication.get().getApplicationContext().getText(R.string.stranger_face));
                    viewHolder.iconImg.setVisibility(View.GONE);
                } else {
                    viewHolder.tvMsyType.setVisibility(View.GONE);
                    viewHolder.iconImg.setVisibility(View.VISIBLE);
                }
            } else {
                // The generic description is set first and then overwritten for HUMAN_DETECTG and
                // VOICEDET_BABYCRY with their own strings; when getPushMsg() is null the type text
                // is left as it was.
                if (pushMsg.getPushMsg() != null) {
                    viewHolder.tvMsyType.setText(WarningMessage.getWarnMsgDesc(pushMsg.getPushMsg()));
                    if (pushMsg.getPushMsg().getMsgType() == PushMsgType.HUMAN_DETECTG) {
                        viewHolder.tvMsyType.setText(getResources().getString(R.string.human_move_switch));
                    }
                    if (pushMsg.getPushMsg().getMsgType() == PushMsgType.VOICEDET_BABYCRY) {
                        viewHolder.tvMsyType.setText(getResources().getString(R.string.babycry));
                    }
                }
                viewHolder.iconImg.setVisibility(View.VISIBLE);
                int resId = WarningMessage.getWarnMsgIconId(pushMsg.getPushMsg());
                // A zero resource id means no icon, so the image is cleared instead of keeping the
                // icon from a recycled row.
                if (resId != 0) {
                    viewHolder.iconImg.setImageResource(resId);
                } else {
                    viewHolder.iconImg.setImageDrawable(null);
                }

            }
        }

        @Override
        public void onClickItemImage(MessageItem item, final int position) {
            Log.d(TAG, "onClickItemImage changeTimeSmoothly current = " + Util.formatTimeHHmmss(mBinding.timeAixsView.getCurrentTime()));
            // Nothing happens without mCallBack. The seek target is the day start plus the clip
            // offset in milliseconds: item.start 3600 gives formatDate(mYear, mMonth, mDay) +
            // 3,600,000.
            if (mCallBack != null) {
                long day = DateUtil.formatDate(mYear, mMonth, mDay);
                final long ts = item.start * 1000L + day;
                WarningMessage data = (WarningMessage) item.data;
                Log.d(TAG, "mCallBack.startPlayClips:" + data);
                // The current message becomes the previous one and loses its playing flag; its old
                // row is redrawn through a posted runnable so the highlight moves to the new row.
                preMsg = currentMsg;
                prePosition = currentPosition;
                if (preMsg != null) {
                    preMsg.setPlaying(false);
                }
                currentMsg = data;
                currentPosition = position;
                mBinding.alarmRecycleView.post(() -> {
                    if (alarmVideoAdapter != null) {
                        alarmVideoAdapter.notifyItemChanged(prePosition);
                    }

                });

                // pushMsg is set after playback starts so getPushMsg returns this clip's message
                // directly instead of searching mCriList; the ruler's scroll-end handler clears it
                // again.
                mCallBack.startPlayEmmcAllDay(ts, item.duration);
                pushMsg = data.getPushMsg();
            }
        }

        @Override
        public void onClickItemInfoLabel(MessageItem item) {

        }

        @Override
        public void onLongClick() {

        }
    };

    private OpenpermissionDialog hwCommonDialog = null;

    public static IJKSdFragmentV2 newInstance(String param1) {
        IJKSdFragmentV2 fragment = new IJKSdFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The device id must be read here, before onViewCreated builds the presenter and looks up
        // PlayStatus with it.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDeviceId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_i_j_k_sd_v2, container, false);
        // Guarded because the view can be created more than once for the same fragment, while
        // onDestroy unregisters only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs first so options exists before the adapter set up in initData binds rows and
        // applies it.
        initRuleView();
        // The presenter reports back through onLoadDeviceRecordSuccess, onSdJsonResultError and
        // the onFormatSdCard callbacks of this class.
        jsonRecordListPresenter = new SdRecListCompatPresenterImpl(this, mDeviceId, 1);
        initData();
        initListener();
        // Subscribes this fragment to the device's play status, which then calls
        // onVideoStatusChange, onVideoPlayTypeChange and onRefreshAlarmView.
        PlayStatusManger.getInstance().getPlayStatus(mDeviceId).onSourceChanged(this);
        mBinding.timeAixsView.changeTimeToNow();
        // Runs when the ruler stops scrolling; list holds its blocks and isAll25 chooses between
        // starting playback now and only moving the ruler.
        mBinding.timeAixsView.setOnScrollEndListener((list, isAll25) -> {
            Log.d(TAG, "onScrollEnd  mHasCloud=" + mHasCloud
                    + ",mHasSD=" + mHasSD
                    + ",mHasShareMessagePermission="
                    + mHasShareMessagePermission);
            if (list == null || mCallBack == null) {
                return;
            }


            // Cleared first so getPushMsg falls back to matching the ruler position against
            // mCriList.
            pushMsg = null;
            if (!mHasSD) {
                Log.e(TAG, "isVelravikShared");
                return;
            }

            // The first block is only used when the current time lies outside every block.
            TimeRulerV2.VideoBlock block = list.getFirst();
            final int curTime = mBinding.timeAixsView.getCurrentTime();
            Log.d(TAG, "onPlayVideo current=" + Util.formatTimeHHmmss(mBinding.timeAixsView.getCurrentTime()));
            Log.d(TAG, "onPlayVideo block =" + block);
            onRefreshAlarmView("OnScrollEnd");
            // Inside a block, the ruler time in seconds becomes recordStartTime in milliseconds,
            // e.g. curTime 3725 gives 3,725,000, and recordLastTime is aligned to it.
            if (TimeRulerV2.VideoBlock.isCurrentTimeInRange(list, curTime)) {
                //当前时间内有SD卡录像块
                //播放SD卡
                final long ts = DateUtil.formatDate(mYear, mMonth, mDay) + curTime * 1000L;
                curPlayDay = mDay;

                recordStartTime = curTime * 1000L;
                recordLastTime = recordStartTime;
                startReset = false;
                Log.d(TAG, "onPlayVideo isCurrentTimeInRange =" + recordStartTime);
                // With isAll25 playback starts at ts with duration 0; otherwise the ruler is only
                // animated to the same second.
                if (isAll25) {
                    mCallBack.startPlayEmmcAllDay(ts, 0);
                }else{
                    mBinding.timeAixsView.changeTimeSmoothly((int) recordStartTime / 1000, null);
                }


            } else {
                //当前时间内无录像;播放上一次的录像
                curPlayDay = mDay;
                // Outside every block: if the first block is longer than 120 seconds and the ruler
                // is at or past its end, playback targets its last two minutes. Block 100 to 400
                // with curTime 500 gives 1000 × (400 − 120) = 280,000 ms; a 90 second block falls
                // back to its start.
                if (block.endTime - block.startTime > 60 * 2 && curTime >= block.endTime) {
                    Log.d(TAG, "setOnScrollEndListener block > 2 * 60 ");
                    recordStartTime = 1000L * (block.endTime - 60 * 2);
                } else {
                    recordStartTime = block.startTime * 1000L;
                }

                recordLastTime = recordStartTime;
                startReset = false;
                Log.d(TAG, "onPlayVideo 222  =" + recordStartTime);
                // The ruler animates to the chosen second; playback starts from the completion
                // callback only when isAll25, at the day start plus recordStartTime as read when
                // that callback runs.
                mBinding.timeAixsView.changeTimeSmoothly((int) recordStartTime / 1000, isAll25? ()->{
                    mCallBack.startPlayEmmcAllDay(DateUtil.formatDate(mYear, mMonth, mDay) + recordStartTime, 0);
                }:null);
            }
        });


        /*
        如果不支持json数据列表, 则不显示“报警视频”, 显示“全部视频”
         */
        if (!ProductFeature.get().hasJsonRecList()) {
            // Besides hiding the alarm selector and its arrow, pull-to-refresh is turned off and
            // videoType is forced to ALL_DAY so later renders pick the ruler.
            mBinding.llVideoTypeAlarm.setVisibility(View.GONE);
            mBinding.imgVideoType.setVisibility(View.GONE);
            mBinding.tvVideoType.setText(getResources().getString(R.string.all_video));
            mBinding.rlTimeRuleView.setEnableRefresh(false);
            videoType = VideoType.ALL_DAY;
        }
        // Periodic refresh task built on updateRecordHandler and updateTimeInterval.
        updateTask = () -> {
            Log.d(TAG, "run: updateRecordHandler 刷新时间轴");
            if (updateRecordHandler != null) {
                // Reposts itself before doing any work, so the cycle continues even on passes that
                // skip the reload, and stops once updateRecordHandler is null.
                updateRecordHandler.postDelayed(updateTask, updateTimeInterval);
            }
            // Reloads only while the ruler or the empty view is visible; isAutoRefreshing keeps
            // loading() from blanking the screen and makes failures of this pass silent.
            if (mBinding.timeAixsView.getVisibility() == View.VISIBLE || mBinding.llEmptyView.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "run: updateRecordHandler 刷新时间轴 real");
                isAutoRefreshing = true;
                getRawData();
            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        // Button width is recomputed on resume and on configuration change so the reformat button
        // fits its current text.
        BaseActivity.updateButtonWidth(mBinding.rlNosd.tvReFormat);
        // With no PlayStatus for the device the empty state is shown; otherwise showOffLineView
        // chooses between the offline view and a storage query.
        PlayStatus playStatus = PlayStatusManger.getInstance().getPlayStatus(mDeviceId);
        if (playStatus != null) {
            showOffLineView(playStatus.getVideoStatus());
        } else {
            updateTimelineEmptyState(true, "playStatus = null");
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaseActivity.updateButtonWidth(mBinding.rlNosd.tvReFormat);
    }


    private void initData() {
        mBinding.typeAlarm.icon.setImageResource(R.drawable.ic_all_alarm);
        mBinding.typeAlarm.name.setText(getResources().getString(R.string.alarm_video));
        mBinding.typeAllDay.icon.setImageResource(R.drawable.ic_huamianbianhua24x24);
        mBinding.typeAllDay.name.setText(getResources().getString(R.string.all_video));
        // The alarm entry starts selected in the video type drop-down.
        mBinding.typeAlarm.getRoot().setSelected(true);

        // Pull-to-refresh stores the layout in mRefreshLayout and sets isRefreshing so loading()
        // skips the spinner; the next result path, success or failure, calls finishRefresh and
        // clears both.
        mBinding.rlTimeRuleView.setRefreshHeader(new HmRefreshHeader(BaseApplication.mContext));
        mBinding.rlTimeRuleView.setOnRefreshListener(refreshLayout -> {
            mRefreshLayout = refreshLayout;
            isRefreshing = true;
            getRawData();
        });
        alarmRecycleViewLayoutManager = new LinearLayoutManager(BaseApplication.mContext);
        mBinding.alarmRecycleView.setLayoutManager(alarmRecycleViewLayoutManager);
        alarmVideoAdapter = new AlarmVideoAdapter(BaseApplication.mContext);
        alarmVideoAdapter.setItemViewBinder(itemViewCallBack);
        mBinding.alarmRecycleView.setAdapter(alarmVideoAdapter);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // A zero change duration lets notifyItemChanged calls for the playing highlight redraw
        // rows without a change animation.
        itemAnimator.setChangeDuration(0);
        mBinding.alarmRecycleView.setItemAnimator(itemAnimator);


        // Alarm type tags: a tap copies the tag text into the header, refilters through
        // showAlarmMessageForType and closes the drop-down.
        mBinding.rvMsgtype.setLayoutManager(msyTypeLayoutManager);
        mAlertMsgTagAdapter = AlarmMsgAdapter.getInstanceByType(getActivity(), true);
        mBinding.rvMsgtype.setHasFixedSize(true);
        mBinding.rvMsgtype.setAdapter(mAlertMsgTagAdapter);
        mAlertMsgTagAdapter.setOnItemClickedListener((pos, tag) -> {
            mBinding.tvVideoAlarmType.setText(tag.text);
            showAlarmMessageForType(tag.getPushType());
            hideListView();
        });
        // While no loading view is up, llTips is shown only when calLastItemAllShow returns true
        // for the list, checked on every scroll event and state change.
        mBinding.alarmRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mBinding.llLoadingView.getVisibility() != View.VISIBLE) {
                    mBinding.llTips.setVisibility(calLastItemAllShow(mBinding.alarmRecycleView) ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mBinding.llLoadingView.getVisibility() != View.VISIBLE) {
                    mBinding.llTips.setVisibility(calLastItemAllShow(mBinding.alarmRecycleView) ? View.VISIBLE : View.GONE);
                }
            }
        });
        // The intro text depends on whether the device has local record space; its view-details
        // link reaches the record manager through mCallBack.jumpOtherPage and does nothing without
        // mCallBack.
        SpannableStringBuilder builder = HmTextView.getSpannableStringBuilder(getResources().getString(ProductFeature.get().getLocalRecordSpace() != 0 ? R.string.local_record_intro : R.string.sd_record_intro) + " ", getResources().getString(R.string.view_details), "", getResources().getColor(R.color.hm_primary_blue), v -> {
            if (mCallBack != null) {
                mCallBack.jumpOtherPage("jumpLocalManage", () -> SupportRecModeRecordManagerActivity.startActivity(getActivity(), mDeviceId));
            }
        });
        // LinkMovementMethod is needed for the clickable span in the builder to receive taps.
        mBinding.tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvTipsEmpty.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvTips.setText(builder);
        mBinding.tvTipsEmpty.setText(builder);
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
        mBinding.rlNosd.tvReFormat.setOnClickListener(this);
        // Registers this fragment as the player's SD point listener, which calls resetStartTime,
        // onNewAvdata and onRefreshAlarmView.
        PlayerUtils.setSdPointListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.d(TAG, "onClick id = " + id);
        // The shadow and both close buttons all close every open drop-down.
        if (id == R.id.rl_bg_shadow || id == R.id.btn_close_alarm_type || id == R.id.btn_close_video_type) {
            hideListView();
        } else if (id == R.id.ll_video_type_selected) {//视频类型控件
            // Without JSON list support the header has no drop-down and the tap is ignored.
            if (!ProductFeature.get().hasJsonRecList()) {
                return;
            }
            if (mBinding.rlVideoTypeList.getVisibility() == View.VISIBLE) {
                hideListView();
            } else {
                // Opening the video type list closes the alarm type list first, so only one
                // drop-down is open.
                mBinding.rlAlarmTypeList.setVisibility(View.GONE);
                mBinding.imgVideoAlarmType.setSelected(false);
                mBinding.rlBgShadow.setVisibility(View.VISIBLE);
                mBinding.rlVideoTypeList.setVisibility(View.VISIBLE);
                mBinding.imgVideoType.setSelected(true);
            }

        } else if (id == R.id.type_all_day) {//全天视频
            // Switching to all-day hides the alarm type selector, redraws the ruler from mCriList
            // and disables pull-to-refresh.
            videoType = VideoType.ALL_DAY;
            mBinding.tvVideoType.setText(getResources().getString(R.string.all_video));
            mBinding.typeAllDay.getRoot().setSelected(true);
            mBinding.typeAlarm.getRoot().setSelected(false);
            mBinding.llVideoTypeAlarm.setVisibility(View.GONE);
            hideListView();
            showTimelineValue();
            //关闭SD卡下拉刷新
            mBinding.rlTimeRuleView.setEnableRefresh(false);
        } else if (id == R.id.type_alarm) {//报警视频
            // Switching to alarms refilters the stored list with the last chosen mPushType; no new
            // request is made.
            videoType = VideoType.ALARM;
            mBinding.tvVideoType.setText(getResources().getString(R.string.alarm_video));
            mBinding.typeAllDay.getRoot().setSelected(false);

            mBinding.typeAlarm.getRoot().setSelected(true);
            mBinding.llVideoTypeAlarm.setVisibility(View.VISIBLE);
            hideListView();
            showAlarmMessageForType(mPushType);
            //开启SD卡下拉刷新
            mBinding.rlTimeRuleView.setEnableRefresh(true);
        } else if (id == R.id.ll_video_type_alarm) {//报警类型
            if (ProductFeature.get().hasJsonRecList()) {
                if (mBinding.rlAlarmTypeList.getVisibility() == View.VISIBLE) {
                    hideListView();
                } else {
                    // Opening the alarm type list closes the video type list first.
                    mBinding.rlVideoTypeList.setVisibility(View.GONE);
                    mBinding.imgVideoType.setSelected(false);
                    mBinding.rlBgShadow.setVisibility(View.VISIBLE);
                    mBinding.rlAlarmTypeList.setVisibility(View.VISIBLE);
                    mBinding.imgVideoAlarmType.setSelected(true);
                }
            }
        } else if (id == R.id.tv_re_format) {//格式化
            prepareFormat();
        } else if (id == R.id.sd_retry) {//获取不到SD卡状态，点击重试
            // Both flags are cleared so a manual retry shows the loading view and reports its
            // failures.
            isAutoRefreshing = false;
            isRefreshing = false;
            getRawData();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d(TAG, "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // mBinding is null before onCreateView, so early hints change nothing; when visible only
        // the view matching videoType is shown.
        if (mBinding != null) {
            if (isVisibleToUser) {
                //当前是哪个时间轴，就显示哪个
                if (videoType == VideoType.ALARM) {
                    mBinding.timeAixsView.setVisibility(View.GONE);
                    mBinding.alarmRecycleView.setVisibility(View.VISIBLE);
                } else {
                    mBinding.alarmRecycleView.setVisibility(View.GONE);
                    mBinding.timeAixsView.setVisibility(View.VISIBLE);
                }
            } else {
                //隐藏两个时间轴
                mBinding.timeAixsView.setVisibility(View.GONE);
                mBinding.alarmRecycleView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }


    /*
    1、去格式化
     */
    private void prepareFormat() {
        // Any open dialog in hwCommonDialog, including the format prompt from
        // showSDNeedFormatDialog, is dismissed before the confirmation replaces it.
        if (hwCommonDialog != null && hwCommonDialog.isShowing()) {
            hwCommonDialog.dismiss();
        }
        hwCommonDialog = new OpenpermissionDialog(requireContext());
        hwCommonDialog.setDialogTitle(getResources().getString(R.string.format_storage));
        hwCommonDialog.setDesc(getString(R.string.storage_format_ensure_message));
        hwCommonDialog.setOkButton(getResources().getString(R.string.format_storage), getResources().getColor(R.color.hm_delete));
        hwCommonDialog.setCallBack(new OpenpermissionDialog.CallBack() {
            @Override
            public void cancel() {
                hwCommonDialog.dismiss();
            }

            @Override
            public void ensure() {
                // The "formatSdCard" event is ignored by this class's onEventLocalSD; the
                // presenter does the formatting and reports through onFormatSdCardStart,
                // onFormatSdCardSuccess and onFormatSdCardFail.
                EventBus.getDefault().post("formatSdCard");
                jsonRecordListPresenter.formatSdCard(mDeviceId, 1);
                hwCommonDialog.dismiss();
            }
        });
        hwCommonDialog.show();
    }

    private void getRawData() {
        // Shows the loading view unless a pull or periodic refresh is running, then queries
        // storage status asynchronously.
        loading("getRawData");

        CmdUtils.getSdStatus(mDeviceId, new CmdCallBackInterface() {
            @Override
            public void onCmdSuccess(CmdConstance cmdConstance, Object data) {
                Log.d(TAG, "onCmdSuccess CMD = " + cmdConstance);
                // Only GET_SD_STATUS results are handled; other command results are only logged.
                if (cmdConstance == CmdConstance.GET_SD_STATUS) {
                    Log.w(TAG, "onCmdSuccess=" + CmdConstance.GET_SD_STATUS);
                    showSdStatus(data);
                }
            }

            @Override
            public void onFail(CmdConstance cmdConstance, Object data) {
                Log.d(TAG, "onFail CMD = " + cmdConstance);
                if (cmdConstance == CmdConstance.GET_SD_STATUS) {
                    Log.w(TAG, "onFail=" + CmdConstance.GET_SD_STATUS);
                    // A failed periodic refresh is dropped and only clears its flag, so the screen
                    // keeps its last state.
                    if (isAutoRefreshing) {
                        isAutoRefreshing = false;
                        return;
                    }
                    // On failure the data is an Integer code. -1 clears the cached status and
                    // shows the retry layout; any other code is stored so later renders of either
                    // view route to showNoSD with it.
                    Integer e = (Integer) data;
                    if (e.intValue() == -1) {
                        mSdStatus = null;
                        showSdRetryLayout();
                    } else {
                        if (mSdStatus == null) {
                            mSdStatus = new GetSdcStatusResponse();
                        }
                        mSdStatus.setStatus(e);
                        showNoSD(e);

                    }
                }

            }
        });
    }

    /**
     * Anything other than a GetSdcStatusResponse is treated like a failed query and shows the
     * retry layout.
     */
    public void showSdStatus(Object data) {
        if (data instanceof GetSdcStatusResponse) {
            GetSdcStatusResponse resp = (GetSdcStatusResponse) data;
            Log.w(TAG, "showSdStatus response=" + resp);
            mSdStatus = resp;
            // Zero storage size goes to showNoSD; a status of 0 is replaced by 8752, so it takes
            // the same branch as 8751 and 8753, including the format dialog.
            if (resp.getSdSize() == 0) {
                showNoSD(resp.getStatus() == 0 ? 8752 : resp.getStatus());
            } else {
                // Status 7 with storage present raises the format dialog once, and the status is
                // then overwritten with SD_STATUS_NORMAL so the recordings still load.
                if (resp.getStatus() == 7) {
                    showSDNeedFormatDialog(7);
                }
                // 状态一律按正常处理
                mSdStatus.setStatus(SD_STATUS_NORMAL);
                Calendar now = Calendar.getInstance();
                // The date is filled only while any part is still zero, so later calls keep a date
                // picked through checkDate. Calendar.MONTH counts from zero, hence the +1, and the
                // ruler is reset only on this first fill.
                if (mYear == 0 || mMonth == 0 || mDay == 0) {
                    //初始进入的时候， 定时刷新的时候不动
                    mYear = now.get(Calendar.YEAR);
                    mMonth = now.get(Calendar.MONTH) + 1;
                    mDay = now.get(Calendar.DAY_OF_MONTH);
                    mBinding.timeAixsView.resetAll();
                }
                getRecordList();
            }
        } else {
            showSdRetryLayout();
        }
    }

    /**
     * Same value as the literal 2 that showAlarmMessageForType and showTimelineValue compare
     * against.
     */
    private final int SD_STATUS_NORMAL = 2;

    public void getRecordList() {
        // The day start from DateUtil.formatDate is divided by 1000 and sent as seconds;
        // 86,400,000 becomes 86,400.
        long startTime = DateUtil.formatDate(mYear, mMonth, mDay);
        long end = startTime / 1000;
        if (jsonRecordListPresenter == null) {
            Log.w(TAG, "jsonRecordListPresenter == null");
        }
        Log.w(TAG, "getRecordList secondsOfDayStart =" + end);
        jsonRecordListPresenter.getRecordList(end, 1, 65535);
    }

    /**
     * Last status given to showOffLineView; updateTimelineEmptyState reads it to avoid covering
     * the offline view.
     */
    private PlayStatus.VideoStatus videoStatus;

    public void showOffLineView(PlayStatus.VideoStatus videoStatus) {
        Log.d(TAG, "showOffLineView videoStatus: " + videoStatus);
        if (mBinding == null) {
            Log.e(TAG, "mBinding = null");
            return;
        }
        this.videoStatus = videoStatus;
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        OnlineType onlineType = null;
        if (device != null) {
            onlineType = device.getOnlineType();
        }
        Log.d(TAG, "showOffLineView onlineType = " + onlineType);
        // Offline and sleeping devices get the offline panel with their own text and the whole
        // timeline area hidden.
        if (this.videoStatus == PlayStatus.VideoStatus.Play_Offline) {
            mBinding.llOfflineView.setVisibility(View.VISIBLE);
            mBinding.tvDevOffline.setText(R.string.device_offline_not_open_sdcard_video);
            mBinding.llTimeViewParent.setVisibility(View.GONE);
        } else if (videoStatus == PlayStatus.VideoStatus.Play_Device_Sleep) {
            mBinding.llOfflineView.setVisibility(View.VISIBLE);
            mBinding.llTimeViewParent.setVisibility(View.GONE);
            mBinding.tvDevOffline.setText(R.string.device_sleep_not_open_sdcard_video);
        } else {
            // An online device shows the timeline area and either queries storage or re-renders
            // the cached status without a new request.
            if (onlineType == OnlineType.ONLINE) {
                mBinding.llOfflineView.setVisibility(View.GONE);
                mBinding.llTimeViewParent.setVisibility(View.VISIBLE);
                if (mSdStatus == null) {
                    getRawData();
                } else {
                    showSdStatus(mSdStatus);
                }
            } else {
                // A device that is neither flagged offline or asleep by the player nor online in
                // DeviceCache gets the sleep text.
                mBinding.llOfflineView.setVisibility(View.VISIBLE);
                mBinding.tvDevOffline.setText(R.string.device_sleep_not_open_sdcard_video);
                mBinding.llTimeViewParent.setVisibility(View.GONE);
            }
        }
    }

    void showNoSD(int statusCode) {
        Log.w(TAG, "showNoSD=" + statusCode);
        // Ends loading and any pull refresh, then shows only the storage error panel.
        cancelLoading("showNoSD");
        setAllGone();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout = null;
            isRefreshing = false;
        }
        mBinding.rlNosd.tvSdErrorReminder.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBinding.rlNosd.getRoot().setVisibility(View.VISIBLE);
        // Devices with local record space always get the eMMC message with reformat offered,
        // whatever the code.
        if (ProductFeature.get().getLocalRecordSpace() != 0) {//emmc
            Log.d(TAG, "showNoSD: emmc");
            mBinding.rlNosd.imgSdState.setImageResource(R.drawable.ic_emmc_96);
            mBinding.rlNosd.tvSdState.setText(R.string.setting_emmc_failed);
            mBinding.rlNosd.tvSdErrorReminder.setVisibility(View.VISIBLE);
            mBinding.rlNosd.llReFormat.setVisibility(View.VISIBLE);
            mBinding.rlNosd.tvSdErrorReminder.setText(R.string.setting_emmc_failed_tip);
        } else {
            Log.d(TAG, "showNoSD: sd");
            mBinding.rlNosd.imgSdState.setImageResource(R.drawable.ic_camera_setting_sd_card);

            // 8750 shows the no_sd_card2 text without reminder or reformat; 8751 to 8753 show
            // storage_other_error with reformat; 7 shows storage_over_half_error with reformat;
            // any other code shows only the card error title.
            switch (statusCode) {
                case 8750:
                    mBinding.rlNosd.tvSdState.setText(R.string.no_sd_card2);
                    mBinding.rlNosd.tvSdErrorReminder.setVisibility(View.GONE);
                    mBinding.rlNosd.llReFormat.setVisibility(View.GONE);
                    break;
                case 8751:
                case 8752:
                case 8753:
                    mBinding.rlNosd.tvSdState.setText(R.string.sd_card_error);
                    mBinding.rlNosd.tvSdErrorReminder.setVisibility(View.VISIBLE);
                    mBinding.rlNosd.llReFormat.setVisibility(View.VISIBLE);
                    mBinding.rlNosd.tvSdErrorReminder.setText(R.string.storage_other_error);
                    break;
                case 7:
                    mBinding.rlNosd.tvSdState.setText(R.string.sd_card_error);
                    mBinding.rlNosd.tvSdErrorReminder.setVisibility(View.VISIBLE);
                    mBinding.rlNosd.llReFormat.setVisibility(View.VISIBLE);
                    mBinding.rlNosd.tvSdErrorReminder.setText(R.string.storage_over_half_error);
                    break;
                default:
                    mBinding.rlNosd.tvSdState.setText(R.string.sd_card_error);
                    mBinding.rlNosd.tvSdErrorReminder.setVisibility(View.GONE);
                    mBinding.rlNosd.llReFormat.setVisibility(View.GONE);
                    break;
            }
            // From here only 8751, 8752 and 8753 also raise the format dialog.
            if (statusCode == 8751 || statusCode == 8752 || statusCode == 8753) {
                showSDNeedFormatDialog(statusCode);
            }
        }

    }

    private void showSdRetryLayout() {
        // Ends loading and any pull refresh, then shows only the retry panel; its reminder row
        // appears only for devices without local record space.
        cancelLoading("showSdRetryLayout");
        setAllGone();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout = null;
            isRefreshing = false;
        }
        mBinding.rlRetry.getRoot().setVisibility(View.VISIBLE);
        if (ProductFeature.get().getLocalRecordSpace() == 0) {
            mBinding.rlRetry.sdRetryTip.setText(R.string.sd_timeout2);
            mBinding.rlRetry.llReminder.setVisibility(View.VISIBLE);
        } else if (ProductFeature.get().getLocalRecordSpace() != 0) {
            mBinding.rlRetry.llReminder.setVisibility(View.GONE);
        }
    }


    /**
     * Set once and never cleared in this class, so the format prompt appears at most once per
     * fragment instance.
     */
    private boolean hasShowNeedFormatDialog = false;

    //正常使用中，发生SD卡故障提醒格式化的Dialog
    private void showSDNeedFormatDialog(int statusCode) {
        if (hasShowNeedFormatDialog) {
            return;
        }
        hasShowNeedFormatDialog = true;
        if (hwCommonDialog != null && hwCommonDialog.isShowing()) {
            hwCommonDialog.dismiss();
        }
        // Code 7 gets its own description and every other code the general one; outside taps do
        // not close the dialog, and ensure hands over to prepareFormat, which dismisses this
        // dialog and asks for confirmation.
        hwCommonDialog = new OpenpermissionDialog(requireContext());
        hwCommonDialog.setDialogTitle(getResources().getString(R.string.sd_card_error));
        switch (statusCode) {
            case 7:
                hwCommonDialog.setDesc(getString(R.string.storage_over_half_error_noTip));
                break;
            default:
                hwCommonDialog.setDesc(getString(R.string.storage_other_error_noTip));
                break;
        }
        hwCommonDialog.setCanceledOnTouchOutside(false);
        hwCommonDialog.setOkButton(getResources().getString(R.string.format_storage), getResources().getColor(R.color.hm_delete));
        hwCommonDialog.setCallBack(new OpenpermissionDialog.CallBack() {
            @Override
            public void cancel() {
                hwCommonDialog.dismiss();
            }

            @Override
            public void ensure() {
                prepareFormat();
            }
        });
        hwCommonDialog.show();

    }

    protected void loading(String tag) {
        Log.d(TAG, "loading tag = " + tag + " isRefreshing = " + isRefreshing + " isAutoRefreshing = " + isAutoRefreshing);
        // Skipped during pull or periodic refresh so the current content stays on screen while new
        // data loads.
        if (!isRefreshing && !isAutoRefreshing) {
            if (mBinding == null) {
                Log.e(TAG, "mBinding  == null!!");
                return;
            }
            setAllGone();
            hideListView();
            mBinding.llLoadingView.setVisibility(View.VISIBLE);
            // The animated drawable is resumed here and paused in cancelLoading, so it runs only
            // while the loading view is up.
            mBinding.loadingApngView.setImageDrawable(apngDrawable);
            apngDrawable.resume();
        }
    }

    protected void cancelLoading(String tag) {
        Log.d(TAG, "cancelLoading: " + tag);
        // Acts only while the loading view is visible, so repeated calls from several result paths
        // are harmless; it also brings back the video type header that setAllGone hid.
        if (mBinding.llLoadingView.getVisibility() == View.VISIBLE) {
            mBinding.llVideoType.setVisibility(View.VISIBLE);
            mBinding.llLoadingView.setVisibility(View.GONE);
            mBinding.loadingApngView.setImageDrawable(null);
            apngDrawable.pause();
        }
    }

    private void setAllGone() {
        // Hides every state panel; callers then show the single panel they need.
        mBinding.llVideoType.setVisibility(View.GONE);
        mBinding.timeAixsView.setVisibility(View.GONE);
        mBinding.alarmRecycleView.setVisibility(View.GONE);
        mBinding.llEmptyView.setVisibility(View.GONE);
        mBinding.llTips.setVisibility(View.GONE);
        mBinding.rlRetry.getRoot().setVisibility(View.GONE);
        mBinding.rlNosd.getRoot().setVisibility(View.GONE);
        mBinding.llOfflineView.setVisibility(View.GONE);
    }

    /*
    隐藏toolbar下的视频类型list
     */
    private void hideListView() {
        // Closes both drop-downs and their shadow and resets both arrow indicators.
        mBinding.rlBgShadow.setVisibility(View.GONE);
        mBinding.rlVideoTypeList.setVisibility(View.GONE);
        mBinding.rlAlarmTypeList.setVisibility(View.GONE);
        mBinding.imgVideoType.setSelected(false);
        mBinding.imgVideoAlarmType.setSelected(false);
    }


    private void updateTimelineEmptyState(boolean isEmpty, String tag) {
        Log.d(TAG, "updateTimelineEmptyState: " + isEmpty + " tag = " + tag + " videoStatus = " + videoStatus);
        // Does nothing while the device is offline or asleep, so the offline view stays visible.
        if (videoStatus != PlayStatus.VideoStatus.Play_Offline && videoStatus != PlayStatus.VideoStatus.Play_Device_Sleep) {
            setAllGone();
            mBinding.llVideoType.setVisibility(View.VISIBLE);
            if (isEmpty) {
                // The empty state also clears the adapter so no stale alarm rows remain behind it.
                alarmVideoAdapter.clear();
                mBinding.llEmptyView.setVisibility(View.VISIBLE);
            } else {
                mBinding.timeAixsView.setVisibility(videoType == VideoType.ALL_DAY ? View.VISIBLE : View.GONE);
                mBinding.alarmRecycleView.setVisibility(videoType == VideoType.ALARM ? View.VISIBLE : View.GONE);
                // Tips are checked 100 ms later rather than immediately, after the list has been
                // given time to lay out its new rows.
                mBinding.alarmRecycleView.postDelayed(() -> {
                    mBinding.llTips.setVisibility(calLastItemAllShow(mBinding.alarmRecycleView) ? View.VISIBLE : View.GONE);
                }, 100);
            }
        }
    }

    /*
    加载item图片
     */
    private void loadItemImageView(final WarningMessage info,
                                   final AlarmVideoAdapter.AlarmMessageViewHolder holder, final int retry) {
        // The thumbnail model is an SdClipInfo keyed by the device and the alarm time in seconds,
        // e.g. 1,000,000 ms gives 1000.
        SdClipInfo clipInfo = new SdClipInfo();
        clipInfo.setAlarmType(1);
        clipInfo.setChannel(1);
        clipInfo.setStartTimestamp((int) (info.getUtcTime() / 1000));
        clipInfo.setDeviceId(mDeviceId);
        Glide.with(VelravikApplication.get())
                .load(clipInfo)
                .listener(new RequestListener<Drawable>() {
                    // Each listener keeps its own attempt count. Starting from 0, failures retry
                    // with 1 and then 2, and the failure at 2 stops, so a thumbnail is requested
                    // at most three times.
                    int nowCount = retry;

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.d(TAG, "loadItemImageView onLoadFailed = " + info.getUtcTime() + " e = " + e);
                        loadImgHandler.post(() -> {
                            if (nowCount < 2) {
                                Log.d(TAG, "loadItemImageView onLoadFailed retry = " + nowCount);
                                loadItemImageView(info, holder, ++nowCount);
                            }
                        });
                        // Returning false leaves Glide's normal failure handling in place; the
                        // retry only adds a new request.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .override(holder.msgImg.getWidth(), holder.msgImg.getHeight())
                .fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(options)
                .placeholder(R.drawable.default_video_preview)
                .into(holder.msgImg);
    }


    private void initRuleView() {
        // Corner radius is 4 dp converted for the current activity's density.
        options = RequestOptions.bitmapTransform(new RoundedCorners(Utils.dp2px(getActivity(), 4))).override(300, 300);
    }

    @Override
    public void checkDate(int year, int month, int day) {

        // The date is stored only for an online device, and the view is redrawn only when a
        // storage status is cached; otherwise the chosen date waits for the next status answer.
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        Log.w(TAG, "checkDate year=" + year
                + ",month=" + month
                + ",day=" + day
                + ",device status=" + PlayStatusManger.getInstance().getPlayStatus(mDeviceId).getVideoStatus());
        if (device != null && device.getOnlineType() == OnlineType.ONLINE) {
            mYear = year;
            mMonth = month;
            mDay = day;
            if (mSdStatus != null) {
                // loading() runs before showSdStatus so the spinner covers the record request for
                // the new day.
                loading("checkDate");
                showSdStatus(mSdStatus);
            }
        }
    }

    @Override
    public void onSdJsonResultError(Throwable throwable) {
        Log.e(TAG, "onSdJsonResultError throwable=" + throwable);
        // Failures during a periodic refresh are dropped and only clear the flag, as in
        // getRawData.
        if (isAutoRefreshing) {
            isAutoRefreshing = false;
            return;
        }
        cancelLoading("onSdJsonResultError");
        showSdRetryLayout();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout = null;
            isRefreshing = false;
        }
    }

    private CalreRioInfo getCalreRioInfo(MessageItem<?> item) {
        // Builds a clip record from an alarm item, or returns null when the data is not a
        // WarningMessage; displayDuration is scaled by 1000, so 15 becomes 15000.
        if (item.data != null && item.data instanceof WarningMessage) {
            CalreRioInfo info = new CalreRioInfo();
            info.setStartTime(item.start);
            info.setTimeLen(item.displayDuration * 1000);
            info.setRealTimeLen(0);
            info.setRecord_type(RecordType.CLIPS.getValue());
            info.setRecordType(RecordType.CLIPS);
            return info;
        }
        return null;
    }

    @Override
    public void onLoadDeviceRecordSuccess(List<MessageItem<?>> list, ArrayList<CalreRioInfo> arrayList) {
        // Ends the loading view and any pull refresh before storing the new lists.
        cancelLoading("onLoadDeviceRecordSuccess");
        Log.d(TAG, "onLoadDeviceRecordSuccess list = " + list.size() + " criList = " + arrayList.size());
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout = null;
            isRefreshing = false;
        }
        // Captured before the flag is cleared: a periodic refresh still updates the stored lists
        // and the ruler but does not rebuild the alarm list.
        boolean isComplete = !isAutoRefreshing;
        isAutoRefreshing = false;
        List<VideoBlockInfo> videoBlockInfos = new ArrayList<>();
        // Only start and end times are copied; the merged result replaces the player's block list
        // in VideoBlocksManager.
        for (CalreRioInfo info : arrayList) {
            VideoBlockInfo videoBlockInfo = new VideoBlockInfo();
            videoBlockInfo.setEndTime(info.getEnd_time());
            videoBlockInfo.setStartTime(info.getStartTime());
            videoBlockInfos.add(videoBlockInfo);
        }
        VideoBlocksManager.INSTANCE.initVideoBlocks(mergeCalreRioInfo(videoBlockInfos));
        mAlarmMessagesList.clear();
        mAlarmMessagesList.addAll(list);
        mCriList.clear();
        mCriList.addAll(arrayList);
        if (mCallBack != null) {
            // mCallBack receives the raw record count, before any merging.
            mCallBack.onRecordListLoaded(this, arrayList.size());
        }
        if (videoType == VideoType.ALL_DAY) {
            showTimelineValue();
        } else {
            if (isComplete) {
                showAlarmMessageForType(mPushType);
            }

        }
        // A debug switch shows a dialog listing recording gaps for the day; an already showing
        // dialog is dismissed and reused.
        if (DebugViewModel.INSTANCE.getShowSDNoRecordTime()) {
            if (showNoRecordTimeDialog == null) {
                showNoRecordTimeDialog = CommonDialog.create(getContext()).hasButtonCancel(false).onDialogClick((dialog, view, clickArea) -> {
                    showNoRecordTimeDialog.dismiss();
                });
            } else if (showNoRecordTimeDialog.isShowing()) {
                showNoRecordTimeDialog.dismiss();
            }
            showNoRecordTimeDialog.setInfoTitle(getNoRecordTime(getDayZeorTime(), arrayList));
            showNoRecordTimeDialog.setCanceledOnTouchOutside(false);
            showNoRecordTimeDialog.show();
        }
    }

    protected void showAlarmMessageForType(PushMsgType type) {
        // Filtering runs only with a normal storage status; otherwise the stored failure decides
        // between the retry panel and showNoSD.
        if (mSdStatus != null && mSdStatus.getStatus() == 2) {
            mPushType = type;
            mAlarmMessagesListByType.clear();
            // ALL keeps every message; other types are matched on the message type, skipping items
            // with null data.
            if (mPushType == PushMsgType.ALL) {
                mAlarmMessagesListByType.addAll(mAlarmMessagesList);
            } else {
                // Iterates a copy of the full list while filling the filtered list.
                List<MessageItem<?>> listTemp = new LinkedList<MessageItem<?>>(mAlarmMessagesList);
                for (MessageItem item : listTemp) {
                    if (item == null || item.data == null) {
                        continue;
                    }
                    WarningMessage msg = (WarningMessage) item.data;
                    if (msg.getPushMsg().getMsgType() == mPushType) {
                        mAlarmMessagesListByType.add(item);
                    }
                }
            }
            if (mAlarmMessagesListByType.size() > 0) {
                updateTimelineEmptyState(false, "showAlarmMessageForType");
                // The adapter gets the filtered list and is notified on a later loop pass, after
                // the empty state has been switched off.
                alarmVideoAdapter.setData(mAlarmMessagesListByType);
                mBinding.alarmRecycleView.post(() -> {
                    alarmVideoAdapter.notifyDataSetChanged();
                });
            } else {
                updateTimelineEmptyState(true, "showAlarmMessageForType");
            }
        } else {
            if (mSdStatus == null) {
                showSdRetryLayout();
            } else {
                showNoSD(mSdStatus.getStatus());
            }
        }
    }

    /*
    显示全天时间轴
     */
    private void showTimelineValue() {
        // Needs a normal storage status, like showAlarmMessageForType, and falls back the same
        // way.
        if (mSdStatus != null && mSdStatus.getStatus() == 2) {
            if (mCriList != null) {
                Log.w(TAG, "showTimelineValue judge before size=" + mCriList.size());
                LinkedList<TimeRulerV2.VideoBlock> videoBlocks = Converter.convertVideoBlockV2(mCriList, 0, false, true);
                Log.w(TAG, "showTimelineValue judge after size=" + videoBlocks.size());
                // The empty flag is shared through DownIconStatus so other screens can tell that
                // no recordings exist.
                DownIconStatus.getINSTANCE().setEmptyEmmc(videoBlocks.size() == 0);
                mBinding.timeAixsView.updateVideoBlocks(videoBlocks);

                if (videoBlocks.size() > 0) {
                    updateTimelineEmptyState(false, "showTimelineValue11");
                    // A periodic refresh updates the blocks but leaves the ruler position alone.
                    if (isAutoRefreshing) {
                        return;
                    }
                    // Otherwise the ruler jumps to recordLastTime, converted from milliseconds to
                    // seconds, and is treated as if the user had let go of it.
                    calRecordLastTime();
                    mBinding.timeAixsView.changeTime((int) recordLastTime / 1000);
                    mBinding.timeAixsView.onUserTouchUp(false);
                } else {
                    updateTimelineEmptyState(true, "showTimelineValue22");
                }
            } else {
                updateTimelineEmptyState(true, "showTimelineValue33");
            }
        } else {
            if (mSdStatus == null) {
                showSdRetryLayout();
            } else {
                showNoSD(mSdStatus.getStatus());
            }
        }
    }


    private ProgressDialog mProgressDialog;

    void showLoading(int stid) {
        // Any existing progress dialog is replaced; the new one cannot be cancelled by back press
        // or outside touch.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.create(requireContext());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(dialog -> Log.save(TAG, "onClickFormatSd, dialog onCancel"));
        mProgressDialog.setInfo(getString(stid));
        mProgressDialog.show();
    }

    void hideLoading() {
        // Dismisses only a showing dialog but always drops the reference.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    @Override
    public void onFormatSdCardStart() {
        showLoading(R.string.format_storage_loading);
    }

    @Override
    public void onFormatSdCardProgress(int i) {

    }

    @Override
    public void onFormatSdCardSuccess() {
        // Reloads from storage status with both refresh flags cleared, so the loading view
        // appears.
        hideLoading();
        ToastUtil.showToast(requireContext(), getString(R.string.format_storage_success));
        isAutoRefreshing = false;
        isRefreshing = false;
        getRawData();
    }

    @Override
    public void onFormatSdCardFail(String s) {
        hideLoading();
        ToastUtil.showToast(requireContext(), getString(R.string.format_storage_failed));
    }

    @Override
    public void onGetAllList(ArrayList<CalreRioInfo> arrayList) {

    }

    /**
     * 合并起始时间相同或者重叠的videoblock
     */
    private LinkedList<VideoBlockInfo> mergeCalreRioInfo(List<VideoBlockInfo> blocks) {
        // Merges blocks that overlap or touch, comparing each block only with the last kept one,
        // so input sorted by start time is needed for a full merge. [10–20], [15–30], [30–35],
        // [40–50] gives [10–30] after the second, then [10–35] because 30 is not below 30, then
        // [40–50].
        Log.i(TAG, "mergeCalreRioInfo() size =" + blocks);
        LinkedList<VideoBlockInfo> results = new LinkedList<>();
        if (blocks == null || blocks.isEmpty()) {
            return results;
        }
        for (int i = 0; i < blocks.size(); i++) {
            VideoBlockInfo videoBlockInfo = blocks.get(i);
            if (videoBlockInfo == null) continue;
            if (results.size() > 0) {
                VideoBlockInfo videoBlockInfo2 = results.get(results.size() - 1);
                if (videoBlockInfo2 == null) continue;
                // A gap only when the kept end is strictly before the next start; equal times
                // merge.
                if (videoBlockInfo2.getEndTime() < videoBlockInfo.getStartTime()) {
                    results.add(videoBlockInfo);
                } else {
                    // The kept block's end is extended in place, so the input list's object
                    // changes too.
                    videoBlockInfo2.setEndTime(Math.max(videoBlockInfo2.getEndTime(), videoBlockInfo.getEndTime()));
                }
            } else {
                results.add(videoBlockInfo);
            }

        }
        Iterator<VideoBlockInfo> iterator = results.iterator();
        while (iterator.hasNext()) {
            Log.d(TAG, "mergeVideoBlock videoBlock = " + iterator.next());
        }
        return results;
    }

    public ArrayList<CalreRioInfo> getRecordInfoList() {
        // Returns the live list, not a copy; callers see later reloads.
        return mCriList;
    }

    public int getCurrentTime() {
        return mBinding.timeAixsView.getCurrentTime();
    }

    @Override
    public PushMsg getPushMsg() {
        // A clip chosen from the list wins; otherwise the ruler position is matched against the
        // record segments.
        if (pushMsg != null) {
            return pushMsg;
        }
        if (getRecordInfoList() != null) {
            Log.d(TAG, "getPushMsg pushMsg = " + pushMsg);
            // Despite its name this is the day start plus the ruler second in milliseconds, plus
            // 500: ruler 3600 gives day start + 3,600,500.
            long currentTimeSeconds = DateUtil.formatDate(mYear, mMonth, mDay) + getCurrentTime() * 1000L + 500;
            Log.d(TAG, "downSD,TS=" + currentTimeSeconds);
            for (CalreRioInfo info : getRecordInfoList()) {
                // Plan records are skipped, so only event segments produce a message.
                if (info.getRecordType() == RecordType.PLAN_RECORD) {
                    continue;
                }
                // Both bounds are strict, so the exact start or end of a segment does not match.
                if (info.getStartTime() < currentTimeSeconds
                        && currentTimeSeconds < (info.getStartTime() + info.getTimeLen())) {
                    PushMsg pushMsg = new PushMsg();
                    pushMsg.setCreateTime(info.getStartTime());
                    pushMsg.setTimeLen(info.getTimeLen());
                    Log.d(TAG, "timeLen：" + info.getTimeLen() + "," + info.getRealTimeLen() + "," + currentTimeSeconds + ",type:" + info.getRecordType());
                    return pushMsg;
                }
            }

        }
        return null;
    }

    @Override
    public int getVisibleRecordListCount() {
        return mCriList != null ? mCriList.size() : 0;
    }

    public String getNoRecordTime(long startTime, ArrayList<CalreRioInfo> data) {
        // With no data the method returns a fixed message instead of a gap list.
        if (data == null || data.size() <= 0)
            return "数据为空！无法计算";

        boolean isExitsOClockRecord = false;
        StringBuilder isExitsOClockRecordStr = new StringBuilder("日期：" + TimeRuleUtil.getDateToString(startTime));

        long realStartTime = data.get(0).getStartTime();
        Log.i(TAG, "getNoRecordTime 开始时间是 " + TimeRuleUtil.getDateToString(startTime) + "，录像开始时间是" + TimeRuleUtil.getDateToString(realStartTime));

        long lastOverTime = startTime;
        for (CalreRioInfo info : data) {
            Log.i(TAG, "getNoRecordTime() info =" + info + ",开始时间 =" + info.getStartTime() + "，lastOverTime =" + lastOverTime);
            // A gap is reported whenever a segment starts after the previous segment's end. Day
            // start 0 with segments 100+50 and 150+20 reports one gap, 0 to 100; the second
            // segment starts exactly at 150 and adds none.
            if (info.getStartTime() > lastOverTime) {
                isExitsOClockRecordStr.append("存在断点 ").append(TimeRuleUtil.getDateToString(lastOverTime)).append("-").append(TimeRuleUtil.getDateToString(info.getStartTime())).append("\n");
                Log.i(TAG, "getNoRecordTime() result =" + isExitsOClockRecordStr);
                isExitsOClockRecord = true;
            }
            // The end is taken from the current segment even when it ends before an earlier one.
            lastOverTime = info.getStartTime() + info.getTimeLen();
        }

        if (!isExitsOClockRecord) {
            isExitsOClockRecordStr.append("\n无断点");
        }
        return isExitsOClockRecordStr.toString();
    }

    public long getDayZeorTime() {
        // Same day-start value that getRecordList and the debug gap dialog use.
        return DateUtil.formatDate(mYear, mMonth, mDay);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocalSD(String info) {
        switch (info) {
            // "formatSdCard" is ignored here; "formatSdCardSuccess" reloads with both refresh
            // flags cleared so the loading view appears.
            case "formatSdCard":
                break;
            case "formatSdCardSuccess":
                isRefreshing = false;
                isAutoRefreshing = false;
                getRawData();
                break;
        }
    }

    @Override
    public void onRecorderStatusChange(boolean status) {

    }

    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus status) {
        Log.d(TAG, "onVideoStatusChange: videoStatus = " + status);
        // Playing, paused and resumed states keep the tapped alarm marked as playing; every other
        // state unmarks it. The row is redrawn on a later loop pass.
        switch (status) {
            case Begin_Playing:
            case Playing:
            case Pause:
            case Resume:
                if (currentMsg != null) {
                    currentMsg.setPlaying(true);
                }
                break;
            default:
                if (currentMsg != null) {
                    currentMsg.setPlaying(false);
                }
                break;
        }
        if (alarmVideoAdapter != null) {
            mBinding.alarmRecycleView.post(() -> alarmVideoAdapter.notifyItemChanged(currentPosition));
        }

    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType playType) {
        Log.d(TAG, "onVideoPlayTypeChange: playType = " + playType);
        // Leaving SD playback clears the alarm highlight through onRefreshAlarmView.
        if (playType != VideoPlayType.SD_PLAYTYPE) {
            onRefreshAlarmView("onVideoPlayTypeChange");
        }
    }

    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isRecordingAudio) {

    }


    @Override
    public void resetStartTime(long millisTime) {

    }

    @Override
    public void onNewAvdata(int curSec) {

    }

    @Override
    public void onRefreshAlarmView(String tag) {
        Log.d(TAG, "onRefreshAlarmView tag = " + tag);
        // Does nothing before the view exists; otherwise the work runs on a later loop pass of the
        // list.
        if (mBinding == null) {
            return;
        }
        mBinding.alarmRecycleView.post(() -> {
            // The playing message becomes the previous one, is unmarked and its row redrawn, so no
            // alarm row stays highlighted.
            if (currentMsg != null && alarmVideoAdapter != null) {
                currentMsg.setPlaying(false);
                preMsg = currentMsg;
                prePosition = currentPosition;
                currentMsg = null;
                alarmVideoAdapter.notifyItemChanged(currentPosition);
            }
            // Tips are recalculated only for owner devices, while no loading view is up and the
            // alarm list is visible.
            if (mBinding.llLoadingView.getVisibility() != View.VISIBLE && ProductFeature.get().isOwnerDevice() && mBinding.alarmRecycleView.getVisibility() == View.VISIBLE) {
                mBinding.llTips.setVisibility(calLastItemAllShow(mBinding.alarmRecycleView) ? View.VISIBLE : View.GONE);
            }
        });
    }
}
