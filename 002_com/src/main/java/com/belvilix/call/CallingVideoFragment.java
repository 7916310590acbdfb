/*
 * Shows an ongoing video call with a device: it starts the device video stream, and once the
 * stream reports running it opens call audio and two-way talk, counts the call duration and offers
 * capture, recording, mute, voice change, quick replies and hang-up. Player state comes back
 * through the view callbacks (showVideoState, showAudioState, showRecordState,
 * showCaptureSuccess), which update flags such as isRecording, isSilence and audioState that the
 * click handlers read before calling videoPresenter. Quick replies use a separate message
 * presenter and a popup that is built anew on each open. Pausing stops recording, audio, talk,
 * video and the timer, and a resume restarts video only when a pause came before it.
 */
package com.belvilix.call;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.libanalytics.VoipCallEventManager;
import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.belvilix.base.context.DoorBellBaseVideoFragment;
import com.belvilix.call.adapter.FastReplyWindowRecyclerViewAdapter;
import com.belvilix.call.presenter.DeviceCallPresenter;
import com.belvilix.call.presenter.DeviceCallPresenterImpl;
import com.belvilix.call.view.CallingDeviceView;
import com.belvilix.call.widget.CallMutationVideoPopupWindow;
import com.garviza.app.ui.settings.AppPhotoShowActivity;
import com.belvilix.player.constant.VideoDataType;
import com.belvilix.settings.fastmessage.FastMessage;
import com.belvilix.settings.presenter.DeviceFasrMessagePresenterImpl;
import com.belvilix.settings.presenter.DeviceFastMessagePresenter;
import com.belvilix.util.DensityConverter;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.FileUtils;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.PxUtil;
import com.belvilix.util.RoundImageView;
import com.belvilix.util.ScreenUtils;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceFastMessageView;
import com.fenvaren.ddp.AudioControlManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通话中的界面
 */

public class CallingVideoFragment extends DoorBellBaseVideoFragment implements DeviceFastMessageView, CallingDeviceView {

    /**
     * Custom replies followed by system replies from the last successful load; cleared and
     * refilled on each load, then handed to the popup adapter.
     */
    List<FastMessage> fastReplies = new ArrayList<>();
    FastReplyWindowRecyclerViewAdapter fastReplyWindowRecyclerViewAdapter;
    @BindView(R.id.fast_reply_s)
    ConstraintLayout fastReplyS;

    @BindView(R.id.doorbell_mutation)
    ConstraintLayout doorbell_Mutation;
    @BindView(R.id.voice_calling_layout)
    ConstraintLayout voiceCallRl;
    @BindView(R.id.call_time)
    TextView tvCallStatus;
    @BindView(R.id.tv_voip_dev_name)
    TextView deviceName;
    @BindView(R.id.tv_voip_retry)
    TextView tvVoipRetry;

    /**
     * Static, so every instance shares it and the last newInstance call wins; onCreateView falls
     * back to the application's device name when it is empty.
     */
    private static String mDevName;

    /**
     * These popup views are reassigned each time the quick reply popup is built, so the message
     * list callbacks update the most recently opened popup.
     */
    RelativeLayout loadingLayout;
    RelativeLayout loadingErrorLayout;
    View popContentView;
    PopupWindow tagWindow;
    TextView fastReplySentButton;
    SwipeRefreshLayout mSwipeRefreshLayout;

    SwipeMenuRecyclerView fastReplyWindowRecycle;

    LinearLayoutManager mLinearLayoutManager;

    /**
     * Sets isCallEnd before handing off, so later showVideoState callbacks no longer restart
     * audio, talk or video. The activity's timer stop and hang-up run only when the host is a
     * VoipCallActivity; with any other host only the flag changes.
     */
    public void doClcikCallingHangup() {
        Log.i(TAG, "--> doClcikCallingHangup() callEnd");
        isCallEnd = true;
        FragmentActivity activity = requireActivity();
        if (activity instanceof VoipCallActivity) {
            ((VoipCallActivity) activity).stopKeepDeviceTimer();
            ((VoipCallActivity) activity).onClickHangUp();
        }
    }

    @BindView(R.id.bianshen_id)
    ImageView bianshen;
    @BindView(R.id.doorbell_layout_play_error)
    LinearLayout errorPlayControlLayout;
    @BindView(R.id.call_traffic)
    TextView callTraffic;

    public static final int CRACKLANDSX = 140;
    public static final int CRACKLANDSY = 110;

    /**
     * Opens the voice change menu below the voice change control.
     */
    @OnClick(R.id.call_microphone_button_layout)
    void onClcikCallingMutation() {
        showMutationWindow(doorbell_Mutation);
    }
    /**
     * 快速回复
     */
    @OnClick(R.id.fast_reply_layout)
    void onClickFastReply() {
        Log.d(TAG, "--> onClickFastReply() ");
        // The popup must be built first because it assigns loadingLayout and loadingErrorLayout,
        // which are null before the first open. The loading view stays visible until
        // getMessageListSuccess or getMessageListFail answers.
        showFastReplayList();
        loadingErrorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        deviceFastMessagePresenter.getMessageList(device_id);
    }
    @OnClick(R.id.call_hangup)
    void onClcikCallingHangup() {
        Log.d(TAG, "--> onClickCallingHangup() ");
        doClcikCallingHangup();

    }

    private static final String TAG = "CallingVideoFragment";
    @OnClick(R.id.capture_thumb_rl)
    void onClcikCaptureThumb() {
        Log.d(TAG, "onClcikCaptureThumb() called");
        // The shared media list is replaced with a single entry, so the viewer opens at index 0:
        // the latest capture when isCapture is set, otherwise the latest recording.
        VelravikApplication.cachedMedias = new LinkedList<>();
        if (isCapture) {
            Media media = new Media(Uri.fromFile(new File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            VelravikApplication.cachedMedias.addFirst(media);
            Intent intent = new Intent(getContext(), AppPhotoShowActivity.class);
            intent.putExtra(AppPhotoShowActivity.EXTRA_CURRENT_POSITION, VelravikApplication.cachedMedias.indexOf(media));
            requireActivity().startActivity(intent);
        } else {
            Media media = new Media(Uri.fromFile(new File(recordPath)));
            media.setMediaType(MediaType.RECORD);
            VelravikApplication.cachedMedias.addFirst(media);
            Intent intent = new Intent(getContext(), AppPhotoShowActivity.class);
            intent.putExtra(AppPhotoShowActivity.EXTRA_CURRENT_POSITION, VelravikApplication.cachedMedias.indexOf(media));
            requireActivity().startActivity(intent);
        }

    }

    @OnClick(R.id.video_audio)
    void onClickVoice() {
        Log.d(TAG, "--> onClickVoice() isRecording = " + isRecording);
        // While recording, the audio stream is already running, so the button only toggles local
        // muting; otherwise the presenter toggles the stream and the next running state comes up
        // unmuted.
        if (isRecording) {
            setSilence(!isSilence);
        } else {
            isSilence = false;
            videoPresenter.clickAudio();
        }
    }

    @OnClick(R.id.capture_layout)
    void onClickCapture() {
        Log.d(TAG, "--> onClickCapture()");
        // The timer task exists only after showVideoPlayRunning, and callCount reaches 1 on its
        // first tick, so either check means video has not been confirmed running; stopTimer resets
        // both.
        if (callTimerTask == null || callCount == 0) {
            Log.i(TAG, "--> onClickCapture()，no video,return!");
            return;
        }
        // Tells showCaptureSuccess to show the preview, and the thumbnail click to open the image
        // rather than the recording.
        isCapture = true;
        videoPresenter.capture();
    }

    @OnClick(R.id.records_layout)
    void onClickRecords() {
        Log.d(TAG, "--> onClickRecords()");
        if (callTimerTask == null || callCount == 0) {
            Log.i(TAG, "--> onClickRecords()，no video ,return!");
            return;
        }
        // Marks that the next IDLE record state comes from this button, so only then does
        // showRecordState show the preview and save the file.
        isCapture = false;
        isClickRecord = true;

        // When stopping, the timer row is hidden at once instead of waiting for the IDLE record
        // state.
        if (isRecording) {
            recordTimerLayoutInclude.setVisibility(View.GONE);
        }
        videoPresenter.clickRecord();
        // Flipped before any record state arrives; an IDLE record state later sets it back to
        // false.
        isRecording = !isRecording;

        // Recording needs the audio stream; if it is not running it is started muted, and
        // audioStartByRecord lets the IDLE record state stop it again if it was never unmuted.
        if (audioState != MediaState.RUNNING) {
            videoPresenter.startAudio();
            isSilence = true;
            audioStartByRecord = true;
        }
    }


    @OnClick(R.id.tv_voip_retry)
    void onClickAudioRetry() {
        Log.d(TAG, "--> onClickAudioRetry()  ");
        // The retry button is shown only after an audio START_FAIL, and the next audio state hides
        // it again.
        videoPresenter.startAudio();
    }

    @BindView(R.id.doorbell_record)
    ImageView videoRecord;
    @BindView(R.id.record_time_layout)
    LinearLayout recordTimerLayoutInclude;
    @BindView(R.id.video_record_time)
    TextView record_time;
    @BindView(R.id.splayer_layout)
    RelativeLayout mRlCenter;
    @BindView(R.id.splayer)
    protected SPlayer sPlayer;
    @BindView(R.id.capture_thumb)
    RoundImageView captureThumb;
    @BindView(R.id.capture_thumb_rl)
    RelativeLayout captureThumbRl;
    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.tv_capture_tip)
    TextView tvCaptureThumb;
    @BindView(R.id.video_audio)
    ImageView videoAudio;
    /**
     * Set once call audio and talk are started for the running video, so showVideoState starts
     * them only once; onPause clears it so they start again after resume.
     */
    private boolean isInitAudioAndTalk = false;

    /**
     * True while the voice change from menu item 0 is on; onDestroy uses it to reset the voice
     * before release.
     */
    private boolean isDashuVoice = false;
    /**
     * Local mute flag passed to the presenter; also true when audio was started only for a
     * recording.
     */
    private boolean isSilence;

    private boolean isRecording;
    private boolean isClickRecord;
    private boolean isCapture;
    private boolean isCallEnd;
    private ObjectAnimator firstScale;
    private ObjectAnimator alpha;
    private boolean audioStartByRecord;

    /**
     * null before the first audio callback, afterwards only RUNNING or IDLE, because
     * showAudioState folds STARTING and STARTED into RUNNING and every other state into IDLE.
     */
    private MediaState audioState;
    /**
     * Last raw video state, stored even while paused; onPause uses it to decide whether audio and
     * talk need stopping.
     */
    private MediaState videoState;
    private String capturePath;
    private String recordPath;

    private boolean mIsMuting = false;
    private static String msgId;

    private boolean mIsTalking = true;

    //declare timer for time count
    Timer callTimer;
    /**
     * Seconds shown in the call time label; the timer thread increments it and stopTimer resets
     * it, both under the fragment's monitor.
     */
    int callCount;
    TimerTask callTimerTask;

    MediaState recordState;
    private ObjectAnimator scaleAndTranslation;

    private void setTalking(boolean isTalking) {
        mIsTalking = isTalking;
    }

    private boolean isTalking() {
        return mIsTalking;
    }

    private boolean isAudio = false;
    /**
     * Set by onPause and cleared by onResume; while set, showVideoState stores the state and
     * starts nothing.
     */
    private boolean isPause = false;

    private void showMutationWindow(View anchorView) {
        CallMutationVideoPopupWindow popupWindow = new CallMutationVideoPopupWindow(getContext());
        popupWindow.setOnMutationClickListener(new CallMutationVideoPopupWindow.OnMutationClickListener() {
            @Override
            public void onMutationClick(PopupWindow window, int itemId) {
                // Item 0 turns the voice change on; item 2 restores the original voice with the
                // same arguments onDestroy uses. Any other id only dismisses the menu.
                switch (itemId) {
                    case 0:
                        isDashuVoice = true;
                        bianshen.setImageResource(R.drawable.ic_biansheng_0);
                        videoPresenter.startSoundTouch(1, -5, true);
                        Log.d(TAG, "onMutationClick() Old Man Voice");
                        break;
                    case 2:
                        isDashuVoice = false;
                        bianshen.setImageResource(R.drawable.ic_yuanyin);
                        videoPresenter.startSoundTouch(1, -0.318f, false);
                        Log.d(TAG, "onMutationClick() origin Voice");

                        break;
                }
                window.dismiss();

            }
        });

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Drops the menu under the anchor, shifted 24 dp toward the end and 8 dp up, aligned to
        // the anchor's start edge.
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, PxUtil.dp2px(24), DensityConverter.dp2px(getContext(), -8), Gravity.START);
    }

    private void showFastReplayList() {
        // A new popup, layout manager and adapter are made on every open; nothing is carried over
        // from an earlier popup except the shared fastReplies list.
        VelravikApplication.get().setVoipInTop(true);
        popContentView = LayoutInflater.from(requireActivity()).inflate(R.layout.doorbell_fast_reply_window, null, false);

        // Focusable popup spanning the width; with a background set and outside touch on, a tap
        // outside dismisses it, which runs the dismiss listener below.
        tagWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        tagWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)/*Color.TRANSPARENT*/);
        tagWindow.setOutsideTouchable(true);
        tagWindow.setTouchable(true);
        tagWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        fastReplySentButton = popContentView.findViewById(R.id.cancel);
        loadingLayout = popContentView.findViewById(R.id.loading);
        loadingErrorLayout = popContentView.findViewById(R.id.loading_error);

        fastReplySentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagWindow.dismiss();
            }
        });

        mSwipeRefreshLayout = popContentView.findViewById(R.id.swiperefreshlayout_warning_msg);
        fastReplyWindowRecycle = popContentView.findViewById(R.id.fast_reply_recycle_view);
        mLinearLayoutManager = new LinearLayoutManager(requireActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fastReplyWindowRecycle.setLayoutManager(mLinearLayoutManager);
        fastReplyWindowRecyclerViewAdapter = new FastReplyWindowRecyclerViewAdapter(requireActivity());
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, Utils.dp2px(VelravikApplication.mContext, 10));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                loadingErrorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                deviceFastMessagePresenter.getMessageList(device_id);
            }
        });
        // The pull gesture is switched off, so reloads come from onClickFastReply rather than from
        // the refresh listener above.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        fastReplyWindowRecycle.setAdapter(fastReplyWindowRecyclerViewAdapter);
        fastReplyWindowRecyclerViewAdapter.setOnItemClickListener(new FastReplyWindowRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FastMessage message, int position) {
                tagWindow.dismiss();
                showloading();
                // Positions 0 to 4 send the message's built-in id with the flag false; position 5
                // and later send the fixed id 6 with the flag true. The loading dialog stays until
                // sendMessageSuccess or sendMessageFail hides it.
                if (position > 4) {
                    deviceFastMessagePresenter.sendMessage(device_id, true, 6, message, true);
                } else {
                    deviceFastMessagePresenter.sendMessage(device_id, false, message.fastMessageRes.built_in_id, message, true);
                }
            }
        });


        // The window is dimmed when the popup opens and restored on every dismissal, whether by
        // the cancel button, an item click or an outside tap.
        tagWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popOutShadow(false);
            }
        });
        popOutShadow(true);
    }


    /**
     * Device id and type are set on the instance, but the message id and name go into static
     * fields, so every instance sees the latest values; reportVoipStatus ends the call with that
     * message id.
     */
    public static CallingVideoFragment newInstance(String deviceId, VideoDataType type, String Id, String devName) {
        Log.d("CallingVideoFragment", "newInstance() called with: devId = [" + deviceId + "], type = [" + type + "], Id = [" + Id + "], devName = [" + devName + "]");
        CallingVideoFragment fragment = new CallingVideoFragment();
        fragment.setDeviceId(deviceId);
        fragment.setDeviceType(type);
        msgId = Id;
        mDevName = devName;
        return fragment;
    }

    DeviceFastMessagePresenter deviceFastMessagePresenter;
    DeviceCallPresenter deviceCallPresenter;

    /**
     * Builds the dialog on first use and reuses it afterwards; touches outside it do not close it.
     */
    public void showloading() {
        if (requireActivity() == null) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(requireActivity());
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }

    }

    private LoadingDialog mLoadingDialog;

    /**
     * Activity.isDestroyed exists from API 17, so on those versions dismissal is skipped once the
     * activity is destroyed; older versions always dismiss. requireActivity throws if the fragment
     * is detached.
     */
    public void hideloading() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mLoadingDialog != null) {
                if (!requireActivity().isDestroyed()) {
                    mLoadingDialog.dismiss();
                }
            }
        } else {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }

    }

    /**
     * Dimming is posted 100 ms later on a Handler bound to the calling thread's looper, while
     * restoring is immediate; both change the alpha of the whole activity window.
     */
    public void popOutShadow(boolean isShow) {
        if (isShow) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    requireActivity().getWindow().setAttributes(lp);
                }
            }, 100);

        } else {
            WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            requireActivity().getWindow().setAttributes(lp);
        }

    }

    @Override
    public void sendMessageSuccess(int status) {
        // The send result may arrive off the main thread, so the dialog and toast are posted to
        // the UI thread.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideloading();
                ToastUtil.showToast(requireActivity(), R.string.fast_message_send_suc);
            }
        });

    }

    @Override
    public void sendMessageFail(String errorCode) {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideloading();
                ToastUtil.showToast(requireActivity(), R.string.fast_message_send_fail);
            }
        });
    }

    @Override
    public void getMessageListSuccess(List<FastMessage> customList, List<FastMessage> sysList) {
        // Touches views directly, so the presenter must call it on the main thread.
        loadingLayout.setVisibility(View.GONE);
        fastReplies.clear();
        fastReplies.addAll(customList);
        fastReplies.addAll(sysList);
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);

        fastReplyWindowRecyclerViewAdapter.setDataSet(fastReplies);
    }

    @Override
    public void getMessageListFail(String errorCode) {
        loadingLayout.setVisibility(View.GONE);
        loadingErrorLayout.setVisibility(View.VISIBLE);
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.doorbell_fragment_calling_layout, null);
        ButterKnife.bind(this, contentView);
        initData();
        // The player area takes the full screen width and a 16:9 height; on a 1080 px wide screen,
        // 1080 * 9 / 16 = 607.5, cast down to 607 px.
        ScreenUtils.setViewRelativeLayoutParam(mRlCenter, ScreenUtils.getScreenWidth(VelravikApplication.get()),
                (int) ((float) ScreenUtils.getScreenWidth(VelravikApplication.get())
                        *
                        9 / 16));
        initPlayer();
        deviceFastMessagePresenter = new DeviceFasrMessagePresenterImpl(this);
        deviceCallPresenter = new DeviceCallPresenterImpl(this);
        deviceName.setText(TextUtils.isEmpty(mDevName) ? VelravikApplication.get().getDeviceName() : mDevName);
        // Only the video stream starts here; call audio and talk follow when showVideoState
        // reports RUNNING.
        videoPresenter.prepare();
        videoPresenter.startVideo();
        splayer.integrate(new UniqueId.DeviceId(device_id));
        registerReceiver();

        isCallEnd = false;

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "--> onResume() ");
        // Only a resume that follows onPause restarts anything, since the first start happens in
        // onCreateView. The timer is reset so the duration counts from zero again once
        // showVideoPlayRunning fires.
        if (isPause) {
            isPause = false;
            registerReceiver();
            stopTimer();
            if (videoPresenter != null) {
                Log.d(TAG, "--> onResume() startVideo...");
                videoPresenter.startVideo();
                splayer.integrate(new UniqueId.DeviceId(device_id));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "--> onPause()  isCallEnd=" + isCallEnd);
        isPause = true;
        if (videoPresenter != null) {
            Log.d(TAG, "--> onPause() videoPresenter.pause(), videoState = " + videoState);
            // A running recording is stopped through the button path, which flips isRecording and
            // calls clickRecord.
            if (isRecording) {
                onClickRecords();
            }
            // Cleared so the next RUNNING video state after resume starts call audio and talk
            // again.
            isInitAudioAndTalk = false;
            videoPresenter.pause();
            // Audio and talk start only after video runs, so they are stopped only when video was
            // last RUNNING; video is stopped in every case.
            if (videoState == MediaState.RUNNING) {
                Log.d(TAG, "--> onPause()  关闭声音+对讲... ");
                videoPresenter.stopAudio();
                videoPresenter.stopTalk();
            }
            videoPresenter.stopVideo();
        }

        stopTimer();
        unRegisterReceiver();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "--> onDestroy() ");
        // The voice change is reset with the original voice arguments before the presenter is
        // released.
        if (videoPresenter != null && isDashuVoice) {
            Log.d(TAG, "--> isDashuVoice，yes");
            videoPresenter.startSoundTouch(1, -0.318f, false);
        }

        if (videoPresenter != null) {
            Log.d(TAG, "--> release() videoPresenter.release()");
            videoPresenter.release();
        }

        hideloading();

    }

    @Override
    public void showVideoState(String deviceId, MediaState state) {
        // Only RUNNING is passed to the base class, but every state is stored in videoState before
        // the pause check.
        if (state == MediaState.RUNNING) {
            super.showVideoState(deviceId, state);
        }
        videoState = state;
        Log.d(TAG, " showVideoState()  videoState = " + videoState + ";isPause = " + isPause);
        if (isPause) {
            return;
        }

        // The first RUNNING after start or resume reports the call and starts call audio and talk
        // once; IDLE while they are not started reloads the stream. Neither happens once the call
        // has ended.
        if (videoState == MediaState.RUNNING && !isInitAudioAndTalk && !isCallEnd) {
            Log.d(TAG, " showVideoState()  开启音频及对讲 ");
            VoipCallEventManager.reportVoipVideoRunning(device_id);
            isInitAudioAndTalk = true;
            videoPresenter.startCallAudio();
            videoPresenter.startCallTalk();
        } else if (videoState == MediaState.IDLE && !isInitAudioAndTalk && !isCallEnd) {
            Log.d(TAG, " showVideoState()  重新加载...");
            isInitAudioAndTalk = false;
            videoPresenter.startVideo();
            splayer.integrate(new UniqueId.DeviceId(device_id));
        }
    }

    @Override
    public void hideWatcherCountView() {
    }

    @Override
    public void callDeviceAnswerSuccess() {
    }

    @Override
    public void callDeviceAnswerFail() {
        Log.d(TAG, " callDeviceAnswerFail ");
        hideloading();
    }

    /**
     * The call is treated as over whether the end request succeeded or failed: the flag is set,
     * audio recording stops and DoorBellActivityStack is cleared.
     */
    @Override
    public void callDeviceEndSuccess() {
        hideloading();
        isCallEnd = true;
        AudioControlManager.get().stopAudioRecord();

        Log.d(TAG, "--> callDeviceEndSuccess() ");
        Log.d("VOIP", " callDeviceEndSuccess isCallEnd=" + isCallEnd);
        DoorBellActivityStack.clearAll();

    }

    @Override
    public void callDeviceEndFail() {
        hideloading();
        isCallEnd = true;
        AudioControlManager.get().stopAudioRecord();

        Log.d(TAG, "--> callDeviceEndFail() ");
        Log.d("VOIP", " callDeviceEndSuccess callDeviceEndFail=" + isCallEnd);

        DoorBellActivityStack.clearAll();
    }

    @Override
    public void reportVoipStatus() {
        Log.d(TAG, "reportVoipStatus callEnd begin");
        // Uses the static msgId from the most recent newInstance call.
        deviceCallPresenter.callEnd(device_id, msgId);
    }

    @Override
    public void showRecordState(MediaState mediaState, String times, String recordFile) {
        int currentImgSrc;
        recordState = mediaState;
        recordPath = recordFile;
        int visibility;
        // STARTING, RUNNING and STARTED show the timer and active icon. IDLE clears isRecording
        // and stops audio that was started only for a still-muted recording; if the stop came from
        // the record button it previews the thumbnail, hands the file to the media scanner and
        // shows a toast. Any other IDLE falls through to default, which sets the same hidden timer
        // and idle icon.
        switch (mediaState) {
            case STARTING:
            case RUNNING:
            case STARTED:
                hideloading();
                visibility = View.VISIBLE;
                currentImgSrc = R.drawable.ic_luxiang_1;
                isClickRecord = false;
                break;
            case IDLE:
                visibility = View.GONE;
                currentImgSrc = R.drawable.video_white;
                isRecording = false;
                if (audioStartByRecord && isSilence) {
                    videoPresenter.stopAudio();
                }
                audioStartByRecord = false;
                if (isClickRecord) {
                    isClickRecord = false;
                    showScreenShotPerview(getRecordThumbPath(recordFile), true);
                    Media media = new Media(Uri.fromFile(new File(recordPath)));
                    media.setMediaType(MediaType.RECORD);
                    saveImgToGallery(media);
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.recorded_tip);
                    break;
                }
            default:
                visibility = View.GONE;
                currentImgSrc = R.drawable.video_white;
        }

        // The time string from the presenter is shown for every state, including the idle ones.
        record_time.setText(times);
        videoRecord.setImageResource(currentImgSrc);
        recordTimerLayoutInclude.setVisibility(visibility);
    }

    /**
     * Returns null for a null path; otherwise the thumbnail path is looked up with the current
     * user name as key and the .mp4 suffix.
     */
    private String getRecordThumbPath(String recordPath) {
        String key = VelravikApplication.get().getUsername();
        if (recordPath != null) {
            return FileUtils.getRecordFileThumbPath(key, recordPath, ".mp4");
        }
        return null;
    }

    @Override
    public void showAudioState(MediaState audioState) {
        Log.d(TAG, "--> showAudioState() MediaState = " + audioState);
        // Starts from the muted icon; only a running state with isSilence false switches to the
        // sound-on icon.
        int currentImgSrc = R.drawable.ic_guanbishengyin;
        switch (audioState) {
            case STARTING:
            case RUNNING:
            case STARTED:
                this.audioState = MediaState.RUNNING;
                // Re-sends the current mute flag so the presenter's silence matches this fragment
                // after each audio start.
                setSilence(isSilence);
                currentImgSrc = isSilence ? currentImgSrc : R.drawable.ic_kaiqishengyin;
                break;
            default:
                this.audioState = MediaState.IDLE;
                break;
            case START_FAIL:
                this.audioState = MediaState.IDLE;
                ToastUtil.showToast(VelravikApplication.get(), R.string.audio_start_failure);
                break;
        }

        // The retry button is visible only after START_FAIL; any later audio state hides it.
        switch (audioState) {
            case START_FAIL:
                tvVoipRetry.setVisibility(View.VISIBLE);
                break;
            default:
                tvVoipRetry.setVisibility(View.GONE);
                break;
        }

        videoAudio.setImageResource(currentImgSrc);
    }

    void setSilence(boolean isSilence) {
        this.isSilence = isSilence;
        videoPresenter.setIsSilence(isSilence);
        // Shows the muted icon whenever audio is not running, even when isSilence is false.
        int currentImgSrc = (isSilence || audioState != MediaState.RUNNING) ? R.drawable.ic_guanbishengyin : R.drawable.ic_kaiqishengyin;
        videoAudio.setImageResource(currentImgSrc);
    }


    @Override
    public void showTrafficView() {
    }

    @Override
    public void hideTrafficView() {
    }

    @Override
    public void showTalking() {
    }

    @Override
    public void showRecording(String mTimeCountInString, String mCurrentRecordPath) {
    }

    @Override
    public void showRecordStop(String timeInfo, String path) {
    }

    @Override
    public void showCaptureState(MediaState mediaState, String mTimeCountInString) {
    }

    @Override
    public void showRecordVideoPlayEnd() {
        Log.i(TAG, "showRecordVideoPlayEnd() called");
        stopTimer();
    }

    @Override
    public void showVideoPlayFailed() {
        Log.e(TAG, "showVideoPlayFailed() called");
        errorPlayControlLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.doorbell_layout_play_error_retry_button)
    public void onRetryPlayVideo(View view) {
        // Restarts video, audio and talk together and hides the error panel at once, before any
        // new state arrives.
        videoPresenter.startVideo();
        videoPresenter.startAudio();
        videoPresenter.startTalk();
        Log.d(TAG, "--> onRetryPlayVideo()  videoPresenter.startTalk()");
        splayer.integrate(new UniqueId.DeviceId(device_id));
        errorPlayControlLayout.setVisibility(View.GONE);
    }

    @Override
    public void showVideoPlayRunning() {
        // Starts the duration counter and traffic monitoring; startTimer schedules nothing new
        // while a Timer already exists.
        startTimer();
        videoPresenter.startMonitorTraffic(device_id);
    }

    @Override
    public void updateTrafficData(String trafficData) {
        if (callTraffic != null) {
            callTraffic.setText(trafficData);
        }

    }

    @Override
    public void showWatcherCountView(int watcherCount, String[] iconIds) {
    }

    @Override
    public void onSingleClick(String deviceId) {

    }

    @Override
    public void onDoubleClick() {

    }

    /**
     * Builds HTML: the save message, the local file label in blue, then the click hint; isRecord
     * picks the recording message over the capture message.
     */
    private void initCaptureText(boolean isRecord) {
        String localfile = "<font color=\"#007dff\">" + this.getString(R.string.localfile) + "</font>";
        String capture = this.getString(R.string.capture_img_save) + " " + localfile;
        String record = this.getString(R.string.record_save) + " " + localfile;
        String clickSee = this.getString(R.string.click_see);
        String text;
        if (isRecord) {
            text = record + clickSee;
        } else {
            text = capture + clickSee;
        }
        tvCaptureThumb.setText(Html.fromHtml(text));
    }

    /**
     * Cancelling an animator also fires onAnimationEnd, which sets the panel GONE; this happens
     * before the panel is made visible again below. For a recording the path given here is its
     * thumbnail.
     */
    private void showScreenShotPerview(String capturePath, boolean isRecord) {
        Log.d(TAG, "showScreenShotPerview() called with: filePath = [" + capturePath + "], isRecord = [" + isRecord + "]");
        if (this.firstScale != null) {
            this.firstScale.cancel();
        }

        if (this.alpha != null) {
            this.alpha.cancel();
        }

        this.initCaptureText(isRecord);
        this.captureThumbRl.setVisibility(View.INVISIBLE);
        this.captureThumb.setVisibility(View.INVISIBLE);
        // When mOrientation is 2 the thumbnail fills its parent (-1 is MATCH_PARENT) and the
        // caption is the player width less 90 dp; otherwise both take the screen width and the
        // thumbnail is 16:9, for example 1080 px wide gives 607 px high.
        if (this.mOrientation == 2) {
            RelativeLayout.LayoutParams captureThumbLayoutParams = (RelativeLayout.LayoutParams)this.captureThumb.getLayoutParams();
            captureThumbLayoutParams.width = -1;
            captureThumbLayoutParams.height = -1;
            captureThumbLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.captureThumb.setLayoutParams(captureThumbLayoutParams);
            RelativeLayout.LayoutParams captureThumbTvLayoutParams = (RelativeLayout.LayoutParams)this.tvCaptureThumb.getLayoutParams();
            captureThumbTvLayoutParams.width = this.sPlayer.getWidth() - DensityConverter.dp2px(this.getContext(), 90.0F);
            captureThumbTvLayoutParams.height = DensityConverter.dp2px(this.getContext(), 25.0F);
            captureThumbTvLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.tvCaptureThumb.setLayoutParams(captureThumbTvLayoutParams);
        } else {
            RelativeLayout.LayoutParams captureThumbLayoutParams = (RelativeLayout.LayoutParams)this.captureThumb.getLayoutParams();
            captureThumbLayoutParams.width = this.getContext().getResources().getDisplayMetrics().widthPixels;
            captureThumbLayoutParams.height = captureThumbLayoutParams.width * 9 / 16;
            captureThumbLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.captureThumb.setLayoutParams(captureThumbLayoutParams);
            RelativeLayout.LayoutParams captureThumbTvLayoutParams = (RelativeLayout.LayoutParams)this.tvCaptureThumb.getLayoutParams();
            captureThumbTvLayoutParams.width = this.getContext().getResources().getDisplayMetrics().widthPixels;
            captureThumbTvLayoutParams.height = DensityConverter.dp2px(this.getContext(), 25.0F);
            captureThumbTvLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.tvCaptureThumb.setLayoutParams(captureThumbTvLayoutParams);
        }

        this.captureThumbRl.setVisibility(View.VISIBLE);
        this.captureThumb.setVisibility(View.VISIBLE);
        this.captureThumb.setPadding(2, 2, 2, 2);
        this.captureThumb.setAlpha(1.0F);
        this.captureThumbRl.setPadding(2, 2, 2, 2);
        this.captureThumbRl.setAlpha(1.0F);
        this.captureThumbRl.setEnabled(false);
        this.captureThumb.setEnabled(false);
        Glide.with(VelravikApplication.get())
                .load("file://" +capturePath)
                .apply((new RequestOptions()).dontTransform().error(R.drawable.video_default_diagram).placeholder(R.drawable.video_default_diagram))
                .into(this.captureThumb);
        // Both animators are built once and reused: the panel shrinks from 1.0 to 0.8 in 300 ms,
        // while the fade waits 1000 ms and then goes from opaque to clear over 2500 ms, so the
        // preview disappears about 3.5 s after it appears.
        if (this.firstScale == null) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0F, 0.8F});
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0F, 0.8F});
            this.firstScale = ObjectAnimator.ofPropertyValuesHolder(this.captureThumbRl, pvhX, pvhY).setDuration(300L);
        }

        this.firstScale.start();
        this.captureThumbRl.setEnabled(true);
        this.captureThumb.setEnabled(true);
        if (this.alpha == null) {
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", new float[]{1.0F, 0.0F});
            this.alpha = ObjectAnimator.ofPropertyValuesHolder(this.captureThumbRl, pvhAlpha).setDuration(2500L);
            this.alpha.setStartDelay(1000L);
            this.alpha.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    CallingVideoFragment.this.captureThumbRl.setVisibility(View.GONE);
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
        }

        this.alpha.start();
    }

    @Override
    public void showCaptureSuccess(String filepath) {
        Log.d(TAG, "showCaptureSuccess() called with: filepath = [" + filepath + "]");
        // Stored even when isCapture is false; the thumbnail click opens this path whenever
        // isCapture is set.
        capturePath = filepath;
        if (isCapture) {
            showScreenShotPerview(capturePath, false);
            Media media = new Media(Uri.fromFile(new File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            saveImgToGallery(media);
            ToastUtil.showToast(VelravikApplication.mContext, R.string.captured_tip);
        }

    }

    @Override
    public void showTalkAlready(String s) {

    }

    @Override
    public void showTalkStart() {

    }

    @Override
    public void showTalkStartFailed(String s) {
    }

    @Override
    public void showTalkStop() {

    }

    @Override
    public void showTalkStopFailed(String s) {
    }

    /**
     * A recording is scanned as video/mp4 and the scan-file broadcast is sent with the URI the
     * scan returns; an image is broadcast directly with its file URI.
     */
    public void saveImgToGallery(Media media) {
        Log.d(TAG, "saveImgToGallery() called with: media = [" + media + "]");
        if (media.getMediaType() == MediaType.RECORD) {
            MediaScannerConnection.scanFile(requireActivity(), new String[]{media.getUri().getPath()}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // The scan finishes asynchronously, so getActivity is checked to skip the
                    // broadcast if the fragment was detached meanwhile.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }

                }
            });
        } else {
            requireActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media.getUri()));
        }
    }



    /**
     * Returns HH:MM:SS when there is at least one hour, MM:SS when there is at least one minute,
     * otherwise 00:SS, each part padded to two digits; whole days are removed and not shown. For
     * example 3725 gives 01:02:05, 65 gives 01:05, 7 gives 00:07, and 90000 (one day plus 3600)
     * gives 01:00:00.
     */
    public static String switchTime(int seconds) {
        int days = seconds / 86400;
        int secondsDays = seconds - days * 86400;
        int hours = secondsDays / 3600;
        int secondsDaysHours = secondsDays - hours * 3600;
        int minutes = secondsDaysHours / 60;
        int secondsDaysHoursMinutes = secondsDaysHours - minutes * 60;
        if (hours != 0) {
            return new StringBuilder().append((hours >= 10 ? Integer.valueOf(hours) : "0" + hours)).append(":")
                    .append((minutes >= 10 ? Integer.valueOf(minutes) : "0" + minutes)).append(":")
                    .append((secondsDaysHoursMinutes >= 10 ? Integer.valueOf(secondsDaysHoursMinutes) : "0" + secondsDaysHoursMinutes)).toString();
        } else if (minutes != 0) {
            return new StringBuilder().append((minutes >= 10 ? Integer.valueOf(minutes) : "0" + minutes)).append(":")
                    .append((secondsDaysHoursMinutes >= 10 ? Integer.valueOf(secondsDaysHoursMinutes) : "0" + secondsDaysHoursMinutes)).toString();
        } else {
            return new StringBuilder().append("00:").append((secondsDaysHoursMinutes >= 10 ? Integer.valueOf(secondsDaysHoursMinutes) : "0" + secondsDaysHoursMinutes)).toString();
        }
    }

    protected void startTimer() {

        // The task is created once and kept until stopTimer clears it.
        if (callTimerTask == null) {
            callTimerTask = new TimerTask() {
                @Override
                public void run() {
                    final int count;
                    synchronized (CallingVideoFragment.this) {
                        // A task that stopTimer has cleared or replaced exits without counting, so
                        // a tick racing with stopTimer cannot raise the reset count.
                        if (callTimerTask != this) {
                            return;
                        }
                        count = ++callCount;
                    }
                    // Timer threads may not touch views, so the label update is posted to the main
                    // looper with the count read under the lock.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            tvCallStatus.setText(switchTime(count));
                        }
                    });
                }
            };

        }

        // Scheduling happens only with a new Timer: first tick at once, then every 1000 ms, so
        // callCount reaches 1 right away. Timer.schedule throws IllegalStateException for a task
        // that was already scheduled or cancelled, and any exception here is dropped.
        if (callTimer == null) {
            callTimer = new Timer();
            try {
                callTimer.schedule(callTimerTask, 0, 1000);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resets the count and detaches the task under the same lock the task checks, then cancels the
     * Timer thread; the next startTimer builds both again.
     */
    protected void stopTimer() {
        synchronized (this) {
            callCount = 0;
            if (callTimerTask != null) {
                callTimerTask.cancel();
                callTimerTask = null;
            }
        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }




}
