/*
 * Shows a device's SD card status and its local recording plan, and lets the user format the card
 * or edit the plan. onResume opens a loading dialog and asks SdStatusPresenter for the card
 * status. For NORMAL and FORMATTING, showSdCardStatus then loads the plan through
 * CrossDayPlanPresenter, and onGetRecordPlan stores it in recordPlan and renders it in updateUI. A
 * switch toggle or a result from the plan editor writes recordPlan back with setMergedPlan, and
 * onSetSuccess reloads it. The switch listener is detached whenever code calls setChecked, so only
 * user toggles write the plan.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;
import com.kyleduo.switchbutton.SwitchButton;

public class LocalRecordManageActivityDZ01 extends BaseActivity implements SdStatusView, CrossDayPlanView {

    private static final String TAG = LocalRecordManageActivityDZ01.class.getSimpleName();
    /**
     * Result extra keys read in onActivityResult: HAVE is a boolean flag and SET_HAVE carries a
     * serializable RecordPlan.
     */
    public static final String HAVE = "HAVE";
    public static final String SET_HAVE = "SET_HAVE";

    /**
     * switch for local record
     */
    @BindView(R.id.toggle_local_record)
    SwitchButton localRecord;

    /**
     * reload for local record
     */
    @BindView(R.id.reload_local_record)
    TextView localRecordReload;

    /**
     * This row is visible only while the switch is checked, and clicking it opens the plan editor.
     */
    @BindView(R.id.local_record_rl)
    RelativeLayout localRl;

    /**
     * onCreate groups this view, the switch and the reload text into one StatusSwitch that
     * updateData and the plan callbacks drive.
     */
    @BindView(R.id.progress_local_record)
    HMLoadingAnimView localRecordProgress;

    @BindView(R.id.tv_local_record)
    TextView localRecordTv;

    @BindView(R.id.used_space_text)
    TextView mUsedSpaceText;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.tv_titlebar_title)
    TextView title;

    @BindView(R.id.no_sd_card_rl)
    RelativeLayout mNoSdCardLayout;

    @BindView(R.id.sd_status_ll)
    RelativeLayout mSdCardStatusLayout;

    private ProgressDialog mProgressDialog;
    /**
     * onCreate replaces this value with the "device_id" extra, which is null if the intent lacks
     * it.
     */
    private String mDeviceId = "DEVICE_ID";
    /**
     * Kept in a field so it can be detached and reattached around setChecked calls made by code.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private CrossDayPlanPresenter planPresenter;
    private StatusSwitch localReloadStatus;
    /**
     * Stays null until the first onGetRecordPlan; the toggle listener, onClickPlan and
     * onActivityResult do nothing with the plan while it is null.
     */
    MergedRecordPlan recordPlan;
    private SdStatusPresenter mPresenter;

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.format_sd_btn)
    void onClickFormatSd() {
        // Formatting starts only when OK is pressed; the dialog is dismissed for either button.
        CommonDialog.create(this)
                .setInfoTitle(getString(R.string.setting_init_sd))
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog commonDialog, View v, CommonDialog.BUTTON which) {
                        if (which == CommonDialog.BUTTON.OK) {
                            mPresenter.formatSdCard(mDeviceId, 1);
                        }
                        commonDialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.local_record_rl)
    void onClickPlan() {
        // The editor opens only after a plan has loaded; the edited plan returns through
        // onActivityResult.
        if (mDeviceId != null && recordPlan != null && recordPlan.getMergedRecordPlan() != null) {
            SdTimePlanActivity.start(this, 231, true, recordPlan.getMergedRecordPlan());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2_local_record_dz01);
        // Must run before any bound field is used, or title and the other views are still null.
        ButterKnife.bind(this);
        mDeviceId = getIntent().getStringExtra("device_id");
        title.setText(R.string.local_record);
        planPresenter = new CrossDayPlanPresenter(this);
        mPresenter = new SdStatusPresenterImpl(this);
        localReloadStatus = new StatusSwitch(localRecordProgress, localRecord, localRecordReload);
        if (onCheckedChangeListener == null) {
            onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Row visibility follows the switch at once, before any write to the device.
                    if (checked) {
                        localRl.setVisibility(View.VISIBLE);
                    } else {
                        localRl.setVisibility(View.GONE);
                    }
                    // Before the plan loads, a toggle only changes visibility and nothing is sent.
                    if (recordPlan == null || planPresenter == null) {
                        return;
                    }
                    recordPlan.setSwitch(checked);
                    planPresenter.setMergedPlan(recordPlan, mDeviceId, 1);
                }
            };
        }
        localRecord.setOnCheckedChangeListener(onCheckedChangeListener);
        localRecordReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateData();
            }
        });
    }

    /**
     * Runs on every resume, including a return from the plan editor; the dialog is closed by
     * showSdCardStatus or onGetSdCardStatusFail.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoadings(R.string.loading);
        mPresenter.getSdCardStatus(mDeviceId, 1);
    }

    /**
     * Puts the reload widget in LOADING; the answer arrives in onGetRecordPlan or onGetError.
     */
    private void updateData() {
        localReloadStatus.setStatusSwitchShow(StatusSwitch.State.LOADING);
        planPresenter.loadPlanMaybeCrossDay(mDeviceId, 1);
    }

    private void updateUI() {
        if (recordPlan == null) {
            return;
        }
        // Detached so the setChecked calls below don't trigger a setMergedPlan write.
        localRecord.setOnCheckedChangeListener(null);
        if (recordPlan.getSwitch()) {
            localRl.setVisibility(View.VISIBLE);
            localRecord.setChecked(true);
        } else {
            localRl.setVisibility(View.GONE);
            localRecord.setChecked(false);
        }
        // Equal hours mean all day. Start above end means the range wraps past midnight: start 22
        // and end 6 give "22<hour> - <morrow>6<hour>", while start 8 and end 20 give "8<hour> -
        // 20<hour>".
        if (recordPlan.getMergedStartHour() == recordPlan.getMergedEndHour()) {
            localRecordTv.setText(R.string.allday);
        } else if (recordPlan.getMergedStartHour() > recordPlan.getMergedEndHour()) {
            localRecordTv.setText(String.format("%d%s - %s%d%s",
                    recordPlan.getMergedStartHour(),
                    getString(R.string.hour),
                    getString(R.string.morrow),
                    recordPlan.getMergedEndHour(),
                    getString(R.string.hour)));
        } else {
            localRecordTv.setText(String.format("%d%s - %d%s",
                    recordPlan.getMergedStartHour(),
                    getString(R.string.hour),
                    recordPlan.getMergedEndHour(),
                    getString(R.string.hour)));
        }
        localRecord.setOnCheckedChangeListener(onCheckedChangeListener);
    }


    /**
     * The id goes under the same "device_id" key that onCreate reads.
     */
    public static void startActivity(Context context, String deviceID) {
        Intent intent = new Intent(context, LocalRecordManageActivityDZ01.class);
        intent.putExtra("device_id", deviceID);
        context.startActivity(intent);
    }
    /**
     * A failed status query is shown the same way as a missing card.
     */
    @Override
    public void onGetSdCardStatusFail() {
        mSdCardStatusLayout.setVisibility(View.GONE);
        mNoSdCardLayout.setVisibility(View.VISIBLE);
        hideLoadings();
    }

    @Override
    public void showSdCardStatus(SDCardStatus sdCardStatus) {
        // NORMAL and FORMATTING both reload the plan, but FORMATTING still shows the no-card
        // layout with a toast; NO_SDCARD and FAILED only switch layouts; any other value is
        // logged.
        switch (sdCardStatus) {
            case NORMAL:
                updateData();
                mNoSdCardLayout.setVisibility(View.GONE);
                mSdCardStatusLayout.setVisibility(View.VISIBLE);
                break;
            case NO_SDCARD:
                mNoSdCardLayout.setVisibility(View.VISIBLE);
                mSdCardStatusLayout.setVisibility(View.GONE);
                break;
            case FORMATTING:
                updateData();
                ToastUtil.showToast(this, R.string.format_sd_now);
                mNoSdCardLayout.setVisibility(View.VISIBLE);
                mSdCardStatusLayout.setVisibility(View.GONE);
                break;
            case FAILED:
                mNoSdCardLayout.setVisibility(View.VISIBLE);
                mSdCardStatusLayout.setVisibility(View.GONE);
                break;
            default:
                LogUtil.e(TAG, "showSdCardStatus failed, unknown status");
                break;
        }
        // Reached for every status, so the dialog from onResume is always closed.
        hideLoadings();
    }

    /**
     * The dialog is created once and reused; it ignores outside touches, and each call replaces
     * its text.
     */
    void showLoadings(int info) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.create(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setInfo(getString(info));
        mProgressDialog.show();
    }

    void hideLoadings() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the activity goes away, then stops format callbacks through the
        // presenter.
        hideLoadings();
        if (mPresenter != null) {
            mPresenter.cancelFormatSubscription();
        }
        super.onDestroy();
    }

    @Override
    public void onFormatSdCardStart() {
        showLoadings(R.string.format_sd_now);
    }

    /**
     * Progress is ignored; the format dialog stays up until the success or fail callback.
     */
    @Override
    public void onFormatSdCardProgress(int progress) {

    }

    @Override
    public void onFormatSdCardSuccess() {
        hideLoadings();
        // While paused, the refresh and toast are skipped; onResume queries the status again
        // anyway.
        if (!isActivityPaused()) {
            if (mPresenter != null && mDeviceId != null) {
                mPresenter.getSdCardStatus(mDeviceId, 1);
            }
            ToastUtil.showToast(this, R.string.format_sd_card_success);
        }
    }

    @Override
    public void onFormatSdCardFail(String error) {
        hideLoadings();
        if (!isActivityPaused()) {
            ToastUtil.showToast(getApplicationContext(), error);
        }
    }

    /**
     * Both values are divided by 1024 to get the figures logged as Gb. For example, total 30720
     * and remain 10240 give 30.0 and 20.0, so the bar shows round(66.67) = 67.
     */
    @Override
    public void showSdCardSpace(int remain, int total, int loop) {
        float total_f = (float) total / 1024;
        float used_f = (float) (total - remain) / 1024;
        Log.i(TAG, "showSdCardSpace, totalGb: " + total_f + "  usedGb: " + used_f);
        progress.setProgress((int) Math.round((double) used_f / total_f * 100));
        mUsedSpaceText.setText(String.format(getString(R.string.sd_space_used), used_f, total_f));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is applied only when it is OK, carries data, HAVE is true, SET_HAVE is
        // present and a plan has already loaded; the merged plan is then replaced and written to
        // the device.
        if (resultCode == RESULT_OK && data != null && recordPlan != null) {
            if (data.getBooleanExtra(HAVE, false) && data.getSerializableExtra(SET_HAVE) != null) {
                recordPlan.setMergedPlan((RecordPlan) data.getSerializableExtra(SET_HAVE));
                planPresenter.setMergedPlan(recordPlan, mDeviceId, 1);
            }
        }
    }

    /**
     * The switch is forced off and the row hidden with the listener detached, so nothing is
     * written back.
     */
    @Override
    public void onGetError() {
        localReloadStatus.setStatusSwitchShow(StatusSwitch.State.FAILED);
        localRecord.setOnCheckedChangeListener(null);
        localRl.setVisibility(View.GONE);
        localRecord.setChecked(false);
        localRecord.setOnCheckedChangeListener(onCheckedChangeListener);
        ToastUtil.showToast(LocalRecordManageActivityDZ01.this, R.string.get_sd_plan_failed);
    }

    /**
     * Like onGetError, but the row's visibility is left as it was.
     */
    @Override
    public void onSetError() {
        localReloadStatus.setStatusSwitchShow(StatusSwitch.State.FAILED);
        localRecord.setOnCheckedChangeListener(null);
        localRecord.setChecked(false);
        localRecord.setOnCheckedChangeListener(onCheckedChangeListener);
        ToastUtil.showToast(LocalRecordManageActivityDZ01.this, R.string.set_sd_plan_failed);
    }

    /**
     * The parameter shadows the field, so this.recordPlan is needed to store it.
     */
    @Override
    public void onGetRecordPlan(MergedRecordPlan recordPlan) {
        localReloadStatus.setStatusSwitchShow(StatusSwitch.State.SUCCESS);
        this.recordPlan = recordPlan;
        updateUI();
    }

    /**
     * Reloads from the device, so the UI shows the stored plan and not the local copy.
     */
    @Override
    public void onSetSuccess() {
        updateData();
    }
}
