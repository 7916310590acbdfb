/*
 * Shows and manages a camera device's local recording storage, either an SD card or built-in eMMC,
 * and its local recording plan. The activity is created through startActivity with a device id. It
 * passes that id to two presenters: SdStatusPresenterImpl fetches storage status and space and
 * runs formatting, and CrossDayPlanPresenter loads and saves the recording plan. Both report back
 * through the SdStatusView and CrossDayPlanView callbacks, which switch layouts, fill in text and
 * close the loading dialog. isEmmcDev is set once in initView and then picks the icons, strings
 * and space math used everywhere else; recordPlan holds the last plan loaded and is the object
 * changed and sent back on each edit.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.common.activity.setting.SdTimePlanActivity;
import com.garviza.video.plugin.c314.setting.sd_manage.CrossDayPlanView;
import com.garviza.video.plugin.c314.setting.sd_manage.MergedRecordPlan;
import com.garviza.video.plugin.c314.setting.sd_manage.SdStatusView;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.CrossDayPlanPresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdStatusPresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdStatusPresenterImpl;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.garviza.video.plugin.databinding.ActivitySettingLocalRecordBinding;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.bean.RepeatBean;
import com.garviza.common.dialog.AutoUpdateCommonDialog;
import com.zendanor.video.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class NewLocalRecordManageActivity extends BaseActivity implements SdStatusView, CrossDayPlanView {
    private static final String TAG = NewLocalRecordManageActivity.class.getSimpleName();
    /**
     * Intent extra keys read in onActivityResult: HAVE must be true and SET_HAVE must hold a
     * RecordPlan before the plan is saved.
     */
    public static final String HAVE = "HAVE";
    public static final String SET_HAVE = "SET_HAVE";

    private ProgressDialog mProgressDialog;
    private String mDeviceId = "DEVICE_ID";
    private AutoUpdateCommonDialog formatDialog = null;
    /**
     * Set in initView from the product feature; chooses between eMMC and SD wording, icons and the
     * storage-space formula.
     */
    private boolean isEmmcDev = false;

    private ActivitySettingLocalRecordBinding binding;
    SdStatusPresenter mPresenter;

    private OnClickListener listener = new OnClickListener();

    //本地存储计划
    MergedRecordPlan recordPlan;
    private CrossDayPlanPresenter planPresenter;
    /**
     * Built once in onCreate and kept so that updateUI, onGetError and onSetError can detach it
     * and then attach the same instance again.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (formatDialog != null && formatDialog.isShowing()) {
                formatDialog.dismiss();
            }
            formatDialog = AutoUpdateCommonDialog.create(NewLocalRecordManageActivity.this)
                    .setTitle(getString(R.string.format_storage))
                    .hasDescView(false)
                    .setokButtonText(R.string.format_storage)
                    .setOkButtonTextColor(Color.parseColor("#E84026"))
                    .onDialogClick((dialog, view1, button) -> {
                        // Only the OK button starts formatting: it broadcasts the "formatSdCard"
                        // event and asks the presenter to format. Every button closes the dialog.
                        if (button == AutoUpdateCommonDialog.BUTTON.OK) {
                            EventBus.getDefault().post("formatSdCard");
                            mPresenter.formatSdCard(mDeviceId, 1);
                        }
                        dialog.dismiss();
                    });

            if (isEmmcDev) {
                formatDialog.setInfoTitle(R.string.setting_record_format_detail);
            } else {
                formatDialog.setInfoTitle(R.string.setting_record_sd_format_detail);
            }
            formatDialog.show();
        }
    }

    /**
     * Entry point for callers; the device id travels as the "device_id" extra that onCreate reads
     * back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, NewLocalRecordManageActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the field's initial value with the id passed by startActivity; every presenter
        // call later uses this value.
        mDeviceId = getIntent().getStringExtra("device_id");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_local_record);
        binding.titlebar.titleTextview.setText(R.string.manage_local_recordings);
        binding.titlebar.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.localRecordPlan.localRecordSettingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //本地录像计划
                if (mDeviceId != null &&
                        recordPlan != null && recordPlan.getMergedRecordPlan() != null) {
                    SdTimePlanActivity.start(NewLocalRecordManageActivity.this,
                            231, true, recordPlan.getMergedRecordPlan());
                }
            }
        });
        mPresenter = new SdStatusPresenterImpl(this);
        planPresenter = new CrossDayPlanPresenter(this);

        if (onCheckedChangeListener == null) {
            onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The plan row and its divider follow the switch. A user toggle also writes
                    // the new switch value into recordPlan and saves the whole plan, once a plan
                    // exists.
                    if (isChecked) {
                        binding.localRecordPlan.localRecordSettingItem.setVisibility(View.VISIBLE);
                        binding.localRecordPlan.viewLine.setVisibility(View.VISIBLE);
                    } else {
                        binding.localRecordPlan.viewLine.setVisibility(View.GONE);
                        binding.localRecordPlan.localRecordSettingItem.setVisibility(View.GONE);
                    }
                    if (recordPlan != null && planPresenter != null) {
                        recordPlan.setSwitch(isChecked);
                        planPresenter.setMergedPlan(recordPlan, mDeviceId, 1);
                    }
                }
            };
        }

        binding.setClickListener(listener);
        //增加开关
        binding.localRecordPlan.toggleLocalRecord.setOnSwitchCheckedChangeListener(onCheckedChangeListener);
        // Reload retries the data fetch without the modal loading dialog and without resetting the
        // switch state.
        binding.localRecordPlan.toggleLocalRecord.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateData(false);
            }
        });

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the format button and the data reflect the device after
        // returning from the plan editor or from elsewhere.
        ensureItemAvailabilityForDevStatus();
        updateData();
    }

    private void initView() {
        // A nonzero local record space marks built-in eMMC storage. showSdCardSpace later uses the
        // same value as the total size.
        isEmmcDev = (ProductFeature.get().getLocalRecordSpace() != 0);
        if (isEmmcDev) {
            binding.ivRecordCarrier.setImageResource(R.drawable.ic_emmc_96);
            binding.tvRecordType.setText(R.string.emmc_storage);
            binding.tvEmmcDes.setText(R.string.setting_emmc_description);
            binding.ivNoSd.setImageResource(R.drawable.ic_emmc_96);
            binding.tvNoSd.setText(R.string.setting_emmc_failed);
            binding.ivLoadFailedEmmc.setImageResource(R.drawable.ic_emmc_big);
        } else {
            binding.tvEmmcDes.setText(R.string.setting_sd_description);
            binding.tvRecordType.setText(R.string.sd_card);
            binding.ivRecordCarrier.setImageResource(R.drawable.ic_camera_setting_sd_card);
            binding.ivNoSd.setImageResource(R.drawable.ic_camera_setting_sd_card);
            binding.tvNoSd.setText(R.string.sd_card_error2);
            binding.ivLoadFailedEmmc.setImageResource(R.drawable.ic_camera_setting_sd_card);
        }
        binding.usedSpaceText.setText("");

        // When the product supports a local recording plan, the plan block replaces the storage
        // description text.
        if (ProductFeature.get().isSupportedLocalRecordPlan()) {
            binding.tvEmmcDes.setVisibility(View.GONE);
            binding.localRecordPlan.llLocalRecordPlan.setVisibility(View.VISIBLE);
        } else {
            binding.localRecordPlan.llLocalRecordPlan.setVisibility(View.GONE);
        }
    }

    private void ensureItemAvailabilityForDevStatus() {
        final Device device;
        // The format button is enabled only when the device is in DeviceCache and reports ONLINE.
        // Otherwise it is disabled and drawn at half opacity.
        if (mDeviceId != null && (device = DeviceCache.getInstance().getDevice(mDeviceId)) != null &&
                OnlineType.ONLINE.equals(device.getOnlineType())) {
            binding.formatSdBtn.setEnabled(true);
            binding.formatSdBtn.setAlpha(1.0f);
        } else {
            binding.formatSdBtn.setEnabled(false);
            binding.formatSdBtn.setAlpha(0.5f);
        }
    }

    private void updateData() {
        updateData(true);
    }

    /**
     * Requests storage status, and also the plan when the product supports plans. Results arrive
     * later through the view callbacks, which hide the loading dialog.
     */
    private void updateData(boolean isShowLoading) {
        if (isShowLoading) {
            showLoading(R.string.loading);
            // The switch leaves any FAILED state left by onGetError or onSetError before the new
            // request.
            binding.localRecordPlan.toggleLocalRecord.setState(SwitchableSettingItem.State.LOADED);
        }
        mPresenter.getSdCardStatus(mDeviceId, 1);
        //如果支持本地录像计划
        if (ProductFeature.get().isSupportedLocalRecordPlan()) {
            planPresenter.loadPlanMaybeCrossDay(mDeviceId, 1);
        }
    }

    void showLoading(int msgId) {
        // Dismisses any dialog already showing, so format progress replaces a load dialog instead
        // of stacking on it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.create(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog stops the presenter's format subscription.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.save(TAG, "onClickFormatSd, dialog onCancel");
                mPresenter.cancelFormatSubscription();
            }
        });
        String msg = getString(msgId);
        mProgressDialog.setInfo(msg);
        mProgressDialog.show();
    }

    void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog and stops any running format subscription before the activity goes
        // away.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.cancelFormatSubscription();
        }
        super.onDestroy();
    }

    @Override
    public void onFormatSdCardStart() {
        // Swaps the loading text for the eMMC or SD formatting message for as long as formatting
        // runs.
        if (isEmmcDev) {
            showLoading(R.string.setting_emmc_formatting);
        } else {
            showLoading(R.string.setting_sd_formatting);
        }
    }

    @Override
    public void onFormatSdCardProgress(int i) {

    }

    @Override
    public void onFormatSdCardSuccess() {
        hideLoading();
        // The refresh and toast are skipped while the activity is paused; onResume calls
        // updateData when it returns. The success event is posted either way.
        if (!isActivityPaused()) {
            updateData();
            ToastUtil.showToast(this, R.string.format_sd_card_success);
        }
        EventBus.getDefault().post("formatSdCardSuccess");
    }

    @Override
    public void onFormatSdCardFail(String errorString) {
        hideLoading();
        // Same paused rule as the success path; the presenter's error text is shown in a toast on
        // the application context.
        if (!isActivityPaused()) {
            updateData();
            ToastUtil.showToast(this.getApplicationContext(), errorString);
        }
    }

    @Override
    public void onGetSdCardStatusFail() {
        // For eMMC, a failed status query shows the load-failed layout and disables formatting.
        // For SD, it shows the no-card layout instead.
        if (isEmmcDev) {
            binding.formatSdBtn.setEnabled(false);
            binding.formatSdBtn.setAlpha(0.5f);
            binding.loadingFailedLayout.setVisibility(View.VISIBLE);
            binding.sdStatusLl.setVisibility(View.GONE);
            binding.noSdCardLayout.setVisibility(View.GONE);
            hideLoading();
        } else {
            binding.sdStatusLl.setVisibility(View.GONE);
            binding.noSdCardRl.rootLayout.setVisibility(View.VISIBLE);
            hideLoading();
        }
    }

    @Override
    public void showSdCardStatus(SDCardStatus sdCardStatus) {
        // NORMAL shows the storage details. NO_SDCARD and FAILED show the no-storage layout for
        // the current type. FORMATTING hides all three layouts and only shows a toast.
        switch (sdCardStatus) {
            case NORMAL:
                binding.noSdCardLayout.setVisibility(View.GONE);
                binding.noSdCardRl.rootLayout.setVisibility(View.GONE);
                binding.sdStatusLl.setVisibility(View.VISIBLE);
                break;
            case NO_SDCARD:
            case FAILED:
                if (isEmmcDev) {
                    binding.noSdCardLayout.setVisibility(View.VISIBLE);
                } else {
                    //sd卡错误
                    binding.noSdCardRl.rootLayout.setVisibility(View.VISIBLE);
                }
                binding.sdStatusLl.setVisibility(View.GONE);
                break;
            case FORMATTING:
                if (isEmmcDev) {
                    ToastUtil.showToast(this, R.string.setting_emmc_formatting);
                } else {
                    ToastUtil.showToast(this, R.string.setting_sd_formatting);
                }
                binding.noSdCardLayout.setVisibility(View.GONE);
                binding.noSdCardRl.rootLayout.setVisibility(View.GONE);
                binding.sdStatusLl.setVisibility(View.GONE);
                break;
            default:
                LogUtil.e(TAG, "showSdCardStatus failed, unknown status");
                break;
        }
        // Runs for every status, including unknown ones, so a successful reply always clears the
        // load-failed layout and the loading dialog.
        binding.loadingFailedLayout.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void showSdCardSpace(int usedKb, int totalKb, int recservedKb) {
        // Both branches treat a KB count divided by 1024 as GB. The value shown as used is the
        // total minus the reported usedKb.
        float usedGb;
        float totalProductGb;
        if (isEmmcDev) {
            totalProductGb = ProductFeature.get().getLocalRecordSpace();
            usedGb = totalProductGb - usedKb / 1024F;
        } else {
            // SD example: totalKb 32768 and usedKb 8192 give usedGb (32768 - 8192) / 1024 = 24.0
            // and total 32.0, so progress is 0.75 and the bar shows 75.
            usedGb = (totalKb - usedKb) / 1024F;
            totalProductGb = totalKb / 1024F;
        }

        Log.i(TAG, "showSdCardSpace, totalProductGb: " + totalProductGb + "  usedGb: " + usedGb);

        // If the total is 0, the double division gives NaN, and Math.round of NaN returns 0, so
        // the bar shows 0.
        double progress = (double) usedGb / totalProductGb;
        binding.progress.setProgress((int) Math.round(progress * 100));
        binding.usedSpaceText.setText(String.format(getString(R.string.sd_space_used), usedGb, totalProductGb));
        hideLoading();
    }

    @Override
    public void onGetError() {
        // Marks the switch FAILED and forces it off. The listener is removed around
        // setSwitchChecked, so the forced change cannot run onCheckedChangeListener and call
        // setMergedPlan.
        binding.localRecordPlan.toggleLocalRecord.setState(SwitchableSettingItem.State.FAILED);
        binding.localRecordPlan.toggleLocalRecord.setOnSwitchCheckedChangeListener(null);
        binding.localRecordPlan.viewLine.setVisibility(View.GONE);
        binding.localRecordPlan.localRecordSettingItem.setVisibility(View.GONE);
        binding.localRecordPlan.toggleLocalRecord.setSwitchChecked(false);
        binding.localRecordPlan.toggleLocalRecord.setOnSwitchCheckedChangeListener(onCheckedChangeListener);
        ToastUtil.showToast(this, R.string.get_local_record_plan_failed);
    }

    @Override
    public void onGetRecordPlan(MergedRecordPlan mergedRecordPlan) {
        // Stores the delivered plan as the object later edits change, then redraws the plan
        // section from it.
        binding.localRecordPlan.toggleLocalRecord.setState(SwitchableSettingItem.State.LOADED);
        this.recordPlan = mergedRecordPlan;
        updateUI();
    }

    @Override
    public void onSetError() {
        // Same detach, uncheck and reattach pattern as onGetError, but the plan row visibility is
        // left unchanged.
        binding.localRecordPlan.toggleLocalRecord.setState(SwitchableSettingItem.State.FAILED);
        binding.localRecordPlan.toggleLocalRecord.setOnSwitchCheckedChangeListener(null);
        binding.localRecordPlan.toggleLocalRecord.setSwitchChecked(false);
        binding.localRecordPlan.toggleLocalRecord.setOnSwitchCheckedChangeListener(onCheckedChangeListener);
        ToastUtil.showToast(this, R.string.set_local_record_plan_failed);
    }

    @Override
    public void onSetSuccess() {
        // After a save, reloads storage status and the plan from the device without the modal
        // dialog, so the UI shows what was stored.
        updateData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode, the data and the two extras are checked; the request code is not. The
        // edited plan is merged into recordPlan and saved for the current device.
        if (resultCode == RESULT_OK && data != null) {
            if (recordPlan != null) {
                if (data.getBooleanExtra(HAVE, false) && data.getSerializableExtra(SET_HAVE) != null) {
                    recordPlan.setMergedPlan((RecordPlan) data.getSerializableExtra(SET_HAVE));
                    planPresenter.setMergedPlan(recordPlan, mDeviceId, 1);
                }
            }
        }
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // Does nothing until a plan has loaded. The listener is detached while the switch is set
        // from the plan, so redrawing never sends the plan back to the device.
        if (recordPlan != null) {
            binding.localRecordPlan.toggleLocalRecord.setOnSwitchCheckedChangeListener(null);
            if (recordPlan.getSwitch()) {
                binding.localRecordPlan.localRecordSettingItem.setVisibility(View.VISIBLE);
                binding.localRecordPlan.viewLine.setVisibility(View.VISIBLE);
                binding.localRecordPlan.toggleLocalRecord.setSwitchChecked(true);
            } else {
                binding.localRecordPlan.localRecordSettingItem.setVisibility(View.GONE);
                binding.localRecordPlan.viewLine.setVisibility(View.GONE);
                binding.localRecordPlan.toggleLocalRecord.setSwitchChecked(false);
            }
            Log.i(TAG, "updateUI, recordPlan: " + recordPlan.toString());
            String descStr = RepeatBean.getRepeatString(this, recordPlan.getWeekdayList());
            // Equal start and end hours mean all day. A start hour greater than the end hour means
            // the range crosses midnight, for example 22 to 6 shows "22:00 - " plus the next-day
            // text and "6:00". The days list goes in the second status text.
            if (recordPlan.getMergedStartHour() == recordPlan.getMergedEndHour()) {
                binding.localRecordPlan.localRecordSettingItem.setStatusTexts(getString(R.string.allday), descStr);
            } else if (recordPlan.getMergedStartHour() > recordPlan.getMergedEndHour()) {
                int nextDayEndHour = recordPlan.getMergedEndHour();
                String nextDayTip = getString(R.string.morrow);
                // An end hour of 0 is shown as 24 with no next-day text, so 20 to 0 shows "20:00 -
                // 24:00".
                if (nextDayEndHour == 0) {
                    nextDayTip = "";
                    nextDayEndHour = 24;
                }
                binding.localRecordPlan.localRecordSettingItem.setStatusTexts(
                        String.format("%d%s - %s %d%s",
                                recordPlan.getMergedStartHour(), ":00", nextDayTip, nextDayEndHour, ":00"), descStr);
            } else {
                // Same-day range, for example 8 to 18 shows "8:00 - 18:00".
                binding.localRecordPlan.localRecordSettingItem.setStatusTexts(String.format(
                        "%d%s - %d%s", recordPlan.getMergedStartHour(), ":00", recordPlan.getMergedEndHour(), ":00"), descStr);
            }
            // Reattached only after the switch matches the plan, so later taps by the user save
            // again.
            binding.localRecordPlan.toggleLocalRecord.setOnSwitchCheckedChangeListener(onCheckedChangeListener);
        }
    }
}
