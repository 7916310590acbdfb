/*
 * Shows the Wi-Fi networks a device can see and lets the user move it to another one. After
 * onCreate binds the views, initData starts the presenter's list request. When the list arrives,
 * onGetDevWifiList stores it and only then asks for the current network, so DevWifiAdapter can
 * match that network against a filled list. Tapping a row either warns that the network is already
 * set or opens a password dialog whose OK button sends the change. A successful change closes the
 * screen, and failures swap the list for a retry layout.
 */
package com.velravik.video.settings.devwifi.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.bean.ApWifiInfo;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.devwifi.presenter.DevWifiInfoPre;
import com.velravik.video.settings.devwifi.presenter.DevWifiInfoPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class DevWifiInfoActivity extends BaseActivity implements DevWifiInfoView {

    @BindView(R.id.lv_devwifi)
    ListView listView;
    @BindView(R.id.fail_rl)
    RelativeLayout failRl;
    private String deviceId;
    private DevWifiInfoPre devWifiInfoPre;
    /**
     * The adapter shares this list by reference, so it is cleared and refilled in place rather
     * than replaced, and the adapter keeps seeing it.
     */
    private List<ApWifiInfo> devWifiList = new ArrayList<>();
    /**
     * Non-null from the start, so the click handler can read its ESSID before the current network
     * arrives; onGetDevWifi then overwrites its fields in place.
     */
    private ApWifiInfo mWifiInfo = new ApWifiInfo();
    private DevWifiAdapter devWifiAdapter;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, DevWifiInfoActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_wifi_info);
        // Binding has to happen before initData, which uses listView.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the current-network row, and any other position maps to list index
                // position - 1. A row whose ESSID equals the current one also gets the warning,
                // while an unknown current ESSID lets every list row open the password dialog.
                if (position == 0) {
                    showWarnDialog();
                } else if (mWifiInfo.getEssid() == null
                        || !mWifiInfo.getEssid().equals(devWifiList.get(position - 1).getEssid())) {
                    showWifiDialog(position - 1);
                } else {
                    showWarnDialog();
                }

            }
        });
        devWifiInfoPre = new DevWifiInfoPresenterImpl(this);
        // The request starts before the adapter exists. Its result is delivered through
        // observeOn(mainThread), which posts to the main thread, so devWifiAdapter is set by the
        // time onGetDevWifiList runs.
        devWifiInfoPre.getDevWifiList(deviceId);
        devWifiAdapter = new DevWifiAdapter(this, devWifiList);
        listView.setAdapter(devWifiAdapter);
    }

    private void initView() {
    }

    @Override
    public void onGetDevWifi(GetWifiResponse getWifiResponse) {
        failRl.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        mWifiInfo.setEnc_type(getWifiResponse.getEnc_type());
        mWifiInfo.setEssid(getWifiResponse.getEssid());
        devWifiAdapter.setmWifiInfo(mWifiInfo);
        devWifiAdapter.notifyDataSetChanged();

    }

    @Override
    public void onGetDevWifiList(ArrayList<ApWifiInfo> devWifiList) {
        devWifiInfoPre.getDevWifi(deviceId);
        failRl.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        this.devWifiList.clear();
        this.devWifiList.addAll(devWifiList);
        devWifiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSetWifi() {
        this.finish();
    }

    @Override
    public void showloading() {
        loading();
    }

    @Override
    public void dismissLoading() {
        cancelLoading();
    }

    @Override
    public void onError() {
        failRl.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @OnClick(R.id.bt_firmware_retry)
    void onClickRetry(){
        // getDevWifiList's success path calls getDevWifi again, so a successful retry asks for the
        // current network twice.
        devWifiInfoPre.getDevWifi(deviceId);
        devWifiInfoPre.getDevWifiList(deviceId);
    }

    @OnClick(R.id.img_title_back)
    void onClickTitleBack(){
        finish();
    }

    private void showWifiDialog(final int position) {

        View wifiDialog = getLayoutInflater().inflate(R.layout.dialog_wifi_set, null);
        CheckBox showPasswordCB = wifiDialog.findViewById(R.id.wifi_show_password_checkbox);
        final EditText mWifiPwdEdit = wifiDialog.findViewById(R.id.wifi_password_edit);
        showPasswordCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The cursor position is saved before setInputType and restored after it, so
                // showing or hiding the password does not move the cursor.
                int selectionStart = mWifiPwdEdit.getSelectionStart();
                if (isChecked) {
                    mWifiPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mWifiPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                mWifiPwdEdit.setSelection(selectionStart);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(devWifiList.get(position).getEssid());
        builder.setView(wifiDialog);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApWifiInfo apWifiInfo = new ApWifiInfo();
                apWifiInfo.setEssid(devWifiList.get(position).getEssid());
                // With an empty password, OK does nothing more: the dialog still closes, but no
                // request is sent.
                if (mWifiPwdEdit.getText().toString().isEmpty()) {
                    return;
                }
                apWifiInfo.setPwd(mWifiPwdEdit.getText().toString());
                devWifiInfoPre.setDevWifi(deviceId, apWifiInfo);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null).create().show();
    }

    private void showWarnDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.dev_setting_wifi_settled)
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show();
    }


}
