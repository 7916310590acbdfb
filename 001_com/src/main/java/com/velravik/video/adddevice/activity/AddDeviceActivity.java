/*
 * Naming step after a device is found: the user types or picks an alias, and
 * AddDevicePresenterImpl sends the add request, whose callbacks drive the rest. onCreate reads the
 * device id and connection mode from the intent, seeds DeviceCache with a bare Device for that id,
 * and asks for its product configuration. After a successful add the device list is refreshed. A
 * device whose cache entry reports isNewGarage then has its garage-door opener mode queried and
 * may be sent to GarageInstallActivity. Other devices go straight to the home screen with a
 * refresh and an ASPresenter lookup, and presenter callbacks show and hide the loading indicator
 * around these calls.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageOpenerModeResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.presenter.AddDevicePresenterImpl;
import com.velravik.video.adddevice.presenter.IAddDevicePresenter;
import com.velravik.video.adddevice.view.IAddDeviceView;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.app.ui.home.AppHomeActivity;
import com.velravik.video.player.category.garage.GarageInstallActivity;
import com.velravik.video.player.model.impl.ActionControlManager;
import com.velravik.video.player.presenter.impl.ASPresenter;
import com.velravik.video.player.presenter.impl.ActionPresenter;
import com.belvilix.main.view.IASView;
import com.zendanor.video.util.ToastUtil;
import com.garviza.video.plugin.c314.message.contentpickview.ContentPickView;
import com.garviza.video.plugin.c314.message.contentpickview.OnContentPickedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备界面。　在添加设备成功后在跳到此activity进行设备命名。
 */

public class AddDeviceActivity extends BaseActivity implements IAddDeviceView, IASView {
    /**
     * Request code for GarageInstallActivity; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_CODE = 1;
    @BindView(R.id.imgbtn_action_bar_left)
    ImageView mBackImgBtn;
    @BindView(R.id.ev_dev_alias)
    EditText mDevAliasEditText;
    @BindView(R.id.btn_add_device)
    Button mAddDeviceBtn;
    @BindView(R.id.tv_action_bar_title)
    TextView mTitle;
    @BindView(R.id.cp_default_name)
    ContentPickView mPickNameView;
    private ConnectionMode mMode;
    private String mDevId;
    private IAddDevicePresenter mPresenter;
    /**
     * Read from DeviceCache when the add button is pressed and used later in
     * preRefreshDevListSuccess and the opener-mode callback; it is not the local Device created in
     * initDevice.
     */
    private Device device;
    /**
     * The activity itself, held so the anonymous callbacks can pass it to toasts and intents.
     */
    private Context mContext;
    /**
     * Created in initDevice for mDevId and used only for the garage-door opener-mode query.
     */
    private ActionPresenter actionPresenter;
    private ASPresenter mASPresenter;

    /**
     * @param activity
     * @param devId    设备id
     * @param mode     连接类型
     */
    public static void startActivity(Activity activity, String devId, ConnectionMode mode) {
        Intent intent = new Intent(activity, AddDeviceActivity.class);
        intent.putExtra("connection_mode", mode);
        intent.putExtra("device_id", devId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);
        mContext = this;
        // initData must run before initDevice, which needs mDevId and mPresenter to be set.
        initData();
        initView();
        initDevice();
    }


    private void initData() {
        mDevId = getIntent().getStringExtra("device_id");
        mMode = (ConnectionMode) getIntent().getSerializableExtra("connection_mode");
        mPresenter = new AddDevicePresenterImpl(this);
        mASPresenter = new ASPresenter(this);
        // Keeps the add button in step with the alias. Empty text disables and greys it and
        // cancels any picked default name; any other text enables it again. For example, deleting
        // the only character of "A" leaves "" and disables the button.
        mDevAliasEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(mDevAliasEditText.getText().toString())) {
                    mAddDeviceBtn.setEnabled(false);
                    mAddDeviceBtn.setTextColor(getResources().getColor(R.color.gray));
                    mPickNameView.cancelPick();
                } else {
                    mAddDeviceBtn.setEnabled(true);
                    mAddDeviceBtn.setTextColor(getResources().getColor(R.color.dark_grey));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Puts a Device holding only the id into the shared cache, replacing any entry under that id,
     * so the cache holds an entry for mDevId from the start. It then requests product config for a
     * one-element list containing that id.
     */
    public void initDevice() {
        Device device = new Device();
        device.setDeviceId(mDevId);
        DeviceCache.getInstance().getDeviceCacheMap().put(mDevId, device);
        List<String> deviceList = new ArrayList<>();
        deviceList.add(mDevId);
        actionPresenter = new ActionPresenter(mDevId);
        mPresenter.getProductConfig(1, deviceList);
    }

    private void initView() {
        mBackImgBtn.setImageResource(R.drawable.icon_return);
        mBackImgBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.device_naming);
        // Picking a default name fills the alias field and moves the cursor to its end; the text
        // change also fires the watcher, which enables the add button.
        mPickNameView.setOnContentPickedListener(new OnContentPickedListener() {
            @Override
            public void onContentPick(String content) {
                mDevAliasEditText.setText(content);
                mDevAliasEditText.setSelection(mDevAliasEditText.getText().toString() == null ? 0 :
                        mDevAliasEditText.getText().length());
            }
        });

    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_add_device)
    void onClickAddDevice() {
        // Repeats the watcher's rule, so a click while the field is empty only shows a toast and
        // sends nothing.
        String alias = mDevAliasEditText.getText().toString();
        if (TextUtils.isEmpty(alias)) {
            ToastUtil.showToast(this, R.string.device_alias_empty);
            return;
        }
        // The device is fetched before addDevice so that preRefreshDevListSuccess can later check
        // isNewGarage on it.
        device = DeviceCache.getInstance().getDevice(mDevId);
        mPresenter.addDevice(mDevId, alias);
    }

    @Override
    public void getProductConfigSucc() {

    }

    @Override
    public void onDevNameIllegal(int code) {

        ToastUtil.showToast(getApplicationContext(), code);
    }

    /** 获取车库门开关门模式状态 */
    public void getOpenerModeStatus() {
        // Installs the callback, then shows loading and issues the query; the success branch casts
        // the result to GetGarageOpenerModeResult.
        actionPresenter.setActionCallBack(new ActionControlManager.ControlManagerCallBack() {

            @Override
            public void handlerSuccess(BaseGarageDoorResult result) {
                GetGarageOpenerModeResult getGarageOpenerModeResult = (GetGarageOpenerModeResult) result;
                Log.d("GetGarageDoorOpenerMode", "GetGarageOpenerModeResult=" +
                        getGarageOpenerModeResult.toString());
                // Any motor status other than 1, or status 1 with mode_lock not 1, opens
                // GarageInstallActivity with from = 0; only status 1 with mode_lock 1 goes
                // straight home. E.g. status 0 with lock 1 goes to the install screen, and status
                // 1 with lock 1 goes home.
                if (getGarageOpenerModeResult.getMotor_status() != 1) {
                    toGarageInstallActivity(mContext, device.getDeviceId(),
                            getGarageOpenerModeResult.getMotor_status(), getGarageOpenerModeResult.getMode_lock(), 0);
                } else if (getGarageOpenerModeResult.getMotor_status() == 1 && getGarageOpenerModeResult.getMode_lock() != 1) {
                    toGarageInstallActivity(mContext, device.getDeviceId(),
                            getGarageOpenerModeResult.getMotor_status(), getGarageOpenerModeResult.getMode_lock(), 0);
                } else if (getGarageOpenerModeResult.getMotor_status() == 1 && getGarageOpenerModeResult.getMode_lock() == 1) {
                    toMainActivity();
                }
                cancelLoading();
            }

            @Override
            public void handlerFailed(int result) {
                cancelLoading();
                // 获取失败,直接进入主界面
                toMainActivity();
                ToastUtil.showToast(mContext, R.string.device_get_opener_failed);

            }
        });
        loading();
        actionPresenter.getGarageDoorOpenerMode();
    }

    @Override
    public void onAddDevSuccess() {

        // A successful add only triggers a list refresh; navigation happens later in
        // preRefreshDevListSuccess or preRefreshDevListFailed.
        mPresenter.preRreshDeviceList();
        List<String> deviceList = new ArrayList<>();
        deviceList.add(mDevId);
    }

    @Override
    public void onAddDevFailed(String failMsg) {
        ToastUtil.showToast(getApplicationContext(), failMsg);
    }

    @Override
    public void onShowProgress() {
        loading();
    }

    @Override
    public void onHideProgress() {
        cancelLoading();
    }

    @Override
    public void preRefreshDevListSuccess() {
        // device is the cache entry fetched in onClickAddDevice.
        if (device.isNewGarage()) {
            getOpenerModeStatus();
        } else {
            // Same steps as toMainActivity, preceded by a success toast.
            ToastUtil.showToast(getApplicationContext(), R.string.add_device_success);
            HQApplication.get().setNeedRefreshDeviceLocal(true);
            AppHomeActivity.startActivityWithRefresh(this, 2);
            mASPresenter.getAssuranceService(mDevId);
        }
    }

    /**
     * Marks local device data for refresh, opens the home screen, then asks ASPresenter about the
     * device; onShowASSuccess and onShowASFailure both open the home screen again afterwards.
     */
    public void toMainActivity() {
        HQApplication.get().setNeedRefreshDeviceLocal(true);
        AppHomeActivity.startActivityWithRefresh(this, 2);
        mASPresenter.getAssuranceService(mDevId);
    }

    /**
     * context serves only as the Intent's source, and the result comes back to this activity
     * through startActivityForResult.
     */
    public void toGarageInstallActivity(Context context, String deviceId, int motorStatus,
                                        int modeLock, int from) {
        Intent intent = new Intent(context, GarageInstallActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("motor_status", motorStatus);
        intent.putExtra("mode_lock", modeLock);
        intent.putExtra("from", from);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Leads home only when the result is OK and the "result" extra equals 0. A missing
                // extra reads as -1, which keeps the user on this screen.
                int result = data.getIntExtra("result", -1);
                if (result == 0) {
                    toMainActivity();
                }
            }
        }
    }

    @Override
    public void preRefreshDevListFailed() {
        // The add has already succeeded by this point, so the toast reports success. This path
        // opens home without setting the refresh flag or calling ASPresenter.
        ToastUtil.showToast(getApplicationContext(), R.string.add_device_success);
        AppHomeActivity.startActivityWithRefresh(this, 2);

    }

    @Override
    public void onShowASSuccess() {
        // Both outcomes of the ASPresenter lookup end on the home screen.
        AppHomeActivity.startActivityWithRefresh(this, 2);
    }

    @Override
    public void onShowASFailure() {
        AppHomeActivity.startActivityWithRefresh(this, 2);
    }

}
