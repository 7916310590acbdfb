/*
 * Runs the network-setup and connection step for a new device. While the screen is in front it
 * sends Wi-Fi details; it also polls the device's online status with a progress counter and
 * fetches the device's summary for display. All three jobs go through presenters built in
 * initData, and status and summary results return through the ICheckDevOnlineView and
 * IQueryDevInfoView callbacks. When the device comes online, its cached Device is marked online.
 * The flow then either moves on to AddDeviceActivity or returns RESULT_OK to the caller. A failed
 * attempt offers a retry or a return to the home screen.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.presenter.AirLinkPresenterImpl;
import com.velravik.video.adddevice.presenter.CheckDevOnlinePresenterImpl;
import com.velravik.video.adddevice.presenter.IAirLinkPresenter;
import com.velravik.video.adddevice.presenter.ICheckDevOnlinePresenter;
import com.velravik.video.adddevice.presenter.IQueyDevInfoPresenter;
import com.velravik.video.adddevice.presenter.QueryDevInfoPresenterImpl;
import com.velravik.video.adddevice.view.ICheckDevOnlineView;
import com.velravik.video.adddevice.view.IQueryDevInfoView;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.app.ui.home.AppHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接设备页 —— 连接设备
 */
public class ConnectDevActivity extends BaseActivity implements ICheckDevOnlineView,
        IQueryDevInfoView {
    /**
     * Request code used whenever the IntentType is CONFIG_NET, so the caller can match the
     * RESULT_OK set in onDevIsOnline.
     */
    public static final int REQUEST_CODE_CONFIG_NET = 1000;

    @BindView(R.id.imgbtn_action_bar_left)
    ImageView mBackBtn;
    @BindView(R.id.tv_action_bar_title)
    TextView mTitle;

    @BindView(R.id.imgbtn_install)
    ImageButton mInstallBtn;
    @BindView(R.id.imgbtn_network)
    ImageButton mNetworkBtn;
    @BindView(R.id.imgbtn_connection)
    ImageButton mConnectionBtn;
    @BindView(R.id.tv_progress)
    TextView mProgressTv;
    @BindView(R.id.tv_dev_id)
    TextView mDevIdTv;
    @BindView(R.id.tv_dev_model)
    TextView mDevModelTv;
    @BindView(R.id.tv_dev_company)
    TextView mDevCompanyTv;
    @BindView(R.id.btn_cancel_connection)
    Button mCancelConnBtn;
    @BindView(R.id.iv_dev_logo)
    ImageView mDevLogo;
    @BindView(R.id.tv_adddev_connection)
    TextView tvCon;
    @BindView(R.id.tv_adddev_net)
    TextView tvNet;

    // 以下数据通过Intent传递过来
    private ConnectionMode mMode;
    private WifiInfoEntity mWifiInfo;
    private String mDevId;
    private IntentType mIntentType;

    private IAirLinkPresenter mAirLinkPrestener;// 开启配置网络
    private ICheckDevOnlinePresenter mCheckOnlinePrestener;// 查询设备的在线状态以及设备在联网中的状态
    private IQueyDevInfoPresenter mQueryDevInfoPresenter;// 获取设备的摘要信息

    /**
     * Only a CONFIG_NET launch waits for a result; other types start the screen plainly. The extra
     * keys must match those read in initData.
     */
    public static void startActivity(Activity from, WifiInfoEntity wi,
                                     ConnectionMode cm, IntentType it, String devId) {
        Intent intent = new Intent(from, ConnectDevActivity.class);
        intent.putExtra("connection_mode", cm);
        intent.putExtra("wifi_info", wi);
        intent.putExtra("device_id", devId);
        intent.putExtra("scan_type", it);
        if (it == IntentType.CONFIG_NET) {
            from.startActivityForResult(intent, REQUEST_CODE_CONFIG_NET);
        } else {
            from.startActivity(intent);
        }
    }

    /**
     * Works like startActivity, but on Lollipop and later it animates cicleView as the shared
     * element named "connect". Older versions fall back to a plain launch with the same
     * result-code rule.
     */
    public static void startActivityWithTransition(Activity from, WifiInfoEntity wi,
                                                   ConnectionMode cm, IntentType it, String devId, View cicleView) {
        Intent intent = new Intent(from, ConnectDevActivity.class);
        intent.putExtra("connection_mode", cm);
        intent.putExtra("wifi_info", wi);
        intent.putExtra("device_id", devId);
        intent.putExtra("scan_type", it);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions
                    .makeSceneTransitionAnimation(from, cicleView, "connect");
            if (it == IntentType.CONFIG_NET) {
                from.startActivityForResult(intent, REQUEST_CODE_CONFIG_NET, options.toBundle());
            } else {
                from.startActivity(intent, options.toBundle());
            }
        } else {
            if (it == IntentType.CONFIG_NET) {
                from.startActivityForResult(intent, REQUEST_CODE_CONFIG_NET);
            } else {
                from.startActivity(intent);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_dev);
        ButterKnife.bind(this);
        // initView and initData both touch bound views, so they must follow ButterKnife.bind;
        // initData also starts the polling and the summary query.
        initView();
        initData();
    }

    private void initView() {
        mBackBtn.setImageResource(R.drawable.icon_return);
        mBackBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.connecting_dev);
        // tvCon and tvNet relabel the layout's step captions for this flow.
        tvCon.setText(R.string.connected);
        tvNet.setText(R.string.connect_to_network);
        mConnectionBtn.setSelected(true);
        mInstallBtn.setSelected(true);
        mNetworkBtn.setSelected(true);
    }

    private void initData() {
        mMode = (ConnectionMode) getIntent()
                .getSerializableExtra("connection_mode");
        mWifiInfo = (WifiInfoEntity) getIntent().getSerializableExtra("wifi_info");
        mDevId = getIntent().getStringExtra("device_id");
        mIntentType = (IntentType) getIntent().getSerializableExtra("scan_type");
        mAirLinkPrestener = new AirLinkPresenterImpl();
        mCheckOnlinePrestener = new CheckDevOnlinePresenterImpl(this, this, mDevId);
        mQueryDevInfoPresenter = new QueryDevInfoPresenterImpl(this);

        mDevIdTv.setText(getString(R.string.dev_id, mDevId));
        // Model and company stay blank, not hidden, until onQueryDevInfo fills them.
        mDevModelTv.setText("");
        mDevCompanyTv.setText("");

        // Progress and polling start together. Both are stopped in onDestroy and onCancelConn, and
        // progress alone is also stopped in onDevIsOnline.
        mCheckOnlinePrestener.startProgress();
        mCheckOnlinePrestener.startCheckOnlineStatus(mDevId);
        mQueryDevInfoPresenter.queryDevInfo(mDevId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Air link starts on every resume and stops on every pause. Wi-Fi details are therefore
        // sent only while this screen is in front, and sending restarts after the user comes back
        // from another screen.
        mAirLinkPrestener.startAirLink(mWifiInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAirLinkPrestener.stopAirLink();// 停止配置网络
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here as well as in onCancelConn covers leaving by the back button or any other
        // exit.
        mCheckOnlinePrestener.stopCheckOnlineStatus();
        mCheckOnlinePrestener.stopProgress();
    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBackBtn() {
        onBackPressed();
    }

    /**
     * 取消连接设备
     */
    @OnClick(R.id.btn_cancel_connection)
    void onCancelConn() {
        mCheckOnlinePrestener.stopCheckOnlineStatus();
        mCheckOnlinePrestener.stopProgress();
        // Polling and progress stop before navigating away, so no further status checks are made
        // for this screen.
        AppHomeActivity.toMainActivity(this);
    }

    /**
     * 设备已在线
     *
     * @param devId
     */
    @Override
    public void onDevIsOnline(String devId) {
        mCheckOnlinePrestener.stopProgress();
        modifyOnlineStateInCache(devId);
        // For ADD_DEVICE the next screen opens on top and this one stays in the back stack. Any
        // other type sets RESULT_OK and finishes; for CONFIG_NET this reaches the caller waiting
        // on REQUEST_CODE_CONFIG_NET.
        if (mIntentType == IntentType.ADD_DEVICE) {
            AddDeviceActivity.startActivity(this, devId, mMode);
        } else {
            List<String> devIds = new ArrayList<>();
            devIds.add(mDevId);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 设备上线失败
     *
     * @param devId
     */
    @Override
    public void onDevOnlineFailed(String devId) {
        // Each failure shows a new dialog; OK restarts progress and polling for mDevId, and Cancel
        // goes to the home screen with a refresh.
        showDevOnlineFailedDialog();
    }

    private void showDevOnlineFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dev_online_failed);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The retry repeats initData's start order: progress first, then status polling.
                mCheckOnlinePrestener.startProgress();
                mCheckOnlinePrestener.startCheckOnlineStatus(mDevId);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                AppHomeActivity.startActivityWithRefresh(ConnectDevActivity.this, 0);
            }
        });
        builder.create().show();
    }


    @Override
    public void onDevOnlineProgress(int progress) {
        // The raw value is shown with a percent sign, so 42 appears as 42%.
        mProgressTv.setText(progress + "%");
    }

    @Override
    public void onQueryDevInfo(DeviceInfoEntity deviceInfoEntity) {
        // A null entity leaves the blank model and company text and the default logo unchanged.
        if (deviceInfoEntity != null) {
            mDevModelTv.setText(getString(R.string.dev_model, deviceInfoEntity.getModel()));
            mDevCompanyTv.setText(getString(R.string.dev_company, deviceInfoEntity.getCompany()));
            loadDevLogo(deviceInfoEntity);
        }
    }


    /**
     * 在本地缓存中把设备的在线状态改为在线
     *
     * @param devId
     */
    private void modifyOnlineStateInCache(String devId) {
        // A device missing from DeviceCache is skipped; only an existing cached entry is changed
        // in place.
        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device != null) {
            device.setOnlineType(OnlineType.ONLINE);
        }
    }

    private void loadDevLogo(DeviceInfoEntity deviceInfo) {
        RequestOptions options = new RequestOptions();
        // The default image shows while loading and replaces a failed load.
        options.error(R.drawable.default_produce_big)
                .placeholder(R.drawable.default_produce_big);
        Glide.with(this).load(deviceInfo.getPhotoUrl()).apply(options).into(mDevLogo);
    }
}
