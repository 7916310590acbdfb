/*
 * Rewarded-video template ad that picks a horizontal or vertical view from the activity's
 * orientation. When the reward arrives, it shows a success tip, fills a ConfigItem from the first
 * response detail, and either sends it for server verification through RewardVerifyCallback or
 * hands it straight to the listener. While shown, it keeps the window in immersive fullscreen and
 * reapplies it on resume; closeAd undoes it using the visibility saved in showAdInDialog.
 */
package com.sollalin.mob.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.elrinor.dynamic.sdk.R;
import com.lanlevio.adapter.lemon.AnimationTracker;
import com.lanlevio.adapter.lemon.ConfigItem;
import com.lanlevio.adapter.lemon.Options2;
import com.lanlevio.adapter.lemon.ResponseData;
import com.lanlevio.adapter.lemon.ResultHelper;
import com.lanlevio.adapter.lemon.RewardVideoAdListener2;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.LogReporter;
import com.sollalin.mob.view.BaseRewardVideoAdView;
import com.sollalin.mob.view.RewardVideoHorizontalView;
import com.sollalin.mob.view.RewardVideoVerticalAdView;

public class RewardVideoAd extends TemplateAd {
    /**
     * System UI visibility read before immersive mode is applied; closeAd restores it only below
     * Android R.
     */
    public int savedUiVisibility = 0;

    /**
     * Stage 11 with status 0 marks the reward as reached; RewardVerifyCallback later reports 1 or
     * 2 on the server path.
     */
    @Override
    public final void onRewardArrived() {
        try {
            showRewardSuccess();
            LogReporter.reportStage(activity, 11, 0, 0, "");
            // Status holds rewardAmount, address holds rewardName, title holds the placement tag,
            // description holds the request id and password holds the extra string. Without a
            // detail, the amount is 0 and the name is null.
            final ConfigItem rewardInfo = new ConfigItem();
            ResponseData.Detail detail = ResultHelper.getFirstDetail(adData.adResponse);
            rewardInfo.setStatus(detail != null ? detail.rewardAmount : 0);
            ResponseData.Detail detail1 = ResultHelper.getFirstDetail(adData.adResponse);
            rewardInfo.setAddress(detail1 != null ? detail1.rewardName : null);
            rewardInfo.setTitle(adParams.tag);
            rewardInfo.setDescription(requestId);
            rewardInfo.setPassword(adParams.extra);
            ResponseData.Detail detail2 = ResultHelper.getFirstDetail(adData.adResponse);
            // A serverVerify of 1 sends the item through adLoader.reportCallback and delivers it
            // from the callback. Any other value, including a missing detail, enables the item and
            // delivers it at once.
            if ((detail2 != null ? detail2.serverVerify : 0) == 1) {
                adLoader.reportCallback(adParams.tag, requestId, adParams.extra, adData, new RewardVerifyCallback(this, rewardInfo));
            } else {
                if (adListener != null && adListener instanceof RewardVideoAdListener2) {
                    rewardInfo.setEnabled(true);
                    ((RewardVideoAdListener2) adListener).onRewardVerify(rewardInfo);
                }
            }
        } catch (Exception e) {
            LogReporter.log("RewardVideoAd", e);
        }
    }

    public final void showRewardSuccess() {
        try {
            // Only rewarded views have the tip widgets; the inner catch logs tip failures under
            // the view's tag.
            if (adView instanceof BaseRewardVideoAdView) {
                BaseRewardVideoAdView view = (BaseRewardVideoAdView) adView;
                try {
                    view.rewardTipText.setText(R.string.reward_video_success);
                    view.rewardTipContainer.setVisibility(View.VISIBLE);
                    view.rewardTipIcon.setVisibility(View.VISIBLE);
                    AnimationTracker.animateShow(view.rewardTipContainer, view.rewardTipIcon);
                } catch (Exception e) {
                    LogReporter.log("BaseRewardVideoAdView", e);
                }
            }
        } catch (Exception e) {
            LogReporter.log("RewardVideoAd", e);
        }
    }

    @Override
    public final void onVideoPlayEnd() {
        // Forwarded only to RewardVideoAdListener2 listeners; other listeners get nothing.
        if (adListener != null && adListener instanceof RewardVideoAdListener2) {
            ((RewardVideoAdListener2) adListener).onVideoPlayEnd();
        }
    }

    @Override
    public final void createView(TemplateAd context) {
        try {
            int orientation = activity.getResources().getConfiguration().orientation;
            // Orientation is saved as a string extra, for example "2" for landscape. Any other
            // value, such as portrait or undefined, gets the vertical view.
            requestParams.putExtra("orientation", orientation + "");
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adView = new RewardVideoHorizontalView(activity, adParams, adData, adLoader, context);
            } else {
                adView = new RewardVideoVerticalAdView(activity, adParams, adData, adLoader, context);
            }
        } catch (Exception e) {
            LogReporter.log("RewardVideoAd", e);
        }
    }

    /**
     * Visibility is saved before applyImmersiveMode so the pre-fullscreen flags are kept.
     * Immersive mode and the base call still run when the activity is finishing or missing, and
     * with a null activity applyImmersiveMode just logs the failure.
     */
    @Override
    public final void showAdInDialog(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    savedUiVisibility = decorView.getSystemUiVisibility();
                }
            }
        } catch (Exception e) {
            LogReporter.log("RewardVideoAd", e);
        }
        applyImmersiveMode(activity);
        super.showAdInDialog(activity);
    }

    /**
     * Clears FLAG_FULLSCREEN. On R and above it then lets the decor fit system windows and shows
     * the status and navigation bars; below R it restores savedUiVisibility. The base closeAd runs
     * even when this fails or the activity is null.
     */
    @Override
    public final void closeAd() {
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            window.setDecorFitsSystemWindows(true);
                            if (decorView.getWindowInsetsController() != null) {
                                decorView.getWindowInsetsController().show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                            }
                        } else {
                            decorView.setSystemUiVisibility(savedUiVisibility);
                        }
                    }
                }
            } catch (Exception e) {
                LogReporter.log("RewardVideoAd", e);
            }
        }
        super.closeAd();
    }

    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        // Acts only while shown; the 100 ms post through the decor view reapplies immersive mode
        // after the base resume handling.
        if (isShown && activity != null) {
            activity.getWindow().getDecorView().postDelayed(() -> applyImmersiveMode(activity), 100);
        }
    }

    /**
     * On R and above, hides the status and navigation bars through the insets controller and lets
     * a swipe show them briefly. Below R, it posts the legacy immersive-sticky flags to the decor
     * view. Any failure, including a null activity, is logged.
     */
    public static void applyImmersiveMode(Activity activity) {
        try {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false);
                if (decorView.getWindowInsetsController() != null) {
                    decorView.getWindowInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    decorView.getWindowInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            } else {
                decorView.post(() -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
            }
        } catch (Exception e) {
            LogReporter.log("RewardVideoAd", e);
        }
    }

    /**
     * Takes a RewardVideoAdListener2 so reward and play-end callbacks can reach it; the ad is
     * registered under the incentive scene.
     */
    public RewardVideoAd(Context context, String tag, Options2 params, RewardVideoAdListener2 _adListener) {
        super(context, tag, BidRequestEntity.SpaceScene.incentive, params, _adListener);
    }
}
