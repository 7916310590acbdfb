/*
 * Runs a first-use guide of hint popups anchored to views supplied by a listener, chaining each
 * popup's dismissal into the next step. Remote mode starts with showGuide, which stores a
 * RemoteGuideListener, sets hasListener and runs record, cloud service, add-PSP and then voice
 * helper. Local mode uses localGuideListener, which callers assign directly: the cloud SD step
 * leads to video type, and a separate chain runs PIP, baby crying or EMMC, then customer service.
 * Each step sets currentStep and keeps its popup in popupWindow, so refreshView2 can dismiss it
 * and show it again after a layout change. Every path that ends a chain calls the listener's
 * skip(), and all but one set over first.
 */
package com.garviza.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.databinding.LayoutUserGuideBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.GuideOverlay;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class UserGuideView extends RelativeLayout {

    /**
     * Inflated and attached to this view by initView; its introView is the tappable intro screen
     * that starts the chain in onGuideClick.
     */
    public LayoutUserGuideBinding binding;
    public final int stepOne = 1;
    public final int stepTwo = 2;
    public final int stepThree = 3;
    public final int stepFour = 4;
    /**
     * Stays -1 until a step first runs; refreshView2 re-shows a popup only for steps one to three.
     */
    public int currentStep = -1;
    public int lastStep = 0;
    public String tag = getClass().getSimpleName();
    public RemoteGuideListener remoteGuideListener;
    public LocalGuideListener localGuideListener;
    /**
     * Set true whenever a chain ends, whether a step's anchor view is missing, the step is turned
     * off, or the last popup closes.
     */
    public boolean over = false;
    public boolean showVoiceHelperGuide = true;
    /**
     * Holds the most recent popup from showPopHint or showHintPopup, so refreshView2 can dismiss
     * it; showVoiceHelper does not store its popup here.
     */
    public PopupWindow popupWindow = null;
    /**
     * Set only by showGuide and never cleared, so once a remote guide has started, refreshView2
     * and onGuideClick keep following the remote chain.
     */
    public boolean hasListener = false;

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

    public UserGuideView(Context context) {
        super(context);
        initView(context);
    }

    public UserGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public UserGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Hides the intro and starts the chain. In remote mode it falls back to skip() when there is
     * no record view. In local mode it starts the cloud SD step only when the new time ruler
     * feature is on, otherwise the intro just disappears.
     */
    private void onGuideClick(View v) {
        binding.introView.setVisibility(GONE);
        if (hasListener && remoteGuideListener != null) {
            if (remoteGuideListener.getRecordView() != null) {
                showRecordGuide();
            } else {
                over = true;
                remoteGuideListener.skip();
            }
        } else {
            if (ProductFeature.get().useNewTimeRuler()) {
                showCloudSdGuide();
            }
        }
    }

    /**
     * When enableShowIntroPtzIntro is true, only the intro is shown and the chain waits for a tap
     * on it; otherwise the record step, or skip(), runs at once.
     */
    public void showGuide(RemoteGuideListener listener, boolean enableShowIntroPtzIntro) {
        this.remoteGuideListener = listener;
        this.hasListener = true;
        Log.e(tag, "showGuide enableShowIntroPtzIntro=" + enableShowIntroPtzIntro);

        if (enableShowIntroPtzIntro) {
            binding.introView.setVisibility(VISIBLE);
        } else {
            if (remoteGuideListener != null) {
                if (remoteGuideListener.getRecordView() != null) {
                    showRecordGuide();
                } else {
                    over = true;
                    remoteGuideListener.skip();
                }
            }
        }
        Log.w(tag, "showGuide");
    }


    /**
     * 直播控制界面PIP引导
     */
    public final void showPipGuide() {
        // currentStep is set before the listener check, so a later refreshView2 still knows which
        // step was requested even if no popup appeared.
        currentStep = stepTwo;
        if (localGuideListener == null) {
            return;
        }
        View pipView = localGuideListener.getPipView();
        if (pipView != null) {
            showPopHint(pipView, 220, R.string.player_intro_pip_window, this::onPipWindowDismissed);
        } else {
            showBabyCryingGuide();
        }
    }

    private void onPipWindowDismissed() {
        showBabyCryingGuide();
    }

    /**
     * 云录制
     */
    public final void showCloudSdGuide() {
        currentStep = stepOne;
        if (localGuideListener == null) {
            return;
        }
        View cloudSdView = localGuideListener.getCloudSdView();
        if (cloudSdView != null) {
            // Popups are smaller for a Chinese system locale (210 by 52 dp here) and larger
            // otherwise (240 by 72 dp), to fit the different text lengths.
            boolean isChineseSystem = LanguageUtil.isChineseSystem(VelravikApplication.get()
                    .getLocal());
            popupWindow = showHintPopup(getContext(), cloudSdView, false, isChineseSystem ? 210 :
                            240, isChineseSystem ? 52 : 72, R.string.player_intro_cloud_sd,
                    this::onCloudSdDismissed);
        } else {
            over = true;
            localGuideListener.skip();
        }

    }

    private void onCloudSdDismissed() {
        showVideoTypeGuide();
    }

    /**
     * EMMC引导
     */
    public final void showBabyCryingGuide() {
        currentStep = stepThree;
        if (localGuideListener == null) {
            return;
        }

        // On a shared device the whole remaining local chain is dropped in favour of skip().
        if (ProductFeature.get().isShareDevice()) {
            //分享设备不提示
            over = true;
            localGuideListener.skip();
        } else {
            View babyCryingView = localGuideListener.getBabyCryingView();
            if (babyCryingView != null) {
                int width;
                int msg;
                // A local record space of 0 selects the baby crying alarm text at 220 dp wide; any
                // other value selects the EMMC text at 185 dp.
                if (ProductFeature.get().getLocalRecordSpace() == 0) {
                    width = 220;
                    msg = R.string.player_intro_baby_crying_alarm;
                } else {
                    width = 185;
                    msg = R.string.player_intro_emmc;
                }
                showPopHint(babyCryingView, width, msg, this::onBabyCryingDismissed);
            } else {
                showCustomerServiceGuide();
            }
        }
    }

    private void onBabyCryingDismissed() {
        showCustomerServiceGuide();
    }

    /**
     * 智能客服引导
     */
    public final void showCustomerServiceGuide() {
        currentStep = stepFour;
        if (localGuideListener == null) {
            return;
        }

        // The customer service hint is shown only when DataApplication.isFlavorHuaWei() returns
        // true; otherwise this last local step just ends the guide.
        if (DataApplication.isFlavorHuaWei()) {
            View customerServiceView = localGuideListener.getCustomerServiceView();
            if (customerServiceView != null) {
                showPopHint(customerServiceView, 220, R.string.player_intro_customer_service,
                        this::onCustomerServiceDismissed);
            } else {
                over = true;
                localGuideListener.skip();
            }
        } else {
            over = true;
            localGuideListener.skip();
        }
    }

    private void onCustomerServiceDismissed() {
        localGuideListener.skip();
        over = true;
    }


    /**
     * 回看界面   录制引导
     */
    public final void showRecordGuide() {
        currentStep = stepOne;
        if (remoteGuideListener == null) {
            return;
        }
        View recordView = remoteGuideListener.getRecordView();
        if (recordView != null) {
            boolean isChineseSystem = LanguageUtil.isChineseSystem(VelravikApplication.get()
                    .getLocal());
            // isAlignLeft is true here, so the popup uses the reserve layout and is placed from
            // the left edge.
            popupWindow = showHintPopup(getContext(), recordView, true,
                    isChineseSystem ? 190 : 240, isChineseSystem ? 52 : 72,
                    R.string.player_intro_record, this::onRecordDismissed);
        } else {
            over = true;
            remoteGuideListener.skip();
        }
    }

    private void onRecordDismissed() {
        showCloudServiceGuide();
    }

    /**
     * 直播控制界面录像类型引
     */
    public final void showVideoTypeGuide() {
        currentStep = stepTwo;
        if (localGuideListener == null) {
            return;
        }
        View videoTypeView = localGuideListener.getVideoTypeView();
        if (videoTypeView != null) {
            boolean isChineseSystem = LanguageUtil.isChineseSystem(VelravikApplication.get()
                    .getLocal());
            popupWindow = showHintPopup(getContext(), videoTypeView, true, isChineseSystem ? 220 : 250,
                    isChineseSystem ? 52 : 72, R.string.player_intro_video_type, this::onVideoTypeDismissed);
        } else {
            over = true;
            localGuideListener.skip();
        }
    }

    private void onVideoTypeDismissed() {
        over = true;
        localGuideListener.skip();
    }

    /**
     * 控制界面添加PSP的引导
     */
    public final void showAddPspGuide() {
        currentStep = stepThree;
        if (remoteGuideListener == null) {
            return;
        }
        View addPspView = remoteGuideListener.getAddPspView();
        if (addPspView != null) {
            boolean isChineseSystem = LanguageUtil.isChineseSystem(VelravikApplication.get()
                    .getLocal());
            popupWindow = showHintPopup(getContext(), addPspView, false, isChineseSystem ? 220 :
                            250, isChineseSystem ? 52 : 72, R.string.player_intro_add_psp,
                    this::onAddPspDismissed);
        } else {
            over = true;
            remoteGuideListener.skip();
        }
    }

    private void onAddPspDismissed() {
        showVoiceHelper();
    }

    /**
     * 控制界面语音助手引导
     */
    public final void showVoiceHelper() {
        Log.i(tag, "showVoiceHelper4()");

        // With the voice helper guide turned off, the remote chain ends here, before currentStep
        // moves to step four.
        if (!showVoiceHelperGuide) {
            over = true;
            remoteGuideListener.skip();
            return;
        }
        // Stays at (0, 0) when there is no voice helper view, and is then passed to GuideOverlay
        // unchanged.
        int[] location = {0, 0};
        if (remoteGuideListener.getVoiceHelperView() != null) {
            remoteGuideListener.getVoiceHelperView().getLocationOnScreen(location);
        }
        currentStep = stepFour;
        // The popup is 50 dp tall for a Chinese system locale and 68 dp tall for any other.
        int height = ScreenUtil.dpToPxContext(VelravikApplication.get(), 50);
        if (!LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            height = ScreenUtil.dpToPxContext(VelravikApplication.get(), 68);
        }
        // The width is 295 dp, the x offset is minus 233 dp less 2 px and the y offset is 45 dp.
        // The callback ends the guide and returns null as the Unit result that Java code hands
        // back to Kotlin.
        GuideOverlay.instance.showPopWindow(remoteGuideListener.getVoiceHelperView(), ScreenUtil
                        .dpToPxContext(VelravikApplication.get(), 295),
                height, location, true,
                false, R.string.setting_main_live_guide_for_quedan, getContext(), -ScreenUtil
                        .dpToPxContext(VelravikApplication
                        .get(), 233) - 2, ScreenUtil.dpToPxContext(VelravikApplication.get(), 45),
                Gravity.START | Gravity.TOP, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Log.i(tag, "invoke() showPopWindow onDismiss");
                        over = true;
                        remoteGuideListener.skip();
                        return null;
                    }
                });
    }

    /**
     * Shows a hint with a fixed dp width and a content-sized height above the anchor. Its x offset
     * is measured from the right edge of the window because of the TOP | RIGHT gravity.
     */
    public final void showPopHint(View anchorView, int width, int msgId,
                             PopupWindow.OnDismissListener listener) {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int viewOffsetX = location[0];
        int viewOffsetY = location[1];
        // Inflated with no parent, so the popup owns the view and the layout root's own size
        // params are not applied.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_hint,
                null);
        popupWindow = new PopupWindow(contentView, ScreenUtil.dpToPxContext(VelravikApplication.get()
                , width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvMsg = contentView.findViewById(R.id.tv_intro_text);
        tvMsg.setText(msgId);

        // 计算View的宽和高
        contentView.measure(MeasureSpec.makeMeasureSpec(ScreenUtil.dpToPxContext(VelravikApplication
                .get(), width), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec
                .UNSPECIFIED));
        // Set only after measuring, but before the popup is shown, so closing it always advances
        // the chain.
        popupWindow.setOnDismissListener(listener);
        int padWidth = ScreenUtil.getPadWidth(getContext());
        Log.d(tag, "contentView.getMeasuredHeight() = " + contentView.getMeasuredHeight());
        // Places the popup's bottom 8 dp above the anchor's top. For example, an anchor top of 600
        // px, a measured height of 120 px and a density of 3 (8 dp = 24 px) give 456.
        int desx2 = viewOffsetY - contentView.getMeasuredHeight() - ScreenUtil.dpToPxContext
                (VelravikApplication.get(), 8);
        double offset = ScreenUtil.dpToPxContext(VelravikApplication.get(), 220) * 0.147F;
        Log.d(tag, "screenWidth = " + padWidth + " viewOffsetX = " + viewOffsetX);
        // A distance from the right edge: for example, width 1080, anchor x 900, anchor width 100
        // and density 3 give 1080 - 900 - 50 - 97.02 (660 px × 0.147), which truncates to 32. The
        // 220 dp base is used whatever width was passed.
        int desx1 = (int) (padWidth - viewOffsetX - anchorView.getWidth() / 2 - offset);
        Log.d(tag, "showPop  offsetX  " + desx1 + "   offsetY  " + desx2);
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, desx1, desx2);

    }

    /**
     * True when the longer display side divided by the shorter one is below the float value of
     * 4/3. For example, 1200 by 1000 gives 1.2 (true) and 1920 by 1080 gives about 1.78 (false).
     */
    public final boolean isFourThreeScreen() {
        int mDisplayWidth = ScreenUtil.getDisplayWidth(getContext().getApplicationContext());
        int mDisplayHeightPx = ScreenUtil.getDisplayHeightPx(getContext().getApplicationContext());
        Log.i(tag, "screenWidth =" + mDisplayWidth + " screenHeight =" + mDisplayHeightPx);
        // A zero width or height would make the ratio meaningless, so that case returns false.
        if (mDisplayHeightPx != 0 && mDisplayWidth != 0) {
            if (mDisplayHeightPx >= mDisplayWidth) {
                return (float) mDisplayHeightPx / (float) mDisplayWidth < 1.3333334F;
            } else {
                return (float) mDisplayWidth / (float) mDisplayHeightPx < 1.3333334F;
            }
        }
        return false;
    }

    /**
     * Re-lays out the intro if it is visible, then rebuilds the current step's popup so it lines
     * up with the new anchor positions.
     */
    public void refreshView2() {
        Log.i(tag, "refreshView()");

        if (binding.introView.getVisibility() == VISIBLE) {
            binding.introView.refreshLayoutSize();
        }
        // Returns early when the active mode has no listener: local mode without
        // localGuideListener, or remote mode whose listener was cleared.
        if (!hasListener && localGuideListener == null) {
            Log.i(tag, "listener == null ");
            return;
        }

        if (hasListener && remoteGuideListener == null) {
            Log.i(tag, "listener == null ");
            return;
        }
        Log.i(tag, "popNUM = " + currentStep);
        // The dismiss listener is removed before dismiss(), because otherwise closing the popup
        // would move the chain on to the next step instead of redrawing this one.
        if (currentStep != -1 && popupWindow != null) {
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
        }
        // Step three is redrawn only in remote mode (add PSP), and step four is never redrawn.
        // Local PIP and baby crying also use steps two and three, so in local mode they come back
        // as video type or not at all.
        switch (currentStep) {
            case stepOne:
                if (hasListener) {
                    showRecordGuide();
                } else {
                    showCloudSdGuide();
                }
                break;
            case stepTwo:
                if (hasListener) {
                    showCloudServiceGuide();
                } else {
                    showVideoTypeGuide();
                }
                break;

            case stepThree:
                if (hasListener) {
                    showAddPspGuide();
                }
                break;
        }
    }

    /**
     * Called by every constructor. The binding attaches its layout to this view, and a tap on the
     * intro hands off to onGuideClick.
     */
    public final void initView(Context context) {
        binding = LayoutUserGuideBinding.inflateWithParent(LayoutInflater.from(context), this,
                true);

        binding.introView.setOnClickListener((View v) -> {
            onGuideClick(v);
        });
    }

    /**
     * Supplies the anchor view for each remote step; a null view ends the remote chain at that
     * step through skip().
     */
    public interface RemoteGuideListener {
        View getRecordView();

        View getCloudServiceView();

        View getAddPspView();

        View getVoiceHelperView();

        void skip();
    }

    /**
     * 本地模式Guide监听器
     */
    public interface LocalGuideListener {
        View getPipView();

        View getBabyCryingView();

        /**
         * 直播控制界面录制类型的View
         */
        View getVideoTypeView();

        View getCustomerServiceView();

        View getCloudSdView();

        void skip();
    }

    /**
     * Step two of the remote chain. When the cloud service view is null, the guide ends there and
     * the add-PSP and voice helper steps never run.
     */
    public final void showCloudServiceGuide() {
        currentStep = stepTwo;
        if (remoteGuideListener == null) {
            return;
        }
        View cloudServiceView = remoteGuideListener.getCloudServiceView();
        if (cloudServiceView != null) {
            boolean isChineseSystem = LanguageUtil.isChineseSystem(VelravikApplication.get()
                    .getLocal());
            popupWindow = showHintPopup(getContext(), cloudServiceView, false,
                    isChineseSystem ? 190 : 250, isChineseSystem ? 52 : 72,
                    R.string.player_intro_cloud_service, this::onCloudServiceDismissed);
        } else {
            over = true;
            remoteGuideListener.skip();
        }
    }

    private void onCloudServiceDismissed() {
        showAddPspGuide();
    }

    /**
     * Same as showHintPopupWithOffset with no extra vertical shift.
     */
    public static PopupWindow showHintPopup(Context mContext, View anchorView, boolean isAlignLeft,
                                            int width, int height, int msgId, PopupWindow.OnDismissListener listener) {
        return showHintPopupWithOffset(mContext, anchorView, isAlignLeft, 0, width, height, msgId,
                listener);
    }

    /**
     * Shows a popup of fixed dp size above the anchor, with its bottom 8 dp above the anchor's
     * top, and returns it so the caller can dismiss it later. isAlignLeft picks both the layout
     * and whether the x offset counts from the left or the right edge.
     */
    public static PopupWindow showHintPopupWithOffset(Context mContext,
                                                      View anchorView, boolean isAlignLeft,
                                                      int yOffset, int width, int height, int msgId,
                                                      PopupWindow.OnDismissListener listener) {
        Log.d("showPop", "showPopV2 isAlignLeft = " + isAlignLeft);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int y = location[1];

        View reserveView;
        if (isAlignLeft) {
            reserveView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_hint_reserve,
                    null);
        } else {
            reserveView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_hint, null);
        }
        PopupWindow popupHint = new PopupWindow(reserveView,
                ScreenUtil.dpToPxContext(VelravikApplication.get(), width),
                ScreenUtil.dpToPxContext(VelravikApplication.get(), height), true);
        int gravity = Gravity.NO_GRAVITY;
        int topHal;
        // Only the add-PSP message gets the wider 20 dp horizontal inset instead of 12 dp.
        boolean isPSP = msgId == R.string.player_intro_add_psp;
        topHal = isPSP ? 1 : 0;
        TextView tvMsg = reserveView.findViewById(R.id.tv_intro_text);
        tvMsg.setText(msgId);
        popupHint.setOnDismissListener(listener);
        // For example, an anchor top of 600 px at density 2 with height 52 gives 600 - 16 - 104 =
        // 480, before yOffset is added.
        int desY = y - ScreenUtil.dpToPxContext(VelravikApplication.get(), 8) - ScreenUtil
                .dpToPxContext(VelravikApplication.get(), height);
        if (isAlignLeft) {
            gravity |= Gravity.LEFT | Gravity.TOP;
        } else {
            gravity |= Gravity.RIGHT | Gravity.TOP;
        }
        // This x offset is measured from whichever edge the gravity selects, left or right.
        int offsetX = topHal == 0 ? ScreenUtil.dpToPxContext(VelravikApplication.get(), 12) : ScreenUtil.dpToPxContext(VelravikApplication.get(), 20);
        //兼容底部有虚拟按键的情况
        offsetX += getNavigationBarOffset(anchorView.getContext());
        popupHint.showAtLocation(anchorView, gravity, offsetX, desY + yOffset);
        return popupHint;
    }

    /**
     * Adds 12 dp when the CommonDialog navigation bar check returns true, and 0 otherwise.
     */
    public static int getNavigationBarOffset(Context context) {
        if (com.garviza.common.dialog.CommonDialog.isXiaoMiNavigationBarShow(context)) {
            return ScreenUtil.dpToPxContext(VelravikApplication.get(), 12);
        } else {
            return 0;
        }
    }

}
