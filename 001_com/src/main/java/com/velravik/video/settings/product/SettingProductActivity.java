/*
 * Shows one device's owner, id, producer and product type on a read-only settings screen. Callers
 * open it with startActivity and a device id. onCreate reads that id from the intent, binds the
 * views and builds a presenter around a new model. onResume asks the presenter to load the id, so
 * the values refresh each time the screen comes back to the foreground. The presenter answers
 * through the SettingProductView callbacks, and each callback writes one text view.
 */
package com.velravik.video.settings.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.product.model.SettingProductModelImpl;
import com.velravik.video.settings.product.presenter.SettingIotProductPresenter;
import com.velravik.video.settings.product.presenter.SettingIotProductPresenterImpl;

public class SettingProductActivity extends BaseActivity implements SettingProductView {

    @BindView(R.id.velravik_setting_iot_product_owner_tv)
    TextView ownerTv;

    @BindView(R.id.velravik_setting_iot_product_deviceid)
    TextView deviceIdTv;

    @BindView(R.id.velravik_setting_iot_product_producer)
    TextView producerTv;

    @BindView(R.id.velravik_setting_iot_product_product_type)
    TextView productTypeTv;

    @BindView(R.id.velravik_socket_title_text)
    TextView titleTv;

    /**
     * Extra key used both by startActivity to store the id and by loadIntent to read it back.
     */
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";


    private String mDeviceId;
    SettingIotProductPresenter mPresenter;

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack(){
        finish();
    }

    /**
     * Entry point for other screens: it packs the id as an extra, and the id may be null.
     */
    public static void startActivity(Context context, String deviceID){
        Intent intent = new Intent();
        intent.setClass(context, SettingProductActivity.class);
        intent.putExtra(KEY_DEVICE_ID,deviceID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_iot_product);
        // Binding must follow setContentView, because it looks up the fields' views in the
        // inflated layout.
        ButterKnife.bind(this);
        loadIntent();
        // The presenter is built here so that it exists before the first onResume uses it.
        mPresenter = new SettingIotProductPresenterImpl(new SettingProductModelImpl(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so returning to the screen reloads all
        // four values.
        mPresenter.loadInfos(mDeviceId);
    }

    private void loadIntent(){
        Intent intent = getIntent();
        if (intent != null){
            // Stays null when the extra is absent, and is then passed to the presenter as is.
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
        }else {
            // finish only schedules the close, so onCreate still goes on to build the presenter.
            finish();
        }
    }

    @Override
    public void onGetOwner(String owner) {
        ownerTv.setText(owner);
    }

    @Override
    public void onGetDeviceId(String deviceId) {
        deviceIdTv.setText(deviceId);
    }

    @Override
    public void onGetProducer(String producer) {
        producerTv.setText(producer);
    }

    @Override
    public void onGetProductType(String productType) {
        productTypeTv.setText(productType);
    }
}
