/*
 * Hosts the install-device step of adding a device, opened with a connection mode that travels in
 * the intent as a serializable extra. Callers use one of the two static launchers, which put the
 * mode under the same key that initData reads back. onCreate inflates the layout, binds views, and
 * sets up the action bar before reading the mode. The QR code button forwards that mode to the QR
 * scan screen as an add-device scan.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;

public class InstallDevActivity extends BaseActivity {
    @BindView(R.id.imgbtn_action_bar_left)
    ImageView mBackImgBtn;
    @BindView(R.id.layout_add_progress)
    RelativeLayout mAddProgressLayout;
    @BindView(R.id.btn_airlink)
    Button mAirLinkBtn;
    @BindView(R.id.btn_qrcode)
    Button mQrcodeBtn;
    @BindView(R.id.tv_action_bar_title)
    TextView mTitle;
    @BindView(R.id.imgbtn_install)
    ImageView mInstallView;
    /**
     * Starts as WIFI, but initData overwrites it with the intent extra; if the extra is absent,
     * getSerializableExtra returns null and the mode becomes null, not WIFI.
     */
    private ConnectionMode mMode = ConnectionMode.WIFI;

    public static void startActivity(Activity activity, ConnectionMode mode){
        Intent intent = new Intent(activity, InstallDevActivity.class);
        // The key "connection_mode" must match the one read in initData, or the mode is lost.
        intent.putExtra("connection_mode", mode);
        activity.startActivity(intent);
    }

    public static void startActivityWithTransition(Activity activity, ConnectionMode mode, View view){
        Intent intent = new Intent(activity, InstallDevActivity.class);
        intent.putExtra("connection_mode", mode);
        // Scene transitions exist only from API 21, so older devices get a plain launch; on newer
        // ones the given view is paired with the view whose transition name is "install" in the
        // started screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, view, "install");
            activity.startActivity(intent, options.toBundle());
        }else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_dev);
        // Binding must follow setContentView so the ids resolve, and precede initView, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        mMode = (ConnectionMode)getIntent().getSerializableExtra("connection_mode");
    }

    private void initView() {
        mBackImgBtn.setImageResource(R.drawable.icon_return);
        mBackImgBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.install_device);
        mInstallView.setSelected(true);
    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBack(){
        onBackPressed();
    }

    @OnClick(R.id.btn_qrcode)
    void onClickQrCodeScan(){
        // Passes mMode through unchanged, so the scan screen sees whatever mode this screen was
        // started with.
        QrScanActivity.startActivity(InstallDevActivity.this, QrScanActivity.ScanType.ADD_DEVICE, mMode);
    }

    @OnClick(R.id.btn_airlink)
    void onClickAirlink(){
    }
}
