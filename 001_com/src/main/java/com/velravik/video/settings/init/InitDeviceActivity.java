/*
 * Device maintenance screen offering restart, storage format and factory reset, plus a channel
 * picker for NVR devices. onCreate reads the device id and an SD flag from the intent, then
 * creates an InitDevicePresenter for the actions and an SdCardStatusPresenterImpl that checks
 * whether a card is present. Each action asks for confirmation in an InfoDialog and then calls the
 * presenter with the current device id and channel. Results come back through the view callbacks
 * as dialogs or toasts, most of them skipped while the activity is paused. Formatting is offered
 * only after the SD check has reported a card.
 */
package com.velravik.video.settings.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.configure.ConfigureActivity;
import com.velravik.video.settings.init.presenter.InitDevicePresenter;
import com.velravik.video.settings.init.presenter.InitDevicePresenterImpl;
import com.velravik.video.settings.sd_manage.SdCardStatusView;
import com.velravik.video.settings.sd_manage.presenter.SdCardStatusPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.widget.PopupWindowForListView;

import java.util.ArrayList;
import java.util.List;

public class InitDeviceActivity extends BaseActivity implements InitDeviceView, SdCardStatusView {
    private static final String KEY_DEVICE_ID = "deviceId";
    /**
     * The key is built from ConfigureActivity's class name; writing and reading both use this
     * constant, so they match.
     */
    private static final String KEY_HAS_SD = ConfigureActivity.class.getName() + ".KEY_HAS_SD";

    @BindView(R.id.velravik_init_sd_rl)
    RelativeLayout initSdRl;
    @BindView(R.id.velravik_setting_init_channel_rl)
    RelativeLayout channelRl;
    @BindView(R.id.init_channel_selected_channel_no_tv)
    TextView mChannnelSelectedTv;
    @BindView(R.id.tv_format_sd)
    TextView tvFormatSD;

    private String mDeivceId;

    InitDevicePresenter mPresenter;
    SdCardStatusPresenterImpl mSdStatusPresenter;

    /**
     * 1-based channel number. It starts at 1, is changed by the popup, and is passed to every
     * presenter call.
     */
    private int mChannelSelected = 1;

    @OnClick(R.id.velravik_setting_init_channel_rl)
    void onClickChannel() {
        showChannnelPopWindow();
    }

    /**
     * Builds a popup listing channels 1 to channelNum, with the current one marked, and dims the
     * window while the popup is open. For example, channelNum 4 gives [1, 2, 3, 4], and channelNum
     * 0 gives an empty list.
     */
    private void showChannnelPopWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        View mBottomView = findViewById(R.id.setting_bottom_view);
        // The device must be in DeviceCache; a null result makes the getChannelNum call throw.
        Device device = DeviceCache.getInstance().getDevice(mDeivceId);

        int channelNum = device.getChannelNum();
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= channelNum; i++) {
            list.add(i);
        }

        View view = View.inflate(this, R.layout.list_channel_num, null);
        final PopupWindowForListView mPopupWindow = new PopupWindowForListView(this, view,
                screenWidth, screenHeight, true, list, mChannelSelected);
        mPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
        mPopupWindow.showAsDropDown(mBottomView, 0, 0);
        //设置屏幕透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the window to 0.7 alpha. The dismiss listener below restores it, so every way of
        // closing the popup brings the screen back to normal.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupWindow隐藏时恢复屏幕正常透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        mPopupWindow.setOnChannelSelectedListener(new PopupWindowForListView.OnChannelSelectedListener() {
            @Override
            public void onSelected(Integer channel) {
                // Later restart, format and reset calls use the new channel; closing the popup
                // here also runs the dimming restore.
                mChannelSelected = channel;
                mChannnelSelectedTv.setText(mChannelSelected + "");
                mPopupWindow.dismiss();
            }
        });
    }

    @OnClick(R.id.velravik_restart_device_rl)
    void onClickRestart() {
        InfoDialog.create(this)
                .hasTitleView(false)
                .setInfoMessage(R.string.setting_restart_device)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON button) {
                        dialog.dismiss();
                        // Only OK triggers the restart; any other button just closes the dialog.
                        switch (button) {
                            case OK:
                                mPresenter.restartDevice(mDeivceId, mChannelSelected);
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Defaults to true and is overwritten from the intent in loadIntent.
     */
    boolean hasSd = true;

    @OnClick(R.id.velravik_init_sd_rl)
    void onClickFormatSd() {
        // The flag is false until onCheckSdCardExist runs, so a tap before the check answers shows
        // the "not found" toast.
        if (!mHasCheckedSdExist) {
            ToastUtil.showToast(this, R.string.not_found_sd_card);
        } else {
            InfoDialog.create(this)
                    .hasTitleView(false)
                    .setInfoMessage(R.string.setting_init_sd)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON button) {
                            dialog.dismiss();
                            switch (button) {
                                case OK:
                                    // Formats the storage of the currently selected channel.
                                    mPresenter.formatSd(mDeivceId, mChannelSelected);
                                    break;
                            }
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.velravik_reset_rl)
    void onClickReset() {
        InfoDialog.create(this)
                .hasTitleView(false)
                .setInfoMessage(R.string.restore_factory_set)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON button) {
                        dialog.dismiss();
                        switch (button) {
                            case OK:
                                // Factory reset goes to the same device and channel as the other
                                // actions.
                                mPresenter.reset(mDeivceId, mChannelSelected);
                                break;
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    /**
     * Chooses the SD flag from the first product type: true for IPC or NVR, false otherwise. The
     * device must be cached and its type list must not be empty.
     */
    public static void startActivity(Context context, String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        ProductType one = device.getProductTypes().get(0);
        if (one == ProductType.IPC || one == ProductType.NVR) {
            startActivity(context, deviceId, true);
        } else {
            startActivity(context, deviceId, false);
        }
    }

    public static void startActivity(Context context, String deviceId, boolean hasSD) {
        Intent intent = new Intent(context, InitDeviceActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_HAS_SD, hasSD);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_device);
        ButterKnife.bind(this);
        // loadIntent must run before initViews, because initViews reads the hasSd value it sets.
        loadIntent();
        initViews();
        mPresenter = new InitDevicePresenterImpl(this);
        mSdStatusPresenter = new SdCardStatusPresenterImpl(this);

        Device device = DeviceCache.getInstance().getDevice(mDeivceId);
        final List<ProductType> productTypes = device.getProductTypes();
        // Only NVR shows the channel row and uses the disk wording for the format row.
        if (productTypes.get(0) == ProductType.NVR) {
            channelRl.setVisibility(View.VISIBLE);
            mChannnelSelectedTv.setText(mChannelSelected + "");
            tvFormatSD.setText(R.string.setting_init_Disk);
        } else {
            channelRl.setVisibility(View.GONE);
            tvFormatSD.setText(R.string.setting_init_sd);
        }
        // This overrides the visibility that initViews set from hasSd, so the feature check
        // decides the final state.
        if (DeviceFeatureHelper.isSupportSD(device)) {
            initSdRl.setVisibility(View.VISIBLE);
        } else {
            initSdRl.setVisibility(View.GONE);
        }


        // Starts the card check for channel 1, the selection at this point; its answer sets
        // mHasCheckedSdExist.
        mSdStatusPresenter.checkHasSdCard(mDeivceId, mChannelSelected);
    }

    private void initViews() {
        initSdRl.setVisibility(hasSd ? View.VISIBLE : View.GONE);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        mDeivceId = deviceId;
        // Falls back to true when the extra is absent.
        hasSd = intent.getBooleanExtra(KEY_HAS_SD, true);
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
    public void showError() {
        // Dialogs are skipped while the activity is paused.
        if (!isActivityPaused()) {
            ErrorDialog.create(this, R.string.restart_device_success).show();
        }
    }

    @Override
    public void onFormatSDStart() {

    }

    @Override
    public void onFormatSDProgress(int percent) {

    }

    @Override
    public void onRestartSucc() {
        if (!isActivityPaused()) {
            ErrorDialog.create(this, R.string.restart_device_success).show();
        }
    }

    @Override
    public void onResetSucc() {
        // Unlike the other results, this dialog is shown without the paused check.
        ErrorDialog.create(this, R.string.reset_device_success).show();

    }

    @Override
    public void onFormatSDSucc() {
        if (!isActivityPaused()) {
            ErrorDialog.create(this, R.string.format_sd_card_success).show();
        }

    }

    @Override
    public void onFormatSDFailure(String reason) {
        if (!isActivityPaused()) {
            // The failure reason from the presenter is shown as-is in a long toast on the
            // application context.
            Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Set only by the SD status callbacks; it gates onClickFormatSd.
     */
    private boolean mHasCheckedSdExist = false;

    @Override
    public void onCheckSdCardExist() {
        mHasCheckedSdExist = true;
    }

    @Override
    public void onCheckSdCardNotExist() {
        mHasCheckedSdExist = false;
    }


}
