package com.velravik.video.settings.aqinight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.aqi.AqiUtil;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Night mode of an air (SYLPH) device: the switch and its start and end time, read from the
 * device on open and written back on each change.
 */
public class AqiNightActivity extends BaseActivity {
    private BaseFunc baseFunc;
    private Switch mSwitch;
    private TextView tvStart;
    private TextView tvEnd;
    private ChooseTimePopupWindow mPop;
    private int startMins;
    private int endMins;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CompoundButton.OnCheckedChangeListener switchListener;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, AqiNightActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aqi_night);
        mSwitch = (Switch) findViewById(R.id.aqi_night_switch);
        tvStart = (TextView) findViewById(R.id.aqi_night_start_time);
        tvEnd = (TextView) findViewById(R.id.aqi_night_end_time);
        findViewById(R.id.aqi_night_title_back).setOnClickListener(v -> finish());
        baseFunc = new BaseFunc(ProductType.SYLPH) {
        };
        try {
            baseFunc.install(DeviceCache.getInstance().getDevice(getIntent().getStringExtra("device_id")));
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
        mPop = new ChooseTimePopupWindow(this);
        tvStart.setOnClickListener(v -> chooseTime(true));
        tvEnd.setOnClickListener(v -> chooseTime(false));
        disposables.add(baseFunc.obtainNightModeSwitch(1).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            mSwitch.setChecked(result.getNightModeSwitch() == NightModeSwitch.OPEN);
            switchListener = (button, checked) -> disposables.add(baseFunc
                    .controlNightModeSwitch(1, checked ? NightModeSwitch.OPEN : NightModeSwitch.CLOSE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> { }, e -> {
                        onFail(e);
                        button.setOnCheckedChangeListener(null);
                        button.setChecked(!checked);
                        button.setOnCheckedChangeListener(switchListener);
                    }));
            mSwitch.setOnCheckedChangeListener(switchListener);
        }, this::onFail));
        disposables.add(baseFunc.obtainNightModeTime(1).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            startMins = result.getStartMins();
            endMins = result.getEndMins();
            tvStart.setText(AqiUtil.minutes2Time(startMins));
            tvEnd.setText(AqiUtil.minutes2Time(endMins));
        }, this::onFail));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    private void chooseTime(boolean start) {
        mPop.setData(getString(start ? R.string.air_night_mode_start : R.string.air_night_mode_end), start ? startMins : endMins);
        mPop.setChooseTimeCallback(minutes -> {
            int begin = start ? minutes : startMins;
            int end = start ? endMins : minutes;
            if (begin == end) {
                ToastUtil.showToast(getApplicationContext(), R.string.air_night_mode_toast);
                return;
            }
            loading();
            disposables.add(baseFunc.controlNightModeTime(1, begin, end).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> {
                cancelLoading();
                startMins = begin;
                endMins = end;
                tvStart.setText(AqiUtil.minutes2Time(begin));
                tvEnd.setText(AqiUtil.minutes2Time(end));
            }, this::onFail));
        });
        mPop.showAtLocation(tvStart, Gravity.BOTTOM, 0, 0);
    }

    private void onFail(Throwable throwable) {
        cancelLoading();
        ToastUtil.showToast(getApplicationContext(), throwable.getMessage());
    }
}
