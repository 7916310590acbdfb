/*
 * Shows a tap-to-start intro overlay and then a chain of popup tips, each pointing at an anchor
 * view that the host supplies through GuideCallback. showGuide stores the callback and either
 * reveals the overlay, whose tap starts the chain, or starts a shorter chain at once. Each tip is
 * shown by a show method that records currentStep and the new PopupWindow, and its dismiss
 * listener opens the next tip. The last step, or any step whose anchor is null, sets over and
 * calls onGuideFinished. Configuration changes go through refreshView, which resizes the overlay
 * or dismisses the current tip.
 */
package com.garviza.common.view.guide;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.databinding.LayoutUserGuideDualBinding;
import com.garviza.common.util.PopupWindowUtil;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.utils.LanguageUtil;

/**
 * Description:直播页的用户引导
 */

public class UserGuideViewDual extends RelativeLayout {
    /**
     * Evaluated per instance, so a subclass logs under its own simple name.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * Step ids stored in currentStep, where -1 means no tip has been started yet.
     */
    public final int camSwitchStep = 1;
    public final int recordStep = 2;
    public final int cloudStep = 3;
    public final int aiStep = 4;

    /**
     * 当前是哪一个引导tips
     */
    public int currentStep = -1;
    public int state = 0;

    /**
     * Most recent tip shown; each step overwrites it, and refreshView dismisses whatever it holds.
     */
    public PopupWindow popupWindow;

    /**
     * Inflated in initView and attached to this layout; introView is the full-screen overlay whose
     * tap starts the tips.
     */
    public LayoutUserGuideDualBinding binding;

    /**
     * 定义引导用户的回调 Guide的时候们通过回调拿到锚点View
     */
    public interface GuideCallback {
        View getRecordAnchor();

        View getCloudAnchor();

        View getCamSwitchAnchor();

        View getAiAnchor();

        void onGuideFinished();
    }

    /**
     * Set by showGuide; each show step returns early while it is null, so no tip appears before
     * showGuide.
     */
    public UserGuideViewDual.GuideCallback guideCallback;

    public UserGuideViewDual(Context context) {
        super(context);
        initView(context);
    }

    public UserGuideViewDual(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserGuideViewDual(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public UserGuideViewDual(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 初始化UI
     *
     * @param context
     */
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = LayoutUserGuideDualBinding.inflate(inflater, this, true);
        // Field initializers run before the constructor body, so dual is still true here and every
        // constructor shows the dual layout; a later setDual(false) switches to the single layout.
        Log.d(TAG, "initUserGuide isDual " + dual);
        if (dual) {
            binding.introView.showDualLayout();
        }
        binding.introView.setOnClickListener(this::onGuideClicked);
    }

    /**
     * Checks whether the display's long side divided by its short side is below 1.3333334 (about
     * 4/3), whatever the orientation; for example 1600x2000 gives 1.25 and returns true, while
     * 1080x1920 gives about 1.78 and returns false.
     */
    public final boolean isNarrowScreen(){
        int screenWidth = ScreenUtil.getDisplayWidth(getContext().getApplicationContext());
        int screenHeight = ScreenUtil.getDisplayHeightPx(getContext().getApplicationContext());
        Log.i(TAG,"screenWidth =" + screenWidth + " screenHeight =" + screenHeight);
        // A zero dimension returns false instead of dividing by zero.
        if (screenHeight==0 || screenWidth==0){
            return false;
        }
        if (screenHeight>=screenWidth){
            return ((float)screenHeight)/screenWidth < 1.3333334f;
        }else {
            return ((float)screenWidth)/screenHeight < 1.3333334f;
        }
    }


    public boolean isOver() {
        return over;
    }

    public boolean isShowVoiceHelperGuide() {
        return showVoiceHelperGuide;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public void setShowVoiceHelperGuide(boolean showVoiceHelperGuide) {
        this.showVoiceHelperGuide = showVoiceHelperGuide;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The refresh is posted with a 200 ms delay instead of being run inline.
        postDelayed(this::relayoutGuide, 200);
    }

    /**
     * 引导是否已经结束
     */
    public boolean over = false;
    public boolean showVoiceHelperGuide = false;
    public boolean dual = true;
    /**
     * Only switches the overlay to the single layout; passing true does not call showDualLayout.
     * The value also picks which chain a tap on the overlay starts.
     */
    public void setDual(boolean  isDual){
        this.dual = isDual;
        if (!isDual){
            binding.introView.showSingleLayout();
        }
    }

    /**
     * In dual mode the tap chain is cam switch, record, cloud, then AI or finish; otherwise it
     * skips the cam switch tip and starts at record. With no callback the overlay just disappears.
     */
    private void onGuideClicked(View view) {
        binding.introView.setVisibility(View.GONE);
        if (guideCallback != null) {
            if (dual){
                showCamSwitchView1(this::onCamSwitchTipDismissed);
            }else {
                // Overwritten straight away by showRecord2, which sets recordStep.
                currentStep = camSwitchStep;
                showRecordTip();
            }
        }
    }

    /**
     * Moves from the cam switch tip into the record chain that can end with the AI tip.
     */
    private void onCamSwitchTipDismissed() {
        showRecordTip();
    }

    /**
     * 刷新ui引导
     */
    public final void refreshView() {
        Log.i(TAG, "refreshView1");
        if (guideCallback == null) {
            return;
        }
        // While the overlay is up it is stretched back to fill this layout; otherwise, once any
        // tip step has started, the current popup is dismissed.
        if (binding.introView.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = binding.introView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            binding.introView.setLayoutParams(layoutParams);
        } else {
            Log.i(TAG, "popNUM = " + currentStep);
            if (currentStep != -1) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }

    }

    private void relayoutGuide() {
        refreshView();
    }

    /**
     * With updateStatus true the overlay is shown and the chain waits for a tap; with false the
     * chain starts at once and runs cam switch, record and cloud, then finishes without the AI
     * tip.
     */
    public void showGuide(GuideCallback callback, boolean updateStatus) {
        Log.w(TAG, "showGuideDual");
        guideCallback = callback;
        if (updateStatus) {
            binding.introView.setVisibility(View.VISIBLE);
        } else {
            if (guideCallback != null) {
                showCamSwitchView1(() -> onInitialCamSwitchDismissed());
            }
        }
    }

    private void onInitialCamSwitchDismissed() {
        showRecord2(() -> onInitialRecordDismissed());
    }

    /**
     * Entry to the record step whose chain continues to cloud and then to the AI tip or the
     * finish.
     */
    public final void showRecordTip() {
        showRecord2(() -> onRecordTipDismissed());
    }

    /**
     * Ends the no-overlay chain after the cloud tip; onCloudTipDismissed marks the guide over
     * without an AI step.
     */
    private void onInitialRecordDismissed() {
        showCloudService3(() -> onCloudTipDismissed());
    }

    private void onCloudTipDismissed() {
        over = true;
        guideCallback.onGuideFinished();;
    }

    private void onRecordTipDismissed() {
        showCloudService3(() -> showAiTipsOrFinish());
    }

    private void onAiTipDismissed() {
        over = true;
        guideCallback.onGuideFinished();
    }

    /**
     * 弹出对应的提示窗
     *
     * @param dismissListener 弹窗消失后的回调
     */
    private void showAiDesTips4(PopupWindow.OnDismissListener dismissListener) {
        // Returns without finishing the guide when the voice helper tip is off; showAiTipsOrFinish
        // checks the same flag first and finishes the guide itself in that case.
        if (!showVoiceHelperGuide){
            return;
        }
        currentStep = aiStep;

        if (guideCallback == null) {
            return;
        }

        View aiAnchor = guideCallback.getAiAnchor();
        if (aiAnchor != null) {
            // Chinese system locales get a 50 dp tall tip and others 68 dp; both are 295 dp wide
            // with a -16 dp offset and the arrow at the top right.
            if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
                popupWindow = PopupWindowUtil.showPopupWindow(getContext(), aiAnchor,
                        PopupWindowUtil.PopArrow.TOP_RIGHT, ScreenUtil.dpToPxContext(VelravikApplication.get(), 295),
                        ScreenUtil.dpToPxContext(VelravikApplication.get(), 50), R.string.setting_main_live_guide_for_quedan,
                        -ScreenUtil.dpToPxContext(VelravikApplication.get(), 16), dismissListener);
            } else {
                popupWindow = PopupWindowUtil.showPopupWindow(getContext(), aiAnchor,
                        PopupWindowUtil.PopArrow.TOP_RIGHT, ScreenUtil.dpToPxContext(VelravikApplication.get(), 295),
                        ScreenUtil.dpToPxContext(VelravikApplication.get(), 68), R.string.setting_main_live_guide_for_quedan,
                        -ScreenUtil.dpToPxContext(VelravikApplication.get(), 16), dismissListener);
            }
        } else {
            // A missing anchor ends the whole guide here rather than skipping to another step.
            over = true;
            guideCallback.onGuideFinished();
        }
    }

    /**
     * Picks the last step of the tap-started chain: the AI tip when showVoiceHelperGuide is true,
     * otherwise the guide finishes right after the cloud tip.
     */
    private void showAiTipsOrFinish() {
        if (showVoiceHelperGuide) {
            showAiDesTips4(() -> onAiTipDismissed());
        } else {
            over = true;
            guideCallback.onGuideFinished();
        }
    }

    /**
     * 弹出对应的提示窗
     *
     * @param dismissListener 弹窗消失后的回调
     */
    private void showCamSwitchView1(PopupWindow.OnDismissListener dismissListener) {
        // Recorded before the callback check, so currentStep changes even when no tip can be
        // shown.
        currentStep = camSwitchStep;

        if (guideCallback == null) {
            return;
        }

        View camSwitchAnchor = guideCallback.getCamSwitchAnchor();
        if (camSwitchAnchor != null) {
            // Only the width depends on locale, 150 dp for Chinese and 180 dp otherwise; the 52 dp
            // height and 24 dp offset are shared.
            boolean isZNSystem = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal());
            popupWindow = PopupWindowUtil.showPopupWindow(getContext(), camSwitchAnchor,
                    PopupWindowUtil.PopArrow.BOTTOM_CENTER, ScreenUtil.dpToPxContext(VelravikApplication.get(),
                            isZNSystem ? 150 : 180), ScreenUtil.dpToPxContext(VelravikApplication.get(), 52),
                    R.string.guide_tip_channel, ScreenUtil.dpToPxContext(VelravikApplication.get(), 24),
                    dismissListener);
        } else {
            // As in every step, a null anchor ends the whole guide at this point.
            over = true;
            guideCallback.onGuideFinished();
        }
    }

    /**
     * 弹出对应的提示窗
     *
     * @param dismissListener 弹窗消失后的回调
     */
    private void showCloudService3(PopupWindow.OnDismissListener dismissListener) {
        currentStep = cloudStep;

        if (guideCallback == null) {
            return;
        }

        View cloudAnchor = guideCallback.getCloudAnchor();
        if (cloudAnchor != null) {
            // Chinese locale uses 176x52 dp with a 24 dp offset; others get 200x72 dp with a 4 dp
            // offset, both arrowed bottom center.
            if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
                popupWindow = PopupWindowUtil.showPopupWindow(getContext(), cloudAnchor,
                        PopupWindowUtil.PopArrow.BOTTOM_CENTER, ScreenUtil.dpToPxContext(VelravikApplication.get(), 176),
                        ScreenUtil.dpToPxContext(VelravikApplication.get(), 52), R.string.player_intro_cloud_service,
                        ScreenUtil.dpToPxContext(VelravikApplication.get(), 24),
                        dismissListener);
            } else {
                popupWindow = PopupWindowUtil.showPopupWindow(getContext(), cloudAnchor,
                        PopupWindowUtil.PopArrow.BOTTOM_CENTER, ScreenUtil.dpToPxContext(VelravikApplication.get(), 200),
                        ScreenUtil.dpToPxContext(VelravikApplication.get(), 72), R.string.player_intro_cloud_service,
                        ScreenUtil.dpToPxContext(VelravikApplication.get(), 4),
                        dismissListener);
            }
        } else {
            over = true;
            guideCallback.onGuideFinished();
        }
    }

    /**
     * 弹出对应的提示窗
     *
     * @param dismissListener 弹窗消失后的回调
     */
    private void showRecord2(PopupWindow.OnDismissListener dismissListener) {
        currentStep = recordStep;

        if (guideCallback == null) {
            return;
        }

        View recordAnchor = guideCallback.getRecordAnchor();
        if (recordAnchor != null) {
            // Width 192 dp and offset 4 dp are shared; the Chinese locale uses a 52 dp height,
            // others 72 dp.
            if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
                popupWindow = PopupWindowUtil.showPopupWindow(getContext(), recordAnchor,
                        PopupWindowUtil.PopArrow.BOTTOM_LEFT, ScreenUtil.dpToPxContext(VelravikApplication.get(), 192),
                        ScreenUtil.dpToPxContext(VelravikApplication.get(), 52), R.string.player_intro_record,
                        ScreenUtil.dpToPxContext(VelravikApplication.get(), 4),
                        dismissListener);
            } else {
                popupWindow = PopupWindowUtil.showPopupWindow(getContext(), recordAnchor,
                        PopupWindowUtil.PopArrow.BOTTOM_LEFT, ScreenUtil.dpToPxContext(VelravikApplication.get(), 192),
                        ScreenUtil.dpToPxContext(VelravikApplication.get(), 72), R.string.player_intro_record,
                        ScreenUtil.dpToPxContext(VelravikApplication.get(), 4),
                        dismissListener);
            }
        } else {
            over = true;
            guideCallback.onGuideFinished();
        }
    }

}
