/*
 * Shows the doorbell network info screen for one device id passed in the launching intent.
 * startActivity packs the id; onCreate binds views, sets the title, then calls loadIntent to read
 * the id back. Tapping the info row opens the LAN settings screen with that id, and the back
 * button closes this screen. The dps callbacks from the base activity are left empty.
 */
package com.belvilix.settings.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.settings.lan.LanSettingActivity;

import java.util.Map;

/**
 *
 *  功能描述：门铃设置网络信息 不可修改
 */

public class SettingNetworkActivity extends DoorBellBaseActivity  {

    /**
     * Prefixed with the class name, giving a key distinct from extras that use other prefixes.
     */
    private static final String KEY_DEVICE_ID=SettingNetworkActivity.class.getName()+".KEY_DEVICE_ID";

    private String mDeivceId;
    @BindView(R.id.velravik_socket_title_text)
    TextView title;

    @BindView(R.id.velravik_setting_netinfo_rl)
    RelativeLayout rlNetinfo;

    @BindView(R.id.tv_cur_wifi_name)
    TextView tvCurWifiName;


    public static void startActivity(Context context,String deviceId){
        Intent intent=new Intent(context,SettingNetworkActivity.class);
        intent.putExtra(KEY_DEVICE_ID,deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_network);
        // Binding must follow setContentView, since views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);
        title.setText(R.string.doorbell_device_net_info);
        loadIntent();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A null intent or an empty id calls finish(), which closes the screen only after the current
     * callback returns; for an empty id, mDeivceId is still assigned first.
     */
    private void loadIntent(){
        Intent intent=getIntent();
        if (intent==null){
            finish();
        }
        String deviceId=intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)){
            finish();
        }
        mDeivceId=deviceId;
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickback(){
        finish();
    }



    @OnClick(R.id.velravik_setting_netinfo_rl)
    void onClickSetLan() {
        // Passes the id stored by loadIntent during onCreate.
        LanSettingActivity.startActivity(this, mDeivceId);
    }

    /**
     * Dps results from the base activity are ignored by this screen.
     */
    @Override
    public void onGetDeviceDpsWithInfoFail(int code, String message) {
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int code, Map<String, GetDeviceDpsResponse.Dps> map) {
    }

}
