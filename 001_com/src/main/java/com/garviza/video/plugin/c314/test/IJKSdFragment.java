/*
 * Shows a device's local SD or eMMC recordings for one day on a time-axis view, and handles the
 * card-status, format and playback requests tied to it. onViewCreated builds the axis and
 * presenter, then getRawData asks the device for its card status. The reply goes to showSdStatus,
 * which either hands off to showNoSD or asks the presenter for the day's record list. The
 * presenter answers through onLoadDeviceRecordSuccess or onSdJsonResultError, which feed
 * showTimelineValue and updateTimelineEmptyState. Each display path first calls setAllGone and
 * then shows its own panel, and scrolling or clicking the axis starts playback through mCallBack
 * with a millisecond timestamp built from mYear/mMonth/mDay.
 */
package com.garviza.video.plugin.c314.test;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.adapter.AlarmMsgAdapter;
import com.garviza.video.plugin.c314.cloudsd.helper.Converter;
import com.garviza.video.plugin.c314.cloudsd.model.AlarmMsgTag;
import com.garviza.video.plugin.c314.download.status.DownIconStatus;
import com.garviza.video.plugin.c314.main.CloudServiceManager;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.video.plugin.c314.test.listener.LoadingListener;
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog;
import com.garviza.video.plugin.databinding.FragmentIJKSdBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Utils;
import com.lanlevio.adapter.lemon.MessageItem;
import com.zendanor.timeaxisview.TimeRuler;
import com.zendanor.timeaxisview.Util;
import com.zendanor.timeaxisview.VideoTimeAxisView;
import com.zendanor.timeaxisview.ViewHolder;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.device.presenter.SdJsonRecordListPresenter;
import com.zendanor.video.device.presenter.impl.SdRecListCompatPresenterImpl;
import com.zendanor.video.device.view.SdJsonRecordListView;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.sdcard.clip.SdClipInfo;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.widget.timerule.TimeRuleUtil;
import com.quatetia.DebugViewModel;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.CmdUtils;
import com.fenravio.libijkplayer.inteface.CmdCallBackInterface;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IJKSdFragment extends BaseCloundSdFragment implements SdJsonRecordListView {

    private static final String TAG = "IJKSdFragment";

    /**
     * Bundle key under which newInstance stores the device id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Device id used for every status, record-list, cache and playback call in this fragment; it
     * stays null if the fragment was created without arguments.
     */
    private String mDeviceId;

    /**
     * Creates the fragment with the device id in its arguments, so the id is restored by onCreate
     * when the system recreates the fragment.
     */
    public static IJKSdFragment newInstance(String mDeviceId) {
        IJKSdFragment fragment = new IJKSdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mDeviceId);
        fragment.setArguments(args);
        return fragment;
    }

    public IJKSdFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only set by newInstance; without them mDeviceId stays null.
        if (getArguments() != null) {
            mDeviceId = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Glide options built in initRuleView: 4dp rounded corners and a 300x300 target, applied to
     * every thumbnail in loadItemImageView.
     */
    private RequestOptions options;
    private FragmentIJKSdBinding mBinding;
    /**
     * Last value passed to setUserVisibleHint; it decides whether the time axis is shown when the
     * hint changes.
     */
    private boolean mIsVisibleToUser = false;
    /**
     * Most recent card status. It is set from a successful reply or rebuilt from a failure code,
     * and cleared on a -1 failure; onViewCreated and checkDate reuse it instead of asking the
     * device again.
     */
    GetSdcStatusResponse mSdStatus;

    /**
     * Selected day, with the month 1-based. Zero in any field means no date is chosen yet, and
     * showSdStatus then fills in today.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private AlarmMsgAdapter mAlertMsgTagAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Created in onViewCreated with this fragment as its view and channel 1; the tag clicks,
     * getRecordList and the format request all depend on it existing first.
     */
    SdJsonRecordListPresenter jsonRecordListPresenter;
    /**
     * Last playback state passed to showOffLineView; updateTimelineEmptyState checks it so the
     * axis stays hidden while the device sleeps or is offline.
     */
    private PlayStatus.VideoStatus videoStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = (FragmentIJKSdBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_i_j_k_sd, container, false);
        // The isRegistered guard keeps a recreated view from registering the same instance twice,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRuleView();
        // The presenter must exist before initData wires tag clicks to it and before getRawData
        // can lead to getRecordList.
        jsonRecordListPresenter = new SdRecListCompatPresenterImpl(this, mDeviceId, 1);
        mBinding.rlRetry.sdRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRawData();
            }
        });
        mBinding.rlNosd.tvReFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareFormat();
            }
        });
        initData();

        // If a status survived from an earlier view, it is redrawn without asking the device
        // again.
        if (mSdStatus == null) {
            getRawData();
        } else {
            showSdStatus(mSdStatus);
        }
        // The offline or sleep overlay is applied last, so it can hide the axis that the status
        // path may have just shown.
        PlayStatus playStatus = PlayStatusManger.getInstance().getPlayStatus(mDeviceId);
        if (playStatus != null) {
            showOffLineView(playStatus.getVideoStatus());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on resume and on configuration change so the format button width follows the
        // current screen size.
        BaseActivity.updateButtonWidth(mBinding.rlNosd.tvReFormat);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaseActivity.updateButtonWidth(mBinding.rlNosd.tvReFormat);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // The hint can arrive before onCreateView has inflated the binding, so the null check
        // avoids touching views that do not exist yet.
        if (mBinding != null && mBinding.timeAixsView != null) {
            if (mIsVisibleToUser) {
                mBinding.timeAixsView.setVisibility(View.VISIBLE);
            } else {
                mBinding.timeAixsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set the first time the format prompt opens; nothing in this class clears it, so the prompt
     * appears at most once per fragment instance.
     */
    private boolean hasShowNeedFormatDialog = false;

    /**
     * The one dialog slot shared by the format-prompt and format-confirm dialogs; each of them
     * dismisses whatever is already showing before it replaces it.
     */
    private OpenpermissionDialog hwCommonDialog = null;
    private CommonDialog showNoRecordTimeDialog =null;

    /**
     * Unregisters in onDestroy rather than onDestroyView, so the subscription spans the whole
     * fragment life, across view recreation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread, so getRawData may update views directly; prepareFormat posts
     * "formatSdCard" itself, and this subscriber ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocalSD(String eventtype) {
        switch (eventtype) {
            case "formatSdCardSuccess":
                getRawData();
                break;
            case "formatSdCard":
                break;
        }
    }

    /**
     * Shows the loading view and then asks the device for its card status through CmdUtils; the
     * callback decides which panel replaces the loading view.
     */
    private void getRawData(){
        loading();
        CmdUtils.getSdStatus(mDeviceId, new CmdCallBackInterface() {
            @Override
            public void onCmdSuccess(CmdConstance cmdConstance, Object object) {
                if(cmdConstance == CmdConstance.GET_SD_STATUS){
                    Log.w(TAG, "onCmdSuccess=" + CmdConstance.GET_SD_STATUS);
                    showSdStatus(object);
                }
            }

            @Override
            public void onFail(CmdConstance cmdConstance, Object object) {
                if(cmdConstance == CmdConstance.GET_SD_STATUS){
                    Log.w(TAG, "onFail=" + CmdConstance.GET_SD_STATUS);
                    // The failure payload is cast to Integer, so the failure callback must always
                    // carry a numeric status.
                    int status=(Integer)object;
                    // -1 drops the cached status and offers a retry. Any other code is kept as the
                    // cached status, so a later view recreation shows the same error without
                    // asking again.
                    if(status == -1){
                        mSdStatus=null;
                        showSdRetryLayout();
                    } else {
                        if(mSdStatus == null) {
                            mSdStatus = new GetSdcStatusResponse();
                        }
                        mSdStatus.setStatus(status);
                        showNoSD(status);
                    }
                }
            }
        });
    }

    /**
     * Opens the prompt that offers to format the card. status 7 picks the "over half" description
     * and any other status picks the generic one; its OK button leads to the format-confirm
     * dialog.
     */
    private void showSDNeedFormatDialog(int status) {
        if (hasShowNeedFormatDialog) {
            //存在多个地方拉SD卡状态，均回调这里，所以当弹框过一次后，就不再弹出
            return;
        }
        hasShowNeedFormatDialog = true;
        if (hwCommonDialog != null && hwCommonDialog.isShowing()) {
            hwCommonDialog.dismiss();
        }
        // requireContext throws if the fragment is detached, so this must run while attached.
        hwCommonDialog = new OpenpermissionDialog(requireContext());
        hwCommonDialog.setDialogTitle(getResources().getString(R.string.sd_card_error));
        if (status !=7) {
            hwCommonDialog.setDesc(getString(R.string.storage_other_error_noTip));
        } else {
            hwCommonDialog.setDesc(getString(R.string.storage_over_half_error_noTip));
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
                // The OK button does not format straight away; it opens the second confirmation in
                // prepareFormat.
                prepareFormat();
            }
        });
        hwCommonDialog.show();
    }

    /**
     * Sets up the horizontal row of alarm-type tags. Clicking a tag asks the presenter to filter
     * the records by that tag's push type.
     */
    private void initData() {
        mBinding.rvMsgtype.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAlertMsgTagAdapter = AlarmMsgAdapter.getInstanceByType(getActivity(), true);
        mBinding.rvMsgtype.setHasFixedSize(true);
        mBinding.rvMsgtype.setAdapter(mAlertMsgTagAdapter);

        mAlertMsgTagAdapter.setOnItemClickedListener(new AlarmMsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position, AlarmMsgTag alarmMsgTag) {
                jsonRecordListPresenter.getByTag(alarmMsgTag.getPushType());
            }
        });
    }

    /**
     * Second confirmation before formatting. On OK it broadcasts "formatSdCard", asks the
     * presenter to format channel 1, and then waits for the onFormatSdCard* callbacks.
     */
    private void prepareFormat() {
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
                // The broadcast goes out before the format request, so other subscribers learn
                // about it even if the request fails at once.
                EventBus.getDefault().post("formatSdCard");
                jsonRecordListPresenter.formatSdCard(mDeviceId, 1);
                hwCommonDialog.dismiss();
            }
        });
        hwCommonDialog.show();
    }
    /**
     * Shows the sleep or offline overlay for those two states. For any other state it hides the
     * overlay and shows the axis only if the cached device reports ONLINE; otherwise it leaves the
     * views as they are.
     */
    public void showOffLineView(PlayStatus.VideoStatus videoStatus) {
        android.util.Log.d(TAG, "showOffLineView videoStatus: " + videoStatus);
        // Can be called before the view exists, for example by the owner of this fragment; the
        // state is then not stored either.
        if(mBinding == null) {
            return;
        }
        this.videoStatus = videoStatus;
        if (videoStatus == PlayStatus.VideoStatus.Play_Device_Sleep) {
            mBinding.llOfflineView.setVisibility(View.VISIBLE);
            mBinding.tvDevOffline.setText(R.string.device_sleep_not_open_sdcard_video);
            mBinding.timeAixsView.setVisibility(View.GONE);
        } else if (videoStatus == PlayStatus.VideoStatus.Play_Offline) {
            mBinding.llOfflineView.setVisibility(View.VISIBLE);
            mBinding.timeAixsView.setVisibility(View.GONE);
            mBinding.tvDevOffline.setText(R.string.device_offline_not_open_sdcard_video);
        } else { //本地缓存直接显示
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (device != null) {
                OnlineType onlineType = device.getOnlineType();
                Log.d(TAG, "showOffLineView onlineType: " + onlineType);
                if (onlineType == OnlineType.ONLINE) {
                    mBinding.llOfflineView.setVisibility(View.GONE);
                    mBinding.timeAixsView.setVisibility(View.VISIBLE);
                }
            } else {
                Log.d(TAG, "showOffLineView videoStatus: device == null");
            }
        }
    }

    /**
     * 没SD卡/SD卡损坏，提示相应界面
     */
    void showNoSD(int status) {
        Log.w(TAG, "showNoSD=" + status);
        cancelLoading("showNoSD");
        setAllGone();
        mBinding.rlNosd.tvSdErrorReminder.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBinding.rlNosd.getRoot().setVisibility(View.VISIBLE);
        // A non-zero local record space selects the eMMC layout and text whatever the status is,
        // and in that branch the format prompt never opens automatically.
        if (ProductFeature.get().getLocalRecordSpace() != 0) {
            android.util.Log.d(TAG, "showNoSD: emmc");
            mBinding.rlNosd.imgSdState.setImageResource(R.drawable.ic_emmc_96);
            mBinding.rlNosd.tvSdState.setText(R.string.setting_emmc_failed);
            mBinding.rlNosd.tvSdErrorReminder.setVisibility(View.VISIBLE);
            mBinding.rlNosd.llReFormat.setVisibility(View.VISIBLE);
            mBinding.rlNosd.tvSdErrorReminder.setText(R.string.setting_emmc_failed_tip);
        } else {
            android.util.Log.d(TAG, "showNoSD: sd");
            mBinding.rlNosd.imgSdState.setImageResource(R.drawable.ic_camera_setting_sd_card);
            // 8750 hides the reminder and format button; 8751 to 8753 and 7 show both, with
            // different reminder text; any other code shows the error title alone.
            switch (status){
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
            // Only 8751 to 8753 open the format prompt here; status 7 opens it from showSdStatus
            // instead, when the card reports a non-zero size.
            if (status == 8751 || status == 8752 || status == 8753) {
                showSDNeedFormatDialog(status);
            }
        }
    }


    /**
     * Accepts the raw callback object. A status response is cached and either routed to showNoSD
     * when the size is zero, or leads to a record-list request for the selected day; anything else
     * shows the retry panel.
     */
    public void showSdStatus(Object response) {
        if (response instanceof GetSdcStatusResponse) {
            GetSdcStatusResponse sdStatueResponse = (GetSdcStatusResponse) response;
            Log.w(TAG, "showSdStatus response=" + sdStatueResponse);
            this.mSdStatus = sdStatueResponse;
            if (sdStatueResponse.getSdSize() == 0) { //SD容量为0
                // A status of 0 with zero size becomes 8752, so it is shown as a card error with
                // the format prompt; for example size 0 and status 0 leads to showNoSD(8752).
                showNoSD(sdStatueResponse.getStatus() == 0 ? 8752 : sdStatueResponse.getStatus());
            } else {
                if (sdStatueResponse.getStatus() == 7) {
                    // The card is still usable with status 7, so the prompt opens but the timeline
                    // still loads.
                    showSDNeedFormatDialog(7);
                }
                Calendar calendar = Calendar.getInstance();
                // Only the first load falls back to today and resets the axis; a date chosen
                // through checkDate is kept.
                if (this.mYear == 0 || this.mMonth == 0 || this.mDay == 0) {
                    this.mYear = calendar.get(Calendar.YEAR);
                    // Calendar months are 0-based, so 1 is added to match the 1-based month that
                    // DateUtil.formatDate receives here.
                    this.mMonth = calendar.get(Calendar.MONTH) + 1;
                    this.mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    this.mBinding.timeAixsView.resetAll();
                }
                getRecordList();

            }
        } else {
            showSdRetryLayout();
        }
    }

    /**
     * Converts the selected day's start from milliseconds to seconds and asks the presenter for
     * that day's records on channel 1, with 65535 as the last argument.
     */
    public void getRecordList() {
        // For example, a day start of 1,700,000,000,000 ms is sent as 1,700,000,000 seconds.
        long secondsOfDayStart = DateUtil.formatDate(this.mYear, this.mMonth, this.mDay) / 1000L;
        if(jsonRecordListPresenter == null){
            Log.w(TAG, "jsonRecordListPresenter == null");
        }
        Log.w(TAG, "getRecordList secondsOfDayStart =" + secondsOfDayStart);
        jsonRecordListPresenter.getRecordList(secondsOfDayStart, 1, 65535);
    }


    /**
     * Replaces every panel with the retry panel; its reminder line is shown only when there is no
     * local record space.
     */
    private void showSdRetryLayout() {
        Log.save(TAG,"showSdRetryLayout");
        setAllGone();
        mBinding.rlRetry.getRoot().setVisibility(View.VISIBLE);
        if (ProductFeature.get().getLocalRecordSpace() == 0) {
            mBinding.rlRetry.sdRetryTip.setText(R.string.sd_timeout2);
            mBinding.rlRetry.llReminder.setVisibility(View.VISIBLE);

        } else if (ProductFeature.get().getLocalRecordSpace() != 0) {
            mBinding.rlRetry.llReminder.setVisibility(View.GONE);
        }
    }

    /**
     * Notifies the loading listener, hides every panel and starts the loading animation;
     * cancelLoading undoes the animation part.
     */
    protected void loading() {
        Log.d(TAG, "loading");
        if(mBinding == null){
            Log.e(TAG, "mBinding  == null!!");
            return;
        }
        if (loadingListener != null) {
            loadingListener.onLoading();
        }
        setAllGone();
        mBinding.llLoadingView.setVisibility(View.VISIBLE);
        // apngDrawable comes from the base class; it is attached here and paused again in
        // cancelLoading.
        mBinding.loadingApngView.setImageDrawable(apngDrawable);
        apngDrawable.resume();
    }

    // 把所有的都设为gone 可见的自己设为要的
    private void setAllGone() {
        // Every display path calls this first and then makes its own panel visible, so at most one
        // of these panels is left visible by that path.
        mBinding.llLoadingView.setVisibility(View.GONE);
        mBinding.timeAixsView.setVisibility(View.GONE);
        mBinding.llEmptyView.setVisibility(View.GONE);
        mBinding.rlRetry.getRoot().setVisibility(View.GONE);
        mBinding.rlNosd.getRoot().setVisibility(View.GONE);
        mBinding.rvMsgtype.setVisibility(View.GONE);
    }

    /**
     * Stops the animation and tells the listener. Unlike loading, it touches the binding without
     * checking for null, so it must only run while the view exists.
     */
    protected void cancelLoading(String msg) {
        Log.d(TAG, "cancelLoading: " + msg);
        if (loadingListener != null) {
            loadingListener.cancelLoading();
        }
        mBinding.llLoadingView.setVisibility(View.GONE);
        mBinding.loadingApngView.setImageDrawable(null);
        apngDrawable.pause();
    }


    /**
     * Loads an item's thumbnail by building an SdClipInfo (alarm type 1, channel 1, start in
     * seconds) and passing it to Glide as the load model, sized to the holder's current image
     * view.
     */
    private void loadItemImageView(WarningMessage message, ViewHolder holder) {
        SdClipInfo sci=new SdClipInfo();
        sci.setAlarmType(1);
        sci.setChannel(1);
        // The message time is in milliseconds and the clip start is in seconds, for example
        // 1,700,000,123,456 ms becomes 1,700,000,123.
        sci.setStartTimestamp((int)(message.getUtcTime() / 1000L));
        sci.setDeviceId(mDeviceId);
        Log.w(TAG, "loadItemImageView sci =" + sci+",msg="+message);
        Glide.with(VelravikApplication.get())
                .load(sci)
                .apply(options)
                .override(holder.img.getWidth(), holder.img.getHeight())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_video_preview)
                .into(holder.img);
    }


    /**
     * Binds timeline items. Face events with no name get a "stranger" text label; other face
     * events show the icon view; any other event shows a type icon looked up from its push
     * message.
     */
    VideoTimeAxisView.ItemViewBinder<MessageItem<?>> itemViewCallBack = new VideoTimeAxisView.ItemViewBinder<MessageItem<?>>() {
        @Override
        public void onBindItemView(ViewHolder holder, MessageItem<?> item) {
            updateDisplayLabels(holder, item);
            WarningMessage msg = (WarningMessage) item.data;
            loadItemImageView(msg, holder);

            if (msg.isFaceDetectEvent()) {
                if (TextUtils.isEmpty(msg.getFaceName())) {
                    //显示陌生人
                    holder.msgTypeTxt.setVisibility(View.VISIBLE);
                    holder.msgTypeTxt.setText(VelravikApplication.get().getApplicationContext().getText(R.string.stranger_face));
                    holder.icon.setVisibility(View.GONE);
                } else {
                    holder.msgTypeTxt.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.msgTypeTxt.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                //这里要显示一个消息类型
                int resid = WarningMessage.getWarnMsgIconId(msg.getPushMsg());
                // A lookup result of 0 means no icon is known for this type, so the image is
                // cleared instead of keeping one left over from a recycled holder.
                if (resid != 0) {
                    holder.icon.setImageResource(resid);
                } else {
                    holder.icon.setImageDrawable(null);
                }
            }
        }

        // Refreshes thumbnails after a data change: an empty type reloads every bound item,
        // otherwise only the item whose push id equals that type.
        @Override
        public void notifyDatasetcChange(ViewHolder holder, MessageItem<?> items, String type) {
            WarningMessage msg = (WarningMessage) items.data;
            if (TextUtils.isEmpty(type)) {
                loadItemImageView((WarningMessage) items.data, holder);
            } else {
                if (msg.getPushMsg().getPushId().equals(type)) {
                    loadItemImageView((WarningMessage) items.data, holder);
                }
            }
        }

        @Override
        public void updateDisplayLabels(ViewHolder holder, MessageItem<?> item) {
            holder.displayDuration.setText(item.displayDurationTxt);
            // The merged count is capped for display: 0 shows nothing, 42 shows "42", and 150
            // shows "99+".
            if (item.mergedMsgSize == 0) {
                holder.mergedMsgSizeLabel.setText("");
            } else {
                if (item.mergedMsgSize > 99) {
                    holder.mergedMsgSizeLabel.setText("99+");
                } else {
                    holder.mergedMsgSizeLabel.setText(String.valueOf(item.mergedMsgSize));
                }
            }
        }
    };

    /**
     * Builds the thumbnail options, sets the axis to the current time, attaches the binder, and
     * wires scroll-end and item-click handling to playback through mCallBack.
     */
    private void initRuleView() {
        options = RequestOptions
                .bitmapTransform(new RoundedCorners(Utils.dp2px(getActivity(), 4)))
                .override(300, 300);

        // 时间轴初始化
        mBinding.timeAixsView.changeTimeToNow();
        mBinding.timeAixsView.setItemViewBinder(itemViewCallBack);
        mBinding.timeAixsView.setOnScrollEndListener(new VideoTimeAxisView.OnScrollEndListener() {
            @Override
            public void onScrollEnd(LinkedList<TimeRuler.VideoBlock> videoBlocks) {
                Log.d(TAG, "onScrollEnd  mHasCloud=" + mHasCloud + ",mHasSD=" + mHasSD + ",mHasShareMessagePermission=" + mHasShareMessagePermission);
                Log.d(TAG, "onScrollEnd  getVisibility=" + mBinding.timeAixsView.getVisibility());
                // A null block list ends the handler before pushMsg is cleared, so the last
                // clicked message stays selected.
                if (videoBlocks == null) {
                    return;
                }
                // Scrolling drops the message chosen by an item click, so getPushMsg returns null
                // until another item is clicked.
                pushMsg = null;
                if (!mHasSD) {
                    Log.e(TAG, "isVelravikShared");
                    return;
                }

                int startTime = videoBlocks.getFirst().startTime;
                Log.i(TAG, "isVelravikShared");
                final TimeRuler.VideoBlock block = videoBlocks.getFirst();
                int recordTime = mBinding.timeAixsView.getCurrentTime();
                RecordType blockType = block.type;
                RecordType sdType = RecordType.CLIPS;
                Log.d(TAG, "onPlayVideo current=" + Util.formatTimeHHmmss(mBinding.timeAixsView.getCurrentTime()));
                Log.d(TAG, "onPlayVideo scroll to playTime=" + block.startTimeStamp);
                // If the needle already sits inside a recorded block, playback starts at the
                // needle; otherwise the axis glides to the first block and playback starts at that
                // block's start once the scroll ends.
                if (TimeRuler.VideoBlock.isCurrentTimeInRange(videoBlocks, recordTime)) {
                    Log.e(TAG, "onPlayVideo isCurrentTimeInRange playTime=" + block.startTimeStamp);
                    Log.e(TAG, "onPlayVideo 111 current=" + Util.formatTimeHHmmss(mBinding.timeAixsView.getCurrentTime()));
                    if (mCallBack != null) {
                        Log.e(TAG, "onPlayVideo isCurrentTimeInRange 111 playTime=" + block.startTimeStamp);
                        // The axis time is seconds into the day; for example a needle at 3,600 s
                        // gives the day start plus 3,600,000 ms.
                        long filterTimeStamp = recordTime * 1000 + DateUtil.formatDate(mYear, mMonth, mDay);
                        mCallBack.startPlayEmmcAllDay(filterTimeStamp, 0);
                    }
                } else {
                    mBinding.timeAixsView.changeTimeSmoothly(startTime, new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, "onPlayVideo current=" + Util.formatTimeHHmmss(mBinding.timeAixsView.getCurrentTime()));
                            if (mCallBack != null) {
                                // Uses the block's start rather than the needle, since the smooth
                                // scroll has just moved the needle there. The 0 duration matches
                                // the in-range case.
                                long filterTimeStamp = DateUtil.formatDate(mYear, mMonth, mDay)
                                        + block.startTime * 1000;
                                mCallBack.startPlayEmmcAllDay(filterTimeStamp, 0);
                            }
                        }
                    });
                }
            }
        });
        mBinding.timeAixsView.setItemClickListener(new VideoTimeAxisView.ItemClickListener<WarningMessage>() {
            @Override
            public void onClickItemImage(final MessageItem<WarningMessage> item) {
                Log.d(TAG, "onClickItemImage msg:" + String.valueOf(item.data));

                Log.w(TAG, "onClickItemImage mHasCloud=" + mHasCloud + ",mHasShareMessagePermission=" + mHasShareMessagePermission + ",mHasSD=" + mHasSD);
                // Scrolls to the item first and starts playback only once the scroll finishes, so
                // the axis and the player agree on the time.
                mBinding.timeAixsView.changeTimeSmoothly(item.start, new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onClickItemImage changeTimeSmoothly current = " + Util.formatTimeHHmmss(mBinding.timeAixsView.getCurrentTime()));
                        if (mCallBack != null) {
                            long filterTimeStamp = item.start * 1000 + DateUtil.formatDate(mYear, mMonth, mDay);
                            Log.d(TAG, "mCallBack.startPlayClips:" + String.valueOf(item.data));
                            // Unlike scroll playback, this passes the item's duration, and it
                            // stores the item's push message for getPushMsg.
                            mCallBack.startPlayEmmcAllDay(filterTimeStamp, item.duration);
                            WarningMessage msg = (WarningMessage) item.data;
                            pushMsg = msg.getPushMsg();
                        }
                    }
                });
            }

            @Override
            public void onClickItemInfoLabel(MessageItem<WarningMessage> item) {
                Log.d(TAG, "onClickItemInfoLabel msg:" + String.valueOf(item.data));
            }

            @Override
            public void onClickItemIcon(MessageItem<WarningMessage> item) {
            }

            @Override
            public void onLongClick() {
            }
        });
    }

    /**
     * Called for a new date: shows loading and, only for a device cached as ONLINE, stores the
     * date and reloads through the cached status; the tag row is reset either way.
     */
    @Override
    public void checkDate(int year, int month, int day) {
        DeviceCache instance = DeviceCache.getInstance();
        Device device = instance.getDevice(mDeviceId);
        Log.w(TAG, "checkDate year=" + year + ",month=" + month + ",day=" + day
                + ",device status=" + PlayStatusManger.getInstance().getPlayStatus(mDeviceId).getVideoStatus());
        loading();
        if (device != null && device.getOnlineType() == OnlineType.ONLINE) {// if device online
            this.mYear = year;
            this.mMonth = month;
            this.mDay = day;
            // With no cached status, nothing here starts a request, and the loading view stays
            // until another path replaces it.
            if(mSdStatus != null) {
                showSdStatus(mSdStatus);
            }
        }

        if (mAlertMsgTagAdapter != null) {
            mAlertMsgTagAdapter.returnAll();
        }
    }



    /**
     * Turns the record list into axis blocks, records whether the eMMC list is empty for the
     * download icon, and positions the needle; a null list goes straight to the empty state.
     */
    private void showTimelineValue(ArrayList<CalreRioInfo> recordInfoList) {
        if (recordInfoList != null) {
            Log.w(TAG, "showTimelineValue recordInfoList size=" + recordInfoList.size());
            LinkedList<TimeRuler.VideoBlock> videoBlocks = Converter.convertVideoBlock(recordInfoList, 0L, false);
            Log.w(TAG, "showTimelineValue videoBlocks size=" + videoBlocks.size());
            DownIconStatus.getINSTANCE().setEmptyEmmc(videoBlocks.size() == 0);
            mBinding.timeAixsView.updateVideoBlocks(videoBlocks);
            if (recordInfoList.size() > 0) {
                Log.w(TAG, "showTimelineValue updateTimelineEmptyState(false)");
                updateTimelineEmptyState(false);
                // With records, the needle goes to the first block's start. If conversion gave no
                // blocks, it goes to now for today, otherwise to the last block.
                TimeRuler.VideoBlock block = videoBlocks.peekFirst();

                if (block != null) {
                    mBinding.timeAixsView.changeTime(block.startTime);
                } else {
                    if (TimeRuleUtil.isToday(mYear, mMonth, mDay)) {
                        mBinding.timeAixsView.changeTimeToNow();
                    } else {
                        mBinding.timeAixsView.changeTimeToLastVideoBlock();
                    }
                }
            } else {
                Log.w(TAG, "showTimelineValue updateTimelineEmptyState(true)1111");
                updateTimelineEmptyState(true);
            }
        } else {
            Log.w(TAG, "showTimelineValue updateTimelineEmptyState(true)");
            updateTimelineEmptyState(true);
        }
    }

    /**
     * 根据是否有录像，显示或隐藏TimeLine
     */
    private void updateTimelineEmptyState(boolean isEmptyState) {
        android.util.Log.d(TAG, "updateTimelineEmptyState: " + isEmptyState);
        if (isEmptyState) {
            setAllGone();
            mBinding.timeAixsView.setVisibility(View.GONE);
            mBinding.llEmptyView.setVisibility(View.VISIBLE);
        } else {
            setAllGone();
            // Sleep or offline keeps the axis hidden even when records exist, matching the overlay
            // set by showOffLineView.
            if (videoStatus == PlayStatus.VideoStatus.Play_Device_Sleep || videoStatus == PlayStatus.VideoStatus.Play_Offline) {
                mBinding.timeAixsView.setVisibility(View.GONE);
            } else {
                mBinding.timeAixsView.setVisibility(View.VISIBLE);
            }
        }
        if (ProductFeature.get().hasJsonRecList()) {
            mBinding.rvMsgtype.setVisibility(View.VISIBLE);
        } else {
            mBinding.rvMsgtype.setVisibility(View.GONE);
        }
    }

    /**
     * A failed list request is treated as a day without records, shown through the empty-state
     * path.
     */
    @Override
    public void onSdJsonResultError(Throwable throwable) {
        Log.e(TAG, "onSdJsonResultError throwable=" + throwable.getMessage());
        if (ProductFeature.get().hasJsonRecList()) {
            mBinding.rvMsgtype.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "onSdJsonResultError, hide tags");
            mBinding.rvMsgtype.setVisibility(View.GONE);
        }
        cancelLoading("onSdJsonResultError");
        showTimelineValue(null);
    }

    /**
     * Full record list delivered through onGetAllList; this class only stores it and returns it
     * from getAllList.
     */
    private ArrayList<CalreRioInfo> allList;

    public ArrayList<CalreRioInfo> getAllList() {
        return allList;
    }

    /**
     * 录像列表加载完成，更新时间轴
     *
     * @param recordList    返回的录像列表
     * @param recordInfoList 录像信息列表
     */
    @Override
    public void onLoadDeviceRecordSuccess(List<MessageItem<?>> recordList, ArrayList<CalreRioInfo> recordInfoList) {
        cancelLoading("onLoadDeviceRecordSuccess ProductFeature.get().hasJsonRecList()="+ProductFeature.get().hasJsonRecList());
        if (ProductFeature.get().hasJsonRecList()) {
            Log.d(TAG, "onLoadDeviceRecordSuccess,mBinding.rvMsgtype.setVisibility VISIBLE");
            mBinding.rvMsgtype.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "onLoadDeviceRecordSuccess, hide tags");
            mBinding.rvMsgtype.setVisibility(View.GONE);
        }
        cancelLoading("onLoadDeviceRecordSuccess");

        // 没权限不显示，fenravio
        if (VelravikApplication.isFlavorFenraVio() && !mHasShareMessagePermission && ProductFeature.get().isShareDevice()) {//sd 卡不显示直接显示空
            mBinding.timeAixsView.updateAllItems(null);
        } else {
            mBinding.timeAixsView.updateAllItems(recordList);
        }
        Log.w(TAG,"list szie="+recordList.size()+",criList size="+recordInfoList.size());

        // The debug setting shows the gap report from getNoRecordTime. The dialog is created once
        // and reused, and a copy already on screen is closed before it is shown again.
        if (DebugViewModel.INSTANCE.getShowSDNoRecordTime()) {
            if (showNoRecordTimeDialog == null) {
                showNoRecordTimeDialog = CommonDialog.create(getContext())
                        .hasButtonCancel(false)
                        .onDialogClick((currentDialog, view, which) -> {
                            showNoRecordTimeDialog.dismiss();
                        });
            } else if (showNoRecordTimeDialog.isShowing()) {
                showNoRecordTimeDialog.dismiss();
            }
            showNoRecordTimeDialog.setInfoTitle(getNoRecordTime(getDayZeorTime(), recordInfoList));
            showNoRecordTimeDialog.setCanceledOnTouchOutside(false);
            showNoRecordTimeDialog.show();
        }
        showTimelineValue(recordInfoList);
        GetCVRsInfo2Response result = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);

        //更新横屏云录像
        if (result != null && mCallBack!=null) {
            // On the first load only, landscape timeline data is withheld when the cloud service
            // is free or open; every later load sends it.
            if (isFirst && (result.isFreeCloudService() || result.isOpenCloudService())) {//免费和收费都不显示
            } else {
                mCallBack.onLandScreenTimeLineInfo(1, recordInfoList, result.getCreateTime(), getDayZeorTime(), mBinding.timeAixsView.getCurrentTime());
            }
        }

        // Cleared after the first successful load, so the landscape check above applies to that
        // load only.
        isFirst = false;
        // Saved for getRecordInfoList, getPushMsg and getVisibleRecordListCount.
        mRecordInfoArrayList=recordInfoList;
        if (mCallBack != null) {
            mCallBack.onRecordListLoaded(this, recordInfoList.size());
        }
    }

    /**
     * True until the first onLoadDeviceRecordSuccess finishes.
     */
    public boolean isFirst = true;

    /**
     * Shows a blocking progress dialog with the given text, replacing any previous one; the back
     * key and outside touches cannot close it.
     */
    void showLoading(int messageId) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.create(requireContext());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.save(TAG, "onClickFormatSd, dialog onCancel");
            }
        });
        mProgressDialog.setInfo(getString(messageId));
        mProgressDialog.show();
    }

    /**
     * Closes the format progress dialog and drops it, so a later showLoading starts a fresh one.
     */
    void hideLoading() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing())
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
    public void onGetAllList(ArrayList<CalreRioInfo> allList) {
        this.allList = allList;
    }

    /**
     * After formatting, the card status is fetched again, and the timeline reloads through the
     * same path as the first load.
     */
    @Override
    public void onFormatSdCardSuccess() {
        hideLoading();
        ToastUtil.showToast(requireContext(), getString(R.string.format_storage_success));
        getRawData();
    }

    @Override
    public void onFormatSdCardFail(String error) {
        hideLoading();
        ToastUtil.showToast(requireContext(), getString(R.string.format_storage_failed));
    }

    private ArrayList<CalreRioInfo> mRecordInfoArrayList;

    public ArrayList<CalreRioInfo> getRecordInfoList() {
        return mRecordInfoArrayList;
    }

    public int getCurrentTime() {
        return mBinding.timeAixsView.getCurrentTime();
    }

    /**
     * Start of the selected day in milliseconds; the playback and lookup code adds
     * seconds-into-day times 1000 to it.
     */
    public long getDayZeorTime() {
        return DateUtil.formatDate(this.mYear, this.mMonth, this.mDay);
    }

    /**
     * Finds the non-plan record that covers the needle, but only after an item click has set
     * pushMsg. It returns a new PushMsg that holds just that record's start and length.
     */
    @Override
    public PushMsg getPushMsg() {
        if(pushMsg == null){
            return null;
        }
        if(getRecordInfoList() != null) {
            Log.d(TAG,"getCreateTime = "+pushMsg.getCreateTime());
            // 500 ms past the needle moves the probe off a block's exact start; for example a
            // needle at 12 s gives the day start plus 12,500, which matches a record that starts
            // at the day start plus 10,000 and lasts 5,000.
            long TS = DateUtil.formatDate(this.mYear, this.mMonth, this.mDay) + getCurrentTime() * 1000 + 500L;
            Log.d(TAG,"downSD,TS="+TS);
            for (CalreRioInfo cri : getRecordInfoList()) {
                // Both bounds are strict and the first match wins, so overlapping records resolve
                // to the earliest one in list order.
                if (cri.getRecordType() != RecordType.PLAN_RECORD && cri.getStartTime() < TS && TS < cri.getStartTime() + cri.getTimeLen()) {
                    PushMsg psmsg = new PushMsg();
                    psmsg.setCreateTime(cri.getStartTime());
                    psmsg.setTimeLen(cri.getTimeLen());
                    Log.d(TAG,"timeLen："+cri.getTimeLen()+","+cri.getRealTimeLen()+","+TS+",type:"+cri.getRecordType());
                    return psmsg;
                }
            }
        }
        return null;
    }

    @Override
    public int getVisibleRecordListCount() {
        // Counts the records from the last successful load; before any load it returns 0.
        if(mRecordInfoArrayList != null)
            return mRecordInfoArrayList.size();
        else
            return 0;
    }

    @Override
    public VideoTimeAxisView getTimeLineView() {
        // Returns null before the view exists, so callers must handle a missing axis.
        if(mBinding == null){
            Log.i(TAG,"view 还未创建");
            return null;
        }
        return mBinding.timeAixsView;
    }

    /**
     * Told when loading starts and ends, so a host can mirror this fragment's loading state.
     */
    private LoadingListener loadingListener;

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Builds the debug report of gaps in the day. It walks the records in list order and reports
     * every start that is later than the end of the previous record, beginning from the day start.
     */
    public String getNoRecordTime(long dayStartTime, ArrayList<CalreRioInfo> recordInfoList) {
        if (recordInfoList != null && recordInfoList.size() > 0) {
            String result = "日期：" + TimeRuleUtil.getDateToString(dayStartTime);

            long startTime = recordInfoList.get(0).getStartTime();
            Log.i(TAG, "getNoRecordTime 开始时间是 " + TimeRuleUtil.getDateToString(dayStartTime)
                    + "，录像开始时间是" + TimeRuleUtil.getDateToString(startTime));
            long lastOverTime = dayStartTime;
            boolean flag = false;
            for (CalreRioInfo info : recordInfoList) {
                Log.i(TAG, "getNoRecordTime() info =" + info + ",开始时间 =" + info.getStartTime() + "，lastOverTime =" + lastOverTime);
                // For example, with a day start of 0 and records [100, length 50] and [200, length
                // 30], it reports 0-100 and 150-200; time after the last record is not reported.
                if (info.getStartTime() > lastOverTime) {
                    result += "存在断点 " + TimeRuleUtil.getDateToString(lastOverTime) + "-" + TimeRuleUtil.getDateToString(info.getStartTime()) + "\n";
                    Log.i(TAG, "getNoRecordTime() result =" + result);
                    flag = true;
                }
                lastOverTime = info.getStartTime() + info.getTimeLen();
            }
            // "no gaps" is added only when no record started after the previous end.
            if (!flag) {
                result += "\n无断点";
            }
            return result;
        } else {
            return "数据为空！无法计算";
        }

    }

    @Override
    public void onRefreshAlarmView(String data) {

    }
}
