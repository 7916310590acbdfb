/*
 * Lets the user switch a camera's infrared night mode between on, auto and off. When the product
 * feature reports IR sensitivity support, it also lets them pick a low, medium or high sensitivity
 * for auto mode. Start values for device id, mode and sensitivity come from intent extras. The
 * presenter applies changes and answers through the view callbacks, which store mode and
 * sensitivity in fields and redraw through updateIrState. That method checks one of the three
 * options and shows the sensitivity row only for the auto family. The click handlers compare
 * against the stored mode, so tapping the current mode sends nothing.
 */
package com.zendanor.video.settings.configure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.RadioSettingDialog;
import com.garviza.common.databinding.ActivityIrnightBinding;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.configure.model.IRNightMode;

import java.util.Arrays;
import java.util.List;

import com.velravik.video.settings.configure.presenter.IRNightPresenter;

import com.velravik.video.settings.configure.view.IRNightView;

import com.zendanor.video.util.ToastUtil;

public class IRNightActivity extends BaseActivity implements IRNightView {
    public ActivityIrnightBinding binding;
    public IRNightPresenter presenter;

    /**
     * Int value of the current IRNightMode; the click handlers compare against it to skip
     * redundant requests.
     */
    public int irState;
    /**
     * Sensitivity level: 0 low, 1 middle, 2 high. updateSensitivityView labels it and the dialog
     * preselects it.
     */
    public int sensitivity;
    public String deviceId;
    /**
     * Read once in onCreate; it gates the sensitivity listener, the row's visibility and the
     * stricter auto check.
     */
    public boolean suppIRSensitivity;

    public RadioSettingDialog sensitivityDialog;

    public static void startActivity(Context context, String deviceId, int irState, int sensitivity) {
        Intent intent = new Intent(context, IRNightActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("irState", irState);
        intent.putExtra("sensitivity", sensitivity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIrnightBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.titlebarTitle.setText(R.string.ir_night);

        presenter = new IRNightPresenter(this);
        deviceId = getIntent().getStringExtra("deviceId");
        // A missing extra gives 0 for both mode and sensitivity.
        irState = getIntent().getIntExtra("irState", 0);
        sensitivity = getIntent().getIntExtra("sensitivity", 0);
        suppIRSensitivity = ProductFeature.get().isSuppIRSensitivity();
        updateIrState(IRNightMode.getIRNightMode(irState));
        initListener();
        setNeedUpdateWidthView(binding.contentLayout);
    }

    private void onSensitivityClicked(View view) {
        showSensitivityDialog();
    }

    @Override
    public void onError(String error) {
        // The error text is ignored; the user only sees the generic set-failed toast.
        ToastUtil.showToast(getApplicationContext(), R.string.set_fail);
    }

    @Override
    public void onIrStateSet(IRNightMode irNightMode) {
        // The mode is stored before redrawing so the next click guard sees the new mode.
        // onSensitivityChanged relies on this too.
        irState = irNightMode.intVal();
        updateIrState(irNightMode);
        ToastUtil.showToast(getApplicationContext(), R.string.ir_set_success);
    }

    @Override
    public void onIrModeUpdated(IRNightMode irNightMode) {
        // irState is stored first so the click guards compare against the pushed mode.
        irState = irNightMode.intVal();
        updateIrState(irNightMode);
    }

    @Override
    public void onIrStateLoaded(IRNightMode irNightMode, int sensitivity) {
        // Both values are stored before updateIrState, which draws the row from the field.
        irState = irNightMode.intVal();
        this.sensitivity = sensitivity;
        updateIrState(irNightMode);
    }

    @Override
    public void onSensitivityChanged(IRNightMode irNightMode, int sensitivity) {
        // Sensitivity is stored before delegating, because onIrStateSet redraws the row from this
        // field.
        this.sensitivity = sensitivity;
        onIrStateSet(irNightMode);
    }

    private void onIrOnClicked(View view) {
        if (irState == IRNightMode.ON.intVal()) {
            return;
        }
        presenter.setIrNightMode(deviceId, IRNightMode.ON, sensitivity);
    }

    private void onIrAutoClicked(View view) {
        if (suppIRSensitivity) {
            // With sensitivity support, any of the four AUTO_COLOR variants counts as already
            // auto, so the tap is ignored. A plain AUTO state is not in this test and still
            // resends AUTO.
            if (irState == IRNightMode.AUTO_COLOR.intVal() || irState == IRNightMode.AUTO_COLOR_LOW.intVal()
                    || irState == IRNightMode.AUTO_COLOR_MIDDLE.intVal() || irState == IRNightMode.AUTO_COLOR_HIGHT.intVal()) {
                return;
            }
            // Both branches send AUTO with the current sensitivity; only the already-auto test
            // differs.
            presenter.setIrNightMode(deviceId, IRNightMode.AUTO, sensitivity);
        } else {
            if (irState == IRNightMode.AUTO.intVal()) {
                return;
            }
            presenter.setIrNightMode(deviceId, IRNightMode.AUTO, sensitivity);
        }
    }

    private void onIrOffClicked(View view) {
        if (irState == IRNightMode.OFF.intVal()) {
            return;
        }
        presenter.setIrNightMode(deviceId, IRNightMode.OFF, sensitivity);
    }

    private void onBackClicked(View view) {
        finish();
    }

    public final void updateSensitivityView(boolean show, int sensitivity) {
        Log.i(TAG, "checkShowSensitivity sensitivity " + sensitivity);
        // Without support, the row's visibility is never touched here, so it keeps whatever the
        // layout set.
        if (suppIRSensitivity) {
            binding.sensitivityItem.setVisibility(show ? View.VISIBLE : View.GONE);
            binding.sensitivityDivider.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                // Any level outside 0..2 keeps the auto label; e.g. 5 shows R.string.auto.
                int id = R.string.auto;
                switch (sensitivity) {
                    case 0:
                        id = R.string.level_low;
                        break;
                    case 1:
                        id = R.string.level_middle;
                        break;
                    case 2:
                        id = R.string.level_hight;
                        break;

                }
                binding.sensitivityItem.setStatusText(id);
            }
        }
    }

    public final void initListener() {
        // Without support the row gets no click listener, so the sensitivity dialog cannot be
        // opened.
        if (suppIRSensitivity) {
            binding.sensitivityItem.setOnClickListener(v -> IRNightActivity.this.onSensitivityClicked(v));
        }
        binding.irOn.setOnClickListener(v -> IRNightActivity.this.onIrOnClicked(v));
        binding.irAuto.setOnClickListener(v -> IRNightActivity.this.onIrAutoClicked(v));
        binding.irOff.setOnClickListener(v -> IRNightActivity.this.onIrOffClicked(v));
        binding.titleBar.titlebarBack.setOnClickListener(v -> IRNightActivity.this.onBackClicked(v));
    }

    public final void updateIrState(IRNightMode irNightMode) {
        Log.i(TAG, "setIRstate irState " + irNightMode.intVal() + "  suppIRSensitivity "
                + suppIRSensitivity);
        // Only the auto family leaves show true; ON, OFF and any unmatched mode hide the
        // sensitivity row.
        boolean show = true;
        switch (irNightMode) {
            case ON:
                binding.irOn.setChecked(true);
                binding.irAuto.setChecked(false);
                binding.irOff.setChecked(false);
                show = false;
                break;
            case AUTO:
            case AUTO_COLOR:
            case AUTO_COLOR_LOW:
            case AUTO_COLOR_MIDDLE:
            case AUTO_COLOR_HIGHT:
                binding.irOn.setChecked(false);
                binding.irAuto.setChecked(true);
                binding.irOff.setChecked(false);
                break;
            case OFF:
                binding.irOn.setChecked(false);
                binding.irAuto.setChecked(false);
                binding.irOff.setChecked(true);
                show = false;
                break;
            default:
                binding.irOn.setChecked(false);
                binding.irAuto.setChecked(false);
                binding.irOff.setChecked(false);
                show = false;
                break;
        }
        // Reads the field, so callers must set sensitivity before calling, as onIrStateLoaded and
        // onSensitivityChanged do.
        updateSensitivityView(show, sensitivity);
    }

    public final void showSensitivityDialog() {
        // An open dialog is dismissed before a new one is built, so at most one is shown and the
        // field refers to it.
        if (sensitivityDialog != null && sensitivityDialog.isShowing()) {
            sensitivityDialog.dismiss();
        }
        String[] options = new String[3];
        options[0] = getString(R.string.alarm_level_low);
        options[1] = getString(R.string.alarm_level_medium);
        options[2] = getString(R.string.alarm_level_high);
        String[] hints = new String[3];
        hints[0] = getString(R.string.sensitivity_level_hint_low);
        hints[1] = getString(R.string.sensitivity_level_hint_mid);
        hints[2] = getString(R.string.sensitivity_level_hint_hight);
        // Options and hints line up by index with the levels 0 low, 1 medium, 2 high.
        List<String> options1 = Arrays.asList(options);
        List<String> hints1 = Arrays.asList(hints);
        sensitivityDialog = RadioSettingDialog.create(this)
                .showHints(true).setTitle(R.string.sensitivity).setItems(options1, hints1)
                .setSelectedIndex(sensitivity).setRadioSettingListener(new RadioSettingDialog.RadioSettingListener() {
                    @Override
                    public void onSelected(String str, int index) {
                        // Choosing the already-active level sends nothing.
                        if (sensitivity == index) {
                            return;
                        }
                        // The new level goes out with the mode returned for 3, not the current
                        // irState. The field is updated only when the presenter calls back.
                        presenter.setIrNightMode(deviceId, IRNightMode.getIRNightMode(3), index);
                    }

                    @Override
                    public void onChecked(String str, int index) {
                    }

                    @Override
                    public void onDismiss() {
                    }


                });
        sensitivityDialog.show();
    }
}
