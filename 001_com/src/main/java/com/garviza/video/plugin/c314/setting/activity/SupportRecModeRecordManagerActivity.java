/*
 * Shows and manages a camera's local recording storage for the device id passed in the launch
 * intent; isEmmcDev chooses between the SD card and eMMC variants of every icon, text and space
 * figure. onCreate builds the views and three presenters. onResume and onSetSuccess call
 * updateData, which asks those presenters for storage status, the optional recording plan and the
 * optional recording mode. The answers arrive through the SdStatusView, CrossDayPlanView and
 * LocalVideoModeView callbacks, which redraw the layout and close the shared progress dialog.
 * Toggles and dialogs send changes back through the same presenters, and recordPlan and
 * selectedRecMode keep the last loaded values that later writes start from.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ScreenUtils;
import com.garviza.video.plugin.R;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.common.activity.setting.SdTimePlanActivity;
import com.garviza.video.plugin.c314.setting.sd_manage.CrossDayPlanView;
import com.garviza.video.plugin.c314.setting.sd_manage.LocalVideoModeView;
import com.garviza.video.plugin.c314.setting.sd_manage.MergedRecordPlan;
import com.garviza.video.plugin.c314.setting.sd_manage.SdStatusView;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.CrossDayPlanPresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.LocalVideoModePresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.LocalVideoModePresenterImpl;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdStatusPresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdStatusPresenterImpl;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.common.databinding.ActivityLocalRecordVideoRecBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.bean.RepeatBean;
import com.garviza.common.dialog.AutoUpdateCommonDialog;
import com.garviza.common.dialog.SelectedRecModeDialog;
import com.zendanor.video.util.ToastUtil;
import com.quaterel.timeline.util.DensityUtil;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity implements all three view interfaces so one screen receives the status, plan and
 * mode results. The presenters are built with this activity as their view.
 */
public class SupportRecModeRecordManagerActivity extends BaseActivity implements SdStatusView, CrossDayPlanView, LocalVideoModeView {

    /**
     * Extra key under which the plan editor's result carries the edited RecordPlan;
     * onActivityResult reads it.
     */
    public static final String SET_HAVE = "SET_HAVE";
    /**
     * Boolean result extra that must be true before onActivityResult reads SET_HAVE.
     */
    public static final String HAVE = "HAVE";
    private ActivityLocalRecordVideoRecBinding binding;
    /**
     * Read once from the product feature in initView. It decides whether the recording-mode toggle
     * (toggleLocalRecordRec) or the plain toggle (toggleLocalRecord) is shown, and which of the
     * two the plan and mode callbacks update.
     */
    private boolean isSupportRecMode;
    /**
     * True when the product feature reports a nonzero local record space. It switches the icons,
     * texts, banner and the space math in showSdCardSpace to the eMMC variants.
     */
    private boolean isEmmcDev;
    /**
     * Set from the "device_id" intent extra in initView and may be null; when it is null the
     * format button stays disabled.
     */
    protected String mDeviceId;
    /** True while an export check is open; cleared when its dialog is dismissed. */
    protected boolean taskPending;
    /**
     * Kept so that a format dialog still on screen can be dismissed before a new one is built.
     */
    private AutoUpdateCommonDialog formatDialog = null;

    /**
     * Starts the screen with the device id stored under the "device_id" extra, the key that
     * initView reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SupportRecModeRecordManagerActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    /** Opens the local record export, after asking whether to resume an earlier export task. */
    protected void toLocalExport() {
        // checkLastTask takes two callbacks. The first runs when the check ends and clears
        // taskPending. The second receives whether the export is local and opens the export screen
        // for this device with that flag.
        com.garviza.common.task.local.LocalRecordExportManager.get().checkLastTask(this, mDeviceId, this, () -> {
            taskPending = false;
            return null;
        }, isLocal -> {
            com.garviza.common.activity.setting.LocalRecordExportActivity.Companion.startActivity(this, mDeviceId, isLocal, 1000, 0L);
            return null;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because it inflates binding, which initBanner and the width
        // calls below use. The listeners it installs reach the presenters only when they fire, so
        // creating the presenters afterwards is fine.
        super.onCreate(savedInstanceState);
        initView();
        initPresenter();
        initData();
        initBanner();
        setNeedUpdateWidthView(binding.localRecordRecMain);
        setNeedUpdateWidthButton(binding.formatSdBtn);
    }

    @Override
    protected void onResume() {
        // This runs on every return to the screen, including the return from the plan editor, so
        // the online state and all storage data are read again each time.
        super.onResume();
        ensureItemAvailabilityForDevStatus();
        updateData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A write happens only when all of these hold: the result is RESULT_OK with data, a plan
        // has already been loaded, and HAVE is true. The edited plan is then merged into
        // recordPlan in place, and the whole merged plan is sent back for this device.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (recordPlan != null && data.getBooleanExtra(HAVE, false)) {
                if (data.getSerializableExtra(SET_HAVE) != null) {
                    recordPlan.setMergedPlan((RecordPlan) data.getSerializableExtra(SET_HAVE));
                    planPresenter.setMergedPlan(recordPlan, mDeviceId, 1);
                }
            }
        }
    }

    private void initBanner() {
        List<Drawable> bannerBeans = getBannerDrawables();
        // Glide's RoundedCorners radius is given in pixels, so the corner size does not scale with
        // screen density.
        RequestOptions rounded = new RequestOptions()
                .transform(new RoundedCorners(16));
        // 调整 bannerHeight
        updateBannerHeight();
        // Each page's model is one of the Drawables from getBannerDrawables. Glide loads it into
        // the page's ImageView with center crop and the rounded corners.
        binding.xbEmmc.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(Context context, XBanner banner, Object model, View view, int position) {
                ImageView imageView = (ImageView) view;
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(SupportRecModeRecordManagerActivity.this).load((Drawable) model)
                        .centerCrop().apply(rounded).into(imageView);
            }

            @Override
            public ViewPager.OnPageChangeListener onPageListener() {
                return new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the separate dot indicator in step with the banner page. Its dot
                        // count is set below from the same list.
                        binding.xbDotView.setSelected(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                };
            }
        });
        binding.xbDotView.setNum(bannerBeans.size());
        binding.xbEmmc.setData(bannerBeans, null);
        binding.xbEmmc.setAutoPlayAble(true);
    }

    /**
     * 按屏幕宽度和图片宽高比计算 banner 高度
     */
    private void updateBannerHeight() {
        // The height is the usable width (screen width minus 24 dp) divided by rate. For example,
        // a 1080 px screen at density 3 gives (1080 - 72) / 2.3172414, about 435 px. New layout
        // params replace the ones from the layout file, leaving only MATCH_PARENT width and this
        // height.
        float rate = 2.3172414f;
        int height = (int) ((ScreenUtils.getDisPlayWidth(this) - DensityUtil.dp2px(this, 24)) / rate);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        binding.xbEmmc.setLayoutParams(params);
    }

    private List<Drawable> getBannerDrawables() {
        List<Drawable> beans = new ArrayList<>();
        String systemLanguage = LanguageUtil.getSystemLanguage(this);
        // Only the exact value "ZH-CN" selects the Chinese images; any other language value gets
        // the English set. Each set holds three images, so the dot view shows three dots.
        if ("ZH-CN".equals(systemLanguage)) {
            beans.add(ContextCompat.getDrawable(this, R.drawable.emmc_1_zh));
            beans.add(ContextCompat.getDrawable(this, R.drawable.emmc_2_zh));
            beans.add(ContextCompat.getDrawable(this, R.drawable.emmc_3_zh));
        } else {
            beans.add(ContextCompat.getDrawable(this, R.drawable.emmc_1_en));
            beans.add(ContextCompat.getDrawable(this, R.drawable.emmc_2_en));
            beans.add(ContextCompat.getDrawable(this, R.drawable.emmc_3_en));
        }
        return beans;
    }

    /**
     * Status presenter. It also starts formatting and holds the format subscription, which
     * showLoading's cancel callback and onDestroy cancel.
     */
    private SdStatusPresenter mPresenter;
    private CrossDayPlanPresenter planPresenter;
    private LocalVideoModePresenter localVideoModePresenter;
    /**
     * Both listeners are kept as fields so that updateUI and onSetError can detach and reattach
     * them around programmatic switch changes.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private CompoundButton.OnCheckedChangeListener onRecCheckedChangeListener;

    private void initPresenter() {
        mPresenter = new SdStatusPresenterImpl(this);
        planPresenter = new CrossDayPlanPresenter(this);
        localVideoModePresenter = new LocalVideoModePresenterImpl(this);
    }

    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_local_record_video_rec);

        mDeviceId = getIntent().getStringExtra("device_id");
        isSupportRecMode = ProductFeature.get().isSupportRecMode();
        binding.titlebarBinding.titleTextview.setText(R.string.manage_local_recordings);
        binding.titlebarBinding.leftIcon.setOnClickListener(v -> onBackPressed());
        isEmmcDev = ProductFeature.get().getLocalRecordSpace() != 0;


        // Opens the plan editor only when a device id and a merged plan are both present, so taps
        // before the first onGetRecordPlan do nothing. The edited plan comes back through
        // onActivityResult.
        binding.localRecordPlan.localRecordSettingItem.setOnClickListener(v -> {
                    if (mDeviceId != null && recordPlan != null && recordPlan.getMergedRecordPlan() != null) {
                        SdTimePlanActivity.start(this,
                                231,
                                true,
                                recordPlan.getMergedRecordPlan());
                    }
                }
        );

        // 本地录像是否支持录像模式 UI 是否显示
        binding.localRecordPlan.toggleLocalRecordRec.setVisibility(isSupportRecMode ? View.VISIBLE : View.GONE);
        binding.localRecordPlan.toggleLocalRecord.setVisibility(isSupportRecMode ? View.GONE : View.VISIBLE);

        // Listener for the recording-mode toggle. It shows loading, writes the new state into the
        // cached plan and sends the plan, then sends the current selectedRecMode with the same
        // on/off state. One tap therefore issues both requests.
        onRecCheckedChangeListener = (buttonView, isChecked) -> {
            Log.e(TAG, "initView: selectedRecMode = <" + selectedRecMode + "> #### isSupportRecMode = <" + isSupportRecMode + ">");
            if (isSupportRecMode) {
                showLoading(R.string.loading);
                binding.localRecordPlan.toggleLocalRecordRec.setState(SwitchableSettingItem.State.LOADING);
                if (recordPlan != null && planPresenter != null) {
                    recordPlan.setSwitch(isChecked);
                    planPresenter.setMergedPlan(recordPlan, mDeviceId, 1);
                }
                localVideoModePresenter.setLocalVideoMode(mDeviceId, selectedRecMode, isChecked);
            }
        };
        binding.localRecordPlan.localRecordRecModeItem.setOnClickListener(v -> showRecModeDialog());

        // Listener for the plain toggle. It sends the mode first, and only when recording mode is
        // supported. It then writes the switch state into the cached plan and sends the plan when
        // one is loaded.
        onCheckedChangeListener = (buttonView, isChecked) -> {
            showLoading(R.string.loading);
            Log.e(TAG, "initView2: selectedRecMode = <" + selectedRecMode + "> #### isSupportRecMode = <" + isSupportRecMode + ">");
            binding.localRecordPlan.toggleLocalRecord.setState(SwitchableSettingItem.State.LOADING);
            if (isSupportRecMode) {
                localVideoModePresenter.setLocalVideoMode(mDeviceId, selectedRecMode, isChecked);
            }

            if (recordPlan != null && planPresenter != null) {
                recordPlan.setSwitch(isChecked);
                planPresenter.setMergedPlan(recordPlan, mDeviceId, 1);
            }
        };
        binding.localRecordPlan.toggleLocalRecord.setOnSwitchCheckedChangeListener(onCheckedChangeListener);
        binding.localRecordPlan.toggleLocalRecordRec.setOnSwitchCheckedChangeListener(onRecCheckedChangeListener);
        // Retry on the plain toggle reloads without opening a new progress dialog.
        binding.localRecordPlan.toggleLocalRecord.setOnReloadClickListener(v -> updateData(false));
        if (isEmmcDev) {
            binding.gBanner.setVisibility(View.VISIBLE);
            binding.ivRecordCarrier.setImageResource(R.drawable.ic_emmc_96);
            binding.tvRecordType.setText(R.string.local_record_new);
            binding.tvEmmcDes.setText(R.string.setting_emmc_description);
            binding.ivNoSd.setImageResource(R.drawable.ic_emmc_96);
            binding.ivLoadFailedEmmc.setImageResource(R.drawable.ic_emmc_big);
        } else {
            binding.gBanner.setVisibility(View.GONE);
            binding.tvEmmcDes.setText(R.string.setting_sd_description);
            binding.tvRecordType.setText(R.string.sd_card);
            // On SD devices the carrier icon gets a fixed 40 dp size with 16 dp left and top
            // margins, replacing its layout params. eMMC devices keep the params from the layout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(this, 40), DensityUtil.dp2px(this, 40));
            int margin = DensityUtil.dp2px(this, 16);
            params.setMargins(margin, margin, 0, 0);
            binding.ivRecordCarrier.setLayoutParams(params);
            binding.ivRecordCarrier.setImageResource(R.drawable.ic_camera_setting_sd_card);
            binding.ivNoSd.setImageResource(R.drawable.ic_camera_setting_sd_card);
            binding.ivLoadFailedEmmc.setImageResource(R.drawable.ic_camera_setting_sd_card);
        }
        // Stays empty until showSdCardSpace fills it.
        binding.usedSpaceText.setText("");
        // When plans are supported, the plan section is shown with the plain toggle in LOADING
        // until onGetRecordPlan or onGetError resolves it. The setting item and its divider start
        // hidden here; updateUI shows them once the plan switch is known.
        if (ProductFeature.get().isSupportedLocalRecordPlan()) {
            // 出现本地录像计划界面
            binding.tvEmmcDes.setVisibility(View.GONE);
            binding.localRecordPlan.llLocalRecordPlan.setVisibility(View.VISIBLE);
            binding.localRecordPlan.localRecordSettingItem.setVisibility(View.GONE);
            binding.localRecordPlan.viewLine.setVisibility(View.GONE);
            binding.localRecordPlan.toggleLocalRecord.setState(SwitchableSettingItem.State.LOADING);
        } else {
            binding.localRecordPlan.llLocalRecordPlan.setVisibility(View.GONE);
        }
        // This block runs after the plan block, so on recording-mode devices the setting item and
        // divider end up visible even though the block above hid them.
        if (isSupportRecMode) {
            // 支持录像模式时显示录像模式栏位
            binding.localRecordPlan.toggleLocalRecordRec.setState(SwitchableSettingItem.State.LOADING);
            binding.localRecordPlan.localRecordRecModeItem.setVisibility(View.VISIBLE);
            binding.localRecordPlan.viewLineRec.setVisibility(View.VISIBLE);
            binding.localRecordPlan.localRecordSettingItem.setVisibility(View.VISIBLE);
            binding.localRecordPlan.viewLine.setVisibility(View.VISIBLE);
        } else {
            binding.localRecordPlan.localRecordRecModeItem.setVisibility(View.GONE);
            binding.localRecordPlan.viewLineRec.setVisibility(View.GONE);
            // 将圆环循环录制提示放这
            binding.cyclingRecordText.setVisibility(View.VISIBLE);
        }
        binding.formatSdBtn.setOnClickListener(v -> showFormatDialog());
    }

    /**
     * 更新 本地录像计划的栏位的UI;
     * 根据本地是否开启录像;
     */
    private void updateRecPlanState(boolean enable) {
        // When disabled, the items stay visible but are unclickable and drawn at half opacity. On
        // recording-mode devices the title becomes the storage name followed by the open or closed
        // status string. The progress bar also switches to a disabled drawable while recording is
        // off.
        binding.cyclingRecordText.setVisibility(enable ? View.VISIBLE : View.GONE);
        binding.localRecordPlan.localRecordSettingItem.setClickable(enable);
        binding.localRecordPlan.localRecordRecModeItem.setClickable(enable);
        binding.localRecordPlan.localRecordRecModeItem.setAlpha(enable ? 1f : 0.5f);
        binding.localRecordPlan.localRecordSettingItem.setAlpha(enable ? 1f : 0.5f);

        String recordType = getString(isEmmcDev ? R.string.local_record_new : R.string.sd_card);
        String status = getString(enable ? R.string.local_manager_open : R.string.local_manager_close);
        String des = isSupportRecMode ? String.format(recordType + "%s", status) : recordType;
        binding.tvRecordType.setText(des);

        if (enable) {
            binding.progress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.emmc_progress_drawable));
        } else {
            binding.progress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.emmc_progress_drawable_disable));
        }
    }

    private SelectedRecModeDialog recModeDialog;
    /**
     * ALL_REC until getLocalVideoModeSuccess reports the device's mode. Both toggles and the mode
     * dialog send this value.
     */
    private SelectedRecModeDialog.SelectedRecMode selectedRecMode = SelectedRecModeDialog.SelectedRecMode.ALL_REC;

    private void showRecModeDialog() {
        // A new dialog, preselected with selectedRecMode, is built when none exists or when the
        // existing one is showing. Otherwise the existing dialog is reused with its selection
        // reset to selectedRecMode. A mode picked in the dialog is sent with recording turned on.
        if (recModeDialog == null || recModeDialog.isShowing()) {
            recModeDialog = new SelectedRecModeDialog(this, selectedRecMode);
            recModeDialog.setOnSelectedModeListener(mode -> localVideoModePresenter.setLocalVideoMode(mDeviceId, mode, true));
        } else {
            recModeDialog.setSelectedItem(selectedRecMode);
        }
        recModeDialog.show();
    }

    private void showFormatDialog() {
        if (formatDialog != null && formatDialog.isShowing()) {
            formatDialog.dismiss();
        }
        // Pressing OK posts "formatSdCard" on the default EventBus, then asks the presenter to
        // format. Either button closes the dialog. The detail text differs for eMMC and SD.
        AutoUpdateCommonDialog dialog = AutoUpdateCommonDialog.create(this)
                .setTitle(getString(R.string.format_storage))
                .hasDescView(false)
                .setokButtonText(R.string.format_storage)
                .setOkButtonTextColor(Color.parseColor("#E84026"))
                .onDialogClick((dialog1, v, button) -> {
                    if (button == AutoUpdateCommonDialog.BUTTON.OK) {
                        EventBus.getDefault().post("formatSdCard");
                        mPresenter.formatSdCard(mDeviceId, 1);
                    }
                    dialog1.dismiss();
                });
        formatDialog = dialog;
        if (isEmmcDev) {
            dialog.setInfoTitle(R.string.setting_record_format_detail);
        } else {
            dialog.setInfoTitle(R.string.setting_record_sd_format_detail);
        }
        formatDialog.show();
    }

    private void ensureItemAvailabilityForDevStatus() {
        // The format button is enabled only when the id is set and the cached device exists and
        // reports ONLINE. Every other case, including a missing cache entry, disables the button
        // and dims it to half opacity.
        if (mDeviceId != null) {
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (device != null && OnlineType.ONLINE.equals(device.getOnlineType())) {
                binding.formatSdBtn.setEnabled(true);
                binding.formatSdBtn.setAlpha(1.0f);
            } else {
                binding.formatSdBtn.setEnabled(false);
                binding.formatSdBtn.setAlpha(0.5f);
            }
        } else {
            binding.formatSdBtn.setEnabled(false);
            binding.formatSdBtn.setAlpha(0.5f);
        }
    }

    private void updateData() {
        updateData(true);
    }

    /**
     * Storage status is always requested. The plan is requested only when plans are supported, and
     * the mode only when recording mode is supported. With showLoading false, neither the progress
     * dialog nor the plain toggle's LOADING state appears; retry and onSetSuccess use this form.
     */
    private void updateData(boolean showLoading) {
        if (showLoading) {
            showLoading(R.string.loading);
            binding.localRecordPlan.toggleLocalRecord.setState(SwitchableSettingItem.State.LOADING);
        }
        mPresenter.getSdCardStatus(mDeviceId, 1);
        if (ProductFeature.get().isSupportedLocalRecordPlan()) {
            planPresenter.loadPlanMaybeCrossDay(mDeviceId, 1);
        }
        Log.e(TAG, "isSupportRecMode:" + isSupportRecMode);
        if (isSupportRecMode) {
            localVideoModePresenter.getLocalVideoMode(mDeviceId);
        }
    }

    private ProgressDialog mProgressDialog;

    void showLoading(int messageId) {
        // Any earlier dialog is dismissed first, so at most one progress dialog is on screen; each
        // call builds a new one. Its cancel callback stops the format subscription.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.create(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(dialog -> {
            Log.save(TAG, "onClickFormatSd, dialog onCancel");
            mPresenter.cancelFormatSubscription();
        });
        mProgressDialog.setInfo(getString(messageId));
        mProgressDialog.show();
    }

    void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog and ends any format subscription the presenter holds before
        // the activity is torn down.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.cancelFormatSubscription();
        }
        super.onDestroy();
    }

    @Override
    public void onFormatSdCardStart() {
        if (isEmmcDev) {
            showLoading(R.string.setting_emmc_formatting);
        } else {
            showLoading(R.string.setting_sd_formatting);
        }
    }

    @Override
    public void onFormatSdCardSuccess() {
        hideLoading();
        // The success event is posted even while the screen is paused. The data refresh and the
        // toast happen only while the screen is visible.
        if (!isActivityPaused()) {
            updateData();
            ToastUtil.showToast(this, isEmmcDev ? R.string.format_emmc_success : R.string.format_sd_card_success);
        }
        EventBus.getDefault().post("formatSdCardSuccess");
    }

    @Override
    public void onFormatSdCardProgress(int progress) {
    }

    @Override
    public void onFormatSdCardFail(String msg) {
        hideLoading();
        if (!isActivityPaused()) {
            updateData();
            ToastUtil.showToast(getApplicationContext(), msg);
        }
    }

    @Override
    public void onGetSdCardStatusFail() {
        // eMMC devices switch to the load-failed layout and hide and disable the format button. SD
        // devices show the no-card layout instead. Both hide the status block.
        if (isEmmcDev) {
            binding.formatSdBtn.setEnabled(false);
            binding.formatSdBtn.setAlpha(0.5f);
            binding.gBanner.setVisibility(View.GONE);
            binding.loadingFailedLayout.setVisibility(View.VISIBLE);
            binding.sdStatusLl.setVisibility(View.GONE);
            binding.noSdCardLayout.setVisibility(View.GONE);
            binding.formatSdBtn.setVisibility(View.GONE);
        } else {
            binding.sdStatusLl.setVisibility(View.GONE);
            binding.formatSdBtn.setVisibility(View.GONE);
            binding.noSdLayoutBinding.rootLayout.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    @Override
    public void showSdCardStatus(SDCardStatus status) {
        Log.e(TAG, "showSdCardStatus status = " + status);
        // FORMATTING hides every block and only toasts. NO_SDCARD and FAILED share one branch: on
        // eMMC devices it shows the no-card layout and keeps the format button, and on SD devices
        // it shows the no-card layout without the button. NORMAL shows the status block, the
        // format button and, when supported, the plan section.
        switch (status) {
            case FORMATTING:
                if (isEmmcDev) {
                    ToastUtil.showToast(this, R.string.setting_emmc_formatting);
                } else {
                    ToastUtil.showToast(this, R.string.setting_sd_formatting);
                }
                binding.noSdCardLayout.setVisibility(View.GONE);
                binding.noSdLayoutBinding.rootLayout.setVisibility(View.GONE);
                binding.sdStatusLl.setVisibility(View.GONE);
                binding.formatSdBtn.setVisibility(View.GONE);
                break;
            case NO_SDCARD:
            case FAILED:
                if (isEmmcDev) {
                    binding.noSdCardLayout.setVisibility(View.VISIBLE);
                    binding.gBanner.setVisibility(View.GONE);
                    binding.formatSdBtn.setVisibility(View.VISIBLE);
                } else {
                    binding.noSdLayoutBinding.rootLayout.setVisibility(View.VISIBLE);
                    binding.formatSdBtn.setVisibility(View.GONE);
                }
                binding.sdStatusLl.setVisibility(View.GONE);
                break;
            case NORMAL:
                binding.gBanner.setVisibility(isEmmcDev ? View.VISIBLE : View.GONE);
                binding.noSdCardLayout.setVisibility(View.GONE);
                binding.noSdLayoutBinding.rootLayout.setVisibility(View.GONE);
                binding.sdStatusLl.setVisibility(View.VISIBLE);
                if (ProductFeature.get().isSupportedLocalRecordPlan()) {
                    binding.tvEmmcDes.setVisibility(View.GONE);
                    binding.localRecordPlan.llLocalRecordPlan.setVisibility(View.VISIBLE);
                } else {
                    binding.localRecordPlan.llLocalRecordPlan.setVisibility(View.GONE);
                }
                binding.formatSdBtn.setVisibility(View.VISIBLE);
                break;
            default:
                Log.e(TAG, "showSdCardStatus failed, unknown status");
                break;
        }
        // For every status, including unknown ones, the load-failed layout is hidden and the
        // progress dialog is closed.
        binding.loadingFailedLayout.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void showSdCardSpace(int freeSpace, int totalSpace, int localRecordSpace) {
        // The inputs are divided by 1024 to give the gigabyte figures named in the log. Example
        // for eMMC: recordTotal 32, totalSpace 28672 and freeSpace 20480 give recordUsed 4 and
        // used 12. Example for SD: totalSpace 30720 and freeSpace 10240 give used 20 and
        // recordTotal 30.
        float used;
        float recordUsed = 0;
        float recordTotal;
        if (isEmmcDev) {
            // A reported space of -1 falls back to the product feature's local record space; any
            // other value is used as given.
            if (localRecordSpace == -1) {
                recordTotal = ProductFeature.get().getLocalRecordSpace();
            } else {
                recordTotal = localRecordSpace;
            }
            recordUsed = ((recordTotal - totalSpace / 1024f));
            used = (recordTotal - freeSpace / 1024f);
            binding.imgGroups.setVisibility(View.VISIBLE);
        } else {
            used = (totalSpace - freeSpace) / 1024f;
            binding.imgGroups.setVisibility(View.GONE);
            recordTotal = totalSpace / 1024f;
        }
        // 可用容量不足2G时提示循环录制
        if (freeSpace / 1024f < 2) {
            binding.cyclingRecordText.setText(getString(R.string.cycling_recording));
        } else {
            binding.cyclingRecordText.setText(null);
        }
        Log.i(TAG, "showSdCardSpace, totalProductGb: " + recordTotal + "  usedGb: " + used +
                " sysGb: " + recordUsed + " totalGb: " + (totalSpace / 1024f) + " freeGb : " + (freeSpace / 1024f));
        // Math.round on a double returns a long, which is cast to int. In the eMMC example, 12 /
        // 32 gives 37.5, which rounds to 38, and 4 / 32 gives 12.5, which rounds to 13. In the SD
        // example, 20 / 30 gives 67.
        binding.progress.setProgress((int) Math.round((used / (double) recordTotal) * 100.0));
        binding.progress.setSecondaryProgress((int) Math.round((recordUsed / (double) recordTotal) * 100.0));

        // The sd_space_used string receives the used and total gigabytes as floats, in that order.
        binding.usedSpaceText.setText(String.format(getString(R.string.sd_space_used), used, recordTotal));
        hideLoading();
    }

    private void initData() {

    }

    /**
     * Null until the first onGetRecordPlan. The toggle listeners, the plan editor click and
     * onActivityResult all change this same object before sending it.
     */
    private MergedRecordPlan recordPlan;

    @Override
    public void onGetError() {
        // Only the toggle shown for this device is marked FAILED and unchecked. The progress
        // dialog closes and a failure toast appears.
        if (isSupportRecMode) {
            binding.localRecordPlan.toggleLocalRecordRec.setState(SwitchableSettingItem.State.FAILED);
            binding.localRecordPlan.toggleLocalRecordRec.setSwitchChecked(false);
        } else {
            binding.localRecordPlan.toggleLocalRecord.setState(SwitchableSettingItem.State.FAILED);
            binding.localRecordPlan.toggleLocalRecord.setSwitchChecked(false);
        }
        hideLoading();
        ToastUtil.showToast(this, R.string.get_local_record_plan_failed);
    }

    @Override
    public void onGetRecordPlan(MergedRecordPlan recordPlan) {
        // Marks the visible toggle loaded, caches the plan, then lets updateUI redraw the switch
        // and time texts from it.
        if (isSupportRecMode) {
            binding.localRecordPlan.toggleLocalRecordRec.setState(SwitchableSettingItem.State.LOADED);
        } else {
            binding.localRecordPlan.toggleLocalRecord.setState(SwitchableSettingItem.State.LOADED);
        }
        this.recordPlan = recordPlan;
        updateUI();
        hideLoading();
    }

    @Override
    public void onSetError() {
        hideLoading();
        // Each listener is removed while its switch is forced off and then restored. Otherwise the
        // revert would reach the listener and send another set request.
        if (isSupportRecMode) {
            binding.localRecordPlan.toggleLocalRecordRec.setState(SwitchableSettingItem.State.FAILED);
            binding.localRecordPlan.toggleLocalRecordRec.setOnSwitchCheckedChangeListener(null);
            binding.localRecordPlan.toggleLocalRecordRec.setSwitchChecked(false);
            binding.localRecordPlan.toggleLocalRecordRec.setOnSwitchCheckedChangeListener(onRecCheckedChangeListener);
        } else {
            binding.localRecordPlan.toggleLocalRecord.setState(SwitchableSettingItem.State.FAILED);
            binding.localRecordPlan.toggleLocalRecord.setOnSwitchCheckedChangeListener(null);
            binding.localRecordPlan.toggleLocalRecord.setSwitchChecked(false);
            binding.localRecordPlan.toggleLocalRecord.setOnSwitchCheckedChangeListener(onCheckedChangeListener);
        }
        ToastUtil.showToast(this, R.string.set_local_record_plan_failed);
    }

    @Override
    public void onSetSuccess() {
        // Reloads everything without a progress dialog, so the screen shows what the device now
        // holds.
        updateData(false);
    }

    @Override
    public void setLocalVideoModeSuccess() {
        // Both success and failure of a mode write re-read the mode, so the toggle and mode text
        // always follow the device's reported state.
        localVideoModePresenter.getLocalVideoMode(mDeviceId);
    }

    @Override
    public void getLocalVideoModeSuccess(boolean isAllRec, boolean isRecOn) {
        // Stores the reported mode in selectedRecMode, which later toggles and the mode dialog
        // send. It updates the mode text, enables or dims the plan items, and checks the toggle to
        // match isRecOn.
        updateRecPlanState(isRecOn);
        selectedRecMode = isAllRec ? SelectedRecModeDialog.SelectedRecMode.ALL_REC : SelectedRecModeDialog.SelectedRecMode.ALARM_REC;
        binding.localRecordPlan.localRecordRecModeItem.setStatusText(isAllRec ? R.string.record_all : R.string.record_alarm);
        binding.localRecordPlan.toggleLocalRecordRec.setState(SwitchableSettingItem.State.LOADED);
        binding.localRecordPlan.toggleLocalRecordRec.setSwitchChecked(isRecOn);
    }

    @Override
    public void setLocalVideoModeFail() {
        localVideoModePresenter.getLocalVideoMode(mDeviceId);
    }

    @Override
    public void getLocalVideoModeFail() {
        // Hides the cycling notice and marks the recording-mode toggle FAILED.
        binding.cyclingRecordText.setVisibility(View.GONE);
        binding.localRecordPlan.toggleLocalRecordRec.setState(SwitchableSettingItem.State.FAILED);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as rotation changes the screen width, so the banner height
        // is recalculated.
        updateBannerHeight();
    }

    private void updateUI() {
        // Does nothing until a plan has been loaded.
        if (recordPlan == null) {
            return;
        }
        // The plain toggle's listener is detached so that setting its checked state below does not
        // send the plan again; both listeners are reattached at the end.
        binding.localRecordPlan.toggleLocalRecord.setOnSwitchCheckedChangeListener(null);
        if (recordPlan.getSwitch()) {
            if (isSupportRecMode) {
                updateRecPlanState(true);
            }
            binding.localRecordPlan.localRecordSettingItem.setVisibility(View.VISIBLE);
            binding.localRecordPlan.viewLine.setVisibility(View.VISIBLE);
            binding.localRecordPlan.toggleLocalRecord.setSwitchChecked(true);
        } else {
            // On recording-mode devices the setting item stays visible but dimmed when recording
            // is off. On other devices it is hidden.
            if (isSupportRecMode) {
                updateRecPlanState(false);
                binding.localRecordPlan.localRecordSettingItem.setVisibility(View.VISIBLE);
                binding.localRecordPlan.viewLine.setVisibility(View.VISIBLE);
            } else {
                binding.localRecordPlan.localRecordSettingItem.setVisibility(View.GONE);
                binding.localRecordPlan.viewLine.setVisibility(View.GONE);
            }
            binding.localRecordPlan.toggleLocalRecord.setSwitchChecked(false);
        }
        String weeks = RepeatBean.getRepeatString(this, recordPlan.getWeekdayList());
        Log.i(TAG, "updateUI, recordPlan: " + recordPlan.toString() + ",weeks =" + weeks);
        // Equal start and end hours mean all day. A start hour after the end hour crosses
        // midnight: 22 to 6 shows "22:00 - " followed by the morrow string and "6:00". A start
        // hour before the end hour gives the same-day form, for example "8:00 - 18:00".
        if (recordPlan.getMergedStartHour() == recordPlan.getMergedEndHour()) {
            binding.localRecordPlan.localRecordSettingItem.setStatusTexts(getString(R.string.allday), weeks);
        } else {
            if (recordPlan.getMergedStartHour() > recordPlan.getMergedEndHour()) {
                int endTime = recordPlan.getMergedEndHour();
                String time = getString(R.string.morrow);
                // An end hour of 0 is shown as 24 with no morrow text, so 22 to 0 reads as 22:00
                // to 24:00 on the same day.
                if (endTime == 0) {
                    endTime = 24;
                    time = "";
                }
                binding.localRecordPlan.localRecordSettingItem.setStatusTexts(String.format("%d%s - %s %d%s", recordPlan.getMergedStartHour(), ":00", time, endTime, ":00"), weeks);
            } else {
                binding.localRecordPlan.localRecordSettingItem.setStatusTexts(String.format("%d%s - %d%s", recordPlan.getMergedStartHour(), ":00", recordPlan.getMergedEndHour(), ":00"), weeks);
            }
        }
        binding.localRecordPlan.toggleLocalRecord.setOnSwitchCheckedChangeListener(onCheckedChangeListener);
        binding.localRecordPlan.toggleLocalRecordRec.setOnSwitchCheckedChangeListener(onRecCheckedChangeListener);
    }

}
