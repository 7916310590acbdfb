/*
 * Shows one device's alarm messages from local storage as a list, along with status screens for
 * loading, sleep, offline, empty, storage errors and timeouts, and starts clip playback when a row
 * is tapped. loadData asks localViewModel for the device state. The state LiveData is handled by
 * onHomeStateChanged, which either switches to a status screen or calls queryDeviceRecord for the
 * selected date. showAlarmMessageForType filters messages into filteredMessages and hands them to
 * AlarmVideoAdapter. A tap goes through startPlayClip to fragmentCallback, whose action callback
 * (startPlayClips) records the playing message in pushMsg and its row in pendingAlarmIndex. Player
 * events in onVideoStatusChange then update that message's flags and redraw its row. fetchingState
 * is a one-shot flag: an EventBus "DevStatus" event sets it, and the next status screen or list
 * result publishes one status to PlayStatusManager and clears it.
 */
package com.garviza.common.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.garviza.common.R;
import com.garviza.common.activity.MsgPicActivity;
import com.garviza.common.adapter.AlarmVideoAdapter;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.SdClipInfo;
import com.garviza.common.databinding.FragmentLocalMessageBinding;
import com.garviza.common.dialog.OpenpermissionDialog;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.common.fungroup.download.DownloadVideoType;
import com.garviza.common.fungroup.home.LoadResult;
import com.garviza.common.task.device.DeviceApiClient;
import com.garviza.common.view.HmRefreshHeader;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.CalreRioView;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.MessageItem;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.PlayerCallback2;
import com.lanlevio.adapter.lemon.PushMsgIconUtil;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.VideoBlockInfo;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.PushMsgUtils;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives record callbacks as a CalreRioView, clicks from the tips view's buttons as an
 * OnClickListener, and player state changes as a PlayStatusListener registered in onViewCreated.
 */
public class BaseMessageLocalFragment extends BaseCloundSdFragment
        implements CalreRioView, View.OnClickListener, PlayStatusListener {
    public final String logTag = getClass().getSimpleName();
    public FragmentLocalMessageBinding binding;
    public List<MessageItem<?>> messages = new LinkedList<>();
    /**
     * The list the adapter shows. showAlarmMessageForType appends to it, and its size decides
     * whether the list or the empty view is shown.
     */
    public List<MessageItem<?>> filteredMessages = new LinkedList<>();
    /**
     * Built once in initRequestOptions. loadItemImage sets the placeholder and error drawables on
     * this shared object for every row, so it must exist before any row is bound.
     */
    public RequestOptions requestOptions;
    /**
     * Binds each alarm row (thumbnail, duration, time, type label and icon) and turns row taps
     * into playback with an 800 ms debounce.
     */
    public AlarmVideoAdapter.AlarmItemListener<?> itemClickListener = new AlarmVideoAdapter.AlarmItemListener<AlarmVideoAdapter.AlarmMessageViewHolder>() {
        // Starts at construction time, so the 800 ms window also applies to the very first tap.
        private long lastClickTime = System.currentTimeMillis();

        @Override
        public void onBindMessage(AlarmVideoAdapter.AlarmMessageViewHolder vh, MessageItem<?> item) {
            // Row data is cast to PushMsg. A row with null data is left as the recycled view had
            // it.
            PushMsg pushMsg = (PushMsg) item.data;
            if (pushMsg == null) {
                return;
            }

            // A retry count of 0 lets loadItemImage retry this thumbnail up to twice.
            loadItemImage(pushMsg, vh, 0);
            // The duration badge and its overlay are hidden when the product has no JSON record
            // list, when the display time is the zero value 0'0", or for voice-triggered photo
            // messages, which have no clip length.
            if (
                    !ProductFeature.get().hasJsonRecList() ||
                            "0'0\"".equals(item.displayTime) ||
                            pushMsg.getMsgType() == PushMsgType.AUDIO_CTRL_TAKE_PHOTO
            ) {
                vh.durationText.setVisibility(View.GONE);
                vh.mongolianView.setVisibility(View.GONE);
            } else {
                vh.durationText.setVisibility(View.VISIBLE);
                vh.mongolianView.setVisibility(View.VISIBLE);
                vh.durationText.setText(item.displayTime);
            }
            // Only the second element of formatDate's result (the time part) is shown on the row.
            String[] dateTime = formatDate(pushMsg.getCreateTime());
            vh.timeText.setText(dateTime[1]);

            // Face events show only the icon when a known name exists. An unknown face shows the
            // stranger text instead and hides the icon.
            if (pushMsg.isFaceDetectEvent()) {
                String name = PushMsgIconUtil.getFaceUserName(pushMsg);
                Log.w(logTag, "faceName=" + name);
                if (TextUtils.isEmpty(name)) {
                    vh.typeText.setVisibility(View.VISIBLE);
                    vh.typeText.setText(
                            VelravikApplication.get().getApplicationContext().getText(R.string.stranger_face)
                    );
                    vh.msgTypeImage.setVisibility(View.GONE);
                } else {
                    vh.typeText.setVisibility(View.GONE);
                    vh.msgTypeImage.setVisibility(View.VISIBLE);
                }
            } else {
                vh.typeText.setVisibility(View.VISIBLE);
                vh.typeText.setText(PushMsgIconUtil.getDefaultMessageText(pushMsg));
                // A merged message uses the title from PushMsgUtils when it is non-empty,
                // otherwise the default text, with the merge icon. If the merge holds a single
                // type, the label is reset below.
                if (pushMsg.isMerged()) {
                    String title = PushMsgUtils.INSTANCE.getMsgTitleByTypes(pushMsg, requireContext());
                    if (!TextUtils.isEmpty(title)) {
                        vh.typeText.setText(title);
                    }
                    vh.msgTypeImage.setImageResource(R.drawable.merge_type_icon);
                    final AbstractCollection<PushMsgType> types = pushMsg.getTypes();
                    if (types.size() == 1) {
                        Log.i(logTag, "DDDD isMerged only 1 reset name");
                        // With one human or pet type, the label depends on the list filter
                        // pushMsgType. With MOTION selected, the row reads as a view change;
                        // otherwise it reads as a human or pet event.
                        if (types.contains(PushMsgType.HUMAN_DETECTG)) {
                            if(pushMsgType==PushMsgType.MOTION){
                                vh.typeText.setText(R.string.guard_view_change);
                                vh.msgTypeImage.setImageResource(R.drawable.ic_visual_changes_colorful);
                            }else{
                                vh.typeText.setText(R.string.human_move_switch);
                                vh.msgTypeImage.setImageResource(R.drawable.ic_human_move_colorful);
                            }
                        } else if (types.contains(PushMsgType.PET_DETECT)) {
                            if(pushMsgType==PushMsgType.MOTION){
                                vh.typeText.setText(R.string.guard_view_change);
                                vh.msgTypeImage.setImageResource(R.drawable.ic_visual_changes_colorful);
                            }else {
                                vh.typeText.setText(R.string.house_guard_pet_appears);
                                vh.msgTypeImage.setImageResource(R.drawable.ic_pet_colorful);
                            }
                        }
                    }
                } else {
                    // A resource id of 0 means no icon. The drawable is cleared so a recycled row
                    // does not keep the previous message's icon.
                    int res = PushMsgIconUtil.getIconRes(pushMsg);
                    if (res != 0) {
                        vh.msgTypeImage.setImageResource(res);
                    } else {
                        vh.msgTypeImage.setImageDrawable(null);
                    }
                }
                vh.msgTypeImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClick(MessageItem<?> item, int position) {
            // Only accepted taps update lastClickTime. Example: an accepted tap at t=1000 ms means
            // a tap at 1600 is dropped (600 ≤ 800), while one at 1900 plays. A dropped tap does
            // not extend the window.
            if (lastClickTime != 0
                    && (System.currentTimeMillis() - lastClickTime) <= 800) {
                Log.i(logTag, " onClickItemImage less 800 return");
                return;
            }
            lastClickTime = System.currentTimeMillis();
            Log.i(logTag, " onClickItemImage position " + position);
            // The initialized flag picks the NAS playback path or the regular clip path inside
            // startPlayClip.
            startPlayClip(item, position, initialized);
        }

        @Override
        public void onEditClick(MessageItem<?> item) {
        }

        @Override
        public void onItemLongClick(MessageItem<?> item, int position) {
        }

        @Override
        public void onDownloadingClick() {

        }
    };
    /**
     * Scanned by getCurrentPushMsg through getCloudRecords. getContentType reports its size.
     */
    public ArrayList<CalreRioInfo> cloudRecords = new ArrayList<>();
    public OpenpermissionDialog permissionDialog = null;
    /**
     * Once set, showSdErrorDialog returns early. Nothing in this class sets it back to false, so
     * the error dialog opens at most once per fragment instance.
     */
    public boolean sdErrorShown = false;
    public PlayerCallback2 sdCardPresenter;
    /**
     * Selects the double-channel layouts of the tips view, the channel mark on rows, and the
     * per-message channel used when loading thumbnails.
     */
    public boolean isDoubleChannel = false;
    public static final String ARG_DEVICE_ID = "param1";
    public OnlineType onlineType;
    public ProgressDialog progressDialog;
    public VideoPlayType videoPlayType;
    /**
     * Passes the device id through the arguments bundle, so onCreate can read it back into
     * deviceId after the fragment is recreated.
     */
    public static BaseMessageLocalFragment newInstance(String deviceId) {
        BaseMessageLocalFragment fragment = new BaseMessageLocalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    private void initRequestOptions() {
        // Thumbnails get 4 dp rounded corners, converted to pixels for the current screen, and are
        // decoded at 300×300.
        requestOptions = RequestOptions.bitmapTransform(
                new RoundedCorners(
                        ScreenUtil.dpToPxContext(getActivity(), 4.0F)))
                .override(300, 300);
    }

    /**
     * Keeps the layout so a later success or error can call finishRefresh on it. Setting
     * loadingEnabled makes showLoading skip the full-screen loading view, and loadData(true)
     * leaves the list visible during the pull.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        loadingEnabled = true;
        loadData(true);
    }

    /**
     * Runs posted on the list. It clears the play flags of the current message, moves it to
     * pushMsgCache and lastAlarmIndex, nulls pushMsg, and redraws that row so it no longer shows
     * as playing.
     */
    private void refreshAlarmView() {

        if (pushMsg != null && alarmVideoAdapter != null) {
            pushMsg.setPlaying(false);
            pushMsg.setPlayCompleted(false);
            pushMsgCache = pushMsg;
            lastAlarmIndex = pendingAlarmIndex;
            pushMsg = null;
            Log.e(logTag, "onRefreshAlarmView: notifyItemChanged currentPosition= <" + pendingAlarmIndex);
            alarmVideoAdapter.notifyItemChanged(pendingAlarmIndex);
        }
        // The bottom tips text appears only for owner devices, while the list is visible with no
        // status view over it, and only when the list is scrolled to its end.
        if (!binding.recordTipsView.isShowing()
                && ProductFeature.get().isOwnerDevice()
                && binding.alarmRecyclerView.getVisibility() == View.VISIBLE) {

            binding.tipsText.setVisibility(isListAtBottom(binding.alarmRecyclerView) ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshVideoItem() {
        Log.e(logTag, "onVideoStatusChange: notifyItemChanged currentPosition= <" + pendingAlarmIndex);
        // An index of -1 means no row is playing, so there is nothing to redraw.
        if (pendingAlarmIndex != -1) {
            alarmVideoAdapter.notifyItemChanged(pendingAlarmIndex);
        }
    }

    private void showSleepState() {
        cancelLoading("showSleepView");
        hideAllViews();
        binding.recordTipsView.showSleepCentered(isDoubleChannel);

        // Publishes the sleep status only once per "DevStatus" event. A two-channel view also
        // tells fragmentCallback that the device sleeps.
        if (fetchingState) {
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Sleep);
            if (isDoubleChannel) {
                fragmentCallback.onDeviceSleep();
            }
            fetchingState = false;
        }
        onlineType = OnlineType.SLEEP;
    }


    private void onHomeStateChanged(LoadResult loadResult) {

        // Maps each state to a screen: Empty shows loading, Unknown shows sleep, Cancelled shows
        // the online path, Started shows the local-mode disconnect screen, Finished shows offline,
        // Timeout shows retry, the two error states carry a code, and LoadData queries records.
        if (loadResult instanceof LoadResult.Empty) {
            showLoading("onChanged");
        } else if (loadResult instanceof  LoadResult.Unknown) {
            showSleepState();
        } else if (loadResult instanceof LoadResult.Cancelled) {
            showOnlineView2();
        } else if (loadResult instanceof LoadResult.Started) {
            showLocalModeOffline();
        } else if (loadResult instanceof LoadResult.Finished) {
            showOfflineView();
        } else if (loadResult instanceof LoadResult.Timeout) {

            showSdRetryLayout();
        } else if (loadResult instanceof LoadResult.SdCardError) {

            int errorType = ((LoadResult.SdCardError) loadResult).getCode();
            showNoSdError(errorType);
        } else if (loadResult instanceof LoadResult.FormatError) {

            int errorType = ((LoadResult.FormatError) loadResult).getCode();
            showSdErrorDialog(errorType);
        } else if (loadResult instanceof LoadResult.LoadData) {

            Calendar calendar = Calendar.getInstance();

            // A missing date part falls back to today. Calendar.MONTH is zero-based, so January
            // (0) is stored as 1, matching the 1-based months passed to onDateChanged.
            if (selectedYear == 0 || selectedMonth == 0 || selectedDay == 0) {
                selectedYear = calendar.get(Calendar.YEAR);
                selectedMonth = calendar.get(Calendar.MONTH) + 1;
                selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
            final Object paramObj = ((LoadResult.LoadData) loadResult).getResponse();
            // SDC v2 devices also pass the response to recordViewModel's pager before the record
            // query.
            if (ProductFeature.get().isSdcV2()) {
                recordViewModel.updatePagerResult(paramObj);
            }
            queryDeviceRecord(paramObj);
        }
    }

    /**
     * Posted after the list becomes visible. It swaps in the filtered list, then restarts the
     * timed record requests that scrolling or onPause stopped.
     */
    private void refreshAlarmList() {

        alarmVideoAdapter.setItems(filteredMessages);
        alarmVideoAdapter.notifyDataSetChanged();
        DeviceApiClient.INSTANCE.startRequest();
    }

    /**
     * Redraws the previous and the new playing row, only once when both are the same. It then
     * re-enables the nested scrolling that startPlayClip turned off.
     */
    private void resetPlayClipState() {
        if (alarmVideoAdapter != null) {
            Log.e(logTag, "startPlayClip: notifyItemChanged prePosition= <" + lastAlarmIndex);
            alarmVideoAdapter.notifyItemChanged(lastAlarmIndex);
            if (pendingAlarmIndex != lastAlarmIndex) {
                Log.e(logTag, "startPlayClip: notifyItemChanged currentPosition= <" + pendingAlarmIndex);
                alarmVideoAdapter.notifyItemChanged(pendingAlarmIndex);
            }
        }

        binding.alarmRecyclerView.setNestedScrollingEnabled(true);
    }

    /**
     * 更新messageList为空的状态
     *
     * @param isEmpty 是否为空
     * @param tag
     */
    private void updateTimelineEmptyState(boolean isEmpty, String tag) {
        Log.d(logTag, "updateTimelineEmptyState: " + isEmpty+" tag = "+tag + " videoStatus = " + onlineType);

        //休眠、离线状态下不处理
        if (onlineType == OnlineType.OFFLINE || onlineType == OnlineType.SLEEP) {
            // Offline and sleep screens must stay on top, so an empty or non-empty result is
            // ignored in those states.
            return;
        }
        //处理view显示
        hideAllViews();
        // The adapter is cleared so stale rows do not return when the list is shown again.
        if (isEmpty) {
            alarmVideoAdapter.clear();
            binding.recordTipsView.showEmpty(isDoubleChannel);
        } else {
            // A non-empty list is shown only while the alarm download type is selected; otherwise
            // every view stays hidden.
            binding.alarmRecyclerView.setVisibility(downloadVideoType == DownloadVideoType.ALARM ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 1. 暂停播放
     * 2. 播放特殊点击切换
     */
    private void startPlayClips(PushMsg msg, final int position) {


        //保存上一次的数据
        pushMsgCache = pushMsg;
        // Runs as the ActionCallback once fragmentCallback has started playback. The old message
        // and row are saved first so resetPlayClipState can redraw the row that stopped playing.
        lastAlarmIndex = pendingAlarmIndex;

        if (pushMsgCache != null) {
            pushMsgCache.setPlaying(false);
            pushMsgCache.setPlayCompleted(false);
        }

        pushMsg = msg;
        pushMsg.setPlaying(true);
        pendingAlarmIndex = position;
        Log.d(logTag, "startPlayClips currentPosition:" + pendingAlarmIndex + "  prePosition " + lastAlarmIndex);
        // The row redraws are posted to the list's message queue and run after this call returns.
        binding.alarmRecyclerView.post(this::resetPlayClipState);
    }

    /**
     * Builds an SdClipInfo (NAS flag, alarm type 1, channel, start second, device) as the Glide
     * model for the row thumbnail. position here is the retry count so far, not a list index.
     */
    private void loadItemImage(PushMsg pushMsg, AlarmVideoAdapter.AlarmMessageViewHolder vh, final int position) {
        SdClipInfo info = new SdClipInfo();
        info.setForNas(initialized);
        info.setAlarmType(1);

        // Two-channel devices take the channel from the message; single-channel devices always use
        // channel 1.
        if (isDoubleChannel) {
            info.setDouble(true);
            info.setChannel(pushMsg.getChannel());
        } else {
            info.setChannel(1);
        }

        // The create time in milliseconds is divided down to whole seconds as an int. For example,
        // 1,700,000,000,123 ms becomes 1,700,000,000.
        info.setStartTimestamp((int) (pushMsg.getCreateTime() / 1000));
        info.setDeviceId(deviceId);

        requestOptions.placeholder(BaseApplication.mContext.getDrawable(R.drawable.default_video_preview_v2));
        requestOptions.error(BaseApplication.mContext.getDrawable(R.drawable.default_video_preview_error));

        // Tagging the view with its message lets a retry check that a recycled view has not since
        // been bound to another message.
        vh.image.setTag(R.id.img, pushMsg);
        GlideUtil.loadObjectFromFragment(this, info, requestOptions,
                vh.image.getWidth(), vh.image.getHeight(), vh.image, new GlideUtil.LoadFailedCallback() {
                    // Starts at the count passed in. The first load passes 0, the retries pass 1
                    // and then 2, and at 2 the check below stops further attempts.
                    private int retryCount = position;

                    @Override
                    public void onLoadFailed(boolean isFirstResource) {
                        Log.d(logTag, "loadItemImageView onLoadFailed = " + pushMsg.getCreateTime() + " isFirstResource = " + isFirstResource);
                        // The retry is posted on callbackHandler instead of running directly
                        // inside Glide's failure callback.
                        callbackHandler.post(() -> retryLoad(pushMsg, vh));
                    }

                    private void retryLoad(PushMsg pushMsg, AlarmVideoAdapter.AlarmMessageViewHolder vh) {
                        // Retries only while fewer than two retries have run and the view still
                        // shows the same message.
                        if (retryCount < 2 && vh.image.getTag(R.id.img) == pushMsg) {
                            retryCount++;
                            Log.d(logTag, "loadItemImageView onLoadFailed retry = " + pushMsg.getCreateTime() + retryCount);
                            loadItemImage(pushMsg, vh, retryCount);
                        }
                    }
                });
    }


    @Override
    public PushMsg getCurrentPushMsg() {
        if (currentPushMsg == null) {
            return null;
        }
        if (getCloudRecords() != null) {
            Log.d(logTag, "getCreateTime = " + currentPushMsg.getCreateTime());
            long baseTimeMillis = DateDiffUtil.getDayStartMillis(selectedYear, selectedMonth, selectedDay) + getPlaybackOffsetSeconds() * 1000L + 500L;
            Log.d(logTag, "downSD,TS=" + baseTimeMillis);
            for (CalreRioInfo info : getCloudRecords()) {
                if (info.getRecordType() != RecordType.PLAN_RECORD) {
                    if (info.getStartTime() < baseTimeMillis && baseTimeMillis < (info.getStartTime() + info.getTimeLen())) {
                        PushMsg msg = new PushMsg();
                        msg.setCreateTime(info.getStartTime());
                        msg.setTimeLen(info.getTimeLen());
                        Log.d(logTag, "timeLen：" + info.getTimeLen() + "," + info.getRealTimeLen() + "," + baseTimeMillis + ",type:" + info.getRecordType());
                        return msg;
                    }
                }
            }
        }
        return null;
    }

    public void showLoading(String tag) {
        Log.d(logTag, "loading tag = " + tag + " isRefreshing = " + loadingEnabled + " isAutoRefreshing = " + refreshPending);
        // During a pull or an automatic refresh, the list stays on screen and the refresh header
        // is the only progress indicator.
        if (loadingEnabled || refreshPending) {
            return;
        }
        // Before onCreateView has run there is no view to draw into.
        if (binding == null) {
            Log.e(logTag, "mBinding  == null!!");
            return;
        }
        if (pageListener != null)
            pageListener.onLoading();
        hideAllViews();

        //请等待...
        binding.recordTipsView.setGif(isDoubleChannel, loadingDrawable);
    }


    /**
     * Merges consecutive blocks that overlap or touch and expects the input ordered by start time.
     * Example: [10–20],[15–30],[35–40] gives [10–30],[35–40], and [10–20],[20–25] gives [10–25]
     * because the test is strict. The tail's end time is written in place, so the caller's
     * VideoBlockInfo objects change too.
     */
    public final LinkedList<VideoBlockInfo> mergeCalreRioInfo2(List<VideoBlockInfo> recordInfo) {

        final LinkedList<VideoBlockInfo> result = new LinkedList<>();
        if (recordInfo == null || recordInfo.isEmpty()) {
            Log.e(logTag, "mergeCalreRioInfo() is empty");
            return result;
        }
        Log.i(logTag, "mergeCalreRioInfo() size =" + recordInfo.size());

        for (int i = 0; i < recordInfo.size(); i++) {
            final VideoBlockInfo info = recordInfo.get(i);
            if (info == null) {
                continue;
            }

            if (result.size() > 0) {
                final VideoBlockInfo tail = result.get(result.size() - 1);
                if (tail != null) {
                    if (tail.getEndTime() < info.getStartTime()) {
                        result.add(info);
                    } else {
                        //比如 tail 58分， current 00分，就属于包含了，所以 58分的结束时间
                        tail.setEndTime(Math.max(tail.getEndTime(), info.getEndTime()));
                    }
                }
            } else {
                result.add(info);
            }
        }
        return result;
    }


    public final void showFormatSdDialog() {

        // Any dialog already open, such as the SD error dialog, is closed and replaced, so only
        // one permissionDialog is on screen.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = new OpenpermissionDialog(requireContext());
        permissionDialog.setDialogTitle(getResources().getString(R.string.format_storage));
        permissionDialog.setDesc(getString(R.string.storage_format_ensure_message));
        permissionDialog.setOkButton(getResources().getString(R.string.format_storage),
                getResources().getColor(R.color.hm_delete));
        permissionDialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
            @Override
            public void onConfirm() {
                // Confirming posts "formatSdCard" on EventBus (onEventLocalSD takes no action for
                // it) and passes code 1 to sdCardPresenter.onTextEvent for this device.
                EventBus.getDefault().post("formatSdCard");
                sdCardPresenter.onTextEvent(deviceId, 1);
                permissionDialog.dismiss();
            }

            @Override
            public void cancel() {
                permissionDialog.dismiss();
            }
        });
        permissionDialog.show();
    }

    /**
     * Every status screen calls this first, so only one of list, tips text and status view shows
     * at a time.
     */
    public final void hideAllViews() {
        binding.alarmRecyclerView.setVisibility(View.GONE);
        binding.tipsText.setVisibility(View.GONE);
        binding.recordTipsView.hideAll();
    }

    /**
     * Closes the format progress dialog and always shows the format-failed text; msg is not
     * displayed.
     */
    @Override
    public void showToast(String msg) {
        dismissProgressDialog();
        ToastUtil.showShortWithContext(requireContext(), getString(R.string.format_storage_failed));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showAlarmMessageForType(ArrayList<PushMsgType> type, List<MessageItem<?>> msgList) {
        Log.i(logTag, "showAlarmMessageForTypeReal is 单摄= " + (type == null));
        // With type null the single filter pushMsgType applies, and ALL keeps every message. With
        // a non-null list, an empty list keeps every message.
        if (type == null ? pushMsgType == PushMsgType.ALL : type.isEmpty()) {

            for (int i = 0; i < msgList.size(); i++) {
                MessageItem<?> item = msgList.get(i);
                // Each kept item is checked against the playing message, using the index it is
                // expected to get in filteredMessages.
                syncPlayingMessage(item, i);
                filteredMessages.add(item);
            }
        } else {

            //注意这里的转换
            List<MessageItem<?>> messages = new LinkedList<>(msgList);

            for (int i = 0; i < messages.size(); i++) {
                MessageItem<?> item = messages.get(i);
                if (item == null || item.data == null) {
                    continue;
                }
                AbstractCollection<PushMsgType> recordType = ((PushMsg) item.data).getTypes();

                if (type == null) {
                    // The region-entry filter also accepts region-exit messages.
                    if (pushMsgType == PushMsgType.VGREGION_DETECT_IN) {
                        if (recordType.contains(PushMsgType.VGREGION_DETECT_IN)
                                || recordType.contains(PushMsgType.VGREGION_DETECT_OUT)) {
                            syncPlayingMessage(item, filteredMessages.size());
                            filteredMessages.add(item);
                        }

                    } else if (recordType.contains(pushMsgType)) {
                        syncPlayingMessage(item, filteredMessages.size());
                        filteredMessages.add(item);
                    }
                } else {
                    // Selecting region entry adds region exit to the caller's type list, so exit
                    // messages pass the overlap test as well.
                    if (type.contains(PushMsgType.VGREGION_DETECT_IN)) {
                        type.add(PushMsgType.VGREGION_DETECT_OUT);
                    }

                    // A message is kept when it shares at least one type with the selection.
                    if (!Collections.disjoint(recordType, type)) {
                        syncPlayingMessage(item, filteredMessages.size());
                        filteredMessages.add(item);
                    }
                }
            }
        }

        if (filteredMessages.size() > 0) {
            updateTimelineEmptyState(false, "showAlarmMessageForType");
            // The adapter refresh is posted so it runs after the list has been made visible.
            binding.alarmRecyclerView.post(this::refreshAlarmList);
        } else {
            updateTimelineEmptyState(true, "showAlarmMessageForType");
        }

        // After a "DevStatus" event, the first filtered message starts playing on its own; with no
        // messages, NOT_LOCAL_RECORD is published instead.
        if (fetchingState) {
            if (filteredMessages.size() > 0) {
                startPlayClip(filteredMessages.get(0), 0, initialized);
            } else {
                PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.NOT_LOCAL_RECORD);
            }
            fetchingState = false;
        }
    }

    public void cancelLoading(String tag) {
        Log.d(logTag, "cancelLoading: " + tag);
        if (pageListener != null)
            pageListener.cancelLoading();
        // The loading GIF is only stopped when the tips view is currently showing.
        if (binding.recordTipsView.isShowing()) {
            binding.recordTipsView.hideGif(loadingDrawable);
        }
    }

    /**
     * When the list is rebuilt, the new item object with the playing message's create time takes
     * over its playing and completed flags. It then becomes pushMsg and pushMsgCache, and both row
     * indexes point at its new position, so later redraws hit the right row.
     */
    public final void syncPlayingMessage(MessageItem<?> item, int position) {
        if (item == null) {
            return;
        }

        if (pushMsg != null) {
            if (pushMsg.getCreateTime() == getMessageTime(item)) {
                PushMsg old = (PushMsg) item.data;
                old.setPlaying(pushMsg.isPlaying());
                old.setPlayCompleted(pushMsg.isPlayCompleted());
                pushMsg = old;
                pushMsgCache = old;
                lastAlarmIndex = position;
                pendingAlarmIndex = position;
            }
        }

    }

    /**
     * message is a string resource id. The dialog cannot be dismissed by back or an outside tap;
     * only dismissProgressDialog or a new call closes it.
     */
    void showFormatProgress(int message) {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = ProgressDialog.create(requireContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(this::onFormatDialogCancel);
        progressDialog.setInfo(getString(message));
        progressDialog.show();
    }

    private void onFormatDialogCancel(DialogInterface dialog) {
        Log.save(logTag, "onClickFormatSd, dialog onCancel");
    }

    /**
     * Ends the loading GIF and any pull-to-refresh, and clears both refresh flags so the next
     * showLoading shows the full-screen loader again.
     */
    public final void onLoadRecordSuccess() {
        cancelLoading("onLoadDeviceRecordSuccess");
        Log.e(logTag, "onLoadDeviceRecordSuccess: v = <" + downloadVideoType + ">");

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }
        refreshPending = false;
    }

    public final void showLocalModeOffline() {
        cancelLoading("showLocalModeUnConnect");
        hideAllViews();
        binding.recordTipsView.showLocalModeDisconnected();
        onlineType = OnlineType.OFFLINE;

        // Publishes the offline status once for the pending "DevStatus" event.
        if (fetchingState) {
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Offline);
            fetchingState = false;
        }
    }

    void showNoSdError(int error) {
        Log.w(logTag, "showNoSD=" + error);

        cancelLoading("showNoSD");
        hideAllViews();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }
        // A local record space of 0 sets emmc to true and leads to the SD branch; any other value
        // shows the eMMC error. When dump support is on, the debug config overrides both the flag
        // and the error code.
        boolean emmc = ProductFeature.get().getLocalRecordSpace() == 0;
        if (DebugConfig.instance.isDumpSupported()) {
            emmc = DebugConfig.instance.isSecureMode();
            error = DebugConfig.instance.getRetryCount();
        }


        if (!emmc) {
            Log.d(logTag, "showNoSD: emmc");
            binding.recordTipsView.showEmmcError(this);
            if (fetchingState) {
                PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.EMMC_ERROR);
                fetchingState = false;
            }
        } else {
            Log.d(logTag, "showNoSD: sd");
            binding.recordTipsView.showSdError(error, this);
            // Codes 8751, 8752 and 8753 also open the SD error dialog, which shows only once per
            // instance.
            if (error == 8751 || error == 8752 || error == 8753) {
                showSdErrorDialog(error);
            }
            if (fetchingState) {
                // Codes 8750 and 1 publish NOT_SD; every other code publishes SD_ERROR.
                if (error == 8750 || error == 1) {
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.NOT_SD);
                } else {
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.SD_ERROR);
                }
                fetchingState = false;
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        Log.e(logTag, "onSdJsonResultError throwable=" + throwable);
        // An error during an automatic refresh only clears the flag and leaves the current screen
        // as it is.
        if (refreshPending) {
            refreshPending = false;
            return;
        }

        cancelLoading("onSdJsonResultError");
        showSdRetryLayout();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }
    }

    void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        // Nulled in every case, so showFormatProgress always builds a fresh dialog.
        progressDialog = null;
    }

    @Override
    public void onDeviceSelected(String tag) {
        Log.d(logTag, "onRefreshAlarmView tag = " + tag);
        if (binding == null) {
            return;
        }
        // The actual work runs in refreshAlarmView, posted on the list.
        binding.alarmRecyclerView.post(this::refreshAlarmView);
    }

    /**
     * Lists the gaps between consecutive records, starting from lastTimeOver, and expects records
     * in start order. Example: lastTimeOver=100 with records (start 100, len 50) and (start 200,
     * len 30) reports one gap, 150–200. Null or empty input returns a fixed notice instead.
     */
    public String buildNoRecordText(long lastTimeOver, ArrayList<CalreRioInfo> records) {

        String text = "日期：" + DateDiffUtil.formatTime(lastTimeOver);
        int size = (records == null) ? 0 : records.size();
        if (size <= 0) {
            return "数据为空！无法计算";
        }

        long currentTimeStart = records.get(0).getStartTime();
        Log.i(logTag, "getNoRecordTime 开始时间是 " + DateDiffUtil.formatTime(lastTimeOver)
                + "，录像开始时间是" + DateDiffUtil.formatTime(currentTimeStart));
        boolean existNoRecord = false;
        for (CalreRioInfo info : records) {
            Log.i(logTag, "getNoRecordTime() info =" + info + ",开始时间 =" + (info.getStartTime()) + "，lastOverTime =" + lastTimeOver);
            if (info.getStartTime() > lastTimeOver) {
                text = text + "存在断点 " + DateDiffUtil.formatTime(lastTimeOver) + "-" + DateDiffUtil.formatTime(info.getStartTime()) + "\n";
                Log.i(logTag, "getNoRecordTime() result =" + text);
                existNoRecord = true;
            }

            // The end of each record becomes the start point used to test the next one.
            lastTimeOver = info.getStartTime() + info.getTimeLen();
        }

        if (!existNoRecord) {
            text += "\n无断点";
        }

        return text;
    }

    public final void showOfflineView() {
        cancelLoading("showOfflineView");
        hideAllViews();
        binding.recordTipsView.showDeviceOff(isDoubleChannel);
        onlineType = OnlineType.OFFLINE;

        if (fetchingState) {
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Offline);
            fetchingState = false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventDeviceStatus(EventBusData<?> eventBusData) {
        Log.e(logTag, "eventDeviceStatus: data.getCmd() = <" + eventBusData.getCmd() + ">");
        // Sets fetchingState so the screen chosen next publishes one play status. The data is
        // unboxed as an int, where non-zero means sleep and 0 means online.
        if (eventBusData.getCmd() != null && eventBusData.getCmd().equals("DevStatus")) {
            fetchingState = true;
            int onlineType = (int) eventBusData.getData();
            if (onlineType != 0) {
                showSleepState();
            } else {
                showOnlineView2();
            }
        }
    }

    public final void showOnlineView2() {

        Log.i(logTag, "showOnlineView()");
        binding.recordTipsView.hideErrorViews();
        // Once initialized, records are queried directly and onlineType is left unchanged.
        if (initialized) {
            queryDeviceRecord(null);
            return;
        }
        // SDC v2 devices load SD status through the view model; others register for the command
        // callback.
        if (ProductFeature.get().isSdcV2()) {
            localViewModel.loadSdStatus(deviceId, ProductFeature.get().isOwnerDevice());
        } else {
            localViewModel.registerCmdCallback(deviceId);
        }
        onlineType = OnlineType.ONLINE;
    }


    public void initData() {
        binding.refreshLayout.setRefreshHeader(new HmRefreshHeader(BaseApplication.mContext));
        // Pull-to-refresh goes through onRefreshRequested.
        binding.refreshLayout.setOnRefreshListener(this::onRefreshRequested);

        linearLayoutManager = new LinearLayoutManager(BaseApplication.mContext);
        binding.alarmRecyclerView.setLayoutManager(linearLayoutManager);
        alarmVideoAdapter = new AlarmVideoAdapter(BaseApplication.mContext);
        alarmVideoAdapter.setListener(itemClickListener);
        alarmVideoAdapter.setShowChannelMark(isDoubleChannel);
        //用于检测adapter中数据的变动
        alarmVideoAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            //当 adapter中的信息 发生改变时触发（可以：增加、移除、更改 RecyclerView中某条 item 的信息）
            @Override
            public void onChanged() {
                super.onChanged();
            }
        });
        // Timed record requests pause while the list is dragged or settling and resume when it
        // comes to rest.
        binding.alarmRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(logTag, "addOnScrollListener newState = " + newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        DeviceApiClient.INSTANCE.startRequest();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        DeviceApiClient.INSTANCE.stopRequest();
                        break;
                }

            }



        });
        binding.alarmRecyclerView.setAdapter(alarmVideoAdapter);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // A zero change duration makes play-state redraws from notifyItemChanged take effect
        // without a cross-fade.
        itemAnimator.setChangeDuration(0);
        binding.alarmRecyclerView.setItemAnimator(itemAnimator);

    }

    @Override
    public void onPageChanged(int page) {
    }


    public final void showSdErrorDialog(int error) {

        //避免多次弹框
        if (sdErrorShown) {
            return;
        }
        sdErrorShown = true;
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = new OpenpermissionDialog(requireContext());
        permissionDialog.setDialogTitle(getResources().getString(R.string.sd_card_error));

        // Error 7 gets its own description; every other code uses the general message.
        if (error != 7) {
            permissionDialog.setDesc(getString(R.string.storage_other_error_noTip));
        } else {
            permissionDialog.setDesc(getString(R.string.storage_over_half_error_noTip));
        }
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setOkButton(getResources().getString(R.string.format_storage),
                getResources().getColor(R.color.hm_delete));

        permissionDialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
            @Override
            public void onConfirm() {
                // Confirming opens the format dialog, which closes this one as it replaces
                // permissionDialog.
                showFormatSdDialog();
            }

            @Override
            public void cancel() {
                permissionDialog.dismiss();
            }
        });

        permissionDialog.show();
    }

    public final void showSdRetryLayout() {
        cancelLoading("showSdRetryLayout");
        hideAllViews();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }
        // The timeout screen gets true when local record space is 0, the same rule showNoSdError
        // uses.
        boolean emmc = ProductFeature.get().getLocalRecordSpace() == 0;

        binding.recordTipsView.showStorageTimeout(emmc, isDoubleChannel, this);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
        ToastUtil.showShortWithContext(requireContext(), getString(R.string.format_storage_success));
        refreshPending = false;
        loadingEnabled = false;
        loadData(false);
    }

    public final void startPlayClip(MessageItem<?> item, int position, boolean initialized) {

        // Tapping the row that is already playing and has not finished does nothing.
        if (position == pendingAlarmIndex
                && pushMsg != null && pushMsg.isPlaying()
                && !pushMsg.isPlayCompleted()) {
            Log.d(logTag, "startPlayClips: isPlaying return prePosition " + lastAlarmIndex);
            return;
        }

        // Without fragmentCallback nothing plays, and the playing state stays unchanged.
        if (fragmentCallback != null) {
            videoPlayType = getDefaultPlayType();

            //禁止 RecyclerView滚动的冲突
            binding.alarmRecyclerView.setNestedScrollingEnabled(false);

            // item.startTime is in seconds from the selected day's start. Example: 3600 plays from
            // the day's start + 3,600,000 ms.
            long millis = DateDiffUtil.getDayStartMillis(selectedYear, selectedMonth, selectedDay);
            millis += item.startTime * 1000L;
            PushMsg pushMsg = (PushMsg) item.data;
            Log.d(logTag, "mCallBack.startPlayClips:" + pushMsg);
            ActionCallback actionCallback = () -> startPlayClips(pushMsg, position);
            // Voice-triggered photos open in the photo viewer; currentPushMsg is not updated for
            // them.
            if (pushMsg.getMsgType() == PushMsgType.AUDIO_CTRL_TAKE_PHOTO) {
                Log.d(logTag, "mCallBack.startShowVoicePhoto:" + pushMsg);
                fragmentCallback.startShowVoicePhoto(pushMsg, actionCallback);
                return;
            }

            //播放region
            fragmentCallback.setPlayRegion(null);
            // The initialized argument chooses the NAS playback path; both paths pass the same
            // action callback.
            if (initialized) {
                fragmentCallback.startPlayNasClips(millis, item.initialDuration, pushMsg, actionCallback);
            } else {
                fragmentCallback.startPlayClips(millis, item.initialDuration, pushMsg, actionCallback);
            }
            currentPushMsg = pushMsg;

            // With diagnostics on, a picture screen for the message's create time also opens.
            if (DebugConfig.instance.isDiagnosticsOn()) {
                MsgPicActivity.startActivity(getContext(), pushMsg.getCreateTime());
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Log.d(logTag, "onClick id = " + id);
        // The re-format button asks for confirmation first; the retry button reloads with
        // full-screen loading.
        if (id == R.id.tv_re_format) {
            showFormatSdDialog();
        } else if (id == R.id.sd_retry) {
            refreshPending = false;
            loadingEnabled = false;
            loadData(false);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The re-format button width is recalculated for the new configuration.
        BaseActivity.updateButtonWidth(binding.recordTipsView.getReFormatView());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // deviceId is read here, before onViewCreated uses it for status and preferences.
            deviceId = getArguments().getString(ARG_DEVICE_ID);
        }
        // Paired with the unregister in onDestroy; both subscriber methods run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_local_message,
                container, false);
        Log.d(logTag, "onCreateView");
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sdCardPresenter != null) {
            sdCardPresenter.onComplete3();
        }
        // The chosen type is stored by enum ordinal under a key hashed from the device id, so
        // reordering DownloadVideoType changes what a stored value means.
        AppPrefsUtil.putValue("LAST_RECORD_TYPE_LOCAL_" + Sha256Util.sha256Hex(deviceId), downloadVideoType.ordinal());
        EventBus.getDefault().unregister(this);

        // The listener registered in onViewCreated through onSourceChanged is detached here.
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceError(this, logTag);

        DeviceApiClient.INSTANCE.cleanup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocalSD(String type) {
        // Only a successful format reloads; the "formatSdCard" event posted by this fragment is
        // ignored here.
        switch (type) {
            case "formatSdCardSuccess":
                loadingEnabled = false;
                refreshPending = false;
                loadData(false);
                break;
            case "formatSdCard":
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        //停止定时请求录像列表
        DeviceApiClient.INSTANCE.stopRequest();

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(logTag, "onResume " + visibleToUser + " isAutoFirstPlay = " + fetchingState);
        BaseActivity.updateButtonWidth(binding.recordTipsView.getReFormatView());
        // With dump support on, the SD error screen is shown on every resume using the debug retry
        // count.
        if (DebugConfig.instance.isDumpSupported()) {
            showNoSdError(DebugConfig.instance.getRetryCount());
        }
    }

    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus audioStatus, PlayStatus.TalkStatus talkStatus, boolean isLocal) {

    }

    @Override
    public void onRecorderStatusChange(boolean isRecorder) {

    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType nowPlayType) {
        Log.d(logTag, "onVideoPlayTypeChange: playType = " + nowPlayType);
        videoPlayType = nowPlayType;
        // Leaving the default play type redraws the list so the row no longer shows as playing.
        if (nowPlayType != getDefaultPlayType()) {
            onDeviceSelected("onVideoPlayTypeChange");
        }
    }

    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus status) {
        Log.d(logTag, "onVideoStatusChange: videoStatus = " + status);

        // Statuses are ignored unless the player runs this fragment's default play type, so
        // another source cannot change the row flags.
        if (videoPlayType == null || videoPlayType != getDefaultPlayType()) {
            Log.e(logTag, "onVideoStatusChange: mVideoPlayType = <" + videoPlayType + ">");
            return;
        }

        boolean isPlaying = false;
        boolean isPlayCompleted = false;

        // Playing, paused and resumed all count as playing; error and end count as completed;
        // every other status clears both flags.
        switch (status) {
            case Begin_Playing:
            case Playing:
            case Pause:
            case Resume:
                isPlaying = true;
                break;
            case Play_Error:
            case Play_End:
                isPlayCompleted = true;
                break;
        }
        // The row is redrawn only when a flag actually changes, which avoids a redraw for each
        // repeated status.
        if (pushMsg != null && (isPlaying != pushMsg.isPlaying() || isPlayCompleted != pushMsg.isPlayCompleted())) {
            pushMsg.setPlaying(isPlaying);
            pushMsg.setPlayCompleted(isPlayCompleted);
            if (alarmVideoAdapter != null) {
                binding.alarmRecyclerView.post(this::refreshVideoItem);
            }
        }
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requestOptions and the adapter must exist before loadData can produce rows that bind
        // thumbnails.
        initRequestOptions();
        initData();
        initOptionalViews();
        if (DebugConfig.instance.isWifiOnly()) {
            AppPrefsUtil.putValue("SP_NEED_SD2_UNSUIT_DIALOG_" + Sha256Util.sha256Hex(deviceId), true);
        }

        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceChanged(this);


        // The observer is tied to the view lifecycle, so state changes stop once the view is
        // destroyed.
        localViewModel.getStateLiveData().observe(getViewLifecycleOwner(), this::onHomeStateChanged);

        setupExtraViews();
        recordViewModel.getSelectionLiveData().setValue(true);
        loadData(false);
    }

    private void initOptionalViews() {
    }

    /**
     * Resets DeviceApiClient and asks the view model for the device status. The reply arrives
     * through onHomeStateChanged.
     */
    public final void loadData(boolean manualRefresh) {
        DeviceApiClient.INSTANCE.cleanup2();

        // A manual pull keeps the current list visible; any other load clears the screen first.
        if (!manualRefresh) {
            hideAllViews();
        }

        showLoading("loadData");

        localViewModel.checkDeviceStatus(deviceId);
    }

    public void queryDeviceRecord(Object paramObj) {

        // The selected date and sdCardPresenter go with the response to the view model's record
        // query.
        localViewModel.showSdStatus(paramObj, selectedYear, selectedMonth, selectedDay, sdCardPresenter);
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        Log.w(logTag, "checkDate year=" + year + ",month=" + month + ",day=" + day
                + ",device status=" + PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus());
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        loadData(false);
    }

    @Override
    public void showRecordsWithTags(List<MessageItem<?>> messageItems,
                                    ArrayList<CalreRioInfo> record) {
        // Only ends loading here; the list content arrives through showAlarmMessageForType.
        onLoadRecordSuccess();
    }

    @Override
    public void showRecords(ArrayList<CalreRioInfo> records) {
    }

    @Override
    public void showMergedRecords(ArrayList<CalreRioInfo> recordInfos, ArrayList<CalreRioInfo> tagInfos) {
    }

    @Override
    public void showGroupedRecords(Map<Integer, List<CalreRioInfo>> groupRecords) {
        onLoadRecordSuccess();
    }

    @Override
    public void showEmptyView() {
        // Opens the non-cancelable format progress dialog with the formatting text.
        showFormatProgress(R.string.format_storage_loading);
    }

    @Override
    public int getContentType() {
        return cloudRecords != null ? cloudRecords.size() : 0;
    }

    public void setupExtraViews() {
    }

    /**
     * Subclasses may return another play type, which changes which player events
     * onVideoStatusChange accepts.
     */
    public VideoPlayType getDefaultPlayType() {

        return VideoPlayType.SD_PLAYTYPE;
    }

    /**
     * Seconds added to the day start in getCurrentPushMsg; 0 here.
     */
    public int getPlaybackOffsetSeconds() {
        return 0;
    }


    public long getBaseTimeMillis() {
        return DateDiffUtil.getDayStartMillis(selectedYear, selectedMonth, selectedDay);
    }

    public ArrayList<CalreRioInfo> getCloudRecords() {
        return cloudRecords;
    }

    public long getMessageTime(MessageItem<?> item) {
        // A null item gives 0. Otherwise the data must be a PushMsg; syncPlayingMessage matches on
        // this value.
        return item == null ? 0 : ((PushMsg) item.data).getCreateTime();
    }
}
