/*
 * Settings screen for one device that offers reboot, SD-card format and factory reset, each behind
 * a confirmation dialog. The device id comes from the launching intent. An OK press records the
 * chosen operation in deviceOpreationType and then hands the id and channel to
 * InitDevicePresenterImpl. The presenter drives the loading dialog through showLoading and
 * hideLoading and reports outcomes through the InitDeviceView callbacks, which turn them into
 * toasts. ButterKnife wires the view fields and click handlers in onCreate.
 */
package com.zendanor.video.settings.configure.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.velravik.video.message.widget.ProgressDialog;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.configure.init.presenter.InitDevicePresenter;
import com.zendanor.video.settings.configure.init.presenter.InitDevicePresenterImpl;
import com.velravik.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

public class InitDeviceActivity extends BaseActivity implements InitDeviceView{

    private String TAG = "InitDeviceActivity";
    @BindView(R.id.velravik_init_sd_rl)
    NormalSettingItem initSdItem;
    @BindView(R.id.tv_titlebar_title)
    TextView tvFormatSD;

    private String mDeivceId;

    /**
     * Channel number passed with every command; nothing in this class changes it from 1.
     */
    private int mChannelSelected=1;
    InitDevicePresenter mPresenter;

    /**
     * Always true here, so initViews keeps the SD-format row visible.
     */
    boolean hasSd =true;


    private CommonDialog commonDialog;
    private ProgressDialog progressDeleteDialog;

    /**
     * Operation chosen by the last OK press: 0 reboot, 1 format, 2 reset, and -1 until one is
     * confirmed. showLoading reads it to pick the progress text, so it must be set before the
     * presenter call that shows the dialog.
     */
    private int deviceOpreationType = -1;

    @OnClick(R.id.velravik_restart_device_rl)
    void onClickRestart(){

        commonDialog = CommonDialog.create(this).setInfoTitle(R.string.setting_restart_device).onDialogClick(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                // Only OK sets the type and calls the presenter; any other button just dismisses
                // and leaves the previous type in place.
                if(button == CommonDialog.BUTTON.OK){
                    deviceOpreationType = 0;
                    mPresenter.restartDevice(mDeivceId,mChannelSelected);
                }
                dialog.dismiss();
            }
        });
        commonDialog.show();

    }

    @OnClick(R.id.velravik_init_sd_rl)
    void onClickFormatSd(){
        commonDialog = CommonDialog.create(this).setInfoTitle(R.string.confirm_init_sd).onDialogClick(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                if(button == CommonDialog.BUTTON.OK){
                    deviceOpreationType = 1;
                    mPresenter.formatSd(mDeivceId,mChannelSelected);
                }
                dialog.dismiss();
            }
        });
        commonDialog.show();

    }

    @OnClick(R.id.velravik_reset_rl)
    void onClickReset(){
        commonDialog = CommonDialog.create(this).setInfoTitle(R.string.restore_factory_set).onDialogClick(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                if(button == CommonDialog.BUTTON.OK){
                    deviceOpreationType = 2;
                    mPresenter.reset(mDeivceId,mChannelSelected);
                }
                dialog.dismiss();
            }
        });
        commonDialog.show();

    }

    @OnClick({R.id.img_titlebar_left})
    void onClickBack(){
        finish();
    }


    /**
     * The extra key must match the one loadIntent reads, or the screen finds no device id.
     */
    public static void startActivity(Context context,String deviceId){
        Intent intent = new Intent(context,InitDeviceActivity.class);
        intent.putExtra("mDeviceId",deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_device);
        // Binding must come before initViews, which reads initSdItem; before binding that field is
        // still null.
        ButterKnife.bind(this);
        loadIntent();
        initViews();
        mPresenter = new InitDevicePresenterImpl(this);
        DeviceCache.getInstance().getDevice(mDeivceId);

        // tvFormatSD is bound to the title bar title view, so this sets the screen title text.
        tvFormatSD.setText(R.string.iot_setting_device_init);


    }

    private void initViews() {
        initSdItem.setVisibility(hasSd ? View.VISIBLE : View.GONE);
    }

    private void loadIntent(){
        Intent intent = getIntent();
        if(intent==null){
            finish();
        }
        String deviceId = intent.getStringExtra("mDeviceId");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra also reaches finish().
        if(TextUtils.isEmpty(deviceId)){
            finish();
        }
        mDeivceId = deviceId;
    }

    @Override
    public void showLoading() {
        // Example: after OK on the reset dialog deviceOpreationType is 2, so the dialog reads
        // device_reset_now; with the initial -1 it falls back to progress_now.
        String strProgress = "";
        if(deviceOpreationType==0){
            strProgress = getResources().getString(R.string.device_restart_now);
        }else if(deviceOpreationType==1){
            strProgress = getResources().getString(R.string.format_sd_now);
        }else if(deviceOpreationType==2){
            strProgress = getResources().getString(R.string.device_reset_now);
        }else {
            strProgress = getResources().getString(R.string.progress_now);
        }

        progressDeleteDialog =  ProgressDialog.create(this);
        progressDeleteDialog.setInfo(strProgress);
        progressDeleteDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog has been created yet or it is already closed, so an extra
        // hideLoading call has no effect.
        if(progressDeleteDialog!=null&&progressDeleteDialog.isShowing()){
            progressDeleteDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        // Skipped while the activity is paused; the message only goes to the log, and the toast
        // always shows the fixed setting_fail_operation text.
        if(isActivityPaused())return;
        Log.e(TAG," showError: "+message);
        ToastUtil.showToast(this, R.string.setting_fail_operation);
    }

    @Override
    public void onFormatSDStart() {

    }

    /**
     * Progress values are ignored, so the loading dialog keeps its format_sd_now text until
     * hideLoading.
     */
    @Override
    public void onFormatSDProgress(int progress) {
    }

    @Override
    public void onFormatSDSucc() {
        ToastUtil.showToast(this, R.string.format_sd_card_success);
    }

    @Override
    public void onFormatSDFailure(String message) {
        // The presenter passes an already localized string, which is shown as is through the
        // application context.
        ToastUtil.showToast(getApplicationContext(),message);
    }

    @Override
    public void onRestartSucc() {

        if(isActivityPaused())return;
        ToastUtil.showToast(this, R.string.restart_device_success);
    }

    @Override
    public void onResetSucc() {
        if(isActivityPaused())return;
        ToastUtil.showToast(this, R.string.reset_device_success);
    }


}
