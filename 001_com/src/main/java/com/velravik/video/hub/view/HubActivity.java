/*
 * Shows one device's hub screen. It reads a device id from the launching intent, looks the device
 * up in DeviceCache, and closes itself if there is none. When the device exists, it places a
 * HubDetailFragment in fl_content, handing it the device's hub device id, and sets the title to
 * the device alias on each resume. The back button goes to onBackPressed and the settings button
 * opens SettingActivity for this device.
 */
package com.velravik.video.hub.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.view.ClickImageView;

public class HubActivity extends BaseActivity {

    @BindView(R.id.imgbtn_back)
    public ClickImageView mBackBtn;
    @BindView(R.id.tv_title)
    public TextView mTitleTv;
    @BindView(R.id.imgbtn_settings)
    public ClickImageView mSettingsBtn;

    private Device mDevice;

    /**
     * Callers launch the screen here so that the "device_id" extra matches the key initData reads.
     */
    public  static void startActivity(Activity activity, String deviceId){
        Intent intent = new Intent(activity, HubActivity.class);
        intent.putExtra("device_id", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hub);
        ButterKnife.bind(this);

        // initData must run first, because initViews decides from mDevice being null or set
        // whether to add the fragment.
        initData();
        initViews();
    }

    private void initViews() {
        // The activity is already finishing when the device is unknown
        if (null == mDevice) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment receives the hub device id, not this device's own id, and resolves it in
        // DeviceCache itself.
        transaction.replace(R.id.fl_content, HubDetailFragment.newInstance(mDevice.getHubDeviceId()));
        // Allowing state loss lets the commit go through even after the state was saved, at the
        // risk that the transaction is not restored.
        transaction.commitAllowingStateLoss();
    }

    private void initData() {
        Intent intent = getIntent();
        String deviceId = intent.getStringExtra("device_id");
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        if (null == mDevice){
            // finish only schedules the close, so onCreate still goes on to initViews, which is
            // why later steps check mDevice for null.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing on every resume makes the title show mDevice's current alias each time the
        // screen returns to the foreground.
        refreshTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.imgbtn_back)
    void onClickBack(){
        onBackPressed();
    }

    @OnClick(R.id.imgbtn_settings)
    void onClickSettings(){
        SettingActivity.toSettingActivity(this, mDevice.getDeviceId());
    }

    private void refreshTitle() {
        if (null == mDevice) {
            return;
        }
        mTitleTv.setText(mDevice.getAlias());
    }
}
