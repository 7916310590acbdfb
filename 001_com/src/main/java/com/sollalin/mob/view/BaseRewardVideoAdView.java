/*
 * Base view for a reward ad that plays either a video or a static image, counts down the seconds
 * until the reward is granted, and then shows an end card. initLayout inflates the subclass
 * layout, binds the views, creates progressHandler and fills texts from the ad data. The countdown
 * and the shake hint are scheduled on that handler, so they are skipped until initLayout has run.
 * The countdown starts in bindAdContent for image-only ads and in startPlayback for video ads. It
 * is stopped by pause, release and the close-confirmation dialog, and rescheduled by resumeAd or
 * when the dialog is dismissed. countDownTime and rewardGranted are shared between the task, the
 * close button and the dialog.
 */
package com.sollalin.mob.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.elrinor.dynamic.sdk.R;
import com.lanlevio.adapter.lemon.AnalyticsConfig;
import com.lanlevio.adapter.lemon.EndCardClickListener;
import com.lanlevio.adapter.lemon.RewardVideoAdHandler;
import com.lanlevio.adapter.lemon.AdDataAccessor;
import com.lanlevio.adapter.lemon.ResultHelper;
import com.lanlevio.adapter.lemon.AnimationTracker;
import com.lanlevio.adapter.lemon.Options2;
import com.sollalin.log.LogReporter;
import com.sollalin.log.Logger2;
import com.sollalin.mob.ad.AdRequestHandler;
import com.sollalin.mob.ad.TemplateAd;

/**
 * 激励视频BaseRewardVideoAdView
 */
@SuppressLint("HandlerLeak")
public abstract class BaseRewardVideoAdView extends BaseAdView {

    /** 标题 */
    public TextView titleText;
    /** 缩减标题 */
    public TextView subTitleText;
    /** 更多标题 */
    public TextView moreText;
    /** 结束更多标题 */
    public TextView endMoreText;

    /** 激励剩余描述 */
    public TextView rewardRemainingText;
    /** 广告大图 */
    public ImageView adImage;
    /** 加载图 */
    public ImageView loadingImage;
    /** 激励图标 */
    public ImageView rewardIcon;
    /** 激励火焰图标 */
    public ImageView rewardFireIcon;
    /** 关闭按钮文字 */
    public TextView closeText;
    /** logo图 */
    public ImageView logoImage;
    /** 广告logo图 */
    public ImageView adsLogoImage;
    /** 标题 */
    public TextView endTitleText;
    /** 缩减标题 */
    public TextView endSubTitleText;
    /** 片尾 logo图 */
    public ImageView endLogoImage;

    /** 摇一摇 */
    public Group shakeGroup;
    /** 片尾摇一摇布局 */
    public RelativeLayout endShakeLayout;
    /** 摇一摇 */
    public ImageView shakeImage;
    /** 片尾摇一摇图标 */
    public ImageView endShakeImage;
    /** 小图标摇一摇 */
    public ImageView smallShakeImage;
    /** 小图标摇一摇容器 */
    public LinearLayout shakeLayout;

    /** 底部布局 */
    public ConstraintLayout bottomLayout;

    /** 摇一摇详情文本 */
    public TextView shakeDetailText;

    /** 片尾部分 */
    public ConstraintLayout endLayout;
    /**
     * End-card line filled with the shake_feeds string in initLayout.
     */
    public TextView endMoreInfoText;
    /** 激励确认弹窗 */
    public RewardDialog rewardDialog;

    /** 倒计时播放剩余时间 */
    public double countDownTime = 0;

    /** 是否激励成功 */
    public boolean rewardGranted = false;

    /** 弹窗关闭后是否恢复播放 */
    public boolean resumeAfterDialog = false;

    /**
     * Layout resource inflated by initLayout. Any id looked up there that the layout lacks leaves
     * its field null, and a later call on that field throws inside the try blocks and is only
     * logged.
     */
    public abstract int getLayoutId();

    /**
     * 倒计时任务
     */
    public final Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            try {
                //剩余计算
                countDownTime--;
                // Decrements before displaying, so with countDownTime 5 the first tick, one second
                // after scheduling, shows 4, and the fifth tick shows 0 and grants the reward; the
                // cast to int drops any fraction of the stored double.
                rewardRemainingText.setText(getContext().getResources().getString(R.string.reward_remaining, (int) (countDownTime)));
                if (countDownTime > 0) {
                    //继续执行
                    if (progressHandler == null) {
                        return;
                    }
                    progressHandler.postDelayed(this, 1000);
                } else {
                    //激励成功
                    if (isOpen && !rewardGranted) {
                        // rewardGranted makes the reward callbacks fire at most once, even if the
                        // task runs again after reaching zero, for example when dismissing the
                        // dialog reposts it; nothing is reported while isOpen is false.
                        if (templateAd != null) {
                            templateAd.onRewardVerified();
                        }
                        //图文的激励与播放无关所以
                        if (!adInfo.hasVideoMaterial()) {
                            // Image-only ads have no video completion event, so reaching zero also
                            // reports play completion for them; video ads report it from
                            // onVideoCompletion.
                            if (templateAd != null) {
                                templateAd.onPlayComplete();
                            }
                        }
                        rewardGranted = true;
                    }
                    //取消继续执行
                    if (progressHandler == null) {
                        return;
                    }
                    // Clears any other pending copy of the task so nothing stays queued once the
                    // count is over.
                    progressHandler.removeCallbacks(countDownTask);
                }
            } catch (Exception e) {
                LogReporter.logAsync("BaseRewardVideoAdView", e);
            }
        }
    };

    public BaseRewardVideoAdView( Context context,  Options2 options,
                                  AdDataAccessor infoRepository,  AdRequestHandler requestHandler,  TemplateAd templateAd) {
        super(context, options, infoRepository, requestHandler, templateAd);
    }

    @Override
    public final void initLayout() {
        try {
            // Inflates with attachToRoot true, so the layout's views become children of this view
            // and the findViewById calls below can resolve them.
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
            rewardRemainingText = findViewById(R.id.tv_reward);
            closeText = findViewById(R.id.tv_close);
            adImage = findViewById(R.id.iv_ad);
            rewardIcon = findViewById(R.id.iv_reward);
            rewardFireIcon = findViewById(R.id.iv_reward_fire);
            titleText = findViewById(R.id.tv_title);
            endTitleText = findViewById(R.id.end_tv_title);
            volumeView = findViewById(R.id.iv_volume);
            loadingImage = findViewById(R.id.iv_loading);
            textureView = findViewById(R.id.video_view);
            subTitleText = findViewById(R.id.tv_sub_title);
            endSubTitleText = findViewById(R.id.end_tv_sub_title);
            logoImage = findViewById(R.id.iv_logo);
            adsLogoImage = findViewById(R.id.iv_ads_logo);
            endLogoImage = findViewById(R.id.end_iv_logo);
            shakeGroup = findViewById(R.id.group_shake);
            endShakeLayout = findViewById(R.id.group_end_shake);
            shakeImage = findViewById(R.id.iv_shake);
            TextView shakeText = findViewById(R.id.tv_shake);
            endShakeImage = findViewById(R.id.end_iv_shake);
            moreText = findViewById(R.id.tv_more);
            shakeDetailText = findViewById(R.id.tv_shake_detail);
            smallShakeImage = findViewById(R.id.iv_small_shake);
            shakeLayout = findViewById(R.id.ll_shake);
            bottomLayout = findViewById(R.id.ct_bottom);
            endLayout = findViewById(R.id.end_layout);
            endMoreText = findViewById(R.id.end_tv_more);
            endMoreInfoText = findViewById(R.id.end_tv_more_info);
            // The handler is created only here, so countdown and shake-hint scheduling elsewhere
            // is skipped if initLayout has not run.
            progressHandler = new WeakHandler(this);
            final String projectName = AnalyticsConfig.projectName;
            // Falls back to the built-in know_more string when AnalyticsConfig.projectName is null
            // or empty; both branches below then set moreText again.
            final String know_more = TextUtils.isEmpty(projectName) ? getContext().getString(R.string.know_more) : projectName;
            moreText.setText(know_more);
            final String logStoreName = AnalyticsConfig.logStoreName;
            // shakeDetailText shows AnalyticsConfig.logStoreName, or the shake_know_more string
            // when that is null or empty.
            final String shake_know_more = TextUtils.isEmpty(logStoreName) ? getContext().getString(R.string.shake_know_more) : logStoreName;
            shakeDetailText.setText(shake_know_more);
            // The end-card button text depends on shaking: shake_or_click when enabled, click
            // otherwise.
            if (isShakeEnabled()) {
                moreText.setText(getContext().getString(R.string.know_more));
                endMoreText.setText(getContext().getString(R.string.shake_or_click));
            } else {
                moreText.setText(getContext().getString(R.string.know_more));
                endMoreText.setText(getContext().getString(R.string.click));
            }
            endMoreInfoText.setText(getContext().getString(R.string.shake_feeds));
            //视频资源加载
            if (ResultHelper.hasEntries(adInfo.adResponse)) {
                //获取卡片的倒计时时间
                countDownTime = getRewardCountDownTime();
                // The countdown, media and title setup in this block runs only when the ad
                // response has entries.
                Logger2.errorChunked("ADVISTA", "reward video countdown time:" + countDownTime);
                //视频模式
                if (adInfo.hasVideoMaterial()) {
                    // Video mode shows the texture, volume and loading views and starts the
                    // loading animation; startPlayback hides the loading image once playback
                    // begins.
                    textureView.setVisibility(View.VISIBLE);
                    volumeView.setVisibility(View.VISIBLE);
                    loadingImage.setVisibility(View.VISIBLE);
                    AnimationTracker.startLoadingAnimation(loadingImage);
                    if (muted) {
                        volumeView.setImageResource(R.drawable.volume_off_grey);
                    } else {
                        volumeView.setImageResource(R.drawable.volume_on_grey);
                    }
                    bindVideoViews();
                } else {
                    textureView.setVisibility(View.GONE);
                    volumeView.setVisibility(View.GONE);
                    loadingImage.setVisibility(View.GONE);
                }
                //主副标题
                if (!TextUtils.isEmpty(adInfo.getFirstDescription())) {
                    // The playing screen and the end card share one title and subtitle; without a
                    // first description, the title falls back to the see_web string.
                    titleText.setText(adInfo.getFirstDescription());
                    endTitleText.setText(adInfo.getFirstDescription());
                } else {
                    titleText.setText(getContext().getString(R.string.see_web));
                    endTitleText.setText(getContext().getString(R.string.see_web));
                }
                subTitleText.setText(ResultHelper.getFirstLabel(adInfo.adResponse));
                endSubTitleText.setText(ResultHelper.getFirstLabel(adInfo.adResponse));
                //剩余时间显示
                rewardRemainingText.setText(getContext().getResources().getString(R.string.reward_remaining, (int) (getRewardCountDownTime())));
            }
            // The close tap is routed through attachClickProxy with moreText, and the close logic
            // runs only when its callback reports false. With seconds left it asks for
            // confirmation in the reward dialog; otherwise it reports a skip.
            closeText.setOnClickListener( vc ->
                    attachClickProxy(moreText, (isClicked -> {
                        if (!isClicked) {
                            if (countDownTime > 0) {
                                // 确认是否关闭奖励，引导弹框
                                showRewardDialog();
                            } else {
                                if (null != templateAd) {
                                    templateAd.onSkipClicked();
                                }
                            }
                        }
                    })));
            // With proxy clicks enabled, the whole view gets the interaction listener. Otherwise
            // only moreText does, and the end-card button gets its own EndCardClickListener, which
            // showEndCard later replaces.
            if (isProxyClickEnabled()) {
                setInterActionListener(this);
            } else {
                setInterActionListener(moreText);
                endMoreText.setOnClickListener( new EndCardClickListener(this));
            }
        } catch (Exception e) {
            LogReporter.logAsync("BaseRewardVideoAdView", e);
        }
    }

    /**
     * 切换为小图标摇一摇
     */
    public final void showShakeHint() {
        // Swaps the large shake prompt for the small shake icon; bindAdContent posts this two
        // seconds after showing the large one. Each view is null-checked, so a layout without
        // these ids is tolerated.
        if (null != shakeGroup) {
            shakeGroup.setVisibility(GONE);
        }
        if (null != shakeLayout) {
            shakeLayout.setVisibility(VISIBLE);
        }
        if (null != smallShakeImage) {
            AnimationTracker.startShakeAnimation(smallShakeImage);
        }
    }

    /**
     * 播放时图片加载
     */
    @Override
    public final void onReady() {
        try {
            super.onReady();
            //图片模式加载大图
            if (ResultHelper.hasEntries(adInfo.adResponse) && adInfo.hasImageMaterial()) {
                // The large image is set only for ads with image material and no video, since
                // video ads draw into textureView instead.
                if (!adInfo.hasVideoMaterial()) {
                    adImage.setImageBitmap(adDataCache.getAdBitmap());
                }
            }
            //logo
            if (!TextUtils.isEmpty((adInfo.getFirstTitle()))) {
                // The cached logo bitmap is used only when the ad has a first title; otherwise
                // both logos fall back to the no_title drawable.
                logoImage.setImageBitmap(adDataCache.getLogoBitmap());

                endLogoImage.setImageBitmap(adDataCache.getLogoBitmap());
            } else {
                logoImage.setImageResource(R.drawable.no_title);

                endLogoImage.setImageResource(R.drawable.no_title);
            }
        } catch (Exception e) {
            LogReporter.logAsync("BaseRewardVideoAdView", e);
        }
    }

    @Override
    public final void bindAdContent() {
        try {
            // With shaking enabled, the large shake group animates and moreText gets the button
            // animation; without it, the shake group stays hidden.
            if (isShakeEnabled()) {
                //摇一摇
                shakeGroup.setVisibility(VISIBLE);
                AnimationTracker.startShakeAnimation(shakeImage);
                //两秒切换
                if (null != progressHandler) {
                    // After 2000 ms the large prompt is replaced by the small icon through
                    // showShakeHint.
                    progressHandler.postDelayed(this::showShakeHint, 2000);
                }
                AnimationTracker.startButtonAnimation(moreText);
            } else {
                shakeGroup.setVisibility(GONE);
            }
            bottomLayout.setVisibility(VISIBLE);
            //获取倒计时
            countDownTime = getRewardCountDownTime();
            //图片开启倒计时
            if (!adInfo.hasVideoMaterial()) {
                //启动倒计时，同时把CountDownTask移除,保证只有一个
                if (null != progressHandler && !(countDownTime <= 0)) {
                    // Image-only ads start counting here, from the count just reloaded by
                    // getRewardCountDownTime, because no playback start will do it. Removing first
                    // keeps at most one pending task, and a count of zero or less starts nothing.
                    progressHandler.removeCallbacks(countDownTask);
                    progressHandler.postDelayed(countDownTask, 1000);
                }
            }
            //了解更多
            attachClickProxyForView(moreText, false);
        } catch (Exception e) {
            LogReporter.logAsync("BaseRewardVideoAdView", e);
        }
    }

    /**
     * 显示片尾页
     */
    public void showEndCard() {
        try {
            // Switches to the end card: shows endLayout and hides the volume button, the bottom
            // bar and both shake prompts.
            if (null != endLayout) {
                endLayout.setVisibility(View.VISIBLE);
            }
            //开启摇一摇动画
            if (isShakeEnabled()) {
                if (null != endMoreText) {
                    AnimationTracker.startButtonAnimation(endMoreText);
                }
            }
            if (null != volumeView) {
                volumeView.setVisibility(View.GONE);
            }
            if (null != bottomLayout) {
                bottomLayout.setVisibility(View.GONE);
            }
            if (null != shakeLayout) {
                shakeLayout.setVisibility(View.GONE);
            }
            if (null != shakeGroup) {
                shakeGroup.setVisibility(View.GONE);
            }
            //了解更多#片尾
            if (null != endMoreText) {
                // Replaces the EndCardClickListener that initLayout may have set, since a view
                // holds only one click listener.
                endMoreText.setOnClickListener( new RewardVideoAdHandler(this));
            }
            // The end-card shake icon and its container are shown and animated only when shaking
            // is enabled.
            if (isShakeEnabled()) {
                if (null != endShakeImage) {
                    AnimationTracker.startShakeAnimation(endShakeImage);
                }
                if (null != endShakeLayout) {
                    endShakeLayout.setVisibility(VISIBLE);
                }
            } else {
                if (null != endShakeLayout) {
                    endShakeLayout.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            LogReporter.logAsync("BaseRewardVideoAdView", e);
        }
    }

    /**
     * 展示激励弹窗
     */
    public final void showRewardDialog() {
        try {
            // The dialog receives the remaining seconds truncated to int, for example 3 for 3.0; a
            // new dialog is built on every close tap that finds seconds left.
            rewardDialog = new RewardDialog(getContext(), (int) countDownTime, new RewardDialogHandler(this));
            // On dismissal the video resumes only if this dialog paused it, and the countdown is
            // reposted from the remaining value, so closing the dialog continues the wait instead
            // of restarting it.
            rewardDialog.setOnDismissListener(dialog -> {
                if (resumeAfterDialog) {
                    resumeAfterDialog = false;
                    resumeVideo();
                }
                if (null != progressHandler) {
                    progressHandler.removeCallbacks(countDownTask);
                    progressHandler.postDelayed(countDownTask, 1000);
                }
            });
            rewardDialog.show();
            //停止倒计时
            if (null != progressHandler) {
                // The countdown is frozen while the dialog is open, so countDownTime keeps the
                // value the dialog was given.
                progressHandler.removeCallbacks(countDownTask);
            }
            //暂停视频
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                // Records that the dialog paused a playing video, so dismissal does not start a
                // video that was already paused.
                resumeAfterDialog = true;
                pauseVideo();
            }
        } catch (Exception e) {
            LogReporter.logAsync("BaseRewardVideoAdView", e);
        }
    }

    @Override
    public final void startPlayback() {
        try {
            if (null != loadingImage) {
                loadingImage.setVisibility(View.GONE);
            }
            // Fits the video to the screen while keeping its aspect ratio, by comparing cross
            // products. On a 1080x2340 screen, a 1920x1080 video gives 1080*1080 = 1166400, which
            // is not more than 1920*2340 = 4492800. So width becomes 1080 and height becomes
            // 1080/1920*1080 = 607, centered vertically. The other branch fills the height
            // instead.
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textureView.getLayoutParams();
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            if (width * videoHeight > videoWidth * height) {
                params.height = height;
                params.width = (int) (videoWidth / (float) videoHeight * height);
                // Constraint value 0 is ConstraintLayout.LayoutParams.PARENT_ID, so each start/end
                // or top/bottom pair centers the view in its parent.
                params.startToStart = 0;
                params.endToEnd = 0;
            } else {
                params.width = width;
                params.height = (int) (videoHeight / (float) videoWidth * width);
                params.topToTop = 0;
                params.bottomToBottom = 0;
            }
            textureView.setLayoutParams(params);
            super.startPlayback();
            //开始倒计时
            if (null != progressHandler && !(countDownTime <= 0)) {
                // The video countdown starts only after playback has begun, using the same
                // remove-then-post pattern to keep one pending task.
                progressHandler.removeCallbacks(countDownTask);
                progressHandler.postDelayed(countDownTask, 1000);
            }
        } catch (Exception e) {
            LogReporter.logAsync("BaseRewardVideoAdView", e);
        }
    }

    @Override
    public final void onVideoCompletion( MediaPlayer mp) {
        // Completion shows the end card, keeps the finished player and pauses it, then reports
        // play completion; the reward itself still comes only from the countdown.
        showEndCard();
        mediaPlayer = mp;
        mediaPlayer.pause();
        if (null != templateAd) {
            templateAd.onPlayComplete();
        }
    }


    @Override
    public final void resumeAd() {
        super.resumeAd();
        //恢复视频播放
        resumeVideo();
        //之前在倒计时那就计时
        try {
            // The countdown is reposted only when isPaused is set and seconds remain. pause
            // removed the task, so this continues from the stored countDownTime.
            if (null != progressHandler && !(countDownTime <= 0) && isPaused) {
                progressHandler.postDelayed(countDownTask, 1000);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final void pause() {
        super.pause();
        //暂停, 执行暂停视频
        pauseVideo();
        //暂停倒计时
        if (null != progressHandler) {
            // Only pending runs are removed; countDownTime is kept, so resumeAd continues from
            // where it stopped.
            progressHandler.removeCallbacks(countDownTask);
        }
    }

    @Override
    public final void release() {
        super.release();
        // Removes any pending countdown, so the task does not tick or grant a reward after
        // release.
        if (null != progressHandler) {
            progressHandler.removeCallbacks(countDownTask);
        }
    }
}
