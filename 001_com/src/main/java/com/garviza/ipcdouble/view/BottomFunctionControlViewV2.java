/*
 * Hosts a three-page bottom control panel for a dual-channel camera view: a panorama page, a PTZ
 * rocker page and a PSP page, shown in a ViewPager at indexes 0, 1 and 2, with a row of tab
 * buttons kept in step. The constructor runs initView, which inflates the main layout and the
 * three page bindings, fills pageViews, and wires the pager listener plus the tab and calibration
 * clicks. A tab click goes to switchToPage, which moves the pager; the pager listener then calls
 * selectControl to check one tab and show its frame, and finally notifies pageChangeListener.
 * setChannelSelect stores channelSelect and later applies it to the PTZ indicator, the PSP tips,
 * the panorama cards and the panel height. pspDelegate must be set before any PSP tip, calibration
 * or PTZ layout click reaches the view, and the first-time guide reads deviceId and isMine, so set
 * those before the PSP page is selected.
 */
package com.garviza.ipcdouble.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.garviza.common.adapter.ViewPagerAdapter;
import com.garviza.common.dialog.PspGuideDialog;
import com.garviza.common.dialog.SetPspDialog;
import com.garviza.libIPCdouble.R;
import com.garviza.libIPCdouble.databinding.ControlViewPanoramaV2Binding;
import com.garviza.libIPCdouble.databinding.ControlViewPspV2Binding;
import com.garviza.libIPCdouble.databinding.ControlViewPtzDoubleBinding;
import com.garviza.libIPCdouble.databinding.LayoutLiveVideoFragmentBottomMenuV2Binding;
import com.lanlevio.adapter.lemon.SpanUtil;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.lanlevio.adapter.lemon.ShakeListener;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.RockerListener;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;
import com.lanlevio.adapter.lemon.ControlCallback;
import com.velravik.sdk.device.service.response.GetDevDirectionResponse;
import com.velravik.sdk.platform.entity.v5.PanoramaImage;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.widget.RockerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制板
 */
public class BottomFunctionControlViewV2 extends RelativeLayout {
    public static final String TAG = "BottomControlView";
    /**
     * Selected channel: 0 shows both panorama cards and the PTZ channel indicator, while 1 or 2
     * shows only that channel's card; the value also picks the PSP count text.
     */
    public int channelSelect;
    /**
     * Whether the device belongs to the current user; it defaults to true, picks the owner or
     * shared PSP status text, and gates the first-time guide.
     */
    public boolean isMine = true;
    public String deviceId;

    /**
     * Current rocker listener; it is replaced by setShakerListener, which stops the old one first.
     */
    public ShakeListener shakerListener;

    /**
     * Tab ids; switchToPage maps PANORAMA, PTZ and PSP to pager indexes 0, 1 and 2.
     */
    public enum BUTTON_CONTROL {
        PTZ,
        PANORAMA,
        PSP
    }

    public LayoutLiveVideoFragmentBottomMenuV2Binding mainBinding;
    public ControlViewPtzDoubleBinding ptzBinding;
    public ControlViewPanoramaV2Binding panoramaBinding;
    public ControlViewPspV2Binding pspBinding;
    /**
     * Pager pages in index order panorama, PTZ, PSP; each root's tag equals its index.
     */
    public ArrayList<View> pageViews;
    public ViewPagerAdapter viewPagerAdapter;

    /**
     * Only updatePtzTip writes this, and only for 1 or 2, so it stays 0 until one of those
     * channels is selected and afterwards keeps the last one.
     */
    public int ptzChannel = 0; //当前云台通道
    /**
     * Refreshed from ProductFeature by refreshPanoramaVisible; when false, the pager listener
     * reports page 0 as PSP.
     */
    public boolean supportPanorama = true; //双画面是否支持全景

    public interface PageChangeListener {
        void onPageChanged(BUTTON_CONTROL buttonControl);
    }

    public interface PspDelegate {
        void onAddRequested();

        /**
         * owner is true for the PTZ-page add layout and false for the PSP calibration layouts; the
         * shown callers pass channel 1, 2 or -1.
         */
        void onPtzMove(boolean owner, int channel);
    }

    public PageChangeListener pageChangeListener;
    public PspDelegate pspDelegate;
    /**
     * Last guide dialog opened, either from a tip link or the first-time guide; it is kept so
     * dismissPspGuide can close it.
     */
    public PspGuideDialog pspGuideDialog;

    public BottomFunctionControlViewV2(Context context) {
        this(context, null);
    }

    public BottomFunctionControlViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomFunctionControlViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All shorter constructors funnel here, so every instance is inflated and wired by initView
     * before it returns.
     */
    public BottomFunctionControlViewV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 选择某个控制栏
     */
    public void selectControl(BUTTON_CONTROL type) {
        Log.d(TAG, "onPageSelectChange TYPE = " + type);
        // Each branch leaves exactly one tab checked and its frame visible, and PANORAMA reuses
        // showPanoramaControls; a null type changes nothing.
        if (type == BUTTON_CONTROL.PTZ) {
            mainBinding.ptzButton.setChecked(true);
            mainBinding.ptzFrag.setVisibility(VISIBLE);
            mainBinding.panoramaButton.setChecked(false);
            mainBinding.panoramaFrag.setVisibility(GONE);
            mainBinding.pspButton.setChecked(false);
            mainBinding.pspFrag.setVisibility(GONE);
        } else if (type == BUTTON_CONTROL.PANORAMA) {
            showPanoramaControls();
        } else if (type == BUTTON_CONTROL.PSP) {
            // The first-time guide is shown before the tab swap; it appears only for owners whose
            // per-device flag is still unset.
            showPspGuideOnce();
            mainBinding.ptzButton.setChecked(false);
            mainBinding.ptzFrag.setVisibility(GONE);
            mainBinding.panoramaButton.setChecked(false);
            mainBinding.panoramaFrag.setVisibility(GONE);
            mainBinding.pspButton.setChecked(true);
            mainBinding.pspFrag.setVisibility(VISIBLE);
        }
    }

    public final void showPanoramaControls() {
        mainBinding.ptzButton.setChecked(false);
        mainBinding.ptzFrag.setVisibility(GONE);
        mainBinding.panoramaButton.setChecked(true);
        mainBinding.panoramaFrag.setVisibility(VISIBLE);
        mainBinding.pspButton.setChecked(false);
        mainBinding.pspFrag.setVisibility(GONE);
    }

    public int getChannelSelect() {
        return channelSelect;
    }

    /**
     * Cleared by setAllViewEnable(false) and read on every intercept.
     */
    public boolean isTouchEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, returning true takes every touch away from the child views, so the
        // rocker, tabs and links ignore input; the panel is only dimmed, not hidden.
        return isTouchEnabled ? super.onInterceptTouchEvent(event) : true;
    }

    public void dismissPspGuide() {
        // Only a dialog that is still showing is dismissed; a null or closed one is left alone.
        if(pspGuideDialog != null && pspGuideDialog.isShowing()){
            pspGuideDialog.dismiss();
        }
    }

    /**
     * 视频状态变更
     */
    public void onVideoStatusChanged(PlayStatus.VideoStatus videoStatus) {
        // Playing re-enables the panel and offline or either sleep state disables it; any other
        // status keeps the current state.
        if (videoStatus == PlayStatus.VideoStatus.Playing) {
            setAllViewEnable(true);
        } else if (videoStatus == PlayStatus.VideoStatus.Play_Offline
                || videoStatus == PlayStatus.VideoStatus.Play_Device_Sleep
                || videoStatus == PlayStatus.VideoStatus.Play_Device_Begin_Sleep) {
            setAllViewEnable(false);
        }
    }

    public void setAllViewEnable(boolean enable) {
        isTouchEnabled = enable;
        // A disabled panel is drawn at 40% opacity.
        setAlpha(enable ? 1.0f : 0.4f);
    }

    public void refreshPanoramaVisible() {
        supportPanorama = ProductFeature.get().isSupportPanorama();
        Log.d(TAG, "refreshPanoramaVisible isSupportPanorama = " + supportPanorama);
        if (supportPanorama) {
            mainBinding.selectPanoramaLayout.setVisibility(VISIBLE);
            // The panorama root is inserted at index 0 only when absent, so repeated calls never
            // duplicate it. A new adapter is set on each call so the pager rebuilds its pages.
            // When panorama is unsupported, the tab and pages are left as they are.
            if (!pageViews.contains(panoramaBinding.getRoot())) {
                pageViews.add(0, panoramaBinding.getRoot());
            }
            viewPagerAdapter = new ViewPagerAdapter(pageViews);
            mainBinding.viewPager.setAdapter(viewPagerAdapter);
            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    // 设置通道
    public void setChannelSelect(int channelSelect) {
        this.channelSelect = channelSelect;
        // The field is stored at once, but the views are updated later on the UI thread through
        // post, so getChannelSelect and updatePspTips already see the new channel before
        // applyChannelSelect runs.
        post(() -> applyChannelSelect(channelSelect));
    }

    private void applyChannelSelect(int channelSelect) {
        // A single-channel selection hides the PTZ channel indicator. Channel 0 shows it and, when
        // the panorama page at index 0 is current, re-checks the panorama tab. Other values touch
        // neither.
        if (channelSelect == 1 || channelSelect == 2) {
            mainBinding.viewPager.getCurrentItem();
            ptzBinding.ptzChannelView.setVisibility(GONE);
        } else if (channelSelect == 0) {
            if (mainBinding.viewPager.getCurrentItem() == 0) {
                showPanoramaControls();//如果在全景界面
            }
            ptzBinding.ptzChannelView.setVisibility(VISIBLE);
        }
        // updatePspTips reads the field rather than the parameter; both hold the same value unless
        // setChannelSelect was called again before this posted run.
        updatePspTips();
        updatePtzTip(channelSelect);
        updatePanoramaVisibility(channelSelect);
        // A height of 0 means showOrHideCtrl has collapsed the panel, so it stays collapsed; any
        // other height, including a partial animated one, is reset to MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams.height != 0) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            requestLayout();
        } else {
            Log.d(TAG, "setChannelSelect layoutParams.height = 0 " + channelSelect);
        }
    }

    /**
     * 切换功能界面
     */
    public void switchToPage(BUTTON_CONTROL type) {
        // The indexes assume the order panorama 0, PTZ 1, PSP 2 set in initView; the tab state
        // follows only once the pager listener reports the page as selected.
        if (type == BUTTON_CONTROL.PTZ) {
            mainBinding.viewPager.setCurrentItem(1, true);
        } else if (type == BUTTON_CONTROL.PANORAMA) {
            mainBinding.viewPager.setCurrentItem(0, true);
        } else if (type == BUTTON_CONTROL.PSP) {
            mainBinding.viewPager.setCurrentItem(2, true);
        }
    }

    /**
     * Colors targetText inside source and, when it is found, makes it a link; when SpanUtil yields
     * null, the plain source is shown instead.
     */
    public final void setClickableText(TextView textView, String source, String targetText) {
        final int color = getContext().getResources().getColor(R.color.hm_primary_blue);
        SpannableString spannableString = SpanUtil.INSTANCE.highlightWithOffset(source, targetText, color, null, 1);
        if (spannableString != null) {
            // Only the first occurrence becomes clickable: source "Tap here" with target "here"
            // gives start 4 and end 8, so the span covers those four characters.
            final int start = source.indexOf(targetText);
            if (start != -1) {
                final int end = start + targetText.length();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // What a click does depends on which label owns the link: the first PSP
                        // tip and the status label open the guide dialog, the second tip calls
                        // pspDelegate.onAddRequested, and any other view does nothing.
                        if (textView.getId() == pspBinding.pspTipOne.getId()
                                || textView.getId() == pspBinding.pspStatusLabel.getId()) {
                            pspGuideDialog = PspGuideDialog.create(getContext()).hasButtonCancel(false)
                                    .setImage(R.drawable.psp_guide_tip).setOkText(R.string.know)
                                    .setMessage(R.string.psp_guide_detail).setTitleString(R.string.psp_guide)
                                    .onDialogClick(BottomFunctionControlViewV2::onPspGuideButtonClick);
                            pspGuideDialog.show();
                        } else if (textView.getId() == pspBinding.pspTipTwo.getId()) {
                            pspDelegate.onAddRequested();
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the link in the highlight color without an underline, overriding
                        // the default ClickableSpan drawing.
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // A TextView only dispatches clicks to a ClickableSpan when it uses
                // LinkMovementMethod.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(spannableString);
        } else {
            textView.setText(source);
        }
    }

    /**
     * Dismisses the dialog whatever button was pressed.
     */
    public static void onPspGuideButtonClick(PspGuideDialog dialog, View buttonView, SetPspDialog.BUTTON button) {
        dialog.dismiss();
    }

    //============================================全景==========================================================================
    public void setPanoramaProgress(int channel, int progress) {
        // Channel 1 drives the primary card; every other value, not only 2, drives the secondary
        // card.
        if (channel == 1) {
            panoramaBinding.panoramaPrimary.setProgress(progress);
        } else {
            panoramaBinding.panoramaSecondary.setProgress(progress);
        }
    }

    public void setShakerListener(RockerListener shakerCallback) {
        if (shakerListener != null) {
            shakerListener.stopRocker();//重置下
        }
        // The rocker reports only on state changes, in four directions rotated 45 degrees, and
        // control permission is granted unconditionally here.
        shakerListener = new ShakeListener(1, shakerCallback);
        ptzBinding.directionRockerView.setHasControlPermission(true);
        ptzBinding.directionRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        ptzBinding.directionRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, shakerListener);
    }

    public void setPanoramaOnClickAddOrCover(OnClickListener onClickListener) {
        panoramaBinding.panoramaPrimary.setOnClickAddOrCover(onClickListener);
        panoramaBinding.panoramaSecondary.setOnClickAddOrCover(onClickListener);
    }

    public void setPanoramaController(ControlCallback controlCallback) {
        panoramaBinding.panoramaPrimary.setController(controlCallback);
        panoramaBinding.panoramaSecondary.setController(controlCallback);
    }

    public void setPanoramaImages(ArrayList<PanoramaImage> images) {
        // Owner devices pass false as the second flag and shared devices pass true; a found image
        // also switches the card's add button to the re-add icon.
        PanoramaImage panoramaImagePrimary = findPanoramaImage(images, 1);
        if (panoramaImagePrimary != null) {
            panoramaBinding.panoramaPrimary.showDrawSuccess(panoramaImagePrimary.getPath(), !ProductFeature.get().isOwnerDevice());
            panoramaBinding.panoramaPrimary.setAddOrCoverImg(R.mipmap.icon_panorama_readd);
        } else {
            panoramaBinding.panoramaPrimary.showNoImage(R.string.pano_no_panorama, !ProductFeature.get().isOwnerDevice());
        }

        PanoramaImage panoramaImageSecondary = findPanoramaImage(images, 2);
        if (panoramaImageSecondary != null) {
            panoramaBinding.panoramaSecondary.showDrawSuccess(panoramaImageSecondary.getPath(), !ProductFeature.get().isOwnerDevice());
            panoramaBinding.panoramaSecondary.setAddOrCoverImg(R.mipmap.icon_panorama_readd);
        } else {
            panoramaBinding.panoramaSecondary.showNoImage(R.string.pano_no_panorama, !ProductFeature.get().isOwnerDevice());
        }
    }

    /**
     * Uses the same routing as setPanoramaProgress: 1 goes to the primary card and anything else
     * to the secondary card.
     */
    public void setPanoramaImage(int channel, String panoramaImagePath, boolean waiting) {
        if (channel == 1) {
            panoramaBinding.panoramaPrimary.showDrawSuccess(panoramaImagePath, waiting);
            panoramaBinding.panoramaPrimary.setAddOrCoverImg(R.mipmap.icon_panorama_readd);
        } else {
            panoramaBinding.panoramaSecondary.showDrawSuccess(panoramaImagePath, waiting);
            panoramaBinding.panoramaSecondary.setAddOrCoverImg(R.mipmap.icon_panorama_readd);
        }
    }

    @Nullable
    public PanoramaImage findPanoramaImage(ArrayList<PanoramaImage> images, int channel) {
        // Returns the first image for the channel that has a path, skipping entries whose path is
        // null; images must not be null.
        for (PanoramaImage image : images) {
            if (image.getChNo() == channel && image.getPath() != null) {
                return image;
            }
        }
        return null;
    }

    public void setPanoramaPosition(List<GetDevDirectionResponse> list) {
        if (list != null) {
            // A null list is ignored and entries for other channels are skipped; a later entry for
            // the same channel overrides an earlier one.
            for (GetDevDirectionResponse resp : list) {
                if (resp.getChannel() == 1) {
                    panoramaBinding.panoramaPrimary.setProgress(resp.getAngle_x());
                }
                if (resp.getChannel() == 2) {
                    panoramaBinding.panoramaSecondary.setProgress(resp.getAngle_x());
                }
            }
        }
    }

    //============================================电子云台==========================================================================
    private void onPtzClick(View v) {
        switchToPage(BUTTON_CONTROL.PTZ);
    }

    private void onPanoramaClick(View v) {
        switchToPage(BUTTON_CONTROL.PANORAMA);
    }

    private void onPspClick(View v) {
        switchToPage(BUTTON_CONTROL.PSP);
    }

    /**
     * The owner add layout on the PTZ page passes owner true and channel -1; both the owner and
     * guest calibration handlers call onAddRequested.
     */
    private void onOwnerRecenterClick(View v) {
        pspDelegate.onPtzMove(true, -1);
    }

    private void onOwnerStopClick(View v) {
        pspDelegate.onAddRequested();
    }

    private void onGuestStopClick(View v) {
        pspDelegate.onAddRequested();
    }

    /**
     * The message is built as prefix + link + suffix so setClickableText can find the link text.
     * The PSP add, header and body layouts then map to onPtzMove with channel -1, 1 and 2.
     */
    public final void setupCalibrationTip() {
        String message = getContext().getString(R.string.add_ptz_pre_1);
        String linkText = getContext().getString(R.string.setting_ptz_calibration);
        String postMessage = getContext().getString(R.string.ptz_calibration_suffix);
        message += linkText + postMessage;
        setClickableText(pspBinding.pspTipTwo, message, linkText);

        pspBinding.pspAddLayout.setOnClickListener(this::onCalibrateCenterClick);
        pspBinding.pspHeaderLayout.setOnClickListener(this::onCalibrateLeftClick);
        pspBinding.pspBodyLayout.setOnClickListener(this::onCalibrateRightClick);
    }

    /**
     * 更新配置的光电数量
     */
    public final void updatePspTips() {
        // The count text is "2" only for channel 2; channels 0 and 1 both give "1".
        String pspNumberFormat = channelSelect == 2 ? "2" : "1";
        setClickableText(pspBinding.pspTipOne, getContext().getString(R.string.add_psp_most_tip1_v2, pspNumberFormat), getContext().getString(R.string.psp_point));
        String checkMessage = getContext().getString(R.string.psp_chanel_tip, pspNumberFormat);
        // Shared devices get a different status string, and both labels make the psp_point text a
        // link to the guide.
        if (!isMine) {
            checkMessage = getContext().getString(R.string.psp_chanel_tip_share, pspNumberFormat);
        }
        setClickableText(pspBinding.pspStatusLabel, checkMessage, getContext().getString(R.string.psp_point));
    }

    private void onCalibrateRightClick(View view) {
        pspDelegate.onPtzMove(false, 2);
    }

    private void onCalibrateCenterClick(View view) {
        pspDelegate.onPtzMove(false, -1);
    }

    private void onCalibrateLeftClick(View view) {
        pspDelegate.onPtzMove(false, 1);
    }


    public final void showPspGuideOnce() {
        // The flag is stored per device under a SHA-256 hex of deviceId and defaults to true. Only
        // owners see the guide, and the flag is cleared before the dialog opens. For non-owners
        // the flag stays set, so the guide can still show if the same device later opens as owner.
        boolean showGuide = AppPrefsUtil.getBoolean("PSP_FIRST_SHOW_" + DeviceKeyFactory.sha256Hex(deviceId), true);
        if (showGuide) {
            if (isMine) {
                AppPrefsUtil.putValue("PSP_FIRST_SHOW_" + DeviceKeyFactory.sha256Hex(deviceId), Boolean.FALSE);
                pspGuideDialog = PspGuideDialog.create(getContext()).hasButtonCancel(false)
                        .setImage(R.drawable.psp_guide_tip).setOkText(R.string.know)
                        .setMessage(R.string.psp_guide_detail).setTitleString(R.string.psp_guide)
                        .onDialogClick(BottomFunctionControlViewV2::onPspGuideButtonClick);
                pspGuideDialog.show();
            }
        }
    }

    /**
     * 是否选中了电子云台页面
     */
    public boolean isPtzPageSelected() {
        // Tests the pager index rather than the tab state, which is only updated later through a
        // posted callback.
        return mainBinding.viewPager.getCurrentItem() == 1;
    }

    /**
     * 控制界面渐变效果
     */
    public void showOrHideCtrl(boolean showOrHide, int containerHeight) {
        Log.d(TAG, "showOrHideCtrl initialHeight = " + containerHeight);
        // Showing makes the view visible first and fades from 0 to 1; hiding runs from 1 to 0,
        // leaves visibility unchanged and ends at height 0.
        float alphaStart = 0.0f;
        float alphaEnd = 1.0f;
        if (showOrHide) {
            setVisibility(VISIBLE);
        } else {
            alphaStart = 1.0f;
            alphaEnd = 0.0f;
        }
        AnimationUtil.animateFloat(alphaStart, alphaEnd, (valueAnimator) ->
                this.setHeightFromAnimator(containerHeight, valueAnimator));
    }

    private void setHeightFromAnimator(int containerHeight, ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The height follows the animated fraction and is truncated: a containerHeight of 600 at
        // 0.333 gives 199.8, which becomes 199.
        int valueOfContainer = (int) (containerHeight * ((Float) valueAnimator.getAnimatedValue()));
        layoutParams.height = valueOfContainer;
        requestLayout();
    }

    public void setPspDelegate(PspDelegate pspDelegate) {
        this.pspDelegate = pspDelegate;
    }

    /**
     * 更新是否有操作权限
     */
    public void updateViewWithPermission(boolean permission) {
        Log.d(TAG, "updateViewWithPermission hasVideoCtrlPermission = " + permission);
        // Returns early if nothing is inflated yet; with permission the controls show, and without
        // it only the no-permission layout shows.
        if (mainBinding == null) {
            return;
        }
        if (permission) {
            mainBinding.rootLayout.setVisibility(VISIBLE);
            mainBinding.shareNoPermissionBinding.getRoot().setVisibility(GONE);
        } else {
            mainBinding.rootLayout.setVisibility(GONE);
            mainBinding.shareNoPermissionBinding.getRoot().setVisibility(VISIBLE);
        }
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public ControlViewPanoramaV2Binding getPanorama() {
        return panoramaBinding;
    }

    public ControlViewPspV2Binding getPsp() {
        return pspBinding;
    }

    public ControlViewPtzDoubleBinding getPtz() {
        return ptzBinding;
    }

    public void setPspAddedAnimated(View visibleView, boolean visible) {
        Log.i(TAG, "setShowHorizontalCenterAdd1 showHorizontalCenterAdd1=" + visible
                + "  getShowHorizontalCenterAdd1=" + getPsp().getPspAdded());
        // The binding's Boolean is null until it is first set, so the first call always animates;
        // later calls animate only when the value changes.
        if (getPsp().getPspAdded() == null
                || getPsp().getPspAdded() != visible) {
            getPsp().setPspAdded(visible);
            animateVisibility(visibleView, visible);
        }
    }

    public void setPspTipAnimated(View visibleView, boolean visible) {
        if (getPsp().getPspTipShown() == null
                || getPsp().getPspTipShown() != visible) {
            getPsp().setPspTipShown(visible);
            animateVisibility(visibleView, visible);
        }
    }

    public final void animateVisibility(View visibleView, boolean visible) {
        // Showing fades in over 800 ms from full transparency; hiding is immediate, with no
        // animation.
        if (visible) {
            visibleView.setVisibility(View.VISIBLE);
            visibleView.setAlpha(0f); // 设置初始透明度为0
            ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(visibleView, "alpha", 0f, 1f);
            fadeInAnimator.setDuration(800); // 设置动画持续时间
            fadeInAnimator.start(); // 开始动画
        } else {
            visibleView.setVisibility(View.GONE);
        }
    }

    public void showPspNotAddPrompt() {
        Log.w(TAG, "showPspNotAddPrompt");
        // Disables the PSP page and reveals the count label; nothing in this class restores the
        // label.
        pspBinding.setPspEnabled(false);
        pspBinding.pspCountLabel.setVisibility(View.VISIBLE);
    }

    public void updatePtzTip(int channel) {
        Log.d(TAG, "updatePTZTip channelSelect = " + channel);
        // Only channels 1 and 2 change ptzChannel and the icon; 0 keeps the previous values.
        if (channel == 1) {
            ptzChannel = 1;
            ptzBinding.ptzChannelView.setImageResource((R.mipmap.icon_tv_ptz_channel_1));
        } else if (channel == 2) {
            ptzChannel = 2;
            ptzBinding.ptzChannelView.setImageResource((R.mipmap.icon_tv_ptz_channel_2));
        }
    }

    public void updatePanoramaVisibility(int channelSelect) {
        // Channel 0 shows both cards, 1 or 2 shows just that card, and any other value hides both.
        if (channelSelect == 0) {
            panoramaBinding.panoramaPrimary.setVisibility(View.VISIBLE);
            panoramaBinding.panoramaSecondary.setVisibility(View.VISIBLE);
        } else {
            panoramaBinding.panoramaPrimary.setVisibility(channelSelect == 1 ? View.VISIBLE : View.GONE);
            panoramaBinding.panoramaSecondary.setVisibility(channelSelect == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs once per instance, from the constructor. Only the main root is added as a child; the
     * three page roots are handed to the pager adapter.
     */
    public final void initView(Context context) {
        Log.d(TAG, "initView");
        mainBinding = LayoutLiveVideoFragmentBottomMenuV2Binding.inflate(LayoutInflater.from(context));
        // Only the system language string EN-US gets the smaller 12sp tab text; every other
        // language uses 16sp.
        boolean shouldLower = "EN-US".equals(LanguageUtil.getSystemLanguage(getContext()));
        if (shouldLower) {
            mainBinding.ptzButton.setTextSize(12);
            mainBinding.panoramaButton.setTextSize(12);
            mainBinding.pspButton.setTextSize(12);
        } else {
            mainBinding.ptzButton.setTextSize(16);
            mainBinding.panoramaButton.setTextSize(16);
            mainBinding.pspButton.setTextSize(16);
        }
        addView(mainBinding.getRoot());

        ptzBinding = ControlViewPtzDoubleBinding.inflate(LayoutInflater.from(context));
        panoramaBinding = ControlViewPanoramaV2Binding.inflateDefault(LayoutInflater.from(context));
        pspBinding = ControlViewPspV2Binding.inflate(LayoutInflater.from(context));

        pageViews = new ArrayList<>(3);
        panoramaBinding.getRoot().setTag(0);

        ptzBinding.getRoot().setTag(1);
        pspBinding.getRoot().setTag(2);

        pageViews.add(panoramaBinding.getRoot());
        // Checks the panorama tab before the adapter exists; the pager listener overwrites this
        // once a page is reported as selected.
        selectControl(BUTTON_CONTROL.PANORAMA);
        pageViews.add(ptzBinding.getRoot());
        pageViews.add(pspBinding.getRoot());
        viewPagerAdapter = new ViewPagerAdapter(pageViews);
        mainBinding.viewPager.setAdapter(viewPagerAdapter);
        mainBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private void applyPageSelection(int position) {
                // Position 0 means panorama when it is supported and PSP otherwise; any unknown
                // position keeps this default.
                BUTTON_CONTROL buttonType = supportPanorama ? BUTTON_CONTROL.PANORAMA : BUTTON_CONTROL.PSP;
                if (position == 0) {
                    buttonType = supportPanorama ? BUTTON_CONTROL.PANORAMA : BUTTON_CONTROL.PSP;
                } else if (position == 1) {
                    buttonType = BUTTON_CONTROL.PTZ;
                } else if (position == 2) {
                    buttonType = BUTTON_CONTROL.PSP;
                }
                selectControl(buttonType);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(buttonType);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "onPageSelected position " + position);
                // Posting defers the tab switch and the listener call to a later pass of the
                // pager's message queue, after the pager finishes dispatching the selection.
                mainBinding.viewPager.post(() -> applyPageSelection(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The panel starts on the PTZ page at index 1.
        mainBinding.viewPager.setCurrentItem(1);
        mainBinding.selectPtzLayout.setOnClickListener(this::onPtzClick);
        mainBinding.selectPanoramaLayout.setOnClickListener(this::onPanoramaClick);
        mainBinding.selectPspLayout.setOnClickListener(this::onPspClick);

        // Owner devices show the add layout and enable PSP, while guests hide it and disable PSP;
        // in both cases the calibration layout calls onAddRequested.
        if (ProductFeature.get().isOwnerDevice()) {
            ptzBinding.addPspLayout.setVisibility(VISIBLE);
            ptzBinding.addPspLayout.setOnClickListener(this::onOwnerRecenterClick);
            ptzBinding.calibrationLayout.setOnClickListener(this::onOwnerStopClick);

            pspBinding.setPspEnabled(true);
        } else {
            ptzBinding.addPspLayout.setVisibility(GONE);
            pspBinding.setPspEnabled(false);

            ptzBinding.calibrationLayout.setOnClickListener(this::onGuestStopClick);
        }
        // Fills the second PSP tip and sets the PSP layout clicks once; later channel changes
        // refresh only the first tip and the status label, through updatePspTips.
        setupCalibrationTip();

        // Each card is bound to its channel, matching the 1 and 2 used by the progress and image
        // setters.
        panoramaBinding.panoramaPrimary.setChannel(1);
        panoramaBinding.panoramaSecondary.setChannel(2);
    }

}
