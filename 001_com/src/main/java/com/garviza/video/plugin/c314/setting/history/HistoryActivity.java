/*
 * Shows a device's history settings screen: it reads the device id from the launching Intent, asks
 * HistoryPresenter for the cloud-storage state on every resume, and reflects the answer in a
 * switch and in whether the stop and remove-cloud rows are visible. The presenter reports back
 * through the IHistoryView callbacks implemented here. Removing cloud video and clearing or
 * formatting the SD card each go through a confirmation dialog, then a progress dialog that the
 * matching success or failure callback dismisses. The isCloudCustom flag is shared between the
 * failure callbacks and the switch listener, so a switch change made by the code itself is not
 * sent back to the presenter.
 */
package com.garviza.video.plugin.c314.setting.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.garviza.common.base.BaseActivity;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

public class HistoryActivity extends BaseActivity implements IHistoryView {

    @BindView(R.id.remove_cloud_rl)
    RelativeLayout removeCloudRl;

    @BindView(R.id.remove_sd_rl)
    RelativeLayout removeSDrl;
    @BindView(R.id.stop_cloud_rl)//关闭云服务
            RelativeLayout stopCloudRl;

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;

    @BindView(R.id.progress_cloud)
    HMLoadingAnimView progressCloud; //数据加载中的进度条动画

    @BindView(R.id.toggle_cloud)
    Switch cloudSwitch;//云存储开关

    @BindView(R.id.reload_cloud)
    TextView tvCloudReload;//云存储重新加载

    @BindView(R.id.velravik_init_sd_rl)
    RelativeLayout formatSd;//格式化SD卡

    /**
     * Wraps the progress animation, the switch and the reload text so that one setStatusSwitchShow
     * call sets the cloud row's display mode; built in initView, so it is null until onCreate has
     * bound the views.
     */
    private StatusSwitch historyStatue;//监听切换状态
    /**
     * Holds only the most recently created confirmation or notice dialog; each handler overwrites
     * it.
     */
    CommonDialog commonDialog;
    private ProgressDialog progressDeleteDialog;
    private String deviceId;
    CloudDetailState cloudDetailState;
    /**
     * Set just before the code flips cloudSwitch itself; the switch listener consumes and clears
     * it so that this one change is not sent to the presenter.
     */
    private boolean isCloudCustom = false;

    private HistoryPresenter historyPresenter;

    @OnClick(R.id.reload_cloud)
    public void reload() {
        // Mode 0 is set before the request; onHandleCloudInfo later sets mode 1 and
        // onHandleCloudInfoFail sets mode 2.
        historyStatue.setStatusSwitchShow(historyStatue, 0);
        historyPresenter.getCloudState(deviceId);
    }

    /**
     * The device id travels under the "deviceId" extra that initData reads back, so both keys must
     * stay equal.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Views must be bound before initView, because StatusSwitch is built from the bound
        // progress, switch and reload views; a missing required view makes the binding throw.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        historyStatue = new StatusSwitch(progressCloud, cloudSwitch, tvCloudReload);
        msgTitle.setText(R.string.history);
    }

    private void initData() {
        // Null if the screen was started without the extra; it is then passed as is to every
        // presenter call.
        deviceId = getIntent().getStringExtra("deviceId");
        historyPresenter = new HistoryPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the cloud state each time the screen
        // returns to the foreground, including the first time after onCreate.
        historyPresenter.getCloudState(deviceId);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    /**
     * 删除全部云存储
     */
    @OnClick(R.id.remove_cloud_rl)
    void onClickRemoveCloud() {
        commonDialog = CommonDialog.create(this)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON btn) {
                        // Any button other than OK only closes the dialog; on OK the progress
                        // dialog is shown before the request so it is already up when the result
                        // callback dismisses it.
                        if (btn == CommonDialog.BUTTON.OK) {
                            showDeleteingDialog();
                            historyPresenter.removeCloudVideo(
                                    12345,
                                    deviceId,
                                    0L,
                                    0L);
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_tip2);
        commonDialog.show();
    }

    /**
     * 删除SD卡数据
     */
    @OnClick(R.id.remove_sd_rl)
    void onClickRemoveSD() {
        commonDialog = CommonDialog.create(this)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON btn) {
                        if (btn == CommonDialog.BUTTON.OK) {
                            showDeleteingDialog();
                            historyPresenter.formatSd(deviceId, 1);
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_sd_tip2);
        commonDialog.show();
    }

    /**
     * 格式化SD卡
     */
    @OnClick(R.id.velravik_init_sd_rl)
    void onClickFormatSD() {
        // Uses the same prompt text and the same formatSd(deviceId, 1) request as onClickRemoveSD;
        // the two handlers differ only in which row was tapped.
        commonDialog = CommonDialog.create(this)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON btn) {
                        if (btn == CommonDialog.BUTTON.OK) {
                            showDeleteingDialog();
                            historyPresenter.formatSd(deviceId, 1);
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_sd_tip2);
        commonDialog.show();
    }

    /**
     * 处理云存储信息，更新开关和相关条目
     */
    @Override
    public void onHandleCloudInfo(final DeviceCloudInfo info) {
        //进行setOnCheckedChangeListener(null)操作，切换开关状态时不回调本方法
        cloudSwitch.setOnCheckedChangeListener(null);
        int DAY = 86400000;
        int days = (int) (info.getCloudInfo().getExpireTime() - System.currentTimeMillis()) / DAY;
        // The listener below captures cloudId, so later toggles act on the cloud record from this
        // fetch until the next onHandleCloudInfo installs a new listener.
        final String cloudId = info.getCloudInfo().getId();
        // Only OPENED_NORMAL and NEAR_EXPIRE show the stop and remove rows. In any other state the
        // switch is left as it was; the status mode still leaves loading.
        boolean useCloud =
                (cloudDetailState = info.getCloudState()) == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE;
        historyStatue.setStatusSwitchShow(historyStatue, 1);
        stopCloudRl.setVisibility(useCloud ? View.VISIBLE : View.GONE);
        removeCloudRl.setVisibility(useCloud ? View.VISIBLE : View.GONE);
        // With the rows shown, a pause status of 2 leaves the switch unchecked and any other value
        // checks it; for example NEAR_EXPIRE with pause status 2 gives visible rows and an off
        // switch.
        if (useCloud && info.getCloudInfo().getPauseStatus() == 2) {
            historyStatue.setStatusSwitchShow(historyStatue, 1);
            cloudSwitch.setChecked(false);
        }
        if (useCloud && info.getCloudInfo().getPauseStatus() != 2) {
            historyStatue.setStatusSwitchShow(historyStatue, 1);
            cloudSwitch.setChecked(true);
        }
        // The listener is attached only after the setChecked calls above, so applying the server
        // state does not call the presenter.
        cloudSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: the user turns the switch off, stopCloudService fails,
                // onStopCloudServiceFail sets the flag and flips the switch back on; this callback
                // then clears the flag and returns instead of calling resumeCloudService.
                if (isCloudCustom) {
                    isCloudCustom = false;
                    return;
                }
                if (isChecked) {
                    historyPresenter.resumeCloudService(66, deviceId, cloudId);
                } else {
                    historyPresenter.stopCloudService(77, deviceId, cloudId);
                }
            }
        });
    }

    /**
     * 获取云端信息失败
     */
    @Override
    public void onHandleCloudInfoFail() {
        // Only the status mode changes on failure; row visibility and the switch keep what the
        // last successful fetch set.
        historyStatue.setStatusSwitchShow(historyStatue, 2);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onStopCloudServiceSuccess() {
    }

    @Override
    public void onStopCloudServiceFail() {
        // The flag must be set before setChecked, because CompoundButton fires its change listener
        // synchronously inside setChecked and the listener reads the flag there.
        isCloudCustom = true;
        // Inverting the current state undoes the user's toggle that triggered the failed request.
        cloudSwitch.setChecked(!cloudSwitch.isChecked());
        ToastUtil.showToast(this, R.string.close_cloud_failed);

    }

    @Override
    public void onResumeCloudServiceSuccess() {
    }

    @Override
    public void onResumeCloudServiceFail() {
        // Same flag-then-revert order as onStopCloudServiceFail, for a failed attempt to turn the
        // service on.
        isCloudCustom = true;
        cloudSwitch.setChecked(!cloudSwitch.isChecked());
        ToastUtil.showToast(this, R.string.open_cloud_failed);
    }

    @Override
    public void onRemoveCloudVideoSuccess() {
        dismissDeleteingDialog();
        ToastUtil.showToast(this, R.string.remove_cloud_success);
    }

    @Override
    public void onRemoveCloudVideoFail() {
        dismissDeleteingDialog();
        // The cancel button is hidden, so the single button, labelled with R.string.know, only
        // closes the notice.
        commonDialog = CommonDialog.create(this)
                .hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON btn) {
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_fail);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.show();
    }

    /**
     * 显示清除对话框
     */
    public void showDeleteingDialog() {
        // A new dialog is created on each call and replaces the reference that
        // dismissDeleteingDialog later closes.
        progressDeleteDialog = ProgressDialog.create(this);
        progressDeleteDialog.setInfo(getResources().getString(R.string.cleaning_record));
        progressDeleteDialog.show();
    }

    /**
     * 隐藏清除对话框
     */
    public void dismissDeleteingDialog() {
        // Does nothing if no delete was started or the dialog is already closed, so result
        // callbacks can call it without checking.
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }
    }

    @Override
    public void onFormatSDStart() {

    }

    @Override
    public void onFormatSDProgress(int progress) {

    }

    @Override
    public void onFormatSDSucc() {
        // Closes the progress dialog opened by either SD row before the success toast appears.
        dismissDeleteingDialog();
        ToastUtil.showToast(this, R.string.remove_sd_success);
    }

    @Override
    public void onFormatSDFailure(String error) {
        dismissDeleteingDialog();
        commonDialog = CommonDialog.create(this)
                .hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON btn) {
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_fail);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.show();
    }
}
