/*
 * Lists the infrared sub-devices of the device whose id arrives in the launching intent. onCreate
 * reads the id, asks IRPresenterImpl for the sub-device list and then builds the adapter over the
 * devices list. The presenter answers through the IRView callbacks, and only the list callback
 * acts: it turns each Device into an IRDevice and refreshes the adapter. Two helpers translate
 * between ProductType values and integer IR type codes.
 */
package com.velravik.video.settings.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.smarthome.databinding.ActivityRemoteIrBinding;
import com.garviza.smarthome.ir.data.db.IRBean;
import com.lanlevio.adapter.lemon.IrBeanPresenter;
import com.lanlevio.adapter.lemon.IrDeviceAdapter;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.edition1.ir.model.IRDevice;
import com.velravik.video.player.edition1.ir.presenter.IRPresenter;
import com.velravik.video.player.edition1.ir.presenter.IRPresenterImpl;
import com.velravik.video.player.edition1.ir.view.IRView;

import java.util.ArrayList;
import java.util.List;

public class RemoteIRActivity extends BaseAppActivity implements IRView {

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, RemoteIRActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    public List<IRDevice> devices = new ArrayList<>();

    public IrDeviceAdapter irAdapter;
    public IrBeanPresenter listAdapter;
    public ActivityRemoteIrBinding binding;
    public IRPresenter presenter;
    public String deviceId;
    /**
     * Maps 5 to INFRARED_ARICONDITION, 3 to INFRARED_NETBOX, 1 to INFRARED_STB and 2 to
     * INFRARED_TV; any other number, including the 0 that productType2IRDevicwType returns for
     * other types, gives null.
     */
    public final ProductType irDeviceType2ProductType(int irDeviceType) {
        if (irDeviceType == 5) {
            return ProductType.INFRARED_ARICONDITION;
        } else if (irDeviceType == 3) {
            return ProductType.INFRARED_NETBOX;
        } else if (irDeviceType == 1) {
            return ProductType.INFRARED_STB;
        } else if (irDeviceType == 2) {
            return ProductType.INFRARED_TV;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRemoteIrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        deviceId = getIntent().getStringExtra("deviceId");
        presenter = new IRPresenterImpl(this);
        // The request goes out before setupViews runs, and the list callback dereferences
        // irAdapter, so it relies on the answer arriving after setupViews has created the adapter.
        presenter.getInfraredSubDevicesList(1, deviceId);
        setupViews();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onAddIRDev(String deviceId, String deviceType) {

    }

    @Override
    public void onDeleteIRdev() {

    }

    @Override
    public void onGetInfraredSubDevicesList(List<Device> lst) {
        List<IRDevice> result = new ArrayList<>();
        // Inside the loop the name devices means the current Device, not the field. Only the first
        // product type is used, and an empty product type list makes get(0) throw.
        for (Device devices : lst) {
            IRBean bean = new IRBean();
            bean.setDeviceType(productType2IRDevicwType(devices.getProductTypes().get(0)));
            bean.setCustomName(devices.getAlias());
            result.add(new IRDevice(devices.getDeviceId(), bean));
        }
        // The field's list object is refilled in place rather than replaced, because that object
        // is the one handed to IrDeviceAdapter in setupViews. An empty answer empties it, and the
        // list then shows the empty view set in setupViews.
        devices.clear();
        devices.addAll(result);
        irAdapter.notifyDataSetChanged();

    }

    /**
     * Inverse of irDeviceType2ProductType: INFRARED_TV gives 2, and 2 maps back to INFRARED_TV;
     * types outside the four give 0.
     */
    public final int productType2IRDevicwType(ProductType productType) {
        if (productType == ProductType.INFRARED_ARICONDITION) {
            return 5;
        } else if (productType == ProductType.INFRARED_NETBOX) {
            return 3;
        } else if (productType == ProductType.INFRARED_STB) {
            return 1;
        } else if (productType == ProductType.INFRARED_TV) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onSetIrDevCustomData() {

    }

    @Override
    public void onGetIrDevCustomData(String d, String s) {

    }

    @Override
    public void onEditIRDevName() {

    }
    public final void setupViews() {
        irAdapter = new IrDeviceAdapter(devices, this, presenter, deviceId);
        binding.listviewRemote.setAdapter(irAdapter);
        binding.listviewRemote.setEmptyView(binding.edition1IrEmptyviewBinding.getRoot());
        binding.titleBack.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

}
