/*
 * Shows one device's air-quality detail screen and keeps it updated while in the foreground. The
 * device id comes from the device_id extra set by startActivity and is resolved through
 * DeviceCache. An AqiMainPresenter receives the device and calls back through the on-update
 * methods, each of which writes one reading to its view. Requests run between onResume and
 * onPause, and the header buttons open settings, sharing or history, or go back.
 */
package com.velravik.video.aqi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.aqi.presenter.AqiMainPresenter;
import com.velravik.video.aqi.view.AqiParamsUpdateInterface;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;

import java.util.ArrayList;
import java.util.Locale;

public class AqiMainActivity extends BaseActivity implements AqiParamsUpdateInterface {

    @BindView(R.id.aqi_card_view)
    AqiView aqiIndexView;
    @BindView(R.id.tv_pm25_value)
    TextView tvPm25Value;
    @BindView(R.id.tv_hcho_value)
    TextView tvHchoValue;
    @BindView(R.id.aqi_humidity_view)
    AqiView aqiHumidityView;
    @BindView(R.id.tv_temp_value)
    TextView tvTempValue;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.rl_comfort)
    RelativeLayout rlComfort;
    @BindView(R.id.rl_air_quality)
    RelativeLayout rlAirQuality;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    private Device device;
    private AqiMainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind so the bound views exist, and init runs after
        // binding because it uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aqi_main);
        ButterKnife.bind(this);
        init();
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, AqiMainActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    private void init() {
        String deviceId = getIntent().getStringExtra("device_id");
        // init and the later handlers use the cached device directly, so the id must be present in
        // DeviceCache.
        device = DeviceCache.getInstance().getDevice(deviceId);
        aqiIndexView.setGradientColors(AqiView.COLORS);
        aqiHumidityView.setSingleColor(Color.BLUE);

        presenter = new AqiMainPresenter(this);
        presenter.installDevice(device);

        if (!DeviceHelper.isMyDevice(device)) {
            // INVISIBLE rather than GONE means non-owners lose the share icon but keep its space
            // in the header.
            ivShare.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requests start on every resume and stop in onPause, so polling runs only while the
        // screen is visible. The title is reset here so that a changed alias shows on return.
        presenter.timingRequest();
        tvMiddle.setText(device.getAlias());
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.cancelRequest();
    }

    @Override
    public void onUpdatePM25(double degrees) {
        // PM2.5 is shown as a truncated integer, so 35.8 reads 35(ug/m³), with a colour chosen by
        // AqiUtil.
        tvPm25Value.setText(String.valueOf((int)degrees) + "(ug/m³)");
        tvPm25Value.setTextColor(AqiUtil.getPM25Color(degrees));
    }

    @Override
    public void onUpdateHCHO(double degrees) {
        // Formaldehyde keeps two decimals, so 0.0567 reads 0.06(mg/m³).
        tvHchoValue.setText(String.format(Locale.getDefault(), "%.2f", degrees) + "(mg/m³)");
        tvHchoValue.setTextColor(AqiUtil.getHCHOColor(degrees));
    }

    @Override
    public void onUpdateHumidity(double degrees) {
        int color = AqiUtil.getHumidityColor(degrees);
        aqiHumidityView.setSingleColor(color);
        // Humidity is a fraction: 0.5 shows 50.0% and gives an angle of 0.5 × 100 × 3 + 30 = 180.
        aqiHumidityView.setValue(String.format(Locale.getDefault(), "%.1f", degrees * 100) + "%");
        float angles = (float) (degrees * 100 * 3 + 30);
        aqiHumidityView.setAngles(angles);
        aqiHumidityView.setDesc(AqiUtil.getHumidityDesc(degrees));
    }

    @Override
    public void onUpdateTemp(double degrees) {
        tvTempValue.setText(String.format(Locale.getDefault(), "%.1f", degrees) + "℃");
        tvTempValue.setTextColor(AqiUtil.getTempColor(degrees));
    }

    @Override
    public void onUpdateIAQI(double degrees) {
        aqiIndexView.setValue(String.valueOf((int) degrees));
        // Uses the same mapping as the list card, so an index of 50 gives an angle of 0.6 × 50 +
        // 30 = 60.
        float angles = (float) (0.6 * degrees + 30);
        aqiIndexView.setAngles(angles);
        aqiIndexView.setDesc(AqiUtil.getIAQIDesc(degrees));
    }

    @OnClick({R.id.rl_air_quality, R.id.rl_comfort})
    public void onClick(View view) {
        // The air-quality and comfort areas both open the same history screen.
        if (view.getId() == rlAirQuality.getId()
                || view.getId() == rlComfort.getId()) {
            AqiHistoryActivity.startActivity(this, device.getDeviceId());
        }
    }

    @OnClick(R.id.iv_set)
    void onClickSet() {
        SettingActivity.toSettingActivity(this, device.getDeviceId());
    }

    @OnClick(R.id.iv_left)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_share)
    void onClickShare() {
        // Sharing opens the QR scan screen in share mode with an empty friend list.
        QrScanActivity.startActivity(this, device.getDeviceId(), new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
    }

}
