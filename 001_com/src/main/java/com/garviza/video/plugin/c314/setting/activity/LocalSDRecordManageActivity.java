/*
 * Shows one device's SD card state, lets the user format the card, and reports used versus total
 * space. Each resume enables the format button only for a cached device whose online type is
 * ONLINE, then asks SdStatusPresenterImpl for the card status behind a blocking progress dialog.
 * The presenter answers through the SdStatusView callbacks below, which switch between the status,
 * no-card and load-failed layouts and dismiss the dialog. Formatting is confirmed in an
 * HwCommonDialog and announced on EventBus as the strings "formatSdCard" and
 * "formatSdCardSuccess". mProgressDialog is shared by loading and formatting, so a new one always
 * replaces the old.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.video.plugin.c314.setting.sd_manage.SdStatusView;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdStatusPresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdStatusPresenterImpl;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.dialog.HwCommonDialog;
import com.zendanor.video.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class LocalSDRecordManageActivity extends BaseActivity implements SdStatusView {

    private static final String TAG = "LocalSDRecordManageActivity";
    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        onBackPressed();
    }

    @BindView(R.id.tv_titlebar_title)
    TextView title;

    @BindView(R.id.used_space_text)
    TextView mUsedSpaceText;

    private ProgressDialog mProgressDialog;
    private HwCommonDialog formatDialog = null;

    @BindView(R.id.format_sd_btn)
    Button mFormatSdButton;

    @OnClick(R.id.format_sd_btn)
    void onClickFormatSd() {
        // Dismisses any confirmation dialog already on screen before creating a new one, so at
        // most one is shown and formatDialog tracks it.
        if (formatDialog != null && formatDialog.isShowing()) {
            formatDialog.dismiss();
        }
        (formatDialog = HwCommonDialog.create(this).setInfoTitle(R.string.setting_record_sd_format_detail)
                .onDialogClick(new HwCommonDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(HwCommonDialog dialog, View view, HwCommonDialog.BUTTON button) {
                        // Only OK starts a format; every button closes the dialog.
                        if (button == HwCommonDialog.BUTTON.OK) {
                            EventBus.getDefault().post("formatSdCard");
                            mPresenter.formatSdCard(mDeviceId, 1);
                        }
                        dialog.dismiss();
                    }
                })).show();
    }

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.no_sd_card_layout)
    ConstraintLayout mNoSdCardLayout;

    @BindView(R.id.loading_failed_layout)
    ConstraintLayout mLoadingFailedLayout;

    @BindView(R.id.sd_status_ll)
    LinearLayout mSdCardStatusLayout;

    @BindView(R.id.tv_no_sd)
    TextView mTvNoSd;

    @BindView(R.id.tv_no_sd_hint)
    TextView mTvNoSdHint;


    /**
     * Overwritten in onCreate by the "device_id" extra, which can be null when the extra is
     * absent.
     */
    private String mDeviceId = "DEVICE_ID";
    SdStatusPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2_local_record_sd);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Reads the key that startActivity writes.
        mDeviceId = intent.getStringExtra("device_id");
        title.setText(R.string.manage_local_recordings);

        initViews();
        // The presenter is created here because onResume, which always follows onCreate, uses it
        // immediately.
        mPresenter = new SdStatusPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the button follows the device's current online state, not the
        // state at launch.
        ensureItemAvailabilityForDevStatus();
        updateData();
    }

    private void ensureItemAvailabilityForDevStatus() {
        // A null id, a device missing from DeviceCache, or any online type other than ONLINE all
        // leave the button disabled and half transparent.
        if (mDeviceId != null) {
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (device != null && OnlineType.ONLINE.equals(device.getOnlineType())) {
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
     * Requests status and opens the progress dialog; the status, space or failure callbacks close
     * it again.
     */
    private void updateData() {
        mPresenter.getSdCardStatus(mDeviceId, 1);
        showLoading(R.string.loading);
    }

    void initViews() {
        mUsedSpaceText.setText("");
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, LocalSDRecordManageActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }


    @Override
    public void onGetSdCardStatusFail() {
        // Formatting is blocked when status can't be read, even for an online device.
        mFormatSdButton.setEnabled(false);
        mFormatSdButton.setAlpha(0.5f);
        mLoadingFailedLayout.setVisibility(View.VISIBLE);
        mSdCardStatusLayout.setVisibility(View.GONE);
        mNoSdCardLayout.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void showSdCardStatus(SDCardStatus sdCardStatus) {
        // NO_SDCARD has no break: it sets the no-card texts, then uses FAILED's layout switch to
        // show the no-card layout. An unknown status is only logged, leaving the layouts
        // unchanged.
        switch (sdCardStatus) {
            case NORMAL:
                mNoSdCardLayout.setVisibility(View.GONE);
                mSdCardStatusLayout.setVisibility(View.VISIBLE);
                break;
            case NO_SDCARD:
                mTvNoSd.setText(R.string.no_sd_card2);
                mTvNoSdHint.setText(R.string.setting_no_sd_card_tip);
            case FAILED:
                mNoSdCardLayout.setVisibility(View.VISIBLE);
                mSdCardStatusLayout.setVisibility(View.GONE);
                break;
            case FORMATTING:
                ToastUtil.showToast(this, R.string.setting_sd_formatting);
                mNoSdCardLayout.setVisibility(View.GONE);
                mSdCardStatusLayout.setVisibility(View.GONE);
                break;
            default:
                LogUtil.e(TAG, "showSdCardStatus failed, unknown status");
        }
        // After any outcome, the load-failed layout is hidden and the progress dialog is closed.
        mLoadingFailedLayout.setVisibility(View.GONE);
        hideLoading();
    }


    /**
     * Dismisses the previous dialog first so mProgressDialog never loses track of a dialog that is
     * still showing.
     */
    void showLoading(int msgResId) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.create(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.save(TAG, "onClickFormatSd, dialog onCancel");
                // A cancel drops the presenter's format subscription, so no format callback
                // follows.
                mPresenter.cancelFormatSubscription();
            }
        });
        mProgressDialog.setInfo(getString(msgResId));
        mProgressDialog.show();
    }

    void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog and drops the format subscription so neither outlives the activity;
        // the presenter is null-checked because it is only set at the end of onCreate.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.cancelFormatSubscription();
        }
        super.onDestroy();
    }

    @Override
    public void onFormatSdCardStart() {
        showLoading(R.string.setting_sd_formatting);
    }

    @Override
    public void onFormatSdCardProgress(int progress) {

    }

    @Override
    public void onFormatSdCardSuccess() {
        hideLoading();
        // The status refresh and toast run only when isActivityPaused reports false, but the
        // success event is posted either way.
        if (!isActivityPaused()) {
            updateData();
            ToastUtil.showToast(this, R.string.format_sd_card_success);
        }
        EventBus.getDefault().post("formatSdCardSuccess");
    }

    @Override
    public void onFormatSdCardFail(String msg) {
        hideLoading();
        if (!isActivityPaused()) {
            updateData();
            // Uses the application context for the toast and shows the presenter's message as
            // given.
            ToastUtil.showToast(getApplicationContext(), msg);
        }
    }

    @Override
    public void showSdCardSpace(int freeSize, int totalSize, int errorCode) {
        // Both sizes are divided by 1024; e.g. totalSize 32768 and freeSize 8192 give total 32.0,
        // used 24.0 and progress round(24/32*100) = 75. With totalSize 0 the ratio is NaN, which
        // Math.round turns into 0. errorCode is not read.
        float totalSpace = (float) totalSize / 1024;
        float usedSpace = (float) (totalSize - freeSize) / 1024;
        Log.i(TAG, "showSdCardSpace, totalGb: " + totalSpace + "  usedGb: " + usedSpace);
        int progress = (int) Math.round((double) usedSpace / totalSpace * 100.0);
        progressBar.setProgress(progress);
        mUsedSpaceText.setText(String.format(getString(R.string.sd_space_used), usedSpace, totalSpace));
        hideLoading();
    }

}
