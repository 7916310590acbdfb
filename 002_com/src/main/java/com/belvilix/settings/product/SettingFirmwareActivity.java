/*
 * Shows firmware details. A caller opens the screen through startActivity with a version string,
 * onCreate binds the views, and the passed string and the application's SDK version are written
 * into two text views. The title bar's back control closes the screen.
 */
package com.belvilix.settings.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;

import java.util.Map;

/**
 * 描述：固件版本信息
 */
public class SettingFirmwareActivity extends DoorBellBaseActivity {
    @BindView(R.id.firmware_version_tip)
    TextView firmwareVersion;
    @BindView(R.id.velravik_socket_title_text)
    TextView titleTv;
    @BindView(R.id.doorbell_sdk_version)
    TextView sdkVersion;
    /**
     * Version text read from the launching intent; null when the extra is absent.
     */
    private String version;
    /**
     * Intent extra key shared by startActivity and loadIntent.
     */
    public static final String SDK_version = "SDK_version";

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    /**
     * Builds an explicit intent carrying the version under the SDK_version key and starts it from
     * the given context.
     */
    public static void startActivity(Context context, String version) {
        Intent intent = new Intent();
        intent.setClass(context, SettingFirmwareActivity.class);
        intent.putExtra(SDK_version, version);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_fir);
        ButterKnife.bind(this);
        titleTv.setText(R.string.firmwave_version);
        // Called after binding because loadIntent writes to firmwareVersion.
        loadIntent();
        sdkVersion.setText(VelravikApplication.get().getSdkVersion());

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadIntent() {
        Intent intent = getIntent();
        // Without an intent there is nothing to show, so the screen closes.
        if(intent != null){
            version = intent.getStringExtra(SDK_version);
            firmwareVersion.setText(version);
        }else{
            finish();
        }
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int operationId, Map<String, GetDeviceDpsResponse.Dps> dps) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int responseCode, String errorMessage) {

    }
}
