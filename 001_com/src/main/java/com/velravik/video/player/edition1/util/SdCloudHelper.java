/*
 * Drives the cloud and memory-card playback timeline for one device. It acts as the view for a
 * CloudAndSdPresenter, as the refresh, control and thumbnail listener of a TimelineScrollView, and
 * as the source and media-state listener of a VideoOperateHelper. The widgets, timeline and player
 * are injected through setters and must be set before getState or any presenter callback runs,
 * since those touch them without null checks. Control runs from getState through the presenter's
 * free-service or card check, then the cloud state, then the record list for the stored date and
 * channel, and finally a player request when the user stops on a time. The stored year, 1-based
 * month, day and channel are shared by the date picker, refresh, load-more and list requests, and
 * onPause blocks playback starts until onResume.
 */
package com.velravik.video.player.edition1.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.lanlevio.adapter.lemon.ProductTypeResolver;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.cloud.activity.AppOrderDetailWebViewActivity;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.garviza.common.bean.CalreRioInfo;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnMediaStateListener;
import com.velravik.video.player.presenter.ICloudAndSDPresenter;
import com.velravik.video.player.presenter.impl.CloudAndSdPresenter;
import com.velravik.video.player.view.ICloudAndSdView;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.player.widget.CloudPurchaseDialog;
import com.belvilix.util.DensityConverter;
import com.velravik.video.view.ClickImageView;
import com.zendanor.video.base.context.BaseApplication;
import com.quaterel.timeline.callback.OnControlListener;
import com.quaterel.timeline.callback.OnGetThumbCallback;
import com.quaterel.timeline.callback.OnRefreshListener;
import com.quaterel.timeline.widget.TimelineScrollView;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SdCloudHelper implements ICloudAndSdView, OnRefreshListener,
        OnControlListener, OnSourceChangeListener, OnGetThumbCallback, OnMediaStateListener {
    private final static String TAG = "SdCloudHelper";
    /**
     * Player used for playback. Several methods cast it to VideoOperateHelper, so it must be one
     * before any playback callback arrives.
     */
    private ILivePlayView livePlayView;
    private OnSourceChangeListener sourceChangListener;
    private ICloudAndSDPresenter cloudAndSDPresenter;
    LinearLayout bottom;
    TextView cloudTip;
    ImageView imgAudio;
    public ClickImageView calendar;
    ImageView nocloudFlag;
    ProgressBar progressBar;
    public ImageView talk;
    private VideoDataType dataType;
    /**
     * Set by onStopVideo and cleared by a running video or a play request. Thumbnail times are
     * kept only while it is true.
     */
    private boolean isScrolling;
    /**
     * Selected date with a 1-based month (1 to 12), unlike Calendar.MONTH. setTime sets it to
     * today, and the picker, load-more and updateDatePick change it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Channel index passed to cloud and multi-channel card queries. It starts at 1 and changes
     * through setChannel or an int[] source change.
     */
    private int channel = 1;
    private AlertDialog calendarDialog;
    PushMsg pushMsg;
    private Activity activity;
    /**
     * True once cloud service or a memory card is confirmed usable. Every panel and error path
     * clears it, and so does any date pick, even one that picks the same day.
     */
    private boolean isRecordNormal;
    private boolean isAlarmRecordNormal;
    /**
     * Set when the last list for the day came back empty, so that onPlayVideo shows the no-record
     * tip instead of loading.
     */
    boolean isRecordNull;
    private TimelineScrollView timelineScrollView;
    private long[] thumbTimes;
    private Device device;
    OnControlListener onControlListener;
    RelativeLayout purchaseInner;
    LinearLayout exceptionLayout;
    RelativeLayout tryUseInner;
    CloudPurchaseDialog mCloudOpenDialog;
    private boolean isPurchaseShow;
    private boolean isTtrialUseShow;
    /**
     * While true, the playback-start callbacks and onPlayVideo return at once, so a late presenter
     * reply does not start video on a paused screen.
     */
    private boolean mOnPause;

    public SdCloudHelper(Device device, Activity activity) {
        this.activity = activity;
        this.device = device;
        // The presenter is always built with CLOUD. The helper's own dataType decides which
        // presenter requests are made.
        cloudAndSDPresenter = new CloudAndSdPresenter(this, VideoDataType.CLOUD);
        setData(device);
    }

    /**
     * Converts the stored date into epoch milliseconds at noon local time. A date pick uses it to
     * move the timeline.
     */
    private long getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mYear);
        // mMonth is 1-based and Calendar.MONTH is 0-based, so a stored 3 becomes 2, which is
        // March.
        calendar.set(Calendar.MONTH, mMonth - 1);
        calendar.set(Calendar.DATE, mDay);
        // Noon, with seconds and milliseconds zeroed, places the value inside the chosen day
        // rather than at its edge.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void setData(Device device) {
        // A null device throws here and the exception is swallowed, so the presenter keeps
        // whatever id it had before.
        try {
            String deviceId = device.getDeviceId();
            cloudAndSDPresenter.setData(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets the stored date to today, which is how refresh and getState go back to the current
     * day.
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Shifts Calendar's 0-based month to the 1-based form the rest of the class and the
        // presenter requests use.
        month += 1;
        int day = calendar.get(Calendar.DATE);
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    /**
     * Shows the free-trial panel only when the reported state is 0. Any other state skips the
     * trial and asks the presenter for the cloud state, which later arrives in showCloudInfo.
     */
    private void showTryUseWithInner(final GetFreeServiceStateResult result){
        Log.d(TAG, "showWithInner");
        if(result.getState() != 0){
            cloudAndSDPresenter.getCloudState();
            return;
        }
        tryUseInner.setVisibility(View.VISIBLE);
        setTtrialUseShow(true);
        bottom.setVisibility(View.GONE);
        imgAudio.setVisibility(View.GONE);
        calendar.setVisibility(View.GONE);
        // Hides the timeline, calendar and tips so that only the trial panel is seen, and marks
        // recording as not usable.
        isRecordNormal = false;
        timelineScrollView.setRefresh(false);
        timelineScrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        nocloudFlag.setVisibility(View.GONE);
        cloudTip.setVisibility(View.GONE);
        TextView tryUse = (TextView) tryUseInner.findViewById(R.id.cloud_try_inner);
        // The trial-days count from the result fills the placeholder in the try_cloud string.
        tryUse.setText(String.format(BaseApplication.mContext.getResources().getString(R.string.try_cloud), result.getTrial_days()));
        tryUse.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Opens the order page for the current device field, read at click time, using the
                // service type of its first product type.
                AppOrderDetailWebViewActivity.startActivityForAddService(activity, device.getDeviceId()
                        , DeviceHelper.getServiceType((device.getProductTypes().get(0)))
                        , device.getAlias()
                        , ProductTypeResolver.getProductTypesForDevice(device.getDeviceType())
                        , false, 0);
            }
        });
    }

    /**
     * Builds the purchase dialog on first use and reuses it afterwards. Its click handler is fixed
     * at creation but reads the device field when clicked, so it follows setDevice and source
     * changes.
     */
    private void showWithDialog() {
        if (mCloudOpenDialog == null) {
            mCloudOpenDialog = new CloudPurchaseDialog(activity);
            mCloudOpenDialog.hideNvrSecurityView();
            mCloudOpenDialog.setOnCloudClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        AppOrderDetailWebViewActivity.startActivityForAddService(activity, device.getDeviceId()
                                , DeviceHelper.getServiceType((device.getProductTypes().get(0)))
                                , device.getAlias()
                                , ProductTypeResolver.getProductTypesForDevice(device.getDeviceType())
                                , false, 0);
                    // Closes the dialog after starting the order page so it is not left open on
                    // return.
                    mCloudOpenDialog.cancel();
                }
            });
        }
        mCloudOpenDialog.show();
    }

    /**
     * Inline purchase panel shown when cloud service is not open. It hides the same controls as
     * the trial panel and records that the purchase panel is visible.
     */
    private void showWithInner(){
        Log.d(TAG, "showWithInner");
        purchaseInner.setVisibility(View.VISIBLE);
        setPurchaseShow(true);
        bottom.setVisibility(View.GONE);
        imgAudio.setVisibility(View.GONE);
        calendar.setVisibility(View.GONE);
        isRecordNormal = false;
        timelineScrollView.setRefresh(false);
        timelineScrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        nocloudFlag.setVisibility(View.GONE);
        cloudTip.setVisibility(View.GONE);
        TextView tvPurchase = (TextView) purchaseInner.findViewById(R.id.cloud_buy_inner);
        tvPurchase.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                AppOrderDetailWebViewActivity.startActivityForAddService(activity, device.getDeviceId()
                        , DeviceHelper.getServiceType((device.getProductTypes().get(0)))
                        , device.getAlias()
                        , ProductTypeResolver.getProductTypesForDevice(device.getDeviceType())
                        , false, 0);
            }
        });
    }

    /**
     * Closes the date picker only if it was built and is on screen. It is safe to call before
     * pickDate ever ran.
     */
    public void dismissDatePicker() {
        if (calendarDialog != null) {
            if (calendarDialog.isShowing()) {
                calendarDialog.dismiss();
            }
        }
    }

    /**
     * Requests the record list for the stored date. CLOUD asks for the cloud list by channel.
     * Every other data type asks for the card list, where IPC devices omit the channel and other
     * device types pass it.
     */
    public void getRecordList(int channelIndex) {
        if (dataType == VideoDataType.CLOUD) {
            cloudAndSDPresenter.getCalreRioList(mYear, mMonth, mDay, channelIndex);
        } else {
            switch (device.getDeviceType()){
                case IPC:
                    cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay);
                    break;
                default:
                    cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channelIndex);
                    break;
            }
        }
    }

    /**
     * Starts a fresh load: today's date, an empty timeline in refresh mode, and a loading tip.
     * CLOUD and CLOUD_SINGLE begin with the free-service check, DISK begins with the card state,
     * and any other type only shows loading.
     */
    public void getState() {
        setTime();
        timelineScrollView.clearData();
        timelineScrollView.setRefresh(true);
        if ((dataType == VideoDataType.CLOUD) || (dataType == VideoDataType.CLOUD_SINGLE)) {
            cloudAndSDPresenter.getFreeService(device.getDeviceId());
        } else if (dataType == VideoDataType.DISK) {
            cloudAndSDPresenter.getSDState();
        }
        progressBar.setVisibility(View.VISIBLE);
        cloudTip.setText(com.meishu.sdk.R.string.loading);
        nocloudFlag.setVisibility(View.GONE);
    }

    /**
     * Keeps the requested thumbnail times only while the user is scrolling. Outside scrolling the
     * array is ignored.
     */
    @Override
    public void getThumb(long[] times) {
        if (isScrolling) {
            thumbTimes = times;
        }
    }

    /**
     * Presenter reply to a cloud player request. A nonzero code shows the no-record tip. Zero
     * switches the player to CLOUD with the returned record and starts it.
     */
    @Override
    public void handleCloudStartVideo(CalreRioDevice record, int recode) {
        if (mOnPause) {
            return;
        }
        if (recode != 0) {
            progressBar.setVisibility(View.GONE);
            nocloudFlag.setVisibility(View.VISIBLE);
            cloudTip.setText(com.garviza.video.R.string.no_record);
        } else {
            Log.d(TAG, "startvideo");
            // Marks an alarm-record clip as playable. An empty day list clears this again in
            // showTimelineValue.
            isAlarmRecordNormal = true;
            exceptionLayout.setVisibility(View.GONE);
            nocloudFlag.setVisibility(View.GONE);
            cloudTip.setText(com.meishu.sdk.R.string.loading);
            ((VideoOperateHelper) livePlayView).changeVideoDataType(VideoDataType.CLOUD, record);
            ((VideoOperateHelper) livePlayView).startVideo();
        }
    }

    /**
     * A null result also goes straight to the cloud state query, the same as a nonzero trial
     * state.
     */
    @Override
    public void handleFreeService(GetFreeServiceStateResult result) {
        if(result != null){
            Log.d(TAG, "handleFreeService GetFreeServiceStateResult is " + result.toString());
            showTryUseWithInner(result);
        }else{
            cloudAndSDPresenter.getCloudState();
        }
    }

    /**
     * Presenter reply to a card player request. It switches the player to DISK with the record and
     * starts it unless paused.
     */
    @Override
    public void handleSDStartVideo(SdRecordDevice record) {
        if (mOnPause) {
            return;
        }
        nocloudFlag.setVisibility(View.GONE);
        exceptionLayout.setVisibility(View.GONE);
        cloudTip.setText(com.meishu.sdk.R.string.loading);
        ((VideoOperateHelper) livePlayView).changeVideoDataType(VideoDataType.DISK, record);
        ((VideoOperateHelper) livePlayView).startVideo();
    }



    /**
     * Moves one day earlier and requests that day's list for the current channel. Only mDay is
     * decremented.
     */
    @Override
    public void onLoadMore() {
        mDay--;
        getRecordList(channel);
    }

    /**
     * Called when the user settles on a time. It stops the timeline clock and requests a player
     * for that time: cloud by device id for CLOUD, card by channel for DISK. CLOUD_SINGLE and
     * other types send no request.
     */
    @Override
    public void onPlayVideo(long time) {
        if (mOnPause) {
            return;
        }
        isScrolling = false;
        timelineScrollView.stopTime();
        switch (dataType) {
            case CLOUD:
                cloudAndSDPresenter.getCloudPlayerInfo(device.getDeviceId(), time, 0);
                break;
            case DISK:
                cloudAndSDPresenter.getSDPlayerInfo(time, channel);
                break;
            default:
                break;
        }
        // Forwards the time to the outside control listener after the request has been issued.
        if (onControlListener != null) {
            onControlListener.onPlayVideo(time);
        }
        // An empty day shows the no-record tip right away. Otherwise the loading spinner stays
        // until a start callback or a state change arrives.
        if (isRecordNull) {
            cloudTip.setText(com.garviza.video.R.string.no_record);
            nocloudFlag.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            cloudTip.setText(com.meishu.sdk.R.string.loading);
            nocloudFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh resets to today and reloads the list for the current channel.
     */
    @Override
    public void onRefresh() {
        timelineScrollView.setRefresh(true);
        setTime();
        getRecordList(channel);
    }

    /**
     * An int[] source sets the channel from its first element, so it needs at least one element. A
     * String is taken as a device id, looked up in the DeviceCache, and pushed to the presenter.
     * Every source is then forwarded to the outer listener.
     */
    @Override
    public void onSourceChange(Object obj) {
        if (obj instanceof int[]) {
            channel = ((int[]) obj)[0];
        } else if (obj instanceof String) {
            String deviceId = (String) obj;
            device = DeviceCache.getInstance().getDevice(deviceId);
            setData(device);
        }
        if (sourceChangListener != null) {
            sourceChangListener.onSourceChange(obj);
        }
    }

    /**
     * Called when the user starts dragging. It sets isScrolling so that thumbnail times are kept,
     * stops the player, notifies the outer listener, and clears the tip.
     */
    @Override
    public void onStopVideo() {
        isScrolling = true;
        Log.d(TAG, "onStopVideo");
        ((VideoOperateHelper) livePlayView).stopVideo();
        if (onControlListener != null) {
            onControlListener.onStopVideo();
        }
        progressBar.setVisibility(View.GONE);
        cloudTip.setText("");
        nocloudFlag.setVisibility(View.GONE);
    }

    /**
     * Swaps the talk icon between idle and talking. Other states leave it unchanged.
     */
    @Override
    public void onTalkStateChange(MediaState mediaState) {
        switch (mediaState) {
            case STOPPED:
                talk.setImageResource(R.drawable.edition1_talk);
                break;
            case STARTED:
                talk.setImageResource(R.drawable.edition1_talking);
                break;
        }
    }

    /**
     * RUNNING has no break. It restarts the timeline clock, hides the error layout, and then falls
     * into the shared case that re-enables scrolling. Time-out, idle and start or stop failures
     * only re-enable scrolling.
     */
    @Override
    public void onVideoStateChange(String videoClip, MediaState mediaState) {
        switch (mediaState) {
            case RUNNING:
                isScrolling = false;
                timelineScrollView.startTime();
                exceptionLayout.setVisibility(View.GONE);
            case TIME_OUT:
            case IDLE:
            case START_FAIL:
            case STOP_FAIL:
                timelineScrollView.setCanScroll(true);
                break;
        }
    }

    /**
     * Builds the date dialog once and reuses it. The initial selection is the stored date at build
     * time, and later openings show the same view.
     */
    public void pickDate(Context context) {
        if (calendarDialog == null) {
            View contentView = View.inflate(context, R.layout.calendar_group, null);
            CalendarPickerView calendarPickerView = (CalendarPickerView) contentView.findViewById(R.id.calendar_view);
            // The selectable range runs from two years before today to tomorrow.
            Calendar nextYear = Calendar.getInstance();
            nextYear.add(Calendar.DATE, 1);
            Calendar lastYear = Calendar.getInstance();
            lastYear.add(Calendar.YEAR, -2);
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear, mMonth - 1, mDay);
            calendarPickerView.init(lastYear.getTime(), nextYear.getTime())
                    .withSelectedDate(calendar.getTime())
                    .inMode(CalendarPickerView.SelectionMode.SINGLE);
            calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date) {
                    if (calendarDialog != null) {
                        if (calendarDialog.isShowing()) {
                            calendarDialog.dismiss();
                        }
                    }
                    isRecordNormal = false;
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    // Picking the date already stored only closes the dialog. Nothing is reloaded,
                    // although isRecordNormal has already been cleared above.
                    if ((mYear == cal.get(Calendar.YEAR)) && (mMonth == cal.get(Calendar.MONTH) + 1) && (mDay == cal.get(Calendar.DATE))) {
                        return;
                    }
                    mYear = cal.get(Calendar.YEAR);
                    mMonth = cal.get(Calendar.MONTH) + 1;
                    mDay = cal.get(Calendar.DATE);
                    // Stops playback before moving the timeline to noon of the new day and
                    // requesting its list. This way the old clip does not keep playing over the
                    // new day.
                    onStopVideo();
                    timelineScrollView.setTime(getTime());
                    getRecordList(channel);
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(contentView).setCancelable(true);
            calendarDialog = builder.create();
            calendarDialog.setCanceledOnTouchOutside(true);
        }
        if (!calendarDialog.isShowing()) {
            calendarDialog.show();
        }
        // Runs on every call after show, fixing the dialog height at 340 dp converted to pixels.
        calendarDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, DensityConverter.dp2px(calendarDialog.getContext(), 340.0F));
    }

    /**
     * Thumbnails are on for CLOUD and DISK and off for every other type, including CLOUD_SINGLE.
     * The timeline must be set before this call.
     */
    public void setDataType(VideoDataType dataType) {
        this.dataType = dataType;
        if (dataType == VideoDataType.CLOUD) {
            timelineScrollView.setDisplayThumb(true);
        } else if (dataType == VideoDataType.DISK) {
            timelineScrollView.setDisplayThumb(true);
        } else {
            timelineScrollView.setDisplayThumb(false);
        }
    }

    public void setDevice(Device device) {
        this.device = device;
        setData(device);
    }

    /**
     * Registers this helper for source and media-state events only when the player is a
     * VideoOperateHelper. Any other ILivePlayView gets no listeners.
     */
    public void setLivePlayView(ILivePlayView livePlayView) {
        this.livePlayView = livePlayView;
        if (livePlayView instanceof VideoOperateHelper) {
            VideoOperateHelper operator = (VideoOperateHelper) this.livePlayView;
            operator.setSourceChangListener(this);
            operator.setOnMediaStateListener(this);
        }
    }

    /**
     * Makes this helper the timeline's refresh, control and thumbnail listener. It must run before
     * any other method that uses the timeline.
     */
    public void setTimelineView(TimelineScrollView timelineScrollView) {
        this.timelineScrollView = timelineScrollView;
        timelineScrollView.setOnRefreshListener(this);
        timelineScrollView.setOnControlListener(this);
        timelineScrollView.setOnGetThumbCallback(this);
    }

    /**
     * Applies the cloud state reported by the presenter. NOT_SUPPORT, HAS_EXPIRED and NOT_OPEN
     * hide the timeline and calendar with a tip. OPENED_NORMAL and NEAR_EXPIRE go on to load
     * records. Any other state changes nothing.
     */
    @Override
    public void showCloudInfo(DeviceCloudInfo cloudInfo) {
        CloudDetailState cloudState = cloudInfo.getCloudState();
        Log.d(TAG, "cloudstate = " + cloudState);
        switch (cloudState) {
            case NOT_SUPPORT:
                isRecordNormal = false;
                calendar.setVisibility(View.GONE);
                timelineScrollView.setVisibility(View.GONE);
                timelineScrollView.setRefresh(false);
                progressBar.setVisibility(View.GONE);
                nocloudFlag.setVisibility(View.VISIBLE);
                cloudTip.setText(R.string.dev_not_support_open_cloud);
                break;
            case HAS_EXPIRED:
                calendar.setVisibility(View.GONE);
                isRecordNormal = false;
                timelineScrollView.setRefresh(false);
                timelineScrollView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                nocloudFlag.setVisibility(View.VISIBLE);
                cloudTip.setText(com.garviza.video.R.string.cloud_expire_tip);
                break;
            case NOT_OPEN:
                calendar.setVisibility(View.GONE);
                isRecordNormal = false;
                timelineScrollView.setRefresh(false);
                timelineScrollView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                nocloudFlag.setVisibility(View.VISIBLE);
                cloudTip.setText(com.garviza.doorbell.R.string.not_open_cloud);
                // Opens the inline purchase panel, which then hides nocloudFlag and cloudTip
                // again, so the tip set just above is not left visible.
                showNotOpenCloud();
                break;
            case OPENED_NORMAL:
            case NEAR_EXPIRE:
                isRecordNormal = true;
                // CLOUD slides the timeline in and loads the day list. CLOUD_SINGLE instead
                // requests a player for the push message, which must have been given through
                // setPushMsg.
                if (dataType == VideoDataType.CLOUD) {
                    calendar.setVisibility(View.VISIBLE);
                    AnimationUtil.slideViewDefault(activity, timelineScrollView, true, 2);
                    getRecordList(channel);
                } else if (dataType == VideoDataType.CLOUD_SINGLE){
                    cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg);
                }
                break;
        }
    }



    @Override
    public void showSDState(GetSdcStatusResponse response) {

    }

    /**
     * Card info reply. A card size of 0 shows the no-card tip. Any other size slides the timeline
     * in and loads the list. A null response shows the same tip without changing isRecordNormal.
     */
    @Override
    public void showSDState(GetBaseInfoResponse response) {
        if (response != null) {
            if (response.getSdc_size() == 0) {
                isRecordNormal = false;
                calendar.setVisibility(View.GONE);
                timelineScrollView.setRefresh(false);
                progressBar.setVisibility(View.GONE);
                nocloudFlag.setVisibility(View.VISIBLE);
                cloudTip.setText(R.string.your_device_have_no_sdcard);
            } else {
                isRecordNormal = true;
                AnimationUtil.slideViewDefault(activity, timelineScrollView, true, 2);
                calendar.setVisibility(View.VISIBLE);
                getRecordList(channel);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            nocloudFlag.setVisibility(View.VISIBLE);
            cloudTip.setText(R.string.your_device_have_no_sdcard);
        }
    }


    @Override
    public void showSDStateDetail(BaseCmdResponse response) {

    }

    @Override
    public void showFreeCloudGetState(int state, long expireTime, int trialDays) {
    }

    /**
     * Gives the list to the timeline first, even when it is null.
     */
    @Override
    public void showTimelineValue(ArrayList<CalreRioInfo> result) {
        timelineScrollView.setRefresh(false);
        timelineScrollView.setDataList(result);
        // An empty list stops the player without drawing black and shows the no-record state. A
        // null list goes to the else branch and only clears the flag.
        if ((result != null) && (result.size() == 0)) {
            isAlarmRecordNormal = false;
            isRecordNull = true;
            progressBar.setVisibility(View.GONE);
            nocloudFlag.setVisibility(View.VISIBLE);
            exceptionLayout.setVisibility(View.VISIBLE);
            cloudTip.setText(com.garviza.video.R.string.no_record);
            ((VideoOperateHelper) livePlayView).stopVideoNotDrawBlack();
        } else {
            isRecordNull = false;
            exceptionLayout.setVisibility(View.GONE);
            if (result != null) {
                // Scrolls to the last entry of the list. For three entries that is index 2.
                CalreRioInfo info = result.get(result.size() - 1);
                timelineScrollView.scrollToStart(info);
            }
        }
    }

    /**
     * Takes a 1-based month, like the stored fields, and does not reload. The caller triggers the
     * list request.
     */
    public void updateDatePick(int mYear, int mMonth, int mDay) {
        this.mYear = mYear;
        this.mMonth = mMonth;
        this.mDay = mDay;
    }

    /**
     * Returns a new helper on every call. No instance is shared.
     */
    public static SdCloudHelper getInstance(Device device, Activity activity) {
        return new SdCloudHelper(device, activity);
    }

    public VideoDataType getDataType() {
        return dataType;
    }

    public boolean isAlarmRecordNormal() {
        return isAlarmRecordNormal;
    }

    public boolean isPurchaseShow() {
        return isPurchaseShow;
    }

    public boolean isRecordNormal() {
        return isRecordNormal;
    }

    public boolean isTtrialUseShow() {
        return isTtrialUseShow;
    }

    @Override
    public void onAudioStateChange(MediaState mediaState) {

    }

    @Override
    public void onCaptureStateChange(MediaState mediaState, String s) {

    }

    /**
     * Sets the pause flag that playback-start callbacks and onPlayVideo check before doing
     * anything.
     */
    public void onPause() {
        mOnPause = true;
    }

    @Override
    public void onRecordStateChange(MediaState mediaState, int i, String s) {

    }

    public void onResume() {
        mOnPause = false;
    }

    @Override
    public void selectDateTime(long time) {

    }

    public void setBottom(LinearLayout bottom) {
        this.bottom = bottom;
    }

    public void setCalendar(ClickImageView calendar) {
        this.calendar = calendar;
    }

    /**
     * Changes only the stored channel. The next list or play request uses it.
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCloudTip(TextView cloudTip) {
        this.cloudTip = cloudTip;
    }

    public void setExceptionLayout(LinearLayout exceptionLayout) {
        this.exceptionLayout = exceptionLayout;
    }

    @Override
    public void setFreeServiceSuccess() {}

    public void setImgAudio(ImageView imgAudio) {
        this.imgAudio = imgAudio;
    }

    public void setNocloudFlag(ImageView nocloudFlag) {
        this.nocloudFlag = nocloudFlag;
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setPurchaseInner(RelativeLayout purchaseInner) {
        this.purchaseInner = purchaseInner;
    }

    public void setPurchaseShow(boolean purchaseShow) {
        isPurchaseShow = purchaseShow;
    }

    public void setPushMsg(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public void setSourceChangListener(OnSourceChangeListener sourceChangListener) {
        this.sourceChangListener = sourceChangListener;
    }

    public void setTryUseInner(RelativeLayout tryUseInner) {
        this.tryUseInner = tryUseInner;
    }

    public void setTtrialUseShow(boolean ttrialUseShow) {
        isTtrialUseShow = ttrialUseShow;
    }

    /**
     * Not-open cloud is handled with the inline purchase panel.
     */
    public void showNotOpenCloud() {
        showWithInner();
    }


}
