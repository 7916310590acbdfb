/*
 * Shows a device's summary to someone asking to share a device that another user owns. It reads a
 * device ID and owner name from the launching Intent, fills the fixed header fields, then asks
 * QueryDevInfoPresenterImpl for the device's details. The presenter answers through
 * onQueryDevInfo, which reveals the model and company rows and loads the logo with Glide. The
 * shared layout's progress widgets are preset to look finished, and the cancel button and
 * percentage are hidden. onCreate must run its steps in this order: bind views, read data, fill
 * views, query.
 */
package com.velravik.video.adddevice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.adddevice.presenter.IQueyDevInfoPresenter;
import com.velravik.video.adddevice.presenter.QueryDevInfoPresenterImpl;
import com.velravik.video.adddevice.view.IQueryDevInfoView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.AccountProtectUtil;

/**
 * 申请分享设备的时候，获取设备的摘要信息
 */
public class ApplyShareDevActivity extends BaseActivity implements IQueryDevInfoView {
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

    @BindView(R.id.tv_dev_id)
    TextView mDevIdTv;

    @BindView(R.id.tv_dev_model)
    TextView mDevModelTv;
    @BindView(R.id.tv_dev_company)
    TextView mDevCompanyTv;

    @BindView(R.id.btn_cancel_connection)
    Button mCancelConnBtn;

    @BindView(R.id.tv_progress)
    TextView mProgressTv;

    @BindView(R.id.tv_wait_progress_title)
    TextView mOwnerAlertTv;
    @BindView(R.id.tv_owner_name)
    TextView mOwnerNameTv;

    @BindView(R.id.iv_dev_logo)
    ImageView mDevLogo;


    /**
     * Set once in initData from the "device_id" extra; it is shown in the ID row and sent to the
     * presenter as the query key.
     */
    private String mDeviceId;
    /**
     * Set from the "owner_name" extra and used only to build the owner label.
     */
    private String mOwnerName;

    private IQueyDevInfoPresenter mQueryDevInfoPresenter;

    /**
     * The extra keys written here must match the ones read back in initData.
     */
    public static void startActivity(Context context, String devId, String ownerName) {
        Intent intent = new Intent();
        intent.putExtra("device_id", devId);
        intent.putExtra("owner_name", ownerName);
        intent.setClass(context, ApplyShareDevActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_dev);
        ButterKnife.bind(this);

        // initData must run before initView, because initView reads mDeviceId and mOwnerName; both
        // need the views bound just above.
        initData();
        initView();
        queryInfo();
    }


    private void initData() {
        mDeviceId = getIntent().getStringExtra("device_id");
        mOwnerName = getIntent().getStringExtra("owner_name");
        // The activity passes itself as the view, so the query result comes back through
        // onQueryDevInfo.
        mQueryDevInfoPresenter = new QueryDevInfoPresenterImpl(this);
    }

    private void initView() {
        mBackBtn.setImageResource(R.drawable.icon_return);
        mBackBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.connecting_dev);
        // All three step buttons are selected so the header shows every step as done.
        mConnectionBtn.setSelected(true);
        mInstallBtn.setSelected(true);
        mNetworkBtn.setSelected(true);
        mCancelConnBtn.setVisibility(View.GONE);// 申请分享设备时，隐藏取消连接按钮
        mProgressTv.setVisibility(View.GONE);// 申请分享设备时，不显示进度

        // INVISIBLE rather than GONE keeps the rows' space, so the layout does not shift when
        // onQueryDevInfo reveals them.
        mDevModelTv.setVisibility(View.INVISIBLE);// 默认不显示型号
        mDevCompanyTv.setVisibility(View.INVISIBLE);// 默认不显示设备商标

        mOwnerAlertTv.setText(R.string.device_added_by_user);
        // The owner name is passed through AccountProtectUtil.hidePartAccount and wrapped in
        // literal double quotes, so a returned value abc appears as "abc".
        mOwnerNameTv.setText("\"" + AccountProtectUtil.hidePartAccount(mOwnerName) + "\"");
        mOwnerNameTv.setVisibility(View.VISIBLE);
        mDevIdTv.setText(getString(R.string.dev_id, mDeviceId));
    }


    private void queryInfo() {
        mQueryDevInfoPresenter.queryDevInfo(mDeviceId);
    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBackBtn() {
        onBackPressed();
    }

    /**
     * 根据设备ID查询设备摘要信息
     *
     * @param deviceInfoEntity
     */
    @Override
    public void onQueryDevInfo(DeviceInfoEntity deviceInfoEntity) {
        // A null entity leaves model and company hidden and the logo unloaded; the ID row set in
        // initView is unchanged.
        if (deviceInfoEntity != null) {
            mDevModelTv.setVisibility(View.VISIBLE);
            mDevCompanyTv.setVisibility(View.VISIBLE);

            mDevModelTv.setText(getString(R.string.dev_model, deviceInfoEntity.getModel()));
            mDevCompanyTv.setText(getString(R.string.dev_company, deviceInfoEntity.getCompany()));
            loadDevLogo(deviceInfoEntity);
        }
    }

    private void loadDevLogo(DeviceInfoEntity deviceInfo) {
        RequestOptions options = new RequestOptions();
        // The same default image shows while loading and if the load fails; Glide.with(this) ties
        // the request to this activity's lifecycle.
        options.error(R.drawable.default_produce_big)
                .placeholder(R.drawable.default_produce_big);
        Glide.with(this).load(deviceInfo.getPhotoUrl()).apply(options).into(mDevLogo);
    }
}
