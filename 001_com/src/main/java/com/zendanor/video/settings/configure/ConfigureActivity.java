/*
 * Builds a device settings screen for the device whose id arrives in the "deviceId" intent extra,
 * and keeps its switches and labels in step with the device through four presenters. onCreate
 * binds the views, reads the intent, sets title and row visibility, then creates the presenters
 * and asks for LED and NorleZo status; onResume asks again for IR night and flip state, so those
 * labels refresh after each return to the screen. Presenters answer through the Ledview,
 * NorleZoView, IRNightView and IFlipView callbacks. While a callback applies a loaded value, an
 * mApplying flag stops the switch listener from sending that value back as a change.
 */
package com.zendanor.video.settings.configure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.NorleZoStatus;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.garviza.common.activity.setting.camera.IRNightActivity;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.configure.init.InitDeviceActivity;
import com.velravik.video.settings.configure.model.IRNightMode;
import com.zendanor.video.settings.configure.presenter.IRNightPresenterImpl;
import com.zendanor.video.settings.configure.presenter.LedPresenter;
import com.zendanor.video.settings.configure.presenter.LedPresenterImpl;
import com.zendanor.video.settings.configure.presenter.NorleZoPresenterImpl;
import com.zendanor.video.settings.configure.view.IRNightView;
import com.zendanor.video.settings.configure.view.Ledview;
import com.zendanor.video.settings.configure.view.NorleZoView;
import com.zendanor.video.settings.frame.VideoFlipActivity;
import com.zendanor.video.settings.frame.presenter.FlipPresenter;
import com.zendanor.video.settings.frame.view.IFlipView;
import com.zendanor.video.settings.sd_manage.SdManageActivity;
import com.zendanor.video.util.ToastUtil;

public class ConfigureActivity extends BaseActivity implements Ledview, NorleZoView, IRNightView, IFlipView {
    /**
     * Device id from the intent, passed to every presenter call and every sub-screen started from
     * here.
     */
    private String mDeivceId;
    /**
     * Last flip value reported by onGetFlip; it stays null until the first flip callback arrives.
     */
    private FlipType mFlipType;

    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;

    @BindView(R.id.velravik_setting_sd_rl)
    RelativeLayout sdRl;

    @BindView(R.id.velravik_setting_init_rl)
    RelativeLayout initRl;

    @BindView(R.id.ir_night_rl)
    RelativeLayout IRnightRl;

    @BindView(R.id.velravik_setting_led_rl)
    RelativeLayout ledRl;
    @BindView(R.id.velravik_setting_led_stb)
    Switch ledbtn;
    private LedPresenter ledPresenter;
    /**
     * True only while onGetLedStatus sets the switch, so the checked-change listener skips sending
     * a set request.
     */
    private boolean mApplyingLedStatus;

    @BindView(R.id.velravik_setting_motion_track_rl)
    RelativeLayout norleZoRl;
    @BindView(R.id.velravik_setting_motion_track_stb)
    Switch norleZoStb;
    NorleZoPresenterImpl norleZoPresenter;
    private boolean mApplyingNorleZoStatus;

    private IRNightPresenterImpl irNightPresenter;
    /**
     * Null until onGetIRState runs; onClickIRnight ignores taps until then.
     */
    private IRNightMode irNightMode;
    @BindView(R.id.tv_ir_value)
    TextView tvIRvalue;

    /**
     * Looked up from DeviceCache in loadIntent; initViews and the flip query read it.
     */
    Device mDevice;

    @BindView(R.id.tv_flip_value)
    TextView tvFlip;
    private FlipPresenter flipPresenter;

    @OnClick(R.id.flip_rl)
    void onClickFlip() {
        // Passes the cached flip type, which is still null if onGetFlip has not yet run.
        VideoFlipActivity.startActivity(this, mDeivceId, mFlipType);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.velravik_setting_sd_rl)
    void onClickSd() {
        SdManageActivity.startActivity(this, mDeivceId);
    }

    @OnClick(R.id.velravik_setting_init_rl)
    void onClickInit() {
        InitDeviceActivity.startActivity(this, mDeivceId);
    }

    @OnClick(R.id.ir_night_rl)
    void onClickIRnight() {
        if (irNightMode != null) {
            // The sub-screen receives the mode as its int value, not the enum.
            IRNightActivity.startActivity(this, mDeivceId, irNightMode.intVal());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure);
        // Binding must come before initViews and initData, which both use the bound fields.
        ButterKnife.bind(this);
        // Runs before initViews because the feature and permission checks there read mDevice.
        loadIntent();
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Presenters exist here because onCreate and its initData always run before onResume.
        irNightPresenter.getIRState(mDeivceId);
        flipPresenter.getFlips(mDevice);
    }

    private void initData() {
        ledPresenter = new LedPresenterImpl(this);
        irNightPresenter = new IRNightPresenterImpl(this);
        ledPresenter.getLedStatus(mDeivceId);
        ledbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The change came from onGetLedStatus applying the device's value, not from the
                // user.
                if (mApplyingLedStatus) {
                    return;
                }
                // Checked maps to 1 and unchecked to 0, the same encoding the callbacks test with
                // statu == 1.
                ledPresenter.setLedStatus(mDeivceId, isChecked ? 1 : 0);
            }
        });

        norleZoPresenter = new NorleZoPresenterImpl(this);
        norleZoPresenter.getNorleZoStatus(mDeivceId);
        norleZoStb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mApplyingNorleZoStatus) {
                    return;
                }
                // Same guard pattern as the LED switch, but the value sent is a NorleZoStatus
                // rather than an int.
                norleZoPresenter.setNorleZoStatus(mDeivceId,
                        isChecked ? NorleZoStatus.OPEN
                                : NorleZoStatus.CLOSE);
            }
        });
        flipPresenter = new FlipPresenter(this);
    }

    private void initViews() {
        if (ProductFeature.get().isSupportSD() && !DeviceHelper.isMyDevice(mDevice) && !DeviceHelper.isMyDevice(mDevice)
                && DeviceSharePermissionHelper.isGivenSettingsPermission(mDevice)) {
            // The result is not used; the SD entry is hidden below in any case.
            DeviceSharePermissionHelper.isGivenSDCloudWatchPermission(mDevice);
        }

        titleTv.setText(R.string.dev_item);
        // The SD row is always hidden; the LED row shows only when the product supports LED switch
        // control.
        sdRl.setVisibility(View.GONE);
        ledRl.setVisibility(ProductFeature.get().isSupportLedSwitchControl()
                ? View.VISIBLE
                : View.GONE);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            finish();
        }
        String deviceId = intent.getStringExtra("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        mDeivceId = deviceId;
        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);
    }

    /**
     * Puts the id under "deviceId", the key loadIntent reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, ConfigureActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onGetLedStatus(int statu) {
        // Example: statu 1 checks the switch, the listener sees the flag and returns, so nothing
        // is sent.
        mApplyingLedStatus = true;
        ledbtn.setChecked(statu == 1);
        mApplyingLedStatus = false;
    }

    @Override
    public void onSetLedStatus(int statu) {
        // No guard flag here; CompoundButton calls the listener only when the checked state
        // actually changes.
        ledbtn.setChecked(statu == 1);
    }

    @Override
    public void onLedError(String msg) {
        // The message is ignored; the user sees only the generic set_fail text.
        ToastUtil.showToast(getApplicationContext(), getString(R.string.set_fail));
    }

    @Override
    public void onGetNorleZoStatus(NorleZoStatus norleZoStatus) {
        mApplyingNorleZoStatus = true;
        // Any value other than OPEN, including null, leaves the switch off.
        if(norleZoStatus==NorleZoStatus.OPEN) {
            norleZoStb.setChecked(true);
        }else{
            norleZoStb.setChecked(false);
        }
        mApplyingNorleZoStatus = false;
    }

    @Override
    public void onSetNorleZoStatus() {

    }

    @Override
    public void onMotionError(String msg) {

    }

    @Override
    public void onSetTRState(IRNightMode irNightMode) {

    }

    @Override
    public void onGetIRState(IRNightMode ir) {
         irNightMode=ir;
         // Any value that is neither ON nor OFF, including null, is shown as auto.
         if(ir==IRNightMode.ON){
             tvIRvalue.setText(R.string.on);
         }else if(ir==IRNightMode.OFF) {
             tvIRvalue.setText(R.string.off);
         }else{
             tvIRvalue.setText(R.string.auto);
         }
    }

    @Override
    public void onError(String msg) {
        // IR and flip errors share this handler and show the same set_fail toast as LED errors.
        ToastUtil.showToast(getApplicationContext(), getString(R.string.set_fail));
    }

    @Override
    public void onSetFlipSuccess() {

    }

    @Override
    public void onGetFlip(FlipType ft) {
        // Stored before the label update so the next flip tap passes it on; a value matching none
        // of the four cases leaves the label as it was.
        mFlipType = ft;
        if(ft==FlipType.UPRIGHT){
            tvFlip.setText(R.string.upright);
        }else if(ft==FlipType.HORIZONTAL){
            tvFlip.setText(R.string.horizontal);
        }else if(ft==FlipType.VERTICAL){
            tvFlip.setText(R.string.vertical);
        }else if(ft==FlipType.TURN180){
            tvFlip.setText(R.string.rotate_180);
        }
    }
}
