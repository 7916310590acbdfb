/*
 * Builds the bottom control panel of the live video screen: a menu layout with tab buttons over a
 * ViewPager whose pages are inflated bindings for PTZ, panorama, PSP and MiriZo controls. initView
 * fills the pager with the PTZ and PSP pages, and refreshPanoramaVisible inserts the panorama page
 * between them. Tab clicks go through selectButton, which moves the pager. The page-change
 * listener maps the selected page back through its view tag to onPageSelectChange, which checks
 * one button and shows its indicator. Actions are forwarded to the LiveVideoFragment given by
 * setLiveVideoFragment. setAllViewEnable and onInterceptTouchEvent together block touches on all
 * children except the local-mode exit button.
 */
package com.garviza.video.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.viewpager.widget.ViewPager;

import app.VelravikApplication;

import com.garviza.common.adapter.ViewPagerAdapter;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.dialog.PspGuideDialog;
import com.garviza.common.dialog.SetPspDialog;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.databinding.ControlViewMiriZoBinding;
import com.garviza.video.databinding.ControlViewPanoramaBinding;
import com.garviza.video.databinding.ControlViewPspBinding;
import com.garviza.video.databinding.ControlViewPtzBinding;
import com.garviza.video.databinding.LayoutLiveVideoFragmentBottomMenuBinding;
import com.garviza.video.fragment.LiveVideoFragment;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.TextSizeHelper;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

import java.util.ArrayList;

public class BottomFunctionControlView extends RelativeLayout {

    public static final String TAG = "BottomControlView";

    /**
     * Reassigned from the product features each time refreshPanoramaVisible runs.
     */
    public boolean panoramaSupported = true;
    /**
     * Set by refreshMiriZoVisible to true only when the product supports MiriZo and this is an
     * owner device.
     */
    public boolean miriZoSupported = false;

    public LayoutLiveVideoFragmentBottomMenuBinding mainBinding;
    public ControlViewPtzBinding ptzBinding;
    public ControlViewPanoramaBinding panoramaBinding;
    public ControlViewPspBinding pspBinding;
    public ControlViewMiriZoBinding miriZoBinding;
    /**
     * Page order sets pager positions, and onPageSelected reads the tag of the view at the
     * selected position. It starts as PTZ then PSP, and refreshPanoramaVisible inserts panorama at
     * index 1.
     */
    public ArrayList<View>       pageViews;
    public ViewPagerAdapter      viewPagerAdapter;
    public PspGuideDialog pspGuideDialog;

    /**
     * When false, onInterceptTouchEvent takes touches away from all children but the local-mode
     * exit button, and onLocalModeExitClick returns at once.
     */
    public boolean allViewsEnabled = true;
    /**
     * Given by setDeviceId after construction; it keys the PSP guide preference and the connection
     * check in setLocalMode.
     */
    public String deviceId;

    public BottomFunctionControlView(Context context) {
        this(context, null);
    }

    public BottomFunctionControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomFunctionControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BottomFunctionControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Resolves the type to its page root, then to that root's position in pageViews. The buttons
     * are not updated here: the pager's onPageSelected listener does that once the page changes.
     */
    public void selectButton(BUTTON_CONTROL type) {
        View itemView = null;
        if (type == BUTTON_CONTROL.PTZ) {
            itemView = this.ptzBinding.getRoot();
        } else if (type == BUTTON_CONTROL.PANORAMA) {
            itemView = this.panoramaBinding.getRoot();
        } else if (type == BUTTON_CONTROL.PSP) {
            itemView = this.pspBinding.getRoot();
        } else if (type == BUTTON_CONTROL.FUN_SHOT) {
            itemView = this.miriZoBinding.getRoot();
        }

        // indexOf gives -1 for a root that is not among the current pages.
        this.mainBinding.viewPager.setCurrentItem(this.pageViews.indexOf(itemView), true);
    }

    public final void showPspGuideIfNeeded() {
        // Key is "PSP_FIRST_SHOW_" plus the SHA-256 hex of deviceId, defaulting to true, so the
        // guide appears once per device. The flag is stored as false before the dialog is shown,
        // so however it is closed it will not show again.
        if (AppPrefsUtil.getBoolean("PSP_FIRST_SHOW_" + Sha256Util.sha256Hex(deviceId), true)) {
            AppPrefsUtil.putValue("PSP_FIRST_SHOW_" + Sha256Util.sha256Hex(deviceId), Boolean.FALSE);
            // The guide has a single OK button, and any click on it is routed to
            // onPspGuideButtonClick, which dismisses the dialog.
            pspGuideDialog = PspGuideDialog.create(getContext())
                    .hasButtonCancel(false)
                    .setImage(R.drawable.psp_guide_tip)
                    .setOkText(R.string.know)
                    .setMessage(R.string.psp_guide_detail)
                    .setTitleString(R.string.psp_guide)
                    .onDialogClick((dialog, view, which) -> onPspGuideButtonClick(dialog, view, which));
            pspGuideDialog.show();
        }
    }

    public void switchToMiriZo() {
        try {
            // position is -1 when the MiriZo root is not one of the pages; the try block logs any
            // exception the pager throws.
            int position = this.pageViews.indexOf(this.miriZoBinding.getRoot());
            Log.d(TAG, "switchToMiriZo position=" + position);
            if (position != mainBinding.viewPager.getCurrentItem()) {
                mainBinding.viewPager.setCurrentItem(position, true);
            }
        } catch (Exception e) {
            Log.e(TAG, "switchToMiriZo error", e);
        }
    }

    /**
     * Does nothing before initView has created mainBinding. Controls are shown only when the user
     * has permission and the product supports PTZ; otherwise the no-permission panel replaces
     * them.
     */
    public void updateViewWithPermission(boolean hasVideoCtrlPermission) {
        Log.d(TAG, "updateViewWithPermission hasVideoCtrlPermission = " + hasVideoCtrlPermission);
        if (mainBinding == null) {
            return;
        }
        if (hasVideoCtrlPermission && ProductFeature.get().isSupportPtz()) {
            mainBinding.controlLayout.setVisibility(View.VISIBLE);
            mainBinding.shareNoPermissionBinding.getRoot().setVisibility(View.GONE);
        } else {
            // Garage-door products turn the no-permission icon into a switch button. A click casts
            // liveVideoFragment's activity to BaseActivity, so setLiveVideoFragment must run
            // before the click.
            if (ProductFeature.get().getSeries() == ProductSeries.P_GARAGEDOOR) {
                mainBinding.shareNoPermissionBinding.titleText.setText(R.string.switch_on_off);
                mainBinding.shareNoPermissionBinding.iconImage.setBackgroundResource(R.drawable.video_control_circle_selector);
                // 20 dp of padding on every side shrinks the switch image inside its circular
                // background.
                int padding = ScreenUtil.dpToPxInt(20);
                mainBinding.shareNoPermissionBinding.iconImage.setPadding(padding, padding, padding, padding);
                mainBinding.shareNoPermissionBinding.iconImage.setImageResource(R.drawable.garage_switch);

                mainBinding.shareNoPermissionBinding.iconImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppHelper.getSmartHomeManager2().onClickGarageDoorSwitch(deviceId, (BaseActivity) liveVideoFragment.getActivity());
                    }
                });
            } else if (ProductFeature.get().isOwnerDevice() || !ProductFeature.get().isSupportPtz()) {
                mainBinding.shareNoPermissionBinding.titleText.setText(R.string.product_name_defluat);
            }
            mainBinding.controlLayout.setVisibility(View.GONE);
            mainBinding.shareNoPermissionBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视图初始化
     *
     * @param context 上下文
     */
    public final void initView(Context context) {
        Log.d(TAG, "initView");

        // Inflated with no parent and then added as this layout's child.
        mainBinding = LayoutLiveVideoFragmentBottomMenuBinding.inflate(LayoutInflater.from(context));
        // The language check is an exact match on "EN-US", which gets 12 sp. Every other language
        // gets 16 sp. btnMiriZo keeps its layout size in both cases.
        if ("EN-US".equals(LanguageUtil.getSystemLanguage(getContext()))) {
            mainBinding.btnPtz.setTextSize(12);
            mainBinding.btnPanorama.setTextSize(12);
            mainBinding.btnPsp.setTextSize(12);
        } else {
            mainBinding.btnPtz.setTextSize(16);
            mainBinding.btnPanorama.setTextSize(16);
            mainBinding.btnPsp.setTextSize(16);
        }

        this.addView(mainBinding.getRoot());

        ptzBinding = ControlViewPtzBinding.inflate(LayoutInflater.from(context));
        // These tag strings are the keys onPageSelected compares against, so renaming one here
        // without changing it there breaks the mapping from page to button.
        ptzBinding.getRoot().setTag("ptzBinding");
        com.garviza.foundation.logger.Log.i(TAG, "ProductFeature.get().isSupportMiriZo() =" + ProductFeature.get().isSupportMiriZo() + "ProductFeature.get().isOwnerDevice() =" + ProductFeature.get().isOwnerDevice());
        panoramaBinding = ControlViewPanoramaBinding.inflate(LayoutInflater.from(context));
        panoramaBinding.getRoot().setTag("panoramaBinding");

        pspBinding = ControlViewPspBinding.inflate(LayoutInflater.from(context));
        pspBinding.getRoot().setTag("pspBinding");

        miriZoBinding = ControlViewMiriZoBinding.inflate(LayoutInflater.from(context));
        miriZoBinding.getRoot().setTag("miriZoBinding");

        // Only the PTZ and PSP roots are added here, at positions 0 and 1; the panorama and MiriZo
        // roots are inflated but not added at this point.
        pageViews = new ArrayList<>(4);
        pageViews.add(ptzBinding.getRoot());

        pageViews.add(pspBinding.getRoot());
        viewPagerAdapter = new ViewPagerAdapter(pageViews);
        mainBinding.viewPager.setAdapter(viewPagerAdapter);
        mainBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Posting to the pager runs the button update after the current page-selection
                // callback has returned. The tag is read from pageViews as it is when the posted
                // task runs.
                mainBinding.viewPager.post(() -> {
                    String pageTag = (String) pageViews.get(position).getTag();
                    if (pageTag.equals("ptzBinding")) {
                        onPageSelectChange(BUTTON_CONTROL.PTZ);
                    } else if (pageTag.equals("panoramaBinding")) {
                        onPageSelectChange(BUTTON_CONTROL.PANORAMA);
                    } else if (pageTag.equals("pspBinding")) {
                        onPageSelectChange(BUTTON_CONTROL.PSP);
                    } else if (pageTag.equals("miriZoBinding")) {
                        onPageSelectChange(BUTTON_CONTROL.FUN_SHOT);
                    }
                });
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mainBinding.ptzLayout.setOnClickListener(this::onPtzClick);
        mainBinding.panoramaLayout.setOnClickListener(this::onPanoramaClick);
        mainBinding.pspLayout.setOnClickListener(this::onPspClick);
        mainBinding.miriZoLayout.setOnClickListener(this::onMiriZoClick);
        // Owner devices get the add-PSP button and a local-mode exit handler. Shared devices have
        // the add-PSP button hidden.
        if (ProductFeature.get().isOwnerDevice()) {
            ptzBinding.addPspLayout.setVisibility(VISIBLE);
            ptzBinding.addPspLayout.setOnClickListener(this::onAddPspClick);
            ptzBinding.localModeExitLayout.setOnClickListener(this::onLocalModeExitClick);
            // This check uses the application's current device id, because the deviceId field is
            // only set by setDeviceId after construction. The exit button is fully opaque when
            // connected and dimmed to 0.4 otherwise.
            if (LocalModeConnManager.INSTANCE.isLocalModeDev(VelravikApplication.get().getDnDeviceId())) {
                ptzBinding.localModeExitLayout.setVisibility(View.VISIBLE);
                if (LocalModeConnManager.INSTANCE.isDevConnectState(VelravikApplication.get().getDnDeviceId())) {
                    ptzBinding.localModeExitLayout.setAlpha(1f);
                } else {
                    ptzBinding.localModeExitLayout.setAlpha(0.4f);
                }

            }
        } else {
            com.garviza.foundation.logger.Log.i(TAG, "initView is share and hide psp");
            ptzBinding.addPspLayout.setVisibility(View.GONE);
        }
        // Multi-screen clicks go to the fragment's clickMultiScreen.
        ptzBinding.multiScreenLayout.setOnClickListener(this::onCloseClick);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true intercepts the gesture, so children receive no touches. While disabled,
        // only a touch inside the local-mode exit layout takes the normal path, and with no
        // ptzBinding every touch is intercepted.
        if (allViewsEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // While disabled, only touches on the local mode exit button reach the children
            if (ptzBinding != null) {
                if (TextSizeHelper.INSTANCE.isTouchInView(ptzBinding.localModeExitLayout, ev)) {
                    return super.onInterceptTouchEvent(ev);
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }


    /**
     * 设置所有的View是否可以点击
     *
     * @param enable true 可以点击
     */
    public void setAllViewEnable(boolean enable) {
        allViewsEnabled = enable;
        // Only the alpha changes here; the children stay enabled, and touches are blocked by
        // onInterceptTouchEvent.
        final float alpha = enable ? 1f : 0.4f;
        setAlpha(alpha);
    }

    public boolean localMode = false;

    @MainThread
    public void setLocalMode(boolean enable) {
        localMode = enable;
        ptzBinding.multiScreenLayout.setEnabled(!localMode);
        if (localMode) {
            ptzBinding.multiScreenLayout.setAlpha(0.4f);
            ptzBinding.localModeExitLayout.setVisibility(View.VISIBLE);
            if (LocalModeConnManager.INSTANCE.isDevConnectState(deviceId)) {
                ptzBinding.localModeExitLayout.setAlpha(1f);
            } else {
                ptzBinding.localModeExitLayout.setAlpha(0.4f);
            }
        } else {
            ptzBinding.multiScreenLayout.setAlpha(1f);
            ptzBinding.localModeExitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch checks exactly one of the four buttons and makes only its indicator view
     * visible. PSP first shows the one-time guide, and PANORAMA also schedules a fragment
     * callback.
     */
    public void onPageSelectChange(BUTTON_CONTROL type) {
        Log.d(TAG, "onPageSelectChange TYPE = " + type);
        if (type == BUTTON_CONTROL.PTZ) {
            mainBinding.btnPtz.setChecked(true);
            mainBinding.ptzFrag.setVisibility(VISIBLE);
            mainBinding.btnPanorama.setChecked(false);
            mainBinding.panoramaFrag.setVisibility(GONE);
            mainBinding.btnPsp.setChecked(false);
            mainBinding.pspFrag.setVisibility(GONE);
            mainBinding.btnMiriZo.setChecked(false);
            mainBinding.miriZoFrag.setVisibility(GONE);
        } else if (type == BUTTON_CONTROL.PANORAMA) {
            mainBinding.btnPtz.setChecked(false);
            mainBinding.ptzFrag.setVisibility(GONE);
            mainBinding.btnPanorama.setChecked(true);
            mainBinding.panoramaFrag.setVisibility(VISIBLE);
            mainBinding.btnPsp.setChecked(false);
            mainBinding.pspFrag.setVisibility(GONE);
            mainBinding.btnMiriZo.setChecked(false);
            mainBinding.miriZoFrag.setVisibility(GONE);

            // Notify the fragment after a short delay
            new Handler().postDelayed(this::onPanoramaDelayed, 200);
        } else if (type == BUTTON_CONTROL.PSP) {
            showPspGuideIfNeeded();
            mainBinding.btnPtz.setChecked(false);
            mainBinding.ptzFrag.setVisibility(GONE);
            mainBinding.btnPanorama.setChecked(false);
            mainBinding.panoramaFrag.setVisibility(GONE);
            mainBinding.btnPsp.setChecked(true);
            mainBinding.pspFrag.setVisibility(VISIBLE);
            mainBinding.btnMiriZo.setChecked(false);
            mainBinding.miriZoFrag.setVisibility(GONE);
        } else if (type == BUTTON_CONTROL.FUN_SHOT) {
            mainBinding.btnPtz.setChecked(false);
            mainBinding.ptzFrag.setVisibility(GONE);
            mainBinding.btnMiriZo.setChecked(true);
            mainBinding.miriZoFrag.setVisibility(VISIBLE);
            mainBinding.btnPanorama.setChecked(false);
            mainBinding.panoramaFrag.setVisibility(GONE);
            mainBinding.btnPsp.setChecked(false);
            mainBinding.pspFrag.setVisibility(GONE);
        }
    }


    /**
     * Only ever shows the multi-screen button; it never hides it when the condition is false.
     */
    public void refreshMiriZoVisible() {
        miriZoSupported = ProductFeature.get().isSupportMiriZo()&&ProductFeature.get().isOwnerDevice();
        Log.d(TAG, "refreshMiriZoVisible isSupportMiriZo = "+miriZoSupported);

        if (ProductFeature.get().isSupportMiriZo() && ProductFeature.get().isOwnerDevice()) {
            ptzBinding.multiScreenLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With panorama supported, the pages become PTZ, panorama, PSP. A new adapter is set because
     * the page list changed, and an offscreen limit of 3 keeps all three pages alive.
     */
    public void refreshPanoramaVisible() {
        panoramaSupported = ProductFeature.get().isSupportPanorama();
        Log.d(TAG, "refreshPanoramaVisible isSupportPanorama = "+panoramaSupported);

        if(panoramaSupported){
            mainBinding.panoramaLayout.setVisibility(View.VISIBLE);
            pageViews.add(1,panoramaBinding.getRoot());
            viewPagerAdapter = new ViewPagerAdapter(pageViews);
            mainBinding.viewPager.setAdapter(viewPagerAdapter);
            viewPagerAdapter.notifyDataSetChanged();
            mainBinding.viewPager.setOffscreenPageLimit(3);
        }
    }

    public LiveVideoFragment liveVideoFragment;

    public void setLiveVideoFragment(LiveVideoFragment liveVideoFragment) {
        this.liveVideoFragment = liveVideoFragment;
    }

    /**
     * Constant order has no link to pager positions, which come from pageViews.
     */
    public enum BUTTON_CONTROL {
        PTZ, FUN_SHOT, PANORAMA, PSP
    }

    private void onPtzClick(View view) {
        selectButton(BUTTON_CONTROL.PTZ);
    }

    private void onPanoramaClick(View view) {
        selectButton(BUTTON_CONTROL.PANORAMA);
    }

    private void onPspClick(View view) {
        selectButton(BUTTON_CONTROL.PSP);
    }

    private void onMiriZoClick(View view) {
        selectButton(BUTTON_CONTROL.FUN_SHOT);
    }

    private void onPanoramaDelayed() {
        if (liveVideoFragment != null) {
            liveVideoFragment.refreshPanoramaTouch();
        }
    }

    private void onAddPspClick(View view) {
        if (liveVideoFragment != null) {
            liveVideoFragment.addPspFromPtz();
        } else {
            Log.e(TAG, "click addPsp liveVideoFragment = null");
        }
    }

    private void onCloseClick(View view) {
        liveVideoFragment.clickMultiScreen();
    }

    private void onLocalModeExitClick(View view) {
        // Checked again here because a touch inside the exit button still reaches it while
        // everything else is disabled.
        if (!allViewsEnabled) {
            return;
        }
        Log.i(TAG, "on click local mode exit");
        liveVideoFragment.onExitLocalMode();
    }

    public ControlViewPtzBinding getPtz() {
        return ptzBinding;
    }

    public ControlViewPanoramaBinding getPanorama() {
        return panoramaBinding;
    }

    public ControlViewPspBinding getPsp() {
        return pspBinding;
    }

    public ControlViewMiriZoBinding getMiriZoBinding() {
        return miriZoBinding;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Ignores the button and view arguments and only dismisses the dialog.
     */
    public static void onPspGuideButtonClick(PspGuideDialog dialog, View view, SetPspDialog.BUTTON CONFIRM) {
        dialog.dismiss();
    }
}
