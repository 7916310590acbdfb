/*
 * Shows network details for one device, read from the launching intent's "device_id" extra, in
 * five rows: a status row plus rows A to D. Each row's layout, value text and refresh button are
 * wrapped in a LoadStateHolder, and its state code is set to 0 when a refresh is requested, 1 when
 * a value is shown and 2 by the reset methods. A NetInfoPresenter fetches the data and calls back
 * through the NetInfoView methods. It comes from a one-shot static factory if one was set, else
 * from NetInfoPresenterImpl. Each onResume re-requests data for an online device and blanks the
 * rows for an offline or unknown one.
 */
package com.garviza.video.plugin.c314.setting.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garviza.video.plugin.R;
import com.garviza.common.databinding.ActivityNetInfoBinding;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;

import loadstate.LoadStateHolder;
import com.garviza.video.plugin.c314.setting.net.NetInfoPresenter;
import netinfo.NetInfoPresenterFactory;
import com.garviza.video.plugin.c314.setting.net.NetInfoPresenterImpl;
import com.garviza.video.plugin.c314.setting.net.NetInfoView;

/**
 * @className: NetInfoActivity
 * @description: 显示网络信息
 */
public class NetInfoActivity extends BaseActivity implements NetInfoView {

    public ActivityNetInfoBinding binding;
    public String deviceId;
    public String deviceName;

    /**
     * Each holder groups one row's layout, value view and refresh button; all five are built in
     * onCreate, after the presenter.
     */
    public LoadStateHolder onlineStatusRow;
    public LoadStateHolder rowAGroup;
    public LoadStateHolder rowBGroup;
    public LoadStateHolder rowCGroup;
    public LoadStateHolder rowDGroup;
    /**
     * Static hand-off read by the next onCreate and then cleared, so it affects only one activity
     * instance; later launches fall back to NetInfoPresenterImpl.
     */
    public static NetInfoPresenterFactory pendingFactory;
    public NetInfoPresenterFactory presenterFactory;
    public NetInfoPresenter presenter;

    /**
     * Must be called before the activity's onCreate runs to have any effect.
     */
    public static void setPendingFactory(NetInfoPresenterFactory factory) {
        pendingFactory = factory;
    }

    /**
     * The "device_id" key must match the one read in readDeviceId, or the new activity finds no id
     * and finishes.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, NetInfoActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void showDeviceName(String deviceName) {
        // The name goes into the status row's value view; the field copy is kept alongside it.
        binding.rowStatusValue.setText(deviceName);
        // The holder is passed to its own setState along with the code; 1 is the code used
        // whenever a row gets a value.
        onlineStatusRow.setState(onlineStatusRow, 1);
        this.deviceName = deviceName;
    }

    @Override
    public void resetRowC() {
        // Code 2 is what every reset method sets; only row C is touched here.
        rowCGroup.setState(rowCGroup, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityNetInfoBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.binding.titleBar.titleText.setText(R.string.dev_net_info);
        // Must run before presenter creation, because the factory's create call receives deviceId.
        this.readDeviceId();
        // A waiting factory wins once: it is stored, the static is nulled, and it builds the
        // presenter for this device.
        if (pendingFactory != null) {
            this.presenterFactory = pendingFactory;
            pendingFactory = null;
            this.presenter = this.presenterFactory.create(this, this.deviceId);
        } else {
            this.presenter = new NetInfoPresenterImpl(this);
        }
        // The holders exist only after this point, so any view callback that setState uses must
        // arrive later.
        this.onlineStatusRow = new LoadStateHolder(this.binding.rowStatusLayout, this.binding.rowStatusValue, this.binding.rowStatusRefresh);
        this.rowAGroup = new LoadStateHolder(this.binding.rowALayout, this.binding.rowAValue, this.binding.rowARefresh);
        this.rowBGroup = new LoadStateHolder(this.binding.rowBLayout, this.binding.rowBValue, this.binding.rowBRefresh);
        this.rowCGroup = new LoadStateHolder(this.binding.rowCLayout, this.binding.rowCValue, this.binding.rowCRefresh);
        this.rowDGroup = new LoadStateHolder(this.binding.rowDLayout, this.binding.rowDValue, this.binding.rowDRefresh);
        this.setNeedUpdateWidthView(this.binding.contentLayout);
        this.initListener();
    }

    @Override
    public void resetRowD() {
        rowDGroup.setState(rowDGroup, 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The device is looked up in DeviceCache on every resume; a missing device takes the same
        // branch as an offline one.
        Device device = DeviceCache.getInstance().getDevice(this.deviceId);
        if (device != null && !OnlineType.OFFLINE.equals(device.getOnlineType())) {
            this.presenter.requestNetInfo(this.deviceId);
            this.presenter.requestRowCInfo(this.deviceId);
        } else {
            // Offline or unknown: every row is blanked and given state 1, and no request is sent
            // to the presenter.
            this.showTitle("");
            this.showRowCValue("");
            this.showDeviceName("");
            this.binding.rowAValue.setText("");
            rowAGroup.setState(rowAGroup, 1);
            this.binding.rowBValue.setText("");
            rowBGroup.setState(rowBGroup, 1);
        }
    }

    @Override
    public void showRowBValue(int value) {
        // The int gets a trailing space, so 5 is shown as "5 ".
        binding.rowBValue.setText(value + " ");
        rowBGroup.setState(rowBGroup, 1);
    }

    @Override
    public void resetAllRows() {
        // Only the status, A and B rows, the ones filled by requestNetInfo, are reset; C and D
        // have their own reset methods.
        onlineStatusRow.setState(onlineStatusRow, 2);
        rowAGroup.setState(rowAGroup, 2);
        rowBGroup.setState(rowBGroup, 2);
    }

    @Override
    public void showRowAValue(int value) {
        binding.rowAValue.setText(value + " ");
        rowAGroup.setState(rowAGroup, 1);
    }

    @Override
    public void showTitle(String title) {
        // Despite the method name, the text lands in row D's value view.
        binding.rowDValue.setText(title);
        rowDGroup.setState(rowDGroup, 1);
    }

    @Override
    public void showRowCValue(String value) {
        binding.rowCValue.setText(value);
        rowCGroup.setState(rowCGroup, 1);
    }

    public final void initListener() {
        // Each refresh button runs its own row's refresh method; row D's button calls a method
        // that does nothing.
        this.binding.titleBar.backButton.setOnClickListener(this::onBackButtonClick);
        this.binding.rowStatusRefresh.setOnClickListener(this::onStatusRowClick);
        this.binding.rowARefresh.setOnClickListener(this::onRowAClick);
        this.binding.rowBRefresh.setOnClickListener(this::onRowBClick);
        this.binding.rowCRefresh.setOnClickListener(this::onRowCClick);
        this.binding.rowDRefresh.setOnClickListener(this::onRowDClick);
    }

    public final void readDeviceId() {
        Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
        }

        String deviceId = intent.getStringExtra("device_id");
        if (TextUtils.isEmpty(deviceId)) {
            this.finish();
        }
        this.deviceId = deviceId;
    }


    private void onBackButtonClick(View view) {
        this.closeActivity();
    }

    public void closeActivity() {
        this.finish();
    }

    public void refreshStatusRow() {
        // Status, A and B all send the same requestNetInfo, so refreshing any one refetches all
        // three, but only the tapped row is set to state 0.
        this.presenter.requestNetInfo(this.deviceId);
        onlineStatusRow.setState(onlineStatusRow, 0);
    }

    public void refreshRowA() {
        this.presenter.requestNetInfo(this.deviceId);
        rowAGroup.setState(rowAGroup, 0);
    }

    public void refreshRowB() {
        this.presenter.requestNetInfo(this.deviceId);
        rowBGroup.setState(rowBGroup, 0);
    }

    /**
     * Row C has its own request, requestRowCInfo, and is set to state 0 here.
     */
    public void refreshRowC() {
        this.presenter.requestRowCInfo(this.deviceId);
        rowCGroup.setState(rowCGroup, 0);
    }

    public void noOpRowD() {
    }

    private void onStatusRowClick(View view) {
        this.refreshStatusRow();
    }

    private void onRowAClick(View view) {
        this.refreshRowA();
    }

    private void onRowBClick(View view) {
        this.refreshRowB();
    }

    private void onRowCClick(View view) {
        this.refreshRowC();
    }

    private void onRowDClick(View view) {
        this.noOpRowD();
    }
}
