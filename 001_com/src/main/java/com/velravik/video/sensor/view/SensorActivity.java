/*
 * Screen for one sensor device, found in the device cache by the id carried in its start intent.
 * On creation it binds the views, builds the presenter with itself as the view, and fills the
 * title, share button and state icon from the cached device. It also embeds a warning message
 * fragment for the same id. Each resume refreshes the title and asks the presenter for the magnet
 * state, and the reply replaces the state icon through showMagnetState. The title bar buttons go
 * back, open device sharing, or open settings for this id.
 */
package com.velravik.video.sensor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.iotdevice.func.magnet.constatnt.MagnetStatus;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.message.WarningMessageFragment;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.sensor.presenter.ISensorPresenter;
import com.velravik.video.sensor.presenter.SensorPresenterImpl;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;

import java.util.ArrayList;

public class SensorActivity extends BaseActivity implements ISensorView {


    @BindView(R.id.sensor_title_back)
    ImageView imgTitleBack;
    @BindView(R.id.sensor_title_text)
    TextView tvTitle;
    @BindView(R.id.sensor_title_setting)
    ImageView imgTitleSet;
    @BindView(R.id.sensor_title_share)
    ImageView imgTitleShare;
    @BindView(R.id.img_sensor_state)
    ImageView imgSensorState; //传感器状态图标，各类传感器共用
    @BindView(R.id.lowbattery_layout)
    RelativeLayout lowBattery;
    @BindView(R.id.tv_lowbattery)
    TextView tvLowBattery;
    @BindView(R.id.img_lowbattery)
    ImageView imgLowBattery;

    @BindView(R.id.fl_warning_message)
    FrameLayout frameLayout;
    private WarningMessageFragment fragment;

    private ISensorPresenter sensorPre;
    private String mDeviceId;
    private Device mDevice;


    /**
     * The extra key "sensordeviceId" must match the one initData reads. Because the class is set
     * by name, the caller needs only a Context.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.setClassName(context, SensorActivity.class.getName());
        intent.putExtra("sensordeviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor);
        // Binding must run before initData, which writes to tvTitle, imgTitleShare and the state
        // icon.
        ButterKnife.bind(this);
        // The presenter is first used in onResume, which runs after onCreate returns.
        sensorPre = new SensorPresenterImpl(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing intent, or a null or empty id, ends the screen before any view is filled.
        if (intent == null) {
            finish();
            return;
        }
        mDeviceId = intent.getStringExtra("sensordeviceId");
        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
            return;
        }
        mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        tvTitle.setText(mDevice.getAlias());
        // The share button is visible only for devices that DeviceHelper reports as the user's
        // own.
        if (DeviceHelper.isMyDevice(mDevice)) {
            imgTitleShare.setVisibility(View.VISIBLE);
        } else {
            imgTitleShare.setVisibility(View.GONE);
        }

        // Sets the starting icon from the cached online type. onResume's magnet reply may
        // overwrite it later.
        showSensorOnlineType(mDevice.getOnlineType());
        //添加告警消息页面
        fragment = WarningMessageFragment.newInstance(mDeviceId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Using replace rather than add keeps at most one fragment in the container when this runs
        // again.
        ft.replace(R.id.fl_warning_message, fragment);
        ft.commit();
    }

    @OnClick(R.id.sensor_title_back)
    void onClickTitleBack() {
        // On API 21 and above the screen finishes with the exit transition. Older versions call
        // plain finish.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @OnClick(R.id.sensor_title_share)
    void onClickShare() {
        //打开设备分享
        QrScanActivity.startActivity(this, mDeviceId,new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);

    }

    @OnClick(R.id.sensor_title_setting)
    void onClickSet() {
        SettingActivity.toSettingActivity(this, mDeviceId);
    }

    /**
     * Chooses the icon from the first product type only. ONLINE uses the normal drawable, and
     * every other online type uses the offline variant, except the sensor bell, which gets the
     * same drawable either way. Types outside these five leave the icon unchanged. Example: a
     * DOOR_MAGNET with an OFFLINE type takes the else branch and shows door_offline.
     */
    public void showSensorOnlineType(OnlineType onlineType) {
        if (onlineType == OnlineType.ONLINE) {
            if (mDevice.getProductTypes().get(0) == ProductType.DOOR_MAGNET) {
                imgSensorState.setImageResource(R.drawable.door);
            } else if (mDevice.getProductTypes().get(0) == ProductType.BODY_SENSING ||
                    mDevice.getProductTypes().get(0) == ProductType.HUMAN_BODY_SENSER) {
                imgSensorState.setImageResource(R.drawable.sensors);
            } else if (mDevice.getProductTypes().get(0) == ProductType.SMOKE_DETECTOR) {
                imgSensorState.setImageResource(R.drawable.smoke);
            }else if (mDevice.getProductTypes().get(0) == ProductType.SENSOR_BELL){
                imgSensorState.setImageResource(R.drawable.bell_single);
            }

        } else {
            if (mDevice.getProductTypes().get(0) == ProductType.DOOR_MAGNET) {
                imgSensorState.setImageResource(R.drawable.door_offline);
            } else if (mDevice.getProductTypes().get(0) == ProductType.BODY_SENSING ||
                    mDevice.getProductTypes().get(0) == ProductType.HUMAN_BODY_SENSER) {
                imgSensorState.setImageResource(R.drawable.sensors_offline);
            } else if (mDevice.getProductTypes().get(0) == ProductType.SMOKE_DETECTOR) {
                imgSensorState.setImageResource(R.drawable.smoke_offline);
            }else if (mDevice.getProductTypes().get(0) == ProductType.SENSOR_BELL){
                imgSensorState.setImageResource(R.drawable.bell_single);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the alias from the held device again on every resume, including on return from
        // settings.
        tvTitle.setText(mDevice.getAlias());
        // The request is asynchronous. The icon changes only when showMagnetState is called back
        // on the main thread.
        sensorPre.obtainMagnetState(mDevice);
    }

    @Override
    public void showMagnetState(MagnetStatus magnetStatus) {
        if (magnetStatus.equals(MagnetStatus.CLOSE)) {
            imgSensorState.setImageResource(R.drawable.door_offline);
        } else {
            imgSensorState.setImageResource(R.drawable.door);
        }
    }
}
