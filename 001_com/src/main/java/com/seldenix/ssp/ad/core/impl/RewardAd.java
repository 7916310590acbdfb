package com.seldenix.ssp.ad.core.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.seldenix.ssp.ad.R;
import com.seldenix.ssp.ad.api.ads.SARewardAd;
import com.seldenix.ssp.ad.api.ads.SAScene;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.bean.RewardInfo;
import com.seldenix.ssp.ad.bean.SAAllianceAdData;
import com.seldenix.ssp.ad.callback.ResultCallback;
import com.seldenix.ssp.ad.core.base.AdActionListener;
import com.seldenix.ssp.ad.core.base.AdBase;
import com.seldenix.ssp.ad.core.base.AdListener2;
import com.seldenix.ssp.ad.core.base.AdUtils2;
import com.seldenix.ssp.ad.core.base.type.AdAppDownloadType;
import com.seldenix.ssp.ad.core.base.type.AdLdpType;
import com.seldenix.ssp.ad.core.base.type.AdStatus;
import com.seldenix.ssp.ad.core.base.type.DownloadStatus;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;
import com.seldenix.ssp.ad.core.internal.SDKManager;
import com.seldenix.ssp.ad.core.internal.SDKNetworkInfo;
import com.seldenix.ssp.ad.core.internal.SDKThreadDispatcher;
import com.seldenix.ssp.ad.core.log.LogEvent;
import com.seldenix.ssp.ad.core.log.LogManager;
import com.seldenix.ssp.ad.core.log.SDKLogStage;
import com.seldenix.ssp.ad.core.network.bean.RewardRequestBean;
import com.seldenix.ssp.ad.core.template.TemplateBinder;
import com.seldenix.ssp.ad.core.template.TemplateFactory;
import com.seldenix.ssp.ad.core.template.TemplateManager;
import com.seldenix.ssp.ad.dialog.RewardTaskDialog;
import com.seldenix.ssp.ad.dialog.RewardTaskDialog$6;
import com.seldenix.ssp.ad.dialog.TipDialog;
import com.seldenix.ssp.ad.image.ImageLoader2;
import com.seldenix.ssp.ad.lifecycle.ActivityChecker;
import com.seldenix.ssp.ad.reward.RewardService;
import com.seldenix.ssp.ad.utils.CountDownTimer2;
import com.seldenix.ssp.ad.utils.Logger2;
import com.seldenix.ssp.ad.utils.Reporter;
import com.seldenix.ssp.ad.utils.SpanUtils;
import com.seldenix.ssp.ad.video.VideoDownloader;
import com.raldador.templatesdk.ad.api.BaseAdViewHolder;
import com.raldador.templatesdk.ad.api.RenderSDK;
import com.raldador.templatesdk.ad.api.ViewRenderer;
import com.raldador.templatesdk.re.element.VideoView;
import com.raldador.templatesdk.re.layout.DpUtils;
import com.raldador.templatesdk.re.video.TVideoController;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RewardAd extends AbstractAd implements SARewardAd, AdListener2, AdActionListener {
    private BaseAdViewHolder adViewHolder;
    private Activity activity;
    private ViewGroup adContainer;
    private SARewardAd.InteractionListener interactionListener;
    private long elapsedTime;
    private String imageUrl = "";
    private RewardStatus rewardStatus = RewardStatus.PLAYING;
    private boolean videoEnded = false;
    private int rewardDelay = -1;
    private boolean materialFailed = false;
    private boolean isAppAd = false;
    private boolean showTaskDialog = false;
    private boolean verifyStarted;
    private boolean appInstalled = false;
    private RewardTaskDialog taskDialog = null;
    private int taskTime;
    private TemplateBinder templateEventHandler;

    public RewardAd(AdBase adBase, SAScene adScene) {
        super(adBase, adScene);
        adBase.adListener = this;
        adBase.actionListener = this;
    }

    private void closeAd() {
        if (this.adBase.status == AdStatus.DESTROYED) {
            return;
        }
        Dialog dialog = this.taskDialog;
        if (dialog != null && dialog.isShowing()) {
            this.taskDialog.dismiss();
        }
        Activity activity = this.activity;
        if (activity != null) {
            activity.finish();
        }
        this.adBase.releaseAd();
        destroy();
        SARewardAd.InteractionListener interactionListener = this.interactionListener;
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    private void updateRewardText() {
        View findViewById = templateHolder.getViewById("reward_time_text_view");
        TextView textView;
        if (findViewById != null && (findViewById instanceof TextView)) {
            textView = (TextView) findViewById;
        } else {
            return;
        }
        if (rewardStatus == RewardStatus.PLAYING) {
            if (isAppAd && adBase.downloadType == AdAppDownloadType.DOWNLOAD_FINISH) {
                textView.setText("完成APP下载，即可获得奖励");
            } else if (isAppAd && adBase.downloadType == AdAppDownloadType.DOWNLOAD_START_INSTALL) {
                textView.setText("开始安装APP，即可获得奖励");
            } else if (isAppAd && adBase.downloadType == AdAppDownloadType.DOWNLOAD_START_INSTALL_FINISH) {
                textView.setText("点击开始安装，即可获得奖励");
            } else if (isAppAd && adBase.downloadType == AdAppDownloadType.DOWNLOAD_INSTALL_FINISH) {
                textView.setText("完成APP安装，即可获得奖励");
            } else {
                textView.setText("奖励将于" + ((rewardDelay * 1000L) - elapsedTime) / 1000L + "秒之后发放");
            }
        } else if (rewardStatus == RewardStatus.WILL_EFFECTIVE) {
            Logger2.debug("RewardAd", "send verify");
            textView.setText("正在发放奖励");
        } else if (rewardStatus == RewardStatus.DID_EFFECTED) {
            if (isAppAd || showTaskDialog) {
                textView.setText("已发放奖励");
            } else {
                textView.setText("恭喜获得奖励！");
            }
        }
    }

    private void grantReward() {
        if (isAppAd && !appInstalled) {
            return;
        }
        if (verifyStarted) {
            return;
        }
        verifyStarted = true;
        if (videoEnded) {
            onVideoComplete();
        }
        rewardStatus = RewardStatus.WILL_EFFECTIVE;
        updateRewardText();
        if (this.adBase.adData.getVerifyWithServer() == 0) {
            rewardStatus = RewardStatus.DID_EFFECTED;
            updateRewardText();
            if (interactionListener != null) {
                interactionListener.onAdRewardVerify(null);
            }
            Map<String, Object> params = new HashMap();
            params.put("verifyWithServer", Boolean.FALSE);
            adBase.reportVerify(params);
            return;
        }
        updateRewardText();
        adBase.onRewardVerifying();
        RewardRequestBean rewardRequestBean = new RewardRequestBean();
        rewardRequestBean.setUserId(this.scene.getUserId());
        rewardRequestBean.setTransId(adBase.transId);
        rewardRequestBean.setAppId(SDKManager.getInstance().getAppId());
        rewardRequestBean.setPlacementId(this.scene.getPosId());
        rewardRequestBean.setPrice(this.adBase.adData.getPrice());
        rewardRequestBean.setExtraInfo(this.scene.getExtraInfo());
        RewardService.getInstance().requestReward(adBase.transId, rewardRequestBean, new ResultCallback() {
            private void handleVerified(RewardInfo rewardInfo) {
                rewardStatus = RewardStatus.DID_EFFECTED;
                updateRewardText();
                if (interactionListener != null) {
                    interactionListener.onAdRewardVerify(rewardInfo);
                }
            }

            @Override
            public final void onSuccess(Object result) {
                RewardInfo rewardInfo = (RewardInfo) result;
                Map<String, Object> hashMap = new HashMap();
                hashMap.put("verifyWithServer", Boolean.TRUE);
                hashMap.put("verifyResult", rewardInfo.isValid());
                adBase.reportVerify(hashMap);
                AdBase adBase = RewardAd.this.adBase;
                LogEvent logEvent = new LogEvent(SDKLogStage.YTAdAdServerRewardResponseSuccessStage, adBase.transId, adBase.getPlacementType(), adBase.getAdSource(), null);
                LogManager.getInstance().report(logEvent);
                SDKThreadDispatcher.getInstance().runOnUiThread(() -> handleVerified(rewardInfo));
            }

            @Override
            public final void onFailure(int i, String str) {
                adBase.reportVerify(new HashMap());
                AdBase adBase = RewardAd.this.adBase;
                Map<String, String> hashMap = new HashMap();
                hashMap.put("sdkecode", String.valueOf(i));
                hashMap.put("errmsg", str);
                LogEvent logEvent = new LogEvent(SDKLogStage.YTAdAdServerRewardResponseFailureStage, adBase.transId, adBase.getPlacementType(), adBase.getAdSource(), (Map) hashMap);
                LogManager.getInstance().report(logEvent);
                SDKThreadDispatcher.getInstance().runOnUiThread(() -> handleVerifiedFallback());
            }

            private void handleVerifiedFallback() {
                rewardStatus = RewardStatus.DID_EFFECTED;
                updateRewardText();
                if (interactionListener != null) {
                    interactionListener.onAdRewardVerify(null);
                }
            }
        });
    }

    @Override
    public final void destroy() {
        AdUtils2.releaseHolder(templateHolder);
        AdUtils2.releaseHolder(adViewHolder);
        adBase.destroyAd();
    }

    @Override
    public final void showRewardAdInActivity(Activity activity) {
        Logger2.debug("RewardAd", "showRewardAdInActivity");
        adBase.prepareShow();
        AdBase adBase = this.adBase;
        if (adBase.status == AdStatus.RENDER_FAIL) {
            onShowError(8197, "渲染失败。");
            return;
        } else if (this.materialFailed) {
            onShowError(8198, "素材加载失败");
            return;
        } else {
            this.isAppAd = adBase.appAd;
            this.showTaskDialog = adBase.taskDialogEnabled;
            this.taskTime = adBase.taskTimeSeconds;
            if (activity == null || activity.isFinishing()) {
                Context context = SDKApplicationUtils.getInstance().getContext();
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
            }
            if (activity == null || activity.isFinishing()) {
                onShowError(8198, "渲染失败，请检查Activity状态。");
                SDKNetworkInfo.noAvailableAdInfo(this.adBase.transId, this.scene.getPosId(), 8198, "渲染失败，请检查Activity状态。");
                return;
            }
            Class adrewardActivityClass;
            Class cls = Build.VERSION.SDK_INT == 26 ? AdOreoActivity.class : AdActivity.class;
            if (this.adBase.adData.getRdirection() == 2) {
                if (Build.VERSION.SDK_INT == 26) {
                    adrewardActivityClass = AdOreoLandscapeActivity.class;
                } else {
                    adrewardActivityClass = AdLandscapeActivity.class;
                }
            } else {
                adrewardActivityClass = cls;
            }
            Intent intent = new Intent(activity, adrewardActivityClass);
            intent.putExtra("uuid", this.adBase.transId);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onShowError(int errorCode, String errorMessage) {
        adBase.reportError(errorCode, errorMessage);
        Reporter.getInstance().sendEvent("ActivityDes");
        if (interactionListener != null) {
            interactionListener.onAdError(errorCode, errorMessage);
        }
        destroy();
    }

    private void showTipDialog(String str, int i) {
        TipDialog tipDialog = new TipDialog(activity);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.message = str;
        tipDialog.setNegativeButton(R.string.nm_abandon, view -> {
            tipDialog.dismiss();
            onAbandonClick(i, view);
        });
        tipDialog.setPositiveButton(R.string.nm_continue, view -> onContinueClick(tipDialog, i, view));
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            tipDialog.show();
        }
    }

    private void onAbandonClick(int i, View v) {
        if (i == 0) {
            closeAd();
            AdBase adBase = this.adBase;
            LogEvent adLogEvent = new LogEvent(SDKLogStage.YTAdAdRewardGiveUpStage, adBase.transId, adBase.getPlacementType(), adBase.getAdSource(), null);
            LogManager.getInstance().report(adLogEvent);
            return;
        } else if (this.taskDialog != null) {
            this.taskDialog.dismiss();
        }
    }

    private void onContinueClick(TipDialog tipDialog, int type, View view) {
        tipDialog.dismiss();
        if (type == 1) {
            // Simulate a tap on the task dialog's call-to-action button
            RewardTaskDialog dialog = this.taskDialog;
            dialog.touchFlag = true;
            if (dialog.ctaView != null) {
                long now = System.currentTimeMillis();
                int[] location = new int[2];
                dialog.ctaView.getLocationOnScreen(location);
                int centerX = location[0] + dialog.ctaView.getWidth() / 2;
                int centerY = location[1] + dialog.ctaView.getHeight() / 2;
                Point downPoint = new Point(centerX, centerY);
                Point upPoint = new Point(centerX, centerY);
                Bundle bundle = new Bundle();
                bundle.putLong("downTime", now - 50L);
                bundle.putLong("upTime", now);
                bundle.putInt("downX", centerX);
                bundle.putInt("downY", centerY);
                bundle.putInt("upX", centerX);
                bundle.putInt("upY", centerY);
                bundle.putString("touchType", "touch_click");
                bundle.putInt("id", dialog.ctaView.getId());
                RewardTaskDialog.TaskDialogTouchListener touchListener = dialog.touchListener;
                if (touchListener != null) {
                    touchListener.onCtaTouch("reward_task_dialog_cta_simulate", downPoint, upPoint, bundle, dialog.ctaView, false);
                }
            }
        }
    }

    private void dispatchTemplateEvent(String action, String value, Bundle extras) {
        templateEventHandler.handleEvent(TemplateFactory.createEvent(action, value, extras));
    }

    @Override
    public final void bindContainer(ViewGroup viewGroup, Activity activity) {
        super.bindContainer(viewGroup, activity);
        this.activity = activity;
        this.adContainer = viewGroup;
    }

    @Override
    public final void onAdShown() {
        Logger2.debug("RewardAd", "base_onAdShow: ");
        if (this.adBase.status == AdStatus.WILL_SHOW) {
            this.adBase.status = AdStatus.SHOWING;
            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
            long videoDuration = this.adBase.adData.getMaterial().getDuration();
            this.rewardDelay = this.adBase.adData.getRewardTime();
            if (0 >= this.rewardDelay) {
                this.rewardDelay = (int) videoDuration;
            }
            if (this.rewardDelay <= 0) {
                this.rewardDelay = this.adBase.defaultRewardDelay;
            }
        }
    }

    @Override
    public final void onAdClicked() {
        if (this.interactionListener != null) {
            this.interactionListener.onAdClick();
        }
    }

    @Override
    public final void onRenderSuccess() {
        onRenderResult(true);
    }

    @Override
    public final void onAdSkip() {
    }

    @Override
    public final void onMaterialError(int errorCode, String errorMessage) {
        materialFailed = true;
        onRenderResult(false);
    }

    @Override
    public final void onDownloadTipShow() {
        if (this.interactionListener != null) {
            this.interactionListener.onDownloadTipDialogShow();
        }
    }

    @Override
    public final void onDownloadTipClose() {
        if (this.interactionListener != null) {
            this.interactionListener.onDownloadTipDialogClose();
        }
    }

    @Override
    public final void onDetailsShow() {
        if (this.interactionListener != null) {
            this.interactionListener.onAdDetailsActivityShow();
        }
    }

    @Override
    public final void onDetailsClose() {
        if (this.interactionListener != null) {
            this.interactionListener.onAdDetailsActivityClose();
        }
    }

    @Override
    public final void onCloseClick() {
        if (verifyStarted) {
            closeAd();
            return;
        }
        showTipDialog(this.activity.getResources().getString(R.string.nm_reward_video_close_tip), 0);
    }

    @Override
    public final void onBackPressed() {
        if (verifyStarted) {
            closeAd();
            return;
        }
        showTipDialog(this.activity.getResources().getString(R.string.nm_reward_video_close_tip), 0);
    }

    @Override
    public final void onPlayProgress(long elapsed) {
        // At two seconds into playback, optionally show the task dialog
        if (!isAppAd && elapsed == 2000L && showTaskDialog) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (this.taskDialog == null) {
                    this.taskDialog = new RewardTaskDialog(this.activity, adBase.adData.getRdirection());
                    this.taskDialog.setCanceledOnTouchOutside(false);
                }
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    boolean dialogShown;
                    try {
                        this.taskDialog.show();
                        dialogShown = true;
                    } catch (Exception e) {
                        dialogShown = false;
                    }
                    if (dialogShown) {
                        RewardTaskDialog dialog = this.taskDialog;
                        int countdown = dialog.countdownSeconds = this.taskTime;
                        dialog.cancelCountdown();
                        dialog.countDownTimer = new CountDownTimer2(countdown * 1000L);
                        dialog.countDownTimer.listener = new RewardTaskDialog$6(dialog);
                        dialog.countDownTimer.start();
                        String tip = String.format(dialog.context.getResources().getString(R.string.nm_reward_video_task_tip), Integer.valueOf(taskTime));
                        SpannableString tipOne = SpanUtils.highlight(String.format(dialog.context.getResources()
                                .getString(R.string.nm_reward_video_task_tip_one), Integer.valueOf(taskTime)), String.valueOf(taskTime));
                        dialog.tipOneView.setText(tipOne);
                        dialog.tipView.setText(tip);
                        dialog.titleView.setText(this.activity.getResources().getString(R.string.nm_reward_video_task_title));
                        SAAllianceAdData adData = adBase.adData;
                        Material material = adData.getMaterial();
                        String iconStyle = TemplateManager.getInstance().loadTemplate("", "template_ad_text_icon_style", adData.getStyleId(), new HashMap());
                        if (iconStyle != null) {
                            dialog.iconBackgroundColor = RewardTaskDialog.extractIconColor(iconStyle);
                        }
                        if (material != null && !TextUtils.isEmpty(material.getIconurl())) {
                            ImageLoader2.getInstance().loadImage(material.getIconurl(), dialog.iconView);
                            dialog.iconView.setVisibility(View.VISIBLE);
                        } else {
                            // No icon: show the app name as text on a colored background
                            ImageView iconView = dialog.iconView;
                            TextView iconTextView = dialog.iconTextView;
                            iconView.setVisibility(View.INVISIBLE);
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setColor(Color.parseColor(dialog.iconBackgroundColor));
                            drawable.setCornerRadius(8.0f);
                            iconTextView.setBackground(drawable);
                            String apkName;
                            if (material != null && !TextUtils.isEmpty(material.getApkname())) {
                                apkName = material.getApkname();
                                if (apkName.length() > 4) {
                                    apkName = apkName.substring(0, 2) + "\n" + apkName.substring(2, 4);
                                }
                            } else {
                                apkName = "今日\n推荐";
                            }
                            if (apkName.length() >= 4) {
                                iconTextView.setSingleLine(false);
                            }
                            iconTextView.setText(apkName);
                            iconTextView.setVisibility(View.VISIBLE);
                            TextViewCompat.setAutoSizeTextTypeWithDefaults(iconTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                            iconTextView.setPadding(4, 4, 4, 4);
                            iconTextView.requestLayout();
                        }
                        if (material != null && !TextUtils.isEmpty(material.getTitle())) {
                            dialog.appNameView.setText(material.getTitle());
                        } else if (material != null && !TextUtils.isEmpty(material.getApkname())) {
                            dialog.appNameView.setText(material.getApkname());
                        } else {
                            dialog.appNameView.setText("查看网页");
                        }
                        if (material != null && !TextUtils.isEmpty(material.getDesc())) {
                            dialog.descView.setText(material.getDesc());
                        } else {
                            dialog.descView.setText("点击查看详情");
                        }
                        this.taskDialog.closeListener = new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                if (activity != null && !activity.isFinishing()) {
                                    showTipDialog(activity.getResources().getString(R.string.nm_reward_video_close_tip_one), 1);
                                }
                            }
                        };
                        this.taskDialog.exitListener = new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                closeAd();
                            }
                        };
                        this.taskDialog.giveUpListener = new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                if (activity != null && !activity.isFinishing()) {
                                    showTipDialog(activity.getResources().getString(R.string.nm_reward_video_close_tip), 0);
                                }
                            }
                        };
                        this.taskDialog.countdownListener = new RewardTaskDialog.CountdownListener() {
                            @Override
                            public final void onCountdownFinish() {
                                grantReward();
                            }
                        };
                        this.taskDialog.touchListener = new RewardTaskDialog.TaskDialogTouchListener() {
                            @Override
                            public final void onCtaTouch(String action, Point downPoint, Point upPoint, Bundle bundle, View view, boolean simulated) {
                                adBase.onInteraction("task", downPoint, upPoint, bundle, view);
                            }
                        };
                    }
                }
            }
        }
        if (this.rewardDelay != -1 && elapsed >= this.rewardDelay * 1000L) {
            if (!isAppAd) {
                grantReward();
            }
        }
        if (elapsed >= 3000L) {
            AdUtils2.showCloseButton(templateHolder);
        }
        this.elapsedTime = elapsed;
        if (this.rewardDelay != -1) {
            updateRewardText();
        }
    }

    @Override
    public final void onVideoReplay() {
    }

    @Override
    public final void onVideoPause() {
    }

    @Override
    public final void onDownloadStatusChanged(DownloadStatus downloadStatus, int i, long j, long j2) {
        super.onDownloadStatusChanged(downloadStatus, i, j, j2);
        boolean downloadCompleted = false;
        if (isAppAd) {
            if (downloadStatus == DownloadStatus.FINISH) {
                if (this.adBase.downloadType != AdAppDownloadType.DOWNLOAD_INSTALL_FINISH) {
                    downloadCompleted = true;
                }
            } else if (downloadStatus == DownloadStatus.INSTALL) {
                if (this.adBase.downloadType != AdAppDownloadType.DOWNLOAD_INSTALL_FINISH) {
                    downloadCompleted = true;
                }
            } else if (downloadStatus == DownloadStatus.INSTALL_FINISH) {
                downloadCompleted = true;
            }
        }
        if (downloadCompleted) {
            appInstalled = true;
            SDKThreadDispatcher.getInstance().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    grantReward();
                    BaseAdViewHolder holder = adViewHolder;
                    if (holder != null) {
                        View findViewById = holder.getViewById("reward_time_text_view");
                        if (findViewById != null && (findViewById instanceof TextView)) {
                            ((TextView) findViewById).setText("已发放奖励");
                        }
                    }
                }
            });
        }
        AdUtils2.updateDownloadStatus(adViewHolder, downloadStatus, j, j2);
    }

    @Override
    public final void onShakeData(HashMap<String, Double> hashMap) {
        if (interactionListener != null) {
            interactionListener.onAdShakeData(hashMap);
        }
    }

    @Override
    public final void onVideoStateChanged(int state) {
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public final void onVideoStart() {
    }

    @Override
    public final void onVideoResume() {
    }

    @Override
    public final void onVideoMute() {
    }

    @Override
    public final void onVideoBuffering() {
    }

    @Override
    public final void setRewardAdInteractionListener(SARewardAd.InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public final void onVideoComplete() {
        if (!this.isAppAd) {
            this.videoEnded = true;
            Logger2.debug("RewardAd", "video end" + (verifyStarted ? " verify true can end " : " verify false no end "));
            if (!verifyStarted) {
                return;
            }
        }
        String str = this.adBase.adData.getRdirection() == 2 ? "template_reward_ending_1" : "template_reward_ending_0";
        Map hashMap = new HashMap();
        hashMap.put("__ad_text_icon_style__", AdUtils2.getStyleContent("ad_text_icon_style", this.adBase.adData.getStyleId()));
        hashMap.put("__media_content__", AdUtils2.getStyleContent("video_style_1", this.adBase.adData.getStyleId()));
        hashMap.put("__close_content__", AdUtils2.getStyleContent("close_style_0", this.adBase.adData.getStyleId()));
        hashMap.put("__six_elements_content__", AdUtils2.getStyleContent("six_elements_style_2", this.adBase.adData.getStyleId()));
        Map<String, String> hashMap2ForShake = new HashMap();
        switch (this.adBase.shakeType) {
            case SHAKE_STYLE2:
                hashMap.put("__interaction_content__", AdUtils2.getStyleContent("shake_style_1", this.adBase.adData.getStyleId()));
                hashMap2ForShake.put("__macro_shake_content__", "摇动手机");
                if (this.adBase.ldpType == AdLdpType.APP_DOWNLOAD) {
                    hashMap2ForShake.put("__macro_shake_content2__", "下载 App 或跳转至第三方应用");
                    break;
                } else {
                    hashMap2ForShake.put("__macro_shake_content2__", "跳转详情页或第三方应用");
                    break;
                }
            case SHAKE_NORMAL:
                hashMap.put("__interaction_content__", AdUtils2.getStyleContent("shake_style_0", this.adBase.adData.getStyleId()));
                break;
            default:
                hashMap.put("__interaction_content__", "empty_placeholder");
                break;
        }
        if (this.adBase.ldpType == AdLdpType.APP_DOWNLOAD) {
            hashMap.put("__reward_ending_cta_bottom_content__", "下载APP或跳转第三方应用");
        } else {
            hashMap.put("__reward_ending_cta_bottom_content__", "跳转详情页或第三方应用");
        }
        String template = TemplateManager.getInstance().loadTemplate("", str, this.adBase.adData.getStyleId(), (Map) hashMap);
        try {
            ViewRenderer viewRenderer = RenderSDK.getViewRenderer();
            this.adViewHolder = viewRenderer.render(template, this.activity, DpUtils.pxToDp(this.activity, this.adContainer.getWidth()), DpUtils.pxToDp(this.activity, this.adContainer.getHeight()), hashMap2ForShake);
        } catch (Exception e) {
            LogManager.getInstance().report(LogEvent.fromException(e, "RewardVideoEnding", str));
            e.printStackTrace();
        }
        if (this.adViewHolder != null) {
            this.adContainer.addView(this.adViewHolder.getRootView());
            this.templateEventHandler = new TemplateBinder();
            this.templateEventHandler.adBase = this.adBase;
            AdUtils2.bindAdData(this.adViewHolder, this.adBase);
            AdUtils2.bindInteraction(this.adViewHolder, this.adBase);
            this.adViewHolder.setActionListener(true, this.activity, 1, (action, value, extras) -> this.dispatchTemplateEvent(action, value, extras));
            if (this.adBase.downloadStatus == DownloadStatus.PAUSE) {
                AdUtils2.updateDownloadStatus(this.adViewHolder, DownloadStatus.PAUSE, 0, 0);
            }
            if (this.isAppAd) {
                View findViewById = this.adViewHolder.getViewById("reward_time_text_view");
                if (findViewById != null && (findViewById instanceof TextView)) {
                    TextView textView = (TextView) findViewById;
                    if (this.rewardStatus == RewardStatus.PLAYING) {
                        if (this.isAppAd && this.adBase.downloadType == AdAppDownloadType.DOWNLOAD_FINISH) {
                            textView.setText("完成APP下载，即可获得奖励");
                        } else if (this.isAppAd && this.adBase.downloadType == AdAppDownloadType.DOWNLOAD_START_INSTALL) {
                            textView.setText("开始安装APP，即可获得奖励");
                        } else if (this.isAppAd && this.adBase.downloadType == AdAppDownloadType.DOWNLOAD_START_INSTALL_FINISH) {
                            textView.setText("点击开始安装，即可获得奖励");
                        } else if (this.isAppAd && this.adBase.downloadType == AdAppDownloadType.DOWNLOAD_INSTALL_FINISH) {
                            textView.setText("完成APP安装，即可获得奖励");
                        } else {
                            textView.setText("奖励将于" + ((this.rewardDelay * 1000L) - this.elapsedTime) / 1000L + "秒之后发放");
                        }
                    } else if (this.rewardStatus == RewardStatus.WILL_EFFECTIVE) {
                        Logger2.debug("RewardAd", "send verify");
                        textView.setText("正在发放奖励");
                    } else if (this.rewardStatus == RewardStatus.DID_EFFECTED) {
                        if (this.isAppAd || this.showTaskDialog) {
                            textView.setText("已发放奖励");
                        } else {
                            textView.setText("恭喜获得奖励！");
                        }
                    }
                }
            } else {
                View findViewById2 = this.adViewHolder.getViewById("reward_time_text_view");
                if (findViewById2 != null) {
                    findViewById2.setVisibility(View.GONE);
                }
            }
            VideoView videoView = this.templateHolder.getVideoView();
            if (videoView != null && videoView.getVideoController() != null) {
                View findViewById3 = this.adViewHolder.getViewById("blur_background");
                if (findViewById3 instanceof ImageView) {
                    String cover = this.adBase.adData.getMaterial().getAdm();
                    if (!(cover == null || cover.isEmpty())) {
                        this.imageUrl = cover;
                    }
                    if (this.imageUrl.isEmpty()) {
                        List<String> imgList = this.adBase.adData.getMaterial().getImgurl();
                        if (!(imgList == null || imgList.isEmpty() || imgList.get(0) == null)) {
                            this.imageUrl = imgList.get(0);
                        }
                    }
                    if (this.adViewHolder.getVideoView() != null) {
                        VideoDownloader.getInstance().download(this.adBase.adData.getMaterial().getVideourl(), new ResultCallback() {
                            @Override
                            public final void onFailure(int i, String str) {
                            }

                            @Override
                            public final void onSuccess(Object result) {
                                File cachedFile = (File) result;
                                adViewHolder.getVideoView().setupVideoUrl(cachedFile.getAbsolutePath());
                                adViewHolder.getVideoView().getVideoController().addReceiver(new TVideoController.TInteractionListener() {
                                    @Override
                                    public final void onPlayTimeDidChange(int i2) {
                                    }

                                    @Override
                                    public final void onProgressDidChange(TVideoController.Progress progress) {
                                    }

                                    @Override
                                    public final void onStatusDidChange(TVideoController.Status status) {
                                        if (status == TVideoController.Status.Playing) {
                                            adViewHolder.getVideoView().getVideoController().seekTo(videoView.getVideoController().getDuration());
                                            adViewHolder.getVideoView().getVideoController().stop();
                                        }
                                    }
                                });
                                adViewHolder.getVideoView().getVideoController().start();
                            }
                        });
                    }
                    SDKThreadDispatcher.getInstance().getPool().execute(() -> loadBlurBackground(findViewById3, videoView));
                }
            }
        }
    }

    private void loadBlurBackground(View view, VideoView videoView) {
        if (!ActivityChecker.isActivityInvalid(this.activity)) {
            if (!this.imageUrl.isEmpty()) {
                SDKThreadDispatcher.getInstance().runOnUiThread(() -> this.loadImage(view));
            } else {
                Bitmap frameBitmap = videoView.getVideoController().getFrameBitmap((long) videoView.getVideoController().getDuration() * 1000);
                ImageLoader2.getInstance().setBlurredBitmap(frameBitmap, (ImageView) view);
            }
        }
    }

    private void loadImage(View view) {
        if (this.imageUrl.endsWith(".gif")) {
            ImageLoader2.getInstance().loadGifImage(this.imageUrl, (ImageView) view);
        } else {
            ImageLoader2.getInstance().loadBlurredImage(this.imageUrl, (ImageView) view);
        }
    }

    public enum RewardStatus {
        PLAYING,
        WILL_EFFECTIVE,
        DID_EFFECTED;

    }
}
