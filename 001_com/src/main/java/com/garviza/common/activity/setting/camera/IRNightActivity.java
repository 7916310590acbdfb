/*
 * Lets the user pick the infrared night mode (on, off or auto) for one device and, on products
 * that support it, the sensitivity used in auto mode. The caller passes the device id, current
 * mode value and sensitivity as extras through startActivity, and onCreate draws them with
 * applyIrMode. Taps go to IrNightPresenter.onNightModeChanged, and the activity, as its
 * NightModeCallback, redraws on each reply. Only onNightModeQueried, also reached through
 * onNightModeWritten, updates irState and shows the success toast. The click handlers compare
 * against irState and sensitivity to skip requests that would change nothing.
 */
package com.garviza.common.activity.setting.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.IRNightMode;
import com.garviza.common.databinding.ActivityIrnightBinding;
import com.garviza.common.dialog.RadioSettingDialog;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.IrNightPresenter;
import com.lanlevio.adapter.lemon.NightModeCallback;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.Arrays;
import java.util.List;

public class IRNightActivity extends BaseActivity implements NightModeCallback {
    public IrNightPresenter presenter;

    /**
     * Integer form of the current IRNightMode as given by intVal(); changed only in
     * onNightModeQueried.
     */
    public int irState;
    public String deviceId;
    public ActivityIrnightBinding binding;
    public RadioSettingDialog sensitivityDialog;

    /**
     * Level drawn by updateSensitivityVisibility as 0 low, 1 middle, 2 high; any other value is
     * shown with the auto text.
     */
    public int sensitivity;
    public boolean supportsSensitivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIrnightBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titlebar.titleTextview.setText(R.string.ir_night);

        presenter = new IrNightPresenter(this);
        deviceId = getIntent().getStringExtra("deviceId");
        // Missing extras fall back to 0 for both the mode value and the sensitivity.
        irState = getIntent().getIntExtra("irState", 0);
        sensitivity = getIntent().getIntExtra("sensitivity", 0);
        supportsSensitivity = ProductFeature.get().isSuppIRSensitivity();

        applyIrMode(IRNightMode.getIRNightMode(irState));
        bindClickListeners();
        setNeedUpdateWidthView(binding.nightMainLayout);
    }

    public static void startActivity(Context context, String deviceId, int irState) {
        // Sensitivity defaults to 0, which is drawn as the low level.
        startActivity(context, deviceId, irState, 0);
    }

    public static void startActivity(Context context, String deviceId, int irState, int sensitivity) {
        Intent intent = new Intent(context, IRNightActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("irState", irState);
        intent.putExtra("sensitivity", sensitivity);
        context.startActivity(intent);
    }

    public final void bindClickListeners() {
        // Without sensitivity support the item gets no listener, and updateSensitivityVisibility
        // never changes its visibility.
        if (supportsSensitivity){
            binding.sensitivityItem.setOnClickListener(this::onSensitivityClicked);
        }
        // Each view is paired with the mode whose checked state applyIrMode sets on it:
        // offCheckbox requests ON and onCheckbox requests OFF, matching the ON and OFF cases
        // there.
        binding.offCheckbox.setOnClickListener(this::onOnClicked);
        binding.autoCheckbox.setOnClickListener(this::onAutoClicked);
        binding.onCheckbox.setOnClickListener(this::onOffClicked);
        binding.titlebar.leftIcon.setOnClickListener(this::onCloseClicked);
    }

    private void onSensitivityClicked(View view) {
        showSensitivityDialog();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onOffClicked(View view) {
        if (irState == IRNightMode.OFF.intVal()) {
            return;
        }
        presenter.onNightModeChanged(deviceId, IRNightMode.OFF, sensitivity);
    }

    private void onAutoClicked(View view) {
        // With sensitivity support, any of the four AUTO_COLOR values counts as already auto and
        // the tap is ignored; plain AUTO is not in that list, so a tap still sends AUTO. Without
        // support only AUTO is checked.
        if (supportsSensitivity) {
            if (irState == IRNightMode.AUTO_COLOR.intVal()
                    || irState == IRNightMode.AUTO_COLOR_LOW.intVal()
                    || irState == IRNightMode.AUTO_COLOR_MIDDLE.intVal()
                    || irState == IRNightMode.AUTO_COLOR_HIGHT.intVal()) {
                return;
            }
            presenter.onNightModeChanged(deviceId, IRNightMode.AUTO, sensitivity);
        } else {
            if (irState == IRNightMode.AUTO.intVal()) {
                return;
            }
            presenter.onNightModeChanged(deviceId, IRNightMode.AUTO, sensitivity);
        }
    }

    private void onOnClicked(View view) {
        if (irState == IRNightMode.ON.intVal()) {
            return;
        }
        presenter.onNightModeChanged(deviceId, IRNightMode.ON, sensitivity);
    }

    /**
     * Every auto variant ticks the auto view and shows the sensitivity row; an unlisted value
     * unticks all three views and hides the row.
     */
    public final void applyIrMode(IRNightMode irMode) {
        Log.i(TAG, "setIRstate irState " + irMode.intVal() + "  suppIRSensitivity " + supportsSensitivity);
        boolean showSensitivity = false;
        switch (irMode) {
            case ON:
                binding.offCheckbox.setChecked(true);
                binding.autoCheckbox.setChecked(false);
                binding.onCheckbox.setChecked(false);
                break;
            case OFF:
                binding.offCheckbox.setChecked(false);
                binding.autoCheckbox.setChecked(false);
                binding.onCheckbox.setChecked(true);
                break;
            case AUTO:
            case AUTO_COLOR:
            case AUTO_COLOR_LOW:
            case AUTO_COLOR_MIDDLE:
            case AUTO_COLOR_HIGHT:
                binding.offCheckbox.setChecked(false);
                binding.autoCheckbox.setChecked(true);
                binding.onCheckbox.setChecked(false);
                showSensitivity = true;
                break;
            default:
                binding.offCheckbox.setChecked(false);
                binding.autoCheckbox.setChecked(false);
                binding.onCheckbox.setChecked(false);
                break;
        }
        // Passes the field sensitivity, so the row text follows the last confirmed level, not the
        // incoming mode.
        updateSensitivityVisibility(showSensitivity, sensitivity);
    }

    public final void updateSensitivityVisibility(boolean visible, int sensitivity) {
        Log.i(TAG, "checkShowSensitivity sensitivity " + sensitivity);
        if (supportsSensitivity) {
            binding.sensitivityItem.setVisibility(visible ? View.VISIBLE : View.GONE);
            binding.divider.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                final int valueRes;
                // For example, sensitivity 1 shows level_middle, while 5 falls to the default and
                // shows the auto text.
                switch (sensitivity) {
                    case 2:
                        valueRes = R.string.level_hight;
                        break;
                    case 1:
                        valueRes = R.string.level_middle;
                        break;
                    case 0:
                        valueRes = R.string.level_low;
                        break;
                    default:
                        valueRes = R.string.auto;
                        break;
                }
                binding.sensitivityItem.setStatusText(valueRes);
            }
        }
    }

    @Override
    public void onNightModeRead(IRNightMode irMode) {
        applyIrMode(irMode);
    }

    @Override
    public void onNightModeQueried(IRNightMode irMode) {
        irState = irMode.intVal();
        applyIrMode(irMode);
        ToastHelper.showShortRes(getApplicationContext(), R.string.ir_set_success);
    }

    @Override
    public void onNightModeWritten(IRNightMode irMode, int sensitivity) {
        this.sensitivity = sensitivity;
        onNightModeQueried(irMode);
    }

    @Override
    public void onNightModeSwitched(IRNightMode irMode, int sensitivity) {
        applyIrMode(irMode);
    }

    @Override
    public void onError(String error) {
        // The error text is not shown and the views are not redrawn, so they keep whatever state
        // they had.
        ToastHelper.showShortRes(getApplicationContext(), R.string.set_fail);
    }

    public final void showSensitivityDialog() {
        // Closes a dialog that is still open, so that only one is ever held in sensitivityDialog.
        if (null != sensitivityDialog && sensitivityDialog.isShowing()) {
            sensitivityDialog.dismiss();
        }

        // Positions 0, 1 and 2 line up with the levels drawn by updateSensitivityVisibility, so
        // the confirmed position is sent as the new sensitivity and the current level is
        // preselected.
        String[] levelTexts = {
            getString(R.string.alarm_level_low),
            getString(R.string.alarm_level_medium),
            getString(R.string.alarm_level_high)
        };
        String[] subItems = {
            getString(R.string.sensitivity_level_hint_low),
            getString(R.string.sensitivity_level_hint_mid),
            getString(R.string.sensitivity_level_hint_hight)
        };
        List items = Arrays.asList(levelTexts);
        List subs = Arrays.asList(subItems);

        sensitivityDialog = RadioSettingDialog.create(this)
                .withEnsureOption(true)
                .withTitleText(R.string.sensitivity)
                .withItemsAndSubItems(items, subs)
                .withInitialSelection(sensitivity)
                .withListener(new RadioSettingDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(String text, int position) {

                    }

                    @Override
                    public void onItemConfirmed(String text, int position) {
                        // Confirming the level that is already set sends nothing.
                        if (sensitivity == position) {
                            return;
                        }
                        // Sends the mode built from value 3 together with the chosen level; the
                        // sensitivity field changes only when onNightModeWritten reports back.
                        presenter.onNightModeChanged(deviceId, IRNightMode.getIRNightMode(3), position);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
        sensitivityDialog.show();
    }
}
