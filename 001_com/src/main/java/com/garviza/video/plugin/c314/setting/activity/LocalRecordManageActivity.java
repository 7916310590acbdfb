/*
 * An Android settings screen for one device's local storage: it shows the SD card's status and
 * used space, lets the user format the card while the device is online, and shows and toggles a
 * local recording plan that may cross midnight. The activity is the view for two presenters:
 * SdStatusPresenterImpl reports card status, space and format progress, and CrossDayPlanPresenter
 * loads and saves the merged plan. Both presenters are created in onCreate and queried again on
 * every onResume. Whenever code sets the plan switch itself, it detaches the switch listener
 * first, so only user taps send a save. Plan edits made in SdTimePlanActivity come back through
 * onActivityResult and are saved through the plan presenter.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.bean.RepeatBean;
import com.garviza.common.dialog.HwCommonDialog;
import com.zendanor.video.util.ToastUtil;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;

public class LocalRecordManageActivity extends BaseActivity implements SdStatusView, CrossDayPlanView {

    private CrossDayPlanPresenter planPresenter;

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.sb_plan_local_record)
    SwitchButton localRecord;
    @BindView(R.id.tv_local_record)
    TextView localRecordTv;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Last plan delivered by onGetRecordPlan. It is null until the first load, and while it is
     * null, switch taps, plan-row clicks and edit results send nothing.
     */
    MergedRecordPlan recordPlan;
    /**
     * The initial value is replaced in onCreate by the "device_id" extra, which is null if the
     * extra is absent; a null id keeps the format button disabled.
     */
    private String mDeviceId = "DEVICE_ID";
    /**
     * HAVE and SET_HAVE are the result-extra keys read in onActivityResult: a boolean saying a
     * plan was returned, and the serialized RecordPlan itself.
     */
    public final static String HAVE = "HAVE";
    public final static String SET_HAVE = "SET_HAVE";
    @BindView(R.id.layout_local_record_plan)
    LinearLayout layoutLocalRecordPlan;
    @BindView(R.id.load_progress)
    HMLoadingAnimView localRecordProgress;
    @BindView(R.id.btn_load_reload)
    TextView localRecordReload;
    @BindView(R.id.rl_plan_local_record)
    RelativeLayout localRl;
    @BindView(R.id.layout_loading_failed)
    ConstraintLayout mLoadingFailedLayout;
    @BindView(R.id.layout_no_sdcard)
    ConstraintLayout mNoSdCardLayout;
    @BindView(R.id.layout_sdcard_status)
    LinearLayout mSdCardStatusLayout;
    @BindView(R.id.btn_format)
    Button mFormatSdButton;
    @BindView(R.id.tv_emmc_unsupport)
    TextView mTvEmmcHint;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_used_space)
    TextView mUsedSpaceText;
    private static final String TAG = LocalRecordManageActivity.class.getSimpleName();
    private ProgressDialog mProgressDialog;
    SdStatusPresenter mPresenter;
    /**
     * Kept in a field so that a repeated tap dismisses the earlier confirmation before a new one
     * is built.
     */
    private HwCommonDialog formatDialog = null;

    @OnClick(R.id.iv_back)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_format)
    void onClickFormatSd() {
        // 弹窗是否要格式化SD卡
        if (formatDialog != null && formatDialog.isShowing()) {
            formatDialog.dismiss();
        }
        // Only the OK button posts the "formatSdCard" event and starts the format; every button
        // closes the dialog.
        formatDialog = HwCommonDialog.create(this)
                .setInfoTitle(R.string.setting_record_format_detail)
                .onDialogClick((dialog, view, button) -> {
                    if (button == HwCommonDialog.BUTTON.OK) {
                        EventBus.getDefault().post("formatSdCard");
                        mPresenter.formatSdCard(mDeviceId, 1);
                    }
                    dialog.dismiss();
                });
        formatDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting2_local_record);
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is missing, so mDeviceId can be null from
        // here on.
        mDeviceId = getIntent().getStringExtra("device_id");
        title.setText(R.string.manage_local_recordings);
        initViews();
        planPresenter = new CrossDayPlanPresenter(this);
        mPresenter = new SdStatusPresenterImpl(this);
        // Built here, before onResume, because the switch listener and updateData both use it.
        localReloadStatus = new StatusSwitch(localRecordProgress, localRecord, localRecordReload);

        // The listener is held in a field so that updateUI, onGetError and onSetError can detach
        // and reattach the same instance around their own setChecked calls.
        if (onCheckedChangeListener == null) {
            onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch off hides the plan row at once. Turning it on leaves the
                    // row hidden until the save succeeds and the reload reaches updateUI. If no
                    // plan has loaded yet, nothing is sent and the LOADING state is left as it is.
                    localReloadStatus.setStatusSwitchShow(StatusSwitch.State.LOADING);
                    if (!isChecked) {
                        localRl.setVisibility(View.GONE);
                    }
                    if (recordPlan != null && planPresenter != null) {
                        recordPlan.setSwitch(isChecked);
                        planPresenter.setMergedPlan(recordPlan, mDeviceId, 1);
                    }
                }
            };
        }

        localRecord.setOnCheckedChangeListener(onCheckedChangeListener);
        // Reload asks both presenters again without the modal dialog or the LOADING state.
        localRecordReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateData(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume so the format button follows any change in online state since the
        // screen was last visible.
        ensureItemAvailabilityForDevStatus();
        updateData();
    }

    /**
     * The plan layout is only ever made visible here, and only when the product supports local
     * plans. The format button is enabled only for a cached device whose online type is ONLINE;
     * otherwise it is disabled and dimmed to half alpha.
     */
    private void ensureItemAvailabilityForDevStatus() {
        // 设备在线才允许点击格式化按钮
        if (mDeviceId != null) {
            Device localDevice = DeviceCache.getInstance().getDevice(mDeviceId);
            if (ProductFeature.get().isSupportedLocalRecordPlan()) { // 如果产品支持本地录像计划
                mTvEmmcHint.setVisibility(View.GONE); // 隐藏不支持本地存储提示
                layoutLocalRecordPlan.setVisibility(View.VISIBLE); // 显示本地计划布局
            }
            if (localDevice != null && OnlineType.ONLINE.equals(localDevice.getOnlineType())) {
                mFormatSdButton.setEnabled(true);
                mFormatSdButton.setAlpha(1.0f);
            } else {
                mFormatSdButton.setEnabled(false);
                mFormatSdButton.setAlpha(0.5f);
            }
        } else {
            mFormatSdButton.setEnabled(false);
            mFormatSdButton.setAlpha(0.5f);
        }
    }

    /**
     * 首次进入或重新请求时需弹出菊花loading
     */
    private void updateData() {
        updateData(true);
    }

    /**
     * Both requests are sent without waiting for each other. The modal dialog is closed by
     * showSdCardStatus, showSdCardSpace or onGetSdCardStatusFail, whichever runs first; the plan
     * callbacks do not close it.
     */
    private void updateData(boolean needShowLoadingDialog) {
        if (needShowLoadingDialog) {
            showLoading(R.string.loading);
            localReloadStatus.setStatusSwitchShow(StatusSwitch.State.LOADING);
        }
        // 获取sd卡状态, sd卡空间, 本地录像计划
        mPresenter.getSdCardStatus(mDeviceId, 1);
        planPresenter.loadPlanMaybeCrossDay(mDeviceId, 1);
    }

    void initViews() {
        // 初始化默认参数
        mUsedSpaceText.setText("");
    }

    /**
     * 传参跳转
     *
     * @param context  上下文
     * @param deviceId 设备ID
     */
    public static void startActivity(Context context, String deviceId) {
        // The device id travels under the same "device_id" key that onCreate reads.
        final Intent intent = new Intent(context, LocalRecordManageActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onFormatSdCardStart() {
        // 展示loading
        showLoading(R.string.setting_emmc_formatting);
    }

    @Override
    public void onFormatSdCardProgress(int currentProgress) {

    }

    @Override
    public void onFormatSdCardSuccess() {
        // The dialog is closed even when the screen is paused; only the refresh and the toast
        // depend on the screen being active.
        hideLoading();
        // 如果界面未生命周期结束则重新获取SD卡状态
        if (!isActivityPaused()) {
            updateData();
            ToastUtil.showToast(this, R.string.format_sd_card_success);
        }

        // 通知格式化成功
        EventBus.getDefault().post("formatSdCardSuccess");
    }

    @Override
    public void onFormatSdCardFail(String errString) {
        // A failed format still triggers a refresh, so the screen shows the card's current state.
        hideLoading();
        if (!isActivityPaused()) {
            updateData();
            ToastUtil.showToast(getApplicationContext(), errString);
        }
    }

    /**
     * 手动处理显示总空间和已使用空间
     */
    @Override
    public void showSdCardSpace(int freeSpace, int totalSpace, int usedSpace) {
        // totalSpace is divided by 1024, so 30720 becomes 30 GB. For the listed device models this
        // total is replaced by a fixed 32 or 64 GB.
        float totalProductGb = totalSpace / 1024f;
        Device localDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        if (localDevice != null) {
            if (DeviceHelper.isGD01Device(localDevice)
                    || DeviceHelper.isHQ5C25KDevice(localDevice)) {
                Log.d(TAG, "device is hq5c or gd01!");
                totalProductGb = 32.0f;
            } else if (DeviceHelper.isGD02Device(localDevice)
                    || DeviceHelper.isGD3KDevice(localDevice)
                    || DeviceHelper.isGD4KDevice(localDevice)) {
                totalProductGb = 64.0f;
            }
        } else {
            Log.e(TAG, "device == null!");
        }
        // Used space is derived from free space only. For example, with a fixed 32 GB total and
        // free = 20480, usedGb = 32 - 20 = 12, and the bar is set to round(12 / 32 * 100) =
        // round(37.5) = 38.
        float usedGb = totalProductGb - freeSpace / 1024.0f;
        Log.i(TAG, "showSdCardSpace, totalProductGb: " + totalProductGb + "  usedGb: " + usedGb);
        progressBar.setProgress((int) Math.round((double) usedGb / totalProductGb * 100.0));
        mUsedSpaceText.setText(String.format(getString(R.string.sd_space_used), usedGb, totalProductGb));
        // 取消掉弹窗
        hideLoading();
    }

    /**
     * 点击计划跳转到本地计划修改页面
     */
    @OnClick(R.id.rl_plan_local_record)
    void onClickPlan() {
        if (null != mDeviceId) {
            if (recordPlan != null && recordPlan.getMergedRecordPlan() != null) {
                // The current merged plan is passed in for editing. onActivityResult checks only
                // the result code and extras, not the request code.
                SdTimePlanActivity.start(LocalRecordManageActivity.this, 231, true,
                        recordPlan.getMergedRecordPlan());
            }
        }
    }

    @Override
    public void onGetError() {
        // After a failed load, the switch is unchecked with its listener detached, so no save is
        // sent, and the plan row is hidden.
        localReloadStatus.setStatusSwitchShow(StatusSwitch.State.FAILED);
        localRecord.setOnCheckedChangeListener(null);
        localRl.setVisibility(View.GONE);
        localRecord.setChecked(false);
        localRecord.setOnCheckedChangeListener(onCheckedChangeListener);
        ToastUtil.showToast(this, R.string.get_local_record_plan_failed);
    }

    @Override
    public void onGetRecordPlan(MergedRecordPlan recordPlan) {
        // The plan is stored before updateUI runs, because updateUI reads the field.
        localReloadStatus.setStatusSwitchShow(StatusSwitch.State.SUCCESS);
        this.recordPlan = recordPlan;
        updateUI();
    }

    @Override
    public void onSetError() {
        // After a failed save, the switch is forced off without sending another save. The plan
        // row's visibility and the stored plan are left unchanged.
        localReloadStatus.setStatusSwitchShow(StatusSwitch.State.FAILED);
        localRecord.setOnCheckedChangeListener(null);
        localRecord.setChecked(false);
        localRecord.setOnCheckedChangeListener(onCheckedChangeListener);
        ToastUtil.showToast(this, R.string.set_local_record_plan_failed);
    }

    @Override
    public void onSetSuccess() {
        // After a successful save, the plan is reloaded from the device without the dialog, so
        // updateUI redraws from the saved state.
        updateData(false);
    }

    /**
     * 获取sd卡状态失败则显示重新加载界面
     */
    @Override
    public void onGetSdCardStatusFail() {
        // 直接禁用界面显示失败或者异常
        mFormatSdButton.setEnabled(false);
        mFormatSdButton.setAlpha(0.5f);
        // The failure layout replaces both the status layout and the no-card layout.
        mLoadingFailedLayout.setVisibility(View.VISIBLE);
        mSdCardStatusLayout.setVisibility(View.GONE);
        mNoSdCardLayout.setVisibility(View.GONE);

        hideLoading();
    }

    /**
     * 显示sd卡状态
     */
    @Override
    public void showSdCardStatus(SdStatusView.SDCardStatus status) {
        /*
         * SD状态处理
         */
        switch (status) {
            // NORMAL shows the status layout, and NO_SDCARD and FAILED show the no-card layout.
            // FORMATTING hides both and shows a toast. Whatever the status, the loading-failed
            // layout is hidden afterwards.
            case NORMAL:
                mNoSdCardLayout.setVisibility(View.GONE);
                mSdCardStatusLayout.setVisibility(View.VISIBLE);
                break;
            case NO_SDCARD:
            case FAILED:
                mNoSdCardLayout.setVisibility(View.VISIBLE);
                mSdCardStatusLayout.setVisibility(View.GONE);
                break;
            case FORMATTING:
                ToastUtil.showToast(this, R.string.setting_emmc_formatting);
                mNoSdCardLayout.setVisibility(View.GONE);
                mSdCardStatusLayout.setVisibility(View.GONE);
                break;
            default:
                LogUtil.e(TAG, "showSdCardStatus failed, unknown status");
                break;
        }
        mLoadingFailedLayout.setVisibility(View.GONE);

        hideLoading();
    }

    void showLoading(int messageResId) {
        // Any earlier dialog is dismissed first, so only one progress dialog is ever referenced.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.create(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // If the dialog is cancelled, the presenter is asked to cancel its format subscription.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.save(TAG, "onClickFormatSd, dialog onCancel");
                mPresenter.cancelFormatSubscription();
            }
        });
        mProgressDialog.setInfo(getString(messageResId));
        mProgressDialog.show();
    }

    void hideLoading() {
        // Dismisses only a dialog that is showing and keeps the reference, so it can be called
        // repeatedly.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed and the format subscription cancelled before the base class
        // finishes destruction.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.cancelFormatSubscription();
        }
        super.onDestroy();
    }


    /**
     * The listener is detached so that the setChecked calls below do not send a save. Equal start
     * and end hours show "all day" with no weekday line. A start later than the end, such as 22 to
     * 6, is shown as 22 followed by the hour label and the next-day label before 6, with the
     * repeat days on a second line. Otherwise it shows a same-day range such as 8 to 18.
     */
    private void updateUI() {
        if (recordPlan != null) {
            localRecord.setOnCheckedChangeListener(null);
            if (recordPlan.getSwitch()) {
                localRl.setVisibility(View.VISIBLE);
                localRecord.setChecked(true);
            } else {
                localRl.setVisibility(View.GONE);
                localRecord.setChecked(false);
            }
            Log.i(TAG, "updateUI, recordPlan: " + recordPlan.toString());
            String reatString = RepeatBean.getRepeatString(this, recordPlan.getWeekdayList());
            if (recordPlan.getMergedStartHour() == recordPlan.getMergedEndHour()) {
                localRecordTv.setText(R.string.allday);
            } else if (recordPlan.getMergedStartHour() > recordPlan.getMergedEndHour()) {
                localRecordTv.setText(String.format("%d%s - %s%d%s", recordPlan.getMergedStartHour(), getString(R.string.hour), getString(R.string.morrow), recordPlan.getMergedEndHour(), getString(R.string.hour)));
                localRecordTv.append("\n" + reatString);
            } else {
                localRecordTv.setText(String.format("%d%s - %d%s", recordPlan.getMergedStartHour(), getString(R.string.hour), recordPlan.getMergedEndHour(), getString(R.string.hour)));
                localRecordTv.append("\n" + reatString);
            }

            localRecord.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * Built in onCreate from the loading view, the switch and the reload button. The plan
     * callbacks and the switch listener set it to LOADING, SUCCESS or FAILED.
     */
    private StatusSwitch localReloadStatus;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A save needs RESULT_OK, non-null data, a loaded plan, a true HAVE flag and a SET_HAVE
        // plan. The returned RecordPlan replaces the merged plan, and once the save succeeds,
        // onSetSuccess reloads it.
        if (resultCode == RESULT_OK
                && data != null) {
            if (recordPlan != null && data.getBooleanExtra(HAVE, false)) {
                if (data.getSerializableExtra(SET_HAVE) != null) {
                    recordPlan.setMergedPlan(((RecordPlan) data
                            .getSerializableExtra(SET_HAVE)));
                    planPresenter.setMergedPlan(recordPlan, mDeviceId, 1);
                }
            }
        }
    }
}
