/*
 * Runs a guide that steps through three popups, for channel, record and cloud, anchored to views
 * that a GuideCallback supplies. The first time, a full overlay is shown and its click starts the
 * chain; otherwise showGuide starts the chain right away. Each step passes a dismiss listener that
 * opens the next step, and the last listener sets finished and calls onFinish. A null anchor at
 * any step ends the guide at once. guideStep and popupWindow track the current popup so
 * refreshPopupLayout, run after a configuration change, can dismiss it.
 */
package com.garviza.ipcdouble.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.lanlevio.adapter.lemon.ScreenUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.libIPCdouble.R;
import com.garviza.libIPCdouble.databinding.LayoutUserGuideDualBinding;
import com.garviza.video.views.PopupWindowUtil;
import com.velravik.sdk.utils.LanguageUtil;

public class UserGuideViewDual extends RelativeLayout {

    /**
     * Computed once when the class loads: 12 dp on screens that ScreenUtil reports as special,
     * otherwise 0.
     */
    public static int guideMargin = ScreenUtil.isSpecialScreen() ? ScreenUtil.dpToPx(VelravikApplication.get(), 12.0F) : 0;
    public PopupWindow popupWindow;
    public LayoutUserGuideDualBinding binding;
    public String tag = this.getClass().getSimpleName();
    public final int stepChannel = 1;
    public final int stepRecord = 2;
    public final int stepCloud = 3;
    public final int stepDone = 4;
    /**
     * Step of the popup most recently requested; it stays -1 until a popup method runs, and
     * refreshPopupLayout dismisses nothing while it is -1.
     */
    public int guideStep = -1;
    public int pendingStep = 0;
    public GuideCallback guideCallback;
    /**
     * Set when the guide ends, either through the cloud popup's listener or early when an anchor
     * is missing; isGuideOver reads it and setOver can overwrite it.
     */
    public boolean finished = false;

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

    public final void initView(Context context) {
        binding = LayoutUserGuideDualBinding.inflate(LayoutInflater.from(context), this, true);
        binding.guideLayer.init();
        // Clicking the overlay is what starts the popup chain on the first-time path.
        binding.guideLayer.setOnClickListener(this::onGuideClicked);
    }

    /**
     * Hides the overlay and starts the channel, record, cloud chain only when a callback is set;
     * with no callback the overlay just disappears.
     */
    private void onGuideClicked(View v) {
        binding.guideLayer.setVisibility(GONE);
        if (guideCallback != null) {
            showChannelPopup(() -> showRecordStep());
        }
    }

    /**
     * guideStep is recorded even when the method returns early for a missing callback. A null
     * anchor ends the whole guide rather than skipping to the next step. The popup is 150 dp wide
     * for Chinese and 180 dp otherwise.
     */
    public final void showChannelPopup(final PopupWindow.OnDismissListener listener) {
        guideStep = stepChannel;
        if (guideCallback == null) {
            return;
        }
        final View channelAnchor = guideCallback.getChannelAnchor();
        if (channelAnchor != null) {
            boolean isZh = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal());
            popupWindow = PopupWindowUtil.showPopupWindow(
                    getContext(), channelAnchor, PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                    ScreenUtil.dpToPx(VelravikApplication.get(), isZh ? 150f : 180f), ScreenUtil.dpToPx(VelravikApplication.get(), 52f),
                    R.string.guide_tip_channel, ScreenUtil.dpToPx(VelravikApplication.get(), 24f), listener
            );
        } else {
            finished = true;
            guideCallback.onFinish();
        }
    }

    private void showRecordStep() {
        showRecordPopup(() -> showCloudStep());
    }

    private void showCloudStep() {
        showCloudPopup(() -> completeCloudStep());
    }

    /**
     * Both languages use a 192 dp wide popup; Chinese systems get a 52 dp height and others 72 dp.
     * A missing anchor finishes the guide.
     */
    public final void showRecordPopup(final PopupWindow.OnDismissListener listener) {
        guideStep = stepRecord;
        if (guideCallback == null) {
            return;
        }
        View recordAnchor = guideCallback.getRecordAnchor();
        if (recordAnchor != null) {
            if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
                popupWindow = PopupWindowUtil.showPopupWindow(
                        getContext(), recordAnchor, PopupWindowUtil.PopArrow.BOTTOM_LEFT,
                        ScreenUtil.dpToPx(VelravikApplication.get(), 192f), ScreenUtil.dpToPx(VelravikApplication.get(), 52f),
                        R.string.player_intro_record, ScreenUtil.dpToPx(VelravikApplication.get(), 4f), listener
                );
            } else {
                popupWindow = PopupWindowUtil.showPopupWindow(
                        getContext(), recordAnchor, PopupWindowUtil.PopArrow.BOTTOM_LEFT,
                        ScreenUtil.dpToPx(VelravikApplication.get(), 192f), ScreenUtil.dpToPx(VelravikApplication.get(), 72f),
                        R.string.player_intro_record, ScreenUtil.dpToPx(VelravikApplication.get(), 4f), listener
                );
            }
        } else {
            finished = true;
            guideCallback.onFinish();
        }
    }

    /**
     * The popup is 176 by 52 dp for Chinese and 200 by 72 dp otherwise, and the last size argument
     * also differs, 24 dp against 4 dp.
     */
    public final void showCloudPopup(final PopupWindow.OnDismissListener listener) {
        guideStep = stepCloud;
        if (guideCallback == null) {
            return;
        }
        View cloudAnchor = guideCallback.getCloudAnchor();
        if (cloudAnchor != null) {
            if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
                popupWindow = PopupWindowUtil.showPopupWindow(
                        getContext(), cloudAnchor, PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                        ScreenUtil.dpToPx(VelravikApplication.get(), 176f), ScreenUtil.dpToPx(VelravikApplication.get(), 52f),
                        R.string.player_intro_cloud_service, ScreenUtil.dpToPx(VelravikApplication.get(), 24f), listener
                );
            } else {
                popupWindow = PopupWindowUtil.showPopupWindow(
                        getContext(), cloudAnchor, PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                        ScreenUtil.dpToPx(VelravikApplication.get(), 200f), ScreenUtil.dpToPx(VelravikApplication.get(), 72f),
                        R.string.player_intro_cloud_service, ScreenUtil.dpToPx(VelravikApplication.get(), 4f), listener
                );
            }
        } else {
            finished = true;
            guideCallback.onFinish();
        }
    }

    /**
     * End of the first-time chain. It calls onFinish without a null check, because showCloudPopup
     * hands out this listener only when a callback is present.
     */
    private void completeCloudStep() {
        finished = true;
        guideCallback.onFinish();
    }

    public boolean isGuideOver() {
        return finished;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The refresh runs 200 ms after the configuration change, through the view's message
        // queue.
        postDelayed(() -> refreshLayout(), 200);
    }

    public void setOver(boolean over) {
        this.finished = over;
    }

    private void refreshLayout() {
        refreshPopupLayout();
    }

    /**
     * True when the longer screen side is less than 4/3 of the shorter: 1440 by 1600 gives about
     * 1.11 and returns true, while 1080 by 1920 gives about 1.78 and returns false. A zero width
     * or height returns false.
     */
    public final boolean isSquareLikeScreen() {
        int width = ScreenUtil.getScreenWidth(getContext().getApplicationContext());
        int height = ScreenUtil.getScreenHeight(getContext().getApplicationContext());
        Log.i(tag, "screenWidth =" + width + " screenHeight =" + height);
        return height != 0 && width != 0
                ? height >= width
                ? (float) height / width < 1.3333334F
                : (float) width / height < 1.3333334F
                : false;
    }

    /**
     * While the overlay is visible, it is stretched back to match parent and no popup is touched;
     * otherwise the last popup shown, if any, is dismissed. Nothing happens without a callback.
     */
    public final void refreshPopupLayout() {
        Log.i(tag, "refreshView1");
        if (guideCallback != null) {
            if (binding.guideLayer.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams params = binding.guideLayer.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                binding.guideLayer.setLayoutParams(params);
                return;
            }
            Log.i(tag, "popNUM = " + guideStep);
            if (guideStep != -1 && popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * This method and the two below form the chain for showGuide's non-first-time path, repeating
     * the steps of the first-time chain.
     */
    private void showCloudStepAfterRecord() {
        showCloudPopup(() -> completeCloudStepFromRecord());
    }

    private void completeCloudStepFromRecord() {
        finished = true;
        guideCallback.onFinish();
    }

    private void showRecordStepAfterChannel() {
        showRecordPopup(() -> showCloudStepAfterRecord());
    }

    /**
     * The callback is stored in every case. First-time use shows the overlay and waits for its
     * click; otherwise the channel popup starts right away, but only when callback is non-null.
     */
    public void showGuide(GuideCallback callback, boolean isFirstTime) {
        Log.w(tag, "showGuideDual");
        this.guideCallback = callback;
        if (isFirstTime) {
            binding.guideLayer.setVisibility(VISIBLE);
        } else if (callback != null) {
            showChannelPopup(() -> showRecordStepAfterChannel());
        }
    }

    /**
     * Supplies the anchor views for the three popups, where a null anchor ends the guide, and
     * receives the finish signal.
     */
    public interface GuideCallback {
        View getChannelAnchor();

        View getRecordAnchor();

        View getCloudAnchor();

        void onFinish();
    }
}
