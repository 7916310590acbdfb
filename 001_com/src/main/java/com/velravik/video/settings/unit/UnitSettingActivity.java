/*
 * Lets the user switch a device's temperature unit between Celsius and Fahrenheit and returns the
 * chosen unit to the caller. The starting unit and device id arrive as extras. Tapping the other
 * unit moves the marker at once, shows loading and asks TempPresenterImpl to change it;
 * controlTempUnit then receives the outcome. On success the unit is returned as the "TEMP_UNIT"
 * result and the screen closes; on failure the marker goes back to the starting unit.
 */
package com.velravik.video.settings.unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.temperature.model.Unit;
import com.velravik.video.temperature.presenter.TempPresenterImpl;
import com.velravik.video.view.ClickImageView;

/**
 * 单位设置
 */


public class UnitSettingActivity extends BaseActivity implements UnitSettingView {

    @BindView(R.id.velravik_unit_c_rl)
    RelativeLayout unitCRl;
    @BindView(R.id.velravik_unit_f_rl)
    RelativeLayout unitFRl;
    @BindView(R.id.unit_temperature_title_back)
    ClickImageView imgBack;
    @BindView(R.id.tv_unit_c)
    TextView tvUnitC;
    @BindView(R.id.tv_unit_f)
    TextView tvUnitF;

    private Unit oldUnit;
    private String deviceId;

    private TempPresenterImpl tempPresenter;

    /**
     * oldUnit travels as a Serializable extra and is read back in initData with
     * getSerializableExtra.
     */
    public static void startActivity(Context context, String deviceId, Unit oldUnit) {
        Intent intent = new Intent();
        intent.setClass(context, UnitSettingActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("oldUnit", oldUnit);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_setting);
        ButterKnife.bind(this);

        initData();
    }

    /**
     * The presenter must receive the cached device before any controlUnit call; the device is
     * looked up in DeviceCache by the id that was passed in.
     */
    private void initData() {
        tempPresenter = new TempPresenterImpl(this);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        oldUnit = (Unit) intent.getSerializableExtra("oldUnit");
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        tempPresenter.installDevice(device);
        selectUnit(oldUnit);
    }

    @OnClick(R.id.unit_temperature_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.velravik_unit_c_rl)
    void onClickUnitC() {
        // Acts only when the starting unit is F, so tapping the unit already shown does nothing.
        // oldUnit is never updated here, so every later tap compares against the unit the screen
        // opened with. The code 0 is paired with C, as 1 is with F below.
        if (oldUnit == Unit.F) {
            selectUnit(Unit.C);
            loading();
            tempPresenter.controlUnit(0, Unit.C);
        }
    }

    @OnClick(R.id.velravik_unit_f_rl)
    void onClickUnitF() {
        if (oldUnit == Unit.C) {
            selectUnit(Unit.F);
            loading();
            tempPresenter.controlUnit(1, Unit.F);
        }
    }

    /**
     * A null unit leaves both markers unchanged.
     */
    private void selectUnit(Unit unit) {
        if (unit == Unit.C) {
            tvUnitC.setVisibility(View.VISIBLE);
            tvUnitF.setVisibility(View.GONE);
        } else if (unit == Unit.F) {
            tvUnitC.setVisibility(View.GONE);
            tvUnitF.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void controlTempUnit(Unit unit, Throwable throwable) {
        cancelLoading();
        if (unit != null) {
            Toast.makeText(HQApplication.mContext, R.string.set_unit_success, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("TEMP_UNIT", unit);
            setResult(RESULT_OK, intent);
            finish();
        } else if (throwable != null) {
            Toast.makeText(HQApplication.mContext, "2131888338" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            selectUnit(oldUnit);
        }
    }
}
