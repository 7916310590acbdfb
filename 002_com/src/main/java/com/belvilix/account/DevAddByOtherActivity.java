/*
 * Shows a tip that names the device owner's account in partly hidden form. startActivity puts the
 * owner account and a flag into the intent, and onCreate uses the flag to pick one of two format
 * strings. Next, title back and system back all hand over to DoorBellActivityStack.clearAll. The
 * more button opens OfflineSettingActivity on top of this screen.
 */
package com.belvilix.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.util.AccountProtectUtil;
import com.belvilix.util.DoorBellActivityStack;

import java.util.Map;

public class DevAddByOtherActivity extends DoorBellBaseActivity {
    @BindView(R.id.tv_bind_tip)
    TextView textViewBindTip;
    String deviceOwner;
    boolean isToHuawei;

    /**
     * The extras use the keys "ownerAccount" and "isToHuawei", and onCreate reads them back under
     * the same keys, so both sides must change together.
     */
    public static void startActivity(Context context, String deviceOwner, boolean isToHuawei) {
        Intent intent = new Intent(context, DevAddByOtherActivity.class);
        intent.putExtra("ownerAccount", deviceOwner);
        intent.putExtra("isToHuawei", isToHuawei);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_add_by_other);
        ButterKnife.bind(this);
        // This is null when the extra is absent.
        deviceOwner = getIntent().getStringExtra("ownerAccount");
        // A missing isToHuawei extra defaults to false, which shows the garviza tip.
        isToHuawei = getIntent().getBooleanExtra("isToHuawei", false);
        if (isToHuawei) {
            // The account masked by hidePartAccount fills the format argument of the chosen
            // string; the other branch does the same with the second string.
            textViewBindTip.setText(getString(R.string.add_by_other_tip_to_huawei, AccountProtectUtil.hidePartAccount(deviceOwner)));
        } else {
            textViewBindTip.setText(getString(R.string.add_by_other_tip_to_garviza, AccountProtectUtil.hidePartAccount(deviceOwner)));
        }
    }

    @OnClick(R.id.btn_next)
    void onClicCommit() {
        // Ends the flow through DoorBellActivityStack.clearAll, the same as both back paths.
        DoorBellActivityStack.clearAll();
    }

    @OnClick(R.id.btn_back)
    void onClicBack() {
        DoorBellActivityStack.clearAll();
    }

    @OnClick(R.id.btn_more_cmd)
    public void onClickMoreBtn() {
        // Opens the settings screen without finishing this one, so back returns here.
        OfflineSettingActivity.startActivity(DevAddByOtherActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DoorBellActivityStack.clearAll();
    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int errorCode, String message) {

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int errorCode, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }
}
