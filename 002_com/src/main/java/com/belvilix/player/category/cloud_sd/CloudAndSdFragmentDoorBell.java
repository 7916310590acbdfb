/*
 * Plays a doorbell's cloud-recorded alarm clips in a fragment and steps through a list of push
 * messages passed in its arguments. On creation it reads those arguments and builds two
 * presenters: one reports cloud info and player setup to the fragment, the other reports
 * clip-lookup results to the inner clips view. It then attaches the seek listeners. A clip flows
 * from startClipsVideo through the clips presenter to onWarnMsgNormal, which asks the main
 * presenter for player info. handleCloudStartVideo then prepares the player and either starts it
 * or shows a mobile-data prompt. A Handler drives a one-second progress tick shared by the
 * portrait and landscape seek bars, and orientation changes swap which of the two control sets is
 * visible.
 */
package com.belvilix.player.category.cloud_sd;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvilix.util.DensityConverter;
import com.velravik.player.SPlayer;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.belvilix.base.context.DoorBellBaseVideoFragment;
import com.garviza.app.ui.settings.AppPhotoShowActivity;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.DeviceCloudInfo;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.main.presenter.CloudAndSdPresenter;
import com.belvilix.main.presenter.ICloudAndSDPresenter;
import com.belvilix.main.presenter.MobilePlayNotifyPreImpl;
import com.belvilix.main.view.ICloudAndSdView;
import com.belvilix.main.view.IWarnMsgTimeView;
import com.belvilix.main.view.IWarnMsgView;
import com.belvilix.main.view.MobilePlayNotifyView;
import com.belvilix.player.constant.VideoDataType;
import com.belvilix.util.FileUtils;
import com.belvilix.util.RoundImageView;
import com.belvilix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the view for the main presenter, the mobile-network notifier and the warn-message time
 * interface. Clip-lookup results arrive instead through the inner cloudClipsMsgView, which writes
 * into this fragment's fields.
 */
public class CloudAndSdFragmentDoorBell extends DoorBellBaseVideoFragment implements MobilePlayNotifyView, ICloudAndSdView, IWarnMsgTimeView {

    /**
     * 显示更新UI的方式
     */
    public static final int UPDATE_UI = 1;

    /**
     * 开始按秒刷新播放进度
     */
    public static final int START_UI = 2;

    /**
     * 停止刷新播放进度
     */
    public static final int STOP_UI = 3;

    private static final String TAG = "CloudAndSdFragmentDoorBell";

    @BindView(R.id.splayer)
    SPlayer sPlayer;

    @BindView(R.id.sd_no_record)
    TextView noRecordTip;

    @BindView(R.id.image_left_back)
    ImageView back;

    @BindView(R.id.cloud_sd_video_rl)
    RelativeLayout cloudSDVideoRl;

    @BindView(R.id.video_capture)
    ImageView capture;
    /**
     * 播放信息按钮
     */
    @BindView(R.id.play_message)
    ImageView play_message;

    /**
     * Fields prefixed l_ are the landscape copies of the portrait controls; handlers update both
     * copies together, and resizePlayer shows only the set matching mOrientation.
     */
    @BindView(R.id.btn_stop_video)
    ImageView l_play_message;
    /**
     * 当前播放时间
     */
    @BindView(R.id.v_video_now_time)
    TextView now_time;

    @BindView(R.id.video_now_time)
    TextView l_now_time;
    /**
     * 录像总时间
     */
    @BindView(R.id.v_video_total_time)
    TextView total_time;

    @BindView(R.id.video_total_time)
    TextView l_total_time;

    @BindView(R.id.video_download)
    ImageView download;

    /**
     * seekBar
     */
    @BindView(R.id.v_clips_seekBar)
    AppCompatSeekBar seekbar;

    @BindView(R.id.clips_seekBar)
    AppCompatSeekBar l_seekbar;

    /**
     * seekbar布局
     */
    @BindView(R.id.v_seekbar_layout)
    LinearLayout seekbarLayout;

    @BindView(R.id.seekbar_layout)
    LinearLayout l_seekbarLayout;
    /**
     * 底部不同状态切换布局
     */
    @BindView(R.id.layout_bottom)
    RelativeLayout videoBottom;

    /**
     * 静音布局
     */
    @BindView(R.id.video_audio)
    ImageView videoAudio;
    /**
     * 横屏静音
     */
    @BindView(R.id.btn_voice)
    ImageView l_videoAudio;
    /**
     * 横竖屏切换
     */
    @BindView(R.id.video_scale)
    ImageView videoScale;

    /**
     * 下一个
     */
    @BindView(R.id.next_message)
    ImageView next_message;


    @BindView(R.id.previous_message)
    ImageView previous_message;

    @BindView(R.id.iv_item_auto)
    ImageView ivAuto;

    @BindView(R.id.capture_thumb)
    RoundImageView captureThumb;

    @BindView(R.id.tv_capture_tip)
    TextView tvCaptureThumb;

    @BindView(R.id.capture_thumb_rl)
    RelativeLayout captureThumbRl;


    @BindView(R.id.icon_land_record)
    ImageView l_capture;

    @BindView(R.id.icon_land_screenshot)
    ImageView l_download;

    @BindView(R.id.layout_mobile_play_control)
    LinearLayout mobilePlayControlLayout;

    /**
     * Minimum gap between accepted screenshot taps; a tap within 1000 ms of the last accepted one
     * only shows a slow-down toast.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1 * 1000; //ms
    /**
     * True while the play/pause button considers playback stopped; onClickPlay branches on it, and
     * showVideoState overwrites it from the reported player state.
     */
    private boolean isClickVideoStop = true;
    private long lastClickCatureTime = 0;
    /**
     * Orientation last applied by setOrientation; layout code reads this field rather than the
     * live configuration.
     */
    protected int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    Device device;
    String device_id;

    int total;
    int currentPosition;

    boolean isDraging;

    /**
     * Set when a seek drag triggers a new clip lookup, so onWarnMsgNormal keeps the dragged
     * position instead of resetting to zero; cleared there once consumed.
     */
    boolean isSeekTouch = false;

    private ObjectAnimator alpha;

    private ObjectAnimator firstScale;

    /**
     * Total clip length in ms from the last onWarnMsgNormal; it becomes the seek bar maximum and
     * bounds which drag targets are accepted.
     */
    private long time_len = 0;

    /**
     * Playable length in ms; the START_UI tick treats reaching this value as the end of the clip.
     */
    private long playable_time_len = 0;

    boolean hasRecordPlaying;
    boolean isOpenCloud = false;
    /**
     * Creation time of the starting push message, captured only in CLOUD_SINGLE mode and compared
     * with the current time when cloud start reports error 2 or 80010.
     */
    long timestamp;
    View rootView;

    /**
     * Once the user accepts playback over mobile data, later handleCloudStartVideo calls skip the
     * prompt for the life of this fragment.
     */
    private boolean alreadyNotifyMobile = false;
    /**
     * State of the auto checkbox on the mobile prompt; if set when the user confirms, the stored
     * AUTO_PLAY flag for this device becomes 1.
     */
    private boolean isAutoCheck = false;
    private String fish_configure;

    CloudDetailState cloudDetailState;

    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;
    private boolean isDestroy;
    private boolean isBindScreen;
    private long mTotalSdSize;
    /**
     * 存放播放中的消息
     */
    List<PushMsg> pushMessageList;
    /**
     * 从List中根据点击的位置获取消息
     */
    PushMsg pushMsg;

    RelativeLayout reStartLayout;

    /**
     * Presenter whose callbacks come to this fragment, such as showCloudInfo and
     * handleCloudStartVideo.
     */
    ICloudAndSDPresenter cloudAndSDPresenter;
    /**
     * Second presenter built with cloudClipsMsgView, so its clip lookups report to onWarnMsgNull
     * and onWarnMsgNormal rather than to the fragment itself.
     */
    ICloudAndSDPresenter clipsCloudAndSDPresenter;
    /**
     * Holds deviceId_createTime of the last clip found; it stays null until a clip is found, and
     * both seek listeners ignore drags while it is null.
     */
    private String clipsDeviceId;

    private boolean needToStart;
    private String capturePath;
    MediaState recordState;
    private MediaState audioState;
    private boolean isRecording;
    private boolean isSilence;
    /**
     * 截图和录像按钮是否点击
     */
    private boolean isCapture;
    /**
     * Set in onPause and cleared in onResume; video-state, cloud-info and cloud-start callbacks
     * return early while it is set, so a backgrounded fragment does not start playback.
     */
    private boolean isPause;
    /**
     * 是否由于录像而打开音频按钮
     */
    private boolean audioStartByRecord;
    private boolean isClickRecord;

    /**
     * Playback mode from the arguments. CLOUD_SINGLE captures timestamp and auto-starts from
     * showCloudInfo, CLOUD pauses at the playable end, and RECORD stops the video on destroy.
     */
    VideoDataType dataType;

    /**
     * Raw orientation from the last configuration change; it starts at 1, which is
     * Configuration.ORIENTATION_PORTRAIT, and onSingleClick checks this field rather than
     * mOrientation.
     */
    int orientation = 1;
    int channel = 1;
    /**
     * Current playback offset in ms, shown on both seek bars; the START_UI tick advances it, and
     * UPDATE_UI sets it from a drag.
     */
    int position = 0;
    /**
     * True whenever the last reported player state was anything but RUNNING; the tick advances
     * position only while this is false.
     */
    private boolean isVideoStop = true;

    boolean isWatchEnd = false;

    @OnClick(R.id.image_left_back)
    @Override
    public void onClickBack(View view) {
        // In landscape, back first returns the screen to portrait rather than leaving it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * 下一个
     */
    @OnClick(R.id.next_message)
    public void onClickNext(View view) {
        // Finds the current clip in the list by createTime and plays the following one. The first
        // match wins if several messages share a time, and nothing happens if none matches;
        // pushMsg must be non-null here.
        if (pushMessageList != null) {
            for (int i = 0; i < pushMessageList.size(); i++) {
                if (pushMessageList.get(i).getCreateTime() == pushMsg.getCreateTime()) {
                    // A next entry exists when i + 1 is still a valid index; e.g. with 3 messages,
                    // a current clip at i = 1 plays index 2, while at i = 2 only the toast
                    // appears.
                    if (i + 1 <= pushMessageList.size() - 1) {
                        pushMsg = pushMessageList.get(i + 1);
                        // Passes offset 0 so the clip starts from its beginning; the seek
                        // listeners pass a dragged position in the same slot.
                        startClipsVideo(device_id, 0, pushMsg.getCreateTime());
                    } else {
                        ToastUtil.showToast(getContext(), R.string.door_next);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 上一个
     */
    @OnClick(R.id.previous_message)
    public void onClickPrevious(View view) {
        // Mirror of onClickNext: index 0 has no predecessor and only shows a toast.
        if (pushMessageList != null) {
            for (int i = 0; i < pushMessageList.size(); i++) {
                if (pushMessageList.get(i).getCreateTime() == pushMsg.getCreateTime()) {
                    if (i != 0) {
                        pushMsg = pushMessageList.get(i - 1);
                        startClipsVideo(device_id, 0, pushMsg.getCreateTime());
                    } else {
                        ToastUtil.showToast(getContext(), R.string.door_previous);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 播放与停止的控制
     */
    @OnClick({R.id.play_message, R.id.btn_stop_video})
    public void onClickPlay(View view) {
        // Resuming restarts the one-second tick and swaps both icons to pause. Pausing sends
        // STOP_UI to drop pending ticks so position stops advancing.
        if (isClickVideoStop) {
            UIhandle.sendEmptyMessage(START_UI);
            videoPresenter.resume();
            isClickVideoStop = false;
            play_message.setImageResource(R.drawable.door_pause_icon);
            l_play_message.setImageResource(R.drawable.door_pause_white_icon);
        } else {
            UIhandle.sendEmptyMessage(STOP_UI);
            videoPresenter.pause();
            isClickVideoStop = true;
            play_message.setImageResource(R.drawable.door_play_icon);
            l_play_message.setImageResource(R.drawable.door_play_icon_white);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setVideoCmdBtnEnable(false);
        Log.e("lll", "onResume ");
        // Re-requests the current clip on every resume, so returning from the background restarts
        // the lookup from the start of pushMsg's clip; pushMsg must already be set from the
        // arguments.
        resumeData();
        isPause = false;
        isDestroy = false;
        registerReceiver();
    }

    @Override
    public void showCaptureSuccess(String filePath) {
        this.capturePath = filePath;
        // Preview, gallery scan and toast run only for captures started from this screen's
        // buttons, which set isCapture before calling capture().
        if (isCapture) {
            showScreenShotPerview(filePath, false);
            Media media = new Media(Uri.fromFile(new File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            saveImgToGallery(media);

            ToastUtil.showToast(VelravikApplication.mContext, R.string.captured_tip);
        }
    }

    /**
     * 点击截图
     *
     * @param view
     */
    @OnClick({R.id.video_capture, R.id.icon_land_record})
    public void onClickScreenShot(View view) {
        // Debounce check: e.g. if the last accepted tap was at t = 5000 ms, a tap at 5600 is
        // refused and a tap at 6000 is accepted.
        if (System.currentTimeMillis() - lastClickCatureTime < FAST_CLICK_DELAY_TIME) {
            //快速点击
            ToastUtil.showToastMore(VelravikApplication.mContext, R.string.please_slow);
        } else {
            lastClickCatureTime = System.currentTimeMillis();

            // Read by showCaptureSuccess when the presenter reports the saved file.
            isCapture = true;
            videoPresenter.capture();
        }
    }

    /**
     * Recordings are scanned through MediaScannerConnection as video/mp4, and the scanned Uri is
     * then rebroadcast. Any other media, such as the screenshots passed here, gets a scan
     * broadcast straight away for its own file Uri.
     */
    public void saveImgToGallery(Media media) {

        if (media.getMediaType() == MediaType.RECORD) {
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{media.getUri().getPath()}, new String[]{"video/mp4"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // The scan completes asynchronously, so the fragment may already be
                            // detached when this callback runs.
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            }
                        }
                    });
        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media.getUri()));
        }
    }

    /**
     * Builds HTML text with the local-file label wrapped in a colored font tag, picks the record
     * or capture wording, and appends the click-to-see string before setting it as Spanned text.
     */
    private void initCaptureText(boolean isRecord) {
        String localfile = "<font color=\"#007dff\">" + getString(R.string.localfile) + "</font>";
        String capureString = getString(R.string.capture_img_save) + " " + localfile;
        String recordString = getString(R.string.record_save) + " " + localfile;
        String text = isRecord ? recordString + getString(R.string.click_see) : capureString + getString(R.string.click_see);
        tvCaptureThumb.setText(Html.fromHtml(text));
    }

    /**
     * Cancels any running preview animation before reuse and sizes the thumbnail and caption for
     * the current orientation. It loads the file with Glide, then replays a shrink followed by a
     * delayed fade.
     */
    private void showScreenShotPerview(String filePath, boolean isRecord) {
        if (firstScale != null) {
            firstScale.cancel();
        }
        if (alpha != null) {
            alpha.cancel();
        }

        initCaptureText(isRecord);
        // The preview stays invisible while its layout params change and is made visible again
        // once sizing is done.
        captureThumbRl.setVisibility(View.INVISIBLE);
        captureThumb.setVisibility(View.INVISIBLE);

        // Landscape fills the parent, and the caption width leaves 90 dp less than the player
        // width.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) captureThumb.getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            captureThumb.setLayoutParams(lp);

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tvCaptureThumb.getLayoutParams();
            rlp.width = splayer.getWidth() - DensityConverter.dp2px(getContext(), 90);
            rlp.height = DensityConverter.dp2px(getContext(), 25);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvCaptureThumb.setLayoutParams(rlp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) captureThumb.getLayoutParams();
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            // Portrait keeps a 16:9 frame; e.g. 1080 px wide gives 1080 * 9 / 16 = 607 px after
            // integer division.
            lp.height = lp.width * 9 / 16;
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            captureThumb.setLayoutParams(lp);

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tvCaptureThumb.getLayoutParams();
            rlp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            rlp.height = DensityConverter.dp2px(getContext(), 25);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvCaptureThumb.setLayoutParams(rlp);
        }
        captureThumbRl.setVisibility(View.VISIBLE);
        captureThumb.setVisibility(View.VISIBLE);
        captureThumb.setPadding(2, 2, 2, 2);
        captureThumb.setAlpha(1f);
        captureThumbRl.setPadding(2, 2, 2, 2);
        captureThumbRl.setAlpha(1f);
        captureThumbRl.setEnabled(false);
        captureThumb.setEnabled(false);
        Glide.with(VelravikApplication.get())
                .load("file://" + filePath)
                .apply(new RequestOptions()
                        .dontTransform()
                        .error(R.drawable.video_default_diagram)
                        .placeholder(R.drawable.video_default_diagram))
                .into(captureThumb);

        // Animators are created once and reused, so later previews only restart them on the same
        // target view.
        if (firstScale == null) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.8f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.8f);
            // Shrinks the preview from full size to 80% over 300 ms.
            firstScale = ObjectAnimator.ofPropertyValuesHolder(captureThumbRl, scaleX, scaleY).setDuration(300);
        }
        firstScale.start();
        captureThumbRl.setEnabled(true);
        captureThumb.setEnabled(true);

        if (alpha == null) {
            //设置渐变动画
            PropertyValuesHolder alphaProperty = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            // Fades from opaque to transparent over 2500 ms after a 1000 ms start delay, so the
            // preview stays fully visible for about a second first.
            alpha = ObjectAnimator.ofPropertyValuesHolder(captureThumbRl, alphaProperty).setDuration(2500);
            alpha.setStartDelay(1000);
            alpha.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The preview is hidden only after a full fade. A cancel leaves it visible,
                    // and the next preview resets alpha to 1 anyway.
                    captureThumbRl.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        alpha.start();
    }

    /**
     * Receives results of clipsCloudAndSDPresenter lookups and writes into the fragment's own
     * fields, so a found clip updates the same seek bars and pushMsg that playback and navigation
     * use.
     */
    private class cloudClipsMsgView implements IWarnMsgView {
        //没获取到云录像片段
        @Override
        public void onWarnMsgNull(long createTime, boolean hasCalreRioCache) {
            // No clip found: hides both seek bars, resets their progress, stops the loading
            // indicator and shows the no-record tip.
            seekbarLayout.setVisibility(View.GONE);
            l_seekbarLayout.setVisibility(View.GONE);
            l_seekbar.setProgress(0);
            seekbar.setProgress(0);
            cancelLoading();
            // Within two minutes (120000 ms) of the message's creation the tip keeps its current
            // text; older messages switch it to the no-record string.
            if (System.currentTimeMillis() - createTime < 2 * 60 * 1000) {
                noRecordTip.setVisibility(View.VISIBLE);
            } else {
                noRecordTip.setVisibility(View.VISIBLE);
                noRecordTip.setText(R.string.no_record);
            }
        }

        //获取到了云录像片段
        @Override
        public void onWarnMsgNormal(PushMsg pushMsg, long totalTime, long playableTime, int channel, int index) {
            // Clip found: shows only the seek bar for the current orientation and adopts the
            // returned message. It then asks the main presenter for player info, which arrives in
            // handleCloudStartVideo.
            cancelLoading();

            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                l_seekbarLayout.setVisibility(View.VISIBLE);
            } else {
                seekbarLayout.setVisibility(View.VISIBLE);
            }

            CloudAndSdFragmentDoorBell.this.pushMsg = pushMsg;
            // e.g. device abc with createTime 1000 gives abc_1000; once this is non-null, seeking
            // is enabled.
            clipsDeviceId = pushMsg.getDeviceId() + "_" + pushMsg.getCreateTime();

            // After a seek, the lengths and the dragged position are kept. Only a fresh clip
            // resets position to 0 and takes the new lengths.
            if (isSeekTouch) {
                isSeekTouch = false;
            } else {
                playable_time_len = playableTime;
                position = 0;
                time_len = totalTime;
                seekbar.setProgress(position);
                l_seekbar.setProgress(position);
                updateTime(now_time, position);
                updateTime(l_now_time, position);
            }
            setVideoCmdBtnEnable(true);
            noRecordTip.setVisibility(View.GONE);
            cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg, channel);
            // Both bars use milliseconds, so their progress compares directly with position and
            // time_len.
            seekbar.setMax((int) time_len);
            l_seekbar.setMax((int) time_len);
            updateTime(l_total_time, (int) time_len);
            updateTime(total_time, (int) time_len);
        }
    }


    /**
     * 截图预览的缩略图
     */
    @OnClick(R.id.capture_thumb)
    void onClcikCaptureThumb() {
        // Replaces the shared media cache with a list holding only the last capture and opens the
        // photo viewer at its index, which is 0.
        VelravikApplication.cachedMedias = new LinkedList<>();
        if (isCapture) {
            Media media = new Media(Uri.fromFile(new File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            VelravikApplication.cachedMedias.addFirst(media);
            Intent intent = new Intent(getContext(), AppPhotoShowActivity.class);
            intent.putExtra(AppPhotoShowActivity.EXTRA_CURRENT_POSITION, VelravikApplication.cachedMedias.indexOf(media));
            getActivity().startActivity(intent);
        }
    }

    /**
     * 点击截图
     */
    void onClcikCapture() {
        // Same capture path as the button handler, but without the fast-click check.
        isCapture = true;
        videoPresenter.capture();
    }

    @OnClick(R.id.video_download)
    void onClcikDownload() {
    }

    @Override
    public void onDoubleClick() {
    }

    //云录像 开始播放
    public void startClipsVideo(String deviceId, long createTime, long tiemPoint) {
        // Synthesizes a PushMsg for the clip at tiemPoint with a fixed length and path, stores it
        // as the current message and asks the clips presenter for matching records. The createTime
        // argument is passed through as the lookup offset, 0 for a fresh start.
        PushMsg pushMsg = new PushMsg();
        pushMsg.setCreateTime(tiemPoint);
        pushMsg.setRecordTimeLen(7200000);
        pushMsg.setRecordPath(":8080/clips/");
        pushMsg.setDeviceId(deviceId);

        this.pushMsg = pushMsg;
        clipsCloudAndSDPresenter.getWarnRecordList(deviceId, pushMsg, createTime);
    }

    private void resumeData() {
        startClipsVideo(device_id, 0, pushMsg.getCreateTime());
    }

    @Override
    protected void initData() {
        super.initData();
        // The main presenter reports to this fragment and the clips presenter to
        // cloudClipsMsgView. Both take dataType, so initDatas must have run first, as onCreateView
        // ensures.
        cloudAndSDPresenter = new CloudAndSdPresenter(this, dataType);
        clipsCloudAndSDPresenter = new CloudAndSdPresenter(new cloudClipsMsgView(), dataType);
        cloudAndSDPresenter.setData(device_id);
    }

    private void initDatas() {
        // Reads the device id, channel, message list, playback mode and starting message from the
        // fragment arguments under these exact keys.
        device_id = getArguments().getString("device_id");
        channel = getArguments().getInt("channel");
        pushMessageList = (List<PushMsg>) getArguments().getSerializable("waring_message_list");
        dataType = (VideoDataType) getArguments().getSerializable("data_type");
        pushMsg = (PushMsg) getArguments().getSerializable("push_msg");

        // Only CLOUD_SINGLE records the starting message's creation time; it is compared later
        // when a cloud start returns error 2 or 80010.
        if (dataType == VideoDataType.CLOUD_SINGLE) {
            timestamp = pushMsg.getCreateTime();
        }
        device = DeviceCache.getInstance().getDevice(device_id);
    }

    /**
     * 更新seekbar表针时间
     *
     * @param textView
     * @param time
     */
    private void updateTime(TextView textView, int time) {
        // Formats milliseconds as HH:MM:SS when at least an hour, otherwise as MM:SS; e.g. 3725000
        // ms gives 3725 s, which is 01:02:05, and 65000 ms gives 01:05.
        int second = time / 1000;
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String str = null;
        if (hh != 0) {
            str = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            str = String.format("%02d:%02d", mm, ss);
        }
        textView.setText(str);
    }

    @Override
    public void showVideoState(String deviceId, MediaState mediaState) {
        // Ignored while paused. Any state other than RUNNING shows the play icon and marks
        // playback stopped; RUNNING shows the pause icon.
        if (isPause) {
            return;
        }
        if (mediaState != MediaState.RUNNING) {
            isClickVideoStop = true;
            play_message.setImageResource(R.drawable.door_play_icon);
            l_play_message.setImageResource(R.drawable.door_play_icon_white);
        } else {
            isClickVideoStop = false;
            l_play_message.setImageResource(R.drawable.door_pause_white_icon);
            play_message.setImageResource(R.drawable.door_pause_icon);
        }
        // The tick reads this flag to decide whether position advances.
        isVideoStop = mediaState != MediaState.RUNNING;
        switch (mediaState) {
            case RUNNING:
                cancelLoading();
                // The audio button is enabled at full opacity only while playing; END dims it to
                // 20% and disables it.
                setExtraAlpha(1.0f, true);
                // Restarting the tick requires a current message.
                if (pushMsg != null) {
                    UIhandle.sendEmptyMessage(START_UI);
                }
                break;
            case END:
                setExtraAlpha(0.2f, false);
                break;
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.get(), R.string.video_start_failure);
                break;
            default:
                break;
        }
    }

    @Override
    public void showAudioState(MediaState mediaState) {
        // Collapses audio states into two. STARTED, STARTING and RUNNING become RUNNING with the
        // open-voice icon; IDLE, STOPPED, START_FAIL (after a toast) and anything else become
        // IDLE.
        switch (mediaState) {
            case IDLE:
                audioState = MediaState.IDLE;
                videoAudio.setImageResource(R.drawable.door_voice_white_icon);
                l_videoAudio.setImageResource(R.drawable.door_voice_white_icon);
                break;
            case STARTED:
            case RUNNING:
            case STARTING:
                audioState = MediaState.RUNNING;
                videoAudio.setImageResource(R.drawable.door_voice_open_white_icon);
                l_videoAudio.setImageResource(R.drawable.door_voice_open_white_icon);
                break;
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.get(), R.string.audio_start_failure);
                audioState = MediaState.IDLE;
                videoAudio.setImageResource(R.drawable.door_voice_white_icon);
                l_videoAudio.setImageResource(R.drawable.door_voice_white_icon);
                break;
            case STOPPED:
                audioState = MediaState.IDLE;
                videoAudio.setImageResource(R.drawable.door_voice_white_icon);
                l_videoAudio.setImageResource(R.drawable.door_voice_white_icon);
                break;
            default:
                audioState = MediaState.IDLE;
                videoAudio.setImageResource(R.drawable.door_voice_white_icon);
                l_videoAudio.setImageResource(R.drawable.door_voice_white_icon);
                break;
        }
    }


    /**
     * 录像状态
     *
     * @param mediaState 录像的状态
     */
    @Override
    public void showRecordState(MediaState mediaState, String thumbPath, String fileName) {
        // The last state is stored for other code to read. Active states clear the pending-click
        // flag, and IDLE ends recording and stops audio if recording had turned it on while the
        // user had sound muted.
        this.recordState = mediaState;
        switch (mediaState) {
            case STARTED:
            case RUNNING:
            case STARTING:
                isClickRecord = false;
                break;
            case IDLE:
                isRecording = false;
                if (audioStartByRecord && isSilence) {
                    videoPresenter.stopAudio();
                }
                audioStartByRecord = false;
                if (isClickRecord) {
                    isClickRecord = false;
                    String thumbFile = FileUtils.getRecordFileThumbPath(UserCache.getCache().getUser().getAccountName(), fileName, ".mp4");
                    thumbFile = thumbFile.replace(".mp4", ".png");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showTalkState(MediaState mediaState) {

    }
    @Override
    public void showCaptureState(MediaState mediaState, String s) {

    }

    @Override
    public void showSDState(GetSdcStatusResponse response) {

    }

    @Override
    public void showSDStateDetail(BaseCmdResponse response) {

    }

    @Override
    public void showVideoPlayFailed() {

    }

    @Override
    public void showVideoPlayRunning() {

    }

    @Override
    public void showRecordVideoPlayEnd() {

    }


    /**
     * Applies alpha and enabled state together to the portrait audio button.
     */
    void setExtraAlpha(float alpha, boolean enabled) {
        videoAudio.setAlpha(alpha);
        videoAudio.setEnabled(enabled);
    }

    @Override
    public void onSingleClick(String deviceId) {
        // In landscape, a tap toggles isLandDisappear unless the landscape list is open. Any tap
        // closes that list, so a tap with the list open closes it without toggling.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            {
                if (!isLandListAppear) {
                    if (isLandDisappear) {
                        isLandDisappear = false;
                    } else {
                        isLandDisappear = true;
                    }
                }
            }
        }
        if (isLandListAppear) {
            isLandListAppear = false;
        }
    }

    @Override
    public void cancelNotifyView() {

    }

    @Override
    public void showCloudInfo(DeviceCloudInfo deviceCloudInfo) {
        if (isPause) {
            return;
        }
        // Maps the subscription state to isOpenCloud: near-expiry and normal count as open, while
        // not opened, expired and not supported do not.
        cloudDetailState = deviceCloudInfo.getCloudState();

        switch (cloudDetailState) {
            case NOT_OPEN:
            case HAS_EXPIRED:
                isOpenCloud = false;
                break;
            case NEAR_EXPIRE:
            case OPENED_NORMAL:
                isOpenCloud = true;
                break;
            case NOT_SUPPORT:
                isOpenCloud = false;
                break;
        }

        // Only CLOUD_SINGLE starts the clip from here once cloud info arrives.
        switch (dataType) {
            case CLOUD_SINGLE:
                startClipsVideo(device_id, 0, pushMsg.getCreateTime());
                break;
        }

    }

    @Override
    public void showNotifyView() {

    }

    @Override
    public void showFreeCloudGetState(int i, long l, int i1) {

    }

    @Override
    public void setFreeServiceSuccess() {

    }

    @Override
    public void selectDateTime(long timeMillis) {

    }

    @Override
    public void onGetWarnMsgType(List<Long> dayList, PushMsgType pushMsgType) {

    }

    @Override
    public void onGetWarnMsgTime(List<Long> longs, PushMsgType pushMsgType) {

    }

    @Override
    public void onErrorWarnMsgTime() {

    }

    private void initMobilePlayControlLayout() {
        // The mobile prompt shows unless the stored AUTO_PLAY flag for this device is non-zero.
        boolean isShowMobilePlay = GlobalPrefs.getPreferences(VelravikApplication.get()).getInt("AUTO_PLAY" + device_id, 0) == 0 ? true : false;
        if (isShowMobilePlay) {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams lp = mobilePlayControlLayout.getLayoutParams();
                lp.width = getResources().getDisplayMetrics().widthPixels;
                // Portrait uses screen width at 16:9; e.g. 1080 px divided by 1.777 gives 607.5,
                // truncated to 607.
                lp.height = (int) (getResources().getDisplayMetrics().widthPixels / (16f / 9f));
                mobilePlayControlLayout.setLayoutParams(lp);
                mobilePlayControlLayout.setVisibility(View.VISIBLE);
            } else {
                ViewGroup.LayoutParams lp = mobilePlayControlLayout.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mobilePlayControlLayout.setLayoutParams(lp);
                mobilePlayControlLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.iv_start_mobile_play)
    void OnClickMobilePlay() {
        // Records consent so handleCloudStartVideo no longer shows the prompt for this fragment.
        alreadyNotifyMobile = true;
        hasRecordPlaying = true;
        videoPresenter.startVideo(hasRecordPlaying);
        mobilePlayControlLayout.setVisibility(View.GONE);

        if (isAutoCheck) {
            // Storing 1 makes initMobilePlayControlLayout skip the prompt for this device in later
            // sessions.
            GlobalPrefs.getPreferences(getContext()).putInt("AUTO_PLAY" + device_id, 1);
        }

        ToastUtil.showToast(VelravikApplication.mContext, R.string.mobile_play_tip);
    }

    @OnClick(R.id.item_auto)
    void onClickAutoPlay() {
        isAutoCheck = !isAutoCheck;
        ivAuto.setSelected(isAutoCheck);
    }

    @Override
    public void handleCloudStartVideo(CalreRioDevice calreRioDevice, int errorCode) {
        if (isPause) {
            return;
        }

        // The previous player is released before new cloud data is set, and prepare must come
        // after setCloudPlayData.
        videoPresenter.release();
        videoPresenter.setCloudPlayData(calreRioDevice);
        videoPresenter.prepare();
        cancelLoading();

        // On mobile data without prior consent, the prompt is shown instead of playing;
        // OnClickMobilePlay starts the video later.
        boolean isMobileNet = mobilePlayNotifyPre.checkIsMobileNet();
        if (!alreadyNotifyMobile && isMobileNet) {
            initMobilePlayControlLayout();
        } else {
            // errorCode 0 starts playback. Codes 2 and 80010 toast a failure except in
            // CLOUD_SINGLE, which compares elapsed time since timestamp against 20 minutes. Any
            // other code toasts a failure.
            if (errorCode == 0) {
                hasRecordPlaying = true;
                videoPresenter.startVideo(hasRecordPlaying);
            } else if (errorCode == 2 || errorCode == 80010) {
                if (dataType == VideoDataType.CLOUD_SINGLE) {
                    long newTimeStamp = System.currentTimeMillis();
                    long nTemp = newTimeStamp - timestamp;
                    int nResult = -1;
                    if (nTemp < 20 * 60 * 1000) {
                        //20分钟内
                        nResult = -1;
                    } else if (nTemp == 20 * 60 * 1000) {
                        //刚好为20分钟
                        nResult = 0;
                    } else {
                        //大于20分钟
                        nResult = 1;
                    }
                } else {
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.cloud_play_failure);
                }
            } else {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.cloud_play_failure);
            }
        }
    }

    @Override
    public void handleSDStartVideo(SdRecordDevice sdRecordDevice) {

    }

    @Override
    public void showTimelineValue(ArrayList<CalreRioInfo> list) {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void updateTrafficData(String todayTotal) {

    }

    @Override
    public void showWatcherCountView(int i, String[] strings) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    private void setVideoCmdBtnEnable(boolean enable) {
    }

    private void judgeFloatWindow() {

        // On API 23 and above, the overlay permission is required. Without it the system overlay
        // settings screen opens, with failures only printed; with it, or below API 23, the
        // floating window is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.canDrawOverlays(getContext())) {
                try {

                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);

                    getActivity().startActivity(intent);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {

                showFloatWindow();
            }
        } else {

            showFloatWindow();
        }
    }

    private void showFloatWindow() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Records the new orientation in both fields before resizing, because resizePlayer reads
        // mOrientation, which setOrientation updates.
        setOrientation(orientation = newConfig.orientation);
        resizePlayer();
    }

    private void resizePlayer() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point displaySize = new Point();

        // Landscape uses the real display size (API 17+), requests 16:9 landscape sizing and shows
        // only the l_ controls. Portrait shows the portrait controls and requests 16:9 portrait
        // sizing.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(displaySize);
            }
            int width = 0;
            int height = 0;
            // Normalizes so width is the longer side even if the display reports portrait
            // dimensions; e.g. 1080x2340 becomes 2340x1080.
            if (displaySize.x > displaySize.y) {
                width = displaySize.x;
                height = displaySize.y;
            } else {
                width = displaySize.y;
                height = displaySize.x;
            }
            // Compares the screen ratio with 16:9, about 1.78; e.g. 2340 / 1080 is about 2.17,
            // which takes the first branch.
            if ((float) width / height > 16f / 9f) {
                cloudSDVideoRl.setBackgroundColor(Color.BLACK);
                videoPresenter.resize(true, 16f / 9f);
            } else {
                cloudSDVideoRl.setBackgroundColor(getResources().getColor(com.velravik.ui.R.color.black));
                videoPresenter.resize(true, 16f / 9f);
            }
            back.setVisibility(View.VISIBLE);
            l_seekbarLayout.setVisibility(View.VISIBLE);
            l_play_message.setVisibility(View.VISIBLE);
            l_download.setVisibility(View.VISIBLE);
            l_capture.setVisibility(View.VISIBLE);
            l_videoAudio.setVisibility(View.VISIBLE);
            seekbarLayout.setVisibility(View.GONE);
            play_message.setVisibility(View.GONE);
            download.setVisibility(View.GONE);
            capture.setVisibility(View.GONE);
            videoAudio.setVisibility(View.GONE);


        } else {
            back.setVisibility(View.VISIBLE);
            l_seekbarLayout.setVisibility(View.GONE);
            l_play_message.setVisibility(View.GONE);
            l_download.setVisibility(View.GONE);
            l_capture.setVisibility(View.GONE);
            l_videoAudio.setVisibility(View.GONE);

            seekbarLayout.setVisibility(View.VISIBLE);
            play_message.setVisibility(View.VISIBLE);
            download.setVisibility(View.VISIBLE);
            capture.setVisibility(View.VISIBLE);
            videoAudio.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(displaySize);
            }
            int width = displaySize.x;
            cloudSDVideoRl.setBackgroundColor(getResources().getColor(com.velravik.ui.R.color.black));
            videoPresenter.resize(false, 16f / 9f);
        }
    }

    private boolean isLandDisappear;
    private boolean isLandListAppear;

    private void setOrientation(int orientation) {
        // isLandDisappear resets on every call. On a real change mOrientation updates, and a
        // visible mobile prompt is laid out again for the new orientation.
        isLandDisappear = false;
        if (orientation != mOrientation) {
            mOrientation = orientation;
            if (mobilePlayControlLayout.getVisibility() == View.VISIBLE) {
                initMobilePlayControlLayout();
            }
        }
    }

    @OnClick({R.id.btn_voice, R.id.video_audio, R.id.video_scale})
    public void onClick(View v) {
        // Both audio buttons toggle audio through the presenter. The scale button forces
        // landscape, and the result arrives through onConfigurationChanged.
        switch (v.getId()) {
            case R.id.btn_voice:
                Log.e("CloudAndSdFragmentDoorBell", "CloudAndSdFragmentDoorBell -->..clickAudio()");
                videoPresenter.clickAudio();
                break;
            case R.id.video_audio:
                Log.e("CloudAndSdFragmentDoorBell", "CloudAndSdFragmentDoorBell -->.clickAudio()");
                videoPresenter.clickAudio();
                break;
            case R.id.video_scale:
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Uses the Looper of the thread that creates the fragment to run the progress display; the
     * three message codes above select its action.
     */
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                // Takes the progress of whichever bar is visible as the new position; e.g. after a
                // landscape drag to 30000 ms, both bars and labels show 00:30.
                position = mOrientation == Configuration.ORIENTATION_LANDSCAPE ? l_seekbar.getProgress() : seekbar.getProgress();
                seekbar.setProgress(position);
                l_seekbar.setProgress(position);
                updateTime(now_time, position);
                updateTime(l_now_time, position);
            } else if (msg.what == START_UI) {
                // Below the playable length, position advances one second if playing, both bars
                // refresh, and the next tick is scheduled in 1000 ms. A paused video keeps
                // rescheduling without advancing.
                if (position < playable_time_len) {
                    if (!isVideoStop) {
                        position += 1000;
                        int orientation = VelravikApplication.get().getResources().getConfiguration().orientation;
                    }
                    seekbar.setProgress(position);
                    l_seekbar.setProgress(position);
                    updateTime(now_time, position);
                    updateTime(l_now_time, position);
                    isWatchEnd = false;
                    UIhandle.sendEmptyMessageDelayed(START_UI, 1000);
                    setVideoCmdBtnEnable(true);
                } else {
                    // End reached, e.g. position 15000 with playable_time_len 15000. CLOUD mode
                    // pauses the player, position rewinds to 0 for the next play, STOP_UI clears
                    // pending ticks, and the bars are pinned at the playable length.
                    isWatchEnd = true;
                    int orientation = VelravikApplication.get().getResources().getConfiguration().orientation;
                    setVideoCmdBtnEnable(false);
                    if (dataType == VideoDataType.CLOUD) {
                        videoPresenter.pause();
                    }
                    position = 0;
                    isClickVideoStop = true;
                    play_message.setImageResource(R.drawable.door_play_icon);
                    l_play_message.setImageResource(R.drawable.door_play_icon_white);
                    UIhandle.sendEmptyMessage(STOP_UI);
                    seekbar.setProgress((int) playable_time_len);
                    l_seekbar.setProgress((int) playable_time_len);
                    updateTime(now_time, (int) playable_time_len);
                    updateTime(l_now_time, (int) playable_time_len);
                }
            } else if (msg.what == STOP_UI) {
                // Removing START_UI breaks the self-rescheduling loop.
                removeMessages(START_UI);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The scale button later uses mActivity to request landscape.
        mActivity = (Activity) context;
    }

    @Override
    public void onPause() {
        super.onPause();
        // State and cloud callbacks return early until onResume clears this flag.
        isPause = true;
        VideoDataType type = VideoDataType.CLOUD_SINGLE;
        unRegisterReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler does not touch views after destruction.
        UIhandle.removeCallbacksAndMessages(null);
        if (videoPresenter != null) {
            isDestroy = true;
            // Only RECORD mode stops the video explicitly here.
            if (dataType == VideoDataType.RECORD) {
                videoPresenter.stopVideo();
            }
            // Balances subscribeNetChange from onCreateView.
            mobilePlayNotifyPre.unsubscribeNetChange();
            videoPresenter.stopMonitorTraffic(device_id);
        }
        unRegisterReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views bind first, initDatas reads the arguments, initData needs dataType
        // for the presenters, and initPlayer runs afterwards.
        rootView = inflater.inflate(R.layout.doorbell_cloudandsd_fragment_video, null);
        ButterKnife.bind(this, rootView);
        initDatas();
        initData();
        //播放器初始化
        initPlayer();

        // handleCloudStartVideo uses this notifier to check for mobile data.
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        mobilePlayNotifyPre.subscribeNetChange();

        // On release, if a clip is known and the target is inside time_len, the player is released
        // and the clips presenter re-queried from that offset. isSeekTouch keeps the dragged
        // position when onWarnMsgNormal returns.
        l_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int position = seekBar.getProgress();

                //完全来自云录像片段
                if (clipsDeviceId != null) {
                    // e.g. with time_len 60000, a drop at 45000 reloads from 45000, while a drop
                    // at the very end, 60000, is ignored.
                    if (position < time_len) {
                        isSeekTouch = true;
                        videoPresenter.release();
                        clipsCloudAndSDPresenter.getWarnRecordList(pushMsg.getDeviceId(), pushMsg, position);
                        // Immediately copies the dragged progress to the other bar and both
                        // labels.
                        UIhandle.sendEmptyMessage(UPDATE_UI);
                    }
                }

            }
        });
        // The portrait seek bar handles drops the same way as the landscape one.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int position = seekBar.getProgress();

                //完全来自云录像片段
                if (clipsDeviceId != null) {
                    if (position < time_len) {
                        isSeekTouch = true;
                        videoPresenter.release();
                        clipsCloudAndSDPresenter.getWarnRecordList(pushMsg.getDeviceId(), pushMsg, position);
                        UIhandle.sendEmptyMessage(UPDATE_UI);
                    }
                }

            }
        });
        return rootView;
    }
}
