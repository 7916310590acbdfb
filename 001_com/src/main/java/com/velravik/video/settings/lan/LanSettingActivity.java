/*
 * Lets the user view and change a device's IP, DNS and HTTP port settings. The device id comes
 * from the intent extra that startActivity sets, and on each resume the presenter loads the
 * current settings and pushes them in through the onGet callbacks. The IP and DNS type dialogs
 * update the ipType and dnsType fields and reuse onGetIpType and onGetDnsType to lock or unlock
 * the related fields. Tapping OK hands the id to the presenter, which reads the values back
 * through the getters and reports the result through onSetNetInfoSucc or onSetNetInfoFail.
 */
package com.velravik.video.settings.lan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.DnsType;
import com.velravik.sdk.device.constant.IpType;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.lan.model.LanModelImpl;
import com.velravik.video.settings.lan.presenter.LanPresenter;
import com.velravik.video.settings.lan.presenter.LanPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.zendanor.video.util.ToastUtil;

public class LanSettingActivity extends BaseActivity implements LanView {
    /**
     * Prefixed with the class name so the extra key does not clash with keys used by other
     * screens.
     */
    private static final String KEY_DEVICE_ID = LanSettingActivity.class.getName() + ".KEY_DEVICE_ID";
    @BindView(R.id.velravik_setting_ip_type_tv)
    TextView iptypeTv;
    @BindView(R.id.velravik_setting_ip_address_tv)
    EditText ipaddrEt;
    @BindView(R.id.velravik_setting_subnet_mask_et)
    EditText subnetMaskEt;
    @BindView(R.id.velravik_setting_gateway_et)
    EditText gatewayEt;
    @BindView(R.id.velravik_setting_dns_conf_type_tv)
    TextView dnstypeTv;
    @BindView(R.id.velravik_setting_preferred_dns_et)
    EditText prefferdDnsEt;
    @BindView(R.id.velravik_setting_alternative_dns_et)
    EditText alternativeDnsEt;
    @BindView(R.id.velravik_setting_httpport_et)
    EditText portEt;
    private LanPresenter mPresenter;

    /**
     * Both start as DHCP until the presenter reports the device's types; getIpType and getDnsType
     * return these fields, not the text views.
     */
    private IpType ipType = IpType.DHCP;
    private DnsType dnsType = DnsType.DHCP;
    private String mDeivceId;

    public static void startActivity(Context context, String deviceId) {
        Intent starter = new Intent(context, LanSettingActivity.class);
        starter.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_network);
        ButterKnife.bind(this);
        findViewById(R.id.ll_detail).setVisibility(View.VISIBLE);
        loadIntent();
        // Created after loadIntent so mDeivceId is set before onResume triggers the first load.
        mPresenter = new LanPresenterImpl(new LanModelImpl(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so values typed before leaving the screen are
        // replaced by the device's current values on return.
        mPresenter.loadNetInfo(mDeivceId);
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickback() {
        finish();
    }

    /**
     * Shows a single-choice list of DHCP and MANUAL with the current type checked (index 0 for
     * DHCP, 1 for anything else). The choice is stored and passed to onGetIpType so the address
     * fields lock or unlock at once; an index other than 0 or 1 keeps the old type.
     */
    @OnClick(R.id.velravik_setting_ip_type_rl)
    void onClickIpType() {
        final String[] ipTypeItems = new String[]{IpType.DHCP.name(), IpType.MANUAL.name()};
        int selecteditem = 0;
        if (ipType != IpType.DHCP) {
            selecteditem = 1;
        }
        new AlertDialog.Builder(this).setTitle("IP fwType").
                setSingleChoiceItems(ipTypeItems, selecteditem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            ipType = IpType.DHCP;
                        } else if (which == 1) {
                            ipType = IpType.MANUAL;
                        }
                        onGetIpType(ipType);
                    }
                }).create().show();
    }

    /**
     * Works like onClickIpType, but for the DNS type and the two DNS fields.
     */
    @OnClick(R.id.velravik_setting_dns_conf_type_rl)
    void onClickDnsType() {
        final String[] ipTypeItems = new String[]{DnsType.DHCP.name(), DnsType.MANUAL.name()};
        int selecteditem = 0;
        if (dnsType != DnsType.DHCP) {
            selecteditem = 1;
        }
        new AlertDialog.Builder(this).setTitle("IP fwType").
                setSingleChoiceItems(ipTypeItems, selecteditem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            dnsType = DnsType.DHCP;
                        } else if (which == 1) {
                            dnsType = DnsType.MANUAL;
                        }
                        onGetDnsType(dnsType);
                    }
                }).create().show();
    }

    @OnClick(R.id.velravik_setting_lan_setting_btn)
    void onClickOk() {
        // Sends only the id; the presenter pulls the entered values through the getters below.
        mPresenter.setNetwork(mDeivceId);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String did = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(did)) {
            finish();
        }
        mDeivceId = did;
    }

    @Override
    public void onGetIpType(IpType itType) {
        // The port stays editable in both modes; DHCP locks address, mask and gateway, and any
        // other type unlocks them.
        setEditable(portEt);
        if (itType == IpType.DHCP) {
            setNotEditable(ipaddrEt);
            setNotEditable(subnetMaskEt);
            setNotEditable(gatewayEt);
        } else {
            setEditable(ipaddrEt);
            setEditable(subnetMaskEt);
            setEditable(gatewayEt);
        }
        iptypeTv.setText(itType.name());
        // Stored so the dialog checks the right item next time and getIpType returns the type
        // shown.
        ipType = itType;
    }

    /**
     * Focus in touch mode is restored as well; otherwise an enabled field could not take focus
     * when tapped.
     */
    private void setEditable(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setEnabled(true);
    }

    private void setNotEditable(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
    }

    @Override
    public void onGetIpAddress(String addr) {
        ipaddrEt.setText(addr);
    }

    @Override
    public void onGetSubnetMask(String subnetMask) {
        subnetMaskEt.setText(subnetMask);
    }

    @Override
    public void onGetGateway(String gateway) {
        gatewayEt.setText(gateway);
    }

    @Override
    public void onGetDnsType(DnsType dType) {
        if (dType == DnsType.DHCP) {
            setNotEditable(prefferdDnsEt);
            setNotEditable(alternativeDnsEt);
        } else {
            setEditable(prefferdDnsEt);
            setEditable(alternativeDnsEt);
        }
        dnstypeTv.setText(dType.name());
        dnsType = dType;
    }

    @Override
    public void onGetPrefferdDns(String prefferdDns) {
        prefferdDnsEt.setText(prefferdDns);
    }

    @Override
    public void onGetAlternativeDns(String alternativeDns) {
        alternativeDnsEt.setText(alternativeDns);
    }

    @Override
    public void onGetHttpPort(int port) {
        portEt.setText(port + "");
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showError(String text) {
        // Dialogs are skipped while the activity is paused, so an error that arrives in the
        // background is never shown.
        if (!isActivityPaused()) {
            ErrorDialog.create(this, text).show();
        }
    }

    @Override
    public IpType getIpType() {
        return ipType;
    }

    @Override
    public String getIp() {
        return ipaddrEt.getText().toString();
    }

    @Override
    public String getNetMask() {
        return subnetMaskEt.getText().toString();
    }

    @Override
    public String getGateway() {
        return gatewayEt.getText().toString();
    }

    @Override
    public DnsType getDnsType() {
        return dnsType;
    }

    @Override
    public String getPrefferdDns() {
        return prefferdDnsEt.getText().toString();
    }

    @Override
    public String getAlternativeDns() {
        return alternativeDnsEt.getText().toString();
    }

    /**
     * Falls back to 80 when the text is empty, contains a non-digit (so "-1" gives 80) or
     * overflows int ("99999999999" throws and gives 80). "8080" gives 8080; no range check is
     * made, so "70000" is returned as 70000.
     */
    @Override
    public int getHttpPort() {
        String portStr = portEt.getText().toString();
        int port = 80;
        if (!TextUtils.isEmpty(portStr) && TextUtils.isDigitsOnly(portStr)) {
            try {
                port = Integer.parseInt(portStr);
            } catch (NumberFormatException e) {
                port = 80;
            }
        }
        return port;
    }

    @Override
    public void onSetNetInfoSucc() {
        // The toast and finish happen only when not paused; a success that arrives while paused
        // leaves the screen open with no message.
        if (!isActivityPaused()) {
            ToastUtil.showToast(getApplicationContext(), R.string.set_success);
            finish();
        }
    }

    @Override
    public void onSetNetInfoFail(String info) {
        if (!isActivityPaused()) {
            ErrorDialog.create(this, getString(R.string.set_fail)).show();
        }
    }

    private boolean isDestroy;

    @Override
    protected void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }


}
